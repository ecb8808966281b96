/*
 * Lets a client ask the server to open the own screen of a container item in the player's
 * inventory. The handler drops the request unless the player is alive, not spectating, carries
 * nothing on the cursor, and the index is in range and shown by the open menu; ContainerItems then
 * decides whether the stack opens a screen.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.ContainerItems;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server to open the own screen of the container item in an inventory slot. */
public record OpenContainerItemPayload(int slot) implements CustomPacketPayload {
    public static final Type<OpenContainerItemPayload> TYPE =
            new Type<>(IntegratedUI.rl("open_container_item"));

    public static final StreamCodec<ByteBuf, OpenContainerItemPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(OpenContainerItemPayload::new, OpenContainerItemPayload::slot);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenContainerItemPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;

        Inventory inventory = player.getInventory();
        int slot = payload.slot();
        // slot is an index into the player's Inventory, not into the menu; if getContainerSize()
        // is 41, index 40 passes the range test while 41 or -1 returns early.
        if (!player.isAlive() || player.isSpectator()
                || !player.containerMenu.getCarried().isEmpty()
                || slot < 0 || slot >= inventory.getContainerSize()
                || !showsSlot(player, slot)) {
            return;
        }

        if (!ContainerItems.opensOwnScreen(inventory.getItem(slot))) return;
        ContainerItems.openOwnScreen(player, slot);
    }

    /** Whether the open menu shows the given inventory slot and lets the player take from it. */
    private static boolean showsSlot(ServerPlayer player, int index) {
        // The first menu slot backed by the player's own Inventory object at that index decides;
        // if the open menu has no such slot, for example one it does not display, the answer is
        // false.
        for (Slot slot : player.containerMenu.slots) {
            if (slot.container == player.getInventory()
                    && slot.getContainerSlot() == index) {
                return slot.mayPickup(player);
            }
        }
        return false;
    }
}
