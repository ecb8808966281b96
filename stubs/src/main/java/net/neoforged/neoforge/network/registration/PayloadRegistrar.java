// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar: only what the mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Registers payload types with their codec and handler into the map given by the host, by payload
 * id, for the connection to encode, decode and handle with.
 */
public class PayloadRegistrar {
    private final String version;
    private final Map<ResourceLocation, Payload<?>> payloads;

    public PayloadRegistrar(String version, Map<ResourceLocation, Payload<?>> payloads) {
        this.version = version;
        this.payloads = payloads;
    }

    /** A payload the client sends and the server handles. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Payload<>(type, codec, handler, Direction.TO_SERVER, version));
    }

    /** A payload the server sends and the client handles. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Payload<>(type, codec, handler, Direction.TO_CLIENT, version));
    }

    private PayloadRegistrar add(Payload<?> payload) {
        ResourceLocation id = payload.type().id();
        if (payloads.putIfAbsent(id, payload) != null) {
            throw new IllegalStateException("Payload " + id + " registered twice");
        }
        return this;
    }

    public enum Direction {
        TO_SERVER,
        TO_CLIENT
    }

    public record Payload<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
            Direction direction, String version) {
    }
}
