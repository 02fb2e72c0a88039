/*
 * An empty class marked as a client-side event bus subscriber; it declares no handlers, so it
 * reacts to no events.
 */
package net.solvevio.minecraftdungeons.effect;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class DungeonsHeartRenderers {
}
