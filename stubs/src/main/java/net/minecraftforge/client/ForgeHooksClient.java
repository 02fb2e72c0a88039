// Stand-in for Forge 47's net.minecraftforge.client.ForgeHooksClient: only what the stand-in host needs to load and run the client side of this mod, with plain behaviour; not the real code.
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Log;

public final class ForgeHooksClient {
    private static final List<Map.Entry<String, IGuiOverlay>> OVERLAYS = new ArrayList<>();
    private static final List<ShaderInstance> SHADERS = new ArrayList<>();
    private static final ForgeGui GUI = new ForgeGui();
    /** Each item's client extensions, asked for once at client load (IClientItemExtensions.of). */
    private static final Map<Item, List<IClientItemExtensions>> ITEM_EXTENSIONS = new HashMap<>();
    private static final HumanoidModel<LivingEntity> ARMOR_MODEL = new HumanoidModel<>();
    /** The model each worn piece was last drawn with, by wearer and slot. */
    private static final Map<String, HumanoidModel<?>> ARMOR_DRAWN = new HashMap<>();
    private static boolean cameraShaken;

    private ForgeHooksClient() {
    }

    /**
     * After FMLClientSetupEvent: the client registration events on the mod bus, then every
     * registered entity, block-entity and item renderer is built once, as when resources load.
     */
    public static void loadClient(IEventBus modBus) {
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
        modBus.post(new RegisterShadersEvent(id -> Optional.ofNullable(ForgeHooksClient.class.getResourceAsStream(
                "/assets/" + id.m_135827_() + "/" + id.m_135815_())), SHADERS));
        modBus.post(new RegisterGuiOverlaysEvent(OVERLAYS));
        int entities = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).size();
        int blockEntities = BlockEntityRenderers.createBlockEntityRenderers(new BlockEntityRendererProvider.Context()).size();
        int items = 0;
        for (Item item : ForgeRegistries.ITEMS) {
            List<IClientItemExtensions> extensions = new ArrayList<>();
            item.initializeClient(extensions::add);
            ITEM_EXTENSIONS.put(item, extensions);
            for (IClientItemExtensions extension : extensions) {
                if (extension.getCustomRenderer() != null) {
                    items++;
                }
            }
        }
        Log.info("client loaded: " + entities + " entity renderers, " + blockEntities + " block entity renderers, "
                + items + " item renderers built");
    }

    /**
     * Particles a server level sends to the players (already logged there) reach the client's
     * particle engine if the client shows that level: with a count of 0 one particle moving at the
     * deltas times the speed; otherwise count particles spread around the point by the deltas
     * (gaussian), each moving at a random (gaussian) speed times the speed.
     */
    public static void serverParticles(Level serverLevel, ParticleOptions options, double x, double y, double z, int count,
                                       double dx, double dy, double dz, double speed) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || !level.shows(serverLevel)) {
            return;
        }
        if (count == 0) {
            mc.particleEngine.createParticle(options, level, x, y, z, dx * speed, dy * speed, dz * speed, false);
            return;
        }
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            mc.particleEngine.createParticle(options, level,
                    x + random.m_188583_() * dx, y + random.m_188583_() * dy, z + random.m_188583_() * dz,
                    random.m_188583_() * speed, random.m_188583_() * speed, random.m_188583_() * speed, false);
        }
    }

    /**
     * The armour layer of the living entities the client shows: each worn armour piece is drawn
     * with the model its item's extensions give for it (the vanilla one unless replaced). A piece
     * drawn with a model of its own is logged when that model starts being used for it.
     */
    private static void drawWornArmor(ClientLevel level) {
        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof LivingEntity living) || entity.m_213877_()) continue;
            for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
                ItemStack stack = living.m_6844_(slot);
                if (!(stack.m_41720_() instanceof ArmorItem)) continue;
                // Every slot starts from this one shared model, while vanilla's armour layer
                // passes its inner model for the legs slot and its outer model for the other
                // slots.
                HumanoidModel<?> model = ARMOR_MODEL;
                for (IClientItemExtensions extension : ITEM_EXTENSIONS.getOrDefault(stack.m_41720_(), List.of())) {
                    model = extension.getHumanoidArmorModel(living, stack, slot, model);
                }
                if (ARMOR_DRAWN.put(entity.m_19879_() + "/" + slot, model) != model && model != ARMOR_MODEL) {
                    Log.info("armour model " + model.getClass().getSimpleName() + " drawn for " + stack + " worn on " + entity);
                }
            }
        }
    }

    /** One frame: the camera angles event, the boss bars, every registered gui overlay, then the overlay post event. */
    public static void renderFrame(IEventBus forgeBus, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        float yaw = player == null ? 0.0F : player.m_146908_();
        float pitch = player == null ? 0.0F : player.m_146909_();
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, yaw, pitch, 0.0F);
        forgeBus.post(angles);
        boolean shaken = angles.getYaw() != yaw || angles.getPitch() != pitch || angles.getRoll() != 0.0F;
        if (shaken != cameraShaken) {
            Log.info(shaken ? String.format("camera shake: %.3f yaw, %.3f pitch, %.3f roll", angles.getYaw() - yaw,
                    angles.getPitch() - pitch, angles.getRoll()) : "camera steady again");
            cameraShaken = shaken;
        }
        if (mc.f_91073_ != null) drawWornArmor(mc.f_91073_);
        GuiGraphics graphics = new GuiGraphics();
        mc.f_91065_.getBossOverlay().render(graphics, forgeBus);
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        // No Pre event is posted before an overlay, so none can be cancelled; Forge's ForgeGui
        // posts a cancelable RenderGuiOverlayEvent.Pre and then a Post around each overlay it
        // draws.
        for (Map.Entry<String, IGuiOverlay> overlay : OVERLAYS) {
            overlay.getValue().render(GUI, graphics, partialTick, width, height);
        }
        // Posted once per frame with no overlay attached, unlike Forge, whose Post event names the
        // overlay just drawn.
        forgeBus.post(new RenderGuiOverlayEvent.Post());
    }
}
