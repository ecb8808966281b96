// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry known by id before it is registered; get() finds it once it is. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    /**
     * Keeps the entry itself after the first get(), whereas NeoForge's holder keeps the registry's
     * Holder and reads its value on each call.
     */
    private T value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(registryKey, id);
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (value == null) {
            value = (T) BuiltInRegistries.registryOrThrow(registryKey).get(id);
            if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return value;
    }

    @Override
    public String toString() {
        return "DeferredHolder[" + id + "]";
    }
}
