// Stand-in for Forge 47's net.minecraftforge.client.event.RegisterShadersEvent: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraftforge.client.event;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

import standin.Log;

/** Fired when shaders load: each registered shader is kept and handed to its callback. */
public class RegisterShadersEvent extends Event {
    private final ResourceProvider resourceProvider;
    private final List<ShaderInstance> shaders;

    public RegisterShadersEvent(ResourceProvider resourceProvider, List<ShaderInstance> shaders) {
        this.resourceProvider = resourceProvider;
        this.shaders = shaders;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        shaders.add(shader);
        Log.info("shader registered: " + shader);
        // The callback runs at once here, while Forge keeps it and calls it only after every
        // shader has been registered.
        onLoaded.accept(shader);
    }
}
