/*
 * Handles client-only screen shake and looping sounds. At the end of each client tick,
 * LoopingSoundManager and then ScreenShakeHandler advance. When camera angles are computed for a
 * frame, the current shake offsets are added to yaw, pitch and roll, so the camera follows the
 * state the last tick left.
 */
package net.solvevio.minecraftdungeons.event;

import net.solvevio.minecraftdungeons.client.ScreenShakeHandler;
import net.solvevio.minecraftdungeons.client.sound.LoopingSoundManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "minecraftdungeons",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ClientEvents {

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        /// Computes screen shake (only on the client)
        if (!ScreenShakeHandler.isShaking()) return;

        // The partial tick is passed to both offset getters, so the offsets can change from frame
        // to frame and not only from tick to tick.
        float partialTicks = (float) event.getPartialTick();
        float offsetX = ScreenShakeHandler.getOffsetX(partialTicks);
        float offsetY = ScreenShakeHandler.getOffsetY(partialTicks);

        event.setYaw(event.getYaw() + offsetX);
        event.setPitch(event.getPitch() + offsetY);
        // Roll reuses the horizontal offset scaled by 0.35, so an offsetX of 2 adds 0.7 to the
        // roll.
        event.setRoll(event.getRoll() + offsetX * 0.35f);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        /// Updates the screen shake values
        /// Also updates all looping sounds (only on the client)
        if (event.phase != TickEvent.Phase.END) return;
        LoopingSoundManager.tick();
        ScreenShakeHandler.tick();
    }
}
