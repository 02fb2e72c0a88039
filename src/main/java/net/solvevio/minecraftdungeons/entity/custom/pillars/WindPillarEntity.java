/*
 * Runs a stationary wind pillar mob that watches a box reaching 4 blocks out on x and z, and from
 * 2 below to 3 above, around itself. A player or a qualifying mob in that box starts a 200-step
 * activation. After that, occupancy counts down a life counter that drives a synced shrink value,
 * spawns mobs from two pools and cycles a charge, suction, pause and blast attack. When the
 * counter reaches zero the pillar shuts off for good, tells an owning TempestGolemEntity given
 * through setOwner, and points mobs that were aiming at it elsewhere. Four synced fields feed
 * rendering, the animation triggers and the looping sound, and most of the state is saved to a
 * CompoundTag.
 */
package net.solvevio.minecraftdungeons.entity.custom.pillars;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FrozenZombieEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.MountaineerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.RoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class WindPillarEntity extends Monster implements GeoEntity, LoopingSoundEntity {
    /**
     * One cache per entity, handed to GeckoLib by getAnimatableInstanceCache for both animation
     * controllers.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private boolean isLeft;

    /**
     * Set only through setOwner; while null, permanentlyDeactivate notifies and retargets nobody
     * and onAddedToWorld never forces a shutdown.
     */
    private TempestGolemEntity owner = null;
    /**
     * Handed back unchanged to owner.onPillarDeactivated so the golem can tell which of its
     * pillars went out.
     */
    private boolean ownerLeftSide = false;
    /**
     * Raised around the permanentlyDeactivate calls made from onAddedToWorld and
     * setActiveFromTempestGolem, so those shutdowns do not call the owner back.
     */
    private boolean suppressOwnerNotify = false;
    /**
     * An empty role is treated as unset: it is not written to the tag and is only replaced on load
     * when the key is present.
     */
    private String pillarRole = "";

    // TICKS CONFIG
    private static final int MAX_TICKS = 300;
    private static final int MAX_TICKS_BOSS_RUSH = 160;
    /**
     * Number of update calls the activation takes; progress is activationTicks / 200, so 50 calls
     * show 0.25.
     */
    private static final int ACTIVATION_DURATION = 200;
    private static final int ACTIVATION_DURATION_BOSS_RUSH = 100;
    /**
     * While the zone is occupied, the area noise is replayed once every 25 calls at most.
     */
    private static final int SOUND_LOOP_INTERVAL = 25;

    // ATTACK CONFIG
    private static final int ATTACK_CHARGE_TICKS = 140;
    private static final int ATTACK_CHARGE_TICKS_BOSS_RUSH = 80;
    /**
     * Set after the last blast wave; charging cannot resume until it has counted down to zero.
     */
    private static final int ATTACK_COOLDOWN_TICKS = 140;
    private static final int ATTACK_COOLDOWN_TICKS_BOSS_RUSH = 80;
    /**
     * Length of phase 1, during which suction particles are drawn each call.
     */
    private static final int SUCTION_TICKS = 40;
    private static final int SUCTION_TICKS_BOSS_RUSH = 20;
    /**
     * Length of phase 2, a quiet gap between suction and the blast waves.
     */
    private static final int PAUSE_TICKS = 20;
    private static final int PAUSE_TICKS_BOSS_RUSH = 20;
    /**
     * Three waves, each fired after BLAST_WAVE_INTERVAL calls, so phase 3 lasts 3 × 4 = 12 calls.
     */
    private static final int BLAST_WAVES = 3;
    private static final int BLAST_WAVE_INTERVAL = 4;
    /**
     * Half-size of the final knockback box, and the distance at which that knockback's horizontal
     * strength falls to zero.
     */
    private static final int BLAST_RADIUS = 4;
    private static final double BLAST_KNOCKBACK = 1.0;

    /**
     * Texture blend moves 0.05 per call, so a full fade from 0 to 1 takes 20 calls.
     */
    private static final float BLEND_STEP = 0.05f;

    /**
     * Once true, the server update returns right after the tether step; only
     * setActiveFromTempestGolem(true) or a loaded tag clears it.
     */
    private boolean permanentlyOff = false;
    /**
     * Remaining life while active: it drops by one per occupied call and climbs back by one per
     * empty call, staying within 0 to MAX_TICKS.
     */
    private int ticksCounter = MAX_TICKS;
    private boolean active = false;

    /**
     * True for the ACTIVATION_DURATION calls between startActivating and finishActivation; never
     * true together with active.
     */
    private boolean activating = false;
    private int activationTicks = 0;
    private int soundLoopTimer = 0;

    /**
     * Attack state: attackPhase 0 is idle, 1 suction, 2 pause and 3 blast; attackTimer times
     * phases 1 and 2, and the blastWave fields time phase 3.
     */
    private int attackCharge = 0;
    private int attackCooldown = 0;
    private int attackPhase = 0;
    private int attackTimer = 0;
    private int blastWaveIndex = 0;
    private int blastWaveTick = 0;

    /**
     * Entry pulse state machine: 0 is idle, 1 fades the blend up, 2 holds it for entryHoldTicks
     * calls, and 3 fades it back down.
     */
    private int entryPulseState = 0;
    private int entryHoldTicks = 0;

    /**
     * Occupancy from the previous call, used to catch the call on which the zone goes from empty
     * to occupied.
     */
    private boolean prevEntityInside = false;

    // GROUND TETHER
    private double spawnX;
    private double spawnZ;
    private int tetherTickTimer = 0;

    /**
     * 1.0 means full size; while active it equals ticksCounter / MAX_TICKS.
     */
    private static final EntityDataAccessor<Float> SHRINK_PROGRESS =
            SynchedEntityData.m_135353_(WindPillarEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Float> ACTIVATION_PROGRESS =
            SynchedEntityData.m_135353_(WindPillarEntity.class, EntityDataSerializers.f_135029_);

    /**
     * 0 to 1 blend for the texture, raised during activation and during entry pulses.
     */
    private static final EntityDataAccessor<Float> TEXTURE_BLEND =
            SynchedEntityData.m_135353_(WindPillarEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Client-visible copy of active, set in finishActivation, permanentlyDeactivate and on load;
     * shouldPlayLoopingSound reads it.
     */
    private static final EntityDataAccessor<Boolean> ACTIVE_FLAG =
            SynchedEntityData.m_135353_(WindPillarEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Spawn pools for spawnMob; types in either list are also left out of the occupancy check, so
     * the pillar's own spawns cannot keep it running.
     */
    private static final List<EntityType<?>> BASIC_MOBS = new ArrayList<>();
    private static final List<EntityType<?>> STRONG_MOBS = new ArrayList<>();
    /**
     * Separate from the entity's f_19796_; it drives spawn choice, spawn offsets and suction
     * particle placement.
     */
    private final Random rand = new Random();

    static {
        // Filled once when the class is initialised, from EntityType constants and
        // DungeonsEntities entries read through get().
        BASIC_MOBS.add(EntityType.f_20481_);
        BASIC_MOBS.add(DungeonsEntities.MOUNTAINEER.get());
        BASIC_MOBS.add(DungeonsEntities.FROZEN_ZOMBIE.get());

        STRONG_MOBS.add(EntityType.f_20493_);
        STRONG_MOBS.add(DungeonsEntities.ROYAL_GUARD.get());
        STRONG_MOBS.add(DungeonsEntities.ICEOLOGER.get());
        STRONG_MOBS.add(DungeonsEntities.WIND_CALLER.get());
    }

    public WindPillarEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.m_21530_();
        this.f_19811_ = true;
    }

    public static AttributeSupplier setAttributes() {
        // Starts from Monster's attribute builder and overrides four attributes before building.
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0D)
                .m_22268_(Attributes.f_22284_, 20.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Adds FloatGoal to f_21345_ and three targeting goals to f_21346_, ordered by priority
        // number: Player, then IronGolem, then HurtByTargetGoal.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        // Synced defaults: full size, no activation progress, no blend and not active.
        super.m_8097_();
        this.f_19804_.m_135372_(SHRINK_PROGRESS, 1.0F);
        this.f_19804_.m_135372_(ACTIVATION_PROGRESS, 0.0F);
        this.f_19804_.m_135372_(TEXTURE_BLEND, 0.0F);
        this.f_19804_.m_135372_(ACTIVE_FLAG, false);
    }

    public float getTextureBlend() { return this.f_19804_.m_135370_(TEXTURE_BLEND); }
    public void setTextureBlend(float v) { this.f_19804_.m_135381_(TEXTURE_BLEND, v); }
    public boolean getActiveFlag() { return this.f_19804_.m_135370_(ACTIVE_FLAG); }

    public float getShrinkProgress() { return this.f_19804_.m_135370_(SHRINK_PROGRESS); }
    public float getActivationProgress() { return this.f_19804_.m_135370_(ACTIVATION_PROGRESS); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All three yaw setters are forced to 180 on every call, so the pillar always faces the
        // same way whatever moves it.
        this.m_146922_(180F);
        this.m_5618_(180F);
        this.m_5616_(180F);

        // Runs before the side check, but handleGroundTether itself does nothing on the f_46443_
        // side.
        handleGroundTether();

        // When f_46443_ is set (the side the code never casts to ServerLevel), only the zone
        // outline is drawn; all state logic runs on the other side and reaches renderers through
        // the synced fields.
        if (m_9236_().f_46443_) {
            spawnSquareParticles();
            return;
        }

        // A pillar that is off for good skips occupancy, sound, blend, spawning and attacks, and
        // keeps only the rotation and the tether.
        if (permanentlyOff) {
            return;
        }

        Vec3 pos = m_20182_();
        // Same footprint as spawnSquareParticles draws: 8 × 8 blocks, 5 blocks tall.
        AABB zone = new AABB(
                pos.f_82479_ - 4.0D, pos.f_82480_ - 2.0D, pos.f_82481_ - 4.0D,
                pos.f_82479_ + 4.0D, pos.f_82480_ + 3.0D, pos.f_82481_ + 4.0D
        );

        boolean playerInside = !m_9236_().m_6443_(Player.class, zone, LivingEntity::m_6084_).isEmpty();
        // Only mobs outside the boss group, outside both spawn pools and without the
        // spawned_by_wind_pillar tag count. An untagged FrozenZombieEntity is still ignored
        // because its type is in BASIC_MOBS.
        List<Mob> hostileMobsInside = m_9236_().m_6443_(
                Mob.class,
                zone,
                mob -> mob.m_6084_()
                        && !(mob instanceof TempestGolemEntity)
                        && !(mob instanceof WindPillarEntity)
                        && !(mob instanceof SquallGolemEntity)
                        && !mob.m_19880_().contains("spawned_by_wind_pillar")
                        && !BASIC_MOBS.contains(mob.m_6095_())
                        && !STRONG_MOBS.contains(mob.m_6095_())
        );

        boolean entityInside = playerInside || !hostileMobsInside.isEmpty();

        // The timer only counts down, and only gets reset while someone is inside, so re-entering
        // after a long absence replays the noise at once.
        if (entityInside && soundLoopTimer <= 0) {
            this.m_5496_(DungeonsSounds.WIND_PILLAR_AREA_NOISE.get(), 3.0F, 0.8F + this.f_19796_.m_188501_() * 0.5F);
            soundLoopTimer = SOUND_LOOP_INTERVAL;
        }
        if (soundLoopTimer > 0) soundLoopTimer--;

        // The entry pulse starts only on the empty-to-occupied edge and only while already active,
        // holding full blend for 40 calls.
        if (entityInside && !prevEntityInside) {
            if (active) {
                entryPulseState = 1;
                entryHoldTicks = 40;
            }
        }
        prevEntityInside = entityInside;

        // Activation always ramps the blend toward 1 and overrides any pulse. Otherwise a pulse
        // takes 20 calls up, 40 held and 20 down, and with no pulse the blend eases back to 0.
        if (activating) {
            float b = getTextureBlend();
            setTextureBlend(Math.min(1.0f, b + BLEND_STEP));
        } else {
            if (entryPulseState != 0) {
                if (entryPulseState == 1) {
                    float b = getTextureBlend();
                    setTextureBlend(Math.min(1.0f, b + BLEND_STEP));
                    if (getTextureBlend() >= 1.0f) entryPulseState = 2;
                } else if (entryPulseState == 2) {
                    entryHoldTicks--;
                    if (entryHoldTicks <= 0) entryPulseState = 3;
                } else if (entryPulseState == 3) {
                    float b = getTextureBlend();
                    setTextureBlend(Math.max(0.0f, b - BLEND_STEP));
                    if (getTextureBlend() <= 0.0f) entryPulseState = 0;
                }
            } else {
                if (getTextureBlend() > 0.0f) {
                    float b = getTextureBlend();
                    setTextureBlend(Math.max(0.0f, b - BLEND_STEP));
                }
            }
        }

        // The deactivated loop is triggered again on every idle call; failures from triggerAnim
        // are swallowed so animation errors never stop the update.
        if (!active && !activating) {
            try { this.triggerAnim("windController", "deactivated_loop"); } catch (Exception ignored) {}
        }

        // Occupancy alone starts activation; the player does not have to stay inside for it to
        // finish.
        if (!active && !activating && entityInside) startActivating();

        if (activating) {
            activationTicks++;
            // Example: after 100 calls, prog = 100 / 200 = 0.5; on call 200 finishActivation runs,
            // and the active block below already runs in that same call.
            float prog = Math.min(1.0f, activationTicks / (float) ACTIVATION_DURATION);
            this.f_19804_.m_135381_(ACTIVATION_PROGRESS, prog);
            if (activationTicks >= ACTIVATION_DURATION) {
                finishActivation();
            }
        }

        if (active) {
            // With constant occupancy the counter runs 300 → 0, spawning whenever it lands on a
            // multiple of 40 (280, 240, … 40, 0). That gives eight spawns, the last in the call
            // that shuts the pillar down, since spawnMob still sees active.
            if (entityInside) {
                if (ticksCounter > 0) ticksCounter--;
                if (ticksCounter % 40 == 0) {
                    spawnMob();
                }
            } else {
                if (ticksCounter < MAX_TICKS) ticksCounter++;
            }

            ticksCounter = Math.max(0, Math.min(MAX_TICKS, ticksCounter));
            // Example: ticksCounter 150 gives 150 / 300 = 0.5.
            float shrink = (ticksCounter / (float) MAX_TICKS);
            this.f_19804_.m_135381_(SHRINK_PROGRESS, shrink);

            if (ticksCounter <= 0) {
                permanentlyDeactivate();
            }
        } else if (!activating) {
            // An idle pillar grows back by 0.01 per call, so recovering from 0 takes 100 calls.
            float cur = this.f_19804_.m_135370_(SHRINK_PROGRESS);
            if (cur < 1.0f) this.f_19804_.m_135381_(SHRINK_PROGRESS, Math.min(1.0f, cur + 0.01f));
        }

        if (active && !permanentlyOff) {
            if (entityInside) {
                // Charge builds by one per occupied call only when no cooldown or attack is
                // running, and drains by two per empty call. Example: leaving at charge 100
                // empties it in 50 calls.
                if (attackCooldown <= 0 && attackPhase == 0) {
                    attackCharge++;
                    if (attackCharge >= ATTACK_CHARGE_TICKS) {
                        attackPhase = 1;
                        attackTimer = 0;
                        blastWaveIndex = 0;
                        blastWaveTick = 0;
                        attackCharge = 0;
                    }
                }
            } else {
                if (attackCharge > 0) attackCharge = Math.max(0, attackCharge - 2);
            }

            // Once started, an attack runs to the end even if everyone leaves the zone.
            if (attackPhase != 0) handleAttackPhase(pos);
            // Runs after handleAttackPhase, so the cooldown set by the last wave already loses one
            // count in that same call.
            if (attackCooldown > 0) attackCooldown--;
        } else {
            // With the pillar no longer active, any attack in progress and any charge are dropped,
            // so a reactivated pillar starts from an idle attack state.
            attackCharge = 0;
            if (attackPhase != 0) {
                attackPhase = 0;
                attackTimer = 0;
                blastWaveIndex = 0;
                blastWaveTick = 0;
            }
        }
    }

    /**
     * Advances one attack step per call. A full attack takes 40 suction + 20 pause + 12 blast = 72
     * calls, followed by the cooldown.
     */
    private void handleAttackPhase(Vec3 centerPos) {
        if (attackPhase == 1) {
            attackTimer++;
            spawnSuctionParticlesFast(centerPos);
            if (attackTimer >= SUCTION_TICKS) {
                attackPhase = 2;
                attackTimer = 0;
            }
        } else if (attackPhase == 2) {
            attackTimer++;
            if (attackTimer >= PAUSE_TICKS) {
                attackPhase = 3;
                attackTimer = 0;
                blastWaveIndex = 0;
                blastWaveTick = 0;
            }
        } else if (attackPhase == 3) {
            // Waves fire on every fourth call of phase 3. The blast sound plays only with the
            // first wave, and the end check below sees the third wave in the same call it fires.
            blastWaveTick++;
            if (blastWaveTick >= BLAST_WAVE_INTERVAL) {
                if (blastWaveIndex == 0) this.m_5496_(DungeonsSounds.WIND_PILLAR_BLAST.get(), 5.0F, 1.0F);
                spawnBlastWave();
                blastWaveIndex++;
                blastWaveTick = 0;
            }
            if (blastWaveIndex >= BLAST_WAVES) {
                // This cast is made only when f_46443_ is false.
                if (!m_9236_().f_46443_) {
                    ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + 1.5, m_20189_(), 40, 0.5, 0.3, 0.5, 0.02);
                }
                // After the three wave pushes, a fourth, distance-scaled push is given to living
                // targets in the smaller box.
                applyBlastKnockback(centerPos);
                attackPhase = 0;
                attackTimer = 0;
                blastWaveIndex = 0;
                // blastWaveTick is not cleared here; it is reset when the next phase 1 begins.
                attackCooldown = ATTACK_COOLDOWN_TICKS;
            }
        }
    }

    private void spawnSuctionParticlesFast(Vec3 center) {
        // Only a ServerLevel can send these particles, so this does nothing elsewhere.
        if (!(m_9236_() instanceof ServerLevel server)) return;
        BlockPos base = this.m_20183_();
        Random r = this.rand;
        double startDist = 2.0D;
        double velMul = 0.9D;

        // Draws 4 directions × 5 = 20 particles per call. Each starts 2 to 2.2 blocks from the
        // block centre along its direction, with small Gaussian jitter, at 0.15 to 1.05 above the
        // block.
        for (Direction dir : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            for (int i = 0; i < 5; i++) {
                double sx = base.m_123341_() + 0.5 + dir.m_122429_() * (startDist + r.nextDouble() * 0.2D) + r.nextGaussian() * 0.08D;
                double sy = base.m_123342_() + 0.15 + r.nextDouble() * 0.9D;
                double sz = base.m_123343_() + 0.5 + dir.m_122431_() * (startDist + r.nextDouble() * 0.2D) + r.nextGaussian() * 0.08D;
                // The three values after the count are 0.9 times the offset from the particle back
                // to the pillar's exact position. Example: a particle 2.1 east of centre gets vx ≈
                // -1.89.
                double vx = (center.f_82479_ - sx) * velMul;
                double vy = (center.f_82480_ - sy) * velMul;
                double vz = (center.f_82481_ - sz) * velMul;
                server.m_8767_(ParticleTypes.f_123796_, sx, sy, sz, 1, vx, vy, vz, 0.01D);
            }
        }
    }

    private void spawnBlastWave() {
        if (m_9236_().f_46443_) return;
        Vec3 center = this.m_20182_();
        // Searches a cube reaching 8 blocks out and takes any Entity type, not only living ones,
        // unless isExcludedFromBlast rejects it.
        AABB search = new AABB(center, center).m_82400_(8.0D);
        List<Entity> targets = m_9236_().m_6249_((Entity) null, search, e -> e.m_6084_() && !isExcludedFromBlast(e));
        for (Entity entity : targets) {
            double dx = entity.m_20185_() - this.m_20185_();
            double dz = entity.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Skips an entity standing exactly over the pillar, where dividing by a near-zero
            // distance would give a meaningless direction.
            if (dist < 0.0001) continue;
            double strength = 1.5;
            // The push has a fixed size, whatever the distance: the horizontal unit direction away
            // from the pillar, plus 0.2 up, times 1.5. Example: dx 3, dz 4 gives dist 5 and a push
            // of (0.9, 0.3, 1.2).
            Vec3 pushVec = new Vec3(dx / dist, 0.2, dz / dist).m_82490_(strength);
            entity.m_5997_(pushVec.f_82479_, pushVec.f_82480_, pushVec.f_82481_);
            entity.f_19864_ = true;
        }
    }

    private void applyBlastKnockback(Vec3 center) {
        // Box reaching BLAST_RADIUS (4) out on every axis around the centre passed in from the
        // update.
        AABB box = new AABB(
                center.f_82479_ - BLAST_RADIUS, center.f_82480_ - BLAST_RADIUS, center.f_82481_ - BLAST_RADIUS,
                center.f_82479_ + BLAST_RADIUS, center.f_82480_ + BLAST_RADIUS, center.f_82481_ + BLAST_RADIUS
        );
        List<LivingEntity> entities = m_9236_().m_6443_(
                LivingEntity.class,
                box,
                entity -> !isExcludedFromBlast(entity)
        );
        for (LivingEntity target : entities) {
            Vec3 dir = target.m_20182_().m_82546_(center);
            double dx = dir.f_82479_;
            double dz = dir.f_82481_;
            // The floor of 0.001 avoids division by zero; a target exactly at the centre gets no
            // horizontal push, since its dx and dz are 0.
            double dist = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
            double nx = dx / dist;
            double nz = dz / dist;
            // Falls off linearly. Example: dist 2 gives 1.0 × (1 − 2/4) = 0.5, and dist 4 or more
            // (box corners reach about 5.66) gives 0 but still the fixed 0.45 lift.
            double strength = BLAST_KNOCKBACK * (1.0D - Math.min(1.0D, dist / BLAST_RADIUS));
            target.m_5997_(nx * strength, 0.45D, nz * strength);
            target.f_19812_ = true;
        }
    }

    /**
     * Called from the update when the zone becomes occupied and from
     * setActiveFromTempestGolem(true); it restarts progress from zero and clears the active flag.
     */
    private void startActivating() {
        activating = true;
        activationTicks = 0;
        this.f_19804_.m_135381_(ACTIVATION_PROGRESS, 0.0f);
        this.f_19804_.m_135381_(ACTIVE_FLAG, false);
        try { this.triggerAnim("windController", "activating"); } catch (Exception ignored) {}
        this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.RESONANCE_CRYSTAL_ACTIVATE.get(), SoundSource.BLOCKS, 1.0f, 2.0f);
    }

    private void finishActivation() {
        activating = false;
        active = true;
        // Every activation starts with a full life counter and full size.
        ticksCounter = MAX_TICKS;
        this.f_19804_.m_135381_(SHRINK_PROGRESS, 1.0f);
        this.f_19804_.m_135381_(ACTIVE_FLAG, true);
        try { this.triggerAnim("windController", "active_loop"); } catch (Exception ignored) {}
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11860_, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    /**
     * Restores a full-size, idle look, so the saved state and the renderer show a full, unlit
     * pillar. Owner notification and retargeting then follow.
     */
    private void permanentlyDeactivate() {
        boolean wasActive = active;

        active = false;
        activating = false;
        permanentlyOff = true;
        ticksCounter = MAX_TICKS;
        activationTicks = 0;

        this.f_19804_.m_135381_(SHRINK_PROGRESS, 1.0f);
        this.f_19804_.m_135381_(ACTIVATION_PROGRESS, 0.0f);
        this.f_19804_.m_135381_(ACTIVE_FLAG, false);

        try { this.triggerAnim("windController", "deactivated_loop"); } catch (Exception ignored) {}
        this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.RESONANCE_CRYSTAL_DEACTIVATE.get(), SoundSource.BLOCKS, 1.0f, 2.0f);

        // Skipped when the shutdown came from onAddedToWorld or setActiveFromTempestGolem;
        // exceptions thrown by the owner are swallowed.
        if (!suppressOwnerNotify && owner != null && !m_9236_().f_46443_) {
            try { owner.onPillarDeactivated(ownerLeftSide); } catch (Exception ignored) {}
        }

        // Only on a shutdown from the active state. Mobs within 32 blocks whose m_5448_ is this
        // pillar are sent through m_6710_ to the owner's right pillar when it reports one that is
        // active, otherwise to the owner itself.
        if (!m_9236_().f_46443_ && wasActive && owner != null) {
            List<Mob> mobs = m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(32.0D),
                    m -> m.m_6084_() && m.m_5448_() == this);

            for (Mob mob : mobs) {
                if (owner.hasRightPillar() && owner.getRightPillar() != null && owner.getRightPillar().isActive()) {
                    mob.m_6710_(owner.getRightPillar());
                } else {
                    mob.m_6710_(owner);
                }
            }
        }
    }

    private void spawnMob() {
        if (!active) return;
        if (BASIC_MOBS.isEmpty() || STRONG_MOBS.isEmpty()) return;
        if (m_9236_().f_46443_) return;

        EntityType<?> type;
        // 80% of spawns come from BASIC_MOBS and 20% from STRONG_MOBS, each picked evenly. For
        // example, each of the three basic types gets about 26.7% and each of the four strong
        // types 5%.
        if (rand.nextFloat() < 0.8f) type = BASIC_MOBS.get(rand.nextInt(BASIC_MOBS.size()));
        else type = STRONG_MOBS.get(rand.nextInt(STRONG_MOBS.size()));

        Entity created = type.m_20615_(m_9236_());
        if (created instanceof Mob mob) {
            // Offsets x and z by -3 to 3 blocks, inside the occupancy zone, then settles the
            // height with findGroundPos.
            BlockPos raw = m_20183_().m_7918_(rand.nextInt(7) - 3, 0, rand.nextInt(7) - 3);
            BlockPos spawnPos = findGroundPos(raw);
            mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, rand.nextFloat() * 360.0F, 0.0F);
            mob.m_21530_();
            equipVanillaMobIfNeeded(mob);
            boolean added = m_9236_().m_7967_(mob);
            if (added) {
                // The tag is added only after the mob is in the world; it keeps the mob out of the
                // occupancy check and marks it for handleMobBattleLogic.
                mob.m_20049_("spawned_by_wind_pillar");
                if (m_9236_() instanceof ServerLevel server) {
                    server.m_8767_(ParticleTypes.f_123796_, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5, 16, 0.25, 0.25, 0.25, 0.02);
                }
            }
        }
    }

    /**
     * Starts at the heightmap top of the column and checks up to 8 positions downward, returning
     * the position above the first one whose state fails m_60795_. If none of the 8 qualify, the
     * heightmap position itself is used.
     */
    private BlockPos findGroundPos(BlockPos base) {
        BlockPos candidate = m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base);
        if (candidate == null) candidate = base;
        for (int i = 0; i < 8; i++) {
            BlockPos below = candidate.m_6625_(i);
            BlockState bs = m_9236_().m_8055_(below);
            if (!bs.m_60795_()) return below.m_7494_();
        }
        return candidate;
    }

    /**
     * Only the three EntityType constants checked here get a main-hand item, with 0.0 passed to
     * m_21409_ for that slot; DungeonsEntities types are left as created.
     */
    private void equipVanillaMobIfNeeded(Mob mob) {
        EntityType<?> t = mob.m_6095_();
        if (t == EntityType.f_20481_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        } else if (t == EntityType.f_20513_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        } else if (t == EntityType.f_20493_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    /**
     * Outlines the occupancy zone's footprint with particles every half block along each edge, 0.1
     * above the pillar's feet; corners are drawn twice.
     */
    private void spawnSquareParticles() {
        Vec3 base = this.m_20182_();
        double minX = base.f_82479_ - 4.0D;
        double maxX = base.f_82479_ + 4.0D;
        double minZ = base.f_82481_ - 4.0D;
        double maxZ = base.f_82481_ + 4.0D;
        double y = base.f_82480_ + 0.1D;
        for (double x = minX; x <= maxX; x += 0.5D) {
            m_9236_().m_7106_(ParticleTypes.f_123810_, x, y, minZ, 0.0D, 0.01D, 0.0D);
            m_9236_().m_7106_(ParticleTypes.f_123810_, x, y, maxZ, 0.0D, 0.01D, 0.0D);
        }
        for (double z = minZ; z <= maxZ; z += 0.5D) {
            m_9236_().m_7106_(ParticleTypes.f_123810_, minX, y, z, 0.0D, 0.01D, 0.0D);
            m_9236_().m_7106_(ParticleTypes.f_123810_, maxX, y, z, 0.0D, 0.01D, 0.0D);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Restores the saved counters and synced floats, then rebuilds ACTIVE_FLAG from active.
        // The attack phase, entry pulse and owner are not stored, so a reloaded pillar has no
        // attack running and no owner until setOwner is called.
        super.m_7378_(tag);
        ticksCounter = tag.m_128451_("TicksCounter");
        active = tag.m_128471_("Active");
        activating = tag.m_128471_("Activating");
        activationTicks = tag.m_128451_("ActivationTicks");
        permanentlyOff = tag.m_128471_("PermanentlyOff");
        attackCharge = tag.m_128451_("AttackCharge");
        attackCooldown = tag.m_128451_("AttackCooldown");
        this.f_19804_.m_135381_(SHRINK_PROGRESS, tag.m_128457_("ShrinkProgress"));
        this.f_19804_.m_135381_(ACTIVATION_PROGRESS, tag.m_128457_("ActivationProgress"));
        this.f_19804_.m_135381_(TEXTURE_BLEND, tag.m_128457_("TextureBlend"));
        if (tag.m_128441_("PillarRole")) pillarRole = tag.m_128461_("PillarRole");
        this.f_19804_.m_135381_(ACTIVE_FLAG, active);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("TicksCounter", ticksCounter);
        tag.m_128379_("Active", active);
        tag.m_128379_("Activating", activating);
        tag.m_128379_("PermanentlyOff", permanentlyOff);
        tag.m_128405_("ActivationTicks", activationTicks);
        tag.m_128405_("AttackCharge", attackCharge);
        tag.m_128405_("AttackCooldown", attackCooldown);
        tag.m_128350_("ShrinkProgress", this.f_19804_.m_135370_(SHRINK_PROGRESS));
        tag.m_128350_("ActivationProgress", this.f_19804_.m_135370_(ACTIVATION_PROGRESS));
        tag.m_128350_("TextureBlend", this.f_19804_.m_135370_(TEXTURE_BLEND));
        if (!pillarRole.isEmpty()) tag.m_128359_("PillarRole", pillarRole);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return (Packet<ClientGamePacketListener>) new ClientboundAddEntityPacket(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // "controller" runs predicate every frame, while "windController" always continues and
        // plays only the three named animations fired through triggerAnim in this class.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        AnimationController<WindPillarEntity> windController = new AnimationController<>(this, "windController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("active_loop", RawAnimation.begin().then("animation.wind_pillar.active", Animation.LoopType.LOOP))
                .triggerableAnim("deactivated_loop", RawAnimation.begin().then("animation.wind_pillar.deactivate", Animation.LoopType.LOOP))
                .triggerableAnim("activating", RawAnimation.begin().then("animation.wind_pillar.activate", Animation.LoopType.PLAY_ONCE));
        controllers.add(windController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Sets the sink animation once m_21224_ is true; both branches keep the controller running.
     */
    private PlayState predicate(AnimationState<WindPillarEntity> state) {
        if (this.m_21224_()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.wind_pillar.sink", Animation.LoopType.PLAY_ONCE));
            return PlayState.CONTINUE;
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        this.m_5496_(SoundEvents.f_12376_, 10f, 2f);
        this.m_5496_(SoundEvents.f_12376_, 10f, 1.5f);
        this.m_5496_(SoundEvents.f_12058_, 1f, 1f);
        return SoundEvents.f_12064_;
    }

    @Override
    protected SoundEvent m_5592_() {
        this.m_5496_(SoundEvents.f_12326_, 10f, 5f);
        this.m_5496_(SoundEvents.f_12058_, 10f, 0f);
        return SoundEvents.f_11913_;
    }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_5829_() { return true; }

    @Override
    public boolean m_6128_() { return true; }

    /**
     * Fluids never push the pillar; together with the ground tether, this keeps it fixed in place
     * horizontally.
     */
    @Override
    public boolean isPushedByFluid(FluidType type) { return false; }

    @NotNull
    @Override
    public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20398_(1.0f, 3.5f); }

    public boolean isActive() { return active; }
    public boolean isActivating() { return activating; }
    public boolean isPermanentlyOff() { return permanentlyOff; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof TempestGolemEntity) return false;
        if (source.m_7639_() instanceof SquallGolemEntity) return false;
        if (source.m_7639_() instanceof Pillager) return false;
        if (source.m_7639_() instanceof Vindicator) return false;
        if (source.m_7639_() instanceof Zombie) return false;
        if (source.m_7639_() instanceof Skeleton) return false;
        if (!source.m_276093_(DamageTypes.f_286979_)) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        this.m_146922_(180F);
        this.m_5618_(180F);
        this.m_5616_(180F);
        // The tether anchor is wherever the entity sits when added, so a reloaded pillar anchors
        // to its loaded position.
        spawnX = this.m_20185_();
        spawnZ = this.m_20189_();

        if (permanentlyOff) {
            try { this.triggerAnim("windController", "deactivated_loop"); } catch (Exception ignored) {}
        }

        // Takes effect only if setOwner ran before the entity was added and the owner's m_5803_ is
        // true; the pillar then shuts off without calling the owner back.
        if (owner != null && owner.m_5803_() && !m_9236_().f_46443_) {
            suppressOwnerNotify = true;
            permanentlyDeactivate();
            suppressOwnerNotify = false;
        }
    }

    /**
     * Server-side switch for the owner. Turning off shuts the pillar down for good without a
     * callback. Turning on clears permanentlyOff and starts a fresh activation unless one is
     * running or already done; the counter was reset to full during shutdown.
     */
    public void setActiveFromTempestGolem(boolean on) {
        if (m_9236_().f_46443_) return;

        if (!on) {
            if (!permanentlyOff) {
                suppressOwnerNotify = true;
                permanentlyDeactivate();
                suppressOwnerNotify = false;
            }
        } else {
            permanentlyOff = false;
            if (!active && !activating) startActivating();
        }
    }

    @Override
    protected void m_6153_() {
        // Removes the entity with KILLED on the call where f_20919_ reaches exactly 65.
        this.f_20919_++;
        if (this.f_20919_ == 65) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public void setOwner(TempestGolemEntity golem, boolean leftSide) {
        this.owner = golem;
        this.ownerLeftSide = leftSide;
    }

    /**
     * Immune to both kinds of blast push: this pillar, other pillars, the golems, the pillar's
     * custom spawn types, and any Stray or Vindicator subclass.
     */
    private boolean isExcludedFromBlast(Entity e) {
        if (e == this) return true;
        if (e instanceof WindPillarEntity) return true;
        if (e instanceof TempestGolemEntity) return true;
        if (e instanceof SquallGolemEntity) return true;
        if (e instanceof WindCallerEntity) return true;
        if (e instanceof RoyalGuardEntity) return true;
        if (e instanceof IceologerEntity) return true;
        if (e instanceof FrozenZombieEntity) return true;
        if (e instanceof MountaineerEntity) return true;
        if (e instanceof Stray) return true;
        if (e instanceof Vindicator) return true;
        return false;
    }

    public void setPillarRole(String role) {
        this.pillarRole = role;
    }

    public String getPillarRole() {
        return pillarRole;
    }

    /**
     * Within 32 blocks, mobs aiming at the owner are moved to its left pillar if active, then its
     * right pillar, then back to the owner. Mobs aiming at a pillar get a random tagged spawn near
     * it, and tagged mobs take the owner's living target. Each check uses the target read before
     * any change, so a tagged mob can be reassigned twice in one pass.
     */
    private void handleMobBattleLogic() {
        if (owner == null || owner.m_213877_()) return;
        if (m_9236_().f_46443_) return;

        List<Mob> mobs = m_9236_().m_6443_(
                Mob.class,
                this.m_20191_().m_82400_(32.0D),
                m -> m.m_6084_()
                        && !(m instanceof TempestGolemEntity)
                        && !(m instanceof WindPillarEntity)
        );

        for (Mob mob : mobs) {
            LivingEntity mobTarget = mob.m_5448_();

            if (mobTarget instanceof TempestGolemEntity golem && golem == owner) {
                if (owner.hasLeftPillar() && owner.getLeftPillar() != null && owner.getLeftPillar().isActive()) {
                    mob.m_6710_(owner.getLeftPillar());
                } else if (owner.hasRightPillar() && owner.getRightPillar() != null && owner.getRightPillar().isActive()) {
                    mob.m_6710_(owner.getRightPillar());
                } else {
                    mob.m_6710_(owner);
                }
            }

            if (mobTarget instanceof WindPillarEntity pillar) {
                List<Mob> summonedMobs = m_9236_().m_6443_(
                        Mob.class,
                        pillar.m_20191_().m_82400_(32.0D),
                        m -> m.m_6084_() && m.m_19880_().contains("spawned_by_wind_pillar")
                );

                if (!summonedMobs.isEmpty()) {
                    mob.m_6710_(summonedMobs.get(f_19796_.m_188503_(summonedMobs.size())));
                }
            }

            if (mob.m_19880_().contains("spawned_by_wind_pillar")) {
                if (owner.m_5448_() != null && owner.m_5448_().m_6084_()) {
                    mob.m_6710_(owner.m_5448_());
                }
            }
        }
    }

    /**
     * Every tenth server call, x and z are snapped back to the anchor while the current y is kept,
     * so falling still works but horizontal drift is undone.
     */
    private void handleGroundTether() {
        if (m_9236_().f_46443_) return;

        tetherTickTimer++;
        if (tetherTickTimer >= 10) {
            tetherTickTimer = 0;
            this.m_6021_(spawnX, this.m_20186_(), spawnZ);
        }
    }

    @Override
    public SoundEvent getLoopingSound() {
        return DungeonsSounds.RESONANCE_CRYSTAL_LOOP.get();
    }

    @Override
    public float getLoopingSoundPitch() {
        return 2f;
    }

    @Override
    public float getLoopingSoundVolume() {
        return 2f;
    }

    /**
     * Reads the synced flag rather than active, so the looping sound only runs between
     * finishActivation and shutdown and follows the synced state.
     */
    @Override
    public boolean shouldPlayLoopingSound() {
        return getActiveFlag();
    }
}
