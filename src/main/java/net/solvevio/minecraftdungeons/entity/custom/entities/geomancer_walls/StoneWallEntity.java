/*
 * A stationary wall entity with the same shape, targeting goals, ownership handling and damage
 * handling as the explosive wall, but with nothing damaging. It counts to WALL_MAX_TICKS and then
 * calls m_146870_. m_6469_ only plays a hit sound and returns false. Sound keyframes of its spawn
 * animation play three sounds under SoundSource.HOSTILE. The owner is stored as a UUID under
 * "Owner" with a cached reference that getOwner refreshes through the ServerLevel.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls;

import java.util.UUID;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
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

public class StoneWallEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private int wallCountdown = 0;
    /**
     * Compared with ==, so m_146870_ is called exactly once, on the 140th call of m_8119_.
     */
    private static final int WALL_MAX_TICKS = 140;

    @Nullable private UUID ownerUUID;
    @Nullable private LivingEntity cachedOwner;

    public StoneWallEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }


    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 100.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks; the spawn animation plays only when triggered in m_8119_, and its
        // sound keyframes go to onSoundKeyframe.
        AnimationController<StoneWallEntity> controller = new AnimationController<>(this, "controller", 0, state -> PlayState.CONTINUE).triggerableAnim("spawn",
                RawAnimation.begin().then("animation.stone_wall.spawn", Animation.LoopType.PLAY_ONCE)
            ).setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(controller);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Triggers once, when f_19797_ is 1, after super.m_8119_ has run.
        if(this.f_19797_ == 1) {
            triggerAnim("controller", "spawn");
        }

        this.wallCountdown++;

        if(this.wallCountdown == WALL_MAX_TICKS) {
            this.m_146870_();
        }
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override public @NotNull EntityDimensions m_6972_(Pose pose) {
        // The same 1.0 by 3.15 size is returned for every pose.
        return EntityDimensions.m_20398_(1.0F, 3.15F);
    }

    @Override public boolean m_5829_() {
        return true;
    }

    @Override public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override public boolean m_6128_() {
        return true;
    }

    /**
     * Every call plays the hit sound and returns false, whatever the source or amount.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        this.m_5496_(DungeonsSounds.STONE_WALL_HIT.get(), 1.25f, 1f);
        return false;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();

        if (key == null) {
            return;
        } if(this.m_9236_().f_46443_) {
            switch (key) {
                case "earth_erupt" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.STONE_WALL_ERUPT.get(), SoundSource.HOSTILE, 1.25f, 1f, false);
                case "wall_spawn" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.STONE_WALL_SPAWN.get(), SoundSource.HOSTILE, 1.25f, 1f, false);
                case "wall_disappear" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.STONE_WALL_DISAPPEAR.get(), SoundSource.HOSTILE, 1.25f, 1f, false);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only a set owner is written, so reading a tag without "Owner" leaves ownerUUID null.
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Restores only the UUID; cachedOwner stays null until getOwner looks the entity up.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    public void setOwner(@Nullable LivingEntity owner) {
        // Keeps the UUID and cached reference in step; null clears both.
        this.cachedOwner = owner;
        this.ownerUUID = owner != null ? owner.m_20148_() : null;
    }

    // Falls back to looking the owner up by UUID, e.g. after the wall was reloaded
    public @Nullable LivingEntity getOwner() {
        // If m_213877_ reports true for the cached entity, the code falls through to the UUID
        // lookup instead.
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null) {
            // Resolution needs a ServerLevel; in any other level an uncached owner yields null.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Entity entity = serverLevel.m_8791_(ownerUUID);
                if (entity instanceof LivingEntity living) {
                    // Caches the resolved entity so later calls avoid the lookup.
                    cachedOwner = living;
                    return living;
                }
            }
        }

        return null;
    }
}
