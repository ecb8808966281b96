/*
 * Client-to-server request with an inventory slot index; when the Ars Nouveau compat is enabled
 * the server calls ArsNouveauCompat.openSpellBook for that slot inside CompatGuard under the
 * ars_nouveau key.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.arsnouveau.ArsNouveauCompat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Asks the server to open the Spell Book in the given slot; the server answers with
 * {@link SpellBookOpenedPayload}.
 */
public record OpenSpellBookPayload(int slot) implements CustomPacketPayload {
    public static final Type<OpenSpellBookPayload> TYPE =
            new Type<>(IntegratedUI.rl("open_spell_book"));

    /**
     * The slot travels as a VarInt with no range limit applied during decoding, so the index
     * reaches openSpellBook as received.
     */
    public static final StreamCodec<ByteBuf, OpenSpellBookPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(OpenSpellBookPayload::new, OpenSpellBookPayload::slot);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenSpellBookPayload payload, IPayloadContext context) {
        // Either failing check returns before the lambda is built, which keeps ArsNouveauCompat
        // untouched when the compat is disabled.
        if (!IntegratedUI.isArsNouveauEnabled() || !(context.player() instanceof ServerPlayer player)) return;
        CompatGuard.run("ars_nouveau", () -> ArsNouveauCompat.openSpellBook(player, payload.slot));
    }
}
