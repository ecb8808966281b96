// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: only what the mod calls.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** Finds registries by key; the stand-in has only the built-in ones, shared by both sides. */
public interface RegistryAccess {
    RegistryAccess BUILT_IN = BuiltInRegistries::registryOrThrow;

    <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key);
}
