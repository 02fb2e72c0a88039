/*
 * A lobbed mortar that falls under its own gravity, stops at the first block, living entity or
 * stall, and detonates after a fuse. m_8119_ steps a small state machine on hasLanded and
 * exploded: in flight it adds -0.05 to vertical motion, moves and sends any hit to m_6532_; once
 * landed, groundTimer counts up to fuseTicks and the server calls explode. explode hurts and
 * pushes living entities near it, spawns an AreaOfEffectEntity and five EnchantedFireEntity fires,
 * and sets exploded so that the next tick calls m_146870_. Client and server set hasLanded
 * separately; only the server goes through onLand, which plays the landing sound and the impact
 * animation.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnchantedFireEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HeartMortarEntity extends Projectile implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set once and never cleared; while it is true, flight movement and hit handling stop.
     */
    private boolean hasLanded = false;
    /**
     * Ticks since landing; onLand resets it to 0 and m_8119_ compares it with fuseTicks.
     */
    private int groundTimer = 0;
    /**
     * Keeps explode from running twice and makes the following tick call m_146870_.
     */
    private boolean exploded = false;
    /**
     * Ticks from landing to detonation; nothing here changes it.
     */
    private int fuseTicks = 45;
    /**
     * Half the width of the particle cube, the amount given to m_82400_ for the entity search, and
     * the radius passed to AreaOfEffectEntity.
     */
    private static final float EXPLOSION_RADIUS = 3.5f;
    /**
     * Used for the direct entity hit, for each explosion victim and by the AreaOfEffectEntity.
     */
    private static final float DAMAGE_AMOUNT = 12.0f;

    public HeartMortarEntity(EntityType<? extends HeartMortarEntity> type, Level level) {
        super(type, level);
    }

    public HeartMortarEntity(Level level, LivingEntity shooter) {
        // Starts at the shooter's m_20185_ and m_20189_, 0.1 below m_20188_.
        this(DungeonsEntities.HEART_MORTAR.get(), level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        // Same turn-to-motion as the other projectile; skipped when the squared speed is 0.0001 or
        // less.
        if (motion.m_82556_() > 0.0001) {
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            this.m_146926_(-pitch);
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

        // exploded was set inside explode on the previous tick, so removal comes one tick after
        // the blast.
        if (exploded) {
            this.m_146870_();
            return;
        }

        if (hasLanded) {
            if (!exploded) {
                groundTimer++;
                // Both sides count, but only the server explodes. Example: landing on tick 10
                // leaves groundTimer at 0, it reaches 45 on tick 55 and explode runs then, and
                // m_146870_ follows on tick 56.
                if (!m_9236_().f_46443_ && groundTimer >= fuseTicks) {
                    explode();
                }
            }
            return;
        }

        // Treat the mortar as landed once it rests on a block or stops moving vertically
        if (m_20096_() || f_19862_ || (m_20184_().f_82480_ == 0 && f_19797_ > 1 && m_20186_() % 1 == 0)) {
            if (!m_9236_().f_46443_) {
                // The server lands through onLand; the client only sets the flag and zeroes
                // motion.
                onLand(null);
            } else {
                hasLanded = true;
                m_20256_(Vec3.f_82478_);
            }
            return;
        }

        // Triggered again on every flight tick.
        this.triggerAnim("mortarController", "falling");
        // Adds -0.05 to vertical motion before moving, so ten unobstructed ticks from rest give
        // -0.5.
        m_20256_(motion.m_82520_(0, -0.05, 0));
        m_6478_(MoverType.SELF, m_20184_());
        // A mob or block on the way is hit, as thrown projectiles are.
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // The hit is handled only when it is not MISS and the Forge impact event returns false.
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) m_6532_(hit);

        spawnFlightParticles();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        // Once landed, any later hit result is ignored, so a second landing cannot happen.
        if (hasLanded) return;

        // A block hit only lands the mortar and starts the fuse; damage waits for explode.
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            if (!m_9236_().f_46443_) {
                onLand((BlockHitResult) result);
            } else {
                hasLanded = true;
                m_20256_(Vec3.f_82478_);
            }
            return;
        }

        if (result.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) result;
            Entity hitEntity = entityHit.m_82443_();

            // On the server only a living target takes DAMAGE_AMOUNT and lands through onLand, and
            // this path expects m_19749_ to be a Mob. Any other entity, or the client, just sets
            // hasLanded and zeroes motion, with no sound or impact animation.
            if (!m_9236_().f_46443_ && hitEntity instanceof LivingEntity living) {
                living.m_6469_(m_269291_().m_269333_((Mob) m_19749_()), DAMAGE_AMOUNT);

                onLand(null);
            } else {
                hasLanded = true;
                m_20256_(Vec3.f_82478_);
            }
        }
    }

    private void onLand(@Nullable BlockHitResult hit) {
        // The early return makes the sound and the impact animation play at most once.
        if (hasLanded) return;

        hasLanded = true;
        // The fuse starts from zero here.
        groundTimer = 0;
        m_20256_(Vec3.f_82478_);

        m_5496_(DungeonsSounds.HEART_OF_ENDER_MORTAR_LAND.get(), 1.0F, 1.0F);
        this.triggerAnim("mortarController", "impact");
    }

    private void explode() {
        if (exploded) return;
        exploded = true;

        Level level = m_9236_();
        // A cube from the position minus 3.5 to plus 3.5 on each axis, 7 blocks wide.
        AABB zone = new AABB(
                m_20185_() - EXPLOSION_RADIUS, m_20186_() - EXPLOSION_RADIUS, m_20189_() - EXPLOSION_RADIUS,
                m_20185_() + EXPLOSION_RADIUS, m_20186_() + EXPLOSION_RADIUS, m_20189_() + EXPLOSION_RADIUS
        );

        // 15 random points in the cube, each given 3 particles with zero spread, and only on a
        // ServerLevel.
        for (int i = 1; i <= 15; i++) {
            double x = Mth.m_14139_(f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
            double y = Mth.m_14139_(f_19796_.m_188500_(), zone.f_82289_, zone.f_82292_);
            double z = Mth.m_14139_(f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 3, 0, 0, 0, 0);
            }
        }

        double strength = 2.0D;
        level.m_45933_(this, m_20191_().m_82400_(EXPLOSION_RADIUS)).forEach(entity -> {
            if (entity instanceof LivingEntity living) {
                // The owner and any HeartOfCloneEntity are spared.
                if (entity != m_19749_() && !(entity instanceof HeartOfCloneEntity)) {
                    Vec3 look = living.m_20154_();
                    // Pushes against the entity's flat facing: look (0.6, -0.8, 0) flattens to
                    // (0.6, 0, 0), normalizes to (1, 0, 0) and flips to (-1, 0, 0), so with
                    // strength 2 the call gets -2, 0.15, 0.
                    Vec3 backward = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_().m_82490_(-1.0);
                    living.m_5997_(backward.f_82479_ * strength, 0.15, backward.f_82481_ * strength);

                    // The source names this mortar and its owner.
                    living.m_6469_(m_269291_().m_269036_(this, m_19749_()), DAMAGE_AMOUNT);
                }
            }
        });

        // Repeats the loop's exclusions for the area entity.
        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        excludedEntities.add(entity -> entity == this.m_19749_() || entity instanceof HeartOfCloneEntity);

        // Radius 3.5, colour 0xFF00EA, then 20 and DAMAGE_AMOUNT; the owner is cast to
        // LivingEntity.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level,
                EXPLOSION_RADIUS, 0xFF00EA, 20, DAMAGE_AMOUNT,
                (LivingEntity) this.m_19749_(), excludedEntities);

        // Placed at the mortar's position before it is added to the level.
        aoe.m_20219_(this.m_20182_());
        level.m_7967_(aoe);

        spawnFlames();

        spawnExplosionParticles();
        // Pitch is 0.9 plus a random part scaled by 0.2.
        m_5496_(SoundEvents.f_11983_, 1.5F, 0.9F + f_19796_.m_188501_() * 0.2F);
    }

    private void spawnFlightParticles() {
        // Guarded by m_5776_; one particle per flight tick with random motion.
        if (!m_9236_().m_5776_()) return;
        m_9236_().m_7106_(
                ParticleTypes.f_123760_,
                m_20185_(), m_20186_(), m_20189_(),
                (f_19796_.m_188500_() - 0.5) * 0.4,
                f_19796_.m_188500_() * 0.2,
                (f_19796_.m_188500_() - 0.5) * 0.4
        );
    }

    private void spawnExplosionParticles() {
        if (!m_9236_().m_5776_()) return;

        // 40 rounds of two particles each, 80 in all: f_123789_ half a block above the position
        // and PURPLE_FLAME at it.
        for (int i = 0; i < 40; i++) {
            m_9236_().m_7106_(
                    ParticleTypes.f_123789_,
                    m_20185_(), m_20186_() + 0.5, m_20189_(),
                    (f_19796_.m_188500_() - 0.5) * 0.4,
                    f_19796_.m_188500_() * 0.2,
                    (f_19796_.m_188500_() - 0.5) * 0.4
            );
            m_9236_().m_7106_(
                    DungeonsParticles.PURPLE_FLAME.get(),
                    m_20185_(), m_20186_(), m_20189_(),
                    (f_19796_.m_188500_() - 0.5) * 0.4,
                    f_19796_.m_188500_() * 0.2,
                    (f_19796_.m_188500_() - 0.5) * 0.4
            );
        }
    }

    private void spawnFlames() {
        // The opposite guard from the particle methods, so the fires are only added where m_5776_
        // is false.
        if (m_9236_().m_5776_()) return;

        EnchantedFireEntity fire1 = new EnchantedFireEntity(DungeonsEntities.ENCHANTED_FIRE.get(), this.m_9236_());
        EnchantedFireEntity fire2 = new EnchantedFireEntity(DungeonsEntities.ENCHANTED_FIRE.get(), this.m_9236_());
        EnchantedFireEntity fire3 = new EnchantedFireEntity(DungeonsEntities.ENCHANTED_FIRE.get(), this.m_9236_());
        EnchantedFireEntity fire4 = new EnchantedFireEntity(DungeonsEntities.ENCHANTED_FIRE.get(), this.m_9236_());
        EnchantedFireEntity fire5 = new EnchantedFireEntity(DungeonsEntities.ENCHANTED_FIRE.get(), this.m_9236_());

        // One fire at the centre and four one block out along +x, -x, +z and -z, in a plus shape.
        fire1.m_20219_(m_20182_());
        fire2.m_6027_(this.m_20185_() + 1, this.m_20186_(), this.m_20189_());
        fire3.m_6027_(this.m_20185_() - 1, this.m_20186_(), this.m_20189_());
        fire4.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_() + 1);
        fire5.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_() - 1);
        m_9236_().m_7967_(fire1);
        m_9236_().m_7967_(fire2);
        m_9236_().m_7967_(fire3);
        m_9236_().m_7967_(fire4);
        m_9236_().m_7967_(fire5);
    }

    /**
     * Empty: none of the mortar's own fields is read here.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_8097_() {}

    /**
     * Empty as well, so hasLanded, groundTimer and exploded are not written.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 1 and a predicate that always continues; each animation plays only
        // when m_8119_ or onLand triggers it by name.
        AnimationController<HeartMortarEntity> shoot =
                new AnimationController<>(this, "mortarController", 1, state -> PlayState.CONTINUE)
                        .triggerableAnim("falling", RawAnimation.begin().then("animation.heart_mortars.fall", Animation.LoopType.LOOP))
                        .triggerableAnim("impact", RawAnimation.begin().then("animation.heart_mortars.landing", Animation.LoopType.PLAY_ONCE));
        controllers.add(shoot);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // The per-instance cache built at construction.
        return cache;
    }
}
