/*
 * Empty client-to-server request that asks SuspendedMenus to return the sending server player to
 * the menu held for them.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.SuspendedMenus;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ReturnToMenuPayload() implements CustomPacketPayload {
    public static final ReturnToMenuPayload INSTANCE = new ReturnToMenuPayload();
    public static final Type<ReturnToMenuPayload> TYPE = new Type<>(IntegratedUI.rl("return_to_menu"));
    /**
     * unit writes no payload bytes, so the type id alone carries the request.
     */
    public static final StreamCodec<ByteBuf, ReturnToMenuPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ReturnToMenuPayload payload, IPayloadContext context) {
        // Requests whose context has no ServerPlayer are dropped without any reply.
        if (context.player() instanceof ServerPlayer player) {
            SuspendedMenus.returnToHeld(player);
        }
    }
}
