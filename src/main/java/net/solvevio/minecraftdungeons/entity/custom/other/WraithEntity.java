/*
 * A GeckoLib monster whose combat is left to WraithAttackGoal. Its attack controller offers summon
 * and teleport animations that can be triggered by name. The movement predicate records in
 * isMoving whether the entity is moving, and the tick reads that flag to play a fly sound on about
 * half the ticks. The idle-sound hook plays the idle sound itself at a raised volume and returns
 * null.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.WraithAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class WraithEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Written only by the animation predicate, so it stays false wherever that predicate does not
     * run.
     */
    private boolean isMoving = false;

    public WraithEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // Shares priority 1 with FloatGoal; it is the priority, not the order of registration,
        // that ranks it above the stroll goal at 3.
        this.f_21345_.m_25352_(1, new WraithAttackGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[]{}));
    }

    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        // The predicate only returns CONTINUE, so "summon_fires", "teleport_out" and "teleport_in"
        // play only when triggered under "attackController" with these exact keys.
        AnimationController<WraithEntity> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("summon_fires", RawAnimation.begin().then("animation.wraith.summon_fires", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_out", RawAnimation.begin().then("animation.wraith.teleport_out", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_in", RawAnimation.begin().then("animation.wraith.teleport_in", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
    }

    /**
     * Sets isMoving as a side effect of choosing the animation. Both paths that are not moving
     * clear it and pick the same idle loop.
     */
    private PlayState predicate(AnimationState<WraithEntity> state) {
        if (state.isMoving()) {
            this.isMoving = true;
            state.getController().setAnimation(RawAnimation.begin().then("animation.wraith.fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (this.m_21224_()) {
            this.isMoving = false;
            state.getController().setAnimation(RawAnimation.begin().then("animation.wraith.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        this.isMoving = false;
        state.getController().setAnimation(RawAnimation.begin().then("animation.wraith.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.isMoving) {
            // Play the fly sound on roughly half of the ticks. The flag is set only where the
            // wraith is drawn, on the client, so the sound is played there, for this client alone.
            if (this.m_217043_().m_188499_()) {
                // Volume 2.0 and pitch 1.0. The source category comes from m_5720_.
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.WRAITH_FLY.get(), this.m_5720_(), 2.0F, 1.0F, false);
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {

        // Plays the idle sound here at volume 2.0 and returns null, so the caller receives no
        // sound event to play a second time.
        this.m_5496_(DungeonsSounds.WRAITH_IDLE.get(), 2.0F, 1.0F);
        return null;
    }

    @NotNull
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.WRAITH_HURT.get();
    }

    @NotNull
    protected SoundEvent m_5592_() {
        return DungeonsSounds.WRAITH_DEATH.get();
    }
    @Override
    public @NotNull MobType m_6336_() {
        return MobType.f_21641_;
    }
}
