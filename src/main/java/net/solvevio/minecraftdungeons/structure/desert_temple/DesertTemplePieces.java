/*
 * Builds the desert temple as one fixed chain of template pieces and runs each piece's
 * placement-time hooks. start places the entrance at the given position and rotation, then calls
 * addPiece once per room. addPiece loads the next template, finds the connector in the parent
 * whose "target" matches and the connector in the child whose "name" matches, rotates the child so
 * the two connectors face each other, and returns the positioned piece. Each piece must be built
 * after its parent, because its position comes from the parent's placed position and settings.
 * DesertTemplePiece saves its rotation to NBT so a reloaded piece gets the same settings, removes
 * waterlogging after its blocks are placed, and turns named data markers into mobs, spawners or
 * loot chests.
 */
package net.solvevio.minecraftdungeons.structure.desert_temple;

import java.util.ArrayList;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.group_spawner.GroupSpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.solvevio.minecraftdungeons.structure.DungeonsStructurePieces;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class DesertTemplePieces {
    /**
     * Fills the caller's list in order, entrance first and the boss room last. In each addPiece
     * call the first and third strings are equal, so the parent's connector "target" must equal
     * the child connector's "name". The middle string is the template file, so a room is added by
     * creating its template and adding a matching call after its parent.
     */
    public static void start(StructureTemplateManager templateManager,
                             BlockPos startPos, Rotation rotation,
                             List<StructurePiece> pieces) {

        // The root piece is the only one placed directly at startPos and the given rotation; every
        // later position is derived from it through the connector chain.
        DesertTemplePiece desertTempleEntrance =
                new DesertTemplePiece(templateManager, "desert_temple_entrance", startPos, rotation);
        // The list the caller owns gets every piece; addPiece itself never adds to it, so skipping
        // an add here leaves that room unbuilt while its children are still positioned.
        pieces.add(desertTempleEntrance);

        // Staircase

        DesertTemplePiece startStaircase = addPiece(templateManager, desertTempleEntrance,
                "minecraftdungeons:desert_temple_start_staircase", "desert_temple_start_staircase", "minecraftdungeons:desert_temple_start_staircase");
        pieces.add(startStaircase);

        DesertTemplePiece lowerStaircase = addPiece(templateManager, startStaircase,
                "minecraftdungeons:desert_temple_lower_staircase", "desert_temple_lower_staircase", "minecraftdungeons:desert_temple_lower_staircase");
        pieces.add(lowerStaircase);

        DesertTemplePiece lowerEntrance = addPiece(templateManager, lowerStaircase,
                "minecraftdungeons:desert_temple_lower_entrance", "desert_temple_lower_entrance", "minecraftdungeons:desert_temple_lower_entrance");
        pieces.add(lowerEntrance);

        DesertTemplePiece hallway1 = addPiece(templateManager, lowerEntrance,
                "minecraftdungeons:desert_temple_hallway1","desert_temple_hallway1", "minecraftdungeons:desert_temple_hallway1");
        pieces.add(hallway1);

        DesertTemplePiece area1 = addPiece(templateManager, hallway1,
                "minecraftdungeons:desert_temple_area1","desert_temple_area1", "minecraftdungeons:desert_temple_area1");
        pieces.add(area1);

        DesertTemplePiece hallway2 = addPiece(templateManager, area1,
                "minecraftdungeons:desert_temple_hallway2","desert_temple_hallway2", "minecraftdungeons:desert_temple_hallway2");
        pieces.add(hallway2);

        DesertTemplePiece staircase1 = addPiece(templateManager, hallway2,
                "minecraftdungeons:desert_temple_staircase1","desert_temple_staircase1", "minecraftdungeons:desert_temple_staircase1");
        pieces.add(staircase1);

        DesertTemplePiece hallway3 = addPiece(templateManager, staircase1,
                "minecraftdungeons:desert_temple_hallway3","desert_temple_hallway3", "minecraftdungeons:desert_temple_hallway3");
        pieces.add(hallway3);

        DesertTemplePiece keyGateRoom = addPiece(templateManager, hallway3,
                "minecraftdungeons:desert_temple_key_gate_room","desert_temple_key_gate_room", "minecraftdungeons:desert_temple_key_gate_room");
        pieces.add(keyGateRoom);

        // sidePath1 and staircase2 both hang off keyGateRoom. This only works while keyGateRoom's
        // connectors for them have different targets, since the parent lookup takes the first
        // match.
        DesertTemplePiece sidePath1 = addPiece(templateManager, keyGateRoom,
                "minecraftdungeons:desert_temple_side_path1", "desert_temple_side_path1", "minecraftdungeons:desert_temple_side_path1");
        pieces.add(sidePath1);

        DesertTemplePiece staircase2 = addPiece(templateManager, keyGateRoom,
                "minecraftdungeons:desert_temple_staircase2","desert_temple_staircase2", "minecraftdungeons:desert_temple_staircase2");
        pieces.add(staircase2);

        DesertTemplePiece hallway4 = addPiece(templateManager, staircase2,
                "minecraftdungeons:desert_temple_hallway4","desert_temple_hallway4", "minecraftdungeons:desert_temple_hallway4");
        pieces.add(hallway4);

        DesertTemplePiece staircase3 = addPiece(templateManager, hallway4,
                "minecraftdungeons:desert_temple_staircase3","desert_temple_staircase3", "minecraftdungeons:desert_temple_staircase3");
        pieces.add(staircase3);

        DesertTemplePiece hallway5 = addPiece(templateManager, staircase3,
                "minecraftdungeons:desert_temple_hallway5","desert_temple_hallway5", "minecraftdungeons:desert_temple_hallway5");
        pieces.add(hallway5);

        DesertTemplePiece area2 = addPiece(templateManager, hallway5,
                "minecraftdungeons:desert_temple_area2","desert_temple_area2", "minecraftdungeons:desert_temple_area2");
        pieces.add(area2);

        DesertTemplePiece area3 = addPiece(templateManager, area2,
                "minecraftdungeons:desert_temple_area3","desert_temple_area3", "minecraftdungeons:desert_temple_area3");
        pieces.add(area3);

        DesertTemplePiece hallway6 = addPiece(templateManager, area3,
                "minecraftdungeons:desert_temple_hallway6","desert_temple_hallway6", "minecraftdungeons:desert_temple_hallway6");
        pieces.add(hallway6);

        DesertTemplePiece ambushChamber = addPiece(templateManager, hallway6,
                "minecraftdungeons:desert_temple_ambush_chamber","desert_temple_ambush_chamber", "minecraftdungeons:desert_temple_ambush_chamber");
        pieces.add(ambushChamber);

        DesertTemplePiece hallway7 = addPiece(templateManager, ambushChamber,
                "minecraftdungeons:desert_temple_hallway7","desert_temple_hallway7", "minecraftdungeons:desert_temple_hallway7");
        pieces.add(hallway7);

        DesertTemplePiece hallway8 = addPiece(templateManager, hallway7,
                "minecraftdungeons:desert_temple_hallway8","desert_temple_hallway8", "minecraftdungeons:desert_temple_hallway8");
        pieces.add(hallway8);

        DesertTemplePiece area4 = addPiece(templateManager, hallway8,
                "minecraftdungeons:desert_temple_area4","desert_temple_area4", "minecraftdungeons:desert_temple_area4");
        pieces.add(area4);

        DesertTemplePiece area5 = addPiece(templateManager, area4,
                "minecraftdungeons:desert_temple_area5","desert_temple_area5", "minecraftdungeons:desert_temple_area5");
        pieces.add(area5);

        DesertTemplePiece staircase4 = addPiece(templateManager, area5,
                "minecraftdungeons:desert_temple_staircase4","desert_temple_staircase4", "minecraftdungeons:desert_temple_staircase4");
        pieces.add(staircase4);

        // The boss room ends the chain; its "NamelessOne" data marker is handled in the marker
        // hook below.
        DesertTemplePiece bossRoom = addPiece(templateManager, staircase4,
                "minecraftdungeons:desert_temple_boss_room","desert_temple_boss_room", "minecraftdungeons:desert_temple_boss_room");
        pieces.add(bossRoom);
    }

    /**
     * Finds the first connector block in the template whose "target" tag equals connectorName, or
     * null if none does. The template is read at the origin with default settings, so the returned
     * position and state are in the template's own unrotated frame.
     */
    private static StructureTemplate.StructureBlockInfo findParentJigsaw(StructureTemplate parentTemplate, String connectorName) {
        // Takes the jigsaw blocks of the template, each with its position, state and block entity
        // data.
        List<StructureTemplate.StructureBlockInfo> jigsaws = parentTemplate.m_74603_(BlockPos.f_121853_, new StructurePlaceSettings(), Blocks.f_50678_);
        for (StructureTemplate.StructureBlockInfo jigsaw : jigsaws) {
            CompoundTag tag = jigsaw.f_74677_();
            // A jigsaw block without block entity data can't carry a target, so it is skipped
            // instead of throwing.
            if (tag == null) continue;
            // getString yields an empty string for a missing key, so target is never null here and
            // equals is called on it directly.
            String target = tag.m_128461_("target");
            if (target.equals(connectorName)) {
                return jigsaw;
            }
        }
        return null;
    }

    /**
     * Same scan as findParentJigsaw but keeps every match in template order instead of stopping at
     * the first, for parents that have several connectors with one target; each element can be
     * passed to the addPiece overload that takes a block info.
     */
    private static List<StructureTemplate.StructureBlockInfo> findParentJigsaws(StructureTemplate parentTemplate,
                                                                                String connectorName) {
        List<StructureTemplate.StructureBlockInfo> result = new ArrayList<>();
        List<StructureTemplate.StructureBlockInfo> jigsaws = parentTemplate.m_74603_(
                BlockPos.f_121853_, new StructurePlaceSettings(), Blocks.f_50678_);
        for (StructureTemplate.StructureBlockInfo jigsaw : jigsaws) {
            CompoundTag tag = jigsaw.f_74677_();
            if (tag == null) continue;
            String target = tag.m_128461_("target");
            if (!connectorName.equals(target)) continue;
            result.add(jigsaw);
        }
        return result;
    }

    /**
     * Matches on the child's "name" tag rather than "target", so a child connector pairs with a
     * parent connector whose target holds that name; returns null if no connector has it.
     */
    private static StructureTemplate.StructureBlockInfo findChildJigsaw(StructureTemplate childTemplate,
                                                                        String connectorName) {
        List<StructureTemplate.StructureBlockInfo> jigsaws = childTemplate.m_74603_(BlockPos.f_121853_,
                new StructurePlaceSettings(), Blocks.f_50678_);
        for (StructureTemplate.StructureBlockInfo jigsaw : jigsaws) {
            CompoundTag tag = jigsaw.f_74677_();
            if (tag == null) continue;
            // The empty-string default for a missing "name" key keeps this comparison from
            // throwing.
            String name = tag.m_128461_("name");
            if (name.equals(connectorName)) {
                return jigsaw;
            }
        }
        return null;
    }

    /**
     * Reads the facing a jigsaw block points out of its template from the block state, in the
     * template's unrotated frame.
     */
    private static Direction getFrontFacing(StructureTemplate.StructureBlockInfo structureBlockInfo) {
        return JigsawBlock.m_54250_(structureBlockInfo.f_74676_());
    }

    /**
     * Returns the rotation that turns childFrontFacing into the reverse of parentFrontFacing, so
     * the two connectors point into each other. Example: a parent connector facing NORTH wants the
     * child facing SOUTH; a child connector facing EAST needs CLOCKWISE_90, since EAST turned
     * clockwise is SOUTH.
     */
    private static Rotation getNeededRotation(Direction parentFrontFacing, Direction childFrontFacing) {
        // The connectors meet face to face, so the child must point the opposite way to the
        // parent.
        Direction desiredFacing = parentFrontFacing.m_122424_();
        // Outer case is the child's current facing, inner case the wanted facing; each inner
        // default is reached when the two already match, so no rotation is needed.
        return switch (childFrontFacing) {
            case EAST -> switch (desiredFacing) {
                case SOUTH -> Rotation.CLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_180;
                case NORTH -> Rotation.COUNTERCLOCKWISE_90;
                default -> Rotation.NONE;
            };
            case SOUTH -> switch (desiredFacing) {
                case EAST -> Rotation.COUNTERCLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_90;
                case NORTH -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
            case WEST -> switch (desiredFacing) {
                case EAST -> Rotation.CLOCKWISE_180;
                case SOUTH -> Rotation.COUNTERCLOCKWISE_90;
                case NORTH -> Rotation.CLOCKWISE_90;
                default -> Rotation.NONE;
            };
            case NORTH -> switch (desiredFacing) {
                case EAST -> Rotation.CLOCKWISE_90;
                case SOUTH -> Rotation.CLOCKWISE_180;
                case WEST -> Rotation.COUNTERCLOCKWISE_90;
                default -> Rotation.NONE;
            };
            // UP and DOWN connectors fall here and get no rotation; a vertical parent connector
            // also reaches the inner defaults and gives NONE.
            default -> Rotation.NONE;
        };
    }

    /**
     * Loads the child template, aligns its connector with the parent's connector and returns the
     * positioned piece. The piece is not added to any list. newPieceTemplateName is the template
     * file under desert_temple/, not a connector name.
     */
    static DesertTemplePiece addPiece(StructureTemplateManager templateManager,
                                           DesertTemplePiece parentPiece,
                                           String parentJigsawName,
                                           String newPieceTemplateName,
                                           String childJigsawName) {

        // The parent's template, loaded when the parent piece was built; its connectors are
        // searched in template coordinates below.
        StructureTemplate parentTemplate = parentPiece.m_226911_();
        // The child template is loaded here only to find its connector and size; the returned
        // piece loads it again by name in its constructor.
        StructureTemplate childTemplate = templateManager.m_230359_(DesertTemplePiece.makeTemplateLocation(newPieceTemplateName));

        // Takes the first parent connector with this target, so two connectors on one parent
        // sharing a target can't be told apart through this overload.
        StructureTemplate.StructureBlockInfo parentJigsaw = findParentJigsaw(parentTemplate, parentJigsawName);
        StructureTemplate.StructureBlockInfo childJigsaw = findChildJigsaw(childTemplate, childJigsawName);
        // Both connectors must exist; a missing one stops structure generation with the names in
        // the message instead of placing a piece at a wrong spot.
        if (parentJigsaw == null || childJigsaw == null) {
            throw new IllegalStateException("Missing jigsaw connector. Parent: " + parentJigsawName + " Child: " + childJigsawName);
        }

        Direction parentJigsawFacing = getFrontFacing(parentJigsaw);
        // The parent's connector facing comes from its unrotated template, so it is turned by the
        // parent's own rotation to get its facing in the world before the child's rotation is
        // chosen.
        Direction transformedParentJigsawFacing = parentPiece.m_226913_().m_74404_().m_55954_(parentJigsawFacing);
        Direction childJigsawFacing = getFrontFacing(childJigsaw);
        // Only the child's unrotated facing is used; the result is the rotation the child will be
        // placed with.
        Rotation childRotation = getNeededRotation(transformedParentJigsawFacing, childJigsawFacing);

        StructurePlaceSettings childPlaceSettings = DesertTemplePiece.makeSettings(childRotation);
        // Computes where the child's origin must sit, relative to the parent's origin, for the
        // child connector to land one block in front of the parent connector, using both pieces'
        // rotations.
        BlockPos transformedOffset = parentTemplate.m_74566_(parentPiece.m_226913_(),
                parentJigsaw.f_74675_(), childPlaceSettings, childJigsaw.f_74675_());
        // Adding the parent's placed position turns the relative offset into a world position,
        // which is why the parent must be fully positioned before this call.
        BlockPos childPos = transformedOffset.m_121955_(parentPiece.m_226912_());
        // Writes each template's size to standard output every time a piece is placed.
        System.out.println(newPieceTemplateName + " size=" + childTemplate.m_163801_());
        // The new piece uses the same rotation that was used to compute its position; building it
        // with any other rotation would misalign the connectors.
        return new DesertTemplePiece(templateManager, newPieceTemplateName, childPos, childRotation);
    }

    /**
     * Works like the name-based overload, but the caller supplies the exact parent connector
     * block, which must come from this parent's template in its own unrotated frame, so one of
     * several same-target connectors can be chosen.
     */
    static DesertTemplePiece addPiece(StructureTemplateManager templateManager,
                                           DesertTemplePiece parentPiece,
                                           StructureTemplate.StructureBlockInfo parentJigsaw,
                                           String newPieceTemplateName,
                                           String childJigsawName) {
        // Unlike the other overload this one does not check the parent connector for null; a null
        // parentJigsaw fails when its state is read.
        StructureTemplate parentTemplate = parentPiece.m_226911_();
        StructureTemplate newTemplate = templateManager.m_230359_(DesertTemplePiece.makeTemplateLocation(newPieceTemplateName));
        StructureTemplate.StructureBlockInfo newPieceJigsaw = findChildJigsaw(newTemplate, childJigsawName);
        if (newPieceJigsaw == null) {
            throw new IllegalStateException("Missing child connector: " + childJigsawName);
        }
        // The parent facing is taken from the given block info and then turned by the parent's
        // rotation, exactly as in the other overload.
        Direction parentJigsawFacing = getFrontFacing(parentJigsaw);
        Direction transformedParentJigsawFacing = parentPiece.m_226913_().m_74404_().m_55954_(parentJigsawFacing);
        Direction childJigsawFacing = getFrontFacing(newPieceJigsaw);
        Rotation childRotation = getNeededRotation(transformedParentJigsawFacing, childJigsawFacing);

        StructurePlaceSettings settings = DesertTemplePiece.makeSettings(childRotation);
        // Same connected-position math as above; no size is printed on this path.
        BlockPos transformedOffset = parentTemplate.m_74566_(parentPiece.m_226913_(),
                parentJigsaw.f_74675_(), settings, newPieceJigsaw.f_74675_());
        BlockPos childPos = transformedOffset.m_121955_(parentPiece.m_226912_());
        return new DesertTemplePiece(templateManager, newPieceTemplateName, childPos, childRotation);
    }

    /**
     * One placed room template; the placement settings are rebuilt from the rotation alone, so
     * rotation is the only per-piece setting that must survive a save and load.
     */
    public static class DesertTemplePiece extends TemplateStructurePiece {

        /**
         * Creates a new piece at generation depth 0 with the template found under desert_temple/
         * by templateKey; templateKey is also stored as the piece's template name and used later
         * to find the template again.
         */
        public DesertTemplePiece(StructureTemplateManager templateManager, String templateKey,
                                 BlockPos structurePos, Rotation rotation) {
            super(DungeonsStructurePieces.DESERT_TEMPLE_PIECE.get(), 0, templateManager,
                    makeTemplateLocation(templateKey), templateKey, DesertTemplePiece.makeSettings(rotation), structurePos);
        }

        /**
         * Rebuilds a saved piece from NBT; the settings are derived from the "Rotation" string
         * written in the save method, and Rotation.valueOf throws if that entry is missing or not
         * a Rotation name.
         */
        public DesertTemplePiece(StructureTemplateManager templateManager, CompoundTag tag) {
            super(DungeonsStructurePieces.DESERT_TEMPLE_PIECE.get(), tag, templateManager,
                    (rl) -> makeSettings(Rotation.valueOf(tag.m_128461_("Rotation"))));
        }

            /**
             * Places the template blocks through the superclass first, then walks every position
             * in the given bounding box and clears the waterlogged property, so blocks the
             * template leaves waterlogged end up dry once placed.
             */
            @Override
            public void m_213694_(WorldGenLevel pLevel, StructureManager pStructureManager, ChunkGenerator pChunkGenerator, RandomSource pRandom, BoundingBox pBoundingBox, ChunkPos pChunkPos, BlockPos pOffset) {
            super.m_213694_(pLevel, pStructureManager, pChunkGenerator, pRandom, pBoundingBox, pChunkPos, pOffset);
            // Un-waterlog every block inside the piece's bounds
            BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
            // The loops run x, then y, then z, all bounds inclusive; a box from 0 to 15 on x
            // covers sixteen columns.
            for(int i = pBoundingBox.m_162395_(); i <= pBoundingBox.m_162399_(); ++i) {
                for(int j = pBoundingBox.m_162396_(); j <= pBoundingBox.m_162400_(); ++j) {
                    for(int k = pBoundingBox.m_162398_(); k <= pBoundingBox.m_162401_(); ++k) {
                        mutableBlockPos.m_122178_(i, j, k);
                        BlockState blockstate = pLevel.m_8055_(mutableBlockPos);
                        // Checks that the state has the property before reading it, since reading
                        // a property a block doesn't have throws.
                        if (blockstate.m_61138_(BlockStateProperties.f_61362_) && blockstate.m_61143_(BlockStateProperties.f_61362_)) {
                            // Flag 3 updates neighbours and sends the change to clients; only the
                            // waterlogged value changes, every other property is kept.
                            pLevel.m_7731_(mutableBlockPos, blockstate.m_61124_(BlockStateProperties.f_61362_, false), 3);
                        }
                    }
                }
            }
        }

        /**
         * Shared by new and loaded pieces so both place the template with the same rotation, the
         * same flag and the same block processor.
         */
        private static StructurePlaceSettings makeSettings(Rotation rotation) {
            return new StructurePlaceSettings().m_74379_(rotation).m_74392_(true)
                    .m_74383_(BlockIgnoreProcessor.f_74046_);
        }

        /**
         * Every piece template lives under the desert_temple/ folder of the mod's namespace; only
         * the file name is passed in.
         */
        private static ResourceLocation makeTemplateLocation(String name) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "desert_temple/" + name);
        }

        /**
         * Resolves the stored template name through the same folder rule, so a loaded piece finds
         * its template the same way a new one did.
         */
        @Override
        protected ResourceLocation m_142415_() {
            return makeTemplateLocation(this.f_163658_);
        }

        /**
         * Keeps the superclass data and adds the rotation, which the NBT constructor needs to
         * rebuild the settings.
         */
        @Override
        protected void m_183620_(StructurePieceSerializationContext pContext, CompoundTag pTag) {
            super.m_183620_(pContext, pTag);
            // Stored as the enum constant's name, the form Rotation.valueOf reads back.
            pTag.m_128359_("Rotation", this.f_73657_.m_74404_().name());
        }

        /**
         * Called for each data marker in the piece; the marker's text picks what is created at its
         * position. Checks are prefix matches, so a marker with a suffix still matches, and a name
         * matching none of them is only cleared at the end.
         */
        @Override
        protected void m_213704_(String pFunctionName, BlockPos pPos, ServerLevelAccessor pLevel, RandomSource pRandom, BoundingBox pSbb) {

            // Each entity branch creates the entity and skips it if creation gives null, sets it
            // at the marker, makes it persistent so it does not despawn, then adds it to the
            // level.
            if (pFunctionName.startsWith("Vanguard")) {
                VanguardEntity vanguard = DungeonsEntities.VANGUARD.get().m_20615_(pLevel.m_6018_());
                if (vanguard != null) {
                    // The centre of the block is at y + 0.5, so subtracting 0.5 puts the entity's
                    // feet on the marker block's bottom; for a marker at y 64 the entity stands at
                    // y 64.0, centred in x and z.
                    vanguard.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    vanguard.m_21530_();
                    pLevel.m_7967_(vanguard);
                }
            }

            if (pFunctionName.startsWith("Necromancer")) {
                NecromancerEntity necro = DungeonsEntities.NECROMANCER.get().m_20615_(pLevel.m_6018_());
                if (necro != null) {
                    necro.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    necro.m_21530_();
                    pLevel.m_7967_(necro);
                }
            }

            if (pFunctionName.startsWith("NamelessOne")) {
                NamelessOneEntity namelessOne = DungeonsEntities.NAMELESS_ONE.get().m_20615_(pLevel.m_6018_());
                if (namelessOne != null) {
                    namelessOne.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    namelessOne.m_21530_();
                    // Adds this string tag to the boss, marking this entity as the desert temple
                    // boss for code that checks entity tags.
                    namelessOne.m_20049_("minecraftdungeons:desert_temple_boss");
                    pLevel.m_7967_(namelessOne);
                }
            }

            if (pFunctionName.startsWith("KeyGolem")) {
                KeyGolemEntity keyGolem = DungeonsEntities.KEY_GOLEM.get().m_20615_(pLevel.m_6018_());
                if (keyGolem != null) {
                    keyGolem.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    keyGolem.m_21530_();
                    keyGolem.m_20340_(true);
                    pLevel.m_7967_(keyGolem);
                }
            }

            // The spawner entity is placed like the mobs but is not made persistent; its values
            // are set with setCategoryAndType(2, 1).
            if (pFunctionName.startsWith("DesertTempleSpawner")) {
                GroupSpawner groupSpawner = DungeonsEntities.GROUP_SPAWNER.get().m_20615_(pLevel.m_6018_());
                if (groupSpawner != null) {
                    groupSpawner.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    groupSpawner.setCategoryAndType(2, 1);
                    pLevel.m_7967_(groupSpawner);
                }
            }

            // Same handling as the spawner but for the ambush light entity, configured with
            // setAmbushVariantAndType(2, 1).
            if (pFunctionName.startsWith("DesertTempleAmbush")) {
                AmbushLightEntity lightDetector = DungeonsEntities.AMBUSH_LIGHT.get().m_20615_(pLevel.m_6018_());
                if (lightDetector != null) {
                    lightDetector.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    lightDetector.setAmbushVariantAndType(2, 1);
                    pLevel.m_7967_(lightDetector);
                }
            }

            // The loot container is expected in the block under the marker; its loot table is set
            // there rather than at the marker itself.
            if (pFunctionName.startsWith("DesertTempleEpicTier")) {
                BlockPos testPos = pPos.m_7495_();
                // Only a container inside the box passed to this hook gets a loot table, so a
                // chest outside that box is left as it is.
                if (pSbb.m_71051_(testPos)) {
                    RandomizableContainerBlockEntity.m_222766_(pLevel, pRandom, testPos,
                            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "chests/desert_temple_epic_tier"));
                }
            }

            // Spawns one guardian chosen at random from seven kinds. The marker name contains a
            // space, so the marker text must match that exactly.
            if (pFunctionName.startsWith("Undead Guardian")) {
                // The draw gives a value from 1 up to but not including 8, one value for each of
                // the seven branches below, so each kind has the same chance.
                int random = pRandom.m_216339_(1, 8);
                if (random == 1) {
                    VanguardEntity vanguard = DungeonsEntities.VANGUARD.get().m_20615_(pLevel.m_6018_());
                    if (vanguard != null) {
                        vanguard.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        vanguard.m_21530_();
                        pLevel.m_7967_(vanguard);
                    }
                }
                if (random == 2) {
                    WraithEntity wraith = DungeonsEntities.WRAITH.get().m_20615_(pLevel.m_6018_());
                    if (wraith != null) {
                        wraith.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        wraith.m_21530_();
                        pLevel.m_7967_(wraith);
                    }
                }
                if (random == 3) {
                    NecromancerEntity necro = DungeonsEntities.NECROMANCER.get().m_20615_(pLevel.m_6018_());
                    if (necro != null) {
                        necro.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        necro.m_21530_();
                        pLevel.m_7967_(necro);
                    }
                }
                if (random == 4) {
                    // Vanilla entity types are created and cast to their classes; the persistence
                    // and placement steps are the same as for the mod's entities.
                    Spider spider = (Spider) EntityType.f_20479_.m_20615_(pLevel.m_6018_());
                    if (spider != null) {
                        spider.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        spider.m_21530_();
                        pLevel.m_7967_(spider);
                    }
                }
                if (random == 5) {
                    Husk husk = (Husk) EntityType.f_20458_.m_20615_(pLevel.m_6018_());
                    if (husk != null) {
                        husk.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        husk.m_21530_();
                        pLevel.m_7967_(husk);
                    }
                }
                if (random == 6) {
                    Skeleton skeleton = (Skeleton) EntityType.f_20524_.m_20615_(pLevel.m_6018_());
                    // The bow is built and enchanted before the null check, so a failed creation
                    // just drops it.
                    ItemStack bow = new ItemStack(Items.f_42411_);
                    // With a 10 percent chance the bow gets three fixed enchantments at levels 5,
                    // 1 and 2; otherwise it only gets the first one, at a level drawn from 1 up to
                    // 4.
                    if (pRandom.m_188501_() < 0.1) {
                        bow.m_41663_(Enchantments.f_44988_, 5);
                        bow.m_41663_(Enchantments.f_44990_, 1);
                        bow.m_41663_(Enchantments.f_44989_, 2);
                    } else {
                        bow.m_41663_(Enchantments.f_44988_, pRandom.m_216339_(1, 4));
                    }
                    if (skeleton != null) {
                        skeleton.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        skeleton.m_21530_();
                        skeleton.m_8061_(EquipmentSlot.MAINHAND, bow);
                        // A drop chance of 0.05 means the bow drops on death one time in twenty.
                        skeleton.m_21409_(EquipmentSlot.MAINHAND, 0.05F);
                        pLevel.m_7967_(skeleton);
                    }
                }
                if (random == 7) {
                    Zombie zombie = (Zombie) EntityType.f_20501_.m_20615_(pLevel.m_6018_());
                    ItemStack sword = new ItemStack(Items.f_42383_);
                    // The sword is enchanted at enchantment level 50 with treasure enchantments
                    // allowed.
                    EnchantmentHelper.m_220292_(RandomSource.m_216327_(), sword, 50, true);
                    if (zombie != null) {
                        zombie.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        zombie.m_21530_();
                        zombie.m_8061_(EquipmentSlot.MAINHAND, sword);
                        zombie.m_21409_(EquipmentSlot.MAINHAND, 0.05F);
                        pLevel.m_7967_(zombie);
                    }
                }
            }
            // Every marker, matched or not, is replaced with air so the marker block is not left
            // in the built temple.
            pLevel.m_7731_(pPos, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
