// Stand-in for Backpacked's slot unlock request: client to server, the selected slots (menu indexes) to buy.
package com.mrcrayfish.backpacked.network.message;

import com.mrcrayfish.backpacked.inventory.container.SyncUnlockableSlots;
import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;
import com.mrcrayfish.backpacked.network.Network;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public record MessageUnlockSlots(List<Integer> indexes) implements Network.Message {
    @Override
    public void handle(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer) || !(player.containerMenu instanceof SyncUnlockableSlots menu))
            return;
        List<UnlockableSlot> slots = new ArrayList<>();
        for (int index : this.indexes)
            if (index >= 0 && index < player.containerMenu.slots.size() && player.containerMenu.getSlot(index) instanceof UnlockableSlot slot && !slot.isUnlocked())
                slots.add(slot);
        if (menu.getSlotController().unlockSlots(player, slots.stream().map(UnlockableSlot::getContainerSlot).toList()))
            menu.handleSyncSlots(serverPlayer, slots);
    }
}
