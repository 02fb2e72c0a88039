/*
 * A summon entity with a timed life driven by lifeTicks. m_8119_ advances the counter and triggers
 * the activate animation on its first call. It runs the aura between REGENERATION_AURA_BEGIN and
 * REGENERATION_AURA_END, switches to the fall animation when that window closes, and calls
 * m_146870_ from LIFE_END on. During the aura, spawnParticles runs on every call, while healAllies
 * runs only when the level's m_5776_() is false and f_19797_ is a multiple of 20. The
 * mainController plays only triggered animations, and its sound keyframes produce the activate
 * sound only where the level's f_46443_ is true.
 */
package net.solvevio.minecraftdungeons.entity.custom.artifacts;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class TotemOfRegeneration extends AbstractSummonEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Counts calls to m_8119_. It is incremented before any phase check, so the first call sees 1
     * and the phase bounds below are compared against 1-based counts.
     */
    private int lifeTicks = 0;

    /**
     * The aura window is half-open: it covers lifeTicks 20 through 209, which is 190 calls. The
     * fall animation starts exactly at 210, leaving 30 more calls before LIFE_END.
     */
    private static final int REGENERATION_AURA_BEGIN = 20;
    private static final int REGENERATION_AURA_END = 210;
    private static final int LIFE_END = 240; // 12 seconds total


    public TotemOfRegeneration(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes(){
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0)
                .m_22268_(Attributes.f_22281_, 0)
                .m_22268_(Attributes.f_22284_, 50.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    }


    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The state handler always returns CONTINUE without setting an animation, so this
        // controller shows only what triggerAnim starts, and a transition length of 0 switches
        // between triggered animations without blending. activate plays once and then repeats the
        // loop animation until m_8119_ stops it.
        AnimationController<TotemOfRegeneration> main = new AnimationController<>(this, "mainController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("activate", RawAnimation.begin().thenPlay("animation.totem_of_regeneration.activate").thenLoop("animation.totem_of_regeneration.loop"))
                .triggerableAnim("fall", RawAnimation.begin().then("animation.totem_of_regeneration.fall", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(main);
    }

    /**
     * Null keys return early, and any key other than activate is ignored.
     */
    private void onSoundKeyframe(SoundKeyframeEvent<TotemOfRegeneration> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // The sound is played through m_7785_ at the entity's position, and only when the level's
        // f_46443_ is true.
        if (this.m_9236_().f_46443_) {
            if (key.equals("activate")) {
                this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.TOTEM_OF_REGENERATION_ACTIVATE.get(), SoundSource.BLOCKS,
                        2.0F, 1.0F, false);
            }
        }
    }



    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }


    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12326_;
    }

    protected SoundEvent m_5592_() {
        return DungeonsSounds.RESONANCE_CRYSTAL_DEACTIVATE.get();
    }

    /**
     * Returns false for every source and amount.
     */
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return false;
    }

    public boolean m_6128_() {
        return true;
    }


    public void m_8119_() {
        super.m_8119_();
        // Incremented after super.m_8119_(), so every check below sees this call's count.
        lifeTicks++;

        // Checked with == so the activate animation is triggered only once, on the first call.
        if (lifeTicks == 1) {
            triggerAnim("mainController", "activate");
        }

        if (lifeTicks >= REGENERATION_AURA_BEGIN && lifeTicks < REGENERATION_AURA_END) {

            spawnParticles();
            // Particles spawn on every call in the window, but healing also needs f_19797_ to be a
            // multiple of 20. Heals are therefore spaced by that counter, not by lifeTicks.
            if (!this.m_9236_().m_5776_() && this.f_19797_ % 20 == 0) {
                healAllies();
            }
        }

        if (lifeTicks == REGENERATION_AURA_END) {
            // Stopping the looping activate animation first ends it before fall is triggered on
            // the same controller.
            stopTriggeredAnimation("mainController", "activate");
            triggerAnim("mainController", "fall");
        }

        // Using >= rather than == means m_146870_ is also called on any later call, not just at
        // 240.
        if (lifeTicks >= LIFE_END) {
            this.m_146870_();
        }

    }

    /**
     * Gathers living entities in a 7 by 7 box that runs from the entity's Y up to Y+2. It keeps
     * Players and AbstractSummonEntity instances other than itself for which m_6084_() is true,
     * then heals each one within the radius by 2 through m_5634_.
     */
    private void healAllies() {
        double radius = 3.5;
        AABB box = new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + 2.0, this.m_20189_() + radius);

        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, box,
                target -> target != this && target.m_6084_() && (target instanceof Player || target instanceof AbstractSummonEntity));

        for (LivingEntity e : targets) {
            double distSq = e.m_20280_(this);
            // The box is square, so this check of m_20280_ against 12.25 trims it to a circle. For
            // example, a target whose value is 13.0 is inside the box but is skipped.
            if (distSq <= radius * radius) {
                e.m_5634_(2);
                // The pattern match both guards and casts, because m_8767_ belongs to ServerLevel.
                // On any other Level the heal still happens, but without particles.
                if (this.m_9236_() instanceof ServerLevel level) {
                    level.m_8767_(
                            ParticleTypes.f_123750_,
                            e.m_20185_(), e.m_20186_(), e.m_20189_(),
                            10, 0.2, 1.0, 0.2, 0.4
                    );
                }
            }
        }
    }

    /**
     * Samples five random points across the square around the position. For each point within 3.5
     * horizontally, it emits a REGENERATION_EFFECT particle at the entity's height, so one call
     * emits between zero and five particles.
     */
    private void spawnParticles() {
        double radius = 3.5;
        AABB box = new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + 2.0, this.m_20189_() + radius);

        Vec3 center = this.m_20182_();

        int count = 5;
        for (int i = 0; i < count; i++) {
            double x = Mth.m_14139_(this.f_19796_.m_188500_(), center.f_82479_ - radius, center.f_82479_ + radius);
            double z = Mth.m_14139_(this.f_19796_.m_188500_(), center.f_82481_ - radius, center.f_82481_ + radius);
            double dx = x - center.f_82479_;
            double dz = z - center.f_82481_;
            if (dx * dx + dz * dz <= radius * radius) {
                this.m_9236_().m_7106_(
                        DungeonsParticles.REGENERATION_EFFECT.get(),
                        x, center.f_82480_, z,
                        0.0, 1.0, 0.0
                );
            }
        }
    }
}
