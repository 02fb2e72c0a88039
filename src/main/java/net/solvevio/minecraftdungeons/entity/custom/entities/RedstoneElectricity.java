/*
 * Carries out a delayed electric strike. A synced warmup counter is decremented on each m_8119_
 * call. Spark sounds play when the counter reaches 0 and -1. At exactly 0 the entity emits
 * particles and passes every living entity in its bounding box to dealDamageTo, and it discards
 * itself once the counter falls to -3. The owner is kept both as a live reference and as a UUID,
 * and getOwner rebuilds the reference from the UUID on the server. The GeckoLib controller reads
 * the same synced counter to switch from an invisible loop to the snap animation.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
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

public class RedstoneElectricity extends Entity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private int warmupDelay;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /**
     * When this is true, dealDamageTo sets the target's f_19802_ to 0 before damaging it. The flag
     * is saved to and loaded from NBT.
     */
    private boolean canIgnoreIFrames = false;

    /**
     * Synced data slot for the countdown, given a default of 0 in m_8097_. Because it is synced,
     * the animation predicate on clients sees the value that the server decrements.
     */
    private static final EntityDataAccessor<Integer> DATA_WARMUP = SynchedEntityData.m_135353_(RedstoneElectricity.class, EntityDataSerializers.f_135028_);

    public RedstoneElectricity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    // yRot is given in radians
    public RedstoneElectricity(Level pLevel, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
        this(DungeonsEntities.REDSTONE_ELECTRICITY.get(), pLevel);
        this.setWarmupDelay(warmupDelay);
        this.owner = owner;
        this.f_19811_ = true;
        // Converts the radian angle to degrees before passing it on; for example, π/2 becomes 90.
        this.m_146922_(yRot * (180F / (float)Math.PI));
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_WARMUP, 0);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        this.warmupDelay = pCompound.m_128451_("WarmupDelay");
        this.canIgnoreIFrames = pCompound.m_128471_("CanIgnoreIFrames");
        // OwnerUUID is optional in NBT. When it is absent, ownerUUID keeps whatever value it
        // already had.
        if (pCompound.m_128403_("OwnerUUID")) {
            this.ownerUUID = pCompound.m_128342_("OwnerUUID");
        }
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
        // The lookup only happens on the server and only while no live reference is cached. If the
        // UUID matches nothing, or matches an entity that is not living, owner stays null and null
        // is returned.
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

        // Writes the decremented value back to the synced slot on each call. Example: a warmup of
        // 4 gives delays 3, 2, 1, then 0 (the strike), then -1, -2, -3 (discard), so the strike
        // lands on the fourth call and the entity lasts seven calls.
        int delay = this.getWarmupDelay() - 1;
        this.setWarmupDelay(delay);

        // The sounds play on two consecutive calls. With a starting warmup of 0, the first call
        // yields -1, so only one round of sounds plays and the strike is skipped.
        if (delay == 0 || delay == -1) {
            this.m_5496_(DungeonsSounds.ELECTRIC_SPARKS.get(), 0.5F, 0.75F);
            this.m_5496_(DungeonsSounds.HEAVY_SPARKS.get(), 0.2F, 0.75F);
        }
        if (delay == 0) {
            // Four bursts of 10 particles each, spread 0.4 on every axis, are sent from the
            // server. The m_7106_ call after this block runs on whichever side executes this
            // method.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(DustParticleOptions.f_123656_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.4, 0.4, 0.4, 1.0);
                serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.4, 0.4, 0.4, 0.0);
                serverLevel.m_8767_(DustParticleOptions.f_123656_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.4, 0.4, 0.4, 1.0);
                serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.4, 0.4, 0.4, 0.0);
            }

            this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 1.0, 0.0);

            // Damage is applied only on the strike call, to each living entity found in this
            // entity's bounding box.
            for (LivingEntity livingentity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                this.dealDamageTo(livingentity);
            }
        }
        // Using <= rather than == also removes an entity on its first call if its countdown
        // started at -2 or lower.
        if (delay <= -3) {
            this.m_146870_();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<RedstoneElectricity>(this, "main", 0, state -> {
            // Reads the synced counter, so clients switch from the invisible loop to the snap
            // animation on the call where the counter reaches 0.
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
        return cache;
    }

    /**
     * Besides the rule in the comment below, the owner itself is never hit. An ownerless strike
     * uses a damage source with no attacker, while an owned one credits both this entity and its
     * owner. Both paths deal 15 damage and call m_20254_(5).
     */
    private void dealDamageTo(LivingEntity pTarget) {
        LivingEntity livingentity = this.getOwner();
        // Electricity from an Arch-Illager spares illagers and redstone golems
        if (pTarget.m_6084_() && !pTarget.m_20147_() && pTarget != livingentity
                && (!(livingentity instanceof ArchIllagerEntity)
                || !(pTarget instanceof AbstractIllager) && !(pTarget instanceof RedstoneGolemEntity))) {
            if (livingentity == null) {
                if (canIgnoreIFrames()) {
                    pTarget.f_19802_ = 0;
                }
                pTarget.m_6469_(this.m_269291_().m_269425_(), 15.0F);
                pTarget.m_20254_(5);
            } else {
                // Targets for which the owner's m_7307_ returns true are left untouched. The
                // method returns before the f_19802_ reset, so those targets keep their current
                // value.
                if (livingentity.m_7307_(pTarget)) {
                    return;
                }
                if (canIgnoreIFrames()) {
                    pTarget.f_19802_ = 0;
                }
                pTarget.m_6469_(this.m_269291_().m_269104_(this, livingentity), 15.0F);
                pTarget.m_20254_(5);
            }
        }
    }

    /**
     * Reads the synced slot, which m_8119_ and the animation predicate use, not the warmupDelay
     * field.
     */
    public int getWarmupDelay() {
        return this.f_19804_.m_135370_(DATA_WARMUP);
    }

    public void setWarmupDelay(int warmupDelay) {
        this.f_19804_.m_135381_(DATA_WARMUP, warmupDelay);
    }

    public void setCanIgnoreIFrames(boolean canIgnoreIFrames) {
        this.canIgnoreIFrames = canIgnoreIFrames;
    }

    public boolean canIgnoreIFrames() {
        return this.canIgnoreIFrames;
    }
}
