// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// Walks straight toward the wanted point (or a followed entity) through the mob's move control;
// the path is one step to the target. Stops on arrival or when no progress is made for 100 ticks.
public abstract class PathNavigation {
    protected final Mob f_26494_;
    @Nullable
    private Path path;
    private double speed;
    @Nullable
    private Entity followed;
    private Vec3 wanted;
    private int tick, lastProgressTick;
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private boolean canFloat, canOpenDoors, canPassDoors;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.followed = null;
        return this.start(new Vec3(x, y, z), speed);
    }

    public boolean m_5624_(Entity entity, double speed) {
        this.followed = entity;
        return this.start(entity.m_20182_(), speed);
    }

    private boolean start(Vec3 target, double speed) {
        this.wanted = target;
        this.speed = speed;
        // The path is one node at the target here, not a route Minecraft would compute.
        this.path = new Path(BlockPos.m_274446_(target));
        this.lastProgressTick = this.tick;
        this.lastProgressPos = this.f_26494_.m_20182_();
        // Always true in this stub; Minecraft's returns false when no path is found.
        return true;
    }

    public void m_26569_() {
        if (this.wanted != null) {
            this.start(this.followed != null ? this.followed.m_20182_() : this.wanted, this.speed);
        }
    }

    @Nullable
    public Path m_26570_() {
        return this.path;
    }

    public boolean m_26571_() {
        return this.path == null;
    }

    public boolean m_26572_() {
        return !this.m_26571_();
    }

    public void m_26573_() {
        this.path = null;
        this.followed = null;
        this.wanted = null;
    }

    public void m_7638_() {
        this.tick++;
        if (this.m_26571_()) {
            return;
        }
        if (this.followed != null) {
            this.wanted = this.followed.m_20182_();
        }
        Vec3 pos = this.f_26494_.m_20182_();
        double dx = this.wanted.f_82479_ - pos.f_82479_, dz = this.wanted.f_82481_ - pos.f_82481_;
        double reach = Math.max(0.5D, this.f_26494_.m_20205_() / 2.0D);
        if (dx * dx + dz * dz < reach * reach && (this.followed != null || Math.abs(this.wanted.f_82480_ - pos.f_82480_) < 1.0D || this.f_26494_.m_20068_())) {
            this.m_26573_();
            return;
        }
        this.f_26494_.m_21566_().m_6849_(this.wanted.f_82479_, this.wanted.f_82480_, this.wanted.f_82481_, this.speed);
        this.m_6481_(pos);
    }

    protected void m_6481_(Vec3 pos) {
        if (this.tick - this.lastProgressTick >= 100) {
            if (pos.m_82557_(this.lastProgressPos) < 2.25D) {
                this.m_26573_();
            }
            this.lastProgressTick = this.tick;
            this.lastProgressPos = pos;
        }
    }

    @Nullable
    public NodeEvaluator m_26575_() {
        // Always null here; Minecraft's navigation returns its node evaluator.
        return null;
    }

    public void m_26440_(boolean canFloat) {
        // Stored but never read here; Minecraft uses these flags to shape paths.
        this.canFloat = canFloat;
    }

    public void m_7008_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void m_26443_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
