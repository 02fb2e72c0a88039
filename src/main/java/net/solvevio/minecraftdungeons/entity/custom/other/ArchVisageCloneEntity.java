/*
 * A short-lived clone that is held in place and exists for 65 counted server ticks. On its first
 * ticks it triggers its shoot clip and snaps its facing to the nearest multiple of 90 degrees. On
 * the 15th tick it fires ten EyeOfLaserEntity projectiles at random points of an 8 by 8 area
 * centred 10 blocks ahead of that facing. It rejects every m_6469_ call, ignores m_147240_ and has
 * its velocity zeroed each tick, so it stays where it spawned. lifeTicks and firedProjectile carry
 * the timing, and m_8119_ advances them on the server only.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.EyeOfLaserEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class ArchVisageCloneEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Server ticks counted by m_8119_, starting at 0.
     */
    private int lifeTicks = 0;
    /**
     * Makes the volley fire once, even though lifeTicks stays at 15 or more until removal.
     */
    private boolean firedProjectile = false;

    /**
     * The volley fires on the 15th counted tick and removal comes on the 65th, so 50 ticks pass
     * between them.
     */
    private static final int PROJECTILE_FIRE_TICK = 15;
    private static final int LIFE_TIME_TICKS = 65;
    /**
     * Half-width of the target square, so offsets span -4 to +4 blocks on both x and z.
     */
    private static final int FIRE_ZONE_RADIUS = 4;

    public ArchVisageCloneEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19794_ = true;
        this.f_19811_ = true;
        this.m_21530_();

        this.f_21364_ = 0;
        this.m_20331_(true);
    }

    /**
     * Attribute table taken from Monster's base builder with six values set.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 2)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // The only controller. Its handler just continues, so it plays nothing until m_8119_
        // triggers spawn, which runs the shoot clip once; sounds in its keyframes go to
        // onSoundKeyframe.
        AnimationController<ArchVisageCloneEntity> attack = new AnimationController<>(this, "visageController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.arch_visage_clone.shoot", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe)
                ;

        controllers.add(attack);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    protected @NotNull SoundEvent m_7975_(DamageSource pDamageSource) {
        return null;
    }

    protected @NotNull SoundEvent m_5592_() {
        return null;
    }

    /**
     * Returns false and applies nothing, whatever the fall distance.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        return true;
    }

    /**
     * Every hit is rejected, whatever the source or amount.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6072_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    /**
     * Empty body, so any strength and direction passed here are discarded.
     */
    @Override
    public void m_147240_(double strength, double x, double z) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Timing runs on the server only; the client returns here after super.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        if (this.f_19797_ == 1) {
            this.triggerAnim("visageController", "spawn");
        }

        // Zeroing the velocity every tick keeps the clone in place.
        this.m_20256_(Vec3.f_82478_);
        this.f_19812_ = false;

        // lifeTicks is 1 only on the second server tick, because it starts at 0 and is incremented
        // after this check, so the snap happens exactly once.
        if (this.lifeTicks == 1 && !this.m_9236_().m_5776_()) {
            this.snapToNearestCardinal();
        }

        this.lifeTicks++;
        // Counting goes 1, 2, and so on: the volley fires on the tick lifeTicks becomes 15, and
        // the flag stops it from firing again from 16 to 64.
        if (!this.firedProjectile && this.lifeTicks >= PROJECTILE_FIRE_TICK && this.m_9236_() instanceof ServerLevel) {
            this.spawnProjectiles();
            this.firedProjectile = true;
        }

        if (this.lifeTicks >= LIFE_TIME_TICKS) {
            this.m_146870_();
        }
    }

    /**
     * Both overrides are empty, so lifeTicks and firedProjectile are neither written nor read, and
     * a reloaded clone starts again from 0 and false.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
    }

    /**
     * Four keyframe keys map to clone sounds, played at the clone's position at volume 3 only when
     * the level's f_46443_ flag is set; unknown keys are ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "teleport_in":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_TELEPORT_IN.get(), SoundSource.HOSTILE, 3.0f, 1.0f, false);
                    break;
                case "beam_attack":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_BEAM_ATTACK.get(), SoundSource.HOSTILE, 3.0f, 1.0f, false);
                    break;
                case "beam_loop":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_BEAM_LOOP.get(), SoundSource.HOSTILE, 3.0f, 1.0f, false);
                    break;
                case "teleport_out":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_VISAGE_TELEPORT_OUT.get(), SoundSource.HOSTILE, 3.0f, 1.0f, false);
                    break;
            }
        }
    }

    /**
     * Wraps the yaw with m_14177_ and shifts a negative result into 0 to 360. Each 90-degree
     * sector centred on 0, 90, 180 or 270 then snaps to its centre. For example, -100 becomes 260
     * and snaps to 270, 44.9 snaps to 0, 45 snaps to 90 and 315 snaps to 0.
     */
    public void snapToNearestCardinal() {
        float yaw = Mth.m_14177_(this.m_146908_());
        if (yaw < 0) {
            yaw += 360.0F;
        }

        float snapped;
        if (yaw >= 315.0F || yaw < 45.0F) {
            snapped = 0.0F;
        } else if (yaw < 135.0F) {
            snapped = 90.0F;
        } else if (yaw < 225.0F) {
            snapped = 180.0F;
        } else {
            snapped = 270.0F;
        }

        // Every rotation setter and field here gets the same value, and m_19915_ also receives 0.0
        // as its second value, so no rotation keeps the old angle.
        this.m_146922_(snapped);
        this.m_5616_(snapped);
        this.m_5618_(snapped);
        this.f_19859_ = snapped;
        this.f_20886_ = snapped;
        this.f_20884_ = snapped;
        this.m_19915_(snapped, 0.0F);
    }

    // Lobs eyes into a square zone in front of the clone
    private void spawnProjectiles() {
        Level level = this.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        RandomSource random = this.m_217043_();

        // 0.017453292 is π/180. The facing vector (-sin, 0, cos) scaled by 10 gives the zone
        // centre; for example, yaw 0 gives (0,0,1), so the centre lies 10 blocks along +z.
        float yawRad = this.m_146908_() * 0.017453292F;
        Vec3 forward = new Vec3(-Mth.m_14031_(yawRad), 0.0, Mth.m_14089_(yawRad)).m_82541_();
        double forwardDistance = 10.0;
        Vec3 zoneCenter = this.m_20182_().m_82549_(forward.m_82490_(forwardDistance));

        // Ten eyes, each aimed at its own random point: m_188500_ minus 0.5, times 8, gives an
        // offset from -4 up to just under 4.
        for (int i = 0; i < 10; i++) {
            double offsetX = (random.m_188500_() - 0.5) * FIRE_ZONE_RADIUS * 2.0;
            double offsetZ = (random.m_188500_() - 0.5) * FIRE_ZONE_RADIUS * 2.0;
            double desiredX = zoneCenter.f_82479_ + offsetX;
            double desiredZ = zoneCenter.f_82481_ + offsetZ;

            // Ground height at that point, searched from the clone's y with 25 passed as the
            // limit.
            double groundY = DungeonsUtilities.findGround(level, desiredX, this.m_20186_(), desiredZ, 25);

            double dx = desiredX - this.m_20185_();
            double dz = desiredZ - this.m_20189_();
            double horizontalDist = Math.sqrt(dx * dx + dz * dz);
            // Speed and arc both grow with horizontal distance. For example, a point 10 blocks
            // away gives speed 0.75 and arc 9, so the eye is aimed 9 blocks above the ground
            // point, which lobs it.
            double speed = 0.5 + (horizontalDist / 40.0);
            double arc = horizontalDist * 0.9;
            double dy = groundY - this.m_20188_() + arc;

            Vec3 dir = new Vec3(dx, dy, dz).m_82541_();
            EyeOfLaserEntity eye = new EyeOfLaserEntity(level, this);
            // Launched from m_20188_, the same height dy is measured from, so the aim matches the
            // starting point.
            eye.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            eye.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float)speed, 18.0f);
            eye.m_5496_(DungeonsSounds.EYE_OF_ENDER_SPAWN.get(), 2.0f, 0.0f);
            level.m_7967_(eye);
        }
    }
}
