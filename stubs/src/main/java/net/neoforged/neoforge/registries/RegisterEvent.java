// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on each mod bus once at start; listeners add their entries to the registries. */
public class RegisterEvent extends Event implements IModBusEvent {
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id, Supplier<? extends T> value) {
        Registry.register(BuiltInRegistries.registryOrThrow(registryKey), id, value.get());
    }
}
