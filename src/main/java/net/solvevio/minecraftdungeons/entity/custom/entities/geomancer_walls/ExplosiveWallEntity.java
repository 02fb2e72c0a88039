/*
 * A stationary wall entity that counts up to BOMB_MAX_TICKS, then calls m_146870_ followed by
 * explode. explode hits every LivingEntity within 3 of its box, except the owner and Raider
 * instances, for 15 and pushes it backward horizontally. It then spawns an AreaOfEffectEntity with
 * the same exclusions and plays a sound. Incoming damage through m_6469_ only plays a hit sound.
 * The owner is kept as a UUID written under "Owner" plus a cached reference that getOwner
 * re-resolves through the ServerLevel.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

public class ExplosiveWallEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private int bombCountdown = 0;
    /**
     * Compared with ==, so explode runs exactly once, on the 85th call; later ticks pass 85 and
     * never match again.
     */
    private static final int BOMB_MAX_TICKS = 85;
    private static final float EXPLOSION_RADIUS = 3f;
    private static final float DAMAGE_AMOUNT = 15f;

    /**
     * Incremented only inside the f_46443_ branch of onSoundKeyframe and not saved to tags.
     */
    private int sparkCount = 0;

    @Nullable private UUID ownerUUID;
    /**
     * Reference kept beside ownerUUID; getOwner replaces it when it is null or m_213877_ returns
     * true.
     */
    @Nullable private LivingEntity cachedOwner;

    public ExplosiveWallEntity(EntityType<? extends Monster> entityType, Level level) {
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
        // Zero transition ticks; spawn plays only when triggered, and its sound keyframes are
        // routed to onSoundKeyframe.
        AnimationController<ExplosiveWallEntity> controller = new AnimationController<>(this, "controller", 0, state -> PlayState.CONTINUE).triggerableAnim("spawn",
                RawAnimation.begin().then("animation.explosive_wall.spawn", Animation.LoopType.PLAY_ONCE)
            ).setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(controller);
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
        // Only the UUID is restored; cachedOwner stays null until getOwner resolves it.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(this.f_19797_ == 1) {
            triggerAnim("controller", "spawn");
        }

        this.bombCountdown++;

        if(this.bombCountdown == BOMB_MAX_TICKS) {
            // m_146870_ comes first, and explode still reads this entity's level, box, position
            // and owner afterwards.
            this.m_146870_();
            this.explode();
        }
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override public @NotNull EntityDimensions m_6972_(Pose pose) {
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
        this.m_5496_(DungeonsSounds.EXPLOSIVE_WALL_HIT.get(), 1.25f, 1f);
        return false;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();

        if (key == null) {
            return;
        } if(this.m_9236_().f_46443_) {
            switch (key) {
                case "bomb_spawn" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), SoundSource.BLOCKS, 1.25f, 1f, false);
                case "bomb_load" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), SoundSource.BLOCKS, 1.25f, 1f, false);
                case "spark" -> {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(), SoundSource.BLOCKS, 1.25f, 1f, false);
                    this.sparkCount++;
                }
            }
        }
    }

    private void explode() {
        Level level = this.m_9236_();

        // Scales the horizontal push; at 1.0 the push equals the unit backward vector.
        double strength = 1.0;

        level.m_45933_(this, this.m_20191_().m_82400_(EXPLOSION_RADIUS)).forEach((entity) -> {

            if (entity instanceof LivingEntity living) {
                if (entity != this.getOwner() && !(entity instanceof Raider)) {
                    // Knock the target back against the direction it is facing
                    Vec3 look = living.m_20154_();
                    // Example: a look vector of (0.6, 0.8, 0) drops to (0.6, 0, 0), normalizes to
                    // (1, 0, 0), then flips to (-1, 0, 0).
                    Vec3 backward = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(-1);

                    // The source is built from this wall and getOwner(), which may be null.
                    living.m_6469_(this.m_269291_().m_269036_(this, getOwner()), DAMAGE_AMOUNT);
                    // The vertical push is a fixed 0.15, whatever the facing.
                    living.m_5997_(backward.f_82479_ * strength, 0.15, backward.f_82481_ * strength);
                }
            }
        });

        // Mirrors the direct-hit exclusion above and is handed to AreaOfEffectEntity as its
        // excluded-entities list.
        List<Predicate<Entity>> excludedEntities = new ArrayList<>();

        // getOwner is called again each time the predicate is tested, so a later owner lookup is
        // seen.
        Predicate<Entity> predicate = (entity -> entity == this.getOwner() || entity instanceof Raider);

        excludedEntities.add(predicate);

        AreaOfEffectEntity aoe = new AreaOfEffectEntity(this.m_9236_(), EXPLOSION_RADIUS, 3801088, 20, DAMAGE_AMOUNT, getOwner(), excludedEntities);
        // Placed at this wall's m_20182_ before m_7967_ adds it to the level.
        aoe.m_20219_(this.m_20182_());

        this.m_9236_().m_7967_(aoe);

        // The pitch is 0.9 plus 0.2 times a value drawn from f_19796_.
        this.m_5496_(SoundEvents.f_11913_, 1.5f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        // Keeps ownerUUID in step with cachedOwner; passing null clears both.
        this.ownerUUID = owner != null ? owner.m_20148_() : null;
    }

    // Falls back to looking the owner up by UUID, e.g. after the wall was reloaded
    public @Nullable LivingEntity getOwner() {
        // If m_213877_ reports true for the cached entity, the code falls through to the UUID
        // lookup.
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null) {
            // The lookup needs a ServerLevel; in any other level an unresolved owner yields null.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Entity entity = serverLevel.m_8791_(ownerUUID);
                if (entity instanceof LivingEntity living) {
                    // Stores the found entity so later calls skip the lookup.
                    cachedOwner = living;
                    return living;
                }
            }
        }

        return null;
    }

    /**
     * Stays 0 in any level whose f_46443_ is false, because only that branch increments it.
     */
    public int getSparkCount() {
        return sparkCount;
    }
}
