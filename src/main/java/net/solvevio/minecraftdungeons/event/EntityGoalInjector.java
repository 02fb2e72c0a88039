/*
 * Whenever a SkeletonHorse joins a level, this removes each goal whose m_26015_ result has the
 * simple class name SkeletonTrapGoal. It then adds a CustomSkeletonTrapGoal for that horse at
 * priority 1.
 */
package net.solvevio.minecraftdungeons.event;

import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.CustomSkeletonTrapGoal;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EntityGoalInjector {
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof SkeletonHorse horse) {
            horse.f_21345_.m_148105_()
                    .removeIf(g -> g.m_26015_().getClass().getSimpleName().equals("SkeletonTrapGoal"));
            horse.f_21345_.m_25352_(1, new CustomSkeletonTrapGoal(horse));
        }
    }
}
