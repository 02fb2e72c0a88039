package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.RedstoneLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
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
 * Heavy bomb projectile. It falls under its own added gravity. When it lands or hits an entity it
 * deals direct damage, leaves a damaging area, throws scatter bombs, raises a laser and sprays
 * lava particles.
 */
public class MegaBombEntity extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean exploded = false;
    private boolean hasLanded = false;
    private static final float EXPLOSION_RADIUS = 3.0f;
    /**
     * Kept per instance because an obsidian bomb adds 15 when it explodes, turning 20 into 35.
     */
    private float DAMAGE_AMOUNT = 20f;
    private boolean isObsidian = false;

    private boolean canSplit = true;

    public MegaBombEntity(EntityType<? extends MegaBombEntity> entityType, Level level) {
        super(entityType, level);
    }

    public MegaBombEntity(Level level, LivingEntity proj_thrower) {
        this(DungeonsEntities.MEGA_BOMB.get(), level);
        this.setOwner(proj_thrower);
        // Starts 0.1 below the thrower's eye height.
        this.moveTo(proj_thrower.getX(), proj_thrower.getEyeY() - 0.1, proj_thrower.getZ());
    }

    @Override
    protected void defineSynchedData() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Always plays the scatter bomb rotate loop. The 7 is the blend time in ticks.
        controllerRegistrar.add(new AnimationController<MegaBombEntity>(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<MegaBombEntity> event) {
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
        // Removal waits one tick after explode, so everything spawned in the landing tick is added
        // first.
        if (this.exploded) {
            this.discard();
        } else if (!this.hasLanded) {
            if (this.onGround()) {
                this.explode();
            } else {
                Vec3 velocity = this.getDeltaMovement();
                // Adds 0.05 downward per tick on top of super.tick. Moving with SELF lets
                // collision set onGround for the next check.
                this.setDeltaMovement(velocity.add(0, -0.05, 0));
                this.move(MoverType.SELF, this.getDeltaMovement());
            }
        }
    }

    private void explode() {
        // Both tick and onHitEntity can call this. The flag makes the blast, and the obsidian
        // bonus, happen once.
        if (this.exploded) return;

        this.exploded = true;

        if (this.isObsidian()) {
            DAMAGE_AMOUNT += 15;
        }

        Level level = this.level();
        // A cube 6 blocks wide centered on the bomb, used only to place particles.
        AABB aoe_zone = new AABB(this.getX() - EXPLOSION_RADIUS, this.getY() - EXPLOSION_RADIUS, this.getZ() - EXPLOSION_RADIUS, this.getX() + EXPLOSION_RADIUS, this.getY() + EXPLOSION_RADIUS, this.getZ() + EXPLOSION_RADIUS);

        // Explosion particles
        for (int i = 1; i<= 15; i++) {
            double x = Mth.lerp(this.random.nextDouble(), aoe_zone.minX, aoe_zone.maxX);
            double y = Mth.lerp(this.random.nextDouble(), aoe_zone.minY, aoe_zone.maxY);
            double z = Mth.lerp(this.random.nextDouble(), aoe_zone.minZ, aoe_zone.maxZ);


            if (level instanceof ServerLevel) {
                ((ServerLevel) level).sendParticles(ParticleTypes.EXPLOSION, x, y, z, 3, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // Entity knockback and damage
        double knockbackStrength = 1.0D;
        // The bomb's own box grown by 3 on every side, so slightly larger than aoe_zone.
        List<Entity> nearbyEntities = level.getEntities(this, this.getBoundingBox().inflate(EXPLOSION_RADIUS));

        for (Entity entity : nearbyEntities) {
            // The owner and its allies are spared. With no owner, every living entity in range is
            // hit.
            if (entity instanceof LivingEntity lent && (entity != this.getOwner() && (this.getOwner() == null || !entity.isAlliedTo(this.getOwner())))) {
                // Calculate knockback direction
                Vec3 lookVec = lent.getLookAngle();
                Vec3 awayFromHero = new Vec3(lookVec.x, 0, lookVec.z).normalize().scale(-1.0D);

                lent.knockback(awayFromHero.x * knockbackStrength, 0.15, awayFromHero.z * knockbackStrength);
                // Damage is credited to the owner as a thrown source.
                lent.hurt(this.damageSources().thrown(this, this.getOwner()), DAMAGE_AMOUNT);
                lent.setSecondsOnFire(5);
            }
        }

        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        // These predicates keep the area effect off the owner and its allies, and off Redstone
        // cubes when a Redstone Monstrosity owns the bomb.
        excludedEntities.add(entity -> entity == this.getOwner() || (this.getOwner() != null && entity.isAlliedTo(this.getOwner())) || (this.getOwner() instanceof RedstoneMonstrosityEntity && entity instanceof RedstoneCubeEntity));

        // All raiders are spared only while the owning raider is in a raid.
        if (this.getOwner() instanceof Raider rdr) {
            if (rdr.getCurrentRaid() != null) {
                excludedEntities.add(entity -> entity instanceof Raider);
            }
        }

        // Sneaky lil boi AOE
        int aoe_particle_col;

        if (this.isObsidian()) {
            aoe_particle_col = 8978687;
        } else {
            aoe_particle_col = 16711680;
        }

        // The owner must be a LivingEntity or null, or this cast throws. The damage passed already
        // holds the obsidian bonus.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 3.0f, aoe_particle_col, 20, DAMAGE_AMOUNT, (LivingEntity) this.getOwner(), excludedEntities);
        aoe.setPos(this.position());
        level.addFreshEntity(aoe);

        this.playSound(SoundEvents.GENERIC_EXPLODE, 2.0F, 0.0F);

        // Ten scatter bombs when splitting is allowed, otherwise two.
        if (this.canActuallySplit()) {
            int stud_count = 10;
            for (int i = 1; i <= stud_count; i++) {
                ScatterBombEntity stud = new ScatterBombEntity(DungeonsEntities.SCATTER_BOMB.get(), level);
                stud.setPos(this.position());
                // Sideways parts stay within ±0.2 against 0.5 up. After normalizing, each bomb
                // leaves at most about 29 degrees off vertical.
                Vec3 randomVec = new Vec3(((this.random.nextDouble() - 0.5) * 0.4), 0.5, ((this.random.nextDouble() - 0.5) * 0.4)).normalize();
                stud.shoot(randomVec.x, randomVec.y, randomVec.z, 0.6f, 0.1f);

                // Children get no obsidian or duplicate flag, so they explode once at base damage.
                if (this.getOwner() != null) stud.setOwner(this.getOwner());
                level.addFreshEntity(stud);

            }
        } else {
            for (int i = 1; i <= 2; i++) {
                ScatterBombEntity stud = new ScatterBombEntity(DungeonsEntities.SCATTER_BOMB.get(), level);
                stud.setPos(this.position());
                Vec3 randomVec = new Vec3(((this.random.nextDouble() - 0.5) * 0.4), 0.5, ((this.random.nextDouble() - 0.5) * 0.4)).normalize();
                stud.shoot(randomVec.x, randomVec.y, randomVec.z, 0.6f, 0.1f);

                if (this.getOwner() != null) stud.setOwner(this.getOwner());
                level.addFreshEntity(stud);

            }
        }

        RedstoneLaserEntity lsr = new RedstoneLaserEntity(this.level());
        lsr.setPos(this.position());
        // Normalized to point about 0.8 degrees off straight up.
        Vec3 LsrBeamDir = new Vec3(0.01, 1, 0.01).normalize();
        lsr.setOwner((LivingEntity) this.getOwner());
        // 120 ticks, six seconds.
        lsr.setLifetime(120);
        lsr.setBeamDirection(LsrBeamDir);

        this.level().addFreshEntity(lsr);

        this.spawnLavaBurst(this.position());
    }

    @Override
    public boolean ignoreExplosion() {
        return true;
    }

    @Override
    public double getTick(Object o) {
        // GeckoLib animation time follows the entity's tick count.
        return this.tickCount;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // The struck entity takes its damage from the radius scan in explode, like everything else
        // nearby.
        this.explode();
    }

    public void setObsidian(boolean obsidian) {
        this.isObsidian = obsidian;
    }

    public boolean isObsidian() {
        return this.isObsidian;
    }

    public void setCanSplit(boolean canSplit) {
        this.canSplit = canSplit;
    }

    public boolean canActuallySplit() {
        return this.canSplit;
    }

    private void spawnLavaBurst(Vec3 pos) {
        if (this.level() instanceof ServerLevel serverLevel) {
            // Send server particles
            serverLevel.sendParticles(
                    (SimpleParticleType) DungeonsParticles.LAVA_SPEW.get(),
                    pos.x, pos.y, pos.z,
                    50,          // count
                    0.0D, 0.0D, 0.0D, // dx, dy, dz offset
                    0.5D         // speed multiplier
            );
        }
    }
}
