// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: only what the mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends payloads through {@link #sender}, which the connection sets; until then, sent payloads are
 * logged and dropped.
 */
public final class PacketDistributor {
    private static final Logger LOGGER = LoggerFactory.getLogger(PacketDistributor.class);

    /** Where payloads go: the connection between the client and the server. */
    public interface Sender {
        void toServer(CustomPacketPayload payload);

        void toPlayer(ServerPlayer player, CustomPacketPayload payload);
    }

    public static Sender sender = new Sender() {
        @Override
        public void toServer(CustomPacketPayload payload) {
            LOGGER.debug("No connection; dropped {} to the server", payload);
        }

        @Override
        public void toPlayer(ServerPlayer player, CustomPacketPayload payload) {
            LOGGER.debug("No connection; dropped {} to {}", payload, player);
        }
    };

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sender.toServer(payload);
        for (CustomPacketPayload p : payloads) sender.toServer(p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sender.toPlayer(player, payload);
        for (CustomPacketPayload p : payloads) sender.toPlayer(player, p);
    }
}
