/*
 * An entity that lives for a fixed number of ticks, starts a one-shot GeckoLib animation when
 * f_19797_ equals 1, and every 15 ticks applies m_6469_ with 20 to living entities in its slightly
 * grown box. The per-tick override m_8119_ drives all of it: it advances two counters, calls
 * dealDamage and resets hitTicks at HIT_INTERVAL, and calls m_146870_ at LIFE_DURATION. The owner
 * comes from the second constructor or setOwner and is held only in memory, since the three empty
 * CompoundTag overrides ignore their tags.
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

public class VoidFireEntity extends Entity implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Null when built through the first constructor until setOwner is called; then no entity
     * matches the owner check in dealDamage, and null is passed to void_fire.
     */
    private LivingEntity owner;

    private int lifeTicks = 0;
    /**
     * lifeTicks is incremented before the check, so the check passes on the 101st call of m_8119_.
     */
    private static final int LIFE_DURATION = 101;

    private int hitTicks = 0;
    /**
     * With 101 life ticks, dealDamage runs at ticks 15, 30, 45, 60, 75 and 90, six times in all,
     * because 105 is past LIFE_DURATION.
     */
    private static final int HIT_INTERVAL = 15;

    public VoidFireEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public VoidFireEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.VOID_FIRE.get(), level);
        this.owner = owner;

        // Sits one block above the owner's m_20186_ at its m_20185_ and m_20189_; owner must be
        // non-null or this dereference throws.
        this.m_6027_(owner.m_20185_(), owner.m_20186_() + 1, owner.m_20189_());
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag pCompound) {}
    @Override protected void m_7380_(CompoundTag pCompound) {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The state handler always returns CONTINUE, so nothing plays until triggerAnim names
        // void_flame; 5 is the transition time given to the controller.
        AnimationController<VoidFireEntity> active = new AnimationController<>(this, "burning", 5, state -> PlayState.CONTINUE).triggerableAnim("void_flame",
                RawAnimation.begin().then("animation.void_fire.lifetime", Animation.LoopType.PLAY_ONCE)
        );

        controllers.add(active);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        lifeTicks++;
        hitTicks++;

        // The controller and animation names here must match those registered in
        // registerControllers, or the trigger finds nothing.
        if (this.f_19797_ == 1) {
            triggerAnim("burning", "void_flame");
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
        // Returns early when f_46443_ is true; the ServerLevel cast below depends on that early
        // return.
        if(this.m_9236_().f_46443_) return;

        double radius = 0.3;

        // Grows the m_20191_ box by 0.3 on each side and collects the entities the level reports
        // in it.
        List<Entity> touching = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(radius));

        for (Entity e : touching) {
            if (e == this) continue;
            // The owner and both boss types are skipped, and entities that are not LivingEntity
            // are passed over, so they never take this damage.
            if (e == this.getOwner()) continue;
            if (e instanceof HeartofEnderEntity) continue;
            if (e instanceof ArchIllagerEntity) continue;
            if(e instanceof LivingEntity living) {
                living.m_6469_(DungeonsDamageSources.void_fire((ServerLevel) this.m_9236_(), this.getOwner()), 20.0f);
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
        // The GeckoLib animation clock follows f_19797_ rather than lifeTicks.
        return this.f_19797_;
    }
}
