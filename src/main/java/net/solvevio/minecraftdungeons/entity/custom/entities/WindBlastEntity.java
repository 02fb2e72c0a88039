/*
 * Short-lived forward blast attack cast by an owner. The owner constructor places it 1 block along
 * the owner's look direction and half of the owner's m_20206_ upward, and copies the owner's
 * rotation. On the server the entity plays its animation and sound on its first update, fires a
 * single damaging, knockback-giving blast at BLAST_DELAY, and despawns at LIFETIME. On the client
 * it only copies the two synced rotation values into its own rotation for rendering. Those synced
 * values start at 0 and change only through setRotations. tickCounter and blasted are saved so
 * that a reloaded blast neither fires twice nor replays its start; the owner is not saved.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WindBlastEntity extends Entity implements GeoEntity {
    /**
     * Registered against this class and defined in m_8097_. They carry yaw and pitch to clients,
     * because the client copies rotation from these instead of its own.
     */
    private static final EntityDataAccessor<Float> DATA_Y_ROT =
            SynchedEntityData.m_135353_(WindBlastEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Float> DATA_X_ROT =
            SynchedEntityData.m_135353_(WindBlastEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private LivingEntity owner;
    private int tickCounter = 0;
    private boolean blasted = false;

    private static final int BLAST_DELAY = 13; // ticks until damage applies (~0.6s)
    private static final int LIFETIME = 25; // total lifetime ticks (~1.25s)
    private static final float DAMAGE = 7;
    private static final double RANGE = 3.0; // forward + lateral range

    public WindBlastEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public WindBlastEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.WIND_BLAST.get(), level);
        this.owner = owner;

        // Example: an owner at (0, 64, 0) with look (1, 0, 0) and m_20206_ of 2.0 gives a spawn
        // position of (1, 65, 0).
        Vec3 look = Vec3.m_82498_(owner.m_146909_(), owner.m_146908_());
        Vec3 spawnPos = owner.m_20182_()
                .m_82549_(look.m_82490_(1.0))
                .m_82520_(0, owner.m_20206_() * 0.5, 0);
        // This sets the local rotation only; the synced values stay 0 until setRotations is
        // called.
        this.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                owner.m_146908_(), owner.m_146909_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        tickCounter++;

        // === CLIENT SIDE ===
        if (this.m_9236_().f_46443_) {
            // Apply the synced rotation for rendering.
            this.m_146922_(this.getSyncedYaw());
            this.m_146926_(this.getSyncedPitch());
            this.m_5618_(this.m_146908_());
            this.m_5616_(this.m_146908_());
            // Returning here keeps every counter-driven step server-only; the client's tickCounter
            // still climbs but nothing reads it.
            return;
        }

        // === SERVER SIDE ===
        if (tickCounter == 1) {
            this.triggerAnim("blast", "spawnAnimation");
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    DungeonsSounds.WIND_BlASTING.get(), SoundSource.HOSTILE, 3.0f, 1.0f);
        }

        // The blasted flag plus >= gives exactly one blast, even if the counter is loaded already
        // past 13.
        if (!blasted && tickCounter >= BLAST_DELAY) {
            doBlast();
            blasted = true;
        }

        // Removal comes 12 updates after the blast, presumably leaving time for the rotate clip
        // and particles.
        if (tickCounter >= LIFETIME) {
            this.m_146870_();
        }
    }

    private void doBlast() {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        Vec3 look = Vec3.m_82498_(this.m_146909_(), this.m_146908_());
        // The search box is centred 1.5 blocks ahead along look: a 2×1×2 box around that point,
        // passed through m_82400_ with RANGE.
        Vec3 center = this.m_20182_().m_82549_(look.m_82490_(1.5));

        AABB aabb = new AABB(
                center.f_82479_ - 1.0, center.f_82480_ - 0.5, center.f_82481_ - 1.0,
                center.f_82479_ + 1.0, center.f_82480_ + 0.5, center.f_82481_ + 1.0
        ).m_82400_(RANGE);

        // The predicate drops self and the allied wind entities before the loop sees them.
        List<Entity> targets = server.m_6249_(this, aabb,
                e -> !isExcludedFromBlast(e));

        for (Entity e : targets) {
            // A null owner never matches, so with no owner nothing is skipped as the caster.
            if (e == this || e == owner) continue;
            if (!(e instanceof LivingEntity living)) continue;

            // The direction is measured from the blast's own position, not from the box centre.
            Vec3 dirToEntity = living.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            double dot = dirToEntity.m_82526_(look);
            // Example: with look (1, 0, 0), a target at relative (-1, 0, 1) normalises to about
            // (-0.71, 0, 0.71); the dot is -0.71, so it is skipped. Targets level with or behind
            // the blast are never hit.
            if (dot <= 0.0) continue; // only hit front

            living.m_6469_(this.m_269291_().m_269333_(owner), DAMAGE);

            // The horizontal motion is look scaled by 1.5 plus half a random draw. For example,
            // with look (0.6, 0, 0.8) and a draw of 0, that is (0.9, 1.2).
            Vec3 push = look.m_82490_(1.5 + this.f_19796_.m_188500_() * 0.5);
            // The vertical part ignores look and is 0.5 plus 0.3 of a second draw. The whole
            // motion is handed to m_20334_ rather than combined with the target's current motion.
            living.m_20334_(push.f_82479_, 0.5 + this.f_19796_.m_188500_() * 0.3, push.f_82481_);
            living.f_19864_ = true;
        }

        // Particle burst
        for (int i = 0; i < 30; i++) {
            Vec3 offset = look.m_82490_(i / 10.0);
            server.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(),
                    this.m_20185_() + offset.f_82479_,
                    this.m_20186_() + 0.5,
                    this.m_20189_() + offset.f_82481_,
                    2, 0.1, 0.1, 0.1, 0.0);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.tickCounter = tag.m_128451_("TickCounter");
        this.blasted = tag.m_128471_("Blasted");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("TickCounter", this.tickCounter);
        tag.m_128379_("Blasted", this.blasted);
    }

    /**
     * Forge's spawning packet lets clients create this mod-defined entity type.
     */
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 0 makes the one-shot rotate clip start without blending.
        controllers.add(
                new AnimationController<>(this, "blast", 0, state -> PlayState.CONTINUE)
                        .triggerableAnim("spawnAnimation", RawAnimation.begin()
                                .then("animation.wind_blast.rotate", Animation.LoopType.PLAY_ONCE))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public LivingEntity getOwner() { return owner; }

    @Override
    protected Entity.MovementEmission m_142319_() { return Entity.MovementEmission.NONE; }

    @Override
    protected void m_8097_() {
        // Both default to 0, so a client renders rotation 0 until setRotations writes real values.
        this.f_19804_.m_135372_(DATA_Y_ROT, 0.0F);
        this.f_19804_.m_135372_(DATA_X_ROT, 0.0F);
    }

    /** Sets both client and server rotation data. */
    public void setRotations(float yaw, float pitch) {
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        this.f_19804_.m_135381_(DATA_Y_ROT, yaw);
        this.f_19804_.m_135381_(DATA_X_ROT, pitch);
    }

    public float getSyncedYaw() {
        return this.f_19804_.m_135370_(DATA_Y_ROT);
    }

    public float getSyncedPitch() {
        return this.f_19804_.m_135370_(DATA_X_ROT);
    }

    private boolean isExcludedFromBlast(Entity e) {
        if (e == this) return true;                       // skip self
        if (e instanceof WindPillarEntity) return true;   // skip wind pillars
        if (e instanceof TempestGolemEntity) return true; // skip the boss
        if (e instanceof SquallGolemEntity) return true;
        if (e instanceof WindCallerEntity) return true;
        return false;
    }
}
