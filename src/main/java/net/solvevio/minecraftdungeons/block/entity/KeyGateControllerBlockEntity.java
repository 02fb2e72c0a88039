/*
 * Runs a key-opened gate from one controller block entity. triggerOpen moves it from CLOSED to
 * OPENING_STAGE_1, tick advances it to OPENING_STAGE_2 and then OPEN on a shared timer, and
 * updateParts copies each state onto the STATE property of the bound part blocks. tryBindParts
 * finds the parts by scanning a 7-wide, 3-high wall laid out from the controller's FACING; it sets
 * each part's COLUMN property and records the controller's position in the part's block entity.
 * tick repeats that scan every 40 ticks, and the GeckoLib controller reads the same state field to
 * pick its animation.
 */
package net.solvevio.minecraftdungeons.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.custom.KeyGateControllerBlock;
import net.solvevio.minecraftdungeons.block.custom.KeyGatePartBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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

public class KeyGateControllerBlockEntity extends BlockEntity implements GeoBlockEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Parts only copy this value. The animation predicate, the NBT save and the update tag all
     * read it.
     */
    private KeyGatePartBlock.GateState state = KeyGatePartBlock.GateState.CLOSED;
    /**
     * timer counts ticks since triggerOpen and runs on through both stages. bindCheckTimer only
     * paces the rescans and is not saved.
     */
    private int timer = 0;
    private int bindCheckTimer = 0;

    // Positions of the bound part blocks
    private final List<BlockPos> parts = new ArrayList<>();

    /**
     * Used for all three states other than CLOSED: the opening clip plays once, then the open clip
     * loops.
     */
    private static final RawAnimation OPEN = RawAnimation.begin()
            .thenPlay("animation.key_gate.opening")
            .thenLoop("animation.key_gate.open");

    private static final RawAnimation CLOSED = RawAnimation.begin()
            .then("animation.key_gate.closed", Animation.LoopType.LOOP);

    public KeyGateControllerBlockEntity(BlockPos pos, BlockState state) {
        super(DungeonsBlockEntities.KEY_GATE.get(), pos, state);
    }

    public void triggerOpen() {
        // Any state other than CLOSED ignores the trigger, so a gate that is already opening keeps
        // its timer.
        if (this.state == KeyGatePartBlock.GateState.CLOSED) {
            this.state = KeyGatePartBlock.GateState.OPENING_STAGE_1;
            this.timer = 0;

            // tryBindParts already ends with updateParts, so the second call here writes only
            // parts whose state still differs.
            if (this.f_58857_ != null) {
                // First re-bind parts
                tryBindParts();

                // Then update all parts
                updateParts(this.f_58857_);

                // Send client update
                this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
            }

            this.m_6596_();
        }
    }

    /** Tick logic */
    public static void tick(Level level, BlockPos pos, BlockState blockState, KeyGateControllerBlockEntity gate) {
        // Example: triggerOpen sets timer to 0; the 21st tick makes it 21 (>20) and enters
        // OPENING_STAGE_2; the 41st makes it 41 (>40) and enters OPEN. Both checks run on every
        // call, but the stage 2 check can't pass on the tick of the stage 1 switch because the
        // timer is only 21 then.
        gate.timer++;
        gate.bindCheckTimer++;

        // Periodically re-check part bindings
        if (gate.bindCheckTimer >= 40) {
            gate.bindCheckTimer = 0;
            gate.tryBindParts();
        }

        // Handle stage transitions based on timer
        if (gate.state == KeyGatePartBlock.GateState.OPENING_STAGE_1 && gate.timer > 20) {
            gate.state = KeyGatePartBlock.GateState.OPENING_STAGE_2;
            gate.updateParts(level);

            // Force block update
            level.m_7260_(pos, blockState, blockState, 3);
            gate.m_6596_();
        }
        if (gate.state == KeyGatePartBlock.GateState.OPENING_STAGE_2 && gate.timer > 40) {
            gate.state = KeyGatePartBlock.GateState.OPEN;
            gate.updateParts(level);

            // Force block update
            level.m_7260_(pos, blockState, blockState, 3);
            gate.m_6596_();
        }
    }

    /** Push current state to parts */
    private void updateParts(Level level) {
        // A position whose block is no longer a KeyGatePartBlock is skipped, and a part already in
        // the gate's state is not written again.
        for (BlockPos partPos : parts) {
            BlockState partState = level.m_8055_(partPos);
            if (partState.m_60734_() instanceof KeyGatePartBlock) {
                if (partState.m_61143_(KeyGatePartBlock.STATE) != this.state) {
                    level.m_7731_(partPos, partState.m_61124_(KeyGatePartBlock.STATE, this.state), 3);
                }
            }
        }
    }

    /** Detect parts in the area around the controller */
    private void tryBindParts() {
        // There is no early exit on the number of parts, so each call rebuilds the list: broken
        // parts drop out and new ones are picked up.
        if (this.f_58857_ == null) return;

        // 1. Get the Block State
        BlockState controllerState = m_58900_();

        // Safety check
        if (!(controllerState.m_60734_() instanceof KeyGateControllerBlock)) return;

        // 2. Get direction from the Block State's FACING property
        Direction facing = controllerState.m_61143_(KeyGateControllerBlock.FACING);
        // The x offsets in the scan run along this direction, which is derived from FACING, so the
        // wall turns with the controller.
        Direction right = facing.m_122427_();

        // Clearing first means the list holds only what the current scan found.
        parts.clear();

        // Scan 3 rows, from 3 left to 3 right (excluding controller position)
        for (int y = 0; y < 3; y++) {
            // Three rows of seven columns, less the controller's own cell, gives 20 positions
            // checked per scan.
            for (int x = -3; x <= 3; x++) {
                // Skip the controller position itself (0, 0)
                if (y == 0 && x == 0) continue;

                // Example: x = -2, y = 1 is two steps against right and one block up from the
                // controller.
                BlockPos partPos = this.f_58858_.m_5484_(right, x).m_6630_(y);
                BlockState partState = this.f_58857_.m_8055_(partPos);

                if (partState.m_60734_() instanceof KeyGatePartBlock) {
                    // Sync Column Property (Local X: -3..3 -> Property: 0..6)
                    int expectedColumn = x + 3;
                    // Column is x + 3, so x = -3 gives 0, the controller's column x = 0 gives 3,
                    // and x = 3 gives 6. The block is rewritten only when the value differs.
                    if (partState.m_61143_(KeyGatePartBlock.COLUMN) != expectedColumn) {
                        partState = partState.m_61124_(KeyGatePartBlock.COLUMN, expectedColumn);
                        this.f_58857_.m_7731_(partPos, partState, 3);
                    }

                    BlockEntity be = this.f_58857_.m_7702_(partPos);
                    // A part block without the matching block entity still gets its COLUMN set,
                    // but it is not added to parts, so it never receives state updates.
                    if (be instanceof KeyGatePartBlockEntity part) {
                        part.setControllerPos(this.f_58858_);
                        part.m_6596_();
                        parts.add(partPos);
                    }
                }
            }
        }

        // Pushes the current state to the parts just found, so a part placed late matches a gate
        // that is already opening or open.
        updateParts(this.f_58857_);
        this.m_6596_();
    }

    public void addPart(BlockPos pos) {
        // Duplicates are ignored, so the same position is never updated or removed twice.
        if (!parts.contains(pos)) {
            parts.add(pos);
        }
        this.m_6596_();
    }

    // === Animations ===
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Both opening stages and OPEN map to the OPEN animation, so the opening clip starts with
        // stage 1.
        controllers.add(new AnimationController<>(this, animState -> {
            if (animState.getAnimatable().state == KeyGatePartBlock.GateState.CLOSED) {
                return animState.setAndContinue(CLOSED);
            } else {
                return animState.setAndContinue(OPEN);
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public double getTick(Object blockEntity) { return RenderUtils.getCurrentTick(); }

    /** Removes the whole gate, parts and controller */
    private boolean destroying = false;

    public void destroyGate() {
        // The flag is set before the f_58857_ checks, so every later call on this instance returns
        // at once, including one made while blocks are being removed.
        if (destroying) return;
        destroying = true;

        // Nothing is removed when f_58857_ is null or its f_46443_ flag is set.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;

        // Remove all parts
        for (BlockPos partPos : parts) {
            // Only listed parts are removed, so a part outside the scanned area that was never
            // added stays in place.
            this.f_58857_.m_7471_(partPos, false);
        }

        // Remove controller
        this.f_58857_.m_7471_(this.f_58858_, false);
    }

    public KeyGatePartBlock.GateState getGateState() {
        return this.state;
    }

    /** Save/load */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Stored by its m_7912_ name, which loading upper-cases and passes to valueOf.
        tag.m_128359_("GateState", this.state.m_7912_());
        tag.m_128405_("Timer", this.timer);

        // Save parts positions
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
        // A name that matches no GateState constant after Locale.ROOT upper-casing makes valueOf
        // throw IllegalArgumentException.
        this.state = KeyGatePartBlock.GateState.valueOf(tag.m_128461_("GateState").toUpperCase(Locale.ROOT));
        this.timer = tag.m_128451_("Timer");

        // Load parts positions
        this.parts.clear();
        // The list is cleared first, so loading replaces it rather than adding to it. Each entry
        // rebuilds a BlockPos from its x, y and z ints.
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
        this.state = KeyGatePartBlock.GateState.valueOf(tag.m_128461_("GateState").toUpperCase(Locale.ROOT));
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
