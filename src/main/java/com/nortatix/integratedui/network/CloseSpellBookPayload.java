/*
 * Empty client-to-server message: on receipt the server has the Ars Nouveau compat restore the
 * Spell Book swap for the sending player, but only when that compat is enabled.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.arsnouveau.ArsNouveauCompat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server to restore the Spell Book swap. */
public record CloseSpellBookPayload() implements CustomPacketPayload {
    public static final CloseSpellBookPayload INSTANCE = new CloseSpellBookPayload();

    public static final Type<CloseSpellBookPayload> TYPE =
            new Type<>(IntegratedUI.rl("close_spell_book"));

    /**
     * unit writes no bytes and always decodes to INSTANCE, so every received message is the same
     * object.
     */
    public static final StreamCodec<ByteBuf, CloseSpellBookPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CloseSpellBookPayload payload, IPayloadContext context) {
        // The enabled check comes first so ArsNouveauCompat is not reached otherwise, and a
        // context without a ServerPlayer is ignored.
        if (IntegratedUI.isArsNouveauEnabled()
                && context.player() instanceof ServerPlayer player) {
            ArsNouveauCompat.restoreSwap(player);
        }
    }
}
