/*
 * A falling bomb projectile that blows up once, on its first entity hit or when m_20096_() is
 * true. The blast damages and knocks back nearby living entities, leaves an AreaOfEffectEntity,
 * throws ScatterBombEntity children, fires an upward RedstoneLaserEntity and sprays lava
 * particles. m_8119_ lowers the bomb's vertical velocity and moves it until one of those triggers
 * calls explode. The exploded flag makes the blast run once, and the next m_8119_ call goes to
 * m_146870_(). Set isObsidian and canSplit before the blast, because explode reads them for
 * damage, colour and child count.
 */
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

public class MegaBombEntity extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Set at the top of explode before any effect spawns. Once true, explode returns at once and
     * m_8119_ takes its first branch instead of moving.
     */
    private boolean exploded = false;
    private boolean hasLanded = false;
    private static final float EXPLOSION_RADIUS = 3.0f;
    /**
     * Per-instance value shared by the direct blast damage and the AreaOfEffectEntity. explode
     * adds 15 for obsidian, so 20 becomes 35.
     */
    private float DAMAGE_AMOUNT = 20f;
    private boolean isObsidian = false;

    /**
     * Chooses ten scattered children (true, the default) or two (false) when explode runs.
     */
    private boolean canSplit = true;

    public MegaBombEntity(EntityType<? extends MegaBombEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Passes proj_thrower to m_5602_ and places the bomb from proj_thrower's m_20185_(),
     * m_20188_() minus 0.1 and m_20189_().
     */
    public MegaBombEntity(Level level, LivingEntity proj_thrower) {
        this(DungeonsEntities.MEGA_BOMB.get(), level);
        this.m_5602_(proj_thrower);
        this.m_6027_(proj_thrower.m_20185_(), proj_thrower.m_20188_() - 0.1, proj_thrower.m_20189_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // One GeckoLib controller named "loop" with a 7-tick transition; predicate keeps it on the
        // rotation animation.
        controllerRegistrar.add(new AnimationController<MegaBombEntity>(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<MegaBombEntity> event) {
        // Uses the same animation key as ScatterBombEntity.
        event.getController().setAnimation(RawAnimation.begin().then("animation.scatter_bomb.rotate", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * The exploded check comes first, so a bomb that blew up on the previous call neither moves
     * nor hits again. Otherwise, while hasLanded is false, m_20096_() being true starts the blast
     * directly. If not, 0.05 comes off the vertical velocity and the bomb moves by the new
     * velocity before checking for a hit.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.exploded) {
            this.m_146870_();
        } else if (!this.hasLanded) {
            if (this.m_20096_()) {
                this.explode();
            } else {
                Vec3 velocity = this.m_20184_();
                this.m_20256_(velocity.m_82520_(0, -0.05, 0));
                this.m_6478_(MoverType.SELF, this.m_20184_());
                // A mob or block on the way is hit, as thrown projectiles are.
                HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
                // A non-MISS hit reaches m_6532_ only when ForgeEventFactory.onProjectileImpact
                // returns false.
                if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) this.m_6532_(hit);
            }
        }
    }

    /**
     * All effects are centred on the bomb's current position and happen in one call: particles,
     * direct damage, exclusion rules, area effect, sound, children, laser, then lava burst.
     */
    private void explode() {
        if (this.exploded) return;

        this.exploded = true;

        if (this.isObsidian()) {
            // exploded is already true here, so this bonus is added at most once per bomb.
            DAMAGE_AMOUNT += 15;
        }

        Level level = this.m_9236_();
        // A cube reaching 3 units each way from the bomb, so 6 wide. It only bounds where the
        // particles appear.
        AABB aoe_zone = new AABB(this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS, this.m_20189_() - EXPLOSION_RADIUS, this.m_20185_() + EXPLOSION_RADIUS, this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS);

        // Explosion particles
        for (int i = 1; i<= 15; i++) {
            // Each axis takes a fresh random value from f_19796_ together with the cube's low and
            // high bound on that axis. The 15 bursts of 3 particles therefore scatter through the
            // cube.
            double x = Mth.m_14139_(this.f_19796_.m_188500_(), aoe_zone.f_82288_, aoe_zone.f_82291_);
            double y = Mth.m_14139_(this.f_19796_.m_188500_(), aoe_zone.f_82289_, aoe_zone.f_82292_);
            double z = Mth.m_14139_(this.f_19796_.m_188500_(), aoe_zone.f_82290_, aoe_zone.f_82293_);


            // Particles are sent only when the level is a ServerLevel.
            if (level instanceof ServerLevel) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123813_, x, y, z, 3, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // Entity knockback and damage
        double knockbackStrength = 1.0D;
        List<Entity> nearbyEntities = level.m_45933_(this, this.m_20191_().m_82400_(EXPLOSION_RADIUS));

        for (Entity entity : nearbyEntities) {
            // Skips the m_19749_() entity itself and, when m_19749_() is non-null, any entity for
            // which m_7307_ matches it. The null check keeps the second test from running without
            // an owner.
            if (entity instanceof LivingEntity lent && (entity != this.m_19749_() && (this.m_19749_() == null || !entity.m_7307_(this.m_19749_())))) {
                // Calculate knockback direction
                Vec3 lookVec = lent.m_20154_();
                // The push ignores where the bomb is. It takes m_20154_() with y dropped,
                // normalised and reversed: (1, 0.5, 0) becomes (1, 0, 0), then (-1, 0, 0). That
                // gives an x push of -1.0 times knockbackStrength, plus a fixed 0.15 upward.
                Vec3 awayFromHero = new Vec3(lookVec.f_82479_, 0, lookVec.f_82481_).m_82541_().m_82490_(-1.0D);

                lent.m_5997_(awayFromHero.f_82479_ * knockbackStrength, 0.15, awayFromHero.f_82481_ * knockbackStrength);
                // Full DAMAGE_AMOUNT, with this bomb and m_19749_() as sources, followed by
                // m_20254_(5).
                lent.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), DAMAGE_AMOUNT);
                lent.m_20254_(5);
            }
        }

        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        // The lambda calls m_19749_() each time it is tested, not once now. It excludes that
        // entity, anything m_7307_ matches for it, and RedstoneCubeEntity when m_19749_() is a
        // RedstoneMonstrosityEntity.
        excludedEntities.add(entity -> entity == this.m_19749_() || (this.m_19749_() != null && entity.m_7307_(this.m_19749_())) || (this.m_19749_() instanceof RedstoneMonstrosityEntity && entity instanceof RedstoneCubeEntity));

        // When m_19749_() is a Raider whose m_37885_() is non-null, every Raider joins the
        // exclusions.
        if (this.m_19749_() instanceof Raider rdr) {
            if (rdr.m_37885_() != null) {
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

        // Radius 3.0 matches EXPLOSION_RADIUS. The cast lets null through but throws
        // ClassCastException if m_19749_() is not a LivingEntity.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 3.0f, aoe_particle_col, 20, DAMAGE_AMOUNT, (LivingEntity) this.m_19749_(), excludedEntities);
        aoe.m_20219_(this.m_20182_());
        level.m_7967_(aoe);

        this.m_5496_(SoundEvents.f_11913_, 2.0F, 0.0F);

        if (this.canActuallySplit()) {
            int scatterBombCount = 10;
            for (int i = 1; i <= scatterBombCount; i++) {
                // Children come from the plain constructor, so they start non-obsidian with
                // canDuplicate false, whatever this bomb's flags are.
                ScatterBombEntity scatterBomb = new ScatterBombEntity(DungeonsEntities.SCATTER_BOMB.get(), level);
                scatterBomb.m_20219_(this.m_20182_());
                // Sideways parts fall in [-0.2, 0.2) with 0.5 upward, then the vector is
                // normalised. Draws 0.75 and 0.25 give (0.1, 0.5, -0.1), about (0.19, 0.96,
                // -0.19), which is passed to m_6686_ with 0.6 and 0.1.
                Vec3 randomVec = new Vec3(((this.f_19796_.m_188500_() - 0.5) * 0.4), 0.5, ((this.f_19796_.m_188500_() - 0.5) * 0.4)).m_82541_();
                scatterBomb.m_6686_(randomVec.f_82479_, randomVec.f_82480_, randomVec.f_82481_, 0.6f, 0.1f);

                // m_19749_() is handed on only when non-null, so the child's own exclusion rules
                // see the same entity.
                if (this.m_19749_() != null) scatterBomb.m_5602_(this.m_19749_());
                level.m_7967_(scatterBomb);

            }
        } else {
            // Same throw as the branch above, but only two children.
            for (int i = 1; i <= 2; i++) {
                ScatterBombEntity scatterBomb = new ScatterBombEntity(DungeonsEntities.SCATTER_BOMB.get(), level);
                scatterBomb.m_20219_(this.m_20182_());
                Vec3 randomVec = new Vec3(((this.f_19796_.m_188500_() - 0.5) * 0.4), 0.5, ((this.f_19796_.m_188500_() - 0.5) * 0.4)).m_82541_();
                scatterBomb.m_6686_(randomVec.f_82479_, randomVec.f_82480_, randomVec.f_82481_, 0.6f, 0.1f);

                if (this.m_19749_() != null) scatterBomb.m_5602_(this.m_19749_());
                level.m_7967_(scatterBomb);

            }
        }

        RedstoneLaserEntity lsr = new RedstoneLaserEntity(this.m_9236_());
        lsr.m_20219_(this.m_20182_());
        // Nearly straight up: (0.01, 1, 0.01) normalises to about (0.01, 0.9999, 0.01). The laser
        // is given a lifetime of 120 and the same cast m_19749_().
        Vec3 LsrBeamDir = new Vec3(0.01, 1, 0.01).m_82541_();
        lsr.setOwner((LivingEntity) this.m_19749_());
        lsr.setLifetime(120);
        lsr.setBeamDirection(LsrBeamDir);

        this.m_9236_().m_7967_(lsr);

        this.spawnLavaBurst(this.m_20182_());
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    /**
     * GeckoLib reads animation time from f_19797_.
     */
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
        // Only on a ServerLevel: 50 LAVA_SPEW particles at pos with zero offset and speed 0.5.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Send server particles
            serverLevel.m_8767_(
                    DungeonsParticles.LAVA_SPEW.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    50,          // count
                    0.0D, 0.0D, 0.0D, // dx, dy, dz offset
                    0.5D         // speed multiplier
            );
        }
    }
}
