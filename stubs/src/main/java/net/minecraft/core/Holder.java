// Stand-in for Minecraft's net.minecraft.core.Holder: only what the mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A value, with its registry key and tags when it is a registry entry. */
public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    boolean is(TagKey<T> tag);

    /** A holder of a value outside any registry: no key, no tags. */
    static <T> Holder<T> direct(T value) {
        return new Holder<>() {
            @Override
            public T value() {
                return value;
            }

            @Override
            public Optional<ResourceKey<T>> unwrapKey() {
                return Optional.empty();
            }

            @Override
            public boolean is(TagKey<T> tag) {
                return false;
            }
        };
    }

    /** A registry entry; its key and tags are read from the registry when asked. */
    record Reference<T>(Registry<T> registry, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return registry.getResourceKey(value);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return registry.isInTag(tag, value);
        }
    }
}
