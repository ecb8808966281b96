// Stand-in for NeoForge's net.neoforged.neoforge.items.IItemHandler: only what the mod calls.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots of items that can be read, inserted into and extracted from; simulate only reports the result. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Inserts what fits and returns the rest. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Takes up to amount and returns what was taken. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
