// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** A window's slots, its cursor stack and synced ints, with the click rules. */
public abstract class AbstractContainerMenu {
    /** Slot id of a click outside the window. */
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    @Nullable
    private final MenuType<?> menuType;
    public int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        // Returns null when the menu was built without a type, where Minecraft's
        // AbstractContainerMenu throws UnsupportedOperationException.
        return menuType;
    }

    protected static void checkContainerSize(Container container, int size) {
        if (container.getContainerSize() < size) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract boolean stillValid(Player player);

    /** Shift-click: moves the slot's stack elsewhere; returns a copy of what was there, or EMPTY when nothing moved. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public void slotsChanged(Container container) {
    }

    /** Closing: the cursor stack goes back to the player's inventory, or is dropped. */
    public void removed(Player player) {
        // Acts for any player here; Minecraft's AbstractContainerMenu returns or drops the cursor
        // stack only for a server player.
        if (!carried.isEmpty()) {
            if (player.isAlive() && !(player instanceof ServerPlayer sp && sp.hasDisconnected())) {
                player.getInventory().placeItemBackInInventory(carried);
            } else {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    /** Empties the container into the player's inventory. */
    protected void clearContainer(Player player, Container container) {
        // Every stack goes back to the inventory here, even for a dead or disconnected player,
        // whereas Minecraft's AbstractContainerMenu drops the items in that case.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
            }
        }
    }

    // region Sync

    public void setSynchronizer(@Nullable ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    /** Sends every slot, the cursor and the data slots. */
    public void sendAllDataToRemote() {
        List<ItemStack> items = new ArrayList<>(slots.size());
        for (int i = 0; i < slots.size(); i++) {
            ItemStack copy = slots.get(i).getItem().copy();
            remoteSlots.set(i, copy);
            items.add(copy.copy());
        }
        remoteCarried = carried.copy();
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < data.length; i++) {
            dataSlots.get(i).checkAndClearUpdateFlag();
            data[i] = dataSlots.get(i).get();
        }
        if (synchronizer != null) {
            synchronizer.sendInitialData(this, items, remoteCarried.copy(), data);
        }
    }

    /** Sends the slots, cursor and data slots that changed since the last call. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!same(remoteSlots.get(i), stack)) {
                remoteSlots.set(i, stack.copy());
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, stack.copy());
                }
            }
        }
        if (!same(remoteCarried, carried)) {
            remoteCarried = carried.copy();
            if (synchronizer != null) {
                synchronizer.sendCarriedChange(this, carried.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).checkAndClearUpdateFlag() && synchronizer != null) {
                synchronizer.sendDataChange(this, i, dataSlots.get(i).get());
            }
        }
    }

    /** Takes over what {@code other} last sent for the slots both menus show, so the next sync sends what changed since. */
    public void transferState(AbstractContainerMenu other) {
        for (Slot slot : slots) {
            for (Slot sent : other.slots) {
                if (sent.container == slot.container && sent.getContainerSlot() == slot.getContainerSlot()) {
                    remoteSlots.set(slot.index, other.remoteSlots.get(sent.index));
                }
            }
        }
    }

    /** Client side: a slot's contents from the server. */
    public void setItem(int slot, ItemStack stack) {
        slots.get(slot).set(stack);
    }

    /** Client side: a data slot's value from the server. */
    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return a.isEmpty() ? b.isEmpty() : a.getCount() == b.getCount() && ItemStack.isSameItemSameComponents(a, b);
    }

    // endregion

    // region Clicks

    /**
     * A click on slot {@code slotId} (-999: outside the window). {@code button}: 0 left, 1 right for
     * PICKUP/QUICK_MOVE/PICKUP_ALL; the inventory slot (0-8, 40) for SWAP; 0 one, 1 all for THROW.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Inventory inventory = player.getInventory();
        // QUICK_CRAFT (dragging a stack across slots) is not handled by any branch of this stub,
        // so such clicks change nothing, unlike Minecraft, which spreads the cursor stack over the
        // dragged slots.
        if (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) {
            if (button != 0 && button != 1) {
                return;
            }
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.isEmpty()) {
                    player.drop(button == 0 ? carried : carried.split(1), true);
                    if (button == 0) {
                        carried = ItemStack.EMPTY;
                    }
                }
            } else if (slotId >= 0 && slotId < slots.size()) {
                if (clickType == ClickType.QUICK_MOVE) {
                    quickMove(player, slotId);
                } else {
                    pickup(player, slots.get(slotId), button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY);
                }
            }
        } else if (slotId < 0 || slotId >= slots.size()) {
            return;
        } else if (clickType == ClickType.SWAP && (button >= 0 && button < Inventory.getSelectionSize() || button == Inventory.SLOT_OFFHAND)) {
            swap(player, inventory, slots.get(slotId), button);
        } else if (clickType == ClickType.CLONE) {
            Slot slot = slots.get(slotId);
            if (player.hasInfiniteMaterials() && carried.isEmpty() && slot.hasItem()) {
                carried = slot.getItem().copyWithCount(slot.getItem().getMaxStackSize());
            }
        } else if (clickType == ClickType.THROW) {
            Slot slot = slots.get(slotId);
            if (carried.isEmpty() && slot.hasItem()) {
                ItemStack thrown = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
                if (!thrown.isEmpty()) {
                    player.drop(thrown, true);
                }
            }
        } else if (clickType == ClickType.PICKUP_ALL) {
            pickupAll(player, slots.get(slotId), button);
        }
    }

    private void quickMove(Player player, int slotId) {
        Slot slot = slots.get(slotId);
        if (!slot.mayPickup(player)) {
            return;
        }
        // Repeats while the slot still holds the same kind of item and something moved.
        ItemStack moved = quickMoveStack(player, slotId);
        while (!moved.isEmpty() && slot.hasItem() && ItemStack.isSameItemSameComponents(slot.getItem(), moved)) {
            moved = quickMoveStack(player, slotId);
        }
    }

    private void pickup(Player player, Slot slot, ClickAction action) {
        ItemStack inSlot = slot.getItem();
        // Items with click rules of their own (a bundle) act first.
        if (carried.overrideStackedOnOther(slot, action, player) || slot.allowModification(player)
                && inSlot.overrideOtherStackedOnMe(carried, slot, action, player, SlotAccess.of(this::getCarried, this::setCarried))) {
            return;
        }
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) {
                carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int count = action == ClickAction.PRIMARY ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                carried = slot.safeTake(count, Integer.MAX_VALUE, player);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack swapped = inSlot;
                    slot.setByPlayer(carried, inSlot);
                    slot.onTake(player, swapped);
                    carried = swapped;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                ItemStack taken = slot.safeTake(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                carried.grow(taken.getCount());
            }
        }
        slot.setChanged();
    }

    private void swap(Player player, Inventory inventory, Slot slot, int button) {
        ItemStack inInventory = inventory.getItem(button);
        ItemStack inSlot = slot.getItem();
        if (inInventory.isEmpty() && inSlot.isEmpty()) {
            return;
        }
        if (inInventory.isEmpty()) {
            if (slot.mayPickup(player)) {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(ItemStack.EMPTY, inSlot);
                slot.onTake(player, inSlot);
            }
        } else if (inSlot.isEmpty()) {
            if (slot.mayPlace(inInventory)) {
                int max = slot.getMaxStackSize(inInventory);
                if (inInventory.getCount() > max) {
                    slot.setByPlayer(inInventory.split(max));
                    inventory.setChanged();
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(inInventory);
                }
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(inInventory)) {
            int max = slot.getMaxStackSize(inInventory);
            if (inInventory.getCount() > max) {
                // Only part of the inventory stack fits: the slot's stack goes elsewhere.
                slot.setByPlayer(inInventory.split(max), inSlot);
                slot.onTake(player, inSlot);
                if (!inventory.add(inSlot)) {
                    player.drop(inSlot, true);
                }
            } else {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(inInventory, inSlot);
                slot.onTake(player, inSlot);
            }
        }
    }

    /** Double-click: gathers like items onto the cursor, partial stacks first. */
    private void pickupAll(Player player, Slot clicked, int button) {
        if (carried.isEmpty() || clicked.hasItem() && clicked.mayPickup(player)) {
            return;
        }
        int start = button == 0 ? 0 : slots.size() - 1;
        int step = button == 0 ? 1 : -1;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < slots.size() && carried.getCount() < carried.getMaxStackSize(); i += step) {
                Slot slot = slots.get(i);
                ItemStack stack = slot.getItem();
                if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, carried) && slot.mayPickup(player)
                        && canTakeItemForPickAll(carried, slot) && (pass == 1 || stack.getCount() < stack.getMaxStackSize())) {
                    ItemStack taken = slot.safeTake(stack.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                    carried.grow(taken.getCount());
                }
            }
        }
    }

    /**
     * Moves the stack into slots {@code [start, end)} (backwards if {@code reverse}): first onto like
     * stacks, then into empty slots, as far as mayPlace and the stack sizes allow. The stack shrinks
     * by what moved; returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack current = slot.getItem();
                // Slots that refuse the stack are skipped in both passes here; Minecraft's
                // moveItemStackTo checks mayPlace only when filling an empty slot, so it can still
                // merge into them.
                if (!slot.mayPlace(stack)) {
                    continue;
                }
                int max = slot.getMaxStackSize(stack);
                if (pass == 0 && !current.isEmpty() && ItemStack.isSameItemSameComponents(stack, current)) {
                    int move = Math.min(stack.getCount(), max - current.getCount());
                    if (move > 0) {
                        stack.shrink(move);
                        current.grow(move);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && current.isEmpty()) {
                    // The loop keeps filling empty slots until the stack is used up; Minecraft's
                    // moveItemStackTo fills only the first accepted empty slot and then stops.
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        return moved;
    }

    // endregion
}
