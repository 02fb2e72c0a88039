/*
 * Runs a short-lived, stationary caster that fires one beam and then removes itself. Each tick on
 * the side that passes the m_5776_ check, it triggers its "spawn" animation once, zeroes its
 * motion, snaps its yaw to the nearest cardinal direction, and counts lifeTicks. When lifeTicks
 * reaches 15, it spawns one HeartLaserEntity aimed along that snapped yaw, and at 130 it removes
 * itself. Sound keyframes from the animation play four keyed sounds while the level's f_46443_
 * flag is set. Neither lifeTicks nor firedLaser is saved.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class ArchVisageEntity extends Monster implements GeoEntity {

    /**
     * Single GeckoLib instance cache for this entity, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts calls to m_8119_ that get past the m_5776_ return; it is incremented after the snap
     * check and before the laser and removal checks.
     */
    private int lifeTicks = 0;
    /**
     * Makes sure only one laser is spawned, even though the lifeTicks condition stays true on
     * every later tick.
     */
    private boolean firedLaser = false;
    private static final int LASER_FIRE_TICK = 15; // 0.75s
    private static final int LIFE_TIME_TICKS = 130; // 6.5s total
    private static final double LASER_DURATION = 5;

    public ArchVisageEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // disable collisions
        this.f_19811_ = true;
        this.m_21530_();
        this.f_21364_ = 0;
        this.m_20331_(true);
    }

    /**
     * Starts from Monster's base attributes and overrides six of them, then builds the supplier
     * that registration reads.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1028)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 2)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    /**
     * Goals steer only targeting; fireLaser aims along the entity's own yaw, so a chosen target
     * does not change the beam direction.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate always continues but sets no animation, so nothing plays until the "spawn"
        // trigger runs beam_fire once. Its sound keyframes go to onSoundKeyframe, and 5 is the
        // transition length.
        AnimationController<ArchVisageEntity> attack = new AnimationController<>(
                this,
                "visageController",
                5,
                state -> PlayState.CONTINUE
        ).triggerableAnim("spawn", RawAnimation.begin().then("animation.arch_visage.beam_fire", Animation.LoopType.PLAY_ONCE)).setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(attack);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    protected @Nullable SoundEvent m_7515_() { return null; }
    protected @NotNull SoundEvent m_7975_(DamageSource damageSource) { return null; }
    protected @NotNull SoundEvent m_5592_() { return null; }
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }
    public boolean m_6673_(DamageSource source) { return true; }
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_6072_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_5829_() { return false; }
    @Override
    public void m_147240_(double strength, double x, double z) {}

    /**
     * Order matters: super runs first, then the m_5776_ early return, then the snap on the second
     * counted call, then the laser at 15 and removal at 130. This way the beam always uses the
     * already-snapped yaw.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().m_5776_()) return;

        // Trigger spawn animation on the first tick
        if (this.f_19797_ == 1) {
            this.triggerAnim("visageController", "spawn");
        }

        // Force zero movement
        this.m_20256_(Vec3.f_82478_);
        this.f_19812_ = false;

        // Snap to cardinal
        if (lifeTicks == 1) {
            if (!this.m_9236_().m_5776_()) {
                this.snapToNearestCardinal();
            }
        }

        lifeTicks++;

        // Fire beam
        if (!firedLaser && lifeTicks >= LASER_FIRE_TICK) {

            if (this.m_9236_() instanceof ServerLevel server) {
                fireLaser(server);
                firedLaser = true;
            }
        }

        // Remove after lifetime ends
        if (lifeTicks >= LIFE_TIME_TICKS) {
            this.m_146870_();
        }
    }

    /**
     * Converts yaw from degrees to radians and builds a flat (y = 0) direction from two Mth
     * functions of that angle, normalized to length 1. That same vector sets both the spawn offset
     * and the beam direction.
     */
    private void fireLaser(ServerLevel server) {
        // Use entity yaw for direction instead of random
        float yawRad = this.m_146908_() * ((float)Math.PI / 180F);
        Vec3 dir = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad)).m_82541_();

        // Offset to avoid spawning inside Visage
        Vec3 spawnPos = this.m_20182_().m_82549_(dir.m_82490_(1.0));

        HeartLaserEntity laser = new HeartLaserEntity(DungeonsEntities.HEART_LASER.get(), server);
        // The spawn point is one unit ahead along dir, and then 0.5 above the entity's y.
        laser.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ + 0.5, spawnPos.f_82481_);
        laser.setBeamDirection(dir);
        laser.setOwner(this);

        // Match Visage yaw
        float yaw = this.m_146908_();
        laser.m_146922_(yaw);
        laser.m_146926_(this.m_146909_());
        laser.f_19859_ = yaw;
        laser.f_19860_ = this.m_146909_();

        laser.setLifetime(100);

        server.m_7967_(laser);
    }

    /**
     * Nothing is written, not even through super, so after a load lifeTicks and firedLaser start
     * from zero again.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        // no data to save
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        // no data to load
    }

    /**
     * Sounds play only while the level's f_46443_ flag is set, at the entity's position, on
     * HOSTILE, with volume 3 and pitch 1. Null ids return early, and ids other than the four cases
     * are ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String id = event.getKeyframeData().getSound();
        if (id == null) return;

        if (this.m_9236_().f_46443_) {
            switch (id) {
                case "teleport_in" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_TELEPORT_IN.get(), SoundSource.HOSTILE, 3f, 1f, false);
                case "beam_attack" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_BEAM_ATTACK.get(), SoundSource.HOSTILE, 3f, 1f, false);
                case "beam_loop" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_BEAM_LOOP.get(), SoundSource.HOSTILE, 3f, 1f, false);
                case "teleport_out" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_TELEPORT_OUT.get(), SoundSource.HOSTILE, 3f, 1f, false);
            }
        }
    }

    /**
     * Maps yaw into [0, 360) by wrapping with Mth.m_14177_ and adding 360 if the result is
     * negative. It then picks the nearest multiple of 90 using 45° borders: [315, 360) or [0, 45)
     * gives 0, [45, 135) gives 90, [135, 225) gives 180, and [225, 315) gives 270. For example,
     * -100 becomes 260 and snaps to 270, while 50 snaps to 90.
     */
    public void snapToNearestCardinal() {
        float rawYaw = this.m_146908_();
        rawYaw = Mth.m_14177_(rawYaw);
        if (rawYaw < 0) rawYaw += 360;

        float targetYaw;

        if (rawYaw >= 315 || rawYaw < 45) {
            targetYaw = 0;
        }
        else if (rawYaw < 135) {
            targetYaw = 90;
        }
        else if (rawYaw < 225) {
            targetYaw = 180;
        }
        else {
            targetYaw = 270;
        }

        // The one target yaw is pushed through every setter and field used here, so they all
        // agree. The final call also passes 0 as its second argument.
        this.m_146922_(targetYaw);
        this.m_5616_(targetYaw);
        this.m_5618_(targetYaw);

        this.f_19859_ = targetYaw;
        this.f_20884_ = targetYaw;
        this.f_20886_ = targetYaw;

        this.m_19915_(targetYaw, 0);
    }
}
