// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    // Filled by the host from EntityAttributeCreationEvent (and by the vanilla types it registers).
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // The vanilla living types the stand-in registers (EntityType's fields) get the attributes of
        // the nearest class above theirs with a static builder (Monster's, Mob's, LivingEntity's).
        for (java.lang.reflect.Field f : EntityType.class.getFields()) {
            if (!(f.getGenericType() instanceof java.lang.reflect.ParameterizedType p) || !(p.getActualTypeArguments()[0] instanceof Class<?> c)) continue;
            try {
                for (Class<?> k = c; LivingEntity.class.isAssignableFrom(k); k = k.getSuperclass()) {
                    java.lang.reflect.Method builder = builderOf(k);
                    if (builder == null) continue;
                    SUPPLIERS.put((EntityType<?>) f.get(null), ((AttributeSupplier.Builder) builder.invoke(null)).m_22265_());
                    break;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static java.lang.reflect.Method builderOf(Class<?> k) {
        for (java.lang.reflect.Method m : k.getDeclaredMethods()) {
            if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && java.lang.reflect.Modifier.isPublic(m.getModifiers())
                    && m.getParameterCount() == 0 && m.getReturnType() == AttributeSupplier.Builder.class) return m;
        }
        return null;
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        // A type with no registered supplier gets LivingEntity's attributes here, whereas
        // Minecraft returns null.
        return supplier != null ? supplier : LivingEntity.m_21183_().m_22265_();
    }
}
