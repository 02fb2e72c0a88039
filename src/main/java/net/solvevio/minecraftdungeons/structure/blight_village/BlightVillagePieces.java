/*
 * Lays out the blight village as a chain of template pieces joined at jigsaw connectors, and turns
 * the marker blocks inside those pieces into mobs, loot and props. start places the town square at
 * the given position and rotation, attaches up to three shuffled house templates to its house
 * connectors, then chains town exit, boss arena and final exit, each attached to the piece before
 * it. Each addPiece call finds the parent's connector by its "target" tag and the child's by its
 * "name" tag, picks the rotation that makes the two meet, and derives the child's position from
 * the parent's placement. Pieces are only appended to the caller's list, in creation order.
 */
package net.solvevio.minecraftdungeons.structure.blight_village;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.structure.DungeonsStructurePieces;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Holds only static helpers plus the piece class; the order of calls in start matters because each
 * attached piece reads its parent's template, settings and position.
 */
public class BlightVillagePieces {
    public static void start(final StructureTemplateManager structureTemplateManager, final BlockPos startPos, final Rotation rotation, final List<StructurePiece> pieces){
        // This RandomSource is created here rather than taken from an argument, and is used only
        // to seed the house shuffle below.
        var random = RandomSource.m_216327_();

        BlightVillagePiece town_square = new BlightVillagePiece(structureTemplateManager, "blight_village_town_square",  startPos, rotation);
        pieces.add(town_square);

        // Collects every town square connector aimed at the houses, in the template's scan order,
        // so each can receive a different house.
        List<StructureTemplate.StructureBlockInfo> houseEntrances = findParentJigsaws(town_square.m_226911_(), "minecraftdungeons:blight_village_town_houses");
        List<String> houseTemplates = new ArrayList<>(); // Holds the different house jigsaw structure names
        houseTemplates.add("blight_village_houses1");
        houseTemplates.add("blight_village_houses2");
        houseTemplates.add("blight_village_houses3");

        // Shuffling decides which house template lands on which entrance; the list order is
        // otherwise fixed.
        Collections.shuffle(houseTemplates, new Random(random.m_188505_()));

        // Stops at the shorter list: with five entrances only three get houses, and with two
        // entrances one shuffled template goes unused.
        for(int i = 0; i < houseEntrances.size() && i < houseTemplates.size(); i++){
            BlightVillagePiece houses = addPiece(structureTemplateManager, town_square, houseEntrances.get(i), houseTemplates.get(i), "minecraftdungeons:blight_village_town_houses");
            pieces.add(houses);
        }

        // Attaches to the first town square connector with this target; if none exists, addPiece
        // throws and generation of the village fails.
        BlightVillagePiece town_exit = addPiece(structureTemplateManager, town_square, "minecraftdungeons:blight_village_town_exit", "blight_village_town_exit", "minecraftdungeons:blight_village_town_exit");
        pieces.add(town_exit);

        // The boss arena hangs off the town exit rather than the town square, so it depends on the
        // exit's computed rotation and position.
        BlightVillagePiece boss_arena = addPiece(structureTemplateManager, town_exit, "minecraftdungeons:blight_village_boss_arena", "blight_village_boss_arena", "minecraftdungeons:blight_village_boss_arena");
        pieces.add(boss_arena);

        BlightVillagePiece final_exit = addPiece(structureTemplateManager, boss_arena, "minecraftdungeons:blight_village_exit", "blight_village_exit", "minecraftdungeons:blight_village_exit");
        pieces.add(final_exit);
    }

    // Returns the first jigsaw with target that matches 'target'
    private static StructureTemplate.StructureBlockInfo findParentJigsaw(StructureTemplate template, String target) {
        // Scans the template's blocks of type Blocks.f_50678_ at the origin with default settings,
        // so positions and facings are in the template's own unrotated frame.
        List<StructureTemplate.StructureBlockInfo> blocks = template.m_74603_(
                BlockPos.f_121853_,
                new StructurePlaceSettings(),
                Blocks.f_50678_
        );

        for (var block : blocks) {
            CompoundTag nbt = block.f_74677_();
            // Entries without NBT cannot carry a target and are skipped.
            if (nbt == null) continue;

            String jigsawTarget = nbt.m_128461_("target");
            // The first match in scan order wins; a null return makes the first addPiece overload
            // throw IllegalStateException.
            if (jigsawTarget.equals(target)) {
                return block;
            }
        }
        return null;
    }

