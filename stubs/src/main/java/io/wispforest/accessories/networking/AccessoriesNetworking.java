// Stand-in for Accessories' io.wispforest.accessories.networking.AccessoriesNetworking: only what the mod calls.
package io.wispforest.accessories.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import io.wispforest.accessories.networking.holder.SyncHolderChange;
import io.wispforest.accessories.networking.server.ScreenOpen;

public final class AccessoriesNetworking {
    private AccessoriesNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Only two server-bound payloads are registered; Accessories' own networking also has
        // client-bound sync packets.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(SyncHolderChange.TYPE, SyncHolderChange.STREAM_CODEC, SyncHolderChange::handle);
        registrar.playToServer(ScreenOpen.TYPE, ScreenOpen.STREAM_CODEC, ScreenOpen::handle);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
