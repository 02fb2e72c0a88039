// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.world.BiomeModifier;

public class ForgeRegistries {
    /**
     * Each registry here starts out empty when this class is first used; in Forge these registries
     * already hold the vanilla entries, so an id such as minecraft:stone is found here only once
     * something registers it.
     */
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Keys.ITEMS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<Potion> POTIONS = ForgeRegistry.of(Keys.POTIONS);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.of(Keys.RECIPE_SERIALIZERS);

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("minecraft", "block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("minecraft", "item");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("minecraft", "entity_type");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("minecraft", "block_entity_type");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("minecraft", "mob_effect");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("minecraft", "particle_type");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("minecraft", "sound_event");
        public static final ResourceKey<Registry<Potion>> POTIONS = key("minecraft", "potion");
        public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZERS = key("minecraft", "recipe_serializer");
        public static final ResourceKey<Registry<BiomeModifier>> BIOME_MODIFIERS = key("forge", "biome_modifier");

        private static <T> ResourceKey<Registry<T>> key(String namespace, String path) {
            return ResourceKey.m_135788_(new ResourceLocation(namespace, path));
        }
    }
}
