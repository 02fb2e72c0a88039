// Stand-in host (standin.Console): not part of Minecraft or Forge; the operator's commands for the flat test world.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The console commands; each calls the World method of the same name. Ids without a namespace are the mod's. */
public final class Console {
    private Console() {
    }

    public static void install() {
        Host.command("reset", "reset - leaves the world and starts a fresh one", a -> World.reset());
        Host.command("start", "start - makes the flat world (the other commands do it when needed)", a -> World.start());
        Host.command("summon", "summon <id> [x y z] [{nbt}] - summons an entity (3 blocks in front of the player by default), reading the SNBT compound into it", a -> {
            need(a, 2);
            // Coordinates must be plain numbers, so the relative ~ and ^ forms of vanilla /summon
            // fail to parse. The SNBT is rejoined with single spaces, so a run of spaces or a tab
            // inside one of its quoted strings becomes one space.
            if (a.length >= 6) World.summon(a[1], d(a[2]), d(a[3]), d(a[4]), rest(a, 5));
            else if (a.length >= 5) World.summon(a[1], d(a[2]), d(a[3]), d(a[4]));
            else World.summon(a[1]);
        });
        Host.command("give", "give <item> [count] - gives the player an item and selects it", a -> {
            need(a, 2);
            World.give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
        });
        Host.command("clearinv", "clearinv - empties the player's inventory", a -> World.clearInventory());
        Host.command("select", "select <slot> - selects an inventory slot", a -> {
            need(a, 2);
            System.out.println("holding " + World.select(Integer.parseInt(a[1])));
        });
        Host.command("use", "use | use <x> <y> <z> [face] - uses the held item in the air or on a block (its top face by default)", a -> {
            if (a.length >= 5) System.out.println("-> " + World.useOn(pos(a, 1), Direction.valueOf(a[4].toUpperCase())));
            else if (a.length >= 4) System.out.println("-> " + World.useOn(pos(a, 1)));
            else System.out.println("-> " + World.use());
        });
        Host.command("attack", "attack [entityNumber] - hits that entity (the nearest living one by default) with the held item", a -> {
            net.minecraft.world.entity.Entity target = a.length > 1 ? World.entity(Integer.parseInt(a[1].replace("#", ""))) : World.nearest();
            if (target == null) throw new IllegalArgumentException("nothing to attack");
            System.out.println("-> " + (World.attack(target) ? "hurt" : "not hurt"));
        });
        Host.command("place", "place <block>[<property>=<value>,...] <x> <y> <z> [looking] - places a block as the player looking that way (north/south/east/west); blocks facing the placer face the other way; properties as /setblock", a -> {
            need(a, 5);
            World.place(a[1], pos(a, 2), a.length > 5 ? Direction.valueOf(a[5].toUpperCase()) : null);
        });
        Host.command("break", "break <x> <y> <z> - breaks a block as the player", a -> {
            need(a, 4);
            World.breakBlock(pos(a, 1));
        });
        Host.command("power", "power <x> <y> <z> <strength> - a redstone signal at that position (0 removes it)", a -> {
            need(a, 5);
            World.power(pos(a, 1), Integer.parseInt(a[4]));
        });
        Host.command("move", "move <x> <y> <z> [overworld|the_end] - moves the player (to that dimension)", a -> {
            need(a, 4);
            if (a.length > 4) World.move(d(a[1]), d(a[2]), d(a[3]), a[4]);
            else World.move(d(a[1]), d(a[2]), d(a[3]));
        });
        Host.command("sneak", "sneak [on|off] - the player holds or lets go of the sneak key (a bare sneak toggles)", a -> {
            if (a.length > 1 && !a[1].equals("on") && !a[1].equals("off")) throw new IllegalArgumentException("sneak on or sneak off");
            World.sneak(a.length > 1 ? a[1].equals("on") : !World.player().m_6144_());
        });
        Host.command("gamemode", "gamemode <survival|creative> - sets the player's game mode", a -> {
            need(a, 2);
            World.gamemode(a[1]);
        });
        Host.command("name", "name <text> - names the held item, as an anvil does", a -> {
            need(a, 2);
            World.name(rest(a, 1));
        });
        Host.command("tooltip", "tooltip - the held item's tooltip lines", a -> World.tooltip().forEach(System.out::println));
        Host.command("tabs", "tabs - each creative tab's title and the stacks it lists", a -> World.tabs().forEach(System.out::println));
        Host.command("raid", "raid [waves] - starts a raid where the player stands", a -> World.raid(a.length > 1 ? Integer.parseInt(a[1]) : 3));
        Host.command("structure", "structure <name> <x> <y> <z> [radius] - records a generated structure there (desert_temple, blight_village, fiery_forge)", a -> {
            need(a, 5);
            World.structure(a[1], pos(a, 2), a.length > 5 ? Integer.parseInt(a[5]) : World.STRUCTURE_RADIUS);
        });
        Host.command("respawn", "respawn - a dead player respawns at the start spot (a living one is healed)", a -> World.respawn());
        Host.command("clear", "clear - removes every entity but the player", a -> World.clear());
        Host.command("explode", "explode <x> <y> <z> [radius] - an explosion there, as TNT (radius 4 by default)", a -> {
            need(a, 4);
            World.explode(d(a[1]), d(a[2]), d(a[3]), a.length > 4 ? Float.parseFloat(a[4]) : 4.0F);
        });
        Host.command("tick", "tick [n] - runs n game ticks (1 by default)", a -> World.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1));
        Host.command("list", "list - the entities with their number, type, position and health; the player's state", a -> World.list().forEach(System.out::println));
    }

    private static void need(String[] a, int n) {
        if (a.length < n) throw new IllegalArgumentException("too few arguments for " + a[0] + " (try help)");
    }

    private static String rest(String[] a, int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(a, from, a.length));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static BlockPos pos(String[] a, int i) {
        // Decimals are accepted and floored toward lower values (2.7 gives 2, -0.5 gives -1),
        // where a vanilla block-position argument takes only whole numbers or relative forms.
        return new BlockPos((int) Math.floor(d(a[i])), (int) Math.floor(d(a[i + 1])), (int) Math.floor(d(a[i + 2])));
    }
}
