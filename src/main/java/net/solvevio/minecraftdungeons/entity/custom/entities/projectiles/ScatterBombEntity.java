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
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Small bomb projectile. It falls under added gravity, and when it lands or hits an entity it
 * leaves a short damaging area. It can optionally throw two more scatter bombs.
 */
public class ScatterBombEntity extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean exploded = false;
    private boolean hasLanded = false;
    private static final float EXPLOSION_RADIUS = 2.0f;
    /**
     * Kept per instance because an obsidian bomb adds 15 when it explodes, turning 5 into 20.
     */
    private float DAMAGE_AMOUNT = 5f;
    private boolean isObsidian = false;
    /**
     * Defaults to false and is never copied to children, so duplication goes only one generation
     * deep.
     */
    private boolean canDuplicate = false;

    /**
     * Synced so clients see the obsidian state. isObsidian() reads this value, while the plain
     * field is what gets saved.
     */
    private static final EntityDataAccessor<Boolean> IS_OBSIDIAN = SynchedEntityData.defineId(ScatterBombEntity.class, EntityDataSerializers.BOOLEAN);

    public ScatterBombEntity(EntityType<? extends ScatterBombEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ScatterBombEntity(Level level, LivingEntity proj_thrower) {
        this(DungeonsEntities.SCATTER_BOMB.get(), level);
        this.setOwner(proj_thrower);
        this.moveTo(proj_thrower.getX(), proj_thrower.getEyeY() - 0.1, proj_thrower.getZ());
    }

    @Override
    protected void defineSynchedData() {
        this.entityData.define(IS_OBSIDIAN, false);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        pCompound.putBoolean("IsObsidian", this.isObsidian);
        // Copies the field back into the synced value so isObsidian() matches what was written.
        this.setObsidian(this.isObsidian);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        // A missing key leaves the field at false.
        if (pCompound.contains("IsObsidian")) this.isObsidian = pCompound.getBoolean("IsObsidian");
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
    public void tick() {
        super.tick();
        // There is no else here, so the landing branch still runs after discard. The exploded
        // guard in explode keeps it from firing twice.
        if (this.exploded) this.discard();
        if (!this.hasLanded) {
            if (this.onGround()) {
                this.explode();
            } else {
                Vec3 velocity = this.getDeltaMovement();
                // Adds 0.05 downward per tick. Moving with SELF lets collision set onGround.
                this.setDeltaMovement(velocity.add(0, -0.05, 0));
                this.move(MoverType.SELF, this.getDeltaMovement());
            }
        }
    }

    private void explode() {
        // tick and onHitEntity can both get here. The flag makes the blast and the obsidian bonus
        // happen once.
        if (this.exploded) return;

        this.exploded = true;
        
        if (this.isObsidian()) {
            DAMAGE_AMOUNT += 15;
        }

        Level level = this.level();
        // A cube 4 blocks wide centered on the bomb, used only to place particles.
        AABB aoeZone = new AABB(this.getX() - EXPLOSION_RADIUS, this.getY() - EXPLOSION_RADIUS, this.getZ() - EXPLOSION_RADIUS, this.getX() + EXPLOSION_RADIUS, this.getY() + EXPLOSION_RADIUS, this.getZ() + EXPLOSION_RADIUS);

        // Explosion particles
        for (int i = 1; i<= 15; i++) {
            double x = Mth.lerp(this.random.nextDouble(), aoeZone.minX, aoeZone.maxX);
            double y = Mth.lerp(this.random.nextDouble(), aoeZone.minY, aoeZone.maxY);
            double z = Mth.lerp(this.random.nextDouble(), aoeZone.minZ, aoeZone.maxZ);

            if (level instanceof ServerLevel) {
                ((ServerLevel) level).sendParticles(ParticleTypes.EXPLOSION, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // Entity knockback and damage
        double knockbackStrength = 0.1D;

        List<LivingEntity> nearbyLivingEntities = level.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(EXPLOSION_RADIUS),
                entity -> entity != this.getOwner()
                        && !(this.getOwner() instanceof ObsidianMonstrosityEntity && entity.getTags().contains("minecraftdungeons:spawned_for_obsidian_monstrosity"))
                        && !(this.getOwner() instanceof RedstoneSentryEntity && (entity instanceof RedstoneSentryEntity || entity instanceof RedstoneMonstrosityEntity)));

        int aoe_particle_col;

        if (this.isObsidian()) {
            aoe_particle_col = 9502975;
        } else {
            aoe_particle_col = 16767232;
        }

        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        // Spares the owner and its allies. Also spares entities tagged as spawned by or for the
        // matching Monstrosity owner.
        excludedEntities.add(entity -> entity == this.getOwner() || (this.getOwner() != null && entity.isAlliedTo(this.getOwner())) || (this.getOwner() instanceof RedstoneMonstrosityEntity && entity.getTags().contains("minecraftdungeons:spawned_by_redstone_monstrosity")) || (this.getOwner() instanceof ObsidianMonstrosityEntity && entity.getTags().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")));

        // All raiders are spared only while the owning raider is in a raid.
        if (this.getOwner() instanceof Raider rdr) {
            if (rdr.getCurrentRaid() != null) {
                excludedEntities.add(entity -> entity instanceof Raider);
            }
        }

        // The owner must be a LivingEntity or null, or this cast throws. The damage already
        // includes the obsidian bonus.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 2.0f, aoe_particle_col, 20, DAMAGE_AMOUNT, (LivingEntity) this.getOwner(), excludedEntities);
        aoe.setPos(this.position());
        aoe.setIgnoresIFrames(true);
        level.addFreshEntity(aoe);

        if (this.canDuplicate()) {
            for (int i = 1; i <= 2; i++) {
                ScatterBombEntity stud = new ScatterBombEntity(DungeonsEntities.SCATTER_BOMB.get(), level);
                stud.setPos(this.position());
                // Sideways parts stay within ±0.3 against 50 up, so children fly almost straight
                // up, under half a degree off vertical.
                Vec3 randomVec = new Vec3(((this.random.nextDouble() - 0.5) * 0.6), 50, ((this.random.nextDouble() - 0.5) * 0.6)).normalize();
                stud.shoot(randomVec.x, randomVec.y, randomVec.z, 1f, 0.1f);

                // Children keep the owner, so the same exclusions apply to their blasts.
                if (this.getOwner() != null) stud.setOwner(this.getOwner());
                level.addFreshEntity(stud);
            }
        }
        this.playSound(SoundEvents.GENERIC_EXPLODE, 2.0F, 1.0F);
    }

    @Override
    public boolean ignoreExplosion() {
        return true;
    }

    @Override
    public double getTick(Object o) {
        return this.tickCount;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        this.explode();
    }

    public void setObsidian(boolean obsidian) {
        // Writes both copies: the synced one for isObsidian() and clients, and the field for
        // saving.
        this.entityData.set(IS_OBSIDIAN, obsidian);
        this.isObsidian = obsidian;
    }

    public boolean isObsidian() {
        return this.entityData.get(IS_OBSIDIAN);
    }

    public void setCanDuplicate(boolean flag) {
        this.canDuplicate = flag;
    }

    public boolean canDuplicate() {
        return this.canDuplicate;
    }
}
