/*
 * Empty client-to-server request that, when the sender's open menu is a ShulkerInventoryMenu, has
 * that menu open its own screen for the player; any other open menu makes it a no-op.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.ShulkerInventoryMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server to open the open Shulker Box menu's own screen. */
public record OpenShulkerBoxPayload() implements CustomPacketPayload {
    public static final OpenShulkerBoxPayload INSTANCE = new OpenShulkerBoxPayload();

    public static final Type<OpenShulkerBoxPayload> TYPE =
            new Type<>(IntegratedUI.rl("open_shulker_box"));

    /**
     * Nothing is written for this record; decoding always returns the shared INSTANCE.
     */
    public static final StreamCodec<ByteBuf, OpenShulkerBoxPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenShulkerBoxPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;
        // The menu is read from the player's containerMenu at handling time, so a request arriving
        // after that menu was replaced does nothing.
        if (player.containerMenu instanceof ShulkerInventoryMenu menu) menu.openOwnScreen(player);
    }
}