    // Returns ALL jigsaws with target that matches 'target'
    private static List<StructureTemplate.StructureBlockInfo> findParentJigsaws(StructureTemplate template, String target) {
        List<StructureTemplate.StructureBlockInfo> blocks = template.m_74603_(
                BlockPos.f_121853_,
                new StructurePlaceSettings(),
                Blocks.f_50678_
        );

        // Unlike findParentJigsaw, this keeps every match, returning an empty list when none is
        // found, so start simply adds no houses.
        List<StructureTemplate.StructureBlockInfo> matches = new ArrayList<>();

        for (var block : blocks) {
            CompoundTag nbt = block.f_74677_();
            if (nbt == null) continue;

            String jigsawTarget = nbt.m_128461_("target");
            if (target.equals(jigsawTarget)) {
                matches.add(block);
            }
        }

        return matches;
    }

    /**
     * Same scan as findParentJigsaw, but matches the connector's "name" tag so the child piece is
     * found by its own connector; returns the first match, or null, which both addPiece overloads
     * turn into an IllegalStateException.
     */
    private static StructureTemplate.StructureBlockInfo findChildJigsaw(StructureTemplate template, String name) {
        List<StructureTemplate.StructureBlockInfo> blocks = template.m_74603_(
                BlockPos.f_121853_,
                new StructurePlaceSettings(),
                Blocks.f_50678_
        );

        for (var block : blocks) {
            CompoundTag nbt = block.f_74677_();
            if (nbt == null) continue;

            String jigsawName = nbt.m_128461_("name");
            if (jigsawName.equals(name)) {
                return block;
            }
        }
        return null;
    }

    // Reads the jigsaw's info to tell which way its blockface is pointing
    private static Direction getFrontFacing(StructureTemplate.StructureBlockInfo jigsaw) {
        // The facing read here is in the template's unrotated frame, so callers rotate the
        // parent's facing by the parent's rotation before comparing.
        return JigsawBlock.m_54250_(jigsaw.f_74676_());
    }

