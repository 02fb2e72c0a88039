/*
 * Runs a boss that ignores damage while a swarm of 150 probe entities, each tagged with this
 * boss's m_20148_ value, remains within 100 of it. The first time it is added to the world it
 * scatters the probes and sums their max health. Each m_8119_ call then rechecks the tagged
 * probes; once none are found it sets areProbesDefeated, takes damage and starts a 300-call
 * countdown. During that countdown it sometimes spawns a redstone cube or fires three orbs, then
 * respawns the swarm and becomes immune again. The boss bar shows probe health while the swarm
 * stands and the boss's own health otherwise.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OverchargedOrb;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class TheMechanizedSwarm extends Mob implements GeoEntity {

    /**
     * Geckolib keeps this instance's animation state here, and getAnimatableInstanceCache hands
     * back this same object.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Number of probes spawnProbes creates per wave, both on the first addition and on every
     * reset.
     */
    private int probeCount = 150;
    /**
     * Saved with the entity, so a reloaded boss does not spawn a second swarm from onAddedToWorld.
     */
    private boolean hasSpawnedProbes = false;
    /**
     * A scratch total that getProbesCurrentHealth rebuilds on every call; the bar divides it by
     * probesMaxHealth.
     */
    private float currentProbeHealth = 0.0f;
    private float probesMaxHealth = 0.0f;

    /**
     * Only set as a side effect of getProbesCurrentHealth, so it is current only after that method
     * runs; it starts at 0, which is why the first bar title reads zero.
     */
    private int currentProbeCount = 0;

    /**
     * The phase flag: false means immune and tracking probes, true means damageable and counting
     * toward a respawn.
     */
    private boolean areProbesDefeated = false;
    /**
     * Counts handleReset calls during the defeated phase. It is not written to the compound tag,
     * so after a load the countdown starts again from zero.
     */
    private int swarmResetTicks = 0;
    private static final int SWARM_RESET_TICKS = 300;

    /**
     * The title is built once here while currentProbeCount is still 0; m_8107_ replaces it with
     * live text.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("The Mechanized Swarm - Probes Remaining: " + currentProbeCount),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_20
    );

    public TheMechanizedSwarm(EntityType<? extends Mob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300)
                .m_22268_(Attributes.f_22281_, 0)
                .m_22268_(Attributes.f_22284_, 40)
                .m_22268_(Attributes.f_22283_, 0)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22265_();
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Only take damage if probes are defeated
        if (areProbesDefeated) {
            return super.m_6469_(pSource, pAmount);
        }
        // Returning false leaves health unchanged for as long as areProbesDefeated is false.
        return false;
    }

    @Override
    public void m_6457_(ServerPlayer pServerPlayer) {
        super.m_6457_(pServerPlayer);
        // Each player passed here is also handed to bossEvent, and the matching call below hands
        // them back, so the bar's viewers follow these two callbacks.
        this.bossEvent.m_6543_(pServerPlayer);
    }

    @Override
    public void m_6452_(ServerPlayer pServerPlayer) {
        super.m_6452_(pServerPlayer);
        this.bossEvent.m_6539_(pServerPlayer);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The guard and the saved flag stop a loaded boss from spawning another swarm. spawnProbes
        // must run first, because initializeProbesMaxHealth sums the probes it finds in the world.
        if (!hasSpawnedProbes) {
            spawnProbes();
            initializeProbesMaxHealth();
            hasSpawnedProbes = true;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The phase logic runs only when the level's m_5776_ is false. Each branch can change
        // areProbesDefeated, so at most one phase change happens per call.
        if (!m_9236_().m_5776_()) {
            if (areProbesDefeated) {
                handleReset();
            } else {
                handleNoProbes();
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!areProbesDefeated) {
            // getProbesCurrentHealth must run before the title line, because it refreshes
            // currentProbeCount. For example, if 150 probes give probesMaxHealth 1500 and 30
            // remain at 10 health each, the bar reads 300/1500 = 0.2.
            this.bossEvent.m_142711_(getProbesCurrentHealth() / probesMaxHealth);
            this.bossEvent.m_6456_(Component.m_237113_("The Mechanized Swarm - Probes Remaining: " + currentProbeCount));
        } else {
            // In the defeated phase the bar tracks the boss itself; for example, 150 of 300 health
            // gives 0.5.
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
            this.bossEvent.m_6456_(Component.m_237113_("The Swarm Machine - Health Remaining: " + this.m_21223_()));
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // These keys must match the ones read in m_7378_. The counters and currentProbeHealth are
        // not stored.
        pCompound.m_128379_("HasSpawnedProbes", this.hasSpawnedProbes);
        pCompound.m_128379_("AreProbesDefeated", this.areProbesDefeated);
        pCompound.m_128350_("ProbesMaxHealth", this.probesMaxHealth);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.hasSpawnedProbes = pCompound.m_128471_("HasSpawnedProbes");
        this.areProbesDefeated = pCompound.m_128471_("AreProbesDefeated");
        // probesMaxHealth is restored rather than recomputed, so after a load the bar keeps the
        // total from the last wave.
        this.probesMaxHealth = pCompound.m_128457_("ProbesMaxHealth");
    }

    private void initializeProbesMaxHealth() {
        // It is reset first so that a respawned wave's total replaces the previous one instead of
        // adding to it.
        probesMaxHealth = 0;
        // Only probes inside a box inflated by 100 around this boss, and with a tag containing
        // this boss's id, are counted, which keeps different bosses' swarms apart.
        List<ProbeEntity> probes = m_9236_().m_6443_(
                ProbeEntity.class,
                m_20191_().m_82400_(100),
                entity -> entity.m_19880_().stream()
                        .anyMatch(tag -> tag.contains("in_mechanized_swarm_" + m_20148_()))
        );

        for (ProbeEntity e : probes) {
            probesMaxHealth += e.m_21233_();
        }
    }

    private float getProbesCurrentHealth() {
        currentProbeHealth = 0;
        // This pattern starts with an underscore, unlike the other two queries. A tag such as
        // probe7_in_mechanized_swarm_ followed by the id contains both forms, so all three queries
        // match the same probes.
        List<ProbeEntity> probes = m_9236_().m_6443_(
                ProbeEntity.class,
                m_20191_().m_82400_(100),
                entity -> entity.m_19880_().stream()
                        .anyMatch(tag -> tag.contains("_in_mechanized_swarm_" + m_20148_()))
        );

        for (ProbeEntity e : probes) {
            currentProbeHealth += e.m_21223_();
        }

        // The count of probes found feeds the bar title in m_8107_.
        currentProbeCount = probes.size();

        return currentProbeHealth;
    }

    private void spawnProbes() {
        final float flatPlaneDistance = 15.0f;
        final float yDistance = 10.0f;

        for (int i = 1; i <= probeCount; i++) {
            ProbeEntity probe = new ProbeEntity(DungeonsEntities.PROBE.get(), m_9236_());
            probe.setOwner(this);

            // Probe i gets the tag probe, then i, then _in_mechanized_swarm_, then m_20148_(), and
            // every swarm query matches against this tag.
            probe.m_20049_("probe" + i + "_in_mechanized_swarm_" + m_20148_());

            // Scatter probes randomly around and above the swarm
            double offsetX = (f_19796_.m_188501_() - 0.5) * flatPlaneDistance; // -7.5 to 7.5
            double offsetY = f_19796_.m_188501_() * yDistance; // 0 to 10
            double offsetZ = (f_19796_.m_188501_() - 0.5) * flatPlaneDistance; // -7.5 to 7.5

            // The probes land in a 15 by 15 square centered on the boss, from 0 to 10 above its
            // m_20186_ height.
            probe.m_6027_(m_20185_() + offsetX, m_20186_() + offsetY, m_20189_() + offsetZ);
            m_9236_().m_7967_(probe);
        }
    }

    private void handleNoProbes() {
        if (areProbesDefeated) return;

        List<ProbeEntity> probes = m_9236_().m_6443_(
                ProbeEntity.class,
                m_20191_().m_82400_(100),
                e -> e.m_19880_().stream()
                        .anyMatch(tag -> tag.contains("in_mechanized_swarm_" + m_20148_()))
        );

        // Probes that die, and probes that move out of the 100 box, both drop out of this list. An
        // empty list changes the phase and starts the countdown at 0.
        if (probes.isEmpty()) {
            areProbesDefeated = true;
            swarmResetTicks = 0;
        }
    }

    private void handleReset() {
        swarmResetTicks++;

        // A 0.03 chance per call gives about 9 expected moves over the 300-call countdown.
        if (f_19796_.m_188501_() < 0.03) {
            performRandomMove();
        }

        // When the countdown ends, a fresh wave of probeCount probes spawns, immunity returns and
        // the bar's total is recomputed.
        if (swarmResetTicks >= SWARM_RESET_TICKS) {
            areProbesDefeated = false;
            swarmResetTicks = 0;
            spawnProbes();
            initializeProbesMaxHealth();
        }
    }

    private void performRandomMove() {
        int random = m_217043_().m_216339_(1, 3);
        // zone is a 20 by 20 square around the boss. x and z pick a random spot inside it, and
        // only the cube branch uses them.
        AABB zone = new AABB(m_20182_(), m_20182_()).m_82400_(10);
        double x = Mth.m_14139_(m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
        double z = Mth.m_14139_(m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);

        if (random == 1) {
            RedstoneCubeEntity cube = new RedstoneCubeEntity(DungeonsEntities.REDSTONE_CUBE.get(), m_9236_());
            cube.setStronger(true);
            cube.m_6027_(x, m_20186_(), z);
            cube.m_5496_(DungeonsSounds.PILLAR_ACTIVATE.get(), 2,0);
            m_9236_().m_7967_(cube);
        }
        if (random == 2) {
            for (int i = 1; i <= 3; i++) {
                OverchargedOrb orb = new OverchargedOrb(m_9236_(), this);

                RandomSource random2 = RandomSource.m_216327_();
                // The horizontal parts stay within ±0.45 against a vertical 3, so after
                // normalizing the orbs fly almost straight up. For example, (0.45, 3, 0) becomes
                // about (0.148, 0.989, 0).
                Vec3 randomDir = new Vec3(
                        (random2.m_188500_() - 0.5) * 0.9,
                        3,
                        (random2.m_188500_() - 0.5) * 0.9
                ).m_82541_();

                // All three orbs start 5 above the boss's m_20186_ height, each with its own
                // random direction.
                orb.m_6027_(m_20185_(), m_20186_() + 5, m_20189_());
                orb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1, 0);
                orb.m_5602_(this);
                m_9236_().m_7967_(orb);
            }
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_7337_(Entity pEntity) {
        return false;
    }

    /**
     * Drops count orbs from 30 above random points in a 60 by 60 square around the boss, each
     * aimed straight down.
     */
    private void sendRain() {
        int count = 1;
        double radius = 30;
        AABB zone = new AABB(this.m_20182_(), this.m_20182_()).m_82400_(radius);

        for (int i = 0; i < count; i++) {
            double x = Mth.m_14139_(this.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
            double z = Mth.m_14139_(this.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);
            Vec3 direction = new Vec3(0.0, -2, 0.0);
            OverchargedOrb projectile = new OverchargedOrb(this.m_9236_(), this);
            projectile.m_6027_(x, this.m_20186_() + radius, z);
            projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1, 0);
            projectile.m_5602_(this);
            this.m_9236_().m_7967_(projectile);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named loop with a transition time of 1; loopPredicate keeps it on the
        // looping animation and always continues.
        controllers.add(new AnimationController<>(this, "loop", 1, this::loopPredicate));
    }

    private PlayState loopPredicate(AnimationState<TheMechanizedSwarm> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.swarm_machine.loop", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.DESTROYER_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.DESTROYER_DEATH.get();
    }

    @Override
    public void m_6667_(DamageSource pDamageSource) {
        super.m_6667_(pDamageSource);
        this.m_5496_(SoundEvents.f_12275_, 2.0F, 2.0F);
        this.m_5496_(SoundEvents.f_12496_, 2.0F, 0.0F);
        // Twenty orbs worth 40 each release 800 experience in total at the boss's position.
        for (int i = 1; i <= 20; i++) {
            ExperienceOrb orb = new ExperienceOrb(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 40);
            this.m_9236_().m_7967_(orb);
        }
        this.m_146870_();
    }
}
