/*
 * Stationary damage trap. Each update advances a counter, and whenever the counter reaches
 * HIT_INTERVAL the entity does three things: it restarts its one-shot spike animation, deals 20
 * damage to every living entity in a thin slab at its base, and resets the counter to 0. Nothing
 * is synched or written to NBT, so any newly constructed trap, including one rebuilt from saved
 * data, starts the counter at 25 again.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class SpikeTrapEntity extends Entity implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private int lifeTicks = 25; // Starts at 25 so the first hit comes after 5 ticks.
    private static final int HIT_INTERVAL = 30; // 1.5 Seconds before getting damaged again.

    public SpikeTrapEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public SpikeTrapEntity(Level level) {
        this(DungeonsEntities.SPIKE_TRAP.get(), level);
    }

    @Override protected void m_8097_() { } // No synched data needed.
    @Override protected void m_7378_(CompoundTag pCompound) { } // No NBT needed.
    @Override protected void m_7380_(CompoundTag pCompound) { } // No NBT needed.

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate always continues and no default animation is set, so the only thing this
        // controller plays is the triggered "spike" clip.
        AnimationController<SpikeTrapEntity> spawn = new AnimationController<>(this, "mainController", 1, s -> PlayState.CONTINUE)
                .triggerableAnim("spike", RawAnimation.begin().then("animation.spike_trap.loop", Animation.LoopType.PLAY_ONCE));
        controllers.add(spawn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.lifeTicks++;

        // After the first hit the counter restarts from 0, so later hits come exactly 30 updates
        // apart. The >= check also covers a counter that is already past the interval.
        if (lifeTicks >= HIT_INTERVAL) {
            // Stopping before triggering makes the PLAY_ONCE clip start again from its first frame
            // on every hit.
            this.stopTriggeredAnimation("mainController", "spike");
            this.triggerAnim("mainController", "spike");
            harmTargets();
            lifeTicks = 0;
        }
    }

    private void harmTargets() {
        // The slab reaches 0.5 to each side of the entity's x and z and rises 0.1 from its y. Only
        // entities whose box dips into that layer are hit; an entity standing one block away or
        // jumping clear is not.
        AABB zone = new AABB(
                this.m_20185_() - 0.5, this.m_20186_(), this.m_20189_() - 0.5,
                this.m_20185_() + 0.5, this.m_20186_() + 0.1, this.m_20189_() + 0.5
        );

        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, zone);
        for (LivingEntity e : targets) {
            // Every living entity found takes the same fixed 20 damage; nothing about the target
            // changes the amount.
            e.m_6469_(this.m_9236_().m_269111_().m_269571_(), 20.0F);
        }
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() {return cache;}

    @Override
    public double getTick(Object entity) {
        // Feeding GeckoLib the entity's own f_19797_ keeps animation time tied to this entity's
        // updates.
        return this.f_19797_;
    }
}
