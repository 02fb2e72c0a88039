/*
 * A fixed trap that, on a 40-call cycle of m_8119_, replays its slash animation and deals 20
 * damage to every living entity in a thin box around it. The counter starts at 39, so the very
 * first call already slashes; nothing is synced or saved.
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

public class BladeTrapEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Starts one below HIT_INTERVAL, so the first call reaches 40 and slashes at once. After that
     * the counter resets to 0, which gives a slash every 40 calls: calls 1, 41, 81 and so on.
     */
    private int lifeTicks = 39;
    private static final int HIT_INTERVAL = 40;

    public BladeTrapEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public BladeTrapEntity(Level level) {
        this(DungeonsEntities.BLADE_TRAP.get(), level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 1; the slash clip plays only when triggered, because the state handler
        // just continues.
        AnimationController<BladeTrapEntity> spawn = new AnimationController<BladeTrapEntity>(this, "mainController", 1, state -> PlayState.CONTINUE).triggerableAnim("slash", RawAnimation.begin().then("animation.blade_trap.slash", Animation.LoopType.PLAY_ONCE));
        controllers.add(spawn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;

        if (lifeTicks >= HIT_INTERVAL) {
            // Stopping the clip first lets the once-only slash restart from its beginning on every
            // cycle.
            this.stopTriggeredAnimation("mainController", "slash");
            this.triggerAnim("mainController", "slash");
            harmTargets();
            this.lifeTicks = 0;
        }
    }

    private void harmTargets() {
        // The box is 5 wide on x, 0.8 deep on z and 2.5 tall from the entity's y; being
        // axis-aligned, it does not turn with the entity.
        AABB zone = new AABB(this.m_20185_() - 2.5D, this.m_20186_(), this.m_20189_() - 0.4D, this.m_20185_() + 2.5D, this.m_20186_() + 2.5D, this.m_20189_() + 0.4D);
        // There is no filter, so every living entity in the box is hit, with no owner or exclusion
        // check.
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, zone);
        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269264_(), 20F);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }
}
