/*
 * A placed mine whose m_8119_ work runs only when m_9236_().f_46443_ is false. On that path it
 * triggers its spawn animation, counts up to a 160-call lifetime, then releases a burst of dust
 * and calls m_146870_. On each call it also queries nearby entities through canTriggerOn, which
 * spares the owner and the owner's allies. Every living match takes 30 damage, is pushed, and
 * starts the explode sequence, which calls m_146870_ after EXPLODE_DURATION more calls. GeckoLib
 * draws the visuals: the controller plays only animations that m_8119_ triggers by name, and
 * onSoundKeyframe plays local sounds only when f_46443_ is set.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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

public class RedstoneMineEntity extends Entity implements GeoEntity {


    /* ---------------- GECKOLIB ---------------- */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate always returns CONTINUE and sets no animation, so this controller plays
        // only what triggerAnim fires by name. "spawn" and "explode" each play once, and their
        // sound keyframes go to onSoundKeyframe.
        AnimationController<RedstoneMineEntity> controller = new AnimationController<>(this, "controller", 0, (state) -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.redstone_mine.spawn", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("explode", RawAnimation.begin().then("animation.redstone_mine.explode", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Counts the calls to m_8119_ that get past the f_46443_ check; the lifetime branch compares
     * it with MINE_LIFETIME.
     */
    private int mineCountdown = 0;
    /**
     * Counts calls after the first trigger and is compared with EXPLODE_DURATION.
     */
    private int postExplode = 0;
    /**
     * Set when any living entity trips the mine and never cleared, so the post-explosion countdown
     * runs on every call from then on.
     */
    private boolean beginExplosionAnimation = false;
    private static final int MINE_LIFETIME = 160;
    private static final int EXPLODE_DURATION = 10;
    /**
     * Set only by the two-argument constructor and stays null with the EntityType constructor;
     * with a null owner, none of canTriggerOn's owner rules match.
     */
    private LivingEntity owner;

    public RedstoneMineEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    public RedstoneMineEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.REDSTONE_MINE.get(), level);
        this.owner = owner;
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when m_9236_().f_46443_ is false; onSoundKeyframe acts only
        // in the opposite case.
        if (m_9236_().f_46443_) return;

        // Fires only on the call where f_19797_ is 1, so the spawn animation is triggered once and
        // not on every call.
        if(f_19797_ == 1) {
            triggerAnim("controller", "spawn");
        }

        // Count down mine lifetime
        mineCountdown++;
        // The equality matches only the 160th counted call; the counter keeps rising after that,
        // so this branch cannot run again.
        if (mineCountdown == MINE_LIFETIME) {
            if (m_9236_() instanceof ServerLevel level) {
                // 27 batches of 3 give 81 dust particles, all with a y offset of 0.08 and speed
                // 1.0, starting 0.1 above the entity.
                for (int i = 0; i < 27; i++) {
                    double vx = 0.0;
                    double vy = 0.08;
                    double vz = 0.0;

                    level.m_8767_(
                            DustParticleOptions.f_123656_,
                            this.m_20185_(),
                            this.m_20186_() + 0.1,
                            this.m_20189_(),
                            3,
                            vx, vy, vz,
                            1.0 // moving speed
                    );
                }
            }
            m_146870_();
        }

        // Detect nearby living entities
        AABB box = this.m_20191_().m_82400_(1.0);
        if(m_9236_() instanceof ServerLevel level) {
            // m_6249_ is given this entity and canTriggerOn as the filter, so the loop below never
            // sees self, the owner or the owner's allies.
            List<Entity> entities = m_9236_().m_6249_(this, box, this::canTriggerOn);

            for (Entity e : entities) {
                if (e instanceof LivingEntity living) {
                    // Knock-back direction opposite facing
                    Vec3 look = living.m_20154_();
                    // The y component of the look vector is zeroed before m_82541_ and the scale
                    // by -1, so the push below is flat apart from its fixed 0.15.
                    Vec3 backward = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(-1);
                    // Passes a damage source from DungeonsDamageSources.redstone_mine and an
                    // amount of 30 to m_6469_, once per matching entity per call.
                    living.m_6469_(DungeonsDamageSources.redstone_mine(level, this), 30);
                    // The horizontal parts are 0.2 times the backward vector; the vertical value
                    // is a fixed 0.15.
                    double strength = 0.2;
                    living.m_5997_(
                            backward.f_82479_ * strength,
                            0.15,
                            backward.f_82481_ * strength
                    );


                    // The burst, sound and explode trigger sit inside the loop, so two entities
                    // caught on the same call produce them twice.
                    level.m_8767_(DustParticleOptions.f_123656_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 0.0, 0.0, 0.0, 2);
                    m_5496_(DungeonsSounds.REDSTONE_MINE_EXPLODE.get(), 3F, 1F);
                    this.stopTriggeredAnimation("controller", "spawn");
                    triggerAnim("controller", "explode");
                    beginExplosionAnimation = true;
                }
            }
        }
        // The triggering call already counts as 1, so m_146870_ is called on the call where
        // postExplode reaches 10.
        if(beginExplosionAnimation) {
            postExplode += 1;
            if(postExplode >= EXPLODE_DURATION) m_146870_();
        }

    }

    // Don't trigger on owner
    private boolean canTriggerOn(Entity entity) {
        // Checks run in order and the first match rejects the entity. Rejected are: the mine
        // itself; any ArchIllagerEntity when the owner is a RedstoneGolemEntity whose m_19880_()
        // contains "minecraftdungeons:arch_illager_single_illager"; for any golem owner, entities
        // tagged "spawned_by_arch_illager" and other golems; the owner itself; and players with
        // m_5833_ true. Anything left passes only if it is a LivingEntity.
        if(entity == this) return false;

        if(owner instanceof RedstoneGolemEntity golem && golem.m_19880_().contains("minecraftdungeons:arch_illager_single_illager") && entity instanceof ArchIllagerEntity) return false;
        if(owner instanceof RedstoneGolemEntity && entity.m_19880_().contains("spawned_by_arch_illager")) return false;
        if(owner instanceof RedstoneGolemEntity && entity instanceof RedstoneGolemEntity) return false;
        if(entity == owner) return false;
        if(entity instanceof Player player && player.m_5833_()) return false;
        return entity instanceof LivingEntity;
    }

    /**
     * Nothing is read or written here, so mineCountdown, the explode state and owner are not kept
     * in the tag.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    /**
     * Registered as the controller's sound keyframe handler. It acts only when f_46443_ is set,
     * maps the three known keys to sounds at this entity's position with 1.25F and 1.0F, and
     * ignores null or unknown keys.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        if (m_9236_().f_46443_) {
            switch (key) {
                case "bomb_spawn" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), SoundSource.BLOCKS, 1.25F, 1.0F,false);
                case "bomb_load" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), SoundSource.BLOCKS, 1.25F, 1.0F,false);
                case "spark" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(), SoundSource.BLOCKS, 1.25F, 1.0F,false);
                default -> {}
            }
        }
    }

    public LivingEntity getOwner() { return owner; }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // All three sounds start together at 2F and 1.5F each time the entity is added, separate
        // from the keyframe sounds.
        m_5496_(DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), 2F, 1.5F);
        m_5496_(DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), 2F, 1.5F);
        m_5496_(DungeonsSounds.ELECTRIC_SPARKS.get(), 2F, 1.5F);
    }
}
