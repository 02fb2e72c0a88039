// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    /** Block tag contents, filled by whoever loads tags (the host); empty otherwise. */
    private static final Map<TagKey<Block>, Set<Block>> TAGS = new HashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }

    /** A shape from block-pixel coordinates (0 to 16). */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    public static void addToTag(TagKey<Block> tag, Block block) {
        TAGS.computeIfAbsent(tag, t -> new HashSet<>()).add(block);
    }

    public static boolean isTagged(Block block, TagKey<Block> tag) {
        Set<Block> set = TAGS.get(tag);
        return set != null && set.contains(block);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    /** The state put down when a player places this block; null places nothing. */
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean isFullCube(BlockState state, BlockGetter level, BlockPos pos) {
        return m_5939_(state, level, pos, null) == Shapes.m_83144_();
    }

    // Forge's additions to blocks.
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.lightEmission.applyAsInt(state);
    }

    public BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation rotation) {
        // Returns the state unrotated; Forge's default returns state.rotate(rotation), so a block
        // that does not override this keeps its facing here.
        return state;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Item m_5456_() {
        // Null until setItem is called; vanilla looks the item up itself and gives air for a block
        // without one.
        return item;
    }

    /** The registry name, once registered. */
    @Override
    public String toString() {
        Object key = ForgeRegistries.BLOCKS.getKey(this);
        // Gives the bare registry name; vanilla wraps it as Block{name}.
        return key != null ? key.toString() : super.toString();
    }
}
