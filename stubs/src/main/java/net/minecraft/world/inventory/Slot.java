// Stand-in for Minecraft's net.minecraft.world.inventory.Slot: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu's view of one container slot, at a screen position. */
public class Slot {
    private final int slot;
    public final Container container;
    /** Position in the menu's slot list, set by addSlot. */
    public int index;
    public int x;
    public int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) {
        setByPlayer(stack, getItem());
    }

    public void setByPlayer(ItemStack stack, ItemStack previous) {
        set(stack);
    }

    public void setChanged() {
        container.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    /** Whether the slot takes part in the screen (drawn, hovered). */
    public boolean isActive() {
        return true;
    }

    /** Whether the player may both take from and put into this slot. */
    public boolean allowModification(Player player) {
        return mayPickup(player) && mayPlace(getItem());
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }

    /** Called by quick-move of a crafted stack; {@code original} is the stack before the move. */
    public void onQuickCraft(ItemStack stack, ItemStack original) {
    }

    /** Takes up to {@code count} (at most {@code limit}) items if the player may; EMPTY otherwise. */
    public ItemStack safeTake(int count, int limit, Player player) {
        if (!mayPickup(player) || !hasItem()) {
            return ItemStack.EMPTY;
        }
        count = Math.min(count, limit);
        if (!allowModification(player) && count < getItem().getCount()) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = remove(count);
        if (getItem().isEmpty()) {
            setByPlayer(ItemStack.EMPTY, taken);
        }
        if (!taken.isEmpty()) {
            onTake(player, taken);
        }
        return taken;
    }

    /** Puts up to {@code count} items of the stack here; returns what is left of it. */
    public ItemStack safeInsert(ItemStack stack, int count) {
        if (stack.isEmpty() || !mayPlace(stack)) {
            return stack;
        }
        ItemStack current = getItem();
        int moved = Math.min(Math.min(count, stack.getCount()), getMaxStackSize(stack) - current.getCount());
        if (moved <= 0) {
            return stack;
        }
        if (current.isEmpty()) {
            setByPlayer(stack.split(moved));
        } else if (ItemStack.isSameItemSameComponents(current, stack)) {
            stack.shrink(moved);
            current.grow(moved);
            setByPlayer(current);
        }
        return stack;
    }
}
