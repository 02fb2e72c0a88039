/*
 * A fang that waits out a synced countdown and then snaps. Each call to m_8119_ lowers the
 * countdown by one. It plays a sound at 0 and -1, damages living entities in its own bounding box
 * at -8, and removes itself at -15. The countdown also picks the animation: invisible while it is
 * positive, then a once-only snap. Damage goes through dealDamageTo, which resolves the owner
 * lazily from a saved UUID, skips the owner and its allies, and applies corruption when a hit
 * lands.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class CorruptedFangEntity extends Entity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Only written to and read from the tag; the countdown that m_8119_ uses is DATA_WARMUP.
     */
    private int warmupDelay;
    private @Nullable LivingEntity owner;
    /**
     * Lets the owner be found again when the owner reference is null, such as after loading.
     */
    private @Nullable UUID ownerUUID;
    private boolean canIgnoreIFrames = false;

    /**
     * Synced so the animation controller sees the same countdown; it starts at 0.
     */
    private static final EntityDataAccessor<Integer> DATA_WARMUP = SynchedEntityData.m_135353_(CorruptedFangEntity.class, EntityDataSerializers.f_135028_);

    public CorruptedFangEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public CorruptedFangEntity(Level pLevel, double pX, double pY, double pZ, float pYRot, int pWarmupDelay, LivingEntity owner) {
        this(DungeonsEntities.CORRUPTED_FANG.get(), pLevel);
        this.setWarmupDelay(pWarmupDelay);
        this.owner = owner;
        this.f_19811_ = true;
        // pYRot is taken in radians; 57.295776 is the number of degrees per radian.
        this.m_146922_(pYRot * 57.295776F);
        this.m_6034_(pX, pY, pZ);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_WARMUP, 0);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        this.warmupDelay = pCompound.m_128451_("WarmupDelay");
        this.canIgnoreIFrames = pCompound.m_128471_("CanIgnoreIFrames");
        // Read only when the tag holds an OwnerUUID entry.
        if (pCompound.m_128403_("OwnerUUID")) ownerUUID = pCompound.m_128342_("OwnerUUID");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("WarmupDelay", this.warmupDelay);
        pCompound.m_128379_("CanIgnoreIFrames", this.canIgnoreIFrames);
        if (this.ownerUUID != null) {
            pCompound.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    private void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    private LivingEntity getOwner() {
        // The lookup runs only on a ServerLevel. A match that is not a LivingEntity leaves owner
        // null, so the lookup repeats on the next call.
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }

        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Example: a warmup of 5 gives i = 4, 3 and so on. The sound plays on calls 5 and 6,
        // damage on call 13 and removal on call 20. A warmup of 0 starts at -1 and plays the sound
        // only once.
        int i = this.getWarmupDelay() - 1;
        this.setWarmupDelay(i);
        if (i == 0 || i == -1) {
            this.m_5496_(SoundEvents.f_11865_, 1.0F, this.f_19796_.m_188501_() * 0.2F + 0.85F);
        }

        if (i == -8) {
            // Runs on one call only, since i passes -8 a single time.
            for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                this.dealDamageTo(entity);
            }
        }
        if (i <= -15) this.m_146870_();
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<CorruptedFangEntity>(this, "main", 0, state -> {
            // A positive countdown keeps the fang hidden; at 0 or below, the snap plays once.
            if (this.getWarmupDelay() > 0) {
                state.getController().setAnimation(RawAnimation.begin().then("animation.corrupted_fang.invisible", Animation.LoopType.LOOP));
            } else {
                state.getController().setAnimation(RawAnimation.begin().then("animation.corrupted_fang.snap", Animation.LoopType.PLAY_ONCE));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private void dealDamageTo(LivingEntity pTarget) {
        LivingEntity livingentity = this.getOwner();
        // an Arch-Illager's fangs spare illagers and redstone golems
        if (pTarget.m_6084_() && !pTarget.m_20147_() && pTarget != livingentity
                && (!(livingentity instanceof ArchIllagerEntity)
                || !(pTarget instanceof AbstractIllager) && !(pTarget instanceof RedstoneGolemEntity))) {
            // Without an owner, the hit uses the ownerless source and no ally check is made.
            if (livingentity == null) {
                if (this.canIgnoreIFrames()) pTarget.f_19802_ = 0;
                boolean hurt = pTarget.m_6469_(this.m_269291_().m_269425_(), 9.0F);
                // Corruption, 20 * 4 = 80 in duration with amplifier 1, is added only when the
                // hurt call returned true.
                if (hurt) pTarget.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 20 * 4, 1));
            } else {
                // Allies of the owner return before any cooldown reset, so their cooldown is left
                // alone.
                if (livingentity.m_7307_(pTarget)) {
                    return;
                }
                // Cleared right before the hit so that a recent hit on the target does not block
                // this one.
                if (this.canIgnoreIFrames()) pTarget.f_19802_ = 0;
                // The damage source is built from both the fang and its owner.
                boolean hurt = pTarget.m_6469_(this.m_269291_().m_269104_(this, livingentity), 9.0F);
                if (hurt) pTarget.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 20 * 4, 1));
            }

        }
    }

    public int getWarmupDelay() {
        return this.f_19804_.m_135370_(DATA_WARMUP);
    }

    public void setWarmupDelay(int pWarmupDelay) {
        this.f_19804_.m_135381_(DATA_WARMUP, pWarmupDelay);
    }

    public void setCanIgnoreIFrames(boolean canIgnoreIFrames) {
        this.canIgnoreIFrames = canIgnoreIFrames;
    }

    public boolean canIgnoreIFrames() {
        return this.canIgnoreIFrames;
    }
}
