/*
 * Ground effect with a spawn, loop and disappear lifecycle and an ambient loop sound. When added
 * to a level, the entity plays a spawn sound and triggers spawn-then-loop. If the saved HasSpawned
 * flag is already set, it stops that spawn animation at once. Once another class calls
 * setShouldDespawn(true), each update counts up: the first counted update swaps to the disappear
 * clip, and the twentieth despawns the entity. hasSpawned and shouldDespawn are persisted;
 * despawnTicks is not, so a pool reloaded mid-fade replays disappear from the start.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class VoidPoolEntity extends Entity implements GeoEntity, LoopingSoundEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private boolean hasSpawned = false;
    private boolean shouldDespawn = false;
    private int despawnTicks = 0;

    public VoidPoolEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override protected void m_8097_() { } // No synched data needed
    /**
     * Key names must match the ones written below; shouldDespawn is stored under
     * "ShouldDisappear". A missing key reads as false.
     */
    @Override protected void m_7378_(CompoundTag pCompound) { // NBT needed
        this.hasSpawned = pCompound.m_128471_("HasSpawned");
        this.shouldDespawn = pCompound.m_128471_("ShouldDisappear");
    }
    @Override protected void m_7380_(CompoundTag pCompound) { // NBT needed
        pCompound.m_128379_("HasSpawned", hasSpawned);
        pCompound.m_128379_("ShouldDisappear", shouldDespawn);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        AnimationController<VoidPoolEntity> spawn = new AnimationController<>(this, "mainController", 1,
                s -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin()
                        .thenPlay("animation.void_pool.spawn")
                        .thenLoop("animation.void_pool.loop"))
                .triggerableAnim("disappear", RawAnimation.begin()
                        .thenPlay("animation.void_pool.disappear"));
        controllers.add(spawn);

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The flag flips only on the update where f_19797_ equals 5. It is saved so that a
        // reloaded pool does not show the spawn clip again.
        if (this.f_19797_ == 5 && !this.hasSpawned) {
            this.hasSpawned = true;
        }
        if (shouldDespawn()) {
            despawnTicks++;
            // Acting only when the count is exactly 1 keeps the disappear clip from being
            // retriggered on every later update.
            if (despawnTicks == 1) {
                this.stopTriggeredAnimation("mainController", "spawn");
                this.stopTriggeredAnimation("mainController", "spawn");
                this.triggerAnim("mainController", "disappear");
            }
            // Example: despawnTicks goes 1, 2, …, 20, so the entity is despawned on the twentieth
            // update after despawning began, giving the disappear clip that long to play.
            if (despawnTicks >= 20) {
                this.m_146870_();
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override public double getTick(Object entity) {return this.f_19797_;}

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The spawn sound plays on every add to a level, including a reload, at volume 5.
        this.m_5496_(DungeonsSounds.VOID_POOL_SPAWN.get(), 5.0f, 1.0f);
        this.triggerAnim("mainController", "spawn");
        // A saved pool still triggers spawn first but stops it immediately, so only the loop state
        // should show.
        if (hasSpawned) this.stopTriggeredAnimation("mainController", "spawn");
    }

    /**
     * Setting false pauses the countdown without clearing despawnTicks. If it is set true again
     * later, counting resumes, and the disappear clip is not retriggered once the count is already
     * past 1.
     */
    public void setShouldDespawn(boolean shouldDespawn) { this.shouldDespawn = shouldDespawn; }
    public boolean shouldDespawn() { return this.shouldDespawn; }

    @Override
    public SoundEvent getLoopingSound() {
        return DungeonsSounds.VOID_POOL_LOOP.get();
    }

    @Override
    public float getLoopingSoundVolume() {
        // Fixed volume handed to the looping-sound handling declared by LoopingSoundEntity.
        return 4.0f;
    }
}
