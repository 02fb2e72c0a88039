/*
 * Waits until a Player is found within range, then creates one randomly rolled group of mobs and
 * calls m_146870_ on itself. The category and type pair, set through setCategoryAndType or read
 * from saved data, picks the roster: 2 and 1 give the desert temple mix, 3 and 1 the forge mix,
 * and any other pair spawns nothing. Mobs are built and equipped here but not added to the level
 * directly. Each one is handed to a new EntitySpawner, dropped at a random spot within three
 * blocks, which places and releases it on its own timeline.
 */
package net.solvevio.minecraftdungeons.entity.custom.ambush.group_spawner;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.GeomancerEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GroupSpawner extends Entity {
    /**
     * Plain ints with no range check. Only the pairs tested in spawnMobs have any effect, and both
     * default to 0, which matches neither.
     */
    private int type = 0;
    private int category = 0;
    private enum SpawnerStates {
        UNACTIVE, SPAWN
    }
    /**
     * Moves only from UNACTIVE to SPAWN, and the SPAWN branch acts in the same call that sets it.
     */
    private SpawnerStates state = SpawnerStates.UNACTIVE;

    public GroupSpawner(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        this.category = compound.m_128451_("SpawnerCategory");
        this.type = compound.m_128451_("SpawnerType");
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // Only category and type are stored, not state, so a spawner restored from this data waits
        // for a Player again.
        compound.m_128405_("SpawnerCategory", this.category);
        compound.m_128405_("SpawnerType", this.type);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.state == SpawnerStates.UNACTIVE) {
            // The search runs only when f_19797_ is a multiple of 20, such as 0, 20 or 40. A
            // Player who comes into range is therefore noticed on the next such value.
            if (this.f_19797_ % 20 == 0) {
                // Searches around this entity's coordinates with 18 as the distance. The false
                // argument is passed as it stands.
                Player spawnTrigger = this.m_9236_().m_45924_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 18d, false);
                if (spawnTrigger != null) this.state = SpawnerStates.SPAWN;
            }
        }

        // Spawning and m_146870_ happen in the same call that found the Player, whether or not
        // spawnMobs matched a roster.
        if (this.state == SpawnerStates.SPAWN) {
            this.spawnMobs();
            this.m_146870_();
        }
    }

    public void setCategoryAndType(int category, int type){
        this.type = type;
        this.category = category;
    }


    /**
     * Both tests need type 1. For example, category 2 with type 2 falls through both, and the
     * spawner still ends with nothing spawned.
     */
    private void spawnMobs(){
        if (this.category == 2 && this.type == 1) this.spawnDesertTempleGuardians();
        if (this.category == 3 && this.type == 1) this.spawnForgeGuardians();
    }

    /**
     * Draws the group size from m_216339_(4, 8). For each member it rolls one float and checks it
     * against rising thresholds, so each roll makes at most one mob: up to 0.2 a vanguard, then
     * bands of 0.15 for zombie, husk, spider, skeleton and wraith, and above 0.95 a necromancer.
     * For example, 0.42 fails 0.2 and 0.35 and gives a husk. Every desert mob is passed
     * desert_temple_mob through m_20049_, queued in an EntitySpawner, and given particles and
     * sound.
     */
    private void spawnDesertTempleGuardians(){
        int count = this.f_19796_.m_216339_(4, 8);
        for (int i = 1; i <= count; i++) {
            float randomChance1 = this.f_19796_.m_188501_();
            if (randomChance1 <= 0.2) {
                //add vanguard
                VanguardEntity vanguard = DungeonsEntities.VANGUARD.get().m_20615_(this.m_9236_());
                if (vanguard != null) {
                    // Placed at this spawner's own coordinates for now; EntitySpawner.spawnMob
                    // later moves it onto the EntitySpawner's spot.
                    vanguard.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    vanguard.m_21530_();
                    vanguard.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(vanguard);
                    // Particles and sound use the position just set, meaning this spawner's
                    // coordinates rather than where the EntitySpawner lands.
                    this.spawnParticlesAndPlaySound(vanguard);
                }
            } else if (randomChance1 <= 0.35){
                //add weapon zombie
                Zombie weaponZombie = EntityType.f_20501_.m_20615_(this.m_9236_());
                ItemStack sword = new ItemStack(Items.f_42383_);
                // The sword is built and enchanted through m_220292_ with 50 before the null
                // check. The enchantment uses a fresh RandomSource from m_216327_ instead of
                // f_19796_.
                EnchantmentHelper.m_220292_(RandomSource.m_216327_(), sword, 50, true);
                if (weaponZombie != null) {
                    weaponZombie.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    weaponZombie.m_21530_();
                    weaponZombie.m_8061_(EquipmentSlot.MAINHAND, sword);
                    weaponZombie.m_21409_(EquipmentSlot.MAINHAND, 0.05f);
                    weaponZombie.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(weaponZombie);
                    this.spawnParticlesAndPlaySound(weaponZombie);
                }
            } else if (randomChance1 <= 0.5){
                //add husk
                Husk husk = EntityType.f_20458_.m_20615_(this.m_9236_());
                if (husk != null) {
                    husk.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    husk.m_21530_();
                    husk.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(husk);
                    this.spawnParticlesAndPlaySound(husk);
                }
            } else if (randomChance1 <= 0.65){
                //add spider
                Spider spider = EntityType.f_20479_.m_20615_(this.m_9236_());
                if (spider != null) {
                    spider.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    spider.m_21530_();
                    spider.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(spider);
                    this.spawnParticlesAndPlaySound(spider);
                }
            } else if (randomChance1 <= 0.8){
                //add bow skeleton.
                Skeleton skeleton = EntityType.f_20524_.m_20615_(this.m_9236_());
                ItemStack bow = new ItemStack(Items.f_42411_);
                // A second float below 0.1 gives the fixed bow with three enchantments at levels
                // 5, 1 and 2. Otherwise the bow gets one enchantment with a level drawn from
                // m_216339_(1, 4).
                if (this.f_19796_.m_188501_() < 0.1) {
                    //super bow.
                    bow.m_41663_(Enchantments.f_44988_, 5);
                    bow.m_41663_(Enchantments.f_44990_, 1);
                    bow.m_41663_(Enchantments.f_44989_, 2);

                } else {
                    //normal bow.
                    bow.m_41663_(Enchantments.f_44988_, this.f_19796_.m_216339_(1, 4));
                }
                if (skeleton != null) {
                    skeleton.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    skeleton.m_21530_();
                    skeleton.m_8061_(EquipmentSlot.MAINHAND, bow);
                    skeleton.m_21409_(EquipmentSlot.MAINHAND, 0.05f);
                    skeleton.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(skeleton);
                    this.spawnParticlesAndPlaySound(skeleton);
                }
            } else if (randomChance1 <= 0.95) {
                WraithEntity wraith = DungeonsEntities.WRAITH.get().m_20615_(this.m_9236_());
                if (wraith != null) {
                    wraith.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    wraith.m_21530_();
                    wraith.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(wraith);
                    this.spawnParticlesAndPlaySound(wraith);
                }
            } else {
                NecromancerEntity necromancer = DungeonsEntities.NECROMANCER.get().m_20615_(this.m_9236_());
                if (necromancer != null) {
                    necromancer.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    necromancer.m_21530_();
                    necromancer.m_20049_("desert_temple_mob");
                    this.spawnEntitySpawners(necromancer);
                    this.spawnParticlesAndPlaySound(necromancer);
                }
            }
        }
    }

    /**
     * Draws the group size from m_216339_(2, 5). Each member's single roll is tested by
     * independent ifs, so lower rolls add more mobs: 0.45 gives a pillager and a vindicator, 0.1
     * adds a skeleton, zombie and cave spider too, 0.01 adds all six, and 0.7 adds none. Forge
     * mobs get fiery_forge_mob and an EntitySpawner but no particles or sound here.
     */
    private void spawnForgeGuardians(){
        int count = this.f_19796_.m_216339_(2, 5);
        for (int i = 1; i <= count; i++) {

            float chance = this.f_19796_.m_188501_();

            if (chance < 0.6) {
                //add pillager.
                Pillager pillager1 = EntityType.f_20513_.m_20615_(this.m_9236_());
                if (pillager1 != null) {
                    pillager1.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    pillager1.m_21530_();
                    pillager1.m_20049_("fiery_forge_mob");
                    pillager1.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
                    this.spawnEntitySpawners(pillager1);
                }
            }

            if (chance < 0.5) {
                //add vindicator.
                Vindicator vindicator1 = EntityType.f_20493_.m_20615_(this.m_9236_());
                if (vindicator1 != null) {
                    vindicator1.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    vindicator1.m_21530_();
                    vindicator1.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
                    vindicator1.m_20049_("fiery_forge_mob");
                    this.spawnEntitySpawners(vindicator1);
                }
            }

            if (chance < 0.4) {
                //add bow skeleton.
                Skeleton bowSkele = EntityType.f_20524_.m_20615_(this.m_9236_());
                if (bowSkele != null) {
                    bowSkele.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    bowSkele.m_21530_();
                    // The same item as the desert bow, with no enchantments.
                    bowSkele.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
                    bowSkele.m_20049_("fiery_forge_mob");
                    this.spawnEntitySpawners(bowSkele);
                }
            }

            if (chance < 0.25){
                //add zombie.
                Zombie weaponZombie = EntityType.f_20501_.m_20615_(this.m_9236_());
                // No item is set on this zombie in the forge roster.
                if (weaponZombie != null) {
                    weaponZombie.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    weaponZombie.m_21530_();
                    weaponZombie.m_20049_("fiery_forge_mob");
                    this.spawnEntitySpawners(weaponZombie);
                }
            }

            if (chance < 0.15) {
                //add cave spider
                CaveSpider caveSpider = EntityType.f_20554_.m_20615_(this.m_9236_());
                if (caveSpider != null) {
                    caveSpider.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    caveSpider.m_21530_();
                    caveSpider.m_20049_("fiery_forge_mob");
                    this.spawnEntitySpawners(caveSpider);
                }
            }

            if (chance < 0.02) {
                GeomancerEntity geomancer = DungeonsEntities.GEOMANCER.get().m_20615_(this.m_9236_());
                if (geomancer != null) {
                    geomancer.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    geomancer.m_21530_();
                    geomancer.m_20049_("fiery_forge_mob");
                    this.spawnEntitySpawners(geomancer);
                }
            }

        }
    }

    /**
     * Builds one normal-mode, non-boss EntitySpawner holding the mob, so the mob appears at its
     * lifeTicks 25. IS_BLUE is never set here and stays false, which gives corruption particles.
     */
    private void spawnEntitySpawners(Entity entity){
        float radius = 3;
        EntitySpawner spawner = new EntitySpawner(this.m_9236_(), entity, false);
        AABB portalZone = new AABB(
                this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_(), this.m_20189_() + radius);
        // x and z come from m_14139_ with a random double and the box's two edges on each axis.
        // The box reaches 3 out from this entity on each side and has zero height.
        double x = Mth.m_14139_(this.f_19796_.m_188500_(), portalZone.f_82288_, portalZone.f_82291_);
        double z = Mth.m_14139_(this.f_19796_.m_188500_(), portalZone.f_82290_, portalZone.f_82293_);
        // findGround is asked from 5 above this entity, with 10 passed as its last argument.
        double y = DungeonsUtilities.findGround(this.m_9236_(), x, this.m_20186_() + 5, z, 10);
        spawner.m_6027_(x, y, z);
        this.m_9236_().m_7967_(spawner);
    }

    /**
     * Calls m_7106_ 20 times with the same particle type, the mob's position and 0, 1, 0. It then
     * plays NAMELESS_ONE_POFF from the mob with 2.0f and 0f.
     */
    private void spawnParticlesAndPlaySound(Entity entity){
        Vec3 pos = entity.m_20182_();
        int i = 20;
        for (int k = 1; k <= i; k++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123746_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 1, 0);
        }

        entity.m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(), 2.0f, 0f);
    }
}
