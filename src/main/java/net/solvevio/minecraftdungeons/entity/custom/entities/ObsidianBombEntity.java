/*
 * A bomb entity built on AbstractTickingBomb that supplies its timer, radius and damage values,
 * starts its detonation animation with a matching sound, and adds its own effects when it
 * explodes. explode runs the base explosion first. For staff summons, or bombs owned by an
 * ObsidianMonstrosityEntity, it then leaves a lingering DungeonsAreaEffectCloud. It plays louder
 * or quieter sounds depending on m_20067_(). Last, it spawns an AreaOfEffectEntity sized by
 * ExplosionRadius() and given DamageAmount(). The staff flag is plain state, set through
 * setObsidianStaffSummon and read in explode.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractTickingBomb;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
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
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class ObsidianBombEntity extends AbstractTickingBomb implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean isObsidianStaffSummon = false;
    public ObsidianBombEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    public float BombTimer(){
        return 60;
    }

    /**
     * explode also reads this value as the radius of the AreaOfEffectEntity, so 3 sizes that area.
     */
    public float ExplosionRadius(){
        return 3;
    }

    public float DamageAmount(){
        return 20;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The trigger named "spawn" plays the detonate animation; m_8119_ must use the same
        // controller and trigger names, and sound keyframes go to onSoundKeyframe.
        AnimationController<ObsidianBombEntity> bomb = new AnimationController<>(this, "controller", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.obsidian_bomb.detonate", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(bomb);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Fires once, when f_19797_ equals 1 after the base m_8119_ has run.
        if (this.f_19797_ == 1) {
            this.triggerAnim("controller", "spawn");
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        // Plays only when f_46443_ is set, the key is "tnt" and m_20067_() is false, at volume
        // 1.25 and pitch 0.7.
        if (this.m_9236_().f_46443_ && key.equals("tnt") && !this.m_20067_()) {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12512_, SoundSource.BLOCKS, 1.25f, 0.7f, false);
        }
    }

    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        // The same size is returned for every pose: 0.90 wide and 2.0 tall.
        return EntityDimensions.m_20398_(0.90F, 2.0F);
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    public boolean isPushedByFluid(FluidType type) { return false;}

    @Override
    public boolean m_6128_() {
        return true;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public boolean setObsidianStaffSummon(boolean isObsidianStaffSummon) {
        this.isObsidianStaffSummon = isObsidianStaffSummon;
        return isObsidianStaffSummon;
    }

    public boolean getIsObsidianStaffSummon() {
        return this.isObsidianStaffSummon;
    }

    public void explode() {
        // The base explode runs first, so its behaviour comes before the cloud, sounds and area
        // effect added here.
        super.explode();
        Level level = this.m_9236_();

        double EXPLOSION_RADIUS = this.ExplosionRadius();
        AABB AREA_OF_EFFECT = new AABB(
                this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS, this.m_20189_() - EXPLOSION_RADIUS,
                this.m_20185_() + EXPLOSION_RADIUS, this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS
        );
        // Either condition alone is enough. The cloud's owner is set only when getBombOwner() is
        // non-null, so a staff summon without an owner still leaves a cloud.
        if (this.getIsObsidianStaffSummon() || this.getBombOwner() instanceof ObsidianMonstrosityEntity) {
            DungeonsAreaEffectCloud cloud = new DungeonsAreaEffectCloud(level, this.m_20185_(), this.m_20186_(), this.m_20189_());
            cloud.m_19724_(ParticleTypes.f_123760_);
            if (this.getBombOwner() != null) {
                cloud.m_19718_(this.getBombOwner());
            }
            cloud.m_19734_(200);
            cloud.m_19712_(3.0F);
            cloud.setCustomEffect(new MobEffectInstance(MobEffects.f_19615_, 20, 1));
            level.m_7967_(cloud);
        }
        if (!this.m_20067_()) {
            // Pitch is 0 plus up to 0.3 at random, so a draw of 0.5 gives 0.15. When m_20067_() is
            // true, this sound drops to volume 0.05 and a second sound at 0.5 is added.
            this.m_5496_(SoundEvents.f_11913_, 1.5F, 0.0F + this.f_19796_.m_188501_() * 0.3F);
        } else {
            this.m_5496_(SoundEvents.f_11913_, 0.05F, 0.0F + this.f_19796_.m_188501_() * 0.3F);
            this.m_5496_(SoundEvents.f_11738_, 0.5F, 0.0F + this.f_19796_.m_188501_() * 0.3F);
        }
        List<Predicate<net.minecraft.world.entity.Entity>> excludedEntities = new ArrayList<>();
        // Skips the owner, any entity failing m_6084_(), and any whose m_19880_() contains the
        // "minecraftdungeons:spawned_for_obsidian_monstrosity" string.
        excludedEntities.add(entity -> entity == getBombOwner() || !entity.m_6084_() || entity.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity"));
        // Unlike the cloud, this area effect is spawned for every bomb, whatever its staff flag or
        // owner type.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(this.m_9236_(), (float) EXPLOSION_RADIUS, 0xCA00FF, 20, this.DamageAmount(), this.getBombOwner(), excludedEntities);
        aoe.m_20219_(this.m_20182_());
        this.m_9236_().m_7967_(aoe);
    }
}
