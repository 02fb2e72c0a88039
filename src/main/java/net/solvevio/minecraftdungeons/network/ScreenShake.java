/*
 * Tells the client to shake the screen, with the strength scaled by how far the client player is
 * from a source point. The server sends the full strength, origin and radius, and each client
 * works out its own falloff, so one packet can go to players at different distances.
 */
package net.solvevio.minecraftdungeons.network;

import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.client.ScreenShakeHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ScreenShake {

    private final int duration;
    private final float intensity;

    private final double x, y, z;
    private final float radius;

    public ScreenShake(int duration, float intensity, double x, double y, double z, float radius)
    {
        this.duration = duration;
        this.intensity = intensity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    /**
     * The field order here is duration, intensity, x, y, z, radius, and decode must read them in
     * exactly this order.
     */
    public static void encode(ScreenShake msg, FriendlyByteBuf buf)
    {
        buf.writeInt(msg.duration);
        buf.writeFloat(msg.intensity);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.radius);
    }

    public static ScreenShake decode(FriendlyByteBuf buf)
    {
        return new ScreenShake(buf.readInt(), buf.readFloat(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat());
    }

    public static void handle(ScreenShake msg, Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() -> {

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null)
                return;

            Vec3 playerPos = mc.f_91074_.m_20182_();
            // The value m_82554_ returns for the player position and the origin is stored as
            // distance and then compared with the radius.
            double distance = playerPos.m_82554_(new Vec3(msg.x, msg.y, msg.z));

            // With a radius of zero or less every client returns here, so the division below never
            // has zero as its divisor.
            if (distance >= msg.radius)
                return;

            // This gives a linear falloff of 1 at the origin and 0 at the edge. For example, at
            // distance 5 with radius 10 it is 0.5, and scaling by 1.5707964 gives about 0.785,
            // which then goes to Mth.m_14031_.
            float falloff = 1.0F - (float) (distance / msg.radius);
            falloff = Mth.m_14031_(falloff * 1.5707964F);

            float finalIntensity = msg.intensity * falloff;

            // Shakes too weak to matter are dropped, and so is any shake with a zero or negative
            // intensity.
            if (finalIntensity <= 0.001F) return;
            
            ScreenShakeHandler.startShake(msg.duration, finalIntensity);
        });
        ctx.get().setPacketHandled(true);
    }
}
