/*
 * Carries a container id, a slot and an item index, each as a VarInt. The handler passes the slot
 * and item to BundleInventoryMenu.select, but only while the player's open menu is a bundle menu
 * whose container id equals the sent one.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.BundleInventoryMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server: select an item of a bundle in a bundle menu slot. The
 * container id makes the server ignore selections meant for another menu.
 */
public record SelectBundleItemPayload(int containerId, int slot, int item) implements CustomPacketPayload {
    public static final Type<SelectBundleItemPayload> TYPE = new Type<>(IntegratedUI.rl("select_bundle_item"));

    /**
     * The three fields are encoded in declared order: container id, slot, then item.
     */
    public static final StreamCodec<ByteBuf, SelectBundleItemPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SelectBundleItemPayload::containerId,
            ByteBufCodecs.VAR_INT, SelectBundleItemPayload::slot,
            ByteBufCodecs.VAR_INT, SelectBundleItemPayload::item,
            SelectBundleItemPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectBundleItemPayload payload, IPayloadContext context) {
        if (context.player().containerMenu instanceof BundleInventoryMenu menu
                && menu.containerId == payload.containerId) {
            menu.select(payload.slot, payload.item);
        }
    }
}
