package com.nortatix.integratedui.compat.curios;

import com.nortatix.integratedui.IntegratedUI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.common.network.client.CPacketOpenCurios;

/**
 * The client half of {@link com.nortatix.integratedui.compat.curios.CuriosBackend}, kept
 * in its own class so nothing client-only ever loads on a dedicated server.
 **/
final class CuriosClientAccess {
    private CuriosClientAccess() {
    }

    /** Asks the server to open Curios's own full screen, handing over the carried stack. */
    static boolean openScreen() {
        // Without a local player there is nothing to send.
        LocalPlayer player = Minecraft.getInstance().player;

        if (player == null) {
            return false;
        }

        try {
            // The cursor is emptied on the client before sending, and the stack travels in the
            // packet, so it is not shown in two places.
            ItemStack carried = player.containerMenu.getCarried();
            player.containerMenu.setCarried(ItemStack.EMPTY);
            PacketDistributor.sendToServer(new CPacketOpenCurios(carried));
            return true;
        } catch (LinkageError error) {
            IntegratedUI.LOGGER.error(
                "Couldn't open the Curios screen; this Curios version may not be supported", error);
            return false;
        }
    }
}
