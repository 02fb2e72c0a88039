// Stand-in for Forge 47's net.minecraftforge.client.gui.overlay.ForgeGui: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.Gui;

/** The in-game overlay that draws the registered overlays. */
public class ForgeGui extends Gui {
}
