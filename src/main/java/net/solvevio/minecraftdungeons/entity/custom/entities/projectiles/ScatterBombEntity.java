/*
 * A small bomb projectile that falls and explodes once, on its first entity hit or when m_20096_()
 * is true. Its blast spawns an AreaOfEffectEntity that ignores invulnerability frames, and it can
 * throw two more bombs of its own type. m_8119_ moves the bomb and checks for impacts, while
 * explode runs the blast behind the exploded guard. The obsidian flag lives both in a field and in
 * synced entity data, and isObsidian() reads the synced copy. Call setObsidian and setCanDuplicate
 * before the blast, since explode reads both then.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneSentryEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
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

public class ScatterBombEntity extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean exploded = false;
    private boolean hasLanded = false;
    private static final float EXPLOSION_RADIUS = 2.0f;
    /**
     * 5 by default; explode raises it to 20 for obsidian bombs.
     */
    private float DAMAGE_AMOUNT = 5f;
    private boolean isObsidian = false;
    /**
     * Starts false and is not written to the compound tag, so only setCanDuplicate turns on the
     * two-child split.
     */
    private boolean canDuplicate = false;

    /**
     * Synced Boolean registered for this class. m_8097_ gives it a starting value of false.
     */
    private static final EntityDataAccessor<Boolean> IS_OBSIDIAN = SynchedEntityData.m_135353_(ScatterBombEntity.class, EntityDataSerializers.f_135035_);

    public ScatterBombEntity(EntityType<? extends ScatterBombEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ScatterBombEntity(Level level, LivingEntity proj_thrower) {
        this(DungeonsEntities.SCATTER_BOMB.get(), level);
        this.m_5602_(proj_thrower);
        this.m_6027_(proj_thrower.m_20185_(), proj_thrower.m_20188_() - 0.1, proj_thrower.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(IS_OBSIDIAN, false);
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("IsObsidian", this.isObsidian);
        this.setObsidian(this.isObsidian);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Restores only the field, and only when the key is present. The synced value that
        // isObsidian() returns changes only through setObsidian.
        if (pCompound.m_128441_("IsObsidian")) this.isObsidian = pCompound.m_128471_("IsObsidian");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<ScatterBombEntity>(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<ScatterBombEntity> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.scatter_bomb.rotate", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Unlike MegaBombEntity, this is not an else branch. After m_146870_() the same call still
        // reaches the landing and movement code, where explode returns early.
        if (this.exploded) this.m_146870_();
        if (!this.hasLanded) {
            if (this.m_20096_()) {
                this.explode();
            } else {
                Vec3 velocity = this.m_20184_();
                // Same motion as MegaBombEntity: 0.05 off the vertical velocity, then a move by
                // the new velocity.
                this.m_20256_(velocity.m_82520_(0, -0.05, 0));
                this.m_6478_(MoverType.SELF, this.m_20184_());
                // A mob or block on the way is hit, as thrown projectiles are.
                HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
                if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) this.m_6532_(hit);
            }
        }
    }

    private void explode() {
        if (this.exploded) return;

        this.exploded = true;
        
        if (this.isObsidian()) {
            // exploded is already set, so 5 becomes 20 at most once.
            DAMAGE_AMOUNT += 15;
        }

        Level level = this.m_9236_();
        // Reaches 2 units each way, a 4-unit cube that only bounds the 15 single particles.
        AABB aoeZone = new AABB(this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS, this.m_20189_() - EXPLOSION_RADIUS, this.m_20185_() + EXPLOSION_RADIUS, this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS);

        // Explosion particles
        for (int i = 1; i<= 15; i++) {
            double x = Mth.m_14139_(this.f_19796_.m_188500_(), aoeZone.f_82288_, aoeZone.f_82291_);
            double y = Mth.m_14139_(this.f_19796_.m_188500_(), aoeZone.f_82289_, aoeZone.f_82292_);
            double z = Mth.m_14139_(this.f_19796_.m_188500_(), aoeZone.f_82290_, aoeZone.f_82293_);

            if (level instanceof ServerLevel) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123813_, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // Entity knockback and damage
        double knockbackStrength = 0.1D;

        // Living entities near the bomb, leaving out: the m_19749_() entity itself; entities whose
        // m_19880_() holds the obsidian spawn tag when m_19749_() is an ObsidianMonstrosityEntity;
        // and sentries and RedstoneMonstrosityEntity when m_19749_() is a RedstoneSentryEntity.
        List<LivingEntity> nearbyLivingEntities = level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(EXPLOSION_RADIUS),
                entity -> entity != this.m_19749_()
                        && !(this.m_19749_() instanceof ObsidianMonstrosityEntity && entity.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity"))
                        && !(this.m_19749_() instanceof RedstoneSentryEntity && (entity instanceof RedstoneSentryEntity || entity instanceof RedstoneMonstrosityEntity)));

        int aoe_particle_col;

        if (this.isObsidian()) {
            aoe_particle_col = 9502975;
        } else {
            aoe_particle_col = 16767232;
        }

        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        // Evaluated later, calling m_19749_() each time. It excludes that entity and anything
        // m_7307_ matches for it. It also excludes entities carrying the matching spawn tag when
        // m_19749_() is either monstrosity type.
        excludedEntities.add(entity -> entity == this.m_19749_() || (this.m_19749_() != null && entity.m_7307_(this.m_19749_())) || (this.m_19749_() instanceof RedstoneMonstrosityEntity && entity.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity")) || (this.m_19749_() instanceof ObsidianMonstrosityEntity && entity.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")));

        // When m_19749_() is a Raider with a non-null m_37885_(), every Raider is excluded too.
        if (this.m_19749_() instanceof Raider rdr) {
            if (rdr.m_37885_() != null) {
                excludedEntities.add(entity -> entity instanceof Raider);
            }
        }

        // Radius 2.0 matches EXPLOSION_RADIUS. setIgnoresIFrames(true) is applied before m_7967_
        // adds the area to the level.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 2.0f, aoe_particle_col, 20, DAMAGE_AMOUNT, (LivingEntity) this.m_19749_(), excludedEntities);
        aoe.m_20219_(this.m_20182_());
        aoe.setIgnoresIFrames(true);
        level.m_7967_(aoe);

        if (this.canDuplicate()) {
            for (int i = 1; i <= 2; i++) {
                // Children come from the plain constructor, so canDuplicate stays false and the
                // chain stops after one split. They also start non-obsidian.
                ScatterBombEntity scatterBomb = new ScatterBombEntity(DungeonsEntities.SCATTER_BOMB.get(), level);
                scatterBomb.m_20219_(this.m_20182_());
                // Upward part 50 against sideways parts in [-0.3, 0.3) keeps children almost
                // vertical: (0.3, 50, -0.3) normalises to about (0.006, 1.0, -0.006). That
                // direction is passed to m_6686_ with 1 and 0.1.
                Vec3 randomVec = new Vec3(((this.f_19796_.m_188500_() - 0.5) * 0.6), 50, ((this.f_19796_.m_188500_() - 0.5) * 0.6)).m_82541_();
                scatterBomb.m_6686_(randomVec.f_82479_, randomVec.f_82480_, randomVec.f_82481_, 1f, 0.1f);

                if (this.m_19749_() != null) scatterBomb.m_5602_(this.m_19749_());
                level.m_7967_(scatterBomb);
            }
        }
        this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public double getTick(Object o) {
        return this.f_19797_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // super.m_5790_ runs first, then any entity hit sets off the blast.
        super.m_5790_(result);
        this.explode();
    }

    public void setObsidian(boolean obsidian) {
        // isObsidian() reads the synced value while m_7380_ stores the field, so this setter
        // writes both to keep them equal.
        this.f_19804_.m_135381_(IS_OBSIDIAN, obsidian);
        this.isObsidian = obsidian;
    }

    public boolean isObsidian() {
        return this.f_19804_.m_135370_(IS_OBSIDIAN);
    }

    public void setCanDuplicate(boolean flag) {
        this.canDuplicate = flag;
    }

    public boolean canDuplicate() {
        return this.canDuplicate;
    }
}
