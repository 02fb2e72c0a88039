/*
 * Runs a four-stage cycle for a redstone core block and animates it with GeckoLib. activate()
 * moves an ACTIVE core into DEACTIVATING. The static tick then advances stateTimer and hands off
 * to one handler per state: particles and four shockwaves, then a wait on the block's
 * CAN_REACTIVATE property and the recharge time, then a short retract back to ACTIVE. Every
 * transition resets stateTimer to 0 and calls sync(). The "loop" controller picks its clip from
 * the public state field, while the "main" controller plays only clips triggered by name.
 */
package net.solvevio.minecraftdungeons.block.entity;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.custom.RedstoneCoreBlock;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FieryShockwave;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.RenderUtils;

public class RedstoneCoreBlockEntity extends BlockEntity implements GeoBlockEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Order matters here. Saving stores ordinal() and loading indexes values() with it, so
     * reordering or inserting constants changes what saved cores load as.
     */
    public enum CoreState {
        ACTIVE,
        DEACTIVATING,
        DEACTIVATED,
        REACTIVATING
    }

    public CoreState state = CoreState.ACTIVE;

    /**
     * Counts ticks spent in the current state. It is reset to 0 on every transition and persisted
     * as "StateTimer".
     */
    private int stateTimer = 0;

    /**
     * Durations in ticks: the DEACTIVATING run, the time DEACTIVATED must last before it may
     * recharge, and the REACTIVATING run.
     */
    private static final int DEACTIVATE_TIME = 56;
    private static final int RECHARGE_TIME = 200;
    private static final int REACTIVATE_TIME = 30;

    public RedstoneCoreBlockEntity(BlockPos pos, BlockState blockState) {
        super(DungeonsBlockEntities.REDSTONE_CORE_BLOCK_ENTITY.get(), pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // With a transition length of 1, swaps between the per-state clips happen almost at once;
        // the predicate reruns and follows state.
        controllerRegistrar.add(new AnimationController<>(this, "loop", 1, this::predicate));
        // This controller's predicate only returns CONTINUE and sets no clip. It plays only what
        // triggerAnim("main", ...) starts: "activate" from activate() and "retract" from
        // tickDeactivated().
        AnimationController<RedstoneCoreBlockEntity> mainController = new AnimationController<>(this, "main", 5, animationState -> PlayState.CONTINUE)
                .triggerableAnim("activate", RawAnimation.begin().then("animation.redstone_core.activate", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("retract", RawAnimation.begin().then("animation.redstone_core.retract", Animation.LoopType.PLAY_ONCE));
        controllerRegistrar.add(mainController);
    }

    private PlayState predicate(AnimationState<RedstoneCoreBlockEntity> event) {
        // DEACTIVATING and REACTIVATING use PLAY_ONCE clips that match the triggerable ones, and
        // DEACTIVATED loops the overloaded clip.
        switch (state) {
            case ACTIVE:
                event.getController()
                        .setAnimation(RawAnimation.begin()
                        .then("animation.redstone_core.stable", Animation.LoopType.LOOP));
                break;
            case DEACTIVATING:
                event.getController()
                        .setAnimation(RawAnimation.begin()
                        .then("animation.redstone_core.activate", Animation.LoopType.PLAY_ONCE));
                break;
            case DEACTIVATED:
                event.getController()
                        .setAnimation(RawAnimation.begin()
                        .then("animation.redstone_core.overloaded", Animation.LoopType.LOOP));
                break;
            case REACTIVATING:
                event.getController()
                        .setAnimation(RawAnimation.begin()
                        .then("animation.redstone_core.retract", Animation.LoopType.PLAY_ONCE));
                break;
        }

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public double getTick(Object object) {
        return RenderUtils.getCurrentTick();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RedstoneCoreBlockEntity core) {
        // Nothing advances while the level's f_46443_ flag is set, so timers and transitions run
        // only where it is clear.
        if (level.f_46443_) return;

        // The increment comes before dispatch, so the first tick after a reset sees 1. It also
        // runs in ACTIVE, where nothing reads the count until activate() resets it.
        core.stateTimer++;

        switch (core.state) {
            case DEACTIVATING -> core.tickDeactivating(level, pos);
            case DEACTIVATED -> core.tickDeactivated();
            case REACTIVATING -> core.tickReactivating();
            case ACTIVE -> { }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("State", state.ordinal());
        tag.m_128405_("StateTimer", stateTimer);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        // Restores both fields written by the save method above, looking up state by its saved
        // ordinal.
        state = CoreState.values()[tag.m_128451_("State")];
        stateTimer = tag.m_128451_("StateTimer");
    }

    public void activate() {
        // Only an ACTIVE core can start the cycle. A call in any other state does nothing, sounds
        // included.
        if (state != CoreState.ACTIVE) return;

        assert f_58857_ != null;
        f_58857_.m_5594_(null, f_58858_, DungeonsSounds.REDSTONE_CORE_ACTIVATE.get(), SoundSource.BLOCKS, 2.0F, 1.0F);
        f_58857_.m_5594_(null, f_58858_, DungeonsSounds.HEAVY_SPARKS.get(), SoundSource.BLOCKS, 2.0F, 1.0F);

        // Resetting the timer here makes tickDeactivating count from 1.
        state = CoreState.DEACTIVATING;
        stateTimer = 0;
        sync();

        this.triggerAnim("main", "activate");
    }

    private void tickDeactivating(Level level, BlockPos pos) {
        // Worked timeline after activate(): particles on timer 1 through 50, shockwaves and sound
        // at 55, and the switch to DEACTIVATED at 56. The ServerLevel check gives access to
        // m_8767_.
        if (stateTimer < 51 && level instanceof ServerLevel serverLevel) {
            Vec3 position = pos.m_252807_();
            serverLevel.m_8767_(
                    DungeonsParticles.REDSTONE_ELECTRICITY.get(),
                    position.f_82479_, position.f_82480_, position.f_82481_,
                    2, 1, 1, 1, 0
            );
        }

        // DEACTIVATE_TIME - 1 fires one tick before the state change, so the burst lands on the
        // last DEACTIVATING tick.
        if (stateTimer == DEACTIVATE_TIME - 1) {
            fireProjectiles(level, pos);
            level.m_5594_(null, f_58858_, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 1.0F);
        }

        // Using >= rather than == still moves on if a loaded timer is already past 56.
        if (stateTimer >= DEACTIVATE_TIME) {
            state = CoreState.DEACTIVATED;
            stateTimer = 0;
            sync();
        }
    }

    /**
     * Fires four horizontal shockwaves along +x, -x, +z and -z.
     */
    private void fireProjectiles(Level level, BlockPos pos) {
        shootShockwave(level, pos, 1, 0);
        shootShockwave(level, pos, -1, 0);
        shootShockwave(level, pos, 0, 1);
        shootShockwave(level, pos, 0, -1);
    }

    private void shootShockwave(Level level, BlockPos pos, double xDir, double zDir) {
        FieryShockwave shockwave = new FieryShockwave(DungeonsEntities.FIERY_PROJECTILE.get(), level);
        // The spawn point is the center of the block's top face: x+0.5, y+1.0, z+0.5.
        shockwave.m_6027_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
        shockwave.m_6686_(xDir, 0.0, zDir, 1.2f, 0.0f);
        shockwave.m_5496_(DungeonsSounds.MUSHROOM_ROCKET_FLAME.get(), 2.0f, 1f);
        level.m_7967_(shockwave);
    }

    private void tickDeactivated() {
        // While CAN_REACTIVATE is false the core stays DEACTIVATED, but tick() keeps incrementing
        // stateTimer. So once the property turns true after 200 or more ticks, the core switches
        // on the very next tick.
        boolean canReactivate = m_58900_().m_61143_(RedstoneCoreBlock.CAN_REACTIVATE);
        if (!canReactivate) return;

        if (stateTimer >= RECHARGE_TIME) {
            state = CoreState.REACTIVATING;
            stateTimer = 0;
            sync();

            // Starts the retract clip on the main controller, alongside the loop controller's own
            // switch to the same clip.
            this.triggerAnim("main", "retract");
        }
    }

    private void tickReactivating() {
        // After 30 ticks the core is ACTIVE again, and activate() accepts a new call.
        if (stateTimer >= REACTIVATE_TIME) {
            state = CoreState.ACTIVE;
            stateTimer = 0;
            sync();
        }
    }

    /**
     * These two overrides supply the update tag (from m_187482_) and a
     * ClientboundBlockEntityDataPacket for this block entity, giving a change marked by sync()
     * data to carry.
     */
    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void sync() {
        // Marks the entity via m_6596_, then passes the current block state as both old and new to
        // m_7260_ with flag 3. The second step is skipped when there is no level.
        this.m_6596_();
        if (f_58857_ != null)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }
}
