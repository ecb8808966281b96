// Stand-in for Accessories' own menu: the player's inventory (0-35) and every accessory slot.
package io.wispforest.accessories.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.AccessoriesContainer;

public class AccessoriesMenu extends AbstractContainerMenu {
    public AccessoriesMenu(MenuType<?> type, int id, Inventory inventory) {
        super(type, id);
        // Only the 36 inventory slots and one non-cosmetic slot per accessory stack are built;
        // Accessories' own menu also holds armor, offhand and cosmetic slots.
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
        }
        AccessoriesCapability capability = AccessoriesCapability.get(inventory.player);
        int n = 0;
        for (AccessoriesContainer container : capability.getContainers().values()) {
            for (int i = 0; i < container.getSize(); i++, n++) {
                addSlot(new AccessoriesInternalSlot(container, false, i, 8 + n % 9 * 18, 18 + n / 9 * 18));
            }
        }
    }

    /** Inventory stacks go to the accessory slots, accessories back to the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (!(index < 36 ? moveItemStackTo(stack, 36, slots.size(), false) : moveItemStackTo(stack, 0, 36, true))) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
