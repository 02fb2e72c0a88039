/*
 * Spawns a damage zone above its owner that hurts overlapping living entities every 15 update
 * calls, and calls m_146870_ once 150 calls have passed. m_8119_ advances two counters: hitTicks
 * resets after each damage pass while lifeTicks only grows. Because damage is checked before
 * lifetime, passes land at calls 15, 30 and so on up to 150, ten in all. Each pass deals a flat 20
 * using the enchanted_fire damage source credited to the owner, and skips the owner,
 * HeartofEnderEntity and ArchIllagerEntity.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.fires;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class EnderFlameEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Credited as the attacker in the damage source and excluded from hits. It is set by the owner
     * constructor or by setOwner.
     */
    private LivingEntity owner;

    /**
     * Grows by one on each m_8119_ call and is compared with LIFE_DURATION. It is never reset.
     */
    private int lifeTicks = 0;
    private static final int LIFE_DURATION = 150;

    /**
     * Reset to 0 after each dealDamage call, which spaces passes HIT_INTERVAL calls apart.
     */
    private int hitTicks = 0;
    private static final int HIT_INTERVAL = 15;

    public EnderFlameEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The owner must be non-null because its coordinates are read. The flame starts at the owner's
     * m_20185_, m_20186_ plus 1 and m_20189_, and unlike the other fires f_19811_ is left as it
     * is.
     */
    public EnderFlameEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.ENDER_FLAME.get(), level);
        this.owner = owner;
        this.m_6027_(owner.m_20185_(), owner.m_20186_()+1, owner.m_20189_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag compound) {}

    @Override
    protected void m_7380_(CompoundTag compound) {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition length here is 1. PLAY_ONCE lets "flame" finish instead of holding its
        // last frame, and its names must match the triggerAnim call in m_8119_.
        AnimationController<EnderFlameEntity> active = new AnimationController<>(this, "burning", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("flame", RawAnimation.begin().then("animation.ender_flame.fire", Animation.LoopType.PLAY_ONCE));
        controllers.add(active);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;
        hitTicks++;

        if (this.f_19797_ == 1) {
            this.triggerAnim("burning", "flame");
        }

        if (hitTicks >= HIT_INTERVAL) {
            dealDamage();
            hitTicks = 0;
        }

        if (lifeTicks >= LIFE_DURATION) {
            this.m_146870_();
        }
    }

    private void dealDamage() {

        // Skips the whole pass when the level's f_46443_ flag is set, so the ServerLevel cast
        // below only runs when it is clear.
        if (m_9236_().f_46443_) return;

        double radius = 0.3;

        // The entities from m_45933_ over m_20191_().m_82400_(0.3), with this entity passed in,
        // are filtered one by one below.
        List<Entity> touching = m_9236_().m_45933_(this, m_20191_().m_82400_(radius));
        for (Entity e : touching) {
            if (e == this) continue;
            if (e == getOwner()) continue;
            if (e instanceof HeartofEnderEntity) continue;
            if (e instanceof ArchIllagerEntity) continue;
            // Any non-living entity left after the exclusions is ignored.
            if (e instanceof LivingEntity livingEntity) {
                livingEntity.m_6469_(DungeonsDamageSources.enchanted_fire((ServerLevel) m_9236_(), getOwner()), 20);
            }
        }
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object entity) {
        return f_19797_;
    }
}
