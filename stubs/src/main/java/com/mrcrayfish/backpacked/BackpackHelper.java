// Stand-in for Backpacked's com.mrcrayfish.backpacked.BackpackHelper: only what the mod calls.
package com.mrcrayfish.backpacked;

import com.mrcrayfish.backpacked.core.ModSyncedDataKeys;
import com.mrcrayfish.backpacked.inventory.ManagementInventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BackpackHelper {
    private BackpackHelper() {}

    /** The backpack equipped at that index, or an empty stack. */
    public static ItemStack getBackpackStack(Player player, int index) {
        ManagementInventory worn = ManagementInventory.of(player);
        return index >= 0 && index < worn.getContainerSize() ? worn.getItem(index) : ItemStack.EMPTY;
    }

    /** Equips a backpack at that index. */
    public static void setBackpackStack(Player player, int index, ItemStack stack) {
        ManagementInventory.of(player).setItem(index, stack);
    }

    public static int getSelectedBackpackIndex(Player player) {
        return ModSyncedDataKeys.SELECTED_BACKPACK.getValue(player);
    }
}