    // Calculates which rotation the child piece needs to match up with its parent
    private static Rotation getNeededRotation(Direction parentFront, Direction childFront) {
        // desired is the facing the child's connector must end up with, derived from parentFront
        // via m_122424_.
        Direction desired = parentFront.m_122424_();

        // Example: child connector faces NORTH and desired is EAST, giving CLOCKWISE_90; when
        // desired already equals childFront, or either direction is UP or DOWN, the defaults
        // return NONE.
        return switch (childFront) {
            case NORTH -> switch (desired) {
                case EAST -> Rotation.CLOCKWISE_90;
                case SOUTH -> Rotation.CLOCKWISE_180;
                case WEST -> Rotation.COUNTERCLOCKWISE_90;
                default -> Rotation.NONE;
            };
            case EAST -> switch (desired) {
                case SOUTH -> Rotation.CLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_180;
                case NORTH -> Rotation.COUNTERCLOCKWISE_90;
                default -> Rotation.NONE;
            };
            case SOUTH -> switch (desired) {
                case EAST -> Rotation.COUNTERCLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_90;
                case NORTH -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
            case WEST -> switch (desired) {
                case EAST -> Rotation.CLOCKWISE_180;
                case SOUTH -> Rotation.COUNTERCLOCKWISE_90;
                case NORTH -> Rotation.CLOCKWISE_90;
                default -> Rotation.NONE;
            };
            default -> Rotation.NONE;
        };
    }

    // Where all the logic happens
    static BlightVillagePiece addPiece(final StructureTemplateManager structureTemplateManager, final BlightVillagePiece parent, final String parentTarget, final String childTemplateName, final String childName){
        StructureTemplate parentTemplate = parent.m_226911_();
        // The child template is loaded by name through the same location scheme the piece
        // constructor uses.
        StructureTemplate childTemplate = structureTemplateManager.m_230359_(BlightVillagePiece.makeTemplateLocation(childTemplateName));

        StructureTemplate.StructureBlockInfo parentJigsaw = findParentJigsaw(parentTemplate, parentTarget);    // Grabs the desired jigsaw block of the parent
        StructureTemplate.StructureBlockInfo childJigsaw = findChildJigsaw(childTemplate, childName);      // Found by the jigsaw's name

        // Both connectors are required because the rotation and position below are computed from
        // their facings and offsets.
        if(parentJigsaw == null || childJigsaw == null){
            throw new IllegalStateException("Missing jigsaw connector. Parent: " + parentTarget + " Child: " + childName);
        }

        Direction parentFacing = getFrontFacing(parentJigsaw);
        parentFacing = parent.m_226913_().m_74404_().m_55954_(parentFacing);    // Transform the parent's facing direction from the parent rotation
        Direction childFacing = getFrontFacing(childJigsaw);
        Rotation neededRotation = getNeededRotation(parentFacing, childFacing);

        // Built by the same makeSettings the constructor at the end uses with neededRotation, so
        // the computed position matches how the child will actually be placed.
        StructurePlaceSettings childSettings = BlightVillagePiece.makeSettings(neededRotation);

        BlockPos parentOffset = parentJigsaw.f_74675_();
        BlockPos childOffset = childJigsaw.f_74675_();

        // Combines the parent's placement settings and connector offset with the child's settings
        // and connector offset to find the child's origin relative to the parent, which is then
        // shifted by parent.m_226912_() into worldPos.
        BlockPos blockpos = parentTemplate.m_74566_(parent.m_226913_(), parentOffset, childSettings, childOffset);
        BlockPos worldPos = blockpos.m_121955_(parent.m_226912_());

        return new BlightVillagePiece(structureTemplateManager, childTemplateName, worldPos, neededRotation);
    }

    // Same as above, but attaches to a parent jigsaw that is already known
    static BlightVillagePiece addPiece(final StructureTemplateManager structureTemplateManager, final BlightVillagePiece parent, final StructureTemplate.StructureBlockInfo parentJigsaw, final String childTemplateName, final String childName){
        // Used for house entrances, where several parent connectors share one target and
        // findParentJigsaw would keep returning the first; parentJigsaw must come from parent's
        // own template for its offset to line up.
        StructureTemplate parentTemplate = parent.m_226911_();
        StructureTemplate childTemplate = structureTemplateManager.m_230359_(BlightVillagePiece.makeTemplateLocation(childTemplateName));
        StructureTemplate.StructureBlockInfo childJigsaw = findChildJigsaw(childTemplate, childName);      // Found by the jigsaw's name

        if (childJigsaw == null) {
            throw new IllegalStateException("Missing child connector: " + childName);
        }

        Direction parentFacing = getFrontFacing(parentJigsaw);
        parentFacing = parent.m_226913_().m_74404_().m_55954_(parentFacing);
        Direction childFacing = getFrontFacing(childJigsaw);
        Rotation neededRotation = getNeededRotation(parentFacing, childFacing);

        StructurePlaceSettings childSettings = BlightVillagePiece.makeSettings(neededRotation);

        BlockPos parentOffset = parentJigsaw.f_74675_();
        BlockPos childOffset = childJigsaw.f_74675_();

        BlockPos blockpos = parentTemplate.m_74566_(parent.m_226913_(), parentOffset, childSettings, childOffset);
        BlockPos worldPos = blockpos.m_121955_(parent.m_226912_());

        return new BlightVillagePiece(structureTemplateManager, childTemplateName, worldPos, neededRotation);
    }

    /**
     * A template piece identified by its template name plus a rotation; the rotation is the only
     * placement setting that varies, and it is saved to NBT so the piece can be rebuilt.
     */
    public static class BlightVillagePiece extends TemplateStructurePiece {
        public BlightVillagePiece(StructureTemplateManager templateManager, String templateName, BlockPos pos, Rotation rotation) {
            // Registered piece type, depth 0, and the template name also used as the stored name
            // that m_142415_ turns back into a location.
            super(DungeonsStructurePieces.BLIGHT_VILLAGE_PIECE.get(), 0, templateManager, BlightVillagePiece.makeTemplateLocation(templateName), templateName, BlightVillagePiece.makeSettings(rotation), pos);
        }

        public BlightVillagePiece(StructureTemplateManager structureTemplateManager, CompoundTag compoundTag) {
            // Restores a saved piece; the "Rotation" string must be an enum constant name, as
            // written by m_183620_, or Rotation.valueOf throws.
            super(DungeonsStructurePieces.BLIGHT_VILLAGE_PIECE.get(), compoundTag, structureTemplateManager, resourceLocation -> BlightVillagePiece.makeSettings(Rotation.valueOf(compoundTag.m_128461_("Rotation"))));
        }

        private static StructurePlaceSettings makeSettings(Rotation rotation) {
            // Every piece gets the same flag and processor; only the rotation differs between
            // pieces.
            return new StructurePlaceSettings().m_74379_(rotation).m_74392_(true).m_74383_(BlockIgnoreProcessor.f_74046_);
        }

        private static ResourceLocation makeTemplateLocation(String templateName) {
            // Example: "blight_village_exit" resolves to
            // minecraftdungeons:blight_village/blight_village_exit.
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "blight_village/" + templateName);
        }

        protected ResourceLocation m_142415_() {
            return BlightVillagePiece.makeTemplateLocation(this.f_163658_);
        }

        @Override
        protected void m_183620_(StructurePieceSerializationContext serializationContext, CompoundTag tag) {
            super.m_183620_(serializationContext, tag);
            // Stores the rotation as its enum name so the loading constructor can rebuild
            // identical settings.
            tag.m_128359_("Rotation", this.f_73657_.m_74404_().name());
        }

        /**
         * Markers are matched by prefix or suffix with independent ifs, so one marker can trigger
         * several handlers; "SlimeLoot", for instance, spawns a slime and fills a chest.
         */
        protected void m_213704_(String markerName, BlockPos blockPos, ServerLevelAccessor level, RandomSource randomSource, BoundingBox boundingBox) {
            // Handle spawning entity inside jigsaw

            if (markerName.startsWith("Slime")) {
                Slime slime = EntityType.f_20526_.m_20615_(level.m_6018_());
                if (slime != null) {
                    // Centred on the marker block in x and z, and half a block lower than its
                    // centre.
                    slime.m_6027_(blockPos.m_252807_().f_82479_, blockPos.m_252807_().f_82480_ - 0.5, blockPos.m_252807_().f_82481_);
                    // Slime size varies between markers through m_216339_(1, 3).
                    slime.m_7839_(randomSource.m_216339_(1, 3), true);
                    slime.m_21530_();
                    level.m_7967_(slime);
                }
            }
            // "MegaSlime" does not start with "Slime", so these markers only reach this branch and
            // always get the fixed size 5.
            if (markerName.startsWith("MegaSlime")) {
                Slime slime = EntityType.f_20526_.m_20615_(level.m_6018_());
                if (slime != null) {
                    slime.m_6027_(blockPos.m_252807_().f_82479_, blockPos.m_252807_().f_82480_ - 0.5, blockPos.m_252807_().f_82481_);
                    slime.m_7839_(5, true);
                    slime.m_21530_();
                    level.m_7967_(slime);
                }
            }
            if (markerName.startsWith("Vindicator")) {
                Vindicator vindicator = EntityType.f_20493_.m_20615_(level.m_6018_());
                if (vindicator != null) {
                    vindicator.m_6027_(blockPos.m_252807_().f_82479_, blockPos.m_252807_().f_82480_ - 0.5, blockPos.m_252807_().f_82481_);
                    // Each vindicator gets Items.f_42386_ in the main hand, with 0.1f set for that
                    // slot.
                    vindicator.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
                    vindicator.m_21409_(EquipmentSlot.MAINHAND, 0.1f);
                    vindicator.m_21530_();
                    level.m_7967_(vindicator);
                }
            }
            if (markerName.startsWith("Witch")) {
                Witch witch = EntityType.f_20495_.m_20615_(level.m_6018_());
                if (witch != null) {
                    witch.m_6027_(blockPos.m_252807_().f_82479_, blockPos.m_252807_().f_82480_ - 0.5, blockPos.m_252807_().f_82481_);
                    witch.m_21530_();
                    level.m_7967_(witch);
                }
            }
            // Handle Cauldron Light-Based Ambush
            // Spawn the ambush light and clear cauldrons + lava around the jigsaw
            if (markerName.startsWith("CauldronAmbush")) {
                AmbushLightEntity ambushLightEntity = DungeonsEntities.AMBUSH_LIGHT.get().m_20615_(level.m_6018_());
                if (ambushLightEntity != null) {
                    // Unlike the mobs, the light is placed well above the marker rather than at
                    // it.
                    ambushLightEntity.m_6027_(blockPos.m_252807_().f_82479_, blockPos.m_252807_().f_82480_ + 9.0, blockPos.m_252807_().f_82481_);  // Move the light entity 9 blocks above the jigsaw
                    // The fixed (1, 1) pair selects the variant and type for every ambush placed
                    // from these markers.
                    ambushLightEntity.setAmbushVariantAndType(1, 1);
                    ambushLightEntity.m_21530_();
                    level.m_7967_(ambushLightEntity);
                }

                // Replace all lava + cauldron blocks within a 9x7x9 box with air
                for (int xOffset = -4; xOffset <= 4; xOffset++) {
                    for (int zOffset = -4; zOffset <= 4; zOffset++) {
                        for (int yOffset = 0; yOffset <= 6; yOffset++) {
                            BlockPos pos = blockPos.m_7918_(xOffset, yOffset, zOffset);
                            BlockState state = level.m_8055_(pos);
                            if (   state.m_204336_(BlockTags.f_13106_)
                                || state.m_204336_(BlockTags.f_13035_)
                                || state.m_60713_(Blocks.f_50191_)
                            ) {
                                // Matches either tag or the single block and replaces it with air,
                                // using update flag 3.
                                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);  // Replace with air
                            }
                        }
                    }
                }
            }

            if (markerName.startsWith("LogPillar")) {
                // A mutable copy lets the loop walk downward without allocating a new position per
                // step.
                BlockPos.MutableBlockPos logPos = blockPos.m_122032_();
                BlockState logState = Blocks.f_49999_.m_49966_();

                while(true) {
                    BlockState replacedState = level.m_8055_(logPos);
                    // The old state is read before writing, so the stop check inspects what was
                    // there, and the stopping block is itself overwritten with a log.
                    level.m_7731_(logPos, logState, 3);

                    // Only this check ends the loop; the column keeps growing down until a
                    // replaced block passes it.
                    if (replacedState.m_60838_(level, logPos)) {
                        break;
                    }

                    logPos.m_122173_(Direction.DOWN);
                }
            }

            if (markerName.endsWith("Loot")) {
                BlockPos down = blockPos.m_7495_();
                // The container is the block under the marker, set up only when that position lies
                // inside boundingBox.
                if (boundingBox.m_71051_(down)) {
                    RandomizableContainerBlockEntity.m_222766_(level, randomSource, down, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "chests/blight_village_loot"));
                }
            }

            // LogPillar markers are left alone because the loop above has already replaced the
            // marker block with a log.
            if (!markerName.startsWith("LogPillar")) {
                // Breaks all jigsaw blocks
                level.m_7731_(blockPos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }
}
