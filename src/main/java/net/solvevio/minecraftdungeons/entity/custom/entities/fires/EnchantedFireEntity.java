/*
 * Spawns a short-lived damage zone above its owner that hurts living entities overlapping its box
 * every 15 update calls, and calls m_146870_ once lifeTicks reaches 140. m_8119_ drives two
 * counters: hitTicks resets after each damage pass while lifeTicks only grows. With 140 and 15
 * that gives nine passes, at calls 15, 30 and so on up to 135. A CorruptedCauldronEntity owner
 * switches each hit to a CORRUPTION effect plus a configurable damage amount, while other owners
 * deal a flat 20. The fire itself, its owner and several boss types are never hit.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.fires;

import java.util.List;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.VengefulHeartEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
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

public class EnchantedFireEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Set by the owner constructor or by setOwner. dealDamage reads it both directly and through
     * getOwner, and passes it as the attacker in the damage source.
     */
    private LivingEntity owner;

    /**
     * Counts m_8119_ calls since spawn. It is compared with LIFE_DURATION and never reset.
     */
    private int lifeTicks = 0;
    private static final int LIFE_DURATION = 140;

    /**
     * Counts calls since the last damage pass. It is reset to 0 right after dealDamage, so hits
     * are HIT_INTERVAL calls apart.
     */
    private int hitTicks = 0;
    private static final int HIT_INTERVAL = 15;

    public EnchantedFireEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The owner must be non-null because its coordinates are read here. The fire is placed at the
     * owner's m_20185_, m_20186_ plus 1 and m_20189_, and f_19811_ is set to true.
     */
    public EnchantedFireEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.ENCHANTED_FIRE.get(), level);
        this.owner = owner;
        this.f_19811_ = true;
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
        // "burning" and "purple_flame" must match the triggerAnim call in m_8119_.
        // HOLD_ON_LAST_FRAME keeps the final frame shown after the animation ends.
        AnimationController<EnchantedFireEntity> active = new AnimationController<>(this, "burning", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("purple_flame", RawAnimation.begin().then("animation.enchanted_fire.fire", Animation.LoopType.HOLD_ON_LAST_FRAME));
        controllers.add(active);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;
        hitTicks++;

        if (this.f_19797_ == 1) {
            this.triggerAnim("burning", "purple_flame");
        }

        // Damage is checked before lifetime, so a pass that falls on the same call as the lifetime
        // limit still runs.
        if (hitTicks >= HIT_INTERVAL) {
            dealDamage();
            hitTicks = 0;
        }

        if (lifeTicks >= LIFE_DURATION) {
            this.m_146870_();
        }
    }

    private void dealDamage() {

        // Returns before any lookup or damage when the level's f_46443_ flag is set, so the
        // ServerLevel casts below only run when it is clear.
        if (m_9236_().f_46443_) return;

        double radius = 0.3;

        // Read once per pass from the common config, and used only when the owner is a
        // CorruptedCauldronEntity.
        float cauldronDamage = DungeonsConfig.COMMON.corruptedCauldronFireDamage.get().floatValue();

        // m_45933_ is given this entity and the box from m_20191_().m_82400_(0.3). Each entity it
        // returns is filtered below.
        List<Entity> touching = m_9236_().m_45933_(this, m_20191_().m_82400_(radius));
        for (Entity e : touching) {
            if (e == this) continue;
            if (e == getOwner()) continue;
            if (e instanceof HeartofEnderEntity) continue;
            if (e instanceof ArchIllagerEntity) continue;
            if (e instanceof VengefulHeartEntity) continue;
            if (e == owner) continue;
            if (e instanceof LivingEntity livingEntity) {
                // For a cauldron owner, the target gets CORRUPTION for 80 with amplifier 0 before
                // taking the configured damage. The continue skips the flat 20 below, so the
                // target is never hit twice in one pass.
                if(owner instanceof CorruptedCauldronEntity){
                    livingEntity.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 80, 0));
                    livingEntity.m_6469_(DungeonsDamageSources.enchanted_fire((ServerLevel) m_9236_(), getOwner()), cauldronDamage);
                    continue;
                }
                livingEntity.m_6469_(DungeonsDamageSources.enchanted_fire((ServerLevel) m_9236_(), getOwner()), 20);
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
