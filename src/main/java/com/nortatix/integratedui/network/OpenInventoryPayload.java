/*
 * Carries a navigation and a flag telling whether the inventory key sent it; the client mixin on
 * LocalPlayer sends it with the flag set in place of the vanilla open-inventory request. On the
 * server the handler ignores players who are dead or spectating, gives mounts the first chance at
 * a key press, and otherwise opens the integrated inventory at the given navigation.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.Mounts;
import com.nortatix.integratedui.menu.Navigation;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server: open the integrated inventory at the given navigation.
 *
 * When sent from the inventory key ({@link #inventoryKey}), a mount may handle
 * the key first, in which case the integrated inventory is not opened.
 */
public record OpenInventoryPayload(Navigation navigation, boolean inventoryKey) implements CustomPacketPayload {
    public static final Type<OpenInventoryPayload> TYPE = new Type<>(IntegratedUI.rl("open_inventory"));

    /**
     * Writes the navigation first and the boolean second, and reads them back in that order.
     */
    public static final StreamCodec<ByteBuf, OpenInventoryPayload> STREAM_CODEC = StreamCodec.composite(
            Navigation.STREAM_CODEC, OpenInventoryPayload::navigation,
            ByteBufCodecs.BOOL, OpenInventoryPayload::inventoryKey,
            OpenInventoryPayload::new);

    /**
     * For requests that come from anything other than the inventory key, so mounts never get to
     * intercept them.
     */
    public OpenInventoryPayload(Navigation navigation) {
        this(navigation, false);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenInventoryPayload payload, IPayloadContext context) {
        // The pattern also rejects any player that is not a ServerPlayer.
        if (!(context.player() instanceof ServerPlayer player) || !player.isAlive() || player.isSpectator()) {
            return;
        }
        // Mounts are asked only when the key flag is set; a true answer means a mount handled the
        // key, so nothing else is opened.
        if (payload.inventoryKey && Mounts.handleInventoryKey(player)) {
            return;
        }
        IntegratedInventoryMenu.open(player, payload.navigation);
    }
}
