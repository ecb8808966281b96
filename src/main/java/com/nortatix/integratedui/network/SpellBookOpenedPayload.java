/*
 * Server-to-client reply naming the hand that holds the opened Spell Book; the client hands it to
 * ArsNouveauClient.onBookReady inside CompatGuard, but only when the Ars Nouveau compat is
 * enabled.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.arsnouveau.ArsNouveauClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The server's reply to {@link OpenSpellBookPayload}: tells the client which hand
 * holds the Spell Book that is ready to open.
 */
public record SpellBookOpenedPayload(InteractionHand hand) implements CustomPacketPayload {
    public static final Type<SpellBookOpenedPayload> TYPE =
            new Type<>(IntegratedUI.rl("spell_book_opened"));

    /**
     * The hand is packed into a single boolean: true decodes to MAIN_HAND and false to OFF_HAND,
     * so writing OFF_HAND sends false and reads back unchanged.
     */
    public static final StreamCodec<ByteBuf, SpellBookOpenedPayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(
                    mainHand -> new SpellBookOpenedPayload(
                            mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND),
                    payload -> payload.hand() == InteractionHand.MAIN_HAND);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpellBookOpenedPayload payload, IPayloadContext context) {
        // Returning here first keeps ArsNouveauClient from being reached when the compat is off;
        // this side reads only the hand, not the context's player.
        if (!IntegratedUI.isArsNouveauEnabled()) return;
        CompatGuard.run("ars_nouveau", () -> ArsNouveauClient.onBookReady(payload.hand()));
    }
}
