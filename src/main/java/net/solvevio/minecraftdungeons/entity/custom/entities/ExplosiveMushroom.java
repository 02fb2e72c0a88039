/*
 * A timed animated entity that plays its spawn animation, then after LIFETIME updates bursts. The
 * burst damages living entities nearby, sends out particles, lays a 13-flame FireEntity pattern
 * around itself, launches one PoisonGlob mostly upward at a random tilt, plays three sounds and
 * removes the mushroom. An owner must be set through setOwner: it is credited for the damage, the
 * flames and the glob, and a mushroom without one removes itself. Nothing is written to or read
 * from the tag, the owner included.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.FireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.PoisonGlob;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class ExplosiveMushroom extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private LivingEntity owner;

    private int lifeTicks = 0;

    /**
     * The burst comes on the 65th update, counted by lifeTicks.
     */
    private static final int LIFETIME = 65;

    public ExplosiveMushroom(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }
    public ExplosiveMushroom(Level level) {
        this(DungeonsEntities.EXPLOSIVE_MUSHROOM.get(), level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {

    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {

    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        AnimationController<ExplosiveMushroom> spawn = new AnimationController<>(this, "mainController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.explosive_mushroom.spawn", Animation.LoopType.HOLD_ON_LAST_FRAME));

        controllers.add(spawn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ == 1) this.triggerAnim("mainController", "spawn");

        // With no owner the mushroom is removed unless m_5776_ is true, and this is also the case
        // after a reload. The rest of the update still runs, but burst returns at once without an
        // owner.
        if (this.getOwner() == null && !m_9236_().m_5776_()) this.m_146870_();

        lifeTicks++;

        // Because the test is >=, burst is tried on every update from the 65th on; with an owner
        // it removes the entity at its end.
        if (lifeTicks >= LIFETIME) {
            burst();
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * The argument is ignored; the result is this entity's own f_19797_ counter widened to double.
     */
    public double getTick(Object entity) {
        return this.f_19797_;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    private void burst() {
        if (this.getOwner() == null) return;

        // Targets are living entities that pass m_6084_ within the bounding box grown by 5. The
        // only ones left out are mushroom cows, and only under the rule below.
        List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(5), LivingEntity::m_6084_);

        for (LivingEntity e : targets) {
            // Mushroom cows are spared only when the owner is a MooshroomMonstrosityEntity; under
            // any other owner they take the 20 damage too.
            if (this.getOwner() instanceof MooshroomMonstrosityEntity) {
                if (e instanceof MushroomCow) continue;
            }
            e.m_6469_(this.m_269291_().m_269036_(this, this.getOwner()), 20);
        }

        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 20, 5.0D, 5.0D, 5.0D, 0.0D);
        }

        // The flames sit at these offsets: five along the first axis (-2 to 2), four along the
        // third (±1, ±2, skipping the centre already used) and four corners (±1, ±1). That makes
        // thirteen flames, no two in the same place.
        for (int i = -2; i <= 2; i++) {

            FireEntity flame = new FireEntity(m_9236_(), this.getOwner());
            flame.m_6027_(this.m_20185_() + i, this.m_20186_(), this.m_20189_());
            flame.setOwner(this.getOwner());
            m_9236_().m_7967_(flame);
        }

        for (int i = -2; i <= 2; i++) {
            if (i == 0) continue;
            FireEntity flame = new FireEntity(m_9236_(), this.getOwner());
            flame.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_() + i);
            flame.setOwner(this.getOwner());
            m_9236_().m_7967_(flame);
        }

        for (int i = -1; i <= 1; i++) {
            if (i == 0) continue;
            FireEntity flame = new FireEntity(m_9236_(), this.getOwner());
            flame.m_6027_(this.m_20185_() + 1, this.m_20186_(), this.m_20189_() + i);
            flame.setOwner(this.getOwner());
            m_9236_().m_7967_(flame);
        }

        for (int i = -1; i <= 1; i++) {
            if (i == 0) continue;
            FireEntity flame = new FireEntity(m_9236_(), this.getOwner());
            flame.m_6027_(this.m_20185_() - 1, this.m_20186_(), this.m_20189_() + i);
            flame.setOwner(this.getOwner());
            m_9236_().m_7967_(flame);
        }

        // The vertical part is fixed at 2.2, while each sideways part is (random - 0.5) * 1.5. For
        // example, random values of 1.0 and 0.5 give (0.75, 2.2, 0), a tilt of about 19 degrees
        // from vertical.
        double horizontalPower = 1.5;

        Vec3 direction = new Vec3(
                (this.f_19796_.m_188500_() - 0.5) * horizontalPower,
                2.2,
                (this.f_19796_.m_188500_() - 0.5) * horizontalPower
        ).m_82541_();

        PoisonGlob glob = new PoisonGlob(this.m_9236_(), this.getOwner());
        glob.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.0f, 1.0f);

        glob.m_20219_(this.m_20182_());
        glob.m_5602_(this.getOwner());

        m_9236_().m_7967_(glob);

        this.m_5496_(DungeonsSounds.MUSHROOM_ROCKET_FLAME.get(), 2.0F, 1.0F);

        this.m_5496_(SoundEvents.f_11874_, 2.0F, 0.8F + this.f_19796_.m_188501_() * 0.4F);

        this.m_5496_(SoundEvents.f_11913_, 2.0F, 0.7F + this.f_19796_.m_188501_() * 0.6F);

        // Removal comes last, so every spawned entity and sound above uses the mushroom's final
        // position and level.
        this.m_146870_();
    }

}
