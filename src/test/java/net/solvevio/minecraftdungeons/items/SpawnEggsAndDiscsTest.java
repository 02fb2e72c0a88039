/*
 * Walks the mod's whole item registry twice: once for every ForgeSpawnEggItem, once for every
 * RecordItem. Each item is given through World by its registry name and used on a block, and the
 * test checks what that use put into the world or the log. The closing counts, 35 eggs and 7
 * distinct records, catch items that drop out of the registry or share a record.
 */
package net.solvevio.minecraftdungeons.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.item.DungeonsItems;

import org.junit.jupiter.api.Test;

import standin.World;

class SpawnEggsAndDiscsTest extends WorldFixture {

    private static ItemStack hold(Item item) {
        // Gives by the registry key string, so an item that World cannot find by its key fails
        // here.
        return World.give(ForgeRegistries.ITEMS.getKey(item).toString());
    }

    @Test
    void everySpawnEggSpawnsItsMobWhereItIsUsed() {
        int eggs = 0;
        for (RegistryObject<Item> entry : DungeonsItems.ITEMS.getEntries()) {
            if (!(entry.get() instanceof ForgeSpawnEggItem egg)) continue;
            eggs++;
            // The type is read from the egg with a null argument, so it reflects the egg itself
            // and not any stack data.
            EntityType<?> type = egg.m_43228_(null);
            ItemStack stack = hold(egg);
            World.useOn(pos(6, 3, 6));
            List<Entity> spawned = World.entities().stream().filter(e -> e.m_6095_() == type).toList();
            assertEquals(1, spawned.size(), entry.getId() + " spawned " + World.list());
            // The egg was used on a block at y 3, so its mob must stand on top at y 4.0.
            assertEquals(4.0, spawned.get(0).m_20186_(), 0.01, entry.getId().toString());
            assertTrue(stack.m_41619_(), entry.getId() + " was not used up");
            // Removes everything but the player so the next egg's count of exactly one starts
            // clean.
            World.entities().stream().filter(e -> e != player).forEach(Entity::m_146870_);
        }
        assertEquals(35, eggs);
    }

    @Test
    void everyMusicDiscPlaysItsOwnRecordInAJukebox() {
        BlockPos jukebox = pos(-6, 4, -6);
        World.place("minecraft:jukebox", jukebox, null);
        Set<String> records = new HashSet<>();
        for (RegistryObject<Item> entry : DungeonsItems.ITEMS.getEntries()) {
            if (!(entry.get() instanceof RecordItem disc)) continue;
            ItemStack stack = hold(disc);
            int before = log().size();
            World.useOn(jukebox);
            // Only log lines written during this use are searched, so an earlier disc's line
            // cannot match.
            List<String> played = log().subList(before, log().size()).stream().filter(l -> l.contains("(RECORDS)")).toList();
            assertEquals(1, played.size(), entry.getId().toString());
            assertTrue(played.get(0).contains("minecraftdungeons:") && played.get(0).contains("music_disc"), played.get(0));
            records.add(played.get(0));
            assertTrue(stack.m_41619_());
        }
        // Seven different lines are required, so no two discs may play the same record.
        assertEquals(7, records.size());
    }
}
