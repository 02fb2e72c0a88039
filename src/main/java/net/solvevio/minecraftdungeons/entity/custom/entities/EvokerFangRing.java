/*
 * Sends out growing rings of CorruptedFangEntity around its own position. While ring is positive,
 * each update places fangCount + 1 fangs on a circle whose radius equals ring, then widens the
 * radius by one until it passes 30. Separately, lifetime counts down and the entity removes itself
 * at zero, 200 updates by default. Each fang is credited to whatever getOwner returns.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EvokerFangRing extends Entity {

    private int lifetime = 200;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /**
     * Current circle radius in blocks, with 0 meaning the rings are done; it is not saved, so a
     * reloaded ring starts again at radius 1.
     */
    private int ring = 1;
    private int fangCount = 0;
    private boolean canIgnoreIFrames = false;

    public EvokerFangRing(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public EvokerFangRing(Level pLevel, double x, double y, double z, int electricityCount, LivingEntity owner) {
        this(DungeonsEntities.EVOKER_FANG_RING.get(), pLevel);

        this.owner = owner;
        this.fangCount = electricityCount;
        this.f_19811_ = true;

        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        this.lifetime = pCompound.m_128451_("Lifetime");

        this.fangCount = pCompound.m_128451_("ElectricityCount");

        if (pCompound.m_128403_("OwnerUUID")) {
            this.ownerUUID = pCompound.m_128342_("OwnerUUID");
        }
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Lifetime", this.lifetime);
        pCompound.m_128405_("ElectricityCount", this.fangCount);
        if (this.ownerUUID != null) {
            pCompound.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    private void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /**
     * Lazy lookup: only on a ServerLevel, and only when no reference is held but a UUID is; if the
     * UUID finds a non-living entity, owner stays null.
     */
    @Nullable
    private LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }

        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        --this.lifetime;

        if (ring > 0) {
            // The bound is inclusive, so fangCount 8 gives 9 calls with indices 0 through 8.
            for (int j = 0; j <= fangCount; j++) {
                this.spawnFangCircle(j, fangCount, ring, 4);
            }
            ring++;
            // Radii 1 through 30 are each used once, then ring becomes 0 and no more fangs appear,
            // though the entity stays until lifetime runs out.
            if (ring > 30) {
                ring = 0;
            }
        }
        if (this.lifetime <= 0) {
            this.m_146870_();
        }
    }

    private void spawnFangCircle(int index, int count, double radius, int warmUp) {
        // Example: count 4 and index 1 give angle π/2, so cos is 0 and sin is 1, and the fang sits
        // radius blocks from the centre along the third axis only.
        double angle = 2 * Math.PI / count * index;
        Vec3 center = this.m_20182_();
        double x = center.f_82479_ + Math.cos(angle) * radius;
        double z = center.f_82481_ + Math.sin(angle) * radius;

        // The height comes from DungeonsUtilities.findGround, starting at the ring's own height
        // with 25 as its last argument.
        double groundY = DungeonsUtilities.findGround(m_9236_(), x, this.m_20186_(), z, 25);

        CorruptedFangEntity fang = new CorruptedFangEntity(
                this.m_9236_(), x, groundY, z, this.m_146908_(), warmUp, this.getOwner());

        fang.setCanIgnoreIFrames(false);

        this.m_9236_().m_7967_(fang);
    }
}
