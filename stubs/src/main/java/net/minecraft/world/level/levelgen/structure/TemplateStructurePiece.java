// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.TemplateStructurePiece: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.StructureBlock;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** A piece that places one structure template at a position with place settings. */
public abstract class TemplateStructurePiece extends StructurePiece {
    protected final String f_163658_;
    protected StructureTemplate f_73656_;
    protected StructurePlaceSettings f_73657_;
    protected BlockPos f_73658_;

    public TemplateStructurePiece(StructurePieceType type, int genDepth, StructureTemplateManager manager, ResourceLocation location,
                                  String templateName, StructurePlaceSettings settings, BlockPos pos) {
        super(type, genDepth, null);
        this.f_163658_ = templateName;
        this.f_73658_ = pos;
        this.f_73657_ = settings;
        this.f_73656_ = manager.m_230359_(location);
        this.f_73383_ = f_73656_.getBoundingBox(settings, pos);
    }

    public TemplateStructurePiece(StructurePieceType type, CompoundTag tag, StructureTemplateManager manager,
                                  Function<ResourceLocation, StructurePlaceSettings> settingsFactory) {
        super(type, tag);
        this.f_163658_ = tag.m_128461_("Template");
        this.f_73658_ = new BlockPos(tag.m_128451_("TPX"), tag.m_128451_("TPY"), tag.m_128451_("TPZ"));
        ResourceLocation location = this.m_142415_();
        this.f_73656_ = manager.m_230359_(location);
        this.f_73657_ = settingsFactory.apply(location);
        this.f_73383_ = f_73656_.getBoundingBox(f_73657_, f_73658_);
    }

    protected ResourceLocation m_142415_() {
        return new ResourceLocation(this.f_163658_);
    }

    public StructureTemplate m_226911_() {
        return f_73656_;
    }

    public BlockPos m_226912_() {
        return f_73658_;
    }

    public StructurePlaceSettings m_226913_() {
        return f_73657_;
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("TPX", f_73658_.m_123341_());
        tag.m_128405_("TPY", f_73658_.m_123342_());
        tag.m_128405_("TPZ", f_73658_.m_123343_());
        tag.m_128359_("Template", f_163658_);
    }

    /** Places the template's blocks inside box, then hands each data structure block to m_213704_. */
    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                          RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        // No random is passed on here; the game places through the template with the random and
        // handles data markers only when that placement succeeds.
        f_73656_.placeInWorld(level, f_73658_, f_73657_, box);
        for (StructureTemplate.StructureBlockInfo info : f_73656_.placedInfos(f_73658_, f_73657_)) {
            // The game also turns placed jigsaw blocks into their final state; nothing here does.
            if (info.f_74677_() != null && info.f_74676_().m_60734_() instanceof StructureBlock
                    && "DATA".equals(info.f_74677_().m_128461_("mode")) && box.m_71051_(info.f_74675_())) {
                m_213704_(info.f_74677_().m_128461_("metadata"), info.f_74675_(), level, random, box);
            }
        }
    }

    protected abstract void m_213704_(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box);
}
