// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.TextureSheetParticle: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A quad particle showing one sprite of the particle atlas. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    protected void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void m_108335_(SpriteSet sprites) {
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    public void m_108339_(SpriteSet sprites) {
        if (this.m_107276_()) {
            this.m_108337_(sprites.m_5819_(this.f_107224_, this.f_107225_));
        }
    }

    @Override
    protected float m_5952_() {
        return this.sprite.getU0();
    }

    @Override
    protected float m_5970_() {
        return this.sprite.getU1();
    }

    @Override
    protected float m_5950_() {
        return this.sprite.getV0();
    }

    @Override
    protected float m_5951_() {
        return this.sprite.getV1();
    }
}
