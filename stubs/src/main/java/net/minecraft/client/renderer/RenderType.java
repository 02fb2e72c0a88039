// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

/** A named set of render states; nothing is drawn with it here. */
public class RenderType extends RenderStateShard {
    private final CompositeState state;

    private RenderType(String name, CompositeState state) {
        super(name, () -> state.states.forEach(s -> s.setupState.run()),
                () -> state.states.forEach(s -> s.clearState.run()));
        this.state = state;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // Format, mode, buffer size and the crumbling and sorting flags are ignored here;
        // Minecraft's render type keeps them to build and draw its buffer.
        return new RenderType(name, state);
    }

    /** Translucent entity layer of a texture. */
    public static RenderType m_110473_(ResourceLocation texture) {
        // Holds no states in this stub, so its setup does nothing; Minecraft's entity and glint
        // types carry shader, texture and blending states.
        return new RenderType("entity_translucent[" + texture + "]", CompositeState.EMPTY);
    }

    /** Entity layer of a texture drawn without face culling. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_no_cull[" + texture + "]", CompositeState.EMPTY);
    }

    /** Emissive (glowing) layer of a texture. */
    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("entity_glow[" + texture + "]", CompositeState.EMPTY);
    }

    private static final RenderType GLINT = new RenderType("entity_glint", CompositeState.EMPTY);

    /** Enchantment glint layer. */
    public static RenderType m_110496_() {
        return GLINT;
    }

    @Override
    public String toString() {
        return f_110133_ + state.states;
    }

    public static final class CompositeState {
        static final CompositeState EMPTY = new CompositeState(List.of());
        final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static Builder m_110628_() {
            return new Builder();
        }

        public static final class Builder {
            private final List<RenderStateShard> states = new ArrayList<>();

            public Builder m_173292_(RenderStateShard.ShaderStateShard shader) {
                states.add(shader);
                return this;
            }

            public Builder m_173290_(RenderStateShard.EmptyTextureStateShard texture) {
                states.add(texture);
                return this;
            }

            public Builder m_110685_(RenderStateShard.TransparencyStateShard transparency) {
                states.add(transparency);
                return this;
            }

            public Builder m_110661_(RenderStateShard.CullStateShard cull) {
                states.add(cull);
                return this;
            }

            public Builder m_110687_(RenderStateShard.WriteMaskStateShard writeMask) {
                states.add(writeMask);
                return this;
            }

            /**
             * The outline flag is ignored here.
             */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states));
            }
        }
    }
}
