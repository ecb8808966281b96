// Stand-in for NeoForge's net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent: only what the mod calls.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Lets a mod register its payloads, into the host's map of payloads by id. */
public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, PayloadRegistrar.Payload<?>> payloads;

    public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.Payload<?>> payloads) {
        this.payloads = payloads;
    }

    /** A registrar whose payloads carry the given protocol version. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, payloads);
    }
}
