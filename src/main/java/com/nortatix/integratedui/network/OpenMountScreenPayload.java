/*
 * A fieldless request that, from an open mount menu, asks the server to show the mount's own
 * inventory screen. The handler acts only while the sender's current menu is a MountInventoryMenu
 * and ignores the request otherwise.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.MountInventoryMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server: from an open mount inventory menu, open the mount's own
 * inventory screen.
 */
public record OpenMountScreenPayload() implements CustomPacketPayload {
    public static final OpenMountScreenPayload INSTANCE = new OpenMountScreenPayload();

    public static final Type<OpenMountScreenPayload> TYPE = new Type<>(IntegratedUI.rl("open_mount_screen"));

    /**
     * The unit codec writes no bytes, and every decode yields the shared INSTANCE.
     */
    public static final StreamCodec<ByteBuf, OpenMountScreenPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenMountScreenPayload payload, IPayloadContext context) {
        // A request that arrives after the player has left the mount menu matches no menu and is
        // dropped.
        if (context.player() instanceof ServerPlayer player
                && player.containerMenu instanceof MountInventoryMenu menu) {
            menu.openOwnScreen(player);
        }
    }
}
