/*
 * Runs a short-lived entity that stays in place and pushes living entities upward. Each tick it
 * fires the lift animation once; then, while f_46443_ is false, it sets the vertical speed of
 * every living entity near it except the owner and those for which m_7307_(owner) holds, and
 * counts lifeTicks down to removal. Only the countdown is saved, and the controller registered
 * here is the one the tick's triggerAnim call fires.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Wind Caller's lift tornado. It stands where it is placed and lifts every living entity inside it,
 * except its owner and the owner's allies, then removes itself when lifeTicks runs out.
 */
public class WindTornadoEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Held only in memory, like the other tornadoes: after a reload it is null until setOwner.
     */
    private LivingEntity owner;
    /**
     * Countdown from 40, saved and restored as "LifeTicks".
     */
    private int lifeTicks = 40;

    /**
     * Owner stays null here, so nothing is spared from lifting until setOwner is called.
     */
    public WindTornadoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Starts at the owner's position; callers usually move it onto the target.
     */
    public WindTornadoEntity(Level level, LivingEntity owner) {
        // The WIND_TORNADO registry entry must already be filled when this runs.
        this(DungeonsEntities.WIND_TORNADO.get(), level);
        this.owner = owner;
        this.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Placed before the f_46443_ check, so it runs whichever way that flag is set; matching 1
        // exactly fires it once per tornado.
        if (this.f_19797_ == 1) this.triggerAnim("lift", "liftAnimation");

        // Lifting and the countdown run only when f_46443_ is false.
        if (this.m_9236_().f_46443_) return;

        // Candidates come from the m_20191_() box passed through m_82400_(0.5); non-living results
        // pass the instanceof test below untouched.
        List<Entity> inside = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(0.5));
        for (Entity e : inside) {
            // If owner is null, e == owner never holds and the null guard skips m_7307_, so every
            // living entity inside is lifted.
            if (e == this.owner || (this.owner != null && e.m_7307_(this.owner))) continue;

            if (e instanceof LivingEntity living) {
                // The upward speed is replaced, not added, so whatever is caught rises at 0.5 per
                // tick and falls once the tornado is gone.
                living.m_20334_(living.m_20184_().f_82479_, 0.5, living.m_20184_().f_82481_);
                living.f_19864_ = true;
            }
        }

        // Pre-decrement: starting from 40, the count reads 39 after the first pass and 0 on the
        // fortieth, when m_146870_ is called; a restored LifeTicks carries on from the saved
        // count.
        if (--lifeTicks <= 0) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The key must match the one written in m_7380_, or the saved count is not read back.
        this.lifeTicks = tag.m_128451_("LifeTicks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LifeTicks", lifeTicks);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's NetworkHooks helper builds the spawn packet for this entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Plays only when triggered; "lift" and "liftAnimation" must match the triggerAnim call in
        // the update.
        controllers.add(new AnimationController<>(this, "lift", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("liftAnimation", RawAnimation.begin().then("animation.wind_tornado.lift", Animation.LoopType.PLAY_ONCE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Needed after a reload or after the two-argument type constructor; otherwise owner stays null
     * and the owner and its allies are lifted too.
     */
    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }
}
