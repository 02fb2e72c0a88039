/*
 * Creates a short-lived zone that strikes each living entity inside a box around it once, on the
 * first call to m_8119_, and then removes itself when its call count reaches the synced lifetime.
 * Radius, color and lifetime are each kept in a plain field and in synced entity data, and the
 * setters write both. The box is built from the radius field, while the removal check reads the
 * synced lifetime. How a target is hit depends on the owner: no owner, a NamelessOneEntity owner
 * that also applies nine effects, or any other owner that also pushes the target. The same first
 * call triggers the spawn animation and spreads particles over the box.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AreaOfEffectEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced keys for radius, color and lifetime; the getters read these rather than the matching
     * fields, so each setter must write both copies.
     */
    private static final EntityDataAccessor<Float> AOE_RADIUS = SynchedEntityData.m_135353_(AreaOfEffectEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> HEX_COLOR = SynchedEntityData.m_135353_(AreaOfEffectEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.m_135353_(AreaOfEffectEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Left out of the targets by identity; when null, damage uses the ownerless source instead.
     */
    private LivingEntity owner;

    private float radius;
    /**
     * Vertical extent of the zone, measured upward from the entity's own y.
     */
    private float height = 1f;
    private int color;

    /**
     * Any candidate matched by one of these predicates is spared; the constructor copies the
     * caller's elements in, so later changes to the caller's list do not apply.
     */
    private List<Predicate<Entity>> excludedEntities = new ArrayList<>();
    private int lifetime = 0;

    /**
     * Counts calls to m_8119_ starting at 1; the value 1 is the single damage pulse.
     */
    private int tickTime = 0;
    /**
     * Initial value that m_8097_ registers for LIFETIME; only the full constructor sets it.
     */
    private int lifetimeForAnimation = 0;

    private double damage = 0d;
    /**
     * When set, each target's hurt cooldown (f_19802_) is cleared before it is damaged, so the hit
     * lands even right after another one.
     */
    private boolean ignoresIFrames = false;

    public AreaOfEffectEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    /**
     * The setters push radius, color and lifetime into synced data; a null excludedEntities leaves
     * the exclusion list empty, so only the owner is skipped.
     */
    public AreaOfEffectEntity(Level level, float radius, int hexColor, int lifetime, double damage, LivingEntity owner, List<Predicate<Entity>> excludedEntities) {
        this(DungeonsEntities.AOE.get(), level);
        this.setRadius(radius);
        this.setColor(hexColor);
        this.setLifetime(lifetime);
        this.lifetimeForAnimation = lifetime;
        this.damage = damage;
        this.owner = owner;
        if (excludedEntities != null)
            this.excludedEntities.addAll(excludedEntities);
    }

    @Override
    protected void m_8097_() {
        // Registers the keys with the current field values; the setters overwrite them afterwards.
        this.f_19804_.m_135372_(AOE_RADIUS, this.radius);
        this.f_19804_.m_135372_(HEX_COLOR, this.color);
        this.f_19804_.m_135372_(LIFETIME, this.lifetimeForAnimation);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // The state handler always continues, so the only clip that plays is the triggerable
        // spawn, run once when tickTime reaches 1.
        AnimationController<AreaOfEffectEntity> spawn = new AnimationController<AreaOfEffectEntity>(this, "mainController", 0, state -> PlayState.CONTINUE).triggerableAnim("spawn", RawAnimation.begin().then("animation.aoe.spawn", Animation.LoopType.PLAY_ONCE));
        controllers.add(spawn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.tickTime++;
        // Damage happens only here; later calls only count toward removal.
        if (this.tickTime == 1) {
            this.triggerAnim("mainController", "spawn");
            this.harmTargets();
        }
        // Example: lifetime 20 hits on call 1 and calls m_146870_ on call 20. Lifetime 0 or 1
        // still hits, because this check comes after the pulse.
        if (this.tickTime >= getLifetime()) this.m_146870_();
    }

    private void harmTargets() {
        float zoneHeight = this.getHeight();
        // Box centred on x and z with half-width radius, reaching from the entity's y up by the
        // height; for example, radius 3 and height 1 give a 6 by 1 by 6 box.
        AABB zone = new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius, this.m_20185_() + radius, this.m_20186_() + zoneHeight, this.m_20189_() + radius);
        // Keeps candidates that are not the owner and that no exclusion predicate matches; with an
        // empty list, only the owner is left out.
        List<LivingEntity> targets = this.m_9236_()
                .m_6443_(LivingEntity.class, zone, candidate -> candidate != this.owner && this.excludedEntities.stream().noneMatch(exclusion -> exclusion.test(candidate)));
        for (LivingEntity e : targets) {
            // Cleared before the hit so that the target's recent hurt cooldown does not block this
            // damage.
            if (this.ignoresIFrames) {
                e.f_19802_ = 0;
            }
            if (this.owner == null) {
                e.m_6469_(this.m_9236_().m_269111_().m_269264_(), (float) this.damage);
            } else if (this.owner instanceof NamelessOneEntity) {
                e.m_6469_(this.m_9236_().m_269111_().m_269425_(), (float) this.damage);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 3 * 20, 5));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 3 * 20, 5));
            } else {
                // The push direction comes from the target's look vector with its y zeroed, then
                // passed through m_82541_ and scaled by -1.
                Vec3 look = e.m_20154_();
                Vec3 backward = new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(-1.0D); // opposite of the target's facing
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this.owner), (float) this.damage);
                // The horizontal push is 0.2 times that backward vector, with a fixed 0.15 as the
                // middle component.
                double strength = 0.2D;
                e.m_5997_(backward.f_82479_ * strength, 0.15D, backward.f_82481_ * strength);
            }
        }
        // Particles are sent only when the level is a ServerLevel; each one lands at a random x
        // and z inside the zone, at the entity's own y.
        for (int i = 1; i <= this.f_19796_.m_216339_(20, 50); i++) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                double x = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
                double z = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);
                serverLevel.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(), x, this.m_20186_(), z, 1, 0, 0, 0, 1.0D);
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    /**
     * The getters read synced data, so they report what the setters wrote; height is a plain field
     * with no synced copy.
     */
    public float getRadius() {
        return this.f_19804_.m_135370_(AOE_RADIUS);
    }

    public int getColor() {
        return this.f_19804_.m_135370_(HEX_COLOR);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(LIFETIME);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.f_19804_.m_135381_(AOE_RADIUS, radius);
    }

    public void setColor(int color) {
        this.color = color;
        this.f_19804_.m_135381_(HEX_COLOR, color);
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
        this.f_19804_.m_135381_(LIFETIME, lifetime);
    }

    public void setIgnoresIFrames(boolean ignoresIFrames) {
        this.ignoresIFrames = ignoresIFrames;
    }

    /**
     * Only takes effect if set before the first m_8119_ call, because the zone is built only on
     * that call.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight() {
        return this.height;
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
