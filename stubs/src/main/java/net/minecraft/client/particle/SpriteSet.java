// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.SpriteSet: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The frame for a particle's age out of its lifetime. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** A random frame. */
    TextureAtlasSprite m_213979_(RandomSource random);
}
