// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.container.SyncUnlockableSlots: only what the mod calls.
package com.mrcrayfish.backpacked.inventory.container;

import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

/** A menu whose slots can be unlocked; it tells the client which slots were. */
public interface SyncUnlockableSlots {
    UnlockableController getSlotController();

    void handleSyncSlots(ServerPlayer player, List<UnlockableSlot> slots);
}
