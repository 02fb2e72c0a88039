/*
 * A wall that slides sideways from its first position and back, in a loop. SLAM_FORWARD moves it
 * at SLAM_SPEED and pushes living entities ahead of it; PAUSE holds it for PAUSE_TIME calls;
 * RETURN steps it back to origin before the next slam. The direction comes from m_146908_ and the
 * synced IS_LEFT flag, which picks one of two sideways vectors. When a slam ends next to another
 * SlammingWallEntity, living entities on the leading side take 20 damage. IS_LEFT and origin go
 * into the tag, and the state machine runs only when m_5776_ is false.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class SlammingWallEntity extends Entity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Synced through f_19804_, with a default of true set in m_8097_; getMoveDirection reads it on
     * every call.
     */
    private static final EntityDataAccessor<Boolean> IS_LEFT =
            SynchedEntityData.m_135353_(SlammingWallEntity.class, EntityDataSerializers.f_135035_);

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "mainController" with one play-once animation, "something",
        // that plays only when triggered; its predicate always continues.
        AnimationController<SlammingWallEntity> spawn = new AnimationController<>(this, "mainController", 1, (s) -> PlayState.CONTINUE)
                .triggerableAnim("something", RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.PLAY_ONCE));
        controllers.add(spawn);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private enum State {
        SLAM_FORWARD,
        PAUSE,
        RETURN
    }

    /**
     * Current phase. It starts in SLAM_FORWARD and cycles through SLAM_FORWARD, PAUSE and RETURN.
     */
    private State state = State.SLAM_FORWARD;

    /**
     * Counts calls spent in PAUSE and is reset to 0 on entering that state.
     */
    private int stateTicks = 0;

    private static final double SLAM_SPEED = 0.5;
    private static final double RETURN_SPEED = 0.1;
    /**
     * A slam ends once m_82554_ from origin reaches 2, or earlier when f_19862_ is set.
     */
    private static final double MAX_DISTANCE = 2;
    private static final int PAUSE_TIME = 10;

    /**
     * Captured on the first server call and written to the tag, so it survives a reload.
     */
    private Vec3 origin;

    public SlammingWallEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public SlammingWallEntity(Level level) {
        this(DungeonsEntities.SLAMMING_WALL.get(), level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(IS_LEFT, true);
    }

    public boolean isLeft() {
        return this.f_19804_.m_135370_(IS_LEFT);
    }

    public void setLeft(boolean left) {
        this.f_19804_.m_135381_(IS_LEFT, left);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("IsLeft", isLeft());
        // The origin keys are written only after origin has been captured, and m_7378_ restores
        // origin only when "OriginX" is present. An unset origin therefore stays null and is
        // captured on the next server call.
        if (origin != null) {
            tag.m_128347_("OriginX", origin.f_82479_);
            tag.m_128347_("OriginY", origin.f_82480_);
            tag.m_128347_("OriginZ", origin.f_82481_);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.setLeft(tag.m_128471_("IsLeft"));
        if (tag.m_128441_("OriginX")) {
            origin = new Vec3(tag.m_128459_("OriginX"), tag.m_128459_("OriginY"), tag.m_128459_("OriginZ"));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().m_5776_()) return;

        // Set only while null, so every later RETURN aims at this first position.
        if (origin == null) {
            origin = this.m_20182_();
        }

        // Recomputed on each call, so a change in m_146908_ or IS_LEFT redirects the slam at once;
        // PAUSE and RETURN ignore it.
        Vec3 moveDir = getMoveDirection();

        switch (state) {
            case SLAM_FORWARD -> {
                // Push entities in front
                this.m_20256_(moveDir.m_82490_(SLAM_SPEED));
                this.m_6478_(MoverType.SELF, this.m_20184_());

                // Pushing happens on every slam call, not only at impact.
                applyPush(moveDir);

                // handleImpact runs once per slam, on the call that ends it.
                if (this.f_19862_ || this.m_20182_().m_82554_(origin) >= MAX_DISTANCE) {
                    handleImpact(moveDir);
                    state = State.PAUSE;
                    stateTicks = 0;
                }
            }

            case PAUSE -> {
                stateTicks++;
                // With a PAUSE_TIME of 10, the wall waits 10 calls before RETURN.
                if (stateTicks >= PAUSE_TIME) {
                    state = State.RETURN;
                }
            }

            case RETURN -> {
                Vec3 toOrigin = origin.m_82546_(this.m_20182_());
                // Within 0.1 of origin, the position is set exactly to origin and the next call
                // slams again. Farther away, each call moves it toward origin by a step scaled by
                // RETURN_SPEED through m_146884_, not through velocity.
                if (toOrigin.m_82553_() < 0.1) {
                    this.m_146884_(origin);
                    state = State.SLAM_FORWARD;
                } else {
                    this.m_146884_(this.m_20182_().m_82549_(toOrigin.m_82541_().m_82490_(RETURN_SPEED)));
                }
            }
        }
    }


    private Vec3 getMoveDirection() {
        // Converts m_146908_ from degrees to radians, builds forward as (-sin, 0, cos), then turns
        // it a quarter turn each way in the horizontal plane. At 0 degrees, forward is (0, 0, 1),
        // left is (-1, 0, 0) and right is (1, 0, 0).
        float yawRad = this.m_146908_() * ((float)Math.PI / 180);
        Vec3 forward = new Vec3(-Math.sin(yawRad), 0, Math.cos(yawRad));
        Vec3 left = new Vec3(-forward.f_82481_, 0, forward.f_82479_);
        Vec3 right = new Vec3(forward.f_82481_, 0, -forward.f_82479_);

        return isLeft() ? left : right;
    }

    private void handleImpact(Vec3 moveDir) {
        double thickness = 0.3;
        // Built from m_20191_ through m_82369_, with moveDir scaled by 0.3.
        AABB hitFace = this.m_20191_().m_82369_(moveDir.m_82490_(thickness));

        // Check for another wall collision
        List<SlammingWallEntity> walls = m_9236_().m_6443_(SlammingWallEntity.class, this.m_20191_().m_82400_(0.2), e -> e != this);

        boolean touchingWall = !walls.isEmpty();

        // With no other SlammingWallEntity found in the query around this one, the impact deals no
        // damage; the filter leaves out this wall itself.
        if (!touchingWall) return;

        List<LivingEntity> targets =
                m_9236_().m_6443_(LivingEntity.class, hitFace, e -> e.m_6084_());

        for (LivingEntity target : targets) {
            // Each live entity in hitFace gets 20, with the damage source from
            // m_269111_().m_269264_().
            target.m_6469_(this.m_9236_().m_269111_().m_269264_(), 20);
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        // Returns the same m_20398_(4, 2) dimensions for every pose.
        return EntityDimensions.m_20398_(4, 2);
    }

    private void applyPush(Vec3 moveDir) {
        double thickness = 0.5;
        // Uses 0.5 along moveDir, more than the 0.3 of the impact box.
        AABB pushBox = this.m_20191_().m_82369_(moveDir.m_82490_(thickness));

        List<LivingEntity> targets =
                m_9236_().m_6443_(LivingEntity.class, pushBox, e -> e.m_6084_());

        for (LivingEntity target : targets) {
            // Passes 0.8 of the horizontal direction and a fixed 0.1 upward to m_5997_; a moveDir
            // of (1, 0, 0) gives (0.8, 0.1, 0).
            target.m_5997_(
                    moveDir.f_82479_ * 0.8,
                    0.1,
                    moveDir.f_82481_ * 0.8
            );
        }
    }
}
