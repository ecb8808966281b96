// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.BackpackedInventoryAccess: only what the mod calls.
package com.mrcrayfish.backpacked.inventory;

import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/** Implemented by Player: the backpacks it wears, each as a container. */
public interface BackpackedInventoryAccess {
    /** The inventory of the backpack equipped at that index, or null if none is there. */
    @Nullable
    default BackpackInventory backpacked$GetBackpackInventory(int index) {
        return ManagementInventory.of((Player) this).getBackpackInventory(index);
    }
}
