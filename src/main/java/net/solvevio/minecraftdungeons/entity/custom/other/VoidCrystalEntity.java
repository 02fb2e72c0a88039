/*
 * A stationary, GeckoLib-animated monster that is hurt by only one damage type and is bound to an
 * owner that other code supplies. On the server it removes itself on any tick where it has no
 * owner. The owner is neither saved nor synced here, so it must be set before the crystal's first
 * server tick. The spawn animation fires on tick 1. Once setShouldDespawn(true) is called, the
 * despawn animation plays and the entity is discarded 20 ticks later. faceEntity turns it toward a
 * target in the horizontal plane.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class VoidCrystalEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Plain reference. A null value gets the crystal discarded on the next server tick.
     */
    private LivingEntity owner;
    private boolean shouldDespawn = false;
    /**
     * Counts ticks only while shouldDespawn is true. It is never reset, so clearing and setting
     * the flag again resumes the count rather than restarting it.
     */
    private int despawnTicks = 0;

    public VoidCrystalEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 200.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D).m_22265_();
    }

    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No transition and a CONTINUE-only predicate, so only triggered animations run.
        // HOLD_ON_LAST_FRAME keeps the final spawn or despawn pose on screen after it ends.
        AnimationController<VoidCrystalEntity> mainController = new AnimationController<>(this, "mainController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.void_crystal.spawn", Animation.LoopType.HOLD_ON_LAST_FRAME))
                .triggerableAnim("despawn", RawAnimation.begin().then("animation.void_crystal.despawn", Animation.LoopType.HOLD_ON_LAST_FRAME));

        controllers.add(mainController);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Only sources of the one listed damage type get through to normal handling. Every other
        // source returns false and changes nothing.
        if (pSource.m_276093_(DamageTypes.f_286979_))
            return super.m_6469_(pSource, pAmount);
        return false;
    }

    @Override
    protected void m_6153_() {
        // Removes the entity on the server as soon as the death counter reaches 1, that is on the
        // first death tick, with no lingering death phase.
        ++this.f_20919_;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public boolean m_6128_() {
        return true;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    public void setShouldDespawn(boolean despawn) {
        this.shouldDespawn = despawn;
    }

    public boolean shouldDespawn() {
        return this.shouldDespawn;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (getOwner() == null && !m_9236_().m_5776_()) {
            this.m_146870_();
        }
        // Fires the spawn animation once, when f_19797_ equals 1.
        if(this.f_19797_ == 1){
            this.triggerAnim("mainController", "spawn");
        }
        if(this.shouldDespawn) {
            this.despawnTicks++;
            // Tick 1 of despawning starts the animation on both sides. At tick 20, about one
            // second, the server discards the entity, giving the animation time to play.
            if (this.despawnTicks == 1)
                this.triggerAnim("mainController", "despawn");
            if (this.despawnTicks == 20 && !m_9236_().m_5776_())
                this.m_146870_();
        }
    }

    public void faceEntity(LivingEntity target) {
        if (target == null) return;

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // Converts atan2(dz, dx) from radians to degrees and subtracts 90. A target along +x gives
        // 0 - 90 = -90, and a target along +z gives 90 - 90 = 0.
        float yaw = (float)(Mth.m_14136_(dz, dx) * (double)(180F / Mth.PI)) - 90.0F;

        this.m_146922_(yaw);
        // Writes the same angle into both extra fields so that every rotation the entity keeps
        // matches the new yaw.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }
}
