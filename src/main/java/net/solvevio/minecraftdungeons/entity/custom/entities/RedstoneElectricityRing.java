/*
 * Spreads RedstoneElectricity strikes outward in growing circles. For the first 30 m_8119_ calls
 * it places strikes at even angles around a circle whose radius grows by one each call. Each
 * strike is dropped to the height that DungeonsUtilities.findGround reports. After that it stops
 * spawning and waits for its lifetime counter to run out before discarding itself. Every spawned
 * strike gets this entity's yaw, a warmup of 4, the owner returned by getOwner, and i-frame bypass
 * turned off.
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

public class RedstoneElectricityRing extends Entity {

    /**
     * Counts down by one per call from 200 and is restored from NBT. The entity is discarded when
     * the count reaches 0.
     */
    private int lifetime = 200;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /**
     * Current circle radius in blocks. A value of 0 means spawning has finished.
     */
    private int ring = 1;
    private int electricityCount = 0;
    private boolean canIgnoreIFrames = false;

    public RedstoneElectricityRing(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public RedstoneElectricityRing(Level pLevel, double x, double y, double z, int electricityCount, LivingEntity owner) {
        this(DungeonsEntities.REDSTONE_ELECTRICITY_RING.get(), pLevel);
        this.owner = owner;
        this.electricityCount = electricityCount;
        this.f_19811_ = true;
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        this.lifetime = pCompound.m_128451_("Lifetime");
        this.electricityCount = pCompound.m_128451_("ElectricityCount");
        if (pCompound.m_128403_("OwnerUUID")) {
            this.ownerUUID = pCompound.m_128342_("OwnerUUID");
        }
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Lifetime", this.lifetime);
        pCompound.m_128405_("ElectricityCount", this.electricityCount);
        if (this.ownerUUID != null) {
            pCompound.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    private void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    private LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.lifetime--;

        // Grow the ring by one block per tick up to radius 30, then stop spawning
        if (this.ring > 0) {
            for (int j = 0; j <= this.electricityCount; ++j) {
                this.spawnElectricCircle(j, this.electricityCount, this.ring, 4);
            }
            // Example: ring takes the values 1 through 30. After the 30th circle it becomes 31,
            // which resets it to 0, so each radius from 1 to 30 gets exactly one circle.
            this.ring++;
            if (this.ring > 30) {
                this.ring = 0;
            }
        }
        // Lifetime runs separately from the ring. With the default of 200, the entity spends 170
        // calls without spawning after its last circle and is discarded on the 200th call.
        if (lifetime <= 0) {
            this.m_146870_();
        }
    }

    private void spawnElectricCircle(int index, int count, double radius, int warmUp) {
        // Spaces strikes evenly by angle. With count 8, index 2 sits at 2π/8 × 2 = π/2, so cos is
        // 0 and sin is 1, which places it straight along +z from the center.
        double angle = (2.0 * Math.PI / (double) count) * index;
        Vec3 center = this.m_20182_();
        double x = center.f_82479_ + Math.cos(angle) * radius;
        double z = center.f_82481_ + Math.sin(angle) * radius;
        // Each strike's Y comes from findGround, searching from this entity's own height, so the
        // strikes follow the terrain rather than sharing the ring's Y.
        double groundY = DungeonsUtilities.findGround(this.m_9236_(), x, this.m_20186_(), z, 25);
        // getOwner is called for each strike, so an owner resolved from its UUID partway through
        // is passed to every later strike.
        RedstoneElectricity electricity = new RedstoneElectricity(this.m_9236_(), x, groundY, z, this.m_146908_(), warmUp, this.getOwner());
        electricity.setCanIgnoreIFrames(false);
        this.m_9236_().m_7967_(electricity);
    }
}
