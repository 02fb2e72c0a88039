/*
 * A thrown ice chunk that falls, hits mobs or blocks, and shatters on its owner's foes. Each tick
 * it adds 0.05 downward speed and moves, then checks its path with ProjectileUtil. A hit that
 * Forge's impact event lets through goes to m_6532_, and landing on ground also smashes. All hit
 * handlers lead into smash(), which acts once per chunk: it hurts living non-allies within 3
 * blocks for 8, adds 80 to a counter on each, spawns an AreaOfEffectEntity, plays a sound and
 * removes the chunk. Without a living owner the chunk is just removed.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class ThrowableIceChunk extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public ThrowableIceChunk(EntityType<? extends ThrowableIceChunk> type, Level level) {
        super(type, level);
    }

    /**
     * A null shooter leaves no owner set, so the first smash removes the chunk with no damage and
     * no area.
     */
    public ThrowableIceChunk(Level level, LivingEntity shooter) {
        this(DungeonsEntities.THROWABLE_ICE_CHUNK.get(), level);
        if (shooter != null) {
            this.m_5602_(shooter);
        }
    }


    protected void m_8097_() {
    }

    /**
     * Only the superclass state is saved and loaded; the chunk adds none of its own.
     */
    protected void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
    }

    protected void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Loops one clip with a 7-tick transition; predicate sets it every frame and always
        // continues.
        controllerRegistrar.add(new AnimationController(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<ThrowableIceChunk> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.throwable_ice_chunk.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public boolean m_6128_() {
        return true;
    }

    public double getTick(Object entity) {
        return this.f_19797_;
    }

    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        // Gravity of 0.05 per tick, applied after the superclass tick; the self-move uses the
        // updated motion.
        this.m_20256_(motion.m_82520_(0, -0.05, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // A mob or block on the way is hit, as thrown projectiles are.
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // A miss or a cancelled impact event skips m_6532_, leaving the ground check below as the
        // only trigger this tick.
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) this.m_6532_(hit);

        if (this.m_20096_()) {
            this.smash();
        }
    }

    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        smash();
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        smash();
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        // The superclass call passes the hit on to the block or entity handler, which already
        // smashes; this smash then returns early because the chunk is removed.
        super.m_6532_(pResult);
        smash();
    }

    private void smash() {
        // The hit handlers run one after the other for one hit; only the first, before the chunk is removed, smashes.
        if (this.m_213877_()) return;
        // A dead or missing owner means removal with no effect.
        LivingEntity owner = (LivingEntity) this.m_19749_();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
        } else {
            // A zero-size box at the chunk's position inflated by 3 is a 6-block cube; the owner
            // and its allies are filtered out.
            List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, new AABB(this.m_20182_(), this.m_20182_()).m_82400_(3), e1 -> e1 != owner && !owner.m_7307_(e1));

            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            // Same exclusion for the area entity: the owner at smash time and anything allied to
            // it.
            excludedEntities.add(entity ->
                    entity == this.m_19749_()
                            || (this.m_19749_() != null && entity.m_7307_(this.m_19749_()))
            );

            AreaOfEffectEntity aoe = new AreaOfEffectEntity(this.m_9236_(), 3, 0xC1E9FF, 20, 0, owner, excludedEntities);
            // Placed at the chunk's position before being added to the level, so it appears where
            // the chunk broke.
            aoe.m_20219_(this.m_20182_());
            this.m_9236_().m_7967_(aoe);

            for (LivingEntity e : targets) {
                // Each target takes 8 from a source built on the owner, then 80 is added to the
                // value read by m_146888_ through m_146917_.
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(owner), 8);
                e.m_146917_(e.m_146888_() + 80);
            }

            this.m_5496_(DungeonsSounds.ICE_CHUNK_SMASH.get(), 2, 1.4f);
            // Removing last makes the m_213877_ guard stop any later handler for the same hit from
            // smashing again.
            this.m_146870_();
        }
    }
}
