/*
 * Runs a GeckoLib-animated monster built on AbstractAwakeningEntity, with a boss bar and two
 * tag-driven flags. The inherited states value drives predicate, which picks sleeping, awaken, or,
 * once ACTIVE, walk, death or idle; a second controller holds shoot and summon, which play when
 * triggered by name. onAddedToWorld reads entity tags to set isPowerful and isSlumbering, and a
 * powerful entity gets its f_22276_ base raised and m_8321_(true) called on the boss bar. Players
 * are handed to the boss bar in m_6457_ and m_6452_, and its progress is refreshed in m_8107_.
 * Both flags are saved and loaded under IsPowerful and IsSlumbering.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import java.util.Objects;

import net.solvevio.minecraftdungeons.entity.ai.mobs.NecromancerAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractAwakeningEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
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

public class NecromancerEntity extends AbstractAwakeningEntity implements GeoEntity {

    /**
     * Per-instance GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Set from tags in onAddedToWorld or through the setters, and saved with the entity; the
     * untagged branch of onAddedToWorld clears both.
     */
    private boolean isPowerful = false;
    private boolean isSlumbering = false;

    public NecromancerEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

    }

    /**
     * Boss bar titled Necromancer, blue, with the PROGRESS overlay; as an instance field, each
     * entity owns its own bar.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Necromancer"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Attribute values on top of Monster.m_21552_(); f_22276_ is the one onAddedToWorld rebases
     * for powerful entities.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 70f)
                .m_22268_(Attributes.f_22281_, 5)
                .m_22268_(Attributes.f_22284_, 3)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // The attack goal shares the first argument 1 with FloatGoal, and the stroll goal uses 3.
        this.f_21345_.m_25352_(1, new NecromancerAttackGoal(this));

        // Unlike HeartOfCloneEntity's player goal, this one has no filter and no range override.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true)); // player
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true)); // Iron Golem
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller, blending over 7 ticks and driven by predicate; the attack controller
        // below blends over 5 and plays only shoot or summon when triggered by name.
        controllers.add(new AnimationController(this, "controller",7, this::predicate));

        AnimationController<NecromancerEntity> attack = new AnimationController(this, "attackController", 5, (s) -> {
            return PlayState.CONTINUE;
        }).triggerableAnim("shoot", RawAnimation.begin().then("animation.necromancer.shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon", RawAnimation.begin().then("animation.necromancer.summon", Animation.LoopType.PLAY_ONCE));

        controllers.add(new AnimationController[]{
                attack
        });
    }

    private PlayState predicate(AnimationState<NecromancerEntity> tAnimationState) {
        // states comes from the superclass. SLEEPING loops sleeping, WAKING plays awaken once, and
        // any value not handled here returns STOP.
        switch (states) {
            case SLEEPING :
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.sleeping", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            case WAKING :
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.awaken", Animation.LoopType.PLAY_ONCE));
                return PlayState.CONTINUE;
            case ACTIVE:
                // Movement is checked before m_21224_(), so a moving entity plays walk even when
                // m_21224_() is true; death plays only while standing still.
                if(tAnimationState.isMoving()) {
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.walk", Animation.LoopType.LOOP));
                    return PlayState.CONTINUE;
                }

                if(m_21224_()) {
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.death", Animation.LoopType.PLAY_ONCE));
                    return PlayState.CONTINUE;
                }

                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.idle", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;

        }

        return PlayState.STOP;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }


    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // The powerful tag is checked first, so an entity that has both tags becomes powerful
        // only. The attribute base, and m_21153_ when not already powerful, are set to 140, twice the default 70.
        if (m_19880_().contains("minecraftdungeons:powerful_necromancer")){
            // Only the first switch to powerful calls m_21153_(140); an entity already flagged
            // powerful at this point skips that call and keeps its current value.
            boolean wasPowerful = this.isPowerful;
            this.isPowerful = true;
            bossEvent.m_8321_(true);
            // requireNonNull throws at once if m_21051_ finds no f_22276_ instance.
            Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(140);
            if (!wasPowerful) {
                this.m_21153_(140);
            }
        } else if (m_19880_().contains("minecraftdungeons:slumbering_necromancer")){
            // The slumbering branch leaves isPowerful as it was and passes false to the boss bar,
            // as the untagged case does.
            this.isSlumbering = true;
            bossEvent.m_8321_(false);
        } else {
            // With neither tag, both flags are cleared even if they were true before this call,
            // for example after a setter call.
            this.isPowerful = false;
            this.isSlumbering = false;


            bossEvent.m_8321_(false);
        }
    }

    /**
     * Overrides the superclass value with a fixed 20.
     */
    @Override
    public int getWakingTicks() {
        return 20;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        // The idle sound is played directly with 2F and 1.0F and null is returned; m_5592_ does
        // the same for death, while m_7975_ returns its hurt sound.
        m_5496_(DungeonsSounds.NECROMANCER_IDLE.get(), 2F, 1.0F);
        return null;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.NECROMANCER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        m_5496_(DungeonsSounds.NECROMANCER_DEATH.get(), 2F, 1.0F);
        return null;
    }

    @Override
    public @NotNull MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("IsPowerful", this.isPowerful);
        pCompound.m_128379_("IsSlumbering", this.isSlumbering);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Each flag is overwritten only when its key exists, so a tag written without these keys
        // leaves the current values in place.
        if (pCompound.m_128441_("IsPowerful")) {
            this.isPowerful = pCompound.m_128471_("IsPowerful");
        }
        if (pCompound.m_128441_("IsSlumbering")) {
            this.isSlumbering = pCompound.m_128471_("IsSlumbering");
        }
    }

    public boolean isPowerful() {
        return isPowerful;
    }

    public void setPowerful(boolean powerful) {
        isPowerful = powerful;
    }

    public boolean isSlumbering() {
        return isSlumbering;
    }

    public void setSlumbering(boolean isSlumbering) {
        this.isSlumbering = isSlumbering;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Each player passed to m_6457_ is handed to the boss bar's m_6543_, and each one passed
        // to m_6452_ goes to m_6539_.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Progress is m_21223_() divided by m_21233_() and is recomputed on every call; for
        // example, 35 and 70 give 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }
}
