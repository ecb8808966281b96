// Stand-in for Backpacked's com.mrcrayfish.backpacked.network.message.MessageOpenBackpack: only what the mod calls.
package com.mrcrayfish.backpacked.network.message;

import com.mrcrayfish.backpacked.inventory.container.BackpackContainerMenu;
import com.mrcrayfish.backpacked.network.Network;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Client to server: open Backpacked's own screen on the backpack equipped at that index. */
public record MessageOpenBackpack(int index) implements Network.Message {
    @Override
    public void handle(Player player) {
        if (player instanceof ServerPlayer serverPlayer)
            BackpackContainerMenu.open(serverPlayer, this.index);
    }
}
