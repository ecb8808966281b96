// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/** Where a received payload is handled: the receiving side's player. */
public interface IPayloadContext {
    Player player();

    /** Runs the task on the receiving side's main thread, after the handlers of this tick's packets. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Sends a payload back to the side this one came from. */
    default void reply(CustomPacketPayload payload) {
        if (player() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, payload);
        } else {
            PacketDistributor.sendToServer(payload);
        }
    }
}
