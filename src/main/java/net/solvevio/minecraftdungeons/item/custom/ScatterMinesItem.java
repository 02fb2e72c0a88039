/*
 * Item that, when used, places three redstone mines owned by the user around them and then passes
 * 200 and this item to the player's m_36335_ tracker. On the client it is drawn by
 * ScatterMinesRenderer with one looping GeckoLib animation. The animation side follows the GeoItem
 * contract: registerControllers installs a controller whose predicate always asks for the loop,
 * the cache holds the animation state, and getTick feeds the render clock to the animator. The two
 * description strings are handed on to DescriptionItem.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.solvevio.minecraftdungeons.item.client.other.ScatterMinesRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.RenderUtils;

public class ScatterMinesItem extends DescriptionItem implements GeoItem {
    /**
     * Returned by getAnimatableInstanceCache, so all animation state for this item goes through
     * this one singleton cache built around this instance.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public ScatterMinesItem(Properties pProperties, String desc, String desc2) {
        super(pProperties, desc, desc2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private ScatterMinesRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and then reused, so it is created only
                // when the client first asks to draw the item.
                if (this.renderer == null)
                    this.renderer = new ScatterMinesRenderer();

                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller is named "loop" with a value of 1; predicate decides what it plays each
        // time it is evaluated.
        controllers.add(new AnimationController(this, "loop", 1, this::predicate));
    }

    private PlayState predicate(AnimationState<ScatterMinesItem> event) {
        // It always sets the same looping animation and returns CONTINUE, so the item never leaves
        // this animation.
        event.getController().setAnimation(RawAnimation.begin().then("animation.scatter_mines.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override
    public double getTick(Object o) {
        // This uses GeckoLib's global render tick rather than anything from o, so every instance
        // animates on the same clock.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.m_21120_(usedHand);

        RedstoneMineEntity redstoneMineEntity1 = new RedstoneMineEntity(level, player);
        // Mines sit four blocks from the player at the player's height, at x+4, x-4 and z-4; a
        // player at (10, 64, 10) gets mines at (14, 64, 10), (6, 64, 10) and (10, 64, 6). No mine
        // goes on the +z side.
        redstoneMineEntity1.m_6027_(player.m_20185_() + 4, player.m_20186_(), player.m_20189_());

        RedstoneMineEntity redstoneMineEntity2 = new RedstoneMineEntity(level, player);
        redstoneMineEntity2.m_6027_(player.m_20185_() - 4, player.m_20186_(), player.m_20189_());

        RedstoneMineEntity redstoneMineEntity3 = new RedstoneMineEntity(level, player);
        redstoneMineEntity3.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_() - 4);

        level.m_7967_(redstoneMineEntity1);
        level.m_7967_(redstoneMineEntity2);
        level.m_7967_(redstoneMineEntity3);

        // This is called once after all three mines are added, with 200 and this item.
        player.m_36335_().m_41524_(this, 200);

        return InteractionResultHolder.m_19090_(itemStack);
    }
}
