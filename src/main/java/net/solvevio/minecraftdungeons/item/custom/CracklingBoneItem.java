/*
 * Defines an item used on a block. When the level check passes, it spawns a visual-only lightning
 * bolt and an entity spawner carrying a prepared skeleton horse one block above the clicked
 * position, then consumes one item. After that branch it plays a sound to the clicking player and
 * reports SUCCESS, whether or not anything was spawned.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.Objects;

import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

import org.jetbrains.annotations.NotNull;

public class CracklingBoneItem extends DescriptionItem {
    public CracklingBoneItem(
            Item.Properties pProperties,
            String desc,
            String desc2
    ) {
        super(pProperties, desc, desc2);
    }

    @Override
    public @NotNull InteractionResult m_6225_(
            UseOnContext pContext
    ) {
        // Spawning and the stack shrink happen only inside this check, while the sound and the
        // result below run either way.
        if (!pContext.m_43725_().m_5776_()) {
            // Summon a visual-only Lightning Bolt above the clicked block
            LightningBolt bolt = new LightningBolt(EntityType.f_20465_, pContext.m_43725_());
            bolt.m_20874_(true);
            // The clicked block's integer coordinates are used with y raised by one, so the bolt
            // is placed at the block corner directly above rather than at its centre.
            bolt.m_6027_(
                    pContext.m_8083_().m_123341_(),
                    pContext.m_8083_().m_123342_() + 1,
                    pContext.m_8083_().m_123343_()
            );

            // Summon the Entity Spawner to spawn the horse
            SkeletonHorse horse = new SkeletonHorse(EntityType.f_20525_, pContext.m_43725_());
            // requireNonNull throws if the horse has no instance of this attribute. The
            // attribute's base value is set before the next line applies the same 30.0 to the
            // horse itself.
            Objects.requireNonNull(horse.m_21051_(Attributes.f_22276_)).m_22100_(30.0D);
            horse.m_21153_(30.0f);
            horse.m_30651_(true);

            // The horse is not added to the level directly. It is handed to the spawner, which is
            // placed at the same spot above the block and is the entity actually added.
            EntitySpawner spawner = new EntitySpawner(pContext.m_43725_(), horse, false);
            spawner.m_6027_(pContext.m_8083_().m_123341_(), pContext.m_8083_().m_123342_() + 1, pContext.m_8083_().m_123343_());
            pContext.m_43725_().m_7967_(spawner);

            // Consume one item from the stack
            pContext.m_43725_().m_7967_(bolt);
            // The stack shrinks by one only inside this branch, so when the check fails no item is
            // used.
            pContext.m_43722_().m_41774_(1);
        }

        // The assert states that a player is present, and it is checked only when the JVM runs
        // with assertions enabled.
        assert pContext.m_43723_() != null;
        pContext.m_43723_().m_5496_(DungeonsSounds.EXPLOSIVE_WALL_HIT.get(), 1, 0);
        // SUCCESS is returned for every click, including those where nothing was spawned.
        return InteractionResult.SUCCESS;
    }
}
