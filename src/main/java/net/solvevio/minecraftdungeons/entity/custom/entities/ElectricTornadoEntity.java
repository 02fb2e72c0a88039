/*
 * A short-lived animated entity that, once built with an owner and a target, steers toward the
 * target on each update and plays its activation animation and whirl sound once. When its
 * countdown runs out it calls lightning down at its own position, sets the motion of nearby
 * entities to a fixed upward push and damages the living ones. lifeTicks is the one value kept
 * across saves, under "LifeTicks". Owner and target live only in memory, set by the second
 * constructor or the setters.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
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

public class ElectricTornadoEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private LivingEntity owner;
    private LivingEntity target;
    /**
     * Counts down by one on each update that gets past the early return; at 0 or below the strike
     * and removal run, so a fresh tornado lasts 100 such updates.
     */
    private int lifeTicks = 100;

    /**
     * Makes the activation animation and whirl sound one-shot; it is not written to the tag, so a
     * reloaded tornado plays them again.
     */
    private boolean playedSpawnSound = false;

    public ElectricTornadoEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
    }

    public ElectricTornadoEntity(Level level, LivingEntity owner, LivingEntity target) {
        this(DungeonsEntities.ELECTRIC_TORNADO.get(), level);
        this.owner = owner;
        this.target = target;
        // Starts at the owner's coordinates with 1 added to the middle one; owner must be non-null
        // here or this throws.
        this.m_6027_(owner.m_20185_(), owner.m_20186_() + 1, owner.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below, the countdown included, is skipped while the level's f_46443_ flag is
        // true.
        if (m_9236_().f_46443_) return;

        lifeTicks--;

        // Expiry is checked before steering, so the strike lands where the tornado stood after its
        // previous update; the return keeps a removed tornado from moving or playing sounds.
        if (lifeTicks <= 0) {
            spawnLightningAndFling();
            this.m_5496_(DungeonsSounds.TEMPEST_BOLT_IMPACT.get(), 5.0F, 1.0F);
            this.m_146870_();
            return;
        }

        // Steering needs a target for which m_6084_ reports true; otherwise m_6478_ is not called
        // at all on this update.
        if (target != null && target.m_6084_()) {
            Vec3 currentPos = this.m_20182_();
            // The target point takes the tornado's own middle coordinate, so the heading only
            // turns sideways and never climbs or dives toward the target.
            Vec3 targetPos = new Vec3(target.m_20185_(), currentPos.f_82480_, target.m_20189_());
            Vec3 dir = targetPos.m_82546_(currentPos).m_82541_();
            double speed = 0.3;
            Vec3 desiredVelocity = dir.m_82490_(speed);
            this.m_20256_(this.m_20184_().m_165921_(desiredVelocity, 0.2));
            this.m_6478_(MoverType.SELF, this.m_20184_());
        }

        if (!playedSpawnSound) {
            // Both names must match the controller and triggerable animation registered in
            // registerControllers, or nothing plays.
            this.triggerAnim("activation", "activationAnimation");

            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    DungeonsSounds.ELECTRIC_TORNADO_WHIRL.get(),
                    this.m_5720_(),
                    7.0F,      // volume
                    1.0F
            );

            playedSpawnSound = true;
        }
    }

    private void spawnLightningAndFling() {
        // Lightning, launching and damage happen only on a ServerLevel; on any other level the
        // method does nothing.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
        if (lightning != null) {
            lightning.m_20219_(this.m_20182_());
            lightning.m_20874_(true);
            serverLevel.m_7967_(lightning);
        }

        double radius = 1.5;
        // radius is the only size input to the nearby query; raising it widens the set of entities
        // that get launched.
        List<Entity> nearby = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(radius));

        for (Entity e : nearby) {
            // The tornado itself, its owner and every Tempest Golem, Squall Golem or Wind Pillar
            // are neither launched nor damaged.
            if (e == this || e == getOwner() || e instanceof TempestGolemEntity || e instanceof SquallGolemEntity || e instanceof WindPillarEntity)
                continue;

            Vec3 knockback = new Vec3(0, 1.5, 0);
            // Every other entity gets the same (0, 1.5, 0) vector, however far it stands from the
            // centre.
            e.m_20256_(knockback);

            if (e instanceof LivingEntity living) {

                // Living entities whose m_6095_ value carries the
                // minecraftdungeons:spawned_by_wind_pillar tag are launched but take no damage;
                // every other living entity takes 20.
                if (!living.m_6095_().m_204039_(
                        TagKey.m_203882_(Registries.f_256939_,
                                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "spawned_by_wind_pillar")))) {
                    living.m_6469_(this.m_269291_().m_269425_(), 20);
                }
            }
        }
    }


    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.lifeTicks = tag.m_128451_("LifeTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LifeTicks", lifeTicks);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // Transition length 5; the handler always returns CONTINUE, so the active animation plays
        // once each time it is triggered.
        AnimationController<ElectricTornadoEntity> tornado = new AnimationController<>(this, "activation", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("activationAnimation", RawAnimation.begin().then("animation.electric_tornado.active", Animation.LoopType.PLAY_ONCE));

        controllers.add(tornado);

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.HOSTILE;
    }

    /**
     * Only replaces the in-memory reference; the next update steers toward the new target.
     */
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }
}
