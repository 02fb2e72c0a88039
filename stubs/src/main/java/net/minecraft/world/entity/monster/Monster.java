// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Monster: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A hostile mob. */
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /**
     * The plain goals the vanilla hostile kinds of this package give themselves (Monster itself adds
     * none): hit the target in melee, stroll, look around, fight back (raiders not against raiders),
     * and go for the nearest of the given kinds, the first before the others.
     */
    @SafeVarargs
    static void addPlainHostileGoals(PathfinderMob mob, Class<? extends LivingEntity>... targets) {
        mob.f_21345_.m_25352_(0, new FloatGoal(mob));
        mob.f_21345_.m_25352_(2, new MeleeAttackGoal(mob, 1.0D, false));
        mob.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(mob, 0.8D));
        mob.f_21345_.m_25352_(8, new RandomLookAroundGoal(mob));
        mob.f_21346_.m_25352_(1, mob instanceof Raider ? new HurtByTargetGoal(mob, Raider.class) : new HurtByTargetGoal(mob));
        for (int i = 0; i < targets.length; i++) {
            mob.f_21346_.m_25352_(2 + i, new NearestAttackableTargetGoal<>(mob, targets[i], true));
        }
    }

    /** The mob attributes plus attack damage. */
    public static AttributeSupplier.Builder m_33035_() {
        return Mob.m_21552_().m_22266_(Attributes.f_22281_);
    }

    /**
     * Monsters spawn where they would in the dark; the stand-in world has no light levels, so this
     * is the same test as {@link #m_219019_}.
     */
    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return m_219019_(type, level, reason, pos, random);
    }

    /** Any light: not on peaceful, and standing on something. */
    public static boolean m_219019_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL && !level.m_8055_(pos.m_7495_()).m_60795_();
    }
}
