// Stand-in for Supplementaries' net.mehvahdjukaar.supplementaries.common.inventories.VariableSizeContainerMenu: only what the mod calls.
package net.mehvahdjukaar.supplementaries.common.inventories;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A menu over a container of any size up to a few rows: the container's slots in rows of up to 9
 * (a short last row centred), then the player's 27 main slots and 9 hotbar slots.
 */
public class VariableSizeContainerMenu extends AbstractContainerMenu {
    public final Container container;
    public final int size;

    public VariableSizeContainerMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int size) {
        super(type, containerId);
        this.container = container;
        this.size = size;
        for (int i = 0; i < size; i++) {
            int row = i / 9;
            int inRow = Math.min(9, size - row * 9);
            addSlot(new Slot(container, i, 8 + (9 - inRow) * 9 + (i % 9) * 18, 18 + row * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return container.canPlaceItem(getContainerSlot(), stack);
                }
            });
        }
        int top = inventoryTop(size);
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(inventory, col, 8 + col * 18, top + 58));
    }

    /** The y of the player inventory's first row for a container of {@code size} slots. */
    public static int inventoryTop(int size) {
        return 18 + (size + 8) / 9 * 18 + 13;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < size
                ? moveItemStackTo(stack, size, slots.size(), true)
                : moveItemStackTo(stack, 0, size, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
