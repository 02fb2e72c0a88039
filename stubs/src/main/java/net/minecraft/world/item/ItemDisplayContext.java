// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemDisplayContext: only what the stand-in's item renderers need; not the real code.
package net.minecraft.world.item;

/** Where an item stack is being drawn. */
public enum ItemDisplayContext {
    /**
     * Vanilla has more contexts.
     */
    NONE
}
