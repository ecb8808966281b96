package com.nortatix.integratedui.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link ChestMenu} for a container item carried in the player's inventory. Clicks on the
 * item's own slot and hotbar swaps with it are refused, and slots past the item's size are
 * inactive.
 */
public class PortableChestMenu extends ChestMenu implements PortableMenu {

    @Nullable
    private final ShulkerContainer containerItem;
    private final Inventory inventory;
    private final DataSlot itemSlot;

    private PortableChestMenu(int windowId, Inventory inventory, Container container,
                              @Nullable ShulkerContainer containerItem, int rows, int size, DataSlot itemSlot) {
        // The super constructor adds plain chest slots, and the loop below replaces them.
        super(ModMenus.PORTABLE_CHEST.get(), windowId, inventory, container, rows);
        this.containerItem = containerItem;
        this.inventory = inventory;
        this.itemSlot = itemSlot;
        // Only the first rows × 9 slots, the chest's, are replaced. Each keeps its position, and
        // its index is set to its place in the list, which clicks go by.
        for (int i = 0; i < rows * ShulkerContainer.COLUMNS; i++) {
            Slot old = this.slots.get(i);
            // Slots at or past size are inactive. With 3 rows and size 20, slots 20 to 26 are off.
            Slot slot = new ContainerItemSlot(container, i, old.x, old.y, i < size);
            slot.index = i;
            this.slots.set(i, slot);
        }
        // Syncs the item's inventory slot to the client, so the refusals below follow the item
        // when it moves.
        this.addDataSlot(itemSlot);
    }

    /** Server side, backed by the container item. */
    public PortableChestMenu(int windowId, Inventory inventory, ShulkerContainer containerItem, int rows, int size) {
        this(windowId, inventory, containerItem, containerItem, rows, size, DataSlot.standalone());
        // Set after this(...) runs, since the delegating call must come first.
        this.itemSlot.set(containerItem.getInventorySlot());
    }

    /** Client side, where rows, size and the item's slot come from the opening packet. */
    public static PortableChestMenu fromNetwork(int windowId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Read order: rows, size, item slot. It must match what the server writes.
        int rows = buf.readVarInt();
        int size = buf.readVarInt();
        DataSlot itemSlot = DataSlot.standalone();
        itemSlot.set(buf.readVarInt());
        // There is no container item on the client, so stillValid is always true there and
        // broadcastChanges skips resolving.
        return new PortableChestMenu(windowId, inventory, new SimpleContainer(rows * ShulkerContainer.COLUMNS), null, rows, size, itemSlot);
    }

    @Override
    public boolean isItemSlot(Slot slot) {
        return slot.container == this.inventory && slot.getContainerSlot() == this.itemSlot.get();
    }

    // Every action on the item's own slot and every swap through the item's hotbar slot is
    // refused.
    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // The range check covers negative ids, such as a click outside the window.
        boolean onItem = slotId >= 0 && slotId < this.slots.size() && isItemSlot(this.slots.get(slotId));
        // For SWAP, the button is the inventory slot swapped with, so this matches when the item
        // sits in that slot.
        boolean swapsItem = clickType == ClickType.SWAP && button == this.itemSlot.get();
        if (!onItem && !swapsItem) {
            super.clicked(slotId, button, clickType, player);
        }
    }

    // Double-click collecting must not take the container item either.
    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return !isItemSlot(slot) && super.canTakeItemForPickAll(stack, slot);
    }

    // Re-resolve the container item first, so the item's current slot is synced.
    @Override
    public void broadcastChanges() {
        if (this.containerItem != null) {
            this.containerItem.resolve();
            this.itemSlot.set(this.containerItem.getInventorySlot());
        }
        super.broadcastChanges();
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes once the container item is no longer AVAILABLE.
        return this.containerItem == null || this.containerItem.resolve() == ShulkerContainer.State.AVAILABLE;
    }

    /**
     * A chest slot that is inactive past the container item's size and only takes items that fit
     * inside container items.
     */
    private static class ContainerItemSlot extends Slot {

        private final boolean exists;

        ContainerItemSlot(Container container, int index, int x, int y, boolean exists) {
            super(container, index, x, y);
            this.exists = exists;
        }

        @Override
        public boolean isActive() {
            return this.exists;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Items that can't go inside container items are refused, as are slots past the size.
            return this.exists && stack.getItem().canFitInsideContainerItems()
                    && this.container.canPlaceItem(this.getContainerSlot(), stack);
        }

        @Override
        public boolean mayPickup(Player player) {
            // Slots past the size give nothing.
            return this.exists;
        }
    }
}
