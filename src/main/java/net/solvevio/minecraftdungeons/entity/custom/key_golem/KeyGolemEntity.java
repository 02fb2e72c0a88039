/*
 * A key-carrying golem driven by a four-state machine in m_8119_. It sleeps until the entity found
 * by m_45930_ within 10.0 comes within 5 blocks, hops for 20 ticks, then flees. Any hit from an
 * entity sends it into RIDING, where it is pinned to that attacker's back each tick. The states
 * are tested by consecutive if blocks, so a state set in one block is acted on later in the same
 * tick. m_6469_, checkCarrierDamage and the tick share carrier, isRiding, state and
 * lastCarrierHurtTime, while switchAttackerTarget and restoreAttackerTarget point one nearby mob
 * at the golem and later give it back its old target.
 */
package net.solvevio.minecraftdungeons.entity.custom.key_golem;

import java.util.List;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class KeyGolemEntity extends PathfinderMob implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Entity every distance check in m_8119_ is measured to; it is looked up again with m_45930_
     * at range 10.0 whenever it is null or fails m_6084_.
     */
    private LivingEntity target;

    private enum KeyGolemStates {
        SLEEPING, IDLE, RUNNING, RIDING
    }

    /**
     * Counts the ticks spent hopping while SLEEPING and is compared with 20; it is reset to 0 on
     * entering RIDING or IDLE.
     */
    private int stateTicks = 0;

    /**
     * Carrier's f_20916_ value recorded when it hit the golem or when the golem last dropped off,
     * and -1 before either. checkCarrierDamage treats only a positive value that differs from this
     * one as a new hit.
     */
    private int lastCarrierHurtTime = -1;

    /**
     * Target the redirected mob had before switchAttackerTarget; it may be null, in which case
     * restoreAttackerTarget does nothing.
     */
    private Entity attackerTarget;

    /**
     * Mob redirected onto the golem, cleared once that mob hits the golem.
     */
    private Mob attackerMob;

    /**
     * Keeps the redirect to once per RUNNING stretch instead of every tick; it goes back to false
     * only when attackerMob hits the golem.
     */
    private boolean hasSwitchAttackerTarget = false;

    /**
     * Entity the golem rides; set by any hit that has a source entity and cleared by
     * checkCarrierDamage.
     */
    private Entity carrier;

    /**
     * Raised by m_6469_; each non-RIDING state block checks it to jump straight to RIDING, and
     * isCarryingKey needs it together with a non-null carrier.
     */
    private boolean isRiding = false;

    private KeyGolemStates state = KeyGolemStates.SLEEPING;

    public KeyGolemEntity(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Attribute table taken from PathfinderMob's base builder with four values set.
     */
    public static AttributeSupplier setAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024)
                .m_22268_(Attributes.f_22284_, 100.0)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The target selector ranks Player (1) above IronGolem (2), but the state machine steers
        // by its own target field, not by the selector's choice.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // Base controller: predicate picks the run or idle loop on every update, with a 7-tick
        // transition.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        // This controller plays nothing on its own, since its handler only continues; it plays the
        // sleep, jump and panic clips started by triggerAnim in m_8119_, and its sound keyframes
        // go to onSoundKeyframe.
        AnimationController<KeyGolemEntity> main = new AnimationController<>(this, "mainController", 7, state -> PlayState.CONTINUE)
                .triggerableAnim("sleep", RawAnimation.begin().then("animation.key_golem.sleeping", Animation.LoopType.LOOP))
                .triggerableAnim("jump", RawAnimation.begin().then("animation.key_golem.jump", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("panic", RawAnimation.begin().then("animation.key_golem.panic", Animation.LoopType.LOOP))
                .setSoundKeyframeHandler(this::onSoundKeyframe)
                ;

        controllers.add(main);
    }

    /**
     * Chooses run when GeckoLib reports movement and idle otherwise, and always returns CONTINUE
     * so this controller never stops.
     */
    private PlayState predicate(AnimationState<KeyGolemEntity> tAnimationState) {

        if (tAnimationState.isMoving()) {

            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.key_golem.run", Animation.LoopType.LOOP));

            return PlayState.CONTINUE;
        }

        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.key_golem.idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.SQUALL_GOLEM_HURT.get();
    }

    /**
     * Any damage with a source entity from m_7639_ plays two sounds, makes that entity the carrier
     * and switches to RIDING. If that entity is the mob redirected by switchAttackerTarget, it
     * first gets its old target back. The result is true only for the one damage type checked
     * below.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        Entity attacker = pSource.m_7639_();
        if (attacker != null) {
            this.m_216990_(DungeonsSounds.KEY_GOLEM_WOWO.get());
            this.m_216990_(DungeonsSounds.KEY_GOLEM_HIT.get());
            this.carrier = attacker;
            if (attacker instanceof LivingEntity living) {
                // Stores the attacker's current f_20916_ so checkCarrierDamage compares later
                // values against this hit.
                this.lastCarrierHurtTime = living.f_20916_;
            }
            if (attacker == this.attackerMob) {
                this.restoreAttackerTarget();
                this.hasSwitchAttackerTarget = false;
                this.attackerMob = null;
            }
            this.state = KeyGolemStates.RIDING;
            this.isRiding = true;
        }
        if (!pSource.m_276093_(DamageTypes.f_286979_)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Looks up a new target only when the old one is gone or fails m_6084_, so the golem keeps
        // the same target while it lasts.
        if (this.target == null || !this.target.m_6084_()) {
            this.target = this.m_9236_().m_45930_(this, 10.0D);
        }
        // With no target every state block is skipped and the state is kept; only the final
        // carrier check still runs.
        if (this.target != null) {
            double distSq = this.m_20280_(this.target);
            double dist = Math.sqrt(distSq);

            // Each sleeping tick re-triggers sleep and stops navigation. Within 5 blocks the jump
            // plays and stateTicks counts up; after 20 such ticks the state becomes RUNNING, which
            // the next block then handles in the same tick. Ticks spent farther away do not reset
            // the count.
            if (state == KeyGolemStates.SLEEPING) {
                this.f_19794_ = false;
                this.triggerAnim("mainController", "sleep");
                this.m_21573_().m_26573_();
                if (dist < 5) {
                    this.stopTriggeredAnimation("mainController", "sleep");
                    this.triggerAnim("mainController", "jump");
                    stateTicks++;
                    if (stateTicks >= 20) {
                        this.stopTriggeredAnimation("mainController", "jump");
                        state = KeyGolemStates.RUNNING;
                    }
                }
                // A hit taken while asleep overrides waking up; sleep and jump are stopped so that
                // panic can take over.
                if (this.isRiding) {
                    this.m_21573_().m_26573_();
                    this.stopTriggeredAnimation("mainController", "sleep");
                    this.stopTriggeredAnimation("mainController", "jump");
                    stateTicks = 0;
                    state = KeyGolemStates.RIDING;
                }
                checkCarrierDamage();
            }

            if (state == KeyGolemStates.RUNNING) {
                this.f_19794_ = false;

                // The caller sets the flag even when no mob was found, so an empty search is not
                // retried during this stretch.
                if (!hasSwitchAttackerTarget) {
                    switchAttackerTarget();
                    hasSwitchAttackerTarget = true;
                }

                if (this.isRiding) {
                    this.m_21573_().m_26573_();
                    this.stopTriggeredAnimation("mainController", "sleep");
                    this.stopTriggeredAnimation("mainController", "jump");
                    stateTicks = 0;
                    state = KeyGolemStates.RIDING;
                }

                // Flees while the target is under 20 blocks away and otherwise drops to IDLE with
                // stateTicks reset. For example, dist 12 calls runAway and dist 25 goes IDLE.
                if (dist < 20) {
                    runAway();
                } else {
                    stateTicks = 0;
                    state = KeyGolemStates.IDLE;
                }

                checkCarrierDamage();
            }

            // Stands still, but flees again if the target comes within 5 blocks.
            if (state == KeyGolemStates.IDLE) {
                this.f_19794_ = false;
                this.m_21573_().m_26573_();

                if (this.isRiding) {
                    this.m_21573_().m_26573_();
                    this.stopTriggeredAnimation("mainController", "sleep");
                    this.stopTriggeredAnimation("mainController", "jump");
                    stateTicks = 0;
                    state = KeyGolemStates.RIDING;
                }

                if (dist < 5) {
                    runAway();
                }
                if (stateTicks >= 100) {
                    state = KeyGolemStates.SLEEPING;
                }

                checkCarrierDamage();
            }

            // Only this state sets f_19794_ to true, and every other state clears it. The position
            // is copied from the carrier each tick rather than pathed, and a new hit on the
            // carrier ends the ride through checkCarrierDamage.
            if (state == KeyGolemStates.RIDING) {
                this.m_21573_().m_26573_();
                this.f_19794_ = true;

                this.isRiding = true;
                this.triggerAnim("mainController", "panic");

                updateRidingPosition();

                checkCarrierDamage();
            }
        }

        // Sits outside the target check, so a ride without a carrier falls back to RUNNING even
        // when no target is found.
        if (state == KeyGolemStates.RIDING && this.carrier == null) {
            this.state = KeyGolemStates.RUNNING;
            this.isRiding = false;
        }
    }

    /**
     * Takes the direction from the target through the golem and paths to a spot 6 blocks further
     * along it. For example, with the golem at x=3 and the target at x=0 on the same y and z, the
     * unit vector is (1,0,0) and the destination is x=9, at speed factor 1.0.
     */
    private void runAway() {
        Vec3 away = this.m_20182_().m_82546_(this.target.m_20182_()).m_82541_().m_82490_(6.0D);
        Vec3 destination = this.m_20182_().m_82549_(away);
        this.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1.0);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Seeds target with the same lookup m_8119_ uses, so the first tick already has one if any
        // is in range.
        this.target = m_9236_().m_45930_(this, 10.0D);
    }

    // A new hit on the carrier makes the golem drop off and flee
    private void checkCarrierDamage() {
        if (this.carrier instanceof LivingEntity living) {
            if (living.f_20916_ > 0 && living.f_20916_ != this.lastCarrierHurtTime) {
                // Stores the new value before dropping off, so the next check compares against
                // this hit.
                this.lastCarrierHurtTime = living.f_20916_;
                this.carrier = null;
                this.isRiding = false;
                this.state = KeyGolemStates.RUNNING;
            }
        }
    }

    private void switchAttackerTarget() {
        // Picks uniformly at random among mobs inside the golem's bounding box grown by 10 on
        // every side, excluding the golem itself.
        List<Mob> mobs = this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(10.0D), mob -> mob != this);
        if (mobs.isEmpty()) {
            return;
        }

        Mob chosen = mobs.get(this.f_19796_.m_188503_(mobs.size()));
        this.attackerMob = chosen;
        // Saves the chosen mob's current target before overwriting it with the golem, so
        // restoreAttackerTarget can put it back.
        LivingEntity originalTarget = chosen.m_5448_();

        chosen.m_6710_(this);
        attackerTarget = originalTarget;
    }

    /**
     * Gives attackerMob its saved target again; m_6469_ calls this only when attackerMob is the
     * attacker, so attackerMob is non-null here.
     */
    private void restoreAttackerTarget() {
        if (this.attackerTarget != null) {
            this.attackerMob.m_6710_((LivingEntity) this.attackerTarget);
        }
    }

    // Sits on the carrier's back, facing backwards
    private void updateRidingPosition() {
        if (this.carrier == null || !this.carrier.m_6084_()) {
            return;
        }

        // Converts yaw to radians. The offset (sin, -cos) × 0.55 is the reverse of the (-sin, cos)
        // facing vector that the clone's spawnProjectiles uses, so the golem sits behind the
        // carrier. For example, yaw 0 leaves x unchanged and takes 0.55 off z, and the height is
        // 0.75 of the carrier's m_20206_ above its y.
        float yaw = this.carrier.m_146908_() * ((float)Math.PI / 180F);
        double offset = 0.55D;
        double x = this.carrier.m_20185_() + Math.sin(yaw) * offset;
        double y = this.carrier.m_20186_() + this.carrier.m_20206_() * 0.75D;
        double z = this.carrier.m_20189_() - Math.cos(yaw) * offset;

        this.m_6034_(x, y, z);
        // Faces opposite to the carrier and copies its pitch; the velocity is zeroed so nothing
        // carries the golem off between ticks.
        this.m_146922_(this.carrier.m_146908_() + 180.0F);
        this.m_146926_(this.carrier.m_146909_());
        this.m_20256_(Vec3.f_82478_);
    }

    public Entity getCarrier() {
        return this.carrier;
    }

    /**
     * True only while the riding flag is set and a carrier exists.
     */
    public boolean isCarryingKey() {
        return this.isRiding && this.carrier != null;
    }

    /**
     * Plays the sleep sound at the golem's position, at volume 2, only when the level's f_46443_
     * flag is set; every other key is ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "sleep":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.KEY_GOLEM_SLEEP.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
            }
        }
    }
}
