// Stand-in for Minecraft's net.minecraft.world.ContainerHelper: only what the mod calls.
package net.minecraft.world;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    private ContainerHelper() {
    }

    /** Splits up to {@code amount} items off the stack at {@code slot}; the list keeps the rest. */
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || items.get(slot).isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        return items.get(slot).split(amount);
    }

    /** Takes the whole stack at {@code slot}, leaving the slot empty. */
    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = items.get(slot);
        items.set(slot, ItemStack.EMPTY);
        return stack;
    }
}
