/*
 * Declares the mod's items as lazily built entries in one Forge DeferredRegister. Each public
 * static field holds a RegistryObject whose supplier builds its item only when Forge fires the
 * item registry event, so loading this class creates no Item. The register method hands the
 * DeferredRegister to an event bus, and until that has run and the event has fired, get() on any
 * field has no item to return. Block items reach into DungeonsBlocks from inside their suppliers,
 * spawn eggs hand DungeonsEntities suppliers through as they are, and music discs do the same with
 * DungeonsSounds.
 */
package net.solvevio.minecraftdungeons.item;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.item.block_items.BarricadeItem;
import net.solvevio.minecraftdungeons.item.block_items.DecoratedWallBannerItem;
import net.solvevio.minecraftdungeons.item.block_items.OrbofDominanceItem;
import net.solvevio.minecraftdungeons.item.block_items.ReinforcedBarrelItem;
import net.solvevio.minecraftdungeons.item.block_items.TatteredBannerItem;
import net.solvevio.minecraftdungeons.item.block_items.TempleBrazierItem;
import net.solvevio.minecraftdungeons.item.block_items.VillagerStatueItem;
import net.solvevio.minecraftdungeons.item.custom.ArchIllagerRelic;
import net.solvevio.minecraftdungeons.item.custom.BlastFungusItem;
import net.solvevio.minecraftdungeons.item.custom.CauldronArmorItem;
import net.solvevio.minecraftdungeons.item.custom.ChargedEnderPearl;
import net.solvevio.minecraftdungeons.item.custom.CracklingBoneItem;
import net.solvevio.minecraftdungeons.item.custom.DeathCapMushroom;
import net.solvevio.minecraftdungeons.item.custom.DescriptionItem;
import net.solvevio.minecraftdungeons.item.custom.DeveloperItem;
import net.solvevio.minecraftdungeons.item.custom.ObsidianStaffItem;
import net.solvevio.minecraftdungeons.item.custom.RedstoneMedallionItem;
import net.solvevio.minecraftdungeons.item.custom.RemoteRedstoneDeviceItem;
import net.solvevio.minecraftdungeons.item.custom.SacredTabletItem;
import net.solvevio.minecraftdungeons.item.custom.ScatterMinesItem;
import net.solvevio.minecraftdungeons.item.custom.SoulJarItem;
import net.solvevio.minecraftdungeons.item.custom.TabletofSovereignty;
import net.solvevio.minecraftdungeons.item.custom.TotemOfRegenerationItem;
import net.solvevio.minecraftdungeons.item.custom.WoodenStaffItem;
import net.solvevio.minecraftdungeons.item.custom.weapons.glaives.GlaiveItem;
import net.solvevio.minecraftdungeons.item.custom.weapons.glaives.VenomGlaiveItem;
import net.solvevio.minecraftdungeons.item.custom.weapons.maces.CorruptedMace;
import net.solvevio.minecraftdungeons.item.custom.weapons.maces.MaceItem;
import net.solvevio.minecraftdungeons.item.custom.weapons.miscellaneous.CauldronLadle;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state. Java initialises the fields in the order written when the class is
 * first used, and each initialiser only queues a registration with ITEMS and keeps the returned
 * RegistryObject.
 */
