/*
 * Runs a stationary pillar mob with a strict damage filter. Once something is found within 15
 * blocks, it plays a 40-tick activation, then releases eight ambush waves 60 ticks apart, and it
 * finishes when no tagged wave mob remains nearby. The phase is held twice: as a synced byte read
 * by getState and as a local phase field. setState writes both, while the tick loop sometimes
 * writes only the field, which the animation predicate reads. Each spawned mob is tagged
 * "pillar_mob", equipped and wrapped in an EntitySpawner placed within 7 blocks, and that tag is
 * what the completion scan counts.
 */
package net.solvevio.minecraftdungeons.entity.custom.pillars;

import java.util.ArrayList;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushWave;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class RedstonePillarEntity extends Monster implements GeoEntity, LoopingSoundEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private final List<Mob> activeWaveMobs = new ArrayList<>();
    private int type = 1;
    /**
     * One-based number of the current wave. spawnWave reads index waveCount - 1, and once
     * waveCount passes finalWave no more waves spawn.
     */
    private int waveCount = 1;
    /**
     * Holds 0 until onAddedToWorld sets it to the wave list size or loading reads FinalWave. While
     * it is 0, the first ACTIVE tick sees waveCount 1 > 0 and goes straight to NO_SPAWN_PERIOD.
     */
    private int finalWave = 0;
    /**
     * Ticks since the current wave began. A wave spawns when this reaches 1, and it resets to 0 at
     * SPAWN_INTERVAL.
     */
    private int tickTime = 0;
    private static final int SPAWN_INTERVAL = 60;
    /**
     * Checked only in the UNACTIVE branch of the tick loop. It is cleared when the pillar
     * completes and never set back to true here.
     */
    private boolean canReawaken = true;
    /**
     * Counts ACTIVATING ticks up to BEGIN_TICKS.
     */
    private int beginTicks = 0;
    private static final int BEGIN_TICKS = 40;
    public SoundEvent getLoopingSound() {
        return null;
    }
    private enum PillarPhases{
        UNACTIVE,
        ACTIVATING,
        ACTIVE,
        NO_SPAWN_PERIOD,
        COMPLETED
    }
    /**
     * The local phase read by the tick loop and the animation predicate. It starts as ACTIVE while
     * the synced CURRENT_STATE starts as UNACTIVE, until onAddedToWorld copies the synced value in
     * through setState.
     */
    private PillarPhases phase = PillarPhases.ACTIVE;

    /**
     * Synced byte holding a PillarPhases ordinal, so both sides can read the same phase.
     */
    private static final EntityDataAccessor<Byte> CURRENT_STATE = SynchedEntityData.m_135353_(RedstonePillarEntity.class, EntityDataSerializers.f_135027_);

    public RedstonePillarEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20331_(true);
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024)
                .m_22268_(Attributes.f_22284_, 20)
                .m_22268_(Attributes.f_22278_, 1.0f)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Priority-1 player target goal. The lambda keeps only players for which neither m_7500_
        // nor m_5833_ is true, and the anonymous subclass returns 90.0 from m_7623_.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (e) -> {
            return e instanceof Player && !((Player)e).m_7500_() && !e.m_5833_();
        }) {
            protected double m_7623_() {
                return 90.0;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The first controller follows predicate with a 7-tick transition and sends sound
        // keyframes to onSoundKeyframe. The second always continues and plays only its three named
        // animations when they are triggered by name.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));
        AnimationController<RedstonePillarEntity> main = new AnimationController<>(this, "redstoneController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("active_loop", RawAnimation.begin().then("animation.redstone_pillar.activated", Animation.LoopType.LOOP))
                .triggerableAnim("deactivated_loop", RawAnimation.begin().then("animation.redstone_pillar.deactivate", Animation.LoopType.LOOP))
                .triggerableAnim("activate", RawAnimation.begin().then("animation.redstone_pillar.activate", Animation.LoopType.PLAY_ONCE));

        controllers.add(main);
    }

    /**
     * Maps the local phase field, not the synced state, to an animation. NO_SPAWN_PERIOD falls to
     * the default branch and stops this controller.
     */
    private PlayState predicate(AnimationState<RedstonePillarEntity> tAnimationState) {
        switch (this.phase) {
            case UNACTIVE, COMPLETED: {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_pillar.deactivated", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            case ACTIVATING: {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_pillar.activate", Animation.LoopType.PLAY_ONCE));
                return PlayState.CONTINUE;
            }
            case ACTIVE: {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_pillar.activated", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            default:
                return PlayState.STOP;
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Rotation values are pinned to 180 on every tick, so the pillar never turns.
        this.m_146922_(180);
        this.m_5618_(180);
        this.m_5616_(180);
        switch (phase) {
            case UNACTIVE: {
                if (this.canReawaken()) {
                    // check if any players are within 15 blocks of the pillar
                    LivingEntity nearestValid = this.m_9236_().m_45930_(this, 15.0);
                    if (nearestValid != null) {
                        setState(PillarPhases.ACTIVATING);
                    }
                }
            }break;
            case ACTIVATING: {
                beginTicks++;
                // After 40 ACTIVATING ticks, the branch below calls m_21557_(false) and setState
                // moves the pillar to ACTIVE.
                if (beginTicks >= BEGIN_TICKS) {
                    this.m_21557_(false);
                    setState(PillarPhases.ACTIVE);
                }
                }break;
        }
        // Checks the synced state, which stays ACTIVE after the last wave because only the field
        // is set to NO_SPAWN_PERIOD. Each tick therefore re-derives the field from waveCount and
        // keeps emitting particles.
        if (this.getState() == PillarPhases.ACTIVE) {
            spawnRandomParticle();
            if (this.waveCount > this.finalWave) {
                this.phase = PillarPhases.NO_SPAWN_PERIOD;
            } else {
                this.phase = PillarPhases.ACTIVE;
            }
            if (this.phase == PillarPhases.ACTIVE) {
                // Trace with finalWave 8: tick 1 spawns wave index 0, and tick 60 bumps waveCount
                // to 2 and resets tickTime. The next tick spawns index 1, and so on. After index 7
                // the bump makes waveCount 9, which exceeds 8 and stops spawning.
                this.tickTime++;
                if (tickTime == 1) {
                    spawnWave(REDSTONE_PILLAR_WAVES1);
                }
                if (this.tickTime >= SPAWN_INTERVAL) {
                    if (this.waveCount <= this.finalWave) {
                        this.waveCount++;
                    }
                    if (this.waveCount > this.finalWave) {
                        this.phase = PillarPhases.NO_SPAWN_PERIOD;
                    }
                    this.tickTime = 0;
                }
            }
        }
        if (this.phase == PillarPhases.NO_SPAWN_PERIOD) {
            // Finds mobs carrying the pillar_mob tag inside the pillar's box grown by 20 in every
            // direction. A wave mob that wanders outside that box counts as gone.
            List<Mob> mobs = m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(20), m -> m.m_19880_().contains("pillar_mob"));
            // Completion needs every wave issued and no tagged mob left. Unlike the field writes
            // above, setState here also updates the synced byte.
            if (mobs.isEmpty()) {
                this.setCanReawaken(false);
                setState(PillarPhases.COMPLETED);
            }

        }
        if (this.getState() == PillarPhases.COMPLETED) {
            this.setCanReawaken(false);
        }
    }

    private void spawnWave(List<AmbushWave> waves) {
        // Stops an index past the list, such as waveCount 9 with eight waves, from reaching get
        // and throwing.
        if (waveCount - 1 >= waves.size()) return;

        AmbushWave wave = waves.get(waveCount - 1);
        for (AmbushWave.SpawnEntry entry : wave.getSpawns()) {
            // Each entry spawns its count of mobs, and each mob gets the entry's boss flag passed
            // on to its spawner.
            for (int i = 1; i <= entry.count; i++) {
                spawnMob(entry.type, entry.boss);
            }
        }
    }

    private void spawnMob(EntityType<?> type, boolean isBossSpawner) {
        // Returns before creating anything when m_5776_ is true. The wave counters in the tick
        // loop still advance in that case.
        if (this.m_9236_().m_5776_()) return;

        Entity spawned = type.m_20615_(this.m_9236_());
        // A type that does not produce a Mob is skipped, so it is neither tagged nor counted by
        // the completion scan.
        if (!(spawned instanceof Mob mob)) return;
        mob.m_21530_();
        // The NO_SPAWN_PERIOD scan finds wave mobs by this tag.
        mob.m_20049_("pillar_mob");
        activeWaveMobs.add(mob);
        equipVanillaMobIfNeeded(mob, this.getSummonType());

        // The mob itself is not added to the level here. Only the EntitySpawner wrapping it is
        // positioned and added.
        EntitySpawner spawner = new EntitySpawner(this.m_9236_(), mob, isBossSpawner);
        moveToRandomSpot(spawner);
        this.m_9236_().m_7967_(spawner);
    }

    private void moveToRandomSpot(Entity mob) {
        // Builds a flat box 14 blocks square at the pillar's height. For example, a pillar at x
        // 100, z 50 gives x between 93 and 107 and z between 43 and 57, with y unchanged.
        AABB zone = new AABB(this.m_20185_() - 7, this.m_20186_(), this.m_20189_() - 7, this.m_20185_() + 7, this.m_20186_(), this.m_20189_() + 7);
        double x = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
        double z = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);
        mob.m_6027_(x, this.m_20186_(), z);
    }

    private void equipVanillaMobIfNeeded(Mob mob, int category) {
        EntityType<?> entityType = mob.m_6095_();
        float roll = f_19796_.m_188501_();

        // The new mob receives the pillar's current target, if it has one.
        if (this.m_5448_() != null) mob.m_6710_(this.m_5448_());

        if (entityType == EntityType.f_20524_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
            // Only this first type can get a head item, and only when roll is above 0.5.
            if (roll > 0.5) mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));

        } else if (entityType == EntityType.f_20513_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);

        } else if (entityType == EntityType.f_20493_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("PillarType", this.type);
        pCompound.m_128405_("FinalWave", this.finalWave);
        // State is stored by enum name, so renaming a constant breaks loading. valueOf throws
        // IllegalArgumentException on an unknown name.
        pCompound.m_128359_("State", this.getState().name());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // A missing key leaves the current value in place.
        if (pCompound.m_128441_("PillarType")) this.setSummonType(pCompound.m_128451_("PillarType"));
        if (pCompound.m_128441_("FinalWave")) this.finalWave = pCompound.m_128451_("FinalWave");
        if (pCompound.m_128441_("State")) this.setState(PillarPhases.valueOf(pCompound.m_128461_("State")));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The synced phase starts as UNACTIVE.
        this.f_19804_.m_135372_(CURRENT_STATE, (byte)PillarPhases.UNACTIVE.ordinal());
    }

    public void setSummonType(int type) {
        this.type = type;
    }

    public int getSummonType() {
        return this.type;
    }

    /**
     * Eight identical waves, each with one mob of each of three types. onAddedToWorld takes
     * finalWave from this list's size, so adding entries adds waves.
     */
    private static final List<AmbushWave> REDSTONE_PILLAR_WAVES1 = List.of(
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1),
            new AmbushWave()
                    .add(EntityType.f_20524_, 1).add(EntityType.f_20513_, 1).add(EntityType.f_20493_, 1)
    );

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        // Plays only when the level's f_46443_ flag is set. Any key other than the two below is
        // ignored.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "eye_activate" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.PILLAR_EYE_ACTIVATE.get(), SoundSource.HOSTILE, 2.0F, 1.0F, false);
                case "activate" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.PILLAR_ACTIVATE.get(), SoundSource.HOSTILE, 4.0F, 1.0F, false);
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Writes the synced value back through setState. This makes the local phase field, which
        // starts as ACTIVE, agree with it, and runs setState's m_21557_ branch for that phase.
        this.setState(this.getState());
        // Sets finalWave to 8, replacing any earlier value, including one read from FinalWave.
        this.finalWave = REDSTONE_PILLAR_WAVES1.size();
    }

    // ignores every damage source except the single allowed damage type
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!source.m_276093_(DamageTypes.f_286979_)) return false;
        return super.m_6469_(source, amount);
    }

    public PillarPhases getState() {
        byte stateByte = this.f_19804_.m_135370_(CURRENT_STATE);
        PillarPhases[] vals = PillarPhases.values();
        // A byte outside the enum's range falls back to UNACTIVE instead of throwing.
        if (stateByte >= 0 && stateByte < vals.length) {
            return vals[stateByte];
        }
        return PillarPhases.UNACTIVE;
    }

    public void setState(PillarPhases newState) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte)newState.ordinal());
        this.phase = newState;
        // Runs only when f_46443_ is false. ACTIVE calls m_21557_(false), UNACTIVE and ACTIVATING
        // call m_21557_(true), and the other phases leave it unchanged.
        if (!this.m_9236_().f_46443_) {
            if (newState == PillarPhases.ACTIVE) {
                this.m_21557_(false);
            } else if (newState == PillarPhases.UNACTIVE || newState == PillarPhases.ACTIVATING) {
                this.m_21557_(true);
            }
        }
    }

    public void setCanReawaken(boolean canReawaken) {
        this.canReawaken = canReawaken;
    }

    public boolean canReawaken() {
        return canReawaken;
    }

    private void spawnRandomParticle() {
        // Picks a random point in a column 1 block wide and 3 high over the pillar, the same size
        // m_6972_ returns.
        double x = Mth.m_14139_(this.f_19796_.m_188500_(), this.m_20185_() - 0.5, this.m_20185_() + 0.5);
        double y = Mth.m_14139_(this.f_19796_.m_188500_(), this.m_20186_(), this.m_20186_() + 3);
        double z = Mth.m_14139_(this.f_19796_.m_188500_(), this.m_20189_() - 0.5, this.m_20189_() + 0.5);
        this.m_9236_().m_7106_(DustParticleOptions.f_123656_, x, y, z, 0.4, 0.4, 0.4);
    }

    public float getLoopingSoundVolume() {
        return 3.0f;
    }

    public boolean shouldPlayLoopingSound() {
        // Reads the synced state, so it stays true through NO_SPAWN_PERIOD, when only the field
        // changes, and becomes false on COMPLETED.
        return getState() == PillarPhases.ACTIVE;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }
    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    public boolean m_5829_() {
        return true;
    }

    public boolean m_6128_() {
        return true;
    }
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    public @NotNull EntityDimensions m_6972_(Pose pose) {
        // Every pose gets the same width of 1 and height of 3.
        return EntityDimensions.m_20398_(1, 3);
    }
}
