/*
 * Loads the ender void shader from the mod namespace when the client registers shaders, and keeps
 * the loaded instance in ENDER_VOID.
 */
package net.solvevio.minecraftdungeons.client.shaders;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DungeonsShaders {
    /**
     * Stays null until the registration callback below assigns it.
     */
    public static ShaderInstance ENDER_VOID;

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) {
        try {
            event.registerShader(new ShaderInstance(event.getResourceProvider(),
                    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "rendertype_ender_void"),
                    DefaultVertexFormat.f_85814_),
                shader -> ENDER_VOID = shader);
        } catch (IOException e) {
            // An IOException while loading is rethrown unchecked, so registration fails loudly
            // instead of leaving ENDER_VOID null.
            throw new RuntimeException(e);
        }

    }
}
