/*
 * A thrown fungus that falls under its own simple gravity and bursts when m_20096_ reports true or
 * when it hits an entity. It bursts at most once per instance, and only in a ServerLevel. A burst
 * spreads 21 particles, deals 15 damage to nearby living entities, spawns a lingering cloud when
 * spawnsPoisonCloud is set, and plays BLAST_FUNGUS_BURST. The next m_8119_ call sees bursted and
 * calls m_146870_. spawnsPoisonCloud is true by default and must be changed before the burst for
 * the change to matter.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.DungeonsAreaEffectCloud;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class BlastFungusEntity extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Set once at the start of a burst; it blocks a second burst and makes later ticks call
     * m_146870_.
     */
    private boolean bursted = false;
    /**
     * Read only in m_8119_; while it is false, the fall and hit checks run each tick.
     */
    private boolean hasLanded = false;
    /**
     * Read by burst to decide on the cloud.
     */
    private boolean spawnsPoisonCloud = true;

    public BlastFungusEntity(EntityType<? extends BlastFungusEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Uses the BLAST_FUNGUS type, then passes the owner to m_5602_.
     */
    public BlastFungusEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.BLAST_FUNGUS.get(), level);
        this.m_5602_(owner);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // One controller named loop, with 7 as its transition time.
        controllerRegistrar.add(new AnimationController<BlastFungusEntity>(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<BlastFungusEntity> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.blast_fungus.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Si on a déjà declenché l'explosion
        if (bursted) {
            // Runs on the tick after a burst; the rest of this tick still runs, but any second
            // call to burst returns early.
            this.m_146870_();
        }

        if (!hasLanded) {
            // m_20096_ being true triggers the burst; otherwise the fungus keeps falling.
            if (this.m_20096_()) {
                burst();
            } else {
                // Simule une gravité simple
                Vec3 motion = this.m_20184_();
                // Takes 0.05 off vertical motion each tick before moving, so from rest, with
                // nothing else changing motion, vertical speed is -0.5 after ten ticks.
                this.m_20256_(motion.m_82520_(0, -0.05, 0));
                // Moves by the updated motion using MoverType.SELF.
                this.m_6478_(MoverType.SELF, this.m_20184_());
                // A mob or block on the way is hit, as thrown projectiles are.
                HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
                // m_6532_ runs only for a non-MISS hit whose Forge impact event is not cancelled,
                // that is, when onProjectileImpact returns false.
                if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) this.m_6532_(hit);
            }
        }
    }

    private void burst() {
        // Outside a ServerLevel nothing happens and bursted stays false, so a later tick may try
        // again.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        if (bursted) return;
        // Set before any work is done, so damage or cloud code that reached burst again would find
        // it already true.
        bursted = true;

        // Génère les particules
        double radius = 4.0;
        // The zone reaches 4 out on x and z but only half that, 2, on y, giving an 8 by 4 by 8 box
        // centred on the entity.
        AABB particleZone = new AABB(this.m_20185_() - radius, this.m_20186_() - radius / 2.0D, this.m_20189_() - radius, this.m_20185_() + radius, this.m_20186_() + radius / 2.0D, this.m_20189_() + radius);
        // i runs from 0 through 20 inclusive, giving 21 particles.
        for (int i = 0; i <= 20; i++) {
            // Each axis takes its own draw from f_19796_ together with that axis's zone bounds.
            double x = Mth.m_14139_(this.f_19796_.m_188500_(), particleZone.f_82288_, particleZone.f_82291_);
            double y = Mth.m_14139_(this.f_19796_.m_188500_(), particleZone.f_82289_, particleZone.f_82292_);
            double z = Mth.m_14139_(this.f_19796_.m_188500_(), particleZone.f_82290_, particleZone.f_82293_);
            // Sends one f_123784_ particle per call, at the drawn position.
            level.m_8767_(ParticleTypes.f_123784_, x, y, z, 1, 0.3, 0.3, 0.3, 0.3F);
        }

        // Inflige des dégâts à la zone
        List<LivingEntity> nearMobs = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(4), mob -> {return mob != this.m_19749_();});
        // nearMobs holds the living entities in the m_20191_ box grown by 4, leaving out the
        // m_19749_ entity.
        for (LivingEntity e : nearMobs) {
            // Mushroom cows are spared only when the m_19749_ entity is a
            // MooshroomMonstrosityEntity; every other entity takes 15 from the blast_fungus
            // source.
            if (!(e instanceof MushroomCow && this.m_19749_() instanceof MooshroomMonstrosityEntity)) {
                e.m_6469_(DungeonsDamageSources.blast_fungus(level, this.m_19749_()), 15.0F);
            }
            // f_19802_ is set to zero for every entity in the list, including spared ones.
            e.f_19802_ = 0;
        }

        // Spawn du nuage toxique
        if (spawnsPoisonCloud()) {
            // The cloud is placed at this entity's own coordinates.
            DungeonsAreaEffectCloud poisonCloud = new DungeonsAreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
            poisonCloud.m_19724_(ParticleTypes.f_123811_);
            poisonCloud.m_19712_(4.0F);
            // 200 goes to m_19734_, and the custom effect below has duration 40 at amplifier 1.
            poisonCloud.m_19734_(200);
            poisonCloud.m_19718_((LivingEntity) this.m_19749_());
            poisonCloud.setCustomEffect(new MobEffectInstance(MobEffects.f_19614_, 40, 1));
            poisonCloud.m_19714_(5963610);
            poisonCloud.m_19740_(10);
            // Added to the ServerLevel bound at the top of burst.
            level.m_7967_(poisonCloud);
        }

        // Plays after the damage and the cloud, at volume 2.0 and pitch 1.0.
        this.m_5496_(DungeonsSounds.BLAST_FUNGUS_BURST.get(), 2.0F, 1.0F);
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public double getTick(Object o) {
        return f_19797_;
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        // An entity hit goes straight to burst without calling super, so the ServerLevel check and
        // the bursted guard still apply.
        this.burst();
    }

    /**
     * Has an effect only if it is called before burst runs.
     */
    public void setSpawnsPoisonCloud(boolean choice) {this.spawnsPoisonCloud = choice;}

    public boolean spawnsPoisonCloud() {return this.spawnsPoisonCloud;}
}
