/*
 * A stationary anomaly entity. On each update it gently pulls living entities within a 32-block
 * box toward itself, emits ambient particles and eases blastAlpha toward a synced blast flag.
 * Every tenth update it spawns an Endermite. An external caller triggers the blast through
 * triggerBlast, which sets the flag, plays the blast animation and deals 50 damage within 14
 * blocks. The update then clears the flag after five more calls. Entities carrying a tag that
 * contains "minecraftdungeons:feast_for_vengeful_heart" are spared from both the pull and the
 * blast. Spawned endermites receive such a tag whenever an owner has been set.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class GravityVoidAnomaly extends Entity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts update calls while the blast flag is set; reset to 0 when the flag is cleared.
     */
    private int blastTicks = 0;
    /**
     * Eased value in the range 0 to 1 that follows the blast flag and is exposed through
     * getBlastAlpha.
     */
    private float blastAlpha = 0;
    private LivingEntity owner;
    /**
     * Synced boolean that holds the blast state; it is registered with false as its default in
     * m_8097_.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_BLAST = SynchedEntityData.<Boolean>m_135353_(GravityVoidAnomaly.class, EntityDataSerializers.f_135035_);

    public GravityVoidAnomaly(EntityType<? extends Entity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        f_19811_ = true;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Keeps the looping idle animation running with a transition argument of 7. The separate
        // attackController holds the triggerable blast.
        controllers.add(new AnimationController(this, "controller", 7, this::predicate));
        AnimationController<GravityVoidAnomaly> controller = new AnimationController(this, "attackController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("blast", RawAnimation.begin().then("animation.gravity_anomaly.blast", Animation.LoopType.PLAY_ONCE));
        controllers.add(controller);
    }

    private PlayState predicate(AnimationState<GravityVoidAnomaly> event) {
        event.getController().setAnimation((RawAnimation.begin().then("animation.gravity_anomaly.loop", Animation.LoopType.LOOP)));
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(SHOULD_BLAST, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        pullInEntities();
        absorbParticles();
        tickBlastAlpha();

        // The f_19797_ counter makes this fire on every tenth value.
        if(f_19797_ % 10 == 0) {
            spawnEndermite();
        }

        // The blast flag stays set for 5 ticks
        if(shouldBlast()) {
            blastTicks++;
            // A blast triggered while the flag is already set does not restart this count.
            if (blastTicks == 5) {
                setShouldBlast(false);
                blastTicks = 0;
            }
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

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setShouldBlast(boolean shouldBlast) {
        f_19804_.m_135381_(SHOULD_BLAST, shouldBlast);
    }

    public boolean shouldBlast() {
        return f_19804_.m_135370_(SHOULD_BLAST);
    }

    public float getBlastAlpha() {
        return blastAlpha;
    }

    public void tickBlastAlpha() {
        // Steps blastAlpha toward 1 while blasting and toward 0 otherwise, passing a step of 0.05.
        // Once the target is reached, the else branch pins the value to exactly 1 or 0.
        if(shouldBlast() && blastAlpha < 1) {
            blastAlpha = Mth.m_14121_(blastAlpha, 1f, 0.05f);
        } else if (!shouldBlast() && blastAlpha > 0) {
            blastAlpha = Mth.m_14121_(blastAlpha, 0f, 0.05f);
        } else {
            blastAlpha = shouldBlast() ? 1f : 0;
        }
    }

    private void pullInEntities() {
        Vec3 center = this.m_20182_();
        double radius = 32.0D;
        AABB area = new AABB(center, center).m_82400_(radius);

        // The tag test is a substring match, so endermite tags with any owner's id appended also
        // match.
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e.m_19880_().stream().noneMatch(tag -> tag.contains("minecraftdungeons:feast_for_vengeful_heart")))) {

            // Because of operator precedence, this reads (owner set and entity allied with it) or
            // entity is the owner.
            if (getOwner() != null && entity.m_7307_(getOwner()) || entity == getOwner()) {
                continue;
            }

            Vec3 pull = center.m_82546_(entity.m_20182_());
            double distance = pull.m_82553_();
            if (distance < 0.001) continue;
            pull = pull.m_82541_();

            // Much weaker than the mine's pull. For example, at 16 blocks the pull is 0.065 × (1 −
            // 16/32) = 0.0325 per update.
            double strength = 0.065 * (1.0 - (distance / radius));
            strength = Math.max(strength, 0.0);

            entity.m_20256_(entity.m_20184_().m_82549_(pull.m_82541_().m_82490_(strength)));
            entity.f_19864_ = true;
        }
    }

    public void triggerBlast() {
        triggerAnim("attackController", "blast");
        setShouldBlast(true);

        // Volume 4; pitch is 0.5 plus a random float from the entity's random source.
        m_5496_(DungeonsSounds.VOID_EXPLOSION.get(), 4.0f, this.f_19796_.m_188501_() + 0.5f);

        double radius = 14.0D;
        AABB zone = new AABB(this.m_20182_(), this.m_20182_()).m_82400_(radius);

        // The filter excludes the owner and tagged entities, and the loop below skips the owner's
        // allies; every remaining entity takes 50 damage.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, zone, e1 -> e1 != getOwner() && e1.m_19880_().stream().noneMatch(tag -> tag.contains("minecraftdungeons:feast_for_vengeful_heart")));

        for (LivingEntity e : targets) {
            if(getOwner() != null && e.m_7307_(getOwner())) continue;
            e.m_6469_(this.m_269291_().m_269425_(), 50f);
        }

        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(DungeonsParticles.PURPLE_FLAME.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 100, 0.0D, 0.0D, 0.0D, 1.0D);
        }
    }
    private void spawnEndermite() {
        Endermite endermite  = new Endermite(EntityType.f_20567_, this.m_9236_());
        endermite.m_20219_(this.m_20182_());
        if(getOwner() != null) {
            // The endermite inherits the owner's current target only when the owner is a Mob that
            // has one.
            if(getOwner() instanceof Mob mob && mob.m_5448_() != null) {
                endermite.m_6710_(mob.m_5448_());
            }
            // Tag keeps the endermite out of this anomaly's pull and blast
            endermite.m_20049_("minecraftdungeons:feast_for_vengeful_heart_" + String.valueOf(getOwner().m_20148_()));
        }
        this.m_9236_().m_7967_(endermite);
    }

    private void absorbParticles() {
        if (this.m_9236_() instanceof ServerLevel level) {
            // Emits 5 particles per update, only on a ServerLevel, with a speed argument of 14.
            level.m_8767_(DungeonsParticles.ABSORBING_PINK_AMBIENT.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.0D, 0.0D, 0.0D, 14.0D);
        }
    }

}
