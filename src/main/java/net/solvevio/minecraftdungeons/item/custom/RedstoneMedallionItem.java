/*
 * A GeckoLib-animated item that launches a MegaBombEntity on every use. The bomb leaves from the
 * player's eyes along the look direction. Each use plays a loud, low-pitched shot sound and puts
 * the item on a 240-tick cooldown. One animation controller loops a single animation, and
 * rendering uses a lazily built custom renderer.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.solvevio.minecraftdungeons.item.client.other.RedstoneMedallionRenderer;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

public class RedstoneMedallionItem extends DescriptionItem implements GeoItem {
    /**
     * One animation cache is shared by every stack of this item.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public RedstoneMedallionItem(Properties pProperties, String desc1, String desc2) {
        super(pProperties, desc1, desc2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private RedstoneMedallionRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request only, and the same instance is
                // returned after that.
                if (renderer == null) {
                    renderer = new RedstoneMedallionRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A single controller, "attack", with a 7-tick transition into the loop.
        controllerRegistrar.add(new AnimationController(this, "attack", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<RedstoneMedallionItem> event) {
        // Every update re-selects the same looping animation, so no other animation is ever played
        // by this controller.
        event.getController().setAnimation(RawAnimation.begin().then("animation.redstone_medallion.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object itemStack) {
        // Animation time follows the global render tick, not the stack.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        // The stack is fetched only so it can be returned. Nothing on it is read or changed.
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        Vec3 look = pPlayer.m_20154_();

        MegaBombEntity projectile = new MegaBombEntity(pLevel, pPlayer);
        // Setting the position at eye height before launching makes the bomb leave from the view
        // point, not the feet.
        projectile.m_6034_(pPlayer.m_20185_(), pPlayer.m_20188_(), pPlayer.m_20189_());
        // Launches along the look vector at speed 1 with 0.1 inaccuracy.
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1f, 0.1f);

        pLevel.m_7967_(projectile);

        // Volume 3 and pitch 0.6 make the sound audible from farther away and lower than normal.
        pPlayer.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), 3, 0.6f);
        // 240 ticks is 12 seconds at 20 ticks per second. The use itself never fails, so this
        // cooldown is the only limit on firing.
        pPlayer.m_36335_().m_41524_(this, 240);

        return InteractionResultHolder.m_19090_(stack);
    }
}
