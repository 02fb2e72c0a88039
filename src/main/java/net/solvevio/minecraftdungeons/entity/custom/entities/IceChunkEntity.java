/*
 * A flying Mob that is placed 2 blocks above its owner's coordinates, hovers while its activation
 * animation plays, moves in X and Z toward its target, pauses, and then smashes. m_8119_ drives
 * the whole life from tickCounter. It triggers the animation, calls moveToPosition during the
 * glide window, toggles m_20242_ between phases and calls fallAndSmash once m_20096_() or f_19862_
 * reports true. fallAndSmash spends the one-shot smashed flag, spawns particles, a sound and an
 * AreaOfEffectEntity, then damages and affects nearby living entities other than itself, the owner
 * and Raiders. tickCounter, smashed and spawningActive are the only fields written to and read
 * from the tag.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class IceChunkEntity extends Mob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set only by the second constructor or setOwner, so it stays null for instances built with
     * the type-and-level constructor until setOwner is called; fallAndSmash reads it for the
     * damage source and the exclusions.
     */
    private LivingEntity owner;
    /**
     * Followed by moveToPosition; while it is null or fails m_6084_(), the chunk's velocity only
     * decays.
     */
    private LivingEntity target;

    private int tickCounter = 0;
    private boolean smashed = false;

    /**
     * Phase lengths in counter steps: counts 1-30 hover, 31-100 glide (30 + 70), 101-120 pause
     * (+20), and from 121 m_20242_ is set to false.
     */
    private static final int SPAWN_DELAY = 30;
    private static final int MOVE_DURATION = 70;
    private static final int PAUSE_DURATION = 20;
    private static final double GLIDE_SPEED = 0.35;
    private static final double LERP_SMOOTHNESS = 0.15;

    /**
     * True while tickCounter is within SPAWN_DELAY; exposed through isSpawningActive.
     */
    private boolean spawningActive = true;

    public IceChunkEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    public IceChunkEntity(Level level, LivingEntity owner, LivingEntity target) {
        this(DungeonsEntities.ICE_CHUNK.get(), level);
        this.owner = owner;
        this.target = target;
        // The FlyingPathNavigation is assigned only in this constructor, not in the type-and-level
        // one.
        this.f_21344_ = new FlyingPathNavigation(this, this.m_9236_());
        this.m_6027_(owner.m_20185_(), owner.m_20186_() + 2.0, owner.m_20189_());
    }

    public static AttributeSupplier setAttributes() {
        return AbstractIllager.m_21552_()
                .m_22268_(Attributes.f_22276_, 50)
                .m_22268_(Attributes.f_22284_, 5)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22280_, 0.35)
                .m_22265_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when the level's f_46443_ flag is false.
        if (this.m_9236_().f_46443_) return;

        tickCounter++;
        // The counter is incremented before this check, so it keeps rising after smashed is set
        // while the phase logic stops.
        if (smashed) return;

        // Fires once, on the first counted call; the controller and trigger names must match those
        // registered in registerControllers.
        if (tickCounter == 1) {
            this.triggerAnim("activation", "activationAnimation");
        }

        // Returning here also skips the impact check below, so touching something during the
        // activation window cannot start the smash.
        if (tickCounter <= SPAWN_DELAY) {
            spawningActive = true;
            this.m_20242_(true);
            return;
        }

        spawningActive = false;
        // phaseTick counts from 1 after the hover: tickCounter 95 gives 65, still gliding, while
        // 110 gives 80, which falls in the pause.
        int phaseTick = tickCounter - SPAWN_DELAY;

        if (phaseTick <= MOVE_DURATION) {
            // Glide toward target
            moveToPosition();
            // moveToPosition only sets the velocity; this call applies it to the position.
            this.m_6478_(MoverType.SELF, this.m_20184_());
        } else if (phaseTick <= MOVE_DURATION + PAUSE_DURATION) {
            // In this window there is no moveToPosition or m_6478_ call; the navigation gets
            // m_26573_ and m_20242_(true) is reasserted on every call.
            this.m_21573_().m_26573_();
            this.m_20242_(true);
        } else if (this.m_20068_()) {
            this.m_20242_(false);
        }

        // Checked in the glide, pause and later phases alike, so contact mid-glide also triggers
        // the smash.
        if (this.m_20096_() || this.f_19862_) {
            fallAndSmash();
        }
    }

    /**
     * Its effects run at most once: smashed is set before anything else, and m_8119_ returns early
     * once the flag is true.
     */
    private void fallAndSmash() {
        if(smashed) return;
        smashed = true;

        if (this.m_9236_() instanceof ServerLevel server) {
            // === PARTICLES ===
            for (int i = 0; i < 40; i++) {
                // Random offsets scatter the 40 particles around the chunk's X and Z, all at its
                // current Y.
                double ox = f_19796_.m_188583_() * 0.3;
                double oy = f_19796_.m_188500_() * 0.5;
                double oz = f_19796_.m_188583_() * 0.3;
                server.m_8767_(ParticleTypes.f_175821_, this.m_20185_() + ox, this.m_20186_(), this.m_20189_() + oz, 1, 0, 0, 0, 0);
            }

            // === SOUND ===
            server.m_5594_(null, this.m_20183_(), DungeonsSounds.ICE_CHUNK_SMASH.get(), SoundSource.BLOCKS, 4.0F, 1.0F);

            // === AREA EFFECT ===
            double radius = 3.0;
            // This list, taken from the box returned by m_82400_(3.0), is what receives the 8
            // damage and the effect below; it excludes this chunk, the owner and any Raider.
            List<LivingEntity> nearby = server.m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(radius),
                    e -> e != this && e != owner && !(e instanceof Raider)
            );
            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            // The AreaOfEffectEntity gets its own predicate covering the same three exclusions,
            // but it reads the owner through getOwner().
            excludedEntities.add(entity -> entity == this.getOwner() || (entity instanceof Raider) || entity == this);
            Level level = this.m_9236_();
            AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, (float) radius, 0x71FFF2, 20, 0, this.getOwner(), excludedEntities);
            aoe.m_20219_(this.m_20182_());
            level.m_7967_(aoe);

            for (Entity e : nearby) {
                if (e instanceof LivingEntity living) {
                    // The damage source is built from owner via m_269333_. The effect lasts 100
                    // with amplifier 3. m_146917_ receives the current m_146888_() plus 100, so
                    // repeated hits add up.
                    living.m_6469_(this.m_269291_().m_269333_(owner), 8.0F);
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
                    living.m_146917_(living.m_146888_() + 100);
                }
            }

            // Reached only inside the ServerLevel branch, after all effects have been applied.
            this.m_146870_();
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Reads exactly the keys that m_7380_ writes. owner and target are not stored, so a
        // restored chunk has no target, and its velocity only decays until m_6710_ sets one.
        this.tickCounter = tag.m_128451_("TickCounter");
        this.smashed = tag.m_128471_("Smashed");
        this.spawningActive = tag.m_128471_("SpawningActive");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("TickCounter", this.tickCounter);
        tag.m_128379_("Smashed", this.smashed);
        tag.m_128379_("SpawningActive", this.spawningActive);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 0 and a predicate that always continues, so this controller plays only
        // what triggerAnim starts. Sound keyframes from that animation go to onSoundKeyframe.
        controllers.add(new AnimationController<>(this, "activation", 0, p -> PlayState.CONTINUE)
                .triggerableAnim("activationAnimation", RawAnimation.begin().then("animation.ice_chunk.spawn", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    public void setOwner(LivingEntity owner) { this.owner = owner; }
    @Override
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity getOwner() { return owner; }
    @Override
    public LivingEntity m_5448_() { return target; }
    /**
     * True during the first SPAWN_DELAY counts, then false from then on, including after smashing.
     */
    public boolean isSpawningActive() { return spawningActive; }
    @Override
    protected MovementEmission m_142319_() { return MovementEmission.NONE; }
    @Override
    public boolean m_5825_() {return true;}
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        // Sounds play only when f_46443_ is true, the opposite of the guard in m_8119_; any key
        // other than the three listed is ignored.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "spawn" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ICE_CHUNK_SUMMON.get(), SoundSource.BLOCKS, 2.0F, 1.0F, false);
                case "idle" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ICE_CHUNK_AMBIENT.get(), SoundSource.BLOCKS, 2.0F, 1.0F, false);
                case "smash_prepare" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ICE_CHUNK_PREPARE_FALL.get(), SoundSource.BLOCKS, 2.0F, 1.0F, false);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Damage of type DamageTypes.f_268444_ is refused outright; every other source goes
        // through the normal Mob handling.
        if (pSource.m_276093_(DamageTypes.f_268444_)) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) { return false; }

    protected @Nullable SoundEvent m_7515_() {
        return SoundEvents.f_144205_;
    }

    protected @Nullable SoundEvent m_5592_() {
        return DungeonsSounds.ICE_CHUNK_SMASH.get();
    }

    @Override
    protected void m_6153_() {
        // The counter reaches 1 on the first call, so removal with KILLED happens on the first
        // call where m_5776_() is false.
        this.f_20919_++;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /**
     * Steers only in X and Z: the target is projected onto the chunk's own Y, so desiredVelocity
     * has no Y component, and the result is blended with the current velocity by LERP_SMOOTHNESS.
     */
    private void moveToPosition() {
        if (target != null && target.m_6084_()) {
            Vec3 current = this.m_20182_();

            // Project target onto current altitude plane
            Vec3 targetXZ = new Vec3(
                    target.m_20185_(),
                    current.f_82480_, // keep our current Y
                    target.m_20189_()
            );

            Vec3 direction = targetXZ.m_82546_(current);
            // A near-zero offset leaves the velocity unchanged, which also keeps a zero vector
            // away from m_82541_.
            if (direction.m_82556_() < 1.0E-6) return;

            // From rest, the first blend gives 0.2 × 0.15 = 0.03 and the next gives 0.03 + 0.15 ×
            // 0.17 = 0.0555, approaching 0.2.
            Vec3 desiredVelocity = direction.m_82541_().m_82490_(0.2);
            Vec3 smoothed = this.m_20184_()
                    .m_165921_(desiredVelocity, LERP_SMOOTHNESS);

            this.m_20256_(smoothed);
        } else {
            // Without a live target, the velocity shrinks by 15% per call, for example 0.2 → 0.17
            // → 0.1445.
            this.m_20256_(this.m_20184_().m_82490_(1.0 - LERP_SMOOTHNESS));
        }
    }
}
