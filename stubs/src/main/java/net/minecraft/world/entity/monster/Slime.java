// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Slime: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A cube whose size sets its health (size squared), speed and attack. */
public class Slime extends Mob {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    // Hops at its target and, unless smallest, hurts it on touch (at most once a second).
    @Override
    protected void m_8099_() {
        // Minecraft's slime moves by hopping in a chosen direction under its own move control,
        // while this stub walks to the target with path navigation.
        this.f_21345_.m_25352_(1, new Goal() {
            private int cooldown;

            {
                this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
            }

            @Override
            public boolean m_8036_() {
                LivingEntity target = Slime.this.m_5448_();
                return target != null && target.m_6084_();
            }

            @Override
            public void m_8041_() {
                Slime.this.m_21573_().m_26573_();
            }

            @Override
            public void m_8037_() {
                LivingEntity target = Slime.this.m_5448_();
                Slime.this.m_21563_().m_24960_(target, 10.0F, 10.0F);
                Slime.this.m_21573_().m_5624_(target, 1.0D);
                // The 20-tick cooldown exists only in this stub, because Minecraft's slime deals
                // contact damage whenever it touches a target it can see.
                if (--this.cooldown <= 0 && Slime.this.size > 1 && Slime.this.m_20191_().m_82400_(0.2D).m_82381_(target.m_20191_())) {
                    this.cooldown = 20;
                    Slime.this.m_7327_(target);
                }
            }
        });
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * Unlike Minecraft, this does not resize the slime's box, so collisions and the touch test
     * keep the starting size.
     */
    public void m_7839_(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(size, 127));
        this.setBase(Attributes.f_22276_, this.size * this.size);
        this.setBase(Attributes.f_22279_, 0.2F + 0.1F * this.size);
        this.setBase(Attributes.f_22281_, this.size);
        if (resetHealth) {
            this.m_21153_(this.m_21233_());
        }
        this.f_21364_ = this.size;
    }

    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", this.size - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_7839_(tag.m_128451_("Size") + 1, false);
    }
}
