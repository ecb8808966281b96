package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jetbrains.annotations.Nullable;

/** The contents of a container item in the player's inventory as a {@link Container}. Follows the
 * item when it moves in the inventory. */
public class ShulkerContainer implements Container {
    /**
     * The order in which find() searches for the item.
     */
    static final int[] INVENTORY_ORDER = createInventoryOrder();
    public static final int COLUMNS = 9;

    private final Player player;
    private final Inventory inventory;
    private final int size;
    private final int usableSize;
    private NonNullList<ItemStack> items;
    /** The container item stack. */
    private ItemStack stack;
    /** The inventory slot of the item, or -1. */
    private int slot = -1;
    private Snapshot snapshot;
    /** The component value the {@link #items} were last loaded from, to reload only when changed. */
    @Nullable
    private ItemContainerContents loadedFrom;
    private State state = State.AVAILABLE;

    public ShulkerContainer(Player player, ItemStack stack, int size, int usableSize) {
        this.player = player;
        this.size = size;
        // Capped to size so canPlaceItem never accepts an index past the grid.
        this.usableSize = Math.min(usableSize, size);
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
        this.inventory = player.getInventory();
        this.stack = stack;
        // The snapshot must exist before resolve(), which uses it in find(false) and
        // isHeldElsewhere().
        this.snapshot = new Snapshot(stack, stack.copy());
        // slot starts at -1, so this always searches the inventory and loads the items.
        resolve();
    }

    private static int[] createInventoryOrder() {
        // 36 main and hotbar slots plus the offhand. With a hotbar of 9: slots 9 to 35, then 0 to
        // 8, then the offhand.
        int[] order = new int[36 + 1];
        int i = 0;
        for (int slot = Inventory.getSelectionSize(); slot < 36; slot++) {
            order[i++] = slot;
        }
        for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
            order[i++] = slot;
        }
        order[i] = Inventory.SLOT_OFFHAND;
        return order;
    }

    /** The container item. */
    public ItemStack getStack() {
        return stack;
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public int getInventorySlot() {
        return slot;
    }

    public State getState() {
        return state;
    }

    /** Whether the item is still in its known inventory slot and not empty. */
    public boolean isAccessible() {
        // Compared by identity: a slot now holding an equal copy counts as not accessible, and
        // resolve() then looks again.
        return slot >= 0 && inventory.getItem(slot) == stack && !stack.isEmpty();
    }

    /** Finds the item again if it moved, and updates the state. */
    public State resolve() {
        if (!isAccessible()) {
            // Look for the same instance first, then for an equal copy.
            slot = find(true);
            if (slot < 0) {
                // Falls back to an equal copy when the same instance is nowhere in the inventory.
                slot = find(false);
            }
            if (slot >= 0) {
                stack = inventory.getItem(slot);
            }
        }

        if (isAccessible()) {
            state = State.AVAILABLE;
            // The contents may have been changed from elsewhere.
            reloadIfChanged();
            // Refreshed on every successful resolve, so the snapshot always reflects the latest
            // contents and still matches after this container saves.
            snapshot = new Snapshot(stack, stack.copy());
        } else {
            // Cleared so isAccessible() stays false until the item is found again.
            slot = -1;
            state = isHeldElsewhere() ? State.HELD : State.GONE;
        }
        return state;
    }

    private boolean isHeldElsewhere() {
        AbstractContainerMenu menu = player.containerMenu;
        if (snapshot.matches(menu.getCarried())) {
            return true;
        }
        return menu instanceof InventoryMenu inventoryMenu
                && inventoryMenu.getCraftSlots().getItems().stream().anyMatch(snapshot::matches);
    }

    /**
     * Finds the item, either by instance or by a match with the {@link Snapshot}.
     * @return The slot index or -1
     */
    private int find(boolean sameStack) {
        for (int i : INVENTORY_ORDER) {
            ItemStack stack = inventory.getItem(i);
            // An empty stack never matches.
            if (sameStack ? stack == this.stack && !stack.isEmpty() : snapshot.matches(stack)) {
                return i;
            }
        }
        return -1;
    }

    // region Contents
    private void reloadIfChanged() {
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        // Compared by reference; save() stores its own value in loadedFrom so that writes made
        // here don't trigger a reload.
        if (contents != loadedFrom) {
            loadedFrom = contents;
            int stored = contents != null ? (int) contents.stream().count() : 0;
            // Never smaller than the stored list. With size 27 and 30 stored entries, the list has
            // 30, so saving keeps entries 27 to 29.
            items = NonNullList.withSize(Math.max(size, stored), ItemStack.EMPTY);
            if (contents != null) {
                contents.copyInto(items);
            }
        }
    }

    private void save() {
        if (isAccessible()) {
            ItemContainerContents contents = ItemContainerContents.fromItems(items);
            stack.set(DataComponents.CONTAINER, contents);
            loadedFrom = contents;
        }
    }

    // endregion

    // region Container
    @Override
    public int getContainerSize() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        // Only the first size entries count; extra stored entries are ignored.
        return items.subList(0, size).stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public ItemStack removeItem(int index, int count) {
        if (!isAccessible()) {
            return ItemStack.EMPTY;
        }
        reloadIfChanged();
        ItemStack removed = ContainerHelper.removeItem(items, index, count);
        if (!removed.isEmpty()) {
            // Saves only when something was actually removed.
            save();
        }
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        if (!isAccessible()) {
            return ItemStack.EMPTY;
        }
        reloadIfChanged();
        ItemStack removed = ContainerHelper.takeItem(items, index);
        save();
        return removed;
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        if (!isAccessible()) {
            // The stack isn't dropped: it goes back to the player.
            giveBack(player, stack);
            return;
        }
        reloadIfChanged();
        items.set(index, stack);
        // limitSize trims the same instance that is now in the list.
        stack.limitSize(getMaxStackSize(stack));
        save();
    }

    /** Gives a stack that couldn't be put into an inaccessible container item back to the player. */
    public static void giveBack(Player player, ItemStack stack) {
        if (!stack.isEmpty()) {
            IntegratedUI.LOGGER.warn("Returned {} put into an inaccessible container item to {}",
                    stack, player.getGameProfile().getName());
            player.getInventory().placeItemBackInInventory(stack);
        }
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack stack) {
        // Indices from usableSize up to size are part of the grid but accept nothing.
        return index < usableSize && ContainerItems.canPlace(player, this.stack, index, stack);
    }

    @Override
    public void setChanged() {
        save();
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        if (isAccessible()) {
            for (int i = 0; i < size; i++) {
                items.set(i, ItemStack.EMPTY);
            }
            save();
        }
    }
    // endregion

    public enum State {
        /** The item is in the inventory and not empty. */
        AVAILABLE,
        /** The item is on the cursor or in the crafting grid. */
        HELD,
        /** The item can't be found. */
        GONE
    }

    /** The container item and a copy of it, to recognise the item. */
    public record Snapshot(ItemStack stack, ItemStack copy) {
        public boolean matches(ItemStack other) {
            // Requires a count of 1, so a stack of several identical items is never mistaken for
            // the open item.
            return other.getCount() == 1 && ItemStack.isSameItemSameComponents(other, copy);
        }
    }
}
