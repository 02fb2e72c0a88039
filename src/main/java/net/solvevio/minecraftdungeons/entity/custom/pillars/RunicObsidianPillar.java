/*
 * A boss-style stationary monster that cycles through four randomly chosen attack patterns. While
 * it has a target, it spawns obsidian projectiles, gravity orbs, rings of bombs or an
 * area-of-effect slam. The attack state lives in phase, attackTicks and slamCount, which m_8119_
 * advances once per call. An owner is linked through a saved UUID plus a cached reference, and
 * every spawned attack credits either that owner or the pillar itself. Two GeckoLib controllers
 * animate it, a ServerBossEvent shows its bar to tracking players, and damage from three related
 * entity types is refused.
 */
package net.solvevio.minecraftdungeons.entity.custom.pillars;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianBoulderGolem;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OrbofGravityEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

/**
 * Stays in place with fixed 1 by 4 dimensions; all its behaviour comes from the phase machine in
 * m_8119_ rather than from movement goals.
 */
public class RunicObsidianPillar extends Monster implements GeoEntity {

    /**
     * getAnimatableInstanceCache returns this one instance, so GeckoLib keeps this entity's
     * controller and animation state here.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * The saved half of the owner link: m_7380_ writes it under "Owner", and getOwner uses it to
     * find the owner again when cachedOwner is null or m_213877_ reports true.
     */
    @Nullable
    private UUID ownerUUID;
    /**
     * Not written to the tag; it is filled by setOwner or refreshed by getOwner's lookup, so after
     * loading it stays null until the first server-side getOwner call.
     */
    @Nullable
    private LivingEntity cachedOwner;

    /**
     * Counts calls spent in the current phase and is reset to 0 on every phase change or repeated
     * slam; the phases end at 40 (outward burst), 40 (orbs), 20 (bombs) and 30 (each slam).
     */
    private int attackTicks = 0;
    /**
     * Starts at 1, so a SLAM phase runs exactly three slams: at 30 calls 1 becomes 2 and 2 becomes
     * 3, each restarting the slam, and at 3 a new phase is rolled and the count returns to 1.
     */
    private int slamCount = 1;
    private static final int MAX_SLAM_TIMES = 3;

    private enum RunicPillarAttacks {
        OUTWARD_BURST,
        ORB_BURST,
        BOMBS,
        SLAM
    }
    /**
     * Starts at OUTWARD_BURST and is not saved by m_7380_, so a loaded pillar always starts its
     * cycle at the outward burst.
     */
    private RunicPillarAttacks phase = RunicPillarAttacks.OUTWARD_BURST;

