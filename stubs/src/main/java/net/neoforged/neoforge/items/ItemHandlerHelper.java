// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemHandlerHelper: only what the mod calls.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Inserts into slots holding the same item and components first, then into empty slots; returns the rest. */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        if (handler == null || stack.isEmpty()) return stack;
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (ItemStack.isSameItemSameComponents(handler.getStackInSlot(i), stack)) {
                stack = handler.insertItem(i, stack, simulate);
            }
        }
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (handler.getStackInSlot(i).isEmpty()) {
                stack = handler.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
