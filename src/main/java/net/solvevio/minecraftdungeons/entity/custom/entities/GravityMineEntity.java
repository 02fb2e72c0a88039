/*
 * An entity that pulls nearby living entities toward itself and then bursts. Each update call
 * raises a lifetime counter. Until the counter reaches 160 it pulls entities within a 12-block box
 * toward its position. On the 160th call it launches 2 to 4 gravity orbs upward, damages entities
 * within a 4-block box and removes itself. When an owner is given through the second constructor,
 * the owner and entities that count as its allies are spared from both the pull and the damage,
 * and so are tagged helper mobs when the owner is an ObsidianMonstrosityEntity.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OrbofGravityEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

public class GravityMineEntity extends Entity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts update calls since creation; incremented before the checks, so the pull runs on calls
     * 1 to 159 and the burst fires on call 160.
     */
    private int lifetime = 0;
    private static final int MINE_LIFETIME = 160;
    /**
     * Stays null when the entity is built by the type-and-level constructor, which makes every
     * living entity in range a target.
     */
    private LivingEntity owner;

    public GravityMineEntity(EntityType<? extends Entity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        f_19811_ = true;
    }

    public GravityMineEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.GRAVITY_MINE.get(), level);
        this.owner = owner;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate always continues and sets no animation, so the only animation is the
        // triggered "loop", played once; its sound keyframes are routed to onSoundKeyframe.
        AnimationController<GravityMineEntity> controller = new AnimationController(this, "controller", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("loop", RawAnimation.begin().then("animation.gravity_mine.loop", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(controller);
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifetime++;

        if (lifetime < MINE_LIFETIME) {
            pullInEntities();
        }

        // Once the lifetime runs out, burst into gravity orbs and explode
        if (lifetime >= MINE_LIFETIME) {
            // The orb count comes from the entity's own random source with bounds 2 and 4.
            spewGravityOrbs(f_19796_.m_216339_(2, 4));

            explode();
            // Removal comes after explode, which still reads this entity's position.
            this.m_146870_();
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {

    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {

    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();

        if (key == null) return;
        // Returns unless the level's f_46443_ flag is set; only the three keys below play a sound,
        // and any other key is ignored.
        if (!this.m_9236_().f_46443_) return;

        switch (key) {
            case "bomb_spawn" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), SoundSource.BLOCKS, 1.25f, 1.0f, false);
            case "bomb_load" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), SoundSource.BLOCKS, 1.25f, 1.0f, false);
            case "spark" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(), SoundSource.BLOCKS, 1.25f, 1.0f, false);
        }
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Plays two sounds when the mine enters the world; the second passes 0 as its last
        // argument.
        m_5496_(DungeonsSounds.OBSIDIAN_STAFF_SHOOT.get(), 2, 0.75f);
        m_5496_(DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), 2, 0);
    }

    private void pullInEntities() {
        Vec3 center = this.m_20182_();
        double radius = 12.0D;
        // The box reaches 12 blocks along each axis, so its corners lie farther than 12 blocks
        // away; the strength clamp below gives those entities zero pull.
        AABB area = new AABB(center, center).m_82400_(radius);

        if (getOwner() != null) {
            // Skip the owner, its allies and, for the Obsidian Monstrosity, the mobs spawned for it
            for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, area, e ->
                    e.m_6084_() &&
                            !getOwner().m_7307_(e) &&
                            e != getOwner() &&
                            !(getOwner() instanceof ObsidianMonstrosityEntity && e.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")))) {

                // Vector from the entity to the mine. Distances under 0.001 are skipped because a
                // near-zero vector cannot be normalized to a direction.
                Vec3 pull = center.m_82546_(entity.m_20182_());
                double distance = pull.m_82553_();
                if (distance < 0.001) continue;
                pull = pull.m_82541_();

                // Pull falls off linearly with distance. For example, at 3 blocks the pull is 0.5
                // × (1 − 3/12) = 0.375, added to the entity's velocity. At 12 blocks or more it is
                // 0.
                double strength = 0.5 * (1.0 - (distance / radius));
                strength = Math.max(strength, 0.0);

                entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(strength)));
                // Set after the velocity change, so every pulled entity gets this flag.
                entity.f_19864_ = true;
            }
        }
        else {
            // Without an owner, the only filter is the m_6084_ check, so every qualifying living
            // entity is pulled.
            for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
                Vec3 pull = center.m_82546_(entity.m_20182_());
                double distance = pull.m_82553_();
                if (distance < 0.001) continue;
                pull = pull.m_82541_();

                double strength = 0.5 * (1.0 - (distance / radius));
                strength = Math.max(strength, 0.0);

                entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(strength)));
                entity.f_19864_ = true;
            }
        }
    }

    private void explode() {
        double radius = 4.0D;
        List<LivingEntity> targets;

        // The owner branch uses the same exemptions as the pull. The ownerless branch applies no
        // filter, so every living entity in the 4-block box takes 10 damage.
        if (getOwner() != null) {
            targets = this.m_9236_().m_6443_(LivingEntity.class, new AABB(this.m_20182_(), this.m_20182_()).m_82400_(radius),
                    e -> e != getOwner() && !getOwner().m_7307_(e) && !(getOwner() instanceof ObsidianMonstrosityEntity && e.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")));
        } else {
            targets = this.m_9236_().m_45976_(LivingEntity.class, new AABB(this.m_20182_(), this.m_20182_()).m_82400_(radius));
        }

        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), 10f);
        }

        if (this.m_9236_() instanceof ServerLevel level) {
            // Particles are emitted only on a ServerLevel: 100 at the centre with speed 1.0.
            level.m_8767_(ParticleTypes.f_123789_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 100, 0.0D, 0.0D, 0.0D, 1.0D);
        }

        m_5496_(DungeonsSounds.OBSIDIAN_STAFF_SHOOT.get(), 2, 0.75f);
        m_5496_(SoundEvents.f_11913_, 2, 0.75f);
    }

    private void spewGravityOrbs(int count) {
        for(int i = 1; i <= count; i++) {
            OrbofGravityEntity gravityOrb;
            if(getOwner() != null) {
                gravityOrb = new OrbofGravityEntity(this.m_9236_(), getOwner());
            } else {
                gravityOrb = new OrbofGravityEntity(this.m_9236_(), null);
            }
            // A new RandomSource is created for each orb instead of using the entity's own.
            RandomSource random = RandomSource.m_216327_();
            // The horizontal parts lie within ±0.35 against a vertical part of 2, so after
            // normalizing each orb heads mostly upward. For example, (0.35, 2, 0) has length ≈
            // 2.03 and becomes about (0.17, 0.985, 0).
            Vec3 randomDir = new Vec3(
                    (random.m_188500_() - 0.5D) * 0.7D,
                    2.0D,
                    (random.m_188500_() - 0.5D) * 0.7D
            ).m_82541_();

            gravityOrb.m_20219_(this.m_20182_());
            // Launches the orb along that direction with speed 1.0 and no spread.
            gravityOrb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1.0f, 0.0f);
            if(getOwner() != null) {
                // The owner is passed both to the constructor and through m_5602_; ownerless orbs
                // get neither.
                gravityOrb.m_5602_(this.getOwner());
            }
            this.m_9236_().m_7967_(gravityOrb);
        }
    }

}
