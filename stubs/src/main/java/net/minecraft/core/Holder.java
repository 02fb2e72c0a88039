// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> extends Supplier<T> {
    T m_203334_();

    default T get() {
        return m_203334_();
    }

    Optional<ResourceKey<T>> m_203543_();

    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(key::equals).orElse(false);
    }

    record Direct<T>(T value) implements Holder<T> {
        public T m_203334_() {
            return value;
        }

        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.empty();
        }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        /**
         * The value is fixed when the reference is built, so one made with null throws on every
         * read; in Minecraft a reference can be bound to its value later.
         */
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T m_203334_() {
            if (value == null) throw new IllegalStateException("Unbound value in holder " + key);
            return value;
        }

        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
