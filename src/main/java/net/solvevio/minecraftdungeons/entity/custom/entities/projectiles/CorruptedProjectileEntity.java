/*
 * A GeckoLib-animated projectile that, on striking an entity, deals 20 damage and, when that
 * lands, adds CORRUPTION with duration 100 at amplifier 2. It skips its owner, entities allied to
 * the owner, and mobs tagged as spawned by that owner. Entity hits go through m_5790_. m_6532_
 * ends the projectile only when f_46443_ is false, while m_8060_ ends it on every block hit. Each
 * m_8119_ call faces the projectile along its motion and ends it once lifeTicks passes 200.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CorruptedProjectileEntity extends AbstractHurtingProjectile implements GeoAnimatable {

    /**
     * Incremented once per m_8119_ call and compared against 200 there.
     */
    private int lifeTicks;

    public CorruptedProjectileEntity(EntityType<? extends CorruptedProjectileEntity> type, Level level) {
        super(type, level);
    }

    public CorruptedProjectileEntity(Level level, LivingEntity shooter, double dirX, double dirY, double dirZ) {
        // Uses the CORRUPTED_PROJECTILE type and passes the shooter and direction to the parent
        // constructor.
        super(DungeonsEntities.CORRUPTED_PROJECTILE.get(), shooter, dirX, dirY, dirZ, level);
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        // When the struck entity is the m_19749_ entity, m_146870_ runs, and the checks below
        // still follow.
        if (result.m_82443_() == m_19749_()) {
            this.m_146870_();
        }

        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = this.m_19749_();

            // Skip the owner and mobs tagged with the owner's uuid
            if (this.m_19749_() != null && target.m_19880_().stream().anyMatch(tags -> tags.contains("minecraftdungeons:spawned_by_wretched_wraith_" + owner.m_20148_())) || target == owner) {
                // By Java precedence this reads as (owner present and a tag matches) or target ==
                // owner, so the owner test holds even when m_19749_ is null. A tag matches when it
                // contains the prefix joined with the owner's m_20148_ value.
                this.m_146870_();
                return;
            }

            if (this.m_19749_() != null && target.m_7307_(this.m_19749_())) {
                // Targets for which m_7307_ holds against the owner are skipped the same way.
                this.m_146870_();
                return;
            }

            // Deal damage
            DamageSource source;
            // A living owner gives an m_269299_ source built with this projectile; any other
            // owner, null included, gives m_269425_.
            if (owner instanceof LivingEntity le) {
                source = this.m_269291_().m_269299_(this, le);
            } else {
                source = this.m_269291_().m_269425_();
            }
            // The effect below depends on this call returning true.
            boolean hurt = target.m_6469_(source, 20.0f);

            if (hurt && target instanceof LivingEntity target2) {
                // 5*20 gives a duration of 100 at amplifier 2, above the arch projectile's 60 and
                // 1.
                target2.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 5*20, 2));
            }

            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Runs after the super call, and only when f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        // Calls m_146870_ after the super call whatever the f_46443_ flag holds.
        this.m_146870_();
    }


    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The same method used above to deal damage; it returns false for every input, so this
        // projectile refuses all such calls.
        return false;
    }

    // --- GeckoLib ---
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named pulse, with 7 as its transition time.
        controllers.add(
                new AnimationController<>(this, "pulse", 7, this::pulsePredicate)
        );
    }

    private <T extends GeoAnimatable> PlayState pulsePredicate(AnimationState<T> state) {
        // Sets the looping animation on every call and always returns CONTINUE.
        state.getController().setAnimation(
                RawAnimation.begin().then("animation.corrupted_projectile.loop", Animation.LoopType.LOOP)
        );
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        // GeckoLib's animation clock reads f_19797_ directly.
        return this.f_19797_;
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 0.0001) { // prevent NaN on zero vector
            // Multiplying by 180/π turns radians into degrees; π/4 becomes 45.
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            // Pitch is negated before it is stored.
            this.m_146926_(-pitch);
            this.f_19859_ = this.m_146908_(); // keep smooth animation
            this.f_19860_ = this.m_146909_();
        }

        // custom tick system
        lifeTicks++;
        // The count rises after super.m_8119_, so m_146870_ runs on the 201st call.
        if (lifeTicks > 200) this.m_146870_();
    }

    @Override
    protected float m_6884_() {
        // Returns the fixed value 0.73 to the parent class.
        return 0.73F;
    }
}
