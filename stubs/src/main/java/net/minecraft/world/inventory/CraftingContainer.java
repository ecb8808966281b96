// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer: only what the mod calls.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A crafting grid. */
public interface CraftingContainer extends Container {
    int getWidth();

    int getHeight();

    List<ItemStack> getItems();
}
