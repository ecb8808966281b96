/*
 * Client-to-server request carrying a slot index; when the Create compat is enabled the server
 * passes it to CreateCompat.openFilter for the sending player, run through CompatGuard under the
 * create key.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.create.CreateCompat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server to open the Create filter in the given slot. */
public record OpenFilterPayload(int slot) implements CustomPacketPayload {
    public static final Type<OpenFilterPayload> TYPE =
            new Type<>(IntegratedUI.rl("open_filter"));

    /**
     * VAR_INT writes small non-negative indices in one or two bytes; negative values are still
     * encoded, taking five.
     */
    public static final StreamCodec<ByteBuf, OpenFilterPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(OpenFilterPayload::new, OpenFilterPayload::slot);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenFilterPayload payload, IPayloadContext context) {
        // Both checks come before the lambda, so CreateCompat is only reached when Create is
        // enabled and the sender is a server player.
        if (!IntegratedUI.isCreateEnabled() || !(context.player() instanceof ServerPlayer player)) return;
        CompatGuard.run("create", () -> CreateCompat.openFilter(player, payload.slot));
    }
}
