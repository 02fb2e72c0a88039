/*
 * Builds a fixed layout of template pieces for a fiery forge dungeon and decorates each piece as
 * it is placed. start puts the root piece at the given position, then attaches every other piece
 * to a parent piece that already exists, using addPiece. addPiece finds a matching pair of jigsaw
 * blocks in the parent and child templates, picks the child rotation that makes their fronts meet,
 * and works out the child's position from the parent's position and settings. FieryForgePiece
 * places one template, saves and restores its rotation through the piece tag, switches off lit
 * blocks in the area it is given, and turns named data markers into mobs, spawners or loot
 * containers.
 */
package net.solvevio.minecraftdungeons.structure.fiery_forge;

import java.util.ArrayList;
import java.util.List;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.block.custom.RedstoneCoreBlock;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.group_spawner.GroupSpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ForgeSiren;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.GeomancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.RedstonePillarEntity;
import net.solvevio.minecraftdungeons.structure.DungeonsStructurePieces;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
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

/**
 * Holds no state; every method is static and works only on the templates, pieces and lists passed
 * to it.
 */
public class FieryForgePieces {

    /**
     * The order of calls matters: each addPiece call reads its parent's template, settings and
     * position, so a parent must be built before any of its children. A connector missing from a
     * template throws IllegalStateException, which stops the whole layout. Most connector strings
     * are passed twice because the parent jigsaw's "target" and the child jigsaw's "name" hold the
     * same value.
     */
    public static void start(StructureTemplateManager templateManager,
                             BlockPos startPos,
                             Rotation rotation,
                             List<StructurePiece> pieces) {

        // Root of the layout. It is the only piece placed directly at startPos with the caller's
        // rotation; every other position is derived from it.
        FieryForgePiece hallway8_piece1 = new FieryForgePiece(templateManager,"fiery_forge_hallway8_piece1",startPos,rotation);
        pieces.add(hallway8_piece1);

        // hallway8_piece1 gets two children through two different connectors: piece2 leads forward
        // toward the boss room, and hallway7 leads back toward the entrance.
        FieryForgePiece hallway8_piece2 = addPiece(templateManager,hallway8_piece1, "minecraftdungeons:fiery_forge_hallway8_piece2","fiery_forge_hallway8_piece2","minecraftdungeons:fiery_forge_hallway8_piece2");
        pieces.add(hallway8_piece2);

        // From here the chain runs backward: hallway7 down to hallway1, then the entrance. Each
        // piece is the parent of the next.
        FieryForgePiece hallway7 = addPiece(templateManager,hallway8_piece1, "minecraftdungeons:fiery_forge_hallway8_piece1","fiery_forge_hallway7","minecraftdungeons:fiery_forge_hallway8_piece1");
        pieces.add(hallway7);

        FieryForgePiece hallway6 = addPiece(templateManager,hallway7, "minecraftdungeons:fiery_forge_hallway7","fiery_forge_hallway6","minecraftdungeons:fiery_forge_hallway7");
        pieces.add(hallway6);

        FieryForgePiece hallway5 = addPiece(templateManager,hallway6, "minecraftdungeons:fiery_forge_hallway6","fiery_forge_hallway5","minecraftdungeons:fiery_forge_hallway6");
        pieces.add(hallway5);

        FieryForgePiece hallway4 = addPiece(templateManager,hallway5, "minecraftdungeons:fiery_forge_hallway5","fiery_forge_hallway4","minecraftdungeons:fiery_forge_hallway5");
        pieces.add(hallway4);

        FieryForgePiece hallway3 = addPiece(templateManager,hallway4, "minecraftdungeons:fiery_forge_hallway4","fiery_forge_hallway3","minecraftdungeons:fiery_forge_hallway4");
        pieces.add(hallway3);

        FieryForgePiece hallway2 = addPiece(templateManager,hallway3, "minecraftdungeons:fiery_forge_hallway3","fiery_forge_hallway2","minecraftdungeons:fiery_forge_hallway3");
        pieces.add(hallway2);

        FieryForgePiece hallway1 = addPiece(templateManager,hallway2, "minecraftdungeons:fiery_forge_hallway2","fiery_forge_hallway1","minecraftdungeons:fiery_forge_hallway2");
        pieces.add(hallway1);
        FieryForgePiece entrance = addPiece(templateManager,hallway1, "minecraftdungeons:fiery_forge_hallway1","fiery_forge_entrance","minecraftdungeons:fiery_forge_hallway1");
        pieces.add(entrance);

        // The forward branch goes on from hallway8_piece2, not from piece1.
        FieryForgePiece hallway9 = addPiece(templateManager,hallway8_piece2, "minecraftdungeons:fiery_forge_hallway9","fiery_forge_hallway9","minecraftdungeons:fiery_forge_hallway9");
        pieces.add(hallway9);

        FieryForgePiece hallway10 = addPiece(templateManager,hallway9, "minecraftdungeons:fiery_forge_hallway10","fiery_forge_hallway10","minecraftdungeons:fiery_forge_hallway10");
        pieces.add(hallway10);

        // Every jigsaw in hallway10 whose target is the bedroom connector gets its own bedroom. A
        // template with no such jigsaw gives an empty list and no bedrooms.
        List<StructureTemplate.StructureBlockInfo> hallway10BedroomJigsaws = findParentJigsaws(hallway10.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < hallway10BedroomJigsaws.size(); i++) {
            // Uses the overload that takes the parent jigsaw directly, because several jigsaws
            // share one target and findParentJigsaw would return the same first match each time.
            FieryForgePiece bedroom = addPiece(templateManager, hallway10, hallway10BedroomJigsaws.get(i), "fiery_forge_bedroom1","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }

        FieryForgePiece hallway11 = addPiece(templateManager,hallway10, "minecraftdungeons:fiery_forge_hallway11","fiery_forge_hallway11","minecraftdungeons:fiery_forge_hallway11");
        pieces.add(hallway11);


        FieryForgePiece hallway12 = addPiece(templateManager,hallway11, "minecraftdungeons:fiery_forge_hallway12","fiery_forge_hallway12","minecraftdungeons:fiery_forge_hallway12");
        pieces.add(hallway12);

        FieryForgePiece cores1 = addPiece(templateManager,hallway12, "minecraftdungeons:fiery_forge_cores1","fiery_forge_cores1","minecraftdungeons:fiery_forge_cores1");
        pieces.add(cores1);


        FieryForgePiece cores2 = addPiece(templateManager,cores1, "minecraftdungeons:fiery_forge_cores2","fiery_forge_cores2","minecraftdungeons:fiery_forge_cores2");
        pieces.add(cores2);


        FieryForgePiece cores3 = addPiece(templateManager,cores2, "minecraftdungeons:fiery_forge_cores3","fiery_forge_cores3","minecraftdungeons:fiery_forge_cores3");
        pieces.add(cores3);

        List<StructureTemplate.StructureBlockInfo> cores3BedroomJigsaws = findParentJigsaws(cores3.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < cores3BedroomJigsaws.size(); i++) {
            FieryForgePiece bedroom = addPiece(templateManager, cores3, cores3BedroomJigsaws.get(i), "fiery_forge_bedroom2","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }

        // cores3 is the parent of both cores5 and cores4, so the layout forks here. Only the
        // cores4 branch continues toward the boss room.
        FieryForgePiece cores5 = addPiece(templateManager,cores3, "minecraftdungeons:fiery_forge_cores5","fiery_forge_cores5","minecraftdungeons:fiery_forge_cores5");
        pieces.add(cores5);

        List<StructureTemplate.StructureBlockInfo> cores5BedroomJigsaws = findParentJigsaws(cores5.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < cores5BedroomJigsaws.size(); i++) {
            FieryForgePiece bedroom = addPiece(templateManager, cores5, cores5BedroomJigsaws.get(i), "fiery_forge_bedroom1","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }

        FieryForgePiece cores4 = addPiece(templateManager,cores3, "minecraftdungeons:fiery_forge_cores4","fiery_forge_cores4","minecraftdungeons:fiery_forge_cores4");
        pieces.add(cores4);


        List<StructureTemplate.StructureBlockInfo> cores4BedroomJigsaws = findParentJigsaws(cores4.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < cores4BedroomJigsaws.size(); i++) {
            // Each bedroom group uses one of three bedroom templates, fixed per parent piece. All
            // of them attach through the same child connector name.
            FieryForgePiece bedroom = addPiece(templateManager, cores4, cores4BedroomJigsaws.get(i), "fiery_forge_bedroom3","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }

        FieryForgePiece hallway13 = addPiece(templateManager,cores4, "minecraftdungeons:fiery_forge_hallway13","fiery_forge_hallway13","minecraftdungeons:fiery_forge_hallway13");
        pieces.add(hallway13);

        FieryForgePiece hallway14 = addPiece(templateManager,hallway13, "minecraftdungeons:fiery_forge_hallway14","fiery_forge_hallway14","minecraftdungeons:fiery_forge_hallway14");
        pieces.add(hallway14);






        List<StructureTemplate.StructureBlockInfo> hallway14BedroomJigsaws = findParentJigsaws(hallway14.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < hallway14BedroomJigsaws.size(); i++) {
            FieryForgePiece bedroom = addPiece(templateManager, hallway14, hallway14BedroomJigsaws.get(i), "fiery_forge_bedroom1","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }

        FieryForgePiece hallway15 = addPiece(templateManager,hallway14, "minecraftdungeons:fiery_forge_hallway15","fiery_forge_hallway15","minecraftdungeons:fiery_forge_hallway15");
        pieces.add(hallway15);

        List<StructureTemplate.StructureBlockInfo> hallway15BedroomJigsaws = findParentJigsaws(hallway15.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < hallway15BedroomJigsaws.size(); i++) {
            FieryForgePiece bedroom = addPiece(templateManager, hallway15, hallway15BedroomJigsaws.get(i), "fiery_forge_bedroom2","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }

        FieryForgePiece hallway16 = addPiece(templateManager,hallway15, "minecraftdungeons:fiery_forge_hallway16","fiery_forge_hallway16","minecraftdungeons:fiery_forge_hallway16");
        pieces.add(hallway16);

        List<StructureTemplate.StructureBlockInfo> hallway16BedroomJigsaws = findParentJigsaws(hallway16.m_226911_(),"minecraftdungeons:forge_bedroom");
        for (int i = 0; i < hallway16BedroomJigsaws.size(); i++) {
            FieryForgePiece bedroom = addPiece(templateManager, hallway16, hallway16BedroomJigsaws.get(i), "fiery_forge_bedroom3","minecraftdungeons:forge_bedroom");
            pieces.add(bedroom);
        }


        FieryForgePiece hallway17 = addPiece(templateManager,hallway16, "minecraftdungeons:fiery_forge_hallway17","fiery_forge_hallway17","minecraftdungeons:fiery_forge_hallway17");
        pieces.add(hallway17);

        // The boss room is built from several templates. piece1 connects to hallway17, piece2 and
        // piece3 both hang off piece1, and piece4 hangs off piece2.
        FieryForgePiece boss_room_piece1 = addPiece(templateManager,hallway17, "minecraftdungeons:fiery_forge_boss_room","fiery_forge_boss_room_piece1","minecraftdungeons:fiery_forge_boss_room");
        pieces.add(boss_room_piece1);


        FieryForgePiece boss_room_piece2 = addPiece(templateManager, boss_room_piece1,"minecraftdungeons:fiery_forge_boss_room_piece2", "fiery_forge_boss_room_piece2","minecraftdungeons:fiery_forge_boss_room_piece2" );
        pieces.add(boss_room_piece2);

        FieryForgePiece boss_room_piece3 = addPiece(templateManager, boss_room_piece1,  "minecraftdungeons:fiery_forge_boss_room_piece3","fiery_forge_boss_room_piece3","minecraftdungeons:fiery_forge_boss_room_piece3");
        pieces.add(boss_room_piece3);

        FieryForgePiece boss_room_piece4 = addPiece(templateManager, boss_room_piece2, "minecraftdungeons:fiery_forge_boss_room_piece4","fiery_forge_boss_room_piece4","minecraftdungeons:fiery_forge_boss_room_piece4" );
        pieces.add(boss_room_piece4);


    }

    /**
     * Returns the first jigsaw, in template iteration order, whose "target" equals the given
     * string, or null if none matches. Block infos are taken with default placement settings, so
     * positions and states are in the template's own unrotated frame. Entries with no NBT are
     * skipped.
     */
    private static StructureTemplate.StructureBlockInfo findParentJigsaw(StructureTemplate template, String target) {
        for (var info : template.m_74603_(
                BlockPos.f_121853_,
                new StructurePlaceSettings(),
                Blocks.f_50678_
        )) {
            CompoundTag nbt = info.f_74677_();
            if (nbt == null) continue;

            String jigsawTarget = nbt.m_128461_("target");
            if (jigsawTarget.equals(target)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same scan as findParentJigsaw, but collects every match in iteration order instead of
     * stopping at the first. It returns an empty list, never null, when nothing matches.
     */
    private static List<StructureTemplate.StructureBlockInfo> findParentJigsaws(
            StructureTemplate template,
            String target) {

        List<StructureTemplate.StructureBlockInfo> result = new ArrayList<>();

        for (var info : template.m_74603_(
                BlockPos.f_121853_,
                new StructurePlaceSettings(),
                Blocks.f_50678_
        )) {

            CompoundTag nbt = info.f_74677_();
            if (nbt == null) continue;

            if (!target.equals(nbt.m_128461_("target"))) continue;

            result.add(info);
        }

        return result;
    }

    /**
     * Matches on the jigsaw's "name" key instead of "target". It returns the first match in
     * unrotated template coordinates, or null.
     */
    private static StructureTemplate.StructureBlockInfo findChildJigsaw(StructureTemplate template, String name) {
        for (var info : template.m_74603_(
                BlockPos.f_121853_,
                new StructurePlaceSettings(),
                Blocks.f_50678_
        )) {
            CompoundTag nbt = info.f_74677_();
            if (nbt == null) continue;

            String jigsawName = nbt.m_128461_("name");
            if (jigsawName.equals(name)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Reads the front direction from the jigsaw block state as stored in the template. No rotation
     * is applied here.
     */
    private static Direction getFrontFacing(StructureTemplate.StructureBlockInfo info) {
        return JigsawBlock.m_54250_(info.f_74676_());
    }

    /**
     * Picks the rotation that turns childFront to face the reverse of parentFront, which
     * parentFront.m_122424_() gives, so that the two jigsaw faces meet. Example: parentFront EAST
     * reverses to WEST; a child front of SOUTH then needs CLOCKWISE_90, because south turned
     * clockwise is west. When childFront already equals that reverse, or either direction is
     * vertical, the result is Rotation.NONE.
     */
    private static Rotation getNeededRotation(Direction parentFront, Direction childFront) {
        return switch (childFront) {
            case SOUTH -> switch (parentFront.m_122424_()) {
                case EAST -> Rotation.COUNTERCLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_90;
                case NORTH -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
            case NORTH -> switch (parentFront.m_122424_()) {
                case EAST -> Rotation.CLOCKWISE_90;
                case WEST -> Rotation.COUNTERCLOCKWISE_90;
                case SOUTH -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
            case EAST -> switch (parentFront.m_122424_()) {
                case NORTH -> Rotation.COUNTERCLOCKWISE_90;
                case SOUTH -> Rotation.CLOCKWISE_90;
                case WEST -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
            case WEST -> switch (parentFront.m_122424_()) {
                case NORTH -> Rotation.CLOCKWISE_90;
                case SOUTH -> Rotation.COUNTERCLOCKWISE_90;
                case EAST -> Rotation.CLOCKWISE_180;
                default -> Rotation.NONE;
            };
            default -> Rotation.NONE;
        };
    }
    /**
     * Attaches a child template to a parent piece through two named connectors and returns the
     * new, unregistered piece; the caller must add it to the list. The parent jigsaw is looked up
     * by target and the child jigsaw by name. Either one missing throws IllegalStateException
     * naming the connector.
     */
    static FieryForgePiece addPiece(
            StructureTemplateManager templateManager,
            FieryForgePiece parent,
            String parentConnector,
            String childTemplateName,
            String childConnector) {

        StructureTemplate parentTemplate = parent.m_226911_();
        StructureTemplate childTemplate = templateManager.m_230359_(FieryForgePiece.makeTemplateLocation(childTemplateName));

        StructureTemplate.StructureBlockInfo parentJigsaw =
                findParentJigsaw(parentTemplate, parentConnector);

        StructureTemplate.StructureBlockInfo childJigsaw =
                findChildJigsaw(childTemplate, childConnector);

        if (parentJigsaw == null) {
            throw new IllegalStateException("Missing parent jigsaw connector: " + parentConnector);
        }
        if (childJigsaw == null) {
            throw new IllegalStateException("Missing child jigsaw connector: " + childConnector);
        }

        // The parent jigsaw's front is read in the template's own frame, so it is turned by the
        // parent's placement rotation to give the real facing. The child's front stays unrotated
        // because getNeededRotation works out the child rotation from it.
        Direction parentFront = parent.m_226913_().m_74404_().m_55954_(getFrontFacing(parentJigsaw));
        Direction childFront = getFrontFacing(childJigsaw);

        Rotation childRotation = getNeededRotation(parentFront, childFront);
        StructurePlaceSettings childSettings = FieryForgePiece.makeSettings(childRotation);

        // m_74566_ gives the offset that puts the child jigsaw, under the child's settings, on the
        // same block as the parent jigsaw under the parent's settings. This offset is relative to
        // the parent's own position.
        BlockPos connectedPos = parentTemplate.m_74566_(
                parent.m_226913_(),
                parentJigsaw.f_74675_(),
                childSettings,
                childJigsaw.f_74675_()
        );

        // Moves the child one block along the parent's facing so that its jigsaw sits in front of
        // the parent's jigsaw instead of on top of it.
        connectedPos = connectedPos.m_121945_(parentFront);

        // Adding the parent's position turns the relative offset into the child's world position.
        BlockPos finalPos = connectedPos.m_121955_(parent.m_226912_());

        // Logs the child's name and the size of its template each time a piece is attached.
        System.out.println(
                childTemplateName + " size=" +
                        childTemplate.m_163801_()
        );
        return new FieryForgePiece(
                templateManager,
                childTemplateName,
                finalPos,
                childRotation
        );
    }


    /**
     * Used for bedrooms, where the caller has already picked the parent jigsaw from
     * findParentJigsaws. Only the child connector can be missing, and that throws
     * IllegalStateException.
     */
    static FieryForgePiece addPiece(
            StructureTemplateManager templateManager,
            FieryForgePiece parent,
            StructureTemplate.StructureBlockInfo parentJigsaw,
            String childTemplateName,
            String childConnector) {

        StructureTemplate parentTemplate = parent.m_226911_();
        StructureTemplate childTemplate = templateManager.m_230359_(FieryForgePiece.makeTemplateLocation(childTemplateName));

        StructureTemplate.StructureBlockInfo childJigsaw =
                findChildJigsaw(childTemplate, childConnector);

        if (childJigsaw == null) {
            throw new IllegalStateException("Missing child connector: " + childConnector);
        }

        Direction parentFront = parent.m_226913_().m_74404_().m_55954_(getFrontFacing(parentJigsaw));
        Direction childFront = getFrontFacing(childJigsaw);

        Rotation childRotation = getNeededRotation(parentFront, childFront);
        StructurePlaceSettings childSettings = FieryForgePiece.makeSettings(childRotation);

        BlockPos connectedPos = parentTemplate.m_74566_(
                parent.m_226913_(),
                parentJigsaw.f_74675_(),
                childSettings,
                childJigsaw.f_74675_()
        );

        // Unlike the other overload, this offset is not moved one block along parentFront, so the
        // child's jigsaw lands on the same block as the parent's.
        BlockPos finalPos = connectedPos.m_121955_(parent.m_226912_());

        return new FieryForgePiece(
                templateManager,
                childTemplateName,
                finalPos,
                childRotation
        );
    }




    /**
     * One placed template. It is built either fresh from a template name, position and rotation,
     * or read back from a saved tag.
     */
    public static class FieryForgePiece extends TemplateStructurePiece {

        /**
         * Generation depth is fixed at 0 for every piece. The template name is passed both as the
         * resource location and as the name the piece keeps.
         */
        public FieryForgePiece(StructureTemplateManager templateManager,
                               String templateName,
                               BlockPos pos,
                               Rotation rotation) {
            super(
                    DungeonsStructurePieces.FIERY_FORGE_PIECE.get(),
                    0,
                    templateManager,
                    makeTemplateLocation(templateName),
                    templateName,
                    makeSettings(rotation),
                    pos
            );
        }


        /**
         * Rebuilds a saved piece. Placement settings are rebuilt from the "Rotation" string that
         * m_183620_ writes, so that string must be a Rotation enum constant name for valueOf to
         * succeed.
         */
        public FieryForgePiece(StructureTemplateManager templateManager, CompoundTag tag) {
            super(
                    DungeonsStructurePieces.FIERY_FORGE_PIECE.get(),
                    tag,
                    templateManager,
                    resourceLocation -> makeSettings(Rotation.valueOf(tag.m_128461_("Rotation")))
            );
        }

        /**
         * Places the template first through the superclass, then post-processes only the blocks
         * inside the given box, with bounds inclusive on every axis.
         */
        @Override
        public void m_213694_(
                WorldGenLevel level,
                StructureManager structureManager,
                ChunkGenerator generator,
                RandomSource random,
                BoundingBox box,
                ChunkPos chunkPos,
                BlockPos pos
        ) {
            super.m_213694_(
                    level,
                    structureManager,
                    generator,
                    random,
                    box,
                    chunkPos,
                    pos
            );


            // Logs each redstone core block found in the box, together with its CAN_REACTIVATE
            // value.
            for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
                for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                    for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                        BlockPos checkPos = new BlockPos(x, y, z);
                        BlockState checkState = level.m_8055_(checkPos);

                        if (checkState.m_60713_(DungeonsBlocks.REDSTONE_CORE.get())) {
                            System.out.println("[Fiery Forge] Core at " + checkPos
                                    + " | CAN_REACTIVATE: "
                                    + checkState.m_61143_(RedstoneCoreBlock.CAN_REACTIVATE));
                        }
                    }
                }
            }


                BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

                // Switch off every lit block inside the piece
                for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
                    for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                        for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {

                            mutable.m_122178_(x, y, z);
                            BlockState state = level.m_8055_(mutable);

                            // Checks that the state has the property before reading it, since
                            // reading a property a block does not have would throw.
                            if (state.m_61138_(BlockStateProperties.f_61362_)
                                    && state.m_61143_(BlockStateProperties.f_61362_)) {

                                // Flag 3 updates neighbours and sends the change to clients, so
                                // the unlit state shows up at once.
                                level.m_7731_(mutable,
                                        state.m_61124_(BlockStateProperties.f_61362_, false),
                                        3);
                            }
                        }
                    }
                }



        }






        /**
         * The same settings are used for placement, for deserialization and for the connection
         * offset math in addPiece. Keeping them in one place keeps the computed positions matching
         * where the blocks actually go.
         */
        private static StructurePlaceSettings makeSettings(Rotation rotation) {
            return new StructurePlaceSettings()
                    .m_74379_(rotation)
                    .m_74392_(true)
                    .m_74383_(BlockIgnoreProcessor.f_74046_);
        }

        /**
         * Example: "fiery_forge_cores1" becomes minecraftdungeons:fiery_forge/fiery_forge_cores1.
         * Both the constructor and addPiece resolve templates through this method, so the folder
         * must agree for both.
         */
        private static ResourceLocation makeTemplateLocation(String name) {
            return ResourceLocation.fromNamespaceAndPath(
                    "minecraftdungeons",
                    "fiery_forge/" + name
            );
        }

        /**
         * Rebuilds the location from the stored name f_163658_ using the same mapping the
         * constructor used.
         */
        protected ResourceLocation m_142415_() {
            return makeTemplateLocation(this.f_163658_);
        }

        /**
         * Saves the rotation by enum name next to the superclass's data; the tag constructor reads
         * it back.
         */
        @Override
        protected void m_183620_(StructurePieceSerializationContext ctx, CompoundTag tag) {
            super.m_183620_(ctx, tag);
            tag.m_128359_("Rotation", this.f_73657_.m_74404_().name());
        }

        /**
         * Runs once for each data marker in the placed template. Every prefix test is a separate
         * if, so one name can trigger more than one branch. Entities appear at the centre of the
         * marker block on x and z, with y lowered by half a block to the block floor. For example,
         * a marker at (10, 64, -3) spawns at (10.5, 64.0, -2.5).
         */
        protected void m_213704_(
                String pName,
                BlockPos pPos,
                ServerLevelAccessor pLevel,
                RandomSource pRandom,
                BoundingBox pBox
        ) {
            if (pName.startsWith("RedstoneGolem")) {
                RedstoneGolemEntity redstoneGolem =  DungeonsEntities.REDSTONE_GOLEM.get().m_20615_(pLevel.m_6018_());
                if (redstoneGolem != null) {
                    redstoneGolem.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    redstoneGolem.m_21530_();
                    redstoneGolem.m_20049_("minecraftdungeons:forge_redstone_golem");
                    pLevel.m_7967_(redstoneGolem);
                }
            }

            // m_188501_ returns a float in [0, 1), so about one marker in ten gets a golem. Names
            // starting "RedstoneGolem" without the space match only the branch above.
            if (pName.startsWith("Redstone Golem Chance")) {
                float roll = pRandom.m_188501_();
                if (roll <= 0.1) {
                    RedstoneGolemEntity redstoneGolem =  DungeonsEntities.REDSTONE_GOLEM.get().m_20615_(pLevel.m_6018_());
                    if (redstoneGolem != null) {
                        redstoneGolem.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        redstoneGolem.m_21530_();
                        redstoneGolem.m_20049_("minecraftdungeons:forge_redstone_golem");
                        pLevel.m_7967_(redstoneGolem);
                    }
                }
            }

            // Only rolls 1, 2 and 3 spawn anything; any other result leaves the marker empty. The
            // Vindicator and Pillager go through m_6518_ with MobSpawnType.EVENT and the local
            // difficulty at their position before being added, while the Geomancer branch skips
            // that call.
            if (pName.startsWith("Illager")) {
                int roll = pRandom.m_216339_(1, 4);
                if (roll == 1) {
                    Vindicator guardian = EntityType.f_20493_.m_20615_(pLevel.m_6018_());
                    if (guardian != null) {
                        guardian.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        guardian.m_21530_();
                        guardian.m_6518_(pLevel.m_6018_(), pLevel.m_6018_().m_6436_(guardian.m_20183_()), MobSpawnType.EVENT, null, null);
                        pLevel.m_7967_(guardian);
                    }
                }

                if (roll == 2) {
                    Pillager guardian = EntityType.f_20513_.m_20615_(pLevel.m_6018_());
                    if (guardian != null) {
                        guardian.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                        guardian.m_21530_();
                        guardian.m_6518_(pLevel.m_6018_(), pLevel.m_6018_().m_6436_(guardian.m_20183_()), MobSpawnType.EVENT, null, null);
                        pLevel.m_7967_(guardian);
                    }
                }


                if (roll == 3) {
                    // A second float roll means a roll of 3 spawns a Geomancer only about one time
                    // in three.
                    float roll2 = pRandom.m_188501_();
                    if (roll2 <= 0.3333) {
                        GeomancerEntity guardian = DungeonsEntities.GEOMANCER.get().m_20615_(pLevel.m_6018_());
                        if (guardian != null) {
                            guardian.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                            guardian.m_21530_();
                            pLevel.m_7967_(guardian);
                        }
                    }
                }


            }

            // The alarm is only positioned and added; it gets none of the extra calls the other
            // spawns receive.
            if (pName.startsWith("ForgeAlarm")) {
                ForgeSiren alarm = DungeonsEntities.FIERY_FORGE_ALARM.get().m_20615_(pLevel.m_6018_());
                if (alarm != null) {
                    alarm.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    pLevel.m_7967_(alarm);
                }
            }

            if (pName.startsWith("MonstrosityAmbush")) {
                RedstoneMonstrosityEntity monstrosity = DungeonsEntities.REDSTONE_MONSTROSITY.get().m_20615_(pLevel.m_6018_());
                if (monstrosity != null) {
                    monstrosity.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    monstrosity.m_20049_("minecraftdungeons:fiery_forge_boss");
                    monstrosity.m_21530_();
                    pLevel.m_7967_(monstrosity);
                }
            }

            if (pName.startsWith("FieryForgeSpawner")) {
                GroupSpawner groupSpawner = DungeonsEntities.GROUP_SPAWNER.get().m_20615_(pLevel.m_6018_());
                if (groupSpawner != null) {
                    groupSpawner.m_6027_(pPos.m_252807_().f_82479_, pPos.m_252807_().f_82480_ - 0.5, pPos.m_252807_().f_82481_);
                    // Sets the spawner's category and type to 3 and 1 before it enters the world.
                    groupSpawner.setCategoryAndType(3, 1);
                    pLevel.m_7967_(groupSpawner);
                }
            }



            if (pName.startsWith("ForgePillar")) {
                RedstonePillarEntity redstonePillar = DungeonsEntities.REDSTONE_PILLAR.get().m_20615_(pLevel.m_6018_());
                if (redstonePillar != null) {
                    redstonePillar.m_6027_(
                            pPos.m_252807_().f_82479_,
                            pPos.m_252807_().f_82480_ - 0.5,
                            pPos.m_252807_().f_82481_
                    );
                    redstonePillar.m_21530_();
                    pLevel.m_7967_(redstonePillar);
                }
            }


            // The container is the block directly below the marker. Its loot table is set only
            // when that block is inside pBox, which keeps the write within the area being
            // generated.
            if (pName.startsWith("FieryForgeLoot")) {
                BlockPos pos = pPos.m_7495_();
                if (pBox.m_71051_(pos)) {
                    RandomizableContainerBlockEntity.m_222766_(pLevel,pRandom,pos,ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
                            "chests/fiery_forge_loot"));
                }
            }

            // Works the same way as the loot branch, but points the container below at the
            // supplies table.
            if (pName.startsWith("FieryForgeSupplies")) {
                BlockPos pos = pPos.m_7495_();
                if (pBox.m_71051_(pos)) {
                    RandomizableContainerBlockEntity.m_222766_(pLevel,pRandom,pos,ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
                            "chests/fiery_forge_supplies"));
                }
            }



            // Every marker is replaced with the default state of Blocks.f_50016_ after handling,
            // whatever its name and even if no branch matched.
            pLevel.m_7731_(pPos, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