public class DungeonsItems {
   /**
    * Every name below goes into the minecraftdungeons namespace, so the id monstrous_ingot becomes
    * minecraftdungeons:monstrous_ingot. Saved item stacks use this registry name, not the Java
    * field name. Renaming a field therefore only touches Java references, while changing the
    * string leaves stacks saved under the old id with no item. The DeferredRegister rejects the
    * same name registered twice.
    */
   public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "minecraftdungeons");
    // Items //
    public static final RegistryObject<Item> MONSTROUS_INGOT = ITEMS.register("monstrous_ingot", ()
            -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The first materials are bare Item instances. They differ only in their id and the Rarity
     * passed to m_41497_, here UNCOMMON for every one of them, and they carry no behaviour of
     * their own.
     */
    public static final RegistryObject<Item> REDSTONE_GEM = ITEMS.register("redstone_gem", ()
            -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> GOLDEN_GEMSTONE = ITEMS.register("golden_gemstone", ()
            -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> POLISHED_EMERALD = ITEMS.register("polished_emerald", ()
            -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> POLISHED_DIAMOND = ITEMS.register("polished_diamond", ()
            -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * DescriptionItem and several custom classes take two translation keys after the properties.
     * Each key is spelled item.minecraftdungeons.<id>.desc1 or desc2, repeating the registry name
     * by hand. An id changed without its two keys leaves the keys still naming the old id.
     */
    public static final RegistryObject<Item> INFERNAL_STEEL_INGOT = ITEMS.register("infernal_steel_ingot", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.infernal_steel_ingot.desc1", "item.minecraftdungeons.infernal_steel_ingot.desc2"));
    /**
     * ScatterMinesItem, TotemOfRegenerationItem and DeathCapMushroom get the same arguments as
     * DescriptionItem: properties with RARE rarity, then the two keys built from their own id.
     * Anything they do beyond that is defined in their own classes, not here.
     */
    public static final RegistryObject<Item> SCATTER_MINES = ITEMS.register("scatter_mines", ()
            -> new ScatterMinesItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.scatter_mines.desc1", "item.minecraftdungeons.scatter_mines.desc2"));
    public static final RegistryObject<Item> TOTEM_OF_REGENERATION = ITEMS.register("totem_of_regeneration", ()
            -> new TotemOfRegenerationItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.totem_of_regeneration.desc1", "item.minecraftdungeons.totem_of_regeneration.desc2"));
    public static final RegistryObject<Item> DEATH_CAP_MUSHROOM = ITEMS.register("death_cap_mushroom", ()
            -> new DeathCapMushroom(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.death_cap_mushroom.desc1", "item.minecraftdungeons.death_cap_mushroom.desc2"));
    /**
     * Same RARE DescriptionItem shape as infernal_steel_ingot; only the id and the two keys
     * differ.
     */
    public static final RegistryObject<Item> CAULDRON_SHARD = ITEMS.register("cauldron_shard", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.cauldron_shard.desc1", "item.minecraftdungeons.cauldron_shard.desc2"));

    //Weapons
    public static final RegistryObject<Item> CAULDRON_LADLE = ITEMS.register("cauldron_ladle", ()
            -> new CauldronLadle(DungeonsItemTiers.MISCELLANEOUS, 1, -1.7f, new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Each weapon takes a tier from DungeonsItemTiers, then an int and a float that this file
     * passes on unchanged. glaive and venom_glaive share GLAIVE_TIER and -2.0f, so the int, 2
     * against 4, and the rarity, UNCOMMON against RARE, are their only differences here.
     * cauldron_ladle above uses MISCELLANEOUS with 1 and -1.7f instead.
     */
    public static final RegistryObject<Item> GLAIVE = ITEMS.register("glaive", ()
            -> new GlaiveItem(DungeonsItemTiers.GLAIVE_TIER, 2, -2.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> VENOM_GLAIVE = ITEMS.register("venom_glaive", ()
            -> new VenomGlaiveItem(DungeonsItemTiers.GLAIVE_TIER, 4, -2.0f, new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Both maces share MACE_TIER, so a change to that tier affects both at once. corrupted_mace
     * gets 4 and -3.0f with EPIC rarity, while mace gets 0 and -2.5f with RARE.
     */
    public static final RegistryObject<Item> CORRUPTED_MACE = ITEMS.register("corrupted_mace", ()
            -> new CorruptedMace(DungeonsItemTiers.MACE_TIER, 4, -3.0f, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> MACE = ITEMS.register("mace", ()
            -> new MaceItem(DungeonsItemTiers.MACE_TIER, 0, -2.5f, new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * From here to contained_void every entry is EPIC. Apart from ArchIllagerRelic, they are plain
     * DescriptionItem entries with no behaviour beyond their properties and two keys.
     */
    public static final RegistryObject<Item> RELIC_OF_THE_ARCH_ILLAGER = ITEMS.register("relic_of_the_arch_illager", ()
            -> new ArchIllagerRelic(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.relic_of_the_arch_illager.desc1", "item.minecraftdungeons.relic_of_the_arch_illager.desc2"));
    public static final RegistryObject<Item> VOID_CONSTRUCTOR = ITEMS.register("void_constructor", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.void_constructor.desc1", "item.minecraftdungeons.void_constructor.desc2"));
    public static final RegistryObject<Item> PRISMATIC_SHELL = ITEMS.register("prismatic_shell", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.prismatic_shell.desc1", "item.minecraftdungeons.prismatic_shell.desc2"));
    public static final RegistryObject<Item> MONSTROUS_CORE = ITEMS.register("monstrous_core", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.monstrous_core.desc1", "item.minecraftdungeons.monstrous_core.desc2"));
    public static final RegistryObject<Item> CONTAINED_VOID = ITEMS.register("contained_void", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.contained_void.desc1", "item.minecraftdungeons.contained_void.desc2"));

    /**
     * In this run down to sacred_core every entry is a DescriptionItem except charged_ender_pearl.
     * Most are RARE, and arch_of_menace and sacred_core are EPIC.
     */
    public static final RegistryObject<Item> MONSTROUS_MUSHROOM = ITEMS.register("monstrous_mushroom", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.monstrous_mushroom.desc1", "item.minecraftdungeons.monstrous_mushroom.desc2"));
    public static final RegistryObject<Item> MONSTROUS_HAND = ITEMS.register("monstrous_hand", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.monstrous_hand.desc1", "item.minecraftdungeons.monstrous_hand.desc2"));
    public static final RegistryObject<Item> BLAZING_ORB = ITEMS.register("blazing_orb", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.blazing_orb.desc1", "item.minecraftdungeons.blazing_orb.desc2"));
    public static final RegistryObject<Item> ENERGIZED_IRON_BAR = ITEMS.register("energized_iron_bar", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.energized_iron_bar.desc1", "item.minecraftdungeons.energized_iron_bar.desc2"));
    /**
     * charged_ender_pearl is the only entry in this run whose properties chain a second call,
     * m_41503_ with 32, after m_41497_. The others set only their rarity.
     */
    public static final RegistryObject<Item> CHARGED_ENDER_PEARL = ITEMS.register("charged_ender_pearl", ()
            -> new ChargedEnderPearl(new Item.Properties().m_41497_(Rarity.RARE).m_41503_(32), "item.minecraftdungeons.charged_ender_pearl.desc1", "item.minecraftdungeons.charged_ender_pearl.desc2"));
    public static final RegistryObject<Item> ELECTRIFIED_REINFORCED_ARMOR_SHARD = ITEMS.register("electrified_reinforced_armor_shard", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.electrified_reinforced_armor_shard.desc1", "item.minecraftdungeons.electrified_reinforced_armor_shard.desc2"));
    public static final RegistryObject<Item> BROKEN_STAFF_PIECES = ITEMS.register("broken_staff_pieces", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.broken_staff_pieces.desc1", "item.minecraftdungeons.broken_staff_pieces.desc2"));
    public static final RegistryObject<Item> CORRUPTED_ARMOR_SHARDS = ITEMS.register("corrupted_armor_shards", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.corrupted_armor_shards.desc1", "item.minecraftdungeons.corrupted_armor_shards.desc2"));
    public static final RegistryObject<Item> REDSTONE_GOLEM_FINGER = ITEMS.register("redstone_golem_finger", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.redstone_golem_finger.desc1", "item.minecraftdungeons.redstone_golem_finger.desc2"));
    /**
     * One of the two EPIC entries in this otherwise RARE run. Rarity here is just the argument to
     * m_41497_, so moving an item between tiers is a one-word change.
     */
    public static final RegistryObject<Item> ARCH_OF_MENACE = ITEMS.register("arch_of_menace", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.arch_of_menace.desc1", "item.minecraftdungeons.arch_of_menace.desc2"));
    public static final RegistryObject<Item> PRISMATIC_REINFORCEMENT_PLATE = ITEMS.register("prismatic_reinforcement_plate", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.prismatic_reinforcement_plate.desc1", "item.minecraftdungeons.prismatic_reinforcement_plate.desc2"));
    public static final RegistryObject<Item> SACRED_CORE = ITEMS.register("sacred_core", ()
            -> new DescriptionItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.sacred_core.desc1", "item.minecraftdungeons.sacred_core.desc2"));

    /**
     * Music discs use the vanilla RecordItem constructor, which takes the comparator output, a
     * sound supplier, the properties and the play length in ticks. At 20 ticks per second, 4640
     * ticks plays for 232 seconds and 5000 ticks for 250 seconds. The comparator values 5, 11, 13
     * and 15 used by the discs all fall inside the 0 to 15 redstone signal range. Every disc also
     * passes 1 to m_41487_.
     */
    public static final RegistryObject<Item> SKELETON_HORSEMAN_MUSIC_DISC = ITEMS.register("skeleton_horseman_music_disc", ()
            -> new RecordItem(5, DungeonsSounds.SKELETON_HORSEMAN_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 4640));
    /**
     * crackling_bone sits among the discs but follows the DescriptionItem-style arguments, RARE
     * rarity and two keys, not the RecordItem ones.
     */
    public static final RegistryObject<Item> CRACKLING_BONE = ITEMS.register("crackling_bone", ()
            -> new CracklingBoneItem(new Item.Properties().m_41497_(Rarity.RARE), "item.minecraftdungeons.crackling_bone.desc1", "item.minecraftdungeons.crackling_bone.desc2"));
    /**
     * The sound is passed as the DungeonsSounds registry object itself, not as its value. Nothing
     * is resolved when this supplier runs, so these discs do not depend on the order in which
     * sounds and items are registered.
     */
    public static final RegistryObject<Item> ARCH_ILLAGER_MUSIC_DISC = ITEMS.register("arch_illager_music_disc", ()
            -> new RecordItem(11, DungeonsSounds.ARCH_ILLAGER_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 5000));
    public static final RegistryObject<Item> NAMELESS_ONE_MUSIC_DISC = ITEMS.register("nameless_one_music_disc", ()
            -> new RecordItem(11, DungeonsSounds.NAMELESS_ONE_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 5000));
    public static final RegistryObject<Item> OBSIDIAN_MONSTROSITY_MUSIC_DISC = ITEMS.register("obsidian_monstrosity_music_disc", ()
            -> new RecordItem(11, DungeonsSounds.OBSIDIAN_MONSTROSITY_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 5000));
    /**
     * sacred_music_disc is the one disc with comparator value 15, the top of the redstone range.
     * The other 5000-tick discs use 11 or 13.
     */
    public static final RegistryObject<Item> SACRED_MUSIC_DISC = ITEMS.register("sacred_music_disc", ()
            -> new RecordItem(15, DungeonsSounds.SACRED_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 5000));
    /**
     * The id redstone_music_disc plays REDSTONE_MONSTROSITY_MUSIC_DISC, and cauldron_music_disc
     * below plays CORRUPTED_CAULDRON_MUSIC_DISC. Sound field names and item ids are matched only
     * here, so renaming either side means editing this pairing.
     */
    public static final RegistryObject<Item> REDSTONE_MUSIC_DISC = ITEMS.register("redstone_music_disc", ()
            -> new RecordItem(13, DungeonsSounds.REDSTONE_MONSTROSITY_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 5000));
    public static final RegistryObject<Item> CAULDRON_MUSIC_DISC = ITEMS.register("cauldron_music_disc", ()
            -> new RecordItem(13, DungeonsSounds.CORRUPTED_CAULDRON_MUSIC_DISC, new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1), 5000));

    /**
     * remote_redstone_device takes only m_41487_(1). It makes no rarity call and gets no
     * description keys, so DescriptionItem-style tooltips do not apply to it here.
     */
    public static final RegistryObject<Item> REMOTE_REDSTONE_DEVICE = ITEMS.register("remote_redstone_device", ()
            -> new RemoteRedstoneDeviceItem(new Item.Properties().m_41487_(1)));

    /**
     * The tablets, medallion, jar, staffs and fungus chain m_41487_(1) and m_41486_() before their
     * rarity. Several of them call m_41486_() again after the rarity. The sacred_tablet,
     * tablet_of_sovereignty and soul_jar constructors take properties alone, without description
     * keys.
     */
    public static final RegistryObject<Item> SACRED_TABLET = ITEMS.register("sacred_tablet", ()
            -> new SacredTabletItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> TABLET_OF_SOVEREIGNTY = ITEMS.register("tablet_of_sovereignty", ()
            -> new TabletofSovereignty(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> REDSTONE_MEDALLION = ITEMS.register("redstone_medallion", ()
            -> new RedstoneMedallionItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC).m_41486_(), "item.minecraftdungeons.redstone_medallion.desc1", "item.minecraftdungeons.redstone_medallion.desc2"));
    public static final RegistryObject<Item> SOUL_JAR = ITEMS.register("soul_jar", ()
            -> new SoulJarItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * obsidian_staff and wooden_staff both add m_41503_ with 120, the same value, so they only
     * differ in class, keys and rarity. wooden_staff is the only item in this file given
     * Rarity.COMMON.
     */
    public static final RegistryObject<Item> OBSIDIAN_STAFF = ITEMS.register("obsidian_staff", ()
            -> new ObsidianStaffItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC).m_41486_().m_41503_(120), "item.minecraftdungeons.obsidian_staff.desc1", "item.minecraftdungeons.obsidian_staff.desc2"));
    public static final RegistryObject<Item> WOODEN_STAFF = ITEMS.register("wooden_staff", ()
            -> new WoodenStaffItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.COMMON).m_41503_(120), "item.minecraftdungeons.wooden_staff.desc1", "item.minecraftdungeons.wooden_staff.desc2"));
    /**
     * blast_fungus uses the same EPIC chain as redstone_medallion plus its own two description
     * keys.
     */
    public static final RegistryObject<Item> BLAST_FUNGUS = ITEMS.register("blast_fungus", ()
            -> new BlastFungusItem(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC).m_41486_(), "item.minecraftdungeons.blast_fungus.desc1", "item.minecraftdungeons.blast_fungus.desc2"));

    //Armor
    public static final RegistryObject<Item> CAULDRON_HELMET = ITEMS.register("cauldron_helmet", ()
            -> new CauldronArmorItem(DungeonsArmorMaterials.CAULDRON, ArmorItem.Type.HELMET, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Both cauldron armour pieces share DungeonsArmorMaterials.CAULDRON and differ only in
     * ArmorItem.Type. The shared material supplies the set's values, and the type picks the
     * equipment slot. Adding leggings or boots means another entry with the matching Type.
     */
    public static final RegistryObject<Item> CAULDRON_CHESTPLATE = ITEMS.register("cauldron_chestplate", ()
            -> new CauldronArmorItem(DungeonsArmorMaterials.CAULDRON, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41486_().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * development_item uses DeveloperItem with EPIC rarity and the usual two keys built from its
     * id.
     */
    public static final RegistryObject<Item> DEVELOPMENT_ITEM = ITEMS.register("development_item", ()
            -> new DeveloperItem(new Item.Properties().m_41497_(Rarity.EPIC), "item.minecraftdungeons.development_item.desc1", "item.minecraftdungeons.development_item.desc2"));

    // Spawn Eggs //
    public static final RegistryObject<Item> SQUALL_GOLEM_SPAWN_EGG = ITEMS.register("squall_golem_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.SQUALL_GOLEM, 0xf29200, 0x33a191, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Spawn eggs pass each DungeonsEntities registry object straight to ForgeSpawnEggItem, which
     * takes a supplier, so the EntityType is resolved after entity registration rather than when
     * this supplier runs. The two hex ints are the egg's base and spot colours as RGB values. Eggs
     * built with a bare Item.Properties() get no rarity call and keep the default.
     */
    public static final RegistryObject<Item> REDSTONE_CUBE_SPAWN_EGG = ITEMS.register("redstone_cube_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.REDSTONE_CUBE, 0x730d06, 0x8b8885, new Item.Properties()));
    public static final RegistryObject<Item> REDSTONE_SENTRY_SPAWN_EGG = ITEMS.register("redstone_sentry_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.REDSTONE_SENTRY, 0x921509, 0xcc200a, new Item.Properties()));
    /**
     * Egg rarity varies by entity. Here skeleton_horseman is RARE, arch_illager below is EPIC, and
     * redstone_cube above has none.
     */
    public static final RegistryObject<Item> SKELETON_HORSEMAN_SPAWN_EGG = ITEMS.register("skeleton_horseman_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.SKELETON_HORSEMAN, 0xe5e5d8, 0x9db6b2, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ARCH_ILLAGER_SPAWN_EGG = ITEMS.register("arch_illager_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.ARCH_ILLAGER, 0x0242c7, 0xcc9d36, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> HEART_OF_ENDER_SPAWN_EGG = ITEMS.register("heart_of_ender_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.HEART_OF_ENDER, 0x000000, 0xcaa5c5, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> FROZEN_ZOMBIE_SPAWN_EGG = ITEMS.register("frozen_zombie_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.FROZEN_ZOMBIE, 0x42686a, 0xa5bfbe, new Item.Properties()));
    public static final RegistryObject<Item> MOUNTAINEER_SPAWN_EGG = ITEMS.register("mountaineer_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.MOUNTAINEER, 0x6f4a2d, 0x1a4b79, new Item.Properties()));
    public static final RegistryObject<Item> ROYAL_GUARD_SPAWN_EGG = ITEMS.register("royal_guard_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.ROYAL_GUARD, 0x01253d, 0xc99a36, new Item.Properties()));
    public static final RegistryObject<Item> ICEOLOGER_SPAWN_EGG = ITEMS.register("iceologer_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.ICEOLOGER, 0x122c5b, 0x919c9f, new Item.Properties()));
    public static final RegistryObject<Item> WIND_CALLER_SPAWN_EGG = ITEMS.register("wind_caller_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.WIND_CALLER, 0x337a76, 0xc5613f, new Item.Properties()));
    public static final RegistryObject<Item> GEOMANCER_SPAWN_EGG = ITEMS.register("geomancer_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.GEOMANCER, 0x818989, 0xab87bf, new Item.Properties()));
    /**
     * The field CAULDRON_SPAWN_EGG registers the id corrupted_cauldron_spawn_egg. Java code refers
     * to the field, and saved stacks refer to the string.
     */
    public static final RegistryObject<Item> CAULDRON_SPAWN_EGG = ITEMS.register("corrupted_cauldron_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.CORRUPTED_CAULDRON, 0x252525, 0xcc69c5, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> CONJURED_SLIME_SPAWN_EGG = ITEMS.register("conjured_slime_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.CONJURED_SLIME, 0x7a228f, 0x934ba5, new Item.Properties()));
    public static final RegistryObject<Item> NAMELESS_ONE_SPAWN_EGG = ITEMS.register("nameless_one_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.NAMELESS_ONE, 0x221b30, 0x15ff00, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> VANGUARD_SPAWN_EGG = ITEMS.register("vanguard_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.VANGUARD, 0xa9a59f, 0xb88e25, new Item.Properties()));
    public static final RegistryObject<Item> ELITE_VANGUARD_SPAWN_EGG = ITEMS.register("elite_vanguard_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.ELITE_VANGUARD, 0x202222, 0x23862f, new Item.Properties()));
    public static final RegistryObject<Item> REDSTONE_GOLEM_SPAWN_EGG = ITEMS.register("redstone_golem_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.REDSTONE_GOLEM, 0x8d8a87, 0xaa230f, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> REDSTONE_MONSTROSITY_SPAWN_EGG = ITEMS.register("redstone_monstrosity_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.REDSTONE_MONSTROSITY, 0x474749, 0xa91a08, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * ENDERMAN_BOSS_SPAWN_EGG registers as enderman_spawn_egg and spawns
     * DungeonsEntities.ENDERMAN. The field name, the id and the entity constant are three separate
     * names tied together only by this line.
     */
    public static final RegistryObject<Item> ENDERMAN_BOSS_SPAWN_EGG = ITEMS.register("enderman_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.ENDERMAN, 0x121212, 0x642564, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> OBSIDIAN_MONSTROSITY_SPAWN_EGG = ITEMS.register("obsidian_monstrosity_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.OBSIDIAN_MONSTROSITY, 0x6c6a72, 0x5e14a9, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> MOOSHROOM_MONSTROSITY_SPAWN_EGG = ITEMS.register("mooshroom_monstrosity_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.MOOSHROOM_MONSTROSITY, 0x6f4241, 0xb50e0e, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> JUNGLE_ABOMINATION_SPAWN_EGG = ITEMS.register("jungle_abomination_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.JUNGLE_ABOMINATION, 0x4b6d16, 0xb062e6, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> WRETCHED_WRAITH_SPAWN_EGG = ITEMS.register("wretched_wraith_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.WRETCHED_WRAITH, 0x52465e, 0x78b3cf, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * vengeful_heart_spawn_egg spawns VENGEFUL_HEART_OF_ENDER. Its base colour matches
     * heart_of_ender_spawn_egg above, and only the spot colour tells the two eggs apart.
     */
    public static final RegistryObject<Item> VENGEFUL_HEART_SPAWN_EGG = ITEMS.register("vengeful_heart_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.VENGEFUL_HEART_OF_ENDER, 0x000000, 0xff75fa, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> GIANT_ROYAL_GUARD_SPAWN_EGG = ITEMS.register("giant_royal_guard_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.GIANT_ROYAL_GUARD, 0x191919, 0xcc36cc, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> RUNIC_PILLAR_SPAWN_EGG = ITEMS.register("runic_pillar_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.RUNIC_OBSIDIAN_PILLAR, 0x100c1c, 0x9100ff, new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * obsidian_boulder_spawn_egg reuses 0x6c6a72 as its base colour, the same value as
     * obsidian_monstrosity_spawn_egg. Only the spot colour differs between them.
     */
    public static final RegistryObject<Item> OBSIDIAN_BOULDER_SPAWN_EGG = ITEMS.register("obsidian_boulder_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.OBSIDIAN_BOULDER_GOLEM, 0x6c6a72, 0x7f00ff, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> WRAITH_SPAWN_EGG = ITEMS.register("wraith_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.WRAITH, 0x1a1862, 0x00ddff, new Item.Properties()));
    public static final RegistryObject<Item> NECROMANCER_SPAWN_EGG = ITEMS.register("necromancer_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.NECROMANCER, 0x321d31, 0x097d96, new Item.Properties()));
    public static final RegistryObject<Item> DYING_SOUL_SPAWN_EGG = ITEMS.register("dying_soul_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.DYING_SOUL, 0x2e475d, 0x0a2745, new Item.Properties()));
    /**
     * bound_necromancer, like necromancer, dying_soul and skeleguard around it, uses a bare
     * Item.Properties() and so keeps the default rarity.
     */
    public static final RegistryObject<Item> BOUND_NECROMANCER_SPAWN_EGG = ITEMS.register("bound_necromancer_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.BOUND_NECROMANCER, 0x53282c, 0x5e50bd, new Item.Properties()));
    public static final RegistryObject<Item> SKELEGUARD_SPAWN_EGG = ITEMS.register("skeleguard_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.SKELEGUARD, 0x0b2600, 0x32a700, new Item.Properties()));
    public static final RegistryObject<Item> PLANK_GOLEM_SPAWN_EGG = ITEMS.register("plank_golem_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.PLANK_GOLEM, 0xa27753, 0x93653e, new Item.Properties()));
    /**
     * first_of_oak is the last spawn egg, and it is RARE where the plank_golem egg just above has
     * no rarity call.
     */
    public static final RegistryObject<Item> FIRST_OF_OAK_SPAWN_EGG = ITEMS.register("first_of_oak_spawn_egg", ()
            -> new ForgeSpawnEggItem(DungeonsEntities.FIRST_OF_OAK, 0xe6c997, 0xa7764e, new Item.Properties().m_41497_(Rarity.RARE)));


    //BLOCK ITEMS
    public static final RegistryObject<Item> ORB_OF_DOMINANCE_ITEM = ITEMS.register("orb_of_dominance"
            , () -> new OrbofDominanceItem(DungeonsBlocks.ORB_OF_DOMINANCE.get(), new Item.Properties()));
    /**
     * Each block item calls get() on its block inside the supplier, not when this class loads.
     * This works because Forge registers blocks before items, so by the time these suppliers run
     * every DungeonsBlocks entry already holds its block. A get() moved out of its lambda would
     * run at class load, before any block exists.
     */
    public static final RegistryObject<Item> TEMPLE_BRAZIER_ITEM = ITEMS.register("temple_brazier"
            , () -> new TempleBrazierItem(DungeonsBlocks.TEMPLE_BRAZIER.get(), new Item.Properties()));
    /**
     * key_gate, ambush_gate and redstone_core use the plain BlockItem, while the other block items
     * here use their own classes. All of them get a fresh Item.Properties() with no rarity or
     * other calls.
     */
    public static final RegistryObject<Item> KEY_GATE_ITEM = ITEMS.register("key_gate"
            , () -> new BlockItem(DungeonsBlocks.KEY_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> AMBUSH_GATE_ITEM = ITEMS.register("ambush_gate"
            , () -> new BlockItem(DungeonsBlocks.AMBUSH_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> REDSTONE_CORE_ITEM = ITEMS.register("redstone_core"
            , () -> new BlockItem(DungeonsBlocks.REDSTONE_CORE.get(), new Item.Properties()));
    public static final RegistryObject<Item> TATTERED_BANNER_ITEM = ITEMS.register("tattered_banner"
            , () -> new TatteredBannerItem(DungeonsBlocks.TATTERED_BANNER.get(), new Item.Properties()));
    public static final RegistryObject<Item> DECORATED_WALL_BANNER_ITEM = ITEMS.register("decorated_wall_banner"
            , () -> new DecoratedWallBannerItem(DungeonsBlocks.DECORATED_WALL_BANNER.get(), new Item.Properties()));
    /**
     * reinforced_barrel, barricade and villager_statue follow the same pattern: their own item
     * class, the block fetched inside the supplier, and default properties.
     */
    public static final RegistryObject<Item> REINFORCED_BARREL_ITEM = ITEMS.register("reinforced_barrel"
            , () -> new ReinforcedBarrelItem(DungeonsBlocks.REINFORCED_BARREL.get(), new Item.Properties()));
    public static final RegistryObject<Item> BARRICADE_ITEM = ITEMS.register("barricade"
            , () -> new BarricadeItem(DungeonsBlocks.BARRICADE.get(), new Item.Properties()));
    public static final RegistryObject<Item> VILLAGER_STATUE_ITEM = ITEMS.register("villager_statue"
            , () -> new VillagerStatueItem(DungeonsBlocks.VILLAGER_STATUE.get(), new Item.Properties()));

    /**
     * Must be given the mod's event bus, where the registry event fires. It subscribes ITEMS to
     * that event, and without this call none of the suppliers above ever runs, so every field
     * stays empty.
     */
    public static void register(IEventBus eventbus) {
        ITEMS.register(eventbus);
    }

}
