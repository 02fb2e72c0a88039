// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /**
     * Minecraft's area effect cloud is also built fire-immune with m_20698_, so m_20672_ gives
     * true there, but false for this one.
     */
    public static final EntityType<AreaEffectCloud> f_20476_ = vanilla("area_effect_cloud", Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20699_(6.0F, 0.5F));
    public static final EntityType<Husk> f_20458_ = vanilla("husk", Builder.m_20704_(Husk::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", Builder.m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    public static final EntityType<Spider> f_20479_ = vanilla("spider", Builder.m_20704_(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F));
    public static final EntityType<Stray> f_20481_ = vanilla("stray", Builder.m_20704_(Stray::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<Vindicator> f_20493_ = vanilla("vindicator", Builder.m_20704_(Vindicator::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Witch> f_20495_ = vanilla("witch", Builder.m_20704_(Witch::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<MushroomCow> f_20504_ = vanilla("mooshroom", Builder.m_20704_(MushroomCow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<Pillager> f_20513_ = vanilla("pillager", Builder.m_20704_(Pillager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Ravager> f_20518_ = vanilla("ravager", Builder.m_20704_(Ravager::new, MobCategory.MONSTER).m_20699_(1.95F, 2.2F));
    public static final EntityType<Skeleton> f_20524_ = vanilla("skeleton", Builder.m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    /**
     * Minecraft sizes horses 1.3964844 wide; this stub rounds the width to 1.4.
     */
    public static final EntityType<SkeletonHorse> f_20525_ = vanilla("skeleton_horse", Builder.m_20704_(SkeletonHorse::new, MobCategory.CREATURE).m_20699_(1.4F, 1.6F));
    public static final EntityType<Slime> f_20526_ = vanilla("slime", Builder.m_20704_(Slime::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F));
    public static final EntityType<CaveSpider> f_20554_ = vanilla("cave_spider", Builder.m_20704_(CaveSpider::new, MobCategory.MONSTER).m_20699_(0.7F, 0.5F));
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Builder.m_20704_(Chicken::new, MobCategory.CREATURE).m_20699_(0.4F, 0.7F));
    public static final EntityType<Endermite> f_20567_ = vanilla("endermite", Builder.m_20704_(Endermite::new, MobCategory.MONSTER).m_20699_(0.4F, 0.3F));
    public static final EntityType<Evoker> f_20568_ = vanilla("evoker", Builder.m_20704_(Evoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<ExperienceOrb> f_20570_ = vanilla("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    /** Entity type tag contents, filled by whoever loads tags (the host); empty otherwise. */
    private static final Map<TagKey<EntityType<?>>, Set<EntityType<?>>> TAGS = new HashMap<>();

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    private EntityType(Builder<T> builder) {
        this.factory = builder.factory;
        this.dimensions = builder.dimensions;
        this.fireImmune = builder.fireImmune;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    public static void addToTag(TagKey<EntityType<?>> tag, EntityType<?> type) {
        TAGS.computeIfAbsent(tag, t -> new HashSet<>()).add(type);
    }

    /**
     * Only types passed to addToTag count here; in Minecraft, a type's registry holder carries the
     * tags bound from loaded data.
     */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return TAGS.getOrDefault(tag, Set.of()).contains(this);
    }

    /**
     * This stub always builds the entity; Minecraft returns null when the type is not enabled by
     * the level's feature flags.
     */
    public T m_20615_(Level level) {
        return this.factory.m_20721_(this, level);
    }

    public EntityDimensions m_20680_() {
        return this.dimensions;
    }

    public boolean m_20672_() {
        return this.fireImmune;
    }

    // The type parameter is raw so that constructor references to entity classes with several
    // constructors still infer T from the class (javac cannot infer it through EntityType<T>).
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType type, Level level);
    }

    // Category, tracking range and update interval only matter to spawning and networking, which the stand-in doesn't model.
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20398_(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20398_(width, height);
            return this;
        }

        public Builder<T> m_20698_() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /**
         * The id is ignored here; Minecraft's builder uses it to look up the entity's data-fixer
         * type.
         */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(this);
        }
    }
}
