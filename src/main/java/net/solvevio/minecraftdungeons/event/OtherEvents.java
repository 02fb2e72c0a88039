/*
 * Empty class registered as an event subscriber for the mod; it handles no events.
 */
package net.solvevio.minecraftdungeons.event;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minecraftdungeons")
public class OtherEvents
{
}
