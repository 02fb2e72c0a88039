/*
 * Spawns an ice zone above its owner that hurts overlapping living entities for 10 every 15 update
 * calls, and calls m_146870_ after 150 calls. Because damage is checked before lifetime, passes
 * land at calls 15, 30 and so on up to 150, ten in all. Targets are filtered by identity and by
 * string tags rather than by boss class. The entity itself, its owner and anything tagged
 * "ambush_mob" or "desert_temple_mob" are spared, and damage uses the ice_bouquet source credited
 * to the owner.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.fires;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class IceBouquetEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Credited as the attacker in the damage source and excluded from hits. It is set by the owner
     * constructor or by setOwner.
     */
    private LivingEntity owner;

    /**
     * Grows once per m_8119_ call and is never reset. Reaching LIFE_DURATION leads to the
     * m_146870_ call.
     */
    private int lifeTicks = 0;
    private static final int LIFE_DURATION = 150;

    /**
     * Reset to 0 after each pass, so damage lands HIT_INTERVAL calls apart.
     */
    private int hitTicks = 0;
    private static final int HIT_INTERVAL = 15;

    public IceBouquetEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The owner must be non-null because its coordinates are read. The entity starts at the
     * owner's m_20185_, m_20186_ plus 1 and m_20189_.
     */
    public IceBouquetEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.ICE_BOUQUET.get(), level);
        this.owner = owner;
        this.m_6027_(owner.m_20185_(), owner.m_20186_()+1, owner.m_20189_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag compound) {}

    @Override
    protected void m_7380_(CompoundTag compound) {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "burning" controller has a 5-tick transition, and "flame" plays
        // "animation.ice_bouquet.spawn" once. Both names must match the triggerAnim call in
        // m_8119_.
        AnimationController<IceBouquetEntity> active = new AnimationController<>(this, "burning", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("flame", RawAnimation.begin().then("animation.ice_bouquet.spawn", Animation.LoopType.PLAY_ONCE));
        controllers.add(active);

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;
        hitTicks++;

        if (this.f_19797_ == 1) {
            this.triggerAnim("burning", "flame");
        }

        if (hitTicks >= HIT_INTERVAL) {
            dealDamage();
            hitTicks = 0;
        }

        if (lifeTicks >= LIFE_DURATION) {
            this.m_146870_();
        }
    }

    private void dealDamage() {

        // Skips the pass when the level's f_46443_ flag is set, so the ServerLevel cast below only
        // runs when it is clear.
        if (m_9236_().f_46443_) return;

        double radius = 0.3;

        List<Entity> touching = m_9236_().m_45933_(this, m_20191_().m_82400_(radius));
        for (Entity e : touching) {
            if (e == this) continue;
            if (e == getOwner()) continue;
            // The tag checks go through m_19880_().contains, so an entity carrying either string
            // is never hurt, whatever its class.
            if (e.m_19880_().contains("ambush_mob")) continue;
            if (e.m_19880_().contains("desert_temple_mob")) continue;
            if (e instanceof LivingEntity living) {
                living.m_6469_(DungeonsDamageSources.ice_bouquet((ServerLevel) m_9236_(), getOwner()), 10);
            }
        }
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object entity) {
        return f_19797_;
    }
}
