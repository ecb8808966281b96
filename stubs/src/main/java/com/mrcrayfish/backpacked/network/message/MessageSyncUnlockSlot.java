// Stand-in for Backpacked's com.mrcrayfish.backpacked.network.message.MessageSyncUnlockSlot: only what the mod calls.
package com.mrcrayfish.backpacked.network.message;

import com.mrcrayfish.backpacked.inventory.container.SyncUnlockableSlots;
import com.mrcrayfish.backpacked.network.Network;
import java.util.List;
import net.minecraft.world.entity.player.Player;

/** Server to client: these slots (menu indexes) of the open menu were unlocked. */
public record MessageSyncUnlockSlot(List<Integer> indexes) implements Network.Message {
    @Override
    public void handle(Player player) {
        if (player.containerMenu instanceof SyncUnlockableSlots menu)
            menu.getSlotController().markUnlocked(this.indexes.stream().map(i -> player.containerMenu.getSlot(i).getContainerSlot()).toList());
    }
}
