/*
 * A summoned staff that targets monsters and fights them with a tick-driven attack cycle. m_8119_
 * runs a small state machine in attack, counting abilityTicks within the current attack and
 * burstCooldown while idle. At set ticks it triggers named animations on "mainController" and
 * calls spawnProjectile or spawnProjectileBurst. When hit while it has an owner, m_6469_ may move
 * it to a spot near the owner before passing the damage on. The partymancer flag is kept both in
 * synched entity data and in a plain field, and is saved to and restored from NBT.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NecromancerProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.SkeleguardEntity;
import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class BoundStaffEntity extends AbstractSummonEntity implements GeoEntity, LoopingSoundEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Mirror of IS_PARTYMANCER used for saving. Only setIsPartymancer updates it, while
     * isPartymancer() reads the synched value instead.
     */
    private boolean isPartymancer = false;
    /**
     * Ticks elapsed in the current SHOOT or PROJECTILE_BURST; set back to 0 when that attack ends.
     */
    private int abilityTicks = 0;
    /**
     * Counts ticks spent in IDLE. It is reset only when a burst finishes, so single shots do not
     * reset it.
     */
    private int burstCooldown = 0;


    @Override
    public SoundEvent getLoopingSound() {
        return DungeonsSounds.BOUND_STAFF_LOOP.get();
    }

    @Override
    public float getLoopingSoundVolume() {
        return 2f;
    }

    /**
     * The projectile fires on tick 8 of a SHOOT that lasts 20 ticks.
     */
    private static final int shootTick = 8;
    private static final int shootAnimTime = 20;

    /**
     * The burst fires on tick 18 of a PROJECTILE_BURST that lasts 35 ticks.
     */
    private static final int burstTick = 18;
    private static final int burstAnimTime = 35;

    private static final int summonTick = 10;
    private static final int summonTime = 20;

    /**
     * Number of IDLE ticks needed before a burst can start.
     */
    private static final int BURST_COOLDOWN = 60;

    private enum StaffAttacks {
        IDLE, SHOOT, PROJECTILE_BURST, SUMMON
    }

    /**
     * Registered with default false in m_8097_ and written through setIsPartymancer.
     */
    private static final EntityDataAccessor<Boolean> IS_PARTYMANCER =
            SynchedEntityData.m_135353_(BoundStaffEntity.class, EntityDataSerializers.f_135035_);

    /**
     * m_8119_ moves this between IDLE, SHOOT and PROJECTILE_BURST.
     */
    private StaffAttacks attack = StaffAttacks.IDLE;

    public BoundStaffEntity(EntityType<? extends AbstractSummonEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier setAttributes() {
        // Builds from AbstractSummonEntity.m_21552_ with six overrides, including 1024 for
        // f_22276_ and 0 for f_22279_.
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024d)
                .m_22268_(Attributes.f_22281_, 0D)
                .m_22268_(Attributes.f_22284_, 50d)
                .m_22268_(Attributes.f_22283_, 1d)
                .m_22268_(Attributes.f_22278_, 1d)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));

        // Any Monster is a target, at the same priority 1 as retaliation against whatever hurt the
        // staff.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Plays the looping staff animation forever with a 1-tick transition, independent of
        // attacks.
        controllers.add(new AnimationController<>(this, "loopController", 1, this::loopPredicate));

        // Its predicate returns CONTINUE without setting an animation, so it shows only triggered
        // animations. "spawn" plays once and then holds the loop, while the two projectile
        // animations play once. The sound handler is attached only here, so only keyframes in
        // these animations reach onSoundKeyframe.
        AnimationController<BoundStaffEntity> main = new AnimationController<>(this, "mainController", 0, s -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin()
                        .thenPlay("animation.bound_staff.spawn")
                        .thenLoop("animation.bound_staff.loop"))
                .triggerableAnim("projectile_shoot", RawAnimation.begin()
                        .then("animation.bound_staff.projectile_shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("projectile_burst", RawAnimation.begin()
                        .then("animation.bound_staff.projectile_burst", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(main);
    }

    private PlayState loopPredicate(AnimationState<BoundStaffEntity> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_staff.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private void onSoundKeyframe(SoundKeyframeEvent<BoundStaffEntity> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Acts only where f_46443_ is true and only for the "activate" keyframe. The sound plays
        // at the staff's position in the BLOCKS category at volume 2; other keys are ignored.
        if (m_9236_().f_46443_ && key.equals("activate")) {
            m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.TOTEM_OF_REGENERATION_ACTIVATE.get(), SoundSource.BLOCKS, 2f, 1f, false);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Each call also plays BOUND_STAFF_LAND at volume 1 and pitch 0, besides returning
        // f_12326_.
        m_5496_(DungeonsSounds.BOUND_STAFF_LAND.get(), 1f, 0.0f);
        return SoundEvents.f_12326_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.RESONANCE_CRYSTAL_DEACTIVATE.get();
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Without a target the tick ends here, so the state machine, the counters and even the
        // spawn animation wait until a target exists.
        LivingEntity target = this.m_5448_();
        double distSq;
        double dist;
        if (target == null) {
            return;
        } else {
            // A missing owner calls m_6074_, but the rest of the tick still runs.
            if (this.getOwner() == null) {
                this.m_6074_();
            }
            distSq = this.m_20280_(this.m_5448_());
            dist = Math.sqrt(distSq);
        }

        // Plays only if a target is already set on tick 1; otherwise the return above skips this
        // tick and the block never runs again.
        if (f_19797_ == 1) {
            this.triggerAnim("mainController", "spawn");
            m_5496_(DungeonsSounds.BOUND_STAFF_LAND.get(), 2f, 1f);
        }


        // Both checks run in the same tick, and the second one wins. Example: on the 60th idle
        // tick with the target 10 blocks away, the first check picks PROJECTILE_BURST, but if
        // m_188499_ then returns true the state becomes SHOOT. After that shot, the SHOOT end
        // check still sees 60 and switches to the burst. Once the count passes 60, only a burst
        // can start, and only within 15 blocks.
        if (attack == StaffAttacks.IDLE) {
            burstCooldown++;
            if (burstCooldown >= BURST_COOLDOWN && dist <= 15) {
                attack = StaffAttacks.PROJECTILE_BURST;
            }
            if (burstCooldown <= BURST_COOLDOWN && this.f_19796_.m_188499_()) {
                attack = StaffAttacks.SHOOT;
            }

        }

        // A state chosen above is handled in this same tick, so abilityTicks reaches 1 and the
        // animation is triggered without a tick of delay.
        if (attack == StaffAttacks.SHOOT) {
            abilityTicks++;

            if (abilityTicks == 1) {
                this.triggerAnim("mainController", "projectile_shoot");
            }
            if (abilityTicks == shootTick) {
                m_5496_(DungeonsSounds.BOUND_STAFF_SHOOT.get(), 1f, 2f);
                spawnProjectile();
            }
            // abilityTicks is reset before the next state is chosen. A following burst therefore
            // starts its count from 0 and is processed in this same tick by the block below.
            if (abilityTicks >= shootAnimTime) {
                abilityTicks = 0;
                if (dist <= 15 && burstCooldown >= BURST_COOLDOWN) {
                    attack = StaffAttacks.PROJECTILE_BURST;
                } else {
                    attack = StaffAttacks.IDLE;
                }
            }
        }

        if (attack == StaffAttacks.PROJECTILE_BURST) {
            abilityTicks++;

            if (abilityTicks == 1) {
                this.triggerAnim("mainController", "projectile_burst");
            }
            if (abilityTicks == burstTick) {
                m_5496_(DungeonsSounds.BOUND_STAFF_SHOOT.get(), 2f, 0);
                spawnProjectileBurst();
            }
            // Ends 35 ticks after the start: stops the burst animation, clears both counters and
            // returns to IDLE, so the next burst needs another 60 idle ticks.
            if (abilityTicks >= burstAnimTime) {
                this.stopTriggeredAnimation("mainController", "projectile_burst");
                abilityTicks = 0;
                burstCooldown = 0;
                attack = StaffAttacks.IDLE;
            }
        }
    }

    private void spawnProjectile() {
        // Does nothing without a target. The aim comes from the target's and the staff's m_20182_
        // values through m_82546_ and m_82541_. The projectile starts 2 blocks above the staff, is
        // owned by it through m_5602_, and receives the aim and the values 0.5 and 0.1 through
        // m_6686_.
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 look = target.m_20182_().m_82546_(m_20182_()).m_82541_();
            NecromancerProjectileEntity projectile = new NecromancerProjectileEntity(DungeonsEntities.NECROMANCER_PROJECTILE.get(), m_9236_());
            projectile.m_6027_(m_20185_(), m_20186_() + 2, m_20189_());
            projectile.m_5602_(this);
            projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 0.5f, 0.1f);
            m_5496_(DungeonsSounds.NECROMANCER_SHOOT.get(), 2f, 1f);
            m_9236_().m_7967_(projectile);
        }
    }

    private void spawnProjectileBurst() {
        // Fires 15 SoulBlastEntity projectiles, each from 2 blocks above the staff. Both sounds
        // play once per blast, so each one is played 15 times.
        for (int i = 1; i <= 15; i++) {
            SoulBlastEntity blast = new SoulBlastEntity(DungeonsEntities.SOUL_BLAST.get(), m_9236_());
            blast.m_6027_(m_20185_(), m_20186_() + 2, m_20189_());
            blast.m_5602_(this);
            // The horizontal parts are random in [-1, 1) while the vertical part is fixed at 2, so
            // the raw vector always leans upward. For random values 0.75 and 0.25 it is (0.5, 2,
            // -0.5) before m_82541_.
            Vec3 randomDir = new Vec3(
                    (m_217043_().m_188500_() - 0.5) * 2,
                    2,
                    (m_217043_().m_188500_() - 0.5) * 2
            ).m_82541_();
            blast.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 0.5f, 0.1f);
            m_9236_().m_7967_(blast);
            m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2f, 1f);
            m_5496_(DungeonsSounds.NAMELESS_ONE_POFF.get(), 0.75f, 1f);
        }
    }

    private void spawnSkeleguards() {
        // Creates two skeleguards. Each is owned by the staff, given the staff's current target if
        // there is one, and wrapped in an EntitySpawner rather than added directly.
        for (int i = 1; i <= 2; i++) {
            SkeleguardEntity skeleguard = new SkeleguardEntity(DungeonsEntities.SKELEGUARD.get(), m_9236_());
            skeleguard.setOwner(this);
            skeleguard.m_216990_(DungeonsSounds.HARVESTER_VOICES.get());

            if (this.m_5448_() != null) {
                skeleguard.m_6710_(this.m_5448_());
            }

            EntitySpawner spawner = new EntitySpawner(m_9236_(), skeleguard, false);
            // The spawner sits 2 blocks along x from the staff, and z - 3 + i * 2 gives z offsets
            // of -1 for i = 1 and +1 for i = 2.
            spawner.m_6027_(m_20185_() + 2, m_20186_(), m_20189_() - 3 + i * 2);
            m_9236_().m_7967_(spawner);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float pAmount) {

        // Relocation is considered only while an owner exists, but the damage reaches super in
        // every case.
        if (this.getOwner() != null) {

            float roll = this.f_19796_.m_188501_();

            // Damage of type f_268612_ forces roll to 1, so it always moves the staff; other
            // damage moves it only when the random float exceeds 0.5.
            if (source.m_276093_(DamageTypes.f_268612_)) {
                roll = 1;
            }

            if (roll > 0.5) {
                if (m_9236_() instanceof ServerLevel serverLevel) {
                    // Particles are sent only from a ServerLevel: 70 at the old spot here and 70
                    // at the new one below.
                    serverLevel.m_8767_(ParticleTypes.f_123746_, m_20185_(), m_20186_(), m_20189_(), 70, 0, 0, 0, 1D);
                }
                Vec3 origin = this.getOwner().m_20182_();
                double radius = 3.0D;

                // The box has no height; only its x and z bounds are used, 3 blocks either side of
                // the owner. Example: an owner at x 100, z 40 gives x bounds 97 and 103 and z
                // bounds 37 and 43.
                AABB zone = new AABB(origin.f_82479_ - radius, origin.f_82480_, origin.f_82481_ - radius, origin.f_82479_ + radius, origin.f_82480_, origin.f_82481_ + radius);

                double x = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
                double z = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);
                // The height comes from DungeonsUtilities.findGround, which searches from the
                // staff's own m_20186_ with 10 rather than from the owner's height.
                double y = DungeonsUtilities.findGround(m_9236_(), x, m_20186_(), z, 10);
                if (m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 70, 0, 0, 0, 1D);
                }

                // The move happens before super.m_6469_ is called.
                this.m_6027_(x, y, z);
                m_5496_(DungeonsSounds.BOUND_STAFF_LAND.get(), 2f, 1f);
            }
        }

        return super.m_6469_(source, pAmount);
    }

    /**
     * Writes both the synched value and the field, so isPartymancer() and the saved NBT agree.
     */
    public void setIsPartymancer(boolean partymancer) {
        this.f_19804_.m_135381_(IS_PARTYMANCER, partymancer);
        this.isPartymancer = partymancer;
    }

    /**
     * Reads the synched entity data rather than the isPartymancer field.
     */
    public boolean isPartymancer() {
        return this.f_19804_.m_135370_(IS_PARTYMANCER);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers IS_PARTYMANCER with default false; setIsPartymancer and isPartymancer rely on
        // this entry existing.
        this.f_19804_.m_135372_(IS_PARTYMANCER, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saves the plain field under "IsPartymancer".
        tag.m_128379_("IsPartymancer", isPartymancer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loads through setIsPartymancer, so both the field and the synched value are restored
        // after super has read its own data.
        setIsPartymancer(tag.m_128471_("IsPartymancer"));
    }

}
