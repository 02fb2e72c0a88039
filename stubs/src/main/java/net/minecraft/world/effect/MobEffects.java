// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: only the effects this mod names, with plain behaviour; not the real code.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19597_ = new Named("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19599_ = new Named("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    public static final MobEffect f_19602_ = new Named("instant_damage", MobEffectCategory.HARMFUL, 0x430A09);
    public static final MobEffect f_19605_ = new Periodic("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB, 50) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        }
    };
    public static final MobEffect f_19607_ = new Named("fire_resistance", MobEffectCategory.BENEFICIAL, 0xE49A3A);
    public static final MobEffect f_19610_ = new Named("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    /**
     * Hunger and instant damage do nothing here, while in the game hunger adds exhaustion every
     * tick and instant damage hurts at once.
     */
    public static final MobEffect f_19612_ = new Named("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = new Named("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19614_ = new Periodic("poison", MobEffectCategory.HARMFUL, 0x4E9331, 25) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    };
    public static final MobEffect f_19615_ = new Periodic("wither", MobEffectCategory.HARMFUL, 0x352A27, 40) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    };
    public static final MobEffect f_19590_ = new Named("unluck", MobEffectCategory.HARMFUL, 0xC0A44D);
    public static final MobEffect f_216964_ = new Named("darkness", MobEffectCategory.HARMFUL, 0x292721);

    private static class Named extends MobEffect {
        private final String name;

        Named(String name, MobEffectCategory category, int color) {
            super(category, color);
            this.name = name;
            ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), this);
        }

        @Override
        public String toString() {
            return "minecraft:" + name;
        }
    }

    /** An effect applied every (interval >> amplifier) ticks. */
    private static class Periodic extends Named {
        private final int interval;

        Periodic(String name, MobEffectCategory category, int color, int interval) {
            super(name, category, color);
            this.interval = interval;
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int every = interval >> amplifier;
            return every <= 0 || duration % every == 0;
        }
    }
}
