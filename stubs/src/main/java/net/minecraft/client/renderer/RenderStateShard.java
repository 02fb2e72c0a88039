// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderStateShard: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String f_110133_;
    protected final Runnable setupState;
    protected final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            // Setting up this shard does nothing here; Minecraft's sets the supplied shader as the
            // active one.
            super("shader", () -> {}, () -> {});
            this.shader = shader;
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        private final boolean writeColor;
        private final boolean writeDepth;

        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            // The flags only show in the name here; Minecraft's setup and clear steps switch the
            // colour and depth masks.
            super("write_mask_state", () -> {}, () -> {});
            this.writeColor = writeColor;
            this.writeDepth = writeDepth;
        }

        @Override
        public String toString() {
            return f_110133_ + "[color=" + writeColor + ", depth=" + writeDepth + "]";
        }
    }

    public static class CullStateShard extends RenderStateShard {
        private final boolean cull;

        public CullStateShard(boolean cull) {
            super("cull", () -> {}, () -> {});
            this.cull = cull;
        }

        @Override
        public String toString() {
            return f_110133_ + "[" + cull + "]";
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }
    }

    public static class MultiTextureStateShard extends EmptyTextureStateShard {
        private final List<ResourceLocation> textures;

        MultiTextureStateShard(List<ResourceLocation> textures) {
            super(() -> {}, () -> {});
            this.textures = List.copyOf(textures);
        }

        public static Builder m_173127_() {
            return new Builder();
        }

        @Override
        public String toString() {
            return f_110133_ + textures;
        }

        public static final class Builder {
            private final List<ResourceLocation> textures = new ArrayList<>();

            /**
             * Blur and mipmap are ignored in this stub; Minecraft keeps them to set each texture's
             * filtering.
             */
            public Builder m_173132_(ResourceLocation texture, boolean blur, boolean mipmap) {
                textures.add(texture);
                return this;
            }

            public MultiTextureStateShard m_173131_() {
                return new MultiTextureStateShard(textures);
            }
        }
    }
}
