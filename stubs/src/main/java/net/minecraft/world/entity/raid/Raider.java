// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.raid.Raider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.raid;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A monster that can belong to a raid, in one of its waves. */
public abstract class Raider extends Monster {
    @Nullable
    private Raid raid;
    private int wave;
    private boolean canJoinRaid;
    private boolean celebrating;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Raid m_37885_() {
        return this.raid;
    }

    void joinRaid(@Nullable Raid raid, int wave) {
        this.raid = raid;
        this.wave = wave;
    }

    int wave() {
        return this.wave;
    }

    public boolean m_37882_() {
        return this.canJoinRaid;
    }

    public boolean m_7490_() {
        return true;
    }

    public boolean m_7492_() {
        return true;
    }

    /**
     * Does nothing here; in Minecraft each raider kind supplies its own body for this.
     */
    public void m_7895_(int wave, boolean unused) {
    }

    public void m_37899_(boolean celebrating) {
        this.celebrating = celebrating;
    }

    @Nullable
    public SoundEvent m_7930_() {
        return null;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.raid != null) {
            this.raid.removeFromRaid(this);
        }
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Wave", this.wave);
        tag.m_128379_("CanJoinRaid", this.canJoinRaid);
        if (this.raid != null) {
            tag.m_128405_("RaidId", this.raid.m_37781_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The saved raid id is not read back here, so a loaded raider has no raid; Minecraft looks
        // the raid up by that id and rejoins it.
        this.wave = tag.m_128451_("Wave");
        this.canJoinRaid = tag.m_128471_("CanJoinRaid");
    }

    /** Stands still facing a nearby target while the raider has no raid and other raiders are close. */
    public static class HoldGroundAttackGoal extends Goal {
        private final Raider mob;
        private final float hostileRadiusSqr;

        public HoldGroundAttackGoal(Raider raider, AbstractIllager mob, float hostileRadius) {
            // The raider argument is ignored here; the goal only uses mob.
            this.mob = mob;
            this.hostileRadiusSqr = hostileRadius * hostileRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.mob.m_5448_();
            return this.mob.m_37885_() == null && target != null && this.mob.m_20280_(target) < this.hostileRadiusSqr
                    && !this.mob.m_9236_().m_6443_(Raider.class, this.mob.m_20191_().m_82400_(8.0), r -> r != this.mob).isEmpty();
        }

        @Override
        public void m_8056_() {
            this.mob.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null) {
                this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
        }
    }
}
