// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    public String msgId() {
        return type.m_203334_().msgId();
    }

    /**
     * Appends the causing entity when there is one; vanilla's string shows only the damage type's
     * message id.
     */
    @Override
    public String toString() {
        return "DamageSource (" + msgId() + (causingEntity != null ? ", by " + causingEntity : "") + ")";
    }
}
