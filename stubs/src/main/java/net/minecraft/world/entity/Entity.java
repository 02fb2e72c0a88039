// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private Level level;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19811_;
    public boolean f_19812_;
    public boolean f_19794_;
    public int f_19802_;
    public float f_19789_;
    public double f_19790_, f_19791_, f_19792_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    public boolean f_19862_;
    public boolean f_185931_;
    public boolean f_19864_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private AABB bb;
    private UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private boolean onGround, noGravity, invulnerable, silent, invisible, customNameVisible;
    private int remainingFireTicks, ticksFrozen;
    private float maxUpStep = 0.6F;
    private CompoundTag persistentData;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.dimensions = this.m_6972_(Pose.STANDING);
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /** Host: as the game loads an entity from a tag (a summon with data): its Motion and Tags, Forge's ForgeData as its persistent data, then the entity's own data. */
    public void load(CompoundTag tag) {
        // Only Motion, Tags and ForgeData are read here. Minecraft's load also reads position,
        // rotation, fire, air and the flags, and it sets any Motion component larger than 10 in
        // size to 0.
        if (tag.m_128441_("Motion")) {
            net.minecraft.nbt.ListTag motion = tag.m_128437_("Motion", net.minecraft.nbt.Tag.TAG_DOUBLE);
            this.m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        }
        if (tag.m_128441_("Tags")) {
            net.minecraft.nbt.ListTag names = tag.m_128437_("Tags", net.minecraft.nbt.Tag.TAG_STRING);
            this.tags.clear();
            for (int i = 0; i < names.size(); i++) this.tags.add(names.m_128778_(i));
        }
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData");
        }
        this.m_7378_(tag);
    }

    public void m_8119_() {
        this.f_19854_ = this.f_19790_ = this.m_20185_();
        this.f_19855_ = this.f_19791_ = this.m_20186_();
        this.f_19856_ = this.f_19792_ = this.m_20189_();
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19797_++;
        BlockPos feet = this.m_20183_();
        net.minecraft.world.level.block.state.BlockState inside = this.level.m_8055_(feet);
        // Only the block at the feet gets m_7892_, and only once a tick. Minecraft calls it during
        // movement for each block the box overlaps.
        inside.m_60734_().m_7892_(inside, this.level, feet, this);
        if (this.m_20186_() < this.level.m_141937_() - 64) {
            this.m_146870_();
        }
        if (this.remainingFireTicks > 0) {
            if (!this.m_5825_() && this.remainingFireTicks % 20 == 0) {
                this.m_6469_(this.m_269291_().m_269549_(), 1.0F);
            }
            // Goes down by one a tick even for a fire-immune entity. Minecraft takes four a tick
            // off a fire-immune entity, down to zero.
            this.remainingFireTicks--;
        }
    }

    public void onAddedToWorld() {
    }

    /**
     * Moves by the given offset. Sideways, the collision shapes of blocks in the way stop it short
     * (f_19862_ is set and its motion along that axis ends); on the ground it walks over those no
     * higher than its step height. A solid block under the feet stops a fall, and one above the head
     * stops a rise (its upward motion ends).
     */
    public void m_6478_(MoverType type, Vec3 move) {
        double dx = move.f_82479_, dz = move.f_82481_, dy = move.f_82480_;
        if (!this.f_19794_ && dy > 0.0D) {
            for (AABB roof : this.wallsIn(this.bb.m_82386_(0.0D, dy, 0.0D), 0.0D)) {
                dy = Math.min(dy, roof.f_82289_ - this.bb.f_82292_);
            }
            if (dy != move.f_82480_) {
                this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0D, this.deltaMovement.f_82481_);
            }
        }
        double y = this.m_20186_() + dy;
        this.f_19862_ = false;
        if (!this.f_19794_ && (dx != 0.0D || dz != 0.0D)) {
            // Walls no higher than the step are left out, but y is not raised onto them. Minecraft
            // lifts the entity onto the step.
            double x0 = dx, z0 = dz, climb = this.onGround ? this.maxUpStep : 0.0D;
            for (AABB wall : this.wallsIn(this.bb.m_82386_(dx, 0.0D, 0.0D), climb)) {
                dx = x0 > 0.0D ? Math.min(dx, wall.f_82288_ - this.bb.f_82291_) : Math.max(dx, wall.f_82291_ - this.bb.f_82288_);
            }
            for (AABB wall : this.wallsIn(this.bb.m_82386_(dx, 0.0D, dz), climb)) {
                dz = z0 > 0.0D ? Math.min(dz, wall.f_82290_ - this.bb.f_82293_) : Math.max(dz, wall.f_82293_ - this.bb.f_82290_);
            }
            this.f_19862_ = dx != x0 || dz != z0;
            this.deltaMovement = new Vec3(dx != x0 ? 0.0D : this.deltaMovement.f_82479_, this.deltaMovement.f_82480_, dz != z0 ? 0.0D : this.deltaMovement.f_82481_);
        }
        double x = this.m_20185_() + dx, z = this.m_20189_() + dz;
        this.onGround = false;
        if (!this.f_19794_ && move.f_82480_ <= 0.0D) {
            BlockPos below = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y - 1.0E-4D), Mth.m_14107_(z));
            // Any non-air block counts as floor topped at the block's top, whatever its collision
            // shape. Landing clears f_19789_ without calling m_142535_, which Minecraft calls
            // first, through the block landed on.
            if (!this.level.m_8055_(below).m_60795_()) {
                y = below.m_123342_() + 1;
                this.onGround = true;
                this.f_19789_ = 0.0F;
                this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0D, this.deltaMovement.f_82481_);
            }
        }
        if (!this.onGround && move.f_82480_ < 0.0D) {
            this.f_19789_ -= (float) move.f_82480_;
        }
        this.m_6034_(x, y, z);
    }

    // The collision boxes of blocks reaching into the box higher than climb above the feet, leaving out those the entity already overlaps.
    private List<AABB> wallsIn(AABB box, double climb) {
        List<AABB> found = new ArrayList<>();
        for (int bx = Mth.m_14107_(box.f_82288_); bx <= Mth.m_14107_(box.f_82291_); bx++) {
            for (int by = Mth.m_14107_(box.f_82289_); by <= Mth.m_14107_(box.f_82292_); by++) {
                for (int bz = Mth.m_14107_(box.f_82290_); bz <= Mth.m_14107_(box.f_82293_); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    net.minecraft.world.level.block.state.BlockState state = this.level.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    for (AABB part : state.m_60812_(this.level, pos).m_83299_()) {
                        AABB wall = part.m_82386_(bx, by, bz);
                        if (wall.m_82381_(box) && !wall.m_82381_(this.bb) && wall.f_82292_ > this.bb.f_82289_ + climb) found.add(wall);
                    }
                }
            }
        }
        return found;
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // True for any damage the entity is not invulnerable to. Minecraft's Entity returns false
        // here either way.
        return !this.m_6673_(source);
    }

    public boolean m_6673_(DamageSource source) {
        // A creative player's damage gets no exception here, unlike Minecraft.
        return this.m_213877_() || this.invulnerable && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_286979_);
    }

    public void m_6074_() {
        this.m_142687_(RemovalReason.KILLED);
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
            // Logs instead of telling the level, and releases no riders or vehicle as Minecraft
            // does.
            standin.Log.info("entity removed: " + this + " (" + reason + ")");
        }
    }

    /** Host: the type's id and the entity's number, as the console lists them. */
    @Override
    public String toString() {
        Object key = EntityType.m_20613_(this.type);
        return (key != null ? key : this.getClass().getSimpleName()) + " #" + this.id;
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public Level m_9236_() {
        return this.level;
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    /** Host: the entity now belongs to that level (a change of dimension). */
    public void setLevel(Level level) {
        this.level = level;
    }

    /** Host: a respawned player keeps its player's UUID. */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    public double m_20185_() {
        return this.position.f_82479_;
    }

    public double m_20186_() {
        return this.position.f_82480_;
    }

    public double m_20189_() {
        return this.position.f_82481_;
    }

    public int m_146903_() {
        return Mth.m_14107_(this.m_20185_());
    }

    public int m_146904_() {
        return Mth.m_14107_(this.m_20186_());
    }

    public int m_146907_() {
        return Mth.m_14107_(this.m_20189_());
    }

    public float m_20192_() {
        return this.dimensions.f_20378_ * 0.85F;
    }

    public double m_20188_() {
        return this.m_20186_() + this.m_20192_();
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public BlockPos m_20183_() {
        return new BlockPos(this.m_146903_(), this.m_146904_(), this.m_146907_());
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        float w = this.dimensions.f_20377_ / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + this.dimensions.f_20378_, z + w);
    }

    public void m_20219_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_146884_(Vec3 pos) {
        this.m_20219_(pos);
    }

    public void m_6027_(double x, double y, double z) {
        this.m_6034_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6027_(x, y, z);
        this.m_19915_(yRot, xRot);
    }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        this.m_6027_(x, y, z);
    }

    public void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        // Takes any value here. Minecraft ignores a rotation that isn't finite.
        this.yRot = yRot;
    }

    public float m_6080_() {
        return 0.0F;
    }

    public float m_274421_() {
        return this.maxUpStep;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    /** The look direction at {@code partialTick} between the previous and current rotation. */
    public Vec3 m_20252_(float partialTick) {
        float pitch = Mth.m_14179_(partialTick, this.f_19860_, this.xRot) * ((float) Math.PI / 180F);
        float yaw = -Mth.m_14179_(partialTick, this.f_19859_, this.yRot) * ((float) Math.PI / 180F);
        float cos = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * cos, -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * cos);
    }

    public Vec3 m_20154_() {
        float pitch = this.xRot * ((float) Math.PI / 180F), yaw = -this.yRot * ((float) Math.PI / 180F);
        float cos = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * cos, -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * cos);
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        this.m_20256_(this.deltaMovement.m_82520_(x, y, z));
        this.f_19812_ = true;
    }

    public void m_7334_(Entity other) {
        double dx = other.m_20185_() - this.m_20185_(), dz = other.m_20189_() - this.m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        // Neither side's f_19794_ nor riding is checked here, though Minecraft checks both before
        // pushing.
        if (d >= 0.01D) {
            d = Math.sqrt(d);
            dx = dx / d * Math.min(1.0D, 1.0D / d) * 0.05D;
            dz = dz / d * Math.min(1.0D, 1.0D / d) * 0.05D;
            if (this.m_6094_()) {
                this.m_5997_(-dx, 0.0D, -dz);
            }
            if (other.m_6094_()) {
                other.m_5997_(dx, 0.0D, dz);
            }
        }
    }

    public AABB m_20191_() {
        return this.bb;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return this.type.m_20680_();
    }

    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return this.m_20238_(other.m_20182_());
    }

    public double m_20238_(Vec3 pos) {
        return this.position.m_82557_(pos);
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public boolean m_20069_() {
        return false;
    }

    public boolean m_20077_() {
        return false;
    }

    public boolean m_5830_() {
        return false;
    }

    public Set<String> m_19880_() {
        return this.tags;
    }

    public boolean m_20049_(String tag) {
        // No cap here. Minecraft refuses a new tag once the entity holds 1024.
        return this.tags.add(tag);
    }

    public void m_20254_(int seconds) {
        this.remainingFireTicks = Math.max(this.remainingFireTicks, seconds * 20);
    }

    public boolean m_6060_() {
        // Counts a fire-immune entity too. Minecraft reports a fire-immune entity as never
        // burning.
        return this.remainingFireTicks > 0;
    }

    public boolean m_5825_() {
        return this.type.m_20672_();
    }

    public int m_146888_() {
        return this.ticksFrozen;
    }

    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20147_() {
        return this.invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_20067_() {
        return this.silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6144_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7337_(Entity other) {
        return other.m_5829_() && this.vehicle != other && other.vehicle != this;
    }

    public boolean m_20329_(Entity vehicle) {
        // Always succeeds and only records the vehicle. Minecraft checks whether the ride is
        // allowed and adds the entity to the vehicle's passengers.
        this.vehicle = vehicle;
        return true;
    }

    public boolean m_6128_() {
        return false;
    }

    public boolean m_6072_() {
        return true;
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public boolean isMultipartEntity() {
        return false;
    }

    @Nullable
    public PartEntity<?>[] getParts() {
        return null;
    }

    public boolean isPushedByFluid(FluidType type) {
        return true;
    }

    protected MovementEmission m_142319_() {
        return MovementEmission.ALL;
    }

    public boolean m_7307_(Entity other) {
        return this.m_5647_() != null && this.m_5647_() == other.m_5647_();
    }

    public net.minecraft.world.scores.Team m_5647_() {
        return this.level.m_6188_().m_83500_(this.m_6302_());
    }

    public String m_6302_() {
        return this.uuid.toString();
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_216990_(SoundEvent sound) {
        this.m_5496_(sound, 1.0F, 1.0F);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!this.silent) {
            // Logs instead of playing the sound in the level.
            standin.Log.info("sound " + sound + " from " + EntityType.m_20613_(this.type) + " #" + this.id + " volume " + volume + " pitch " + pitch);
        }
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_6457_(ServerPlayer player) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    public enum RemovalReason {
        /**
         * Only two reasons here. Minecraft also has reasons for unloading and for changing
         * dimension.
         */
        KILLED, DISCARDED
    }

    public enum MovementEmission {
        NONE, SOUNDS, EVENTS, ALL
    }
}
