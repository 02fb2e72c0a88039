/*
 * Defines a small hostile mob that a DestroyerSegment releases when it is hit. It targets players,
 * iron golems and villagers, moves with ProbeAttackGoal and stroll goals, and animates through
 * GeckoLib controllers. The entity that released it is kept both as a live reference and as a
 * UUID, and the UUID and the hasSpawned flag are saved with the entity. When the probe enters a
 * world, onAddedToWorld first finds the owner again by UUID, but only if hasSpawned is already
 * true. It then picks the state: SPAWNING for a new probe, ACTIVE for one loaded with hasSpawned
 * true.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer;

import java.util.List;
import java.util.UUID;

import net.solvevio.minecraftdungeons.entity.ai.destroyer.ProbeAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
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

public class ProbeEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Nullable
    private UUID ownerUUID = null;
    private LivingEntity owner;

    /**
     * Set true once the state is chosen and saved, so a newly created probe enters SPAWNING and a
     * reloaded one does not.
     */
    private boolean hasSpawned = false;

    /**
     * The state is not saved. A reloaded probe therefore starts at CHOOSE_STATE again, and
     * onAddedToWorld moves it to ACTIVE because the loaded hasSpawned is true.
     */
    private enum ProbeStates {
        CHOOSE_STATE, SPAWNING, ACTIVE
    }
    private ProbeStates state = ProbeStates.CHOOSE_STATE;

    public ProbeEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.m_20242_(true);
        this.f_19794_ = true;

        this.f_21364_ = 0;
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22284_, 6.00)
                .m_22268_(Attributes.f_22283_, 1.0f)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.3).m_22265_();
    }

    /**
     * FloatGoal and ProbeAttackGoal share movement priority 1, ahead of the stroll at 8. Target
     * selection puts players, with m_7623_ raised to 64, and revenge at 1, ahead of golems and
     * villagers at 2.
     */
    protected void m_8099_() {
        super.m_8099_();
        // Movement behavior
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ProbeAttackGoal(this));

        // Active attack AI - targeting
        // Target players specifically, avoiding creative/spectator players
        this.f_21346_.m_25352_(1,
                new NearestAttackableTargetGoal<Player>(
                        this,
                        Player.class,
                        10,
                        false,
                        false,
                        e -> e instanceof Player && !((Player) e).m_7500_() && !e.m_5833_()
                ) {
                    @Override
                    protected double m_7623_() {
                        return 64.0D;
                    }
                }
        );

        // Movement
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6));

        // Target other mobs
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));

        // Hurt by target goal
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
    }

    /**
     * The attack controller's predicate always continues without setting an animation, so "spawn",
     * "charge" and "shoot" each play once, and only when triggered by name.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController(this, "controller", 7, this::predicate)
        );

        AnimationController<ProbeEntity> attack =
                new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("spawn", RawAnimation.begin().then("animation.probe.spawn", Animation.LoopType.PLAY_ONCE))
                        .triggerableAnim("charge", RawAnimation.begin().then("animation.probe.charge", Animation.LoopType.PLAY_ONCE))
                        .triggerableAnim("shoot", RawAnimation.begin().then("animation.probe.shoot_laser", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
    }

    /**
     * Loops the death animation while m_21224_ is true, and the idle animation otherwise.
     */
    private PlayState predicate(AnimationState<ProbeEntity> animationState) {
        if (this.m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.probe.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        animationState.getController().setAnimation(RawAnimation.begin().then("animation.probe.idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return DungeonsSounds.DESTROYER_HURT.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.DESTROYER_DEATH.get();
    }

    /**
     * A new probe never searches for its owner, so this must be called before the probe is added
     * to the world; DestroyerSegment calls it before m_7967_. A null argument throws, because its
     * UUID is read.
     */
    public void setOwner(LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner.m_20148_();
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    /**
     * initializeOwner runs before the state choice, so it still sees the loaded hasSpawned. A
     * reloaded probe searches for its owner; a new one skips the search and is only then marked as
     * spawned.
     */
    public void onAddedToWorld()  {
        super.onAddedToWorld();
        initializeOwner();

        if (state == ProbeStates.CHOOSE_STATE) {
            if (hasSpawned) {
                state = ProbeStates.ACTIVE;
            } else {
                state = ProbeStates.SPAWNING;
                hasSpawned = true;
            }
        }
    }

    /**
     * HasSpawned is written every time; OwnerUUID only when an owner was set or loaded.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        if (this.ownerUUID != null) {
            compound.m_128362_("OwnerUUID", this.ownerUUID);
        }

        compound.m_128379_("HasSpawned", this.hasSpawned);
    }

    /**
     * A tag without HasSpawned reads as false, so such a probe is treated as new and goes to
     * SPAWNING when added.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128403_("OwnerUUID")) {
            this.ownerUUID = compound.m_128342_("OwnerUUID");
        }

        this.hasSpawned = compound.m_128471_("HasSpawned");
    }

    /**
     * Only probes with hasSpawned true search for their owner. A fresh probe keeps the one
     * given to setOwner.
     */
    private void initializeOwner() {
        if (!hasSpawned) {
            return;
        }

        // search within 50 blocks for the entity whose uuid matches
        List<LivingEntity> owners = this.m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(50), e -> {
            return e.m_20148_().equals(ownerUUID);
        });

        // With no match, the owner field keeps whatever value it had.
        if (owners.isEmpty()) {
            return;
        }

        // With two or more matches, the probe calls m_146870_ on itself and takes no owner.
        if (owners.size() > 1) {
            this.m_146870_();
            return;
        }

        this.owner = owners.get(0);
    }

}
