// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Rows of nine container slots above the player's inventory. */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        checkContainerSize(container, rows * 9);
        this.container = container;
        this.rows = rows;
        container.startOpen(inventory.player);
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addPlayerSlots(this, inventory, 103 + (rows - 4) * 18);
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, container, 3);
    }

    /** Adds the 27 main inventory slots at {@code y} and the hotbar 58 below. */
    static void addPlayerSlots(AbstractContainerMenu menu, Inventory inventory, int y) {
        for (int i = 0; i < 27; i++) {
            menu.addSlot(new Slot(inventory, 9 + i, 8 + i % 9 * 18, y + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            menu.addSlot(new Slot(inventory, i, 8 + i * 18, y + 58));
        }
    }

    /** Moves between the container part {@code [0, size)} and the player's slots after it. */
    static ItemStack quickMove(AbstractContainerMenu menu, Player player, int index, int size) {
        Slot slot = menu.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < size
                ? menu.moveItemStackTo(stack, size, menu.slots.size(), true)
                : menu.moveItemStackTo(stack, 0, size, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY, original);
        } else {
            slot.setChanged();
        }
        // Minecraft's chest and shulker box menus call no onTake when shift-clicking; this shared
        // helper does, so every menu that uses it here does too.
        slot.onTake(player, stack);
        return original;
    }

    public int getRowCount() {
        return rows;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return quickMove(this, player, index, rows * 9);
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
