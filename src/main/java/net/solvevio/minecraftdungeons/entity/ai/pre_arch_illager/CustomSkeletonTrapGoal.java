/*
 * Turns a skeleton horse into a trap: once its m_8036_ check passes and the level's f_46443_ flag
 * is false, the horse starts a CustomTrapManager trap event, emits a game event and spawns a
 * lightning bolt just above itself. After that it calls m_146870_ on itself. m_8045_ always
 * returns false.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.world.CustomTrapManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class CustomSkeletonTrapGoal extends Goal {
    private final SkeletonHorse horse;

    private int tickCounter;

    public CustomSkeletonTrapGoal(SkeletonHorse horse) {
        this.horse = horse;
        // Registers Flag.MOVE and Flag.LOOK through m_7021_.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    public boolean m_8036_() {
        if (!this.horse.m_30919_())
            return false;
        // Gives m_45914_ the horse's three coordinates and a fixed 10.0.
        return this.horse.m_9236_().m_45914_(this.horse.m_20185_(), this.horse.m_20186_(), this.horse.m_20189_(), 10.0);
    }

    public void m_8037_() {
        Level level = this.horse.m_9236_();
        // Everything below runs only when f_46443_ is false, and the ServerLevel cast relies on
        // that.
        if (level.f_46443_)
            return;
        this.tickCounter++;
        if (m_8036_()) {
            ServerLevel serverLevel = (ServerLevel) level;
            CustomTrapManager.startTrapEvent(serverLevel, horse);
            level.m_220400_(null, GameEvent.f_157810_, this.horse.m_20182_());
            // One block above the horse, so a horse at (10, 64, 10) gives (10, 65, 10).
            Vec3 spawnPos = this.horse.m_20182_().m_82520_(0D, 1D, 0D);
            LightningBolt bolt = EntityType.f_20465_.m_20615_(this.horse.m_9236_());
            if (bolt != null) {
                bolt.m_6027_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                this.horse.m_9236_().m_7967_(bolt);
                this.horse.m_9236_().m_7967_(bolt);
                this.horse.m_9236_().m_7967_(bolt);
            }
            // Runs last, after the horse's position has been read for the game event and the bolt.
            this.horse.m_146870_();
        }
    }

    public boolean m_8045_() {
        return false;
    }
}
