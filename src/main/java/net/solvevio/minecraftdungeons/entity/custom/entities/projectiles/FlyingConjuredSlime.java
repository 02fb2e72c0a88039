/*
 * Throws a conjured slime that falls under its own gravity and, once it touches the ground, turns
 * into a ConjuredSlimeEntity where it lands. Each tick it faces its velocity, and while airborne
 * it adds downward speed and moves itself. On landing, spawnSlime builds the slime and copies the
 * optional tag and the owning mob's current target onto it. It then adds the slime to the level,
 * plays a sound, sends splat particles and discards this entity. It ignores damage, cannot be
 * targeted, and is removed after 400 ticks even if it never lands.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FlyingConjuredSlime extends Projectile implements GeoAnimatable {
    private int lifeTicks;
    /**
     * Set at the start of spawnSlime, so further ground ticks cannot create a second slime.
     */
    private boolean hasLanded = false;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Optional tag copied onto the spawned slime; it stays null with the level-only constructor,
     * and then no tag is added.
     */
    private String tag;

    public FlyingConjuredSlime(EntityType<? extends FlyingConjuredSlime> type, Level level) {
        super(type, level);
    }

    /**
     * Records the owner so spawnSlime can pass the owner's target to the slime; this constructor
     * sets no velocity.
     */
    public FlyingConjuredSlime(Level level, LivingEntity owner, String tag) {
        super(DungeonsEntities.FLYING_CONJURED_SLIME.get(), level);
        this.m_5602_(owner);
        this.tag = tag;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }
    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "rotate", 0, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<FlyingConjuredSlime> state) {
        state.getController().setAnimation(
                RawAnimation.begin().then("animation.conjured_slime.falling",
                        Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        return this.f_19797_;
    }
    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 0.0001) {
            float yaw = (float)(Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float)(Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            this.m_146926_(-pitch);
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        // Discarding does not end this tick: the landing check below still runs, so a slime can
        // still spawn on the tick the lifetime runs out.
        if (++lifeTicks > 400) {
            this.m_146870_();
        }
        if (!hasLanded) {
            if (this.m_20096_()) {
                this.spawnSlime();
            } else {
                // Gravity and movement are done here: each airborne tick adds -0.09 to vertical
                // speed (from rest: -0.09, -0.18, -0.27 over three ticks), then the entity moves
                // by that motion, which also updates the ground flag checked next tick.
                this.m_20256_(motion.m_82520_(0.0, -0.09, 0.0));
                this.m_6478_(MoverType.SELF, this.m_20184_());
            }
        }
    }

    private void spawnSlime() {
        // Repeats the one-shot guard so a direct call cannot spawn twice either.
        if (hasLanded)
            return;
        hasLanded = true;

        ConjuredSlimeEntity slime = new ConjuredSlimeEntity(
                DungeonsEntities.CONJURED_SLIME.get(),
                this.m_9236_()
        );
        // The slime starts at this entity's current position before it is added to the level.
        slime.m_20219_(this.m_20182_());
        if(tag != null)
            slime.m_20049_(tag);
        // Only a Mob owner with a current target passes that target on; any other owner leaves the
        // slime's target unset here.
        if (this.m_19749_() != null && this.m_19749_() instanceof Mob mob
            && mob.m_5448_() != null)
            slime.m_6710_(mob.m_5448_());

        m_9236_().m_7967_(slime);

        slime.m_5496_(SoundEvents.f_12388_, 0.0f, 1.0f);
        // Particles go out through the server level so clients see the 25-particle splat; a
        // client-side copy sends none.
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(DungeonsParticles.CONJURED_SLIME_SPLAT.get(),
                    m_20185_(), m_20186_(), m_20189_(),
                    25,
                    0, 0, 0, 0.75f);
        }

        // Discarded after the slime is added, so the falling projectile is replaced by the slime.
        this.m_146870_();
    }
}
