/*
 * Defines a laser that uses the pass-through beam, dealing 4 damage per hit within a 0.75-block
 * radius to each living entity on its 32-block path. A synced boolean flag marks clone beams so
 * clients can read it. The flag is also kept in a local field, which is the value written to saved
 * data. The looping animation starts on the first tick through GeckoLib.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.beams;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HeartLaserEntity extends AbstractDungeonsBeamEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Local copy of the clone flag used when saving; clients read the synced value instead.
     */
    private boolean isCloneBeam = false;

    public HeartLaserEntity(EntityType<? extends Entity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Synced boolean that carries the clone flag to clients; it is registered with a default of
     * false.
     */
    private static final EntityDataAccessor<Boolean> TYPE = SynchedEntityData.m_135353_(HeartLaserEntity.class, EntityDataSerializers.f_135035_);

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TYPE, false);
    }

    public HeartLaserEntity(Level level) {
        this(DungeonsEntities.HEART_LASER.get(), level);
    }

    @Override
    protected float getDamagePerTick() {
        return 4f;
    }

    @Override
    protected DamageSource getBeamDamageSource(ServerLevel level) {
        return DungeonsDamageSources.heartLaser(level, owner);
    }

    @Override
    protected float createHitRadius() {
        return 0.75f;
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "beam", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("fire", RawAnimation.begin()
                        .thenLoop("animation.shadow_laser.loop")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        return f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (f_19797_ == 1) {
            // The tick counter is incremented in the parent tick chain, so this runs on the first
            // tick after spawn.
            triggerAnim("beam", "fire");
        }
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // Only applies the flag when the key exists, so older saves keep the default of false.
        // Going through setCloneBeam keeps the synced value and the field in agreement.
        if (pCompound.m_128441_("IsCloneBeam")) {
            this.setCloneBeam(pCompound.m_128471_("IsCloneBeam"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        // Only the clone flag is written here; the parent's lifetime and hit settings are not
        // saved.
        pCompound.m_128379_("IsCloneBeam", isCloneBeam);
    }

    /**
     * Both the synced value and the local field must be updated: the first feeds isCloneBeam on
     * clients, the second feeds saving.
     */
    public void setCloneBeam(boolean cloneBeam) {
        this.f_19804_.m_135381_(TYPE, cloneBeam);
        this.isCloneBeam = cloneBeam;
    }

    /**
     * Reads the synced value, so the answer is correct on clients even though the local field is
     * only set where setCloneBeam or loading ran.
     */
    public boolean isCloneBeam() {
        return this.f_19804_.m_135370_(TYPE);
    }
}
