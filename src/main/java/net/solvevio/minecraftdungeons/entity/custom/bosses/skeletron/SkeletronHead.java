/*
 * A flying GeckoLib boss head that spawns two separate arm entities, tracks them by UUID, and
 * drives a shared boss bar and shared attack animations. When added to the world outside the
 * client-side check, it summons both arms once and stores their UUIDs plus a flag, all saved to
 * and loaded from the entity tag so a reload does not summon them again. Every later use of the
 * arms (bar health, attack animation fan-out, dying-time removal) goes through
 * getLeftArm/getRightArm, which resolve the UUIDs in the server level on each call. Each m_8107_
 * call holds a hover height of about 15 blocks when there is no target and sets the bar to the
 * combined health over 600.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron;

import java.util.UUID;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.SkeletronAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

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

public class SkeletronHead extends AbstractDungeonsBossEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean isDoingAttack = false;

    /**
     * UUIDs rather than entity references, so the link survives save and load; both stay null
     * until summonArms runs or m_7378_ reads them.
     */
    private UUID leftArmUUID;
    private UUID rightArmUUID;
    /**
     * Guards onAddedToWorld so the arms are spawned at most once per head, including across
     * reloads, because it is persisted under "HasSummonedArms".
     */
    private boolean hasSummonedArms = false;

    public SkeletronHead(EntityType<? extends AbstractDungeonsBossEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.m_20242_(true);

        // Replaces the default move control with a FlyingMoveControl taking 10 and true.
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.f_21344_ = new FlyingPathNavigation(this, m_9236_());
    }

    /**
     * Denominator for the boss bar, covering the head and both arms together rather than the
     * head's own attributes.
     */
    private static final float TOTAL_HEALTH = 600f;

    /**
     * Server-side bar; players are passed to it in m_6457_ and m_6452_, and its progress is
     * recomputed in every m_8107_ call.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Skeletron"),
            BossEvent.BossBarColor.WHITE,
            BossEvent.BossBarOverlay.PROGRESS
    );

    /**
     * Starts from the Monster attribute set and overrides seven attributes with fixed values.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 400.0)
                .m_22268_(Attributes.f_22281_, 7.25)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22280_, 0.3)

                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }




    /**
     * Goals at equal priority (FloatGoal and SkeletronAttackGoal at 1) are ordered by
     * registration; strolling at 3 yields to both.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SkeletronAttackGoal(this));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0));

        // Scans every 10 ticks and requires sight (true) but not reachability (false); the
        // predicate skips players for which m_7500_ or m_5833_ is true.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                (entity) -> {
                    return entity instanceof Player && !((Player) entity).m_7500_() && !entity.m_5833_();
                }) {
            // Returns a fixed 20.0 in place of the value the goal would otherwise compute.
            @Override
            protected double m_7623_() { return 20.0D; }
        });

        // Iron golems are only chosen at priority 2, so player targeting and HurtByTargetGoal at 1
        // take precedence.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Main body controller with a 7-tick transition; it and the attack controller both route
        // sound keyframes to onSoundKeyframe.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController<>(this, "eyesController", 1, this::eyeHandler));

        // Its predicate always continues without setting an animation, so this controller plays
        // only what triggerAnim starts; "clap" reuses the slam animation, and "gun" loops until
        // stopAttackAnimation stops it.
        AnimationController<SkeletronHead> attack = new AnimationController<>(this, "attackController", 5,
                state -> PlayState.CONTINUE)
                .triggerableAnim("slam",
                        RawAnimation.begin().then("animation.skeletron_head.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("clap",
                        RawAnimation.begin().then("animation.skeletron_head.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("phase_2_transition",
                        RawAnimation.begin().then("animation.skeletron_head.phase_2_transition", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("breathe",
                        RawAnimation.begin().then("animation.skeletron_head.phase_2.breathe", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shoot_skulls",
                        RawAnimation.begin().then("animation.skeletron_head.phase_2.shoot_skulls", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("gun",
                        RawAnimation.begin().then("animation.skeletron_head.gun", Animation.LoopType.LOOP))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    /**
     * Keeps the eyes closed at all times by looping a single animation.
     */
    private PlayState eyeHandler(AnimationState<SkeletronHead> state) {
        state.getController().setAnimation(RawAnimation.begin()
                .then("animation.skeletron_head.eyes_closed", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * Order matters: the moving check comes first, so a moving entity plays "move" even when
     * m_21224_ is true; the death collapse only shows once movement stops.
     */
    private PlayState predicate(AnimationState<SkeletronHead> state) {
        if (state.isMoving()) {
            state.getController().setAnimation(RawAnimation.begin()
                    .then("animation.skeletron_head.move", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (this.m_21224_()) {
            // Only the "slam" trigger is stopped here; any other triggered animation keeps
            // playing.
            this.stopTriggeredAnimation("attackController", "slam"); // stop attack instantly
            state.getController().setAnimation(RawAnimation.begin()
                    .then("animation.skeletron_head.death_collapse", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        state.getController().setAnimation(RawAnimation.begin()
                .then("animation.skeletron_head.idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return DungeonsSounds.SKELETRON_HURT.get();
    }
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.SKELETRON_DEATH.get();
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "skeletron_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    /**
     * Passes the same player on to the boss bar after the superclass handling; m_6452_ below is
     * its counterpart.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }



    /**
     * The m_20242_ flag is rewritten on every call from m_21224_, so it is true while that check
     * is false and switches off once it turns true.
     */
    @Override
    public void m_8107_() {
        if(!this.m_21224_()) {
            this.m_20242_(true);
        } else {
            this.m_20242_(false);
        }
        // Zeroed on every call, before the superclass step runs.
        this.f_19789_ = 0.0F;

        super.m_8107_();

        // Without a target, hold a hover height above the ground
        if (!this.m_9236_().m_5776_() && this.m_5448_() == null) {

            // Dead band of ±1 around 15: at 12 blocks the vertical motion becomes +0.08, at 17 it
            // becomes -0.08, and at 15.5 it is set to 0, stopping any drift; horizontal motion is
            // kept unchanged.
            double desiredHeight = 15.0;
            // If no block is found below, this is 999, so the head keeps descending at 0.08 per
            // call.
            double currentHeight = this.getGroundDistance();

            double correction = 0.0;

            if (currentHeight < desiredHeight - 1.0) {
                correction = 0.08;
            } else if (currentHeight > desiredHeight + 1.0) {
                correction = -0.08;
            }

            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, correction, motion.f_82481_);
        }
        // Example: head at 200 with both arms dead or unresolved gives 200/600, about 0.33 on the
        // bar.
        float totalCurrent = getTotalBossHealth();
        bossEvent.m_142711_(totalCurrent / TOTAL_HEALTH);
    }

    /**
     * Only the "step" key plays a sound, reusing the Redstone Monstrosity step at the entity's
     * position with volume 2 and pitch 1; null and other keys are ignored, and nothing plays
     * unless the level's f_46443_ flag is set.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(),
                            SoundSource.HOSTILE, 2.0f, 1.0f, false
                    );
                }
            }
        }
    }

    /**
     * Counts calls in f_20919_; once it reaches 63, and only when m_5776_ is false, the entity is
     * removed with reason KILLED.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 63) {
            if (!this.m_9236_().m_5776_()) {
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    /**
     * Builds a FlyingPathNavigation with three options set: m_26440_ false, m_7008_ true, m_26443_
     * true.
     */
    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, level);
        flyingpathnavigation.m_26440_(false);
        flyingpathnavigation.m_7008_(true);
        flyingpathnavigation.m_26443_(true);

        return flyingpathnavigation;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Arm UUIDs are written only when set; the summon flag is always written.
        if (leftArmUUID != null) tag.m_128362_("LeftArm", leftArmUUID);
        if (rightArmUUID != null) tag.m_128362_("RightArm", rightArmUUID);
        tag.m_128379_("HasSummonedArms", hasSummonedArms);
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        // Each field is read only when its presence check passes, so a tag without these keys
        // leaves null UUIDs and a false flag.
        super.m_7378_(tag);
        if (tag.m_128403_("LeftArm")) leftArmUUID = tag.m_128342_("LeftArm");
        if (tag.m_128403_("RightArm")) rightArmUUID = tag.m_128342_("RightArm");
        if (tag.m_128441_("HasSummonedArms")) hasSummonedArms = tag.m_128471_("HasSummonedArms");
    }

    /**
     * Does nothing unless the level is a ServerLevel. Both arms spawn at the head's position and
     * yaw with pitch 0; the left arm receives the head itself and the right arm only the head's
     * UUID.
     */
    private void summonArms() {
        if (this.m_9236_() instanceof ServerLevel server) {

            SkeletronLeftArm leftArm = DungeonsEntities.SKELETRON_LEFT_ARM.get().m_20615_(server);
            SkeletronRightArm rightArm = DungeonsEntities.SKELETRON_RIGHT_ARM.get().m_20615_(server);

            assert leftArm != null;
            leftArm.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0);
            assert rightArm != null;
            rightArm.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0);

            leftArm.setHead(this);
            rightArm.setHeadUUID(this.m_20148_());

            server.m_7967_(leftArm);
            server.m_7967_(rightArm);

            // Recorded after both arms are added, and these are the only way the head finds its
            // arms later.
            leftArmUUID = leftArm.m_20148_();
            rightArmUUID = rightArm.m_20148_();
        }
    }

    @Nullable
    public SkeletronLeftArm getLeftArm() {
        // Resolves the UUID on every call, returning null on a non-server level, when no UUID is
        // stored, when no entity with it is found, or when that entity is of another type.
        if (this.m_9236_() instanceof ServerLevel server) {

            if (leftArmUUID == null) return null;

            Entity e = server.m_8791_(leftArmUUID);
            return e instanceof SkeletronLeftArm ? (SkeletronLeftArm) e : null;
        } else {
            return null;
        }
    }

    @Nullable
    public SkeletronRightArm getRightArm() {
        if (this.m_9236_() instanceof ServerLevel server) {
            if (rightArmUUID == null) return null;

            Entity e = server.m_8791_(rightArmUUID);
            return e instanceof SkeletronRightArm ? (SkeletronRightArm) e : null;
        } else {
            return null;
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // The flag is set only after summoning, and it is persisted, so chunk or world reloads do
        // not duplicate the arms.
        if (!this.m_9236_().m_5776_() && !hasSummonedArms) {
            summonArms();
            hasSummonedArms = true;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs on every tick while m_21224_ is true, calling m_6074_ on each arm that still passes
        // m_6084_, so the arms go down with the head.
        if (!this.m_9236_().m_5776_()) {
            if (this.m_21224_()) {
                SkeletronLeftArm left = getLeftArm();
                SkeletronRightArm right = getRightArm();

                if (left != null && left.m_6084_()) left.m_6074_();
                if (right != null && right.m_6084_()) right.m_6074_();
            }
        }
    }

    /**
     * Scans downward one block at a time, starting below the entity's block, until a block fails
     * the m_60795_ check. Example: Y 70.5 with such a block at 55 returns 15.5. Reaching the
     * m_141937_ bound returns 999.
     */
    private double getGroundDistance() {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                this.m_146903_(),
                this.m_146904_(),
                this.m_146907_()
        );

        while (pos.m_123342_() > this.m_9236_().m_141937_()) {
            pos.m_122184_(0, -1, 0);

            BlockState state = this.m_9236_().m_8055_(pos);

            if (!state.m_60795_()) {
                return this.m_20186_() - pos.m_123342_();
            }
        }
        return 999;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    /**
     * Dead or unresolvable arms add nothing, so the total only falls as parts die, down to the
     * head's own health.
     */
    private float getTotalBossHealth() {
        float total = this.m_21223_(); // current head HP

        SkeletronLeftArm left = getLeftArm();
        SkeletronRightArm right = getRightArm();

        if (left != null && left.m_6084_()) {
            total += left.m_21223_();
        }

        if (right != null && right.m_6084_()) {
            total += right.m_21223_();
        }

        return total;
    }


    /**
     * Fires the same named trigger on the head's attackController and on each resolvable arm; arms
     * that cannot be resolved are skipped.
     */
    public void triggerAttackAnimation(String animation) {
        this.triggerAnim("attackController", animation);

        SkeletronLeftArm left = getLeftArm();
        if (left != null)
            left.triggerAnim("attackController", animation);

        SkeletronRightArm right = getRightArm();
        if (right != null)
            right.triggerAnim("attackController", animation);
    }

    /**
     * Same fan-out as triggerAttackAnimation; needed to end the looping "gun" trigger, which does
     * not stop by itself.
     */
    public void stopAttackAnimation(String animation) {
        this.stopTriggeredAnimation("attackController", animation);

        SkeletronLeftArm left = this.getLeftArm();
        if (left != null)
            left.stopTriggeredAnimation("attackController", animation);

        SkeletronRightArm right = this.getRightArm();
        if (right != null)
            right.stopTriggeredAnimation("attackController", animation);
    }

}
