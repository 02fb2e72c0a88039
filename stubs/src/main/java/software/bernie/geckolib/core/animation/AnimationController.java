// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animation.AnimationController: only the members this mod calls, with plain behaviour; not the real code.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Plays one RawAnimation at a time for its animatable. Each pass (process) asks the handler which
 * animation to play, unless a triggered animation is playing. The stand-in reads no animation files,
 * so a PLAY_ONCE stage ends on the pass after it starts, a LOOP stage never ends and a
 * HOLD_ON_LAST_FRAME stage holds.
 */
public class AnimationController<T extends GeoAnimatable> {
    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface SoundKeyframeHandler<A extends GeoAnimatable> {
        void handle(SoundKeyframeEvent<A> event);
    }

    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private SoundKeyframeHandler<T> soundKeyframeHandler;
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private int stage;
    private boolean started;
    private boolean needsReset;
    private State animationState = State.STOPPED;

    public AnimationController(T animatable, AnimationStateHandler<T> handler) {
        this(animatable, "base_controller", 0, handler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = handler;
    }

    public String getName() {
        return this.name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        this.triggerableAnimations.put(name, animation);
        return this;
    }

    /**
     * The handler is only stored and never called, because no keyframes are read. GeckoLib calls
     * it for each sound keyframe that an animation reaches.
     */
    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> handler) {
        this.soundKeyframeHandler = handler;
        return this;
    }

    public State getAnimationState() {
        return this.animationState;
    }

    /** Sets the animation to play; the same animation again keeps playing, unless forceAnimationReset was called. */
    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
        } else if (this.needsReset || this.animationState == State.STOPPED || !animation.equals(this.currentAnimation)) {
            start(animation);
        }
    }

    public void forceAnimationReset() {
        this.needsReset = true;
    }

    public void stop() {
        this.animationState = State.STOPPED;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = this.triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        this.triggeredAnimation = animation;
        start(animation);
        return true;
    }

    public void stopTriggeredAnimation(String animName) {
        if (this.triggeredAnimation != null && (animName == null || this.triggeredAnimation == this.triggerableAnimations.get(animName))) {
            this.triggeredAnimation = null;
            stop();
        }
    }

    /** One animation pass for the animatable, as run when it is drawn. */
    public void process(AnimationState<T> state) {
        state.withController(this);
        if (this.triggeredAnimation == null && this.stateHandler.handle(state) == PlayState.STOP) {
            stop();
            return;
        }
        if (this.animationState == State.STOPPED || this.currentAnimation == null) {
            return;
        }
        // A transition ends on the pass after start whatever transitionLength is, while GeckoLib's
        // controller blends over that many ticks before it runs.
        if (this.started) {
            this.started = false;
            this.animationState = State.RUNNING;
            return;
        }
        List<RawAnimation.Stage> stages = this.currentAnimation.getAnimationStages();
        while (this.stage < stages.size() && stages.get(this.stage).loopType() == Animation.LoopType.PLAY_ONCE) {
            this.stage++;
        }
        if (this.stage >= stages.size()) {
            this.triggeredAnimation = null;
            stop();
        }
    }

    private void start(RawAnimation animation) {
        this.currentAnimation = animation;
        this.stage = 0;
        this.started = true;
        this.needsReset = false;
        this.animationState = this.transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
    }
}
