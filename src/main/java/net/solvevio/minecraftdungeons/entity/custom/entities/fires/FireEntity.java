/*
 * Spawns a fire zone above its owner that hurts overlapping living entities with a flat 20 every
 * 15 update calls, and calls m_146870_ once 140 calls have passed. m_8119_ advances two counters:
 * hitTicks resets after every damage pass while lifeTicks only grows. That gives nine passes, at
 * calls 15, 30 and so on up to 135; at call 140 hitTicks is only 5. Targets exclude the fire
 * itself, its owner and three boss types, and damage uses the enchanted_fire source credited to
 * the owner.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.fires;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.VengefulHeartEntity;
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

public class FireEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Used both directly and through getOwner, for exclusions and as the credited attacker. It is
     * set only by the owner constructor or by setOwner, so it stays null after the EntityType
     * constructor alone.
     */
    private LivingEntity owner;

    /**
     * Counts m_8119_ calls and is never reset, so it bounds the fire's lifetime.
     */
    private int lifeTicks = 0;
    private static final int LIFE_DURATION = 140;

    /**
     * Spacing counter: dealDamage runs when it reaches HIT_INTERVAL, and it then restarts at 0.
     */
    private int hitTicks = 0;
    private static final int HIT_INTERVAL = 15;

    public FireEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Reads the owner's coordinates, so the owner must be non-null. Places the fire at the owner's
     * m_20185_, m_20186_ plus 1 and m_20189_, and sets f_19811_ to true.
     */
    public FireEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.FIRE.get(), level);
        this.owner = owner;
        this.f_19811_ = true;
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
        // "spawn" must match the triggerAnim call in m_8119_. HOLD_ON_LAST_FRAME keeps the final
        // pose after the animation ends.
        AnimationController<FireEntity> active = new AnimationController<>(this, "burning", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.fire.spawn", Animation.LoopType.HOLD_ON_LAST_FRAME));
        controllers.add(active);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;
        hitTicks++;

        // Triggers the spawn animation once, on the call where f_19797_ equals 1.
        if (this.f_19797_ == 1) {
            this.triggerAnim("burning", "spawn");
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

        // Skips the pass when the level's f_46443_ flag is set, so the ServerLevel cast below only
        // runs when it is clear.
        if (m_9236_().f_46443_) return;

        double radius = 0.3;

        // Candidates come from m_45933_ over m_20191_().m_82400_(0.3), with this entity passed in.
        // The checks below drop the fire itself, its owner and the boss types.
        List<Entity> touching = m_9236_().m_45933_(this, m_20191_().m_82400_(radius));
        for (Entity e : touching) {
            if (e == this) continue;
            if (e == getOwner()) continue;
            if (e instanceof HeartofEnderEntity) continue;
            if (e instanceof ArchIllagerEntity) continue;
            if (e instanceof VengefulHeartEntity) continue;
            if (e == owner) continue;
            if (e instanceof LivingEntity living) {
                living.m_6469_(DungeonsDamageSources.enchanted_fire((ServerLevel) m_9236_(), getOwner()), 20);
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
