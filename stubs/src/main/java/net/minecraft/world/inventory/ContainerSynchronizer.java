// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerSynchronizer: the hook a menu's changes go out through.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Receives a server menu's changes (copies), for the connection to send to the client. */
public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data);

    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
