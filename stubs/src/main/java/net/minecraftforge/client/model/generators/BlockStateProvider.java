// Stand-in for Forge 47's net.minecraftforge.client.model.generators.BlockStateProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Writes assets/<namespace>/blockstates/<block>.json for each block given states here, plus the
 * block and item models built along the way.
 */
public abstract class BlockStateProvider implements DataProvider {
    private static final String[] HORIZONTAL = {"east", "north", "south", "west"};
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    private final Map<Block, Supplier<JsonObject>> registeredBlocks = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    /**
     * Writes synchronously and returns nothing, while DataProvider.run in 1.20.1 returns a
     * CompletableFuture that completes once the files are saved.
     */
    @Override
    public void run(CachedOutput cache) throws IOException {
        blockModels.clear();
        itemModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        blockModels.generateAll(cache);
        itemModels.generateAll(cache);
        for (Map.Entry<Block, Supplier<JsonObject>> entry : registeredBlocks.entrySet()) {
            cache.writeJson(output.json(false, "blockstates", key(entry.getKey())), entry.getValue().get());
        }
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return new ResourceLocation(name);
    }

    private static ResourceLocation key(Block block) {
        return DataProvider.key(ForgeRegistries.BLOCKS, block);
    }

    private static String name(Block block) {
        return key(block).m_135815_();
    }

    /** <namespace>:block/<path> of the block's id. */
    public ResourceLocation blockTexture(Block block) {
        ResourceLocation id = key(block);
        return new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_());
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        VariantBlockStateBuilder builder = new VariantBlockStateBuilder(block);
        register(block, builder::toJson);
        return builder;
    }

    private void register(Block block, Supplier<JsonObject> state) {
        // A second blockstate for the same block throws here, while Forge's getVariantBuilder and
        // getMultipartBuilder hand back the builder already made for that block.
        if (registeredBlocks.putIfAbsent(block, state) != null) throw new IllegalArgumentException("Block " + key(block) + " already has a blockstate");
    }

    public ModelFile cubeAll(Block block) {
        return models().cubeAll(name(block), blockTexture(block));
    }

    public void simpleBlock(Block block, ModelFile model) {
        getVariantBuilder(block).setModels("", ConfiguredModel.builder().modelFile(model).build());
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(name(block)).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        ModelFile vertical = models().cubeColumn(name(block), side, end);
        ModelFile horizontal = models().cubeColumnHorizontal(name(block) + "_horizontal", side, end);
        getVariantBuilder(block)
                .setModels("axis=x", new ConfiguredModel(horizontal, 90, 90, false))
                .setModels("axis=y", new ConfiguredModel(vertical, 0, 0, false))
                .setModels("axis=z", new ConfiguredModel(horizontal, 90, 0, false));
    }

    /** Bottom and top halves from the texture; the double slab is the existing model doubleslab. */
    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) {
        ModelFile bottom = models().sideBottomTop(name(block), "slab", texture, texture, texture);
        ModelFile top = models().sideBottomTop(name(block) + "_top", "slab_top", texture, texture, texture);
        ModelFile full = models().getExistingFile(doubleslab);
        getVariantBuilder(block)
                .setModels("type=bottom", new ConfiguredModel(bottom, 0, 0, false))
                .setModels("type=double", new ConfiguredModel(full, 0, 0, false))
                .setModels("type=top", new ConfiguredModel(top, 0, 0, false));
    }

    /** Straight, inner and outer stairs, turned to every facing, half and shape. */
    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        ModelFile straight = models().sideBottomTop(name(block), "stairs", texture, texture, texture);
        ModelFile inner = models().sideBottomTop(name(block) + "_inner", "inner_stairs", texture, texture, texture);
        ModelFile outer = models().sideBottomTop(name(block) + "_outer", "outer_stairs", texture, texture, texture);
        VariantBlockStateBuilder builder = getVariantBuilder(block);
        int[] facingY = {0, 270, 90, 180};
        for (int f = 0; f < 4; f++) {
            for (String half : new String[] {"bottom", "top"}) {
                for (String shape : new String[] {"inner_left", "inner_right", "outer_left", "outer_right", "straight"}) {
                    int y = facingY[f];
                    if (shape.endsWith("left")) y += 270;
                    if (!shape.equals("straight") && half.equals("top")) y += 90;
                    y %= 360;
                    ModelFile model = shape.equals("straight") ? straight : shape.startsWith("inner") ? inner : outer;
                    builder.setModels("facing=" + HORIZONTAL[f] + ",half=" + half + ",shape=" + shape,
                            new ConfiguredModel(model, half.equals("top") ? 180 : 0, y, y != 0 || half.equals("top")));
                }
            }
        }
    }

    /** A multipart wall: the post when up, a low or tall side toward each connected neighbour. */
    public void wallBlock(WallBlock block, ResourceLocation texture) {
        ModelFile post = models().wallModel(name(block) + "_post", "template_wall_post", texture);
        ModelFile side = models().wallModel(name(block) + "_side", "template_wall_side", texture);
        ModelFile tall = models().wallModel(name(block) + "_side_tall", "template_wall_side_tall", texture);
        JsonArray parts = new JsonArray();
        parts.add(part("up", "true", new ConfiguredModel(post, 0, 0, false)));
        String[] directions = {"north", "east", "south", "west"};
        for (int i = 0; i < 4; i++) {
            parts.add(part(directions[i], "low", new ConfiguredModel(side, 0, i * 90, true)));
            parts.add(part(directions[i], "tall", new ConfiguredModel(tall, 0, i * 90, true)));
        }
        JsonObject json = new JsonObject();
        json.add("multipart", parts);
        register(block, () -> json);
    }

    private static JsonObject part(String property, String value, ConfiguredModel model) {
        JsonObject when = new JsonObject();
        when.addProperty(property, value);
        JsonObject json = new JsonObject();
        json.add("when", when);
        json.add("apply", model.toJson());
        return json;
    }
}
