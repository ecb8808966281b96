// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the payloads registered at load.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class NetworkRegistry {
    /** Every payload by id, filled by RegisterPayloadHandlersEvent at load. */
    public static final Map<ResourceLocation, PayloadRegistrar.Payload<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {}
}