    /**
     * Progress is updated from m_8107_ and forced to 0 in m_8119_; players are added and removed
     * through m_6457_ and m_6452_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Runic Pillar"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    public RunicObsidianPillar(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    /**
     * Starts from Monster.m_21552_ and overrides six attribute values (200, 0, 20, 0, 1.0 and 0)
     * before building the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 200D)
                .m_22268_(Attributes.f_22281_, 0D)
                .m_22268_(Attributes.f_22284_, 20D)
                .m_22268_(Attributes.f_22283_, 0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0D).m_22265_();
    }

    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // The player goal runs at priority 1 next to HurtByTargetGoal, and the iron golem goal
        // runs at priority 2; the predicate skips players for which m_7500_ or m_5833_ is true,
        // and m_7623_ is overridden to return 32.0.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (ep) -> {
            return ep instanceof Player && !((Player) ep).m_7500_() && !ep.m_5833_();
        }) {
            protected double m_7623_() {
                return 32.0D;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    //ANIMATIONS
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Always-running controller with a 1-tick transition whose animation is chosen by
        // predicate.
        controllers.add(
                new AnimationController<>(this, "mainController", 1, this::predicate));

        // Its handler only continues and never sets an animation, so this controller plays only
        // what triggerAnim starts, such as "slam" from the SLAM phase; its sound keyframes go to
        // onSoundKeyframe.
        AnimationController<RunicObsidianPillar> controller = new AnimationController<>(this, "controller", 0, state -> {
            return PlayState.CONTINUE;
        })
                .triggerableAnim("slam", RawAnimation.begin().then("animation.runic_obsidian_pillar.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("deactivate_shield",RawAnimation.begin().thenPlay("animation.runic_obsidian_pillar.shield_deactivate").thenLoop("animation.runic_obsidian_pillar.shield_down"))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(controller);

    }
    /**
     * Picks the looping death animation whenever m_21224_ is true and the looping idle animation
     * otherwise; it never stops the controller.
     */
    private PlayState predicate(final AnimationState<RunicObsidianPillar> state) {
        if (state.getAnimatable().m_21224_()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.runic_obsidian_pillar.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        state.getController().setAnimation(RawAnimation.begin().then("animation.runic_obsidian_pillar.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }



    @Override
    public void m_7380_(CompoundTag tag) {
        // Super writes first; the "Owner" entry is added only when an owner is set, so an unowned
        // pillar saves no key.
        super.m_7380_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key the field is left untouched, so a fresh pillar loaded from an unowned
        // tag keeps ownerUUID null.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on every call, before the target check, so runes keep appearing even without a
        // target or while dying.
        spawnRunicParticles();
        if (m_21224_()) {
            // Empties the bar as soon as m_21224_ is true; the health-based update in m_8107_
            // could otherwise leave it above 0.
            bossEvent.m_142711_(0);
        }
        // With no target or while m_21224_ is true, attackTicks and phase are frozen rather than
        // reset, so the pillar resumes mid-phase when a target returns.
        if (m_5448_() != null && !m_21224_()) {
            // The phases are separate ifs, not else-ifs, so a switch to a phase checked later runs
            // that phase in the same call: at 40 here a roll of 0.5 picks BOMBS, and the BOMBS
            // block then raises attackTicks to 1 straight away.
            if (phase == RunicPillarAttacks.OUTWARD_BURST) {
                attackTicks++;
                // Three bursts of 10 projectiles, so each outward-burst phase fires 30.
                if (attackTicks == 5 || attackTicks == 15 || attackTicks == 25) {
                    spawnOutwardBurst();
                }
                if (attackTicks >= 40) {
                    // Rolls ≤ 0.33 pick ORB_BURST, rolls ≤ 0.66 pick BOMBS, and the rest pick
                    // SLAM; as in every phase's roll, the current phase is never picked again.
                    float roll = f_19796_.m_188501_(); // 0.0 to 1.0
                    if (roll <= 0.33) {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.ORB_BURST;
                    } else if (roll <= 0.66) {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.BOMBS;
                    } else {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.SLAM;
                    }
                }
            }
            if (phase == RunicPillarAttacks.ORB_BURST) {
                attackTicks++;
                // One volley of 10 orbs halfway through the 40-call phase.
                if (attackTicks == 20) {
                    spewGravityOrbs(10);
                }
                if (attackTicks >= 40) {
                    float roll = f_19796_.m_188501_(); // 0.0 to 1.0
                    if (roll <= 0.33) {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.OUTWARD_BURST;
                    } else if (roll <= 0.66) {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.BOMBS;
                    } else {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.SLAM;
                    }
                }
            }
            if (phase == RunicPillarAttacks.BOMBS) {
                attackTicks++;
                if (attackTicks == 10) {
                    // All bombs appear together at call 10, and the phase ends at 20.
                    this.m_5496_(DungeonsSounds.PILLAR_ACTIVATE.get(), 2.0F, 1.0F);

                    // Bombs are credited to the owner when one resolves, otherwise to the pillar.
                    LivingEntity shooter = this.getOwner();
                    if (shooter == null) shooter = this;

                    // +X
                    for (int i = -8; i <= 8; i += 2) {
                        ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(), this.m_9236_());
                        bomb.m_6027_(this.m_20185_() + 15, this.m_20186_(), this.m_20189_() + i);
                        bomb.m_20225_(true);
                        bomb.setBombOwner(shooter);
                        bomb.setObsidianStaffSummon(false);
                        this.m_9236_().m_7967_(bomb);
                    }

                    // -X
                    for (int i = -8; i <= 8; i += 2) {
                        ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(), this.m_9236_());
                        bomb.m_6027_(this.m_20185_() - 15, this.m_20186_(), this.m_20189_() + i);
                        bomb.m_20225_(true);
                        bomb.setBombOwner(shooter);
                        bomb.setObsidianStaffSummon(false);
                        this.m_9236_().m_7967_(bomb);
                    }

                    // +Z
                    for (int i = -8; i <= 8; i += 2) {
                        ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(), this.m_9236_());
                        // Using -i only reverses the order along X; the nine positions are the
                        // same as +i.
                        bomb.m_6027_(this.m_20185_() - i, this.m_20186_(), this.m_20189_() + 15);
                        bomb.m_20225_(true);
                        bomb.setBombOwner(shooter);
                        bomb.setObsidianStaffSummon(false);
                        this.m_9236_().m_7967_(bomb);
                    }

                    // -Z
                    for (int i = -8; i <= 8; i += 2) {
                        ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(), this.m_9236_());
                        bomb.m_6027_(this.m_20185_() - i, this.m_20186_(), this.m_20189_() - 15);
                        bomb.m_20225_(true);
                        bomb.setBombOwner(shooter);
                        bomb.setObsidianStaffSummon(false);
                        this.m_9236_().m_7967_(bomb);
                    }
                }
                if (attackTicks >= 20) {
                    float roll = f_19796_.m_188501_(); // 0.0 to 1.0
                    if (roll <= 0.33) {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.OUTWARD_BURST;
                    } else if (roll <= 0.66) {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.ORB_BURST;
                    } else {
                        attackTicks = 0;
                        phase = RunicPillarAttacks.SLAM;
                    }
                }
            }
            if (phase == RunicPillarAttacks.SLAM) {
                attackTicks++;
                // Because attackTicks returns to 0 for each of the three slams, the slam animation
                // is retriggered for every slam.
                if (attackTicks == 1) {
                    triggerAnim("controller", "slam");
                }
                // The impact lands at call 15, halfway through the 30-call slam.
                if (attackTicks == 15) {
                    if (this.getOwner() != null) {
                        this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(15.0), (le) -> {
                            return le != this.getOwner() && le != this && !le.m_19880_().contains("ambush_mob") && !(this.getOwner() instanceof ObsidianMonstrosityEntity ourm && le == ourm && !ourm.m_7307_(le));
                        });
                    } else {
                        this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(15.0), (le) -> {
                            return le != this;
                        });
                    }

                    // The area effect skips the owner, the pillar, anything tagged "ambush_mob"
                    // and, when an owner exists, anything for which m_7307_ against the owner is
                    // true.
                    List<Predicate<Entity>> excludedEntities = new ArrayList<>();
                    excludedEntities.add(candidate ->
                            candidate == this.getOwner()
                                    || candidate == this
                                    || candidate.m_19880_().contains("ambush_mob")
                                    || (this.getOwner() != null && candidate.m_7307_(this.getOwner()))
                    );

                    AreaOfEffectEntity aoe = new AreaOfEffectEntity(m_9236_(), 15.0f, 0x7A00FF, 20, 10, this, excludedEntities);
                    // Centred on the pillar and owned by the pillar itself, not by the pillar's
                    // owner.
                    aoe.m_20219_(this.m_20182_());
                    aoe.setOwner(this);
                    aoe.setHeight(0.5F);
                    this.m_9236_().m_7967_(aoe);

                    this.m_5496_(DungeonsSounds.NAMELESS_ONE_PHASE_EXPLOSION.get(), 2.0F, 0.0F);
                }

                if (attackTicks >= 30) {
                    // The slam animation is stopped before either restarting the slam or moving to
                    // another phase.
                    stopTriggeredAnimation("controller", "slam");
                    if (slamCount < MAX_SLAM_TIMES) {
                        slamCount++;
                        attackTicks = 0;
                    } else {
                        // Reset slam count and pick a new attack
                        float roll = f_19796_.m_188501_(); // 0.0 to 1.0
                        if (roll <= 0.33) {
                            slamCount = 1;
                            attackTicks = 0;
                            phase = RunicPillarAttacks.OUTWARD_BURST;
                        } else if (roll <= 0.66) {
                            slamCount = 1;
                            attackTicks = 0;
                            phase = RunicPillarAttacks.ORB_BURST;
                        } else {
                            slamCount = 1;
                            attackTicks = 0;
                            phase = RunicPillarAttacks.BOMBS;
                        }
                    }
                }
            }
        }
    }
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
    @NotNull
    public EntityDimensions m_6972_(Pose pPose) {
        return EntityDimensions.m_20398_(1, 4);
    }

    public boolean m_5829_() {
        return true;
    }
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    public boolean m_6128_() {
        return true;
    }
    /**
     * Acts only when the level's f_46443_ flag is set; null or unrecognised keys are ignored, and
     * each of the three keys plays its sound at the pillar's position with volume 1.25 and pitch
     * 1.0.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        final String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }

        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "bomb_spawn" -> this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(),
                        SoundSource.BLOCKS,
                        1.25f, 1.0f,
                        false
                );
                case "bomb_load" -> this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(),
                        SoundSource.BLOCKS,
                        1.25f, 1.0f,
                        false
                );
                case "spark" -> this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(),
                        SoundSource.BLOCKS,
                        1.25f, 1.0f,
                        false
                );
            }
        }
    }
    //Sounds
    @org.jetbrains.annotations.Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Plays its sound directly through m_5496_ and returns null, so callers of m_7515_ get no
        // event to play themselves.
        this.m_5496_(SoundEvents.f_11738_, 2.0F, 0.0F);
        return null;
    }
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Fires four sounds itself each time it is called, in addition to the event it returns.
        this.m_5496_(SoundEvents.f_12376_, 1.0F, 0.0F);
        this.m_216990_(SoundEvents.f_11736_);
        this.m_216990_(SoundEvents.f_12058_);
        this.m_5496_(SoundEvents.f_12555_, 1.0F, 1.0F);
        return SoundEvents.f_11700_;
    }
    @Override
    protected SoundEvent m_5592_() {
        // Plays three sounds at pitch 0 directly and also returns a fourth event for the caller.
        this.m_5496_(SoundEvents.f_12058_, 2.0F, 0.0F);
        this.m_5496_(SoundEvents.f_11892_, 2.0F, 0.0F);
        this.m_5496_(SoundEvents.f_12377_.get(), 3.0F, 0.0F);
        return SoundEvents.f_12326_;
    }

    /**
     * Keeps both owner fields in step; passing null clears the cached reference and the UUID
     * together.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner != null ? owner.m_20148_() : null;

    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }

        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);

            // A missing entity or one that is not a LivingEntity gives null and leaves the stale
            // cache in place.
            if (entity instanceof LivingEntity living) {
                this.cachedOwner = living;
                return living;
            }
        }

        return null;
    }

    /**
     * Fires projectiles in a flat ring of count directions spaced 2π/count apart; with 10, the
     * step is 36°, so i = 1 gives angle 0.628 and direction (0.809, 0, 0.588).
     */
    private void spawnOutwardBurst() {
        int count = 10;
        for (int i = 0; i < count; i++) {
            double angle = (2 * Math.PI / count) * i;
            double x = Math.cos(angle);
            double z = Math.sin(angle);

            Vec3 direction = new Vec3(x, 0, z).m_82541_();

            ObsidianProjectileEntity projectile = new ObsidianProjectileEntity(
                    this.m_9236_(),
                    this,
                    direction.f_82479_, direction.f_82480_, direction.f_82481_
            );

            // Launched 1 block above the pillar's base, unlike the death ring, which starts at the
            // base.
            projectile.m_6034_(this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_());

            this.m_9236_().m_7967_(projectile);
        }
        this.m_5496_(DungeonsSounds.OBSIDIAN_STAFF_SHOOT.get(), 2.0F, 1.0F);
    }
    /**
     * Each orb gets a mostly upward direction: y is 3 against horizontal offsets of at most ±0.45,
     * so (0.45, 3, 0) normalises to about (0.148, 0.989, 0), a tight upward spray.
     */
    private void spewGravityOrbs(int count) {
        for (int i = 1; i <= count; i++) {
            OrbofGravityEntity gravityOrb;

            if (this.getOwner() != null) {
                // Orbs are built with the owner when one exists, otherwise with the pillar;
                // m_5602_ is also called with the owner only in the first case.
                gravityOrb = new OrbofGravityEntity(this.m_9236_(), this.getOwner());
            } else {
                gravityOrb = new OrbofGravityEntity(this.m_9236_(), this);
            }
            RandomSource random = RandomSource.m_216327_();
            Vec3 randomDir = new Vec3(
                    (random.m_188500_() - 0.5) * 0.9,
                    3,
                    (random.m_188500_() - 0.5) * 0.9
            ).m_82541_();

            // Starts 5 blocks above the pillar's base and is launched at speed 1.0 with 0 spread,
            // so the spread comes only from randomDir.
            gravityOrb.m_6027_(this.m_20185_(), this.m_20186_() + 5, this.m_20189_());
            gravityOrb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1.0F, 0.0F);
            if (this.getOwner() != null) {
                gravityOrb.m_5602_(this.getOwner());
            }
            this.m_9236_().m_7967_(gravityOrb);
        }
    }
    @Override
    protected void m_6153_() {
        // Counts calls in f_20919_ and removes the entity with KILLED once it reaches exactly 60,
        // which leaves time for the looping death animation.
        ++this.f_20919_;
        if (this.f_20919_ == 60) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }
    @Override
    public void m_6667_(DamageSource damageSource) {
        // After super, fires a flat ring of 100 projectiles 3.6° apart from the pillar's base
        // position.
        super.m_6667_(damageSource);

        int count = 100;
        for (int i = 0; i < count; i++) {
            double angle = (2 * Math.PI / count) * i;
            double x = Math.cos(angle);
            double z = Math.sin(angle);

            Vec3 direction = new Vec3(x, 0, z).m_82541_();

            ObsidianProjectileEntity projectile = new ObsidianProjectileEntity(
                    this.m_9236_(),
                    this,
                    direction.f_82479_, direction.f_82480_, direction.f_82481_
            );

            projectile.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());

            this.m_9236_().m_7967_(projectile);
        }

    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Progress is m_21223_ divided by m_21233_, so 150 of 200 shows as 0.75.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        // The player is added to the bar before the packet sends its id and this entity type's
        // key, pairing the bar with this pillar type.
        bossEvent.m_6543_(pPlayer);
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        bossEvent.m_6539_(pPlayer);
        // Removal sends the same bar id with a null type, unlike the type key sent when the player
        // was added.
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    private void spawnRunicParticles() {
        // only spawn on server
        if (this.m_9236_() instanceof ServerLevel level) {
            // spread values give some random offset
            level.m_8767_(
                    DungeonsParticles.OBSIDIAN_RUNE.get(),
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    3,    // particle count
                    3.0,   // spread X
                    7,   // spread Y
                    3.0,   // spread Z
                    1.0);  // speed
        }
    }
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignore damage caused by any runic pillar, itself included
        if (source.m_7639_() instanceof RunicObsidianPillar) {
            return false;
        }

        // Ignore damage caused by an ObsidianBoulderGolem
        if (source.m_7639_() instanceof ObsidianBoulderGolem) {
            return false;
        }

        // Damage from an ObsidianMonstrosityEntity is ignored as well.
        if (source.m_7639_() instanceof ObsidianMonstrosityEntity) {
            return false;
        }

        // Any other source, including one with no causing entity, goes through normal damage
        // handling.
        return super.m_6469_(source, amount);
    }

}
