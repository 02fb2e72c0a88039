/*
 * Drives a multi-block gate from one controller block entity through CLOSED, OPENING_STAGE_1,
 * OPENING_STAGE_2 and OPEN, and copies that value onto the STATE property of its part blocks.
 * triggerOpen starts the sequence, tick advances it on a shared timer, and triggerClose returns
 * everything to CLOSED at once. updateParts pushes each change to the stored part positions; the
 * trigger methods also call updateDirectParts, which covers the two blocks straight above. Every
 * 40 ticks, tick calls tryBindParts to find those parts again. The GeckoLib controller chooses its
 * animation from the same state field.
 */
package net.solvevio.minecraftdungeons.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.custom.AmbushGatePartBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.RenderUtils;

public class AmbushGateControllerBlockEntity extends BlockEntity implements GeoBlockEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Parts only copy this value. The animation predicate, the NBT save and the update tag all
     * read it.
     */
    private AmbushGatePartBlock.GateState state = AmbushGatePartBlock.GateState.CLOSED;

    /**
     * Counts ticks since the last trigger. It is not reset between stages, so both stage
     * thresholds in tick are measured from the same start.
     */
    private int timer = 0;

    /**
     * Counts up to 40 in tick before each rebind scan. It is not saved, so it restarts from 0
     * after loading.
     */
    private int bindCheckTimer = 0;

    /**
     * Positions that updateParts writes to and destroyGate removes. tryBindParts, addPart and
     * loading fill it.
     */
    private final List<BlockPos> parts = new ArrayList<>();

    /**
     * Used for every state other than CLOSED: the fall clip plays once, then the open clip loops.
     */
    private static final RawAnimation OPEN = RawAnimation.begin()
            .thenPlay("animation.ambush_gate.fall")
            .thenLoop("animation.ambush_gate.open");

    private static final RawAnimation CLOSED = RawAnimation.begin()
            .then("animation.ambush_gate.closed", Animation.LoopType.LOOP);

    public AmbushGateControllerBlockEntity(BlockPos pos, BlockState state) {
        super(DungeonsBlockEntities.AMBUSH_GATE.get(), pos, state);
    }

    public void triggerOpen() {
        // Only a CLOSED gate starts opening, so repeated triggers during an opening neither
        // restart the timer nor skip a stage.
        if (this.state == AmbushGatePartBlock.GateState.CLOSED) {
            this.state = AmbushGatePartBlock.GateState.OPENING_STAGE_1;
            this.timer = 0; // reset stage timer

            // Update parts immediately
            if (this.f_58857_ != null) {
                // Both passes run because the parts list can still be empty before the first
                // rebind scan, while updateDirectParts checks the two blocks above directly.
                updateParts(this.f_58857_);
                updateDirectParts(this.f_58857_);
            }

            this.m_6596_();
        }
    }

    public void triggerClose() {
        // Unlike triggerOpen there is no state check, so closing from any stage, even mid-opening,
        // sets CLOSED and resets the timer.
        this.state = AmbushGatePartBlock.GateState.CLOSED;
        this.timer = 0;

        if (this.f_58857_ != null) {
            updateParts(this.f_58857_);
            updateDirectParts(this.f_58857_);

            // Send update to clients
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }

        this.m_6596_();
    }

    /** Tick logic */
    public static void tick(Level level, BlockPos pos, BlockState state, AmbushGateControllerBlockEntity gate) {
        // Both counters rise by one on every call before any check. Example: triggerOpen sets
        // timer to 0; the 21st tick makes it 21 (>20) and enters OPENING_STAGE_2; the 41st makes
        // it 41 (>40) and enters OPEN. After OPEN the timer keeps counting, but no branch matches.
        gate.timer++;
        gate.bindCheckTimer++;

        // Periodically re-check part bindings
        if (gate.bindCheckTimer >= 40) {
            gate.bindCheckTimer = 0;
            gate.tryBindParts();
        }

        // Handle opening stage 1 → stage 2
        if (gate.state == AmbushGatePartBlock.GateState.OPENING_STAGE_1 && gate.timer > 20) {
            // Only updateParts runs here, not updateDirectParts, so stage changes reach only
            // positions already in the parts list.
            gate.state = AmbushGatePartBlock.GateState.OPENING_STAGE_2;
            gate.updateParts(level);

            // Force block update
            level.m_7260_(pos, state, state, 3);
        }

        // Handle opening stage 2 → fully open
        if (gate.state == AmbushGatePartBlock.GateState.OPENING_STAGE_2 && gate.timer > 40) {
            gate.state = AmbushGatePartBlock.GateState.OPEN;
            gate.updateParts(level);

            // Force block update
            level.m_7260_(pos, state, state, 3);
        }
    }

    /** Push current state to parts */
    private void updateParts(Level level) {
        // Each stored position is read fresh. A position whose block is no longer an
        // AmbushGatePartBlock is skipped, and a part already in the gate's state is not written
        // again.
        for (BlockPos partPos : parts) {
            BlockState partState = level.m_8055_(partPos);
            if (partState.m_60734_() instanceof AmbushGatePartBlock) {
                AmbushGatePartBlock.GateState currentPartState = partState.m_61143_(AmbushGatePartBlock.STATE);
                if (currentPartState != this.state) {
                    level.m_7731_(partPos, partState.m_61124_(AmbushGatePartBlock.STATE, this.state), 3);
                }
            }
        }
    }

    /**
     * Appends pos as given, with no duplicate check.
     */
    public void addPart(BlockPos pos) {
        this.parts.add(pos);
        this.m_6596_();
    }

    /** Animation controllers */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, animState -> {
            // Every state but CLOSED, both opening stages included, maps to OPEN, so the fall clip
            // starts as soon as stage 1 begins.
            if (animState.getAnimatable().state == AmbushGatePartBlock.GateState.CLOSED) {
                return animState.setAndContinue(CLOSED);
            } else {
                return animState.setAndContinue(OPEN);
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object blockEntity) {
        return RenderUtils.getCurrentTick();
    }

    /** Removes the whole gate, parts and controller */
    private boolean destroying = false;

    public void destroyGate() {
        // The flag is set before the f_58857_ checks, so any later call on this instance returns
        // at once, including one made while this loop removes blocks.
        if (destroying) return;
        destroying = true;

        // Nothing is removed when f_58857_ is null or its f_46443_ flag is set.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;

        // Remove all parts
        for (BlockPos partPos : parts) {
            // Removal walks the stored parts list, so a part that was never bound is left in
            // place.
            this.f_58857_.m_7471_(partPos, false);
        }

        // Remove controller
        this.f_58857_.m_7471_(this.f_58858_, false);
    }

    public AmbushGatePartBlock.GateState getGateState() {
        return this.state;
    }

    /** Save/load NBT */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("GateState", this.state.m_7912_());
        tag.m_128405_("Timer", this.timer);

        ListTag list = new ListTag();
        for (BlockPos pos : parts) {
            CompoundTag p = new CompoundTag();
            p.m_128405_("x", pos.m_123341_());
            p.m_128405_("y", pos.m_123342_());
            p.m_128405_("z", pos.m_123343_());
            list.add(p);
        }
        tag.m_128365_("Parts", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Locale.ROOT keeps the upper-casing independent of the default locale. A name that
        // matches no GateState constant makes valueOf throw IllegalArgumentException.
        this.state = AmbushGatePartBlock.GateState.valueOf(tag.m_128461_("GateState").toUpperCase(Locale.ROOT));
        this.timer = tag.m_128451_("Timer");

        this.parts.clear();
        // The list is cleared first, so loading replaces the parts in memory rather than adding to
        // them. Each entry rebuilds a BlockPos from its x, y and z ints.
        ListTag list = tag.m_128437_("Parts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag p = list.m_128728_(i);
            BlockPos pos = new BlockPos(
                    p.m_128451_("x"),
                    p.m_128451_("y"),
                    p.m_128451_("z")
            );
            this.parts.add(pos);
        }
    }

    @Override
    public @NotNull CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // Only GateState goes into this tag, and handleUpdateTag reads back the same key, so the
        // timer and parts list stay on the side that wrote them.
        tag.m_128359_("GateState", this.state.m_7912_());
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        this.state = AmbushGatePartBlock.GateState.valueOf(tag.m_128461_("GateState").toUpperCase(Locale.ROOT));
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /** Scan vertical band above for part blocks */
    private void tryBindParts() {
        if (this.f_58857_ == null) return;
        // Scanning stops once two parts are known. With zero or one part, the list is rebuilt from
        // scratch on each call.
        if (parts.size() >= 2) return;

        parts.clear();

        // Only the two blocks directly above, at heights 1 and 2, are checked. A part anywhere
        // else is bound only through addPart or saved data.
        for (int y = 1; y <= 2; y++) {
            BlockPos checkPos = this.f_58858_.m_6630_(y);
            BlockEntity be = this.f_58857_.m_7702_(checkPos);

            // The test is on the block entity type, not the block, and each bound part is given
            // this controller's position.
            if (be instanceof AmbushGatePartBlockEntity part) {
                part.setControllerPos(this.f_58858_);
                if (!parts.contains(checkPos)) {
                    parts.add(checkPos);
                }
            }
        }

        // Pushing the state right after rebinding lets a newly found part catch up with a gate
        // that is already opening or open.
        updateParts(this.f_58857_);
        this.m_6596_();
    }

    private void updateDirectParts(Level level) {
        // Update the parts directly above the controller
        for (int y = 1; y <= 2; y++) {
            BlockPos partPos = this.f_58858_.m_6630_(y);
            BlockState partState = level.m_8055_(partPos);

            if (partState.m_60734_() instanceof AmbushGatePartBlock) {
                AmbushGatePartBlock.GateState currentState = partState.m_61143_(AmbushGatePartBlock.STATE);
                if (currentState != this.state) {
                    level.m_7731_(partPos, partState.m_61124_(AmbushGatePartBlock.STATE, this.state), 3);
                }
            }
        }
    }
}
