/*
 * Runs a short-lived spawner entity that holds one prepared mob and puts it into the level partway
 * through its life, counted by lifeTicks in m_8119_. In normal mode the sound and a looping
 * animation start when f_19797_ is 1, a spawn animation fires at 20, the mob is added at 25 and
 * m_146870_ is called from 30 on. Quick mode instead plays one animation, adds the mob at 5 and
 * ends at 10. The boss flag only picks which GeckoLib animations run, and the synced IS_BLUE flag
 * only picks the particle type shown on release.
 */
package net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class EntitySpawner extends Entity implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts m_8119_ calls from construction and starts at 0 on every new instance, including one
     * filled from m_7378_.
     */
    private int lifeTicks = 0;
    private static final int LIFE_DURATION = 30;
    /**
     * Quick-mode length. Half of it, (int)(10 * 0.5f) = 5, is the release point.
     */
    private static final int LIFE_DURATION_QUICK = 10;
    private boolean isBossSpawner = false;
    private boolean isQuickSpawner = false;
    /**
     * Stored in f_19804_ rather than a plain field, with false as the default set in m_8097_.
     * setIsBlue and isBlue go through it.
     */
    private static final EntityDataAccessor<Boolean> IS_BLUE =
            SynchedEntityData.m_135353_(EntitySpawner.class, EntityDataSerializers.f_135035_);
    /**
     * The mob to release. It is not written by m_7380_, so an instance built only from m_7378_
     * holds null here, and the null checks in m_8119_ then skip both the spawn animation and the
     * release.
     */
    private Entity spawnedMob;

    public EntitySpawner(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The boolean here picks boss animations. The quick constructor below takes the same types in
     * swapped order, so argument order decides which flag gets set.
     */
    public EntitySpawner(Level level, Entity summonedMob, boolean isBossSpawner){
        this(DungeonsEntities.ENTITY_SPAWNER.get(), level);
        this.spawnedMob = summonedMob;
        this.isBossSpawner = isBossSpawner;
    }

    public EntitySpawner(Level level, boolean isQuickSpawner, Entity summonedMob){
        this(DungeonsEntities.ENTITY_SPAWNER.get(), level);
        this.spawnedMob = summonedMob;
        this.isQuickSpawner = isQuickSpawner;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(IS_BLUE, false);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // Keys must match those in m_7380_. Neither the held mob nor lifeTicks is among them.
        this.isBossSpawner = compound.m_128471_("isBossSpawner");
        this.setIsBlue(compound.m_128471_("IsBlue"));
        this.isQuickSpawner = compound.m_128471_("IsQuick");
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128379_("isBossSpawner", this.isBossSpawner);
        compound.m_128379_("IsBlue", this.isBlue());
        compound.m_128379_("IsQuick", this.isQuickSpawner);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller named spawning always continues and only plays what triggerAnim requests
        // by name, so every name triggered in m_8119_ must be registered here.
        AnimationController<EntitySpawner> activate = new AnimationController<>(this, "spawning", 1, (state) -> PlayState.CONTINUE)
                .triggerableAnim("mob_loop", RawAnimation.begin().then("animation.entity_spawner.mob_spawner_loop", Animation.LoopType.LOOP))
                .triggerableAnim("boss_loop", RawAnimation.begin().then("animation.entity_spawner.boss_spawner_loop", Animation.LoopType.LOOP))
                .triggerableAnim("spawn_mob", RawAnimation.begin().then("animation.entity_spawner.mob_spawn", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("spawn_boss", RawAnimation.begin().then("animation.entity_spawner.boss_spawn", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("quick_spawn", RawAnimation.begin().then("animation.entity_spawner.quick_spawn", Animation.LoopType.PLAY_ONCE));
        controllers.add(activate);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.lifeTicks ++;

        // Both branches start effects on f_19797_ == 1 but time the rest with lifeTicks. Only the
        // normal branch checks m_20067_ before the sound; the quick branch always plays it.
        if (!this.isQuickSpawner()) {
            if (this.f_19797_ == 1) {
                if (!this.m_20067_())this.m_5496_(DungeonsSounds.AMBUSH_MOB_SPAWNED.get(), 2f, 1f);
                if (this.isBossSpawner) this.triggerAnim("spawning", "boss_loop");
                else this.triggerAnim("spawning", "mob_loop");
            }

            // With no held mob the normal branch only loops its animation and ends at 30.
            if (this.lifeTicks == 20 && this.spawnedMob != null) {
                if (this.isBossSpawner) this.triggerAnim("spawning", "spawn_boss");
                else this.triggerAnim("spawning", "spawn_mob");
            }

            if (this.lifeTicks == 25 && this.spawnedMob != null) {
                this.spawnMob();
            }

            if (this.lifeTicks >= LIFE_DURATION) this.m_146870_();
        } else {
            if (this.f_19797_ == 1) {
                this.m_5496_(DungeonsSounds.AMBUSH_MOB_SPAWNED.get(), 2f, 1f);
                this.triggerAnim("spawning", "quick_spawn");
            }

            if (this.lifeTicks == (int)(LIFE_DURATION_QUICK * 0.5f) && this.spawnedMob != null) {
                this.spawnMob();
            }

            if (this.lifeTicks >= LIFE_DURATION_QUICK) this.m_146870_();
        }

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }

    /**
     * Moves the held mob onto this spawner's position before adding it to the level. Only on a
     * ServerLevel does it send 20 particles of the type chosen by isBlue.
     */
    private void spawnMob(){
        this.spawnedMob.m_20219_(this.m_20182_());
        this.m_9236_().m_7967_(this.spawnedMob);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.isBlue()) serverLevel.m_8767_(DungeonsParticles.RISING_NECROMANCY_BLUE.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.5, 0, 0.5, 2);
            else serverLevel.m_8767_(DungeonsParticles.RISING_CORRUPTION.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.5, 0, 0.5, 2);

        }
    }

    public void setIsBlue(boolean isBlue){
        this.f_19804_.m_135381_(IS_BLUE, isBlue);
    }

    public boolean isBlue(){
        return this.f_19804_.m_135370_(IS_BLUE);
    }

    /**
     * Switching modes after the first m_8119_ call changes branch mid-life. For example, with
     * lifeTicks at 12, turning quick on makes the next call reach 13 >= 10 and call m_146870_
     * without releasing the mob.
     */
    public void setIsQuick(boolean isQuick){
        this.isQuickSpawner = isQuick;
    }

    public boolean isQuickSpawner(){
        return this.isQuickSpawner;
    }

}
