// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** A player's items. Slots: 0-8 hotbar, 9-35 main, 36-39 armour (feet to head), 40 offhand. */
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;

    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    /** The selected hotbar slot. */
    public int selected;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public static int getSelectionSize() {
        return 9;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < getSelectionSize() ? items.get(selected) : ItemStack.EMPTY;
    }

    public Component getDisplayName() {
        return Component.translatable("container.inventory");
    }

    /** Counts changes, so others can tell the inventory changed. */
    public int getTimesChanged() {
        return timesChanged;
    }

    private List<ItemStack> part(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private static int offset(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int getContainerSize() {
        return 41;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty) && armor.stream().allMatch(ItemStack::isEmpty)
                && offhand.getFirst().isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < 41 ? part(slot).get(offset(slot)) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = ContainerHelper.removeItem(part(slot), offset(slot), amount);
        setChanged();
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack removed = ContainerHelper.takeItem(part(slot), offset(slot));
        setChanged();
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        part(slot).set(offset(slot), stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks only that the owning player is alive and ignores the argument; Minecraft's
        // Inventory checks that its player is not removed and that the given player is within 8
        // blocks.
        return this.player.isAlive();
    }

    @Override
    public void clearContent() {
        items.replaceAll(stack -> ItemStack.EMPTY);
        armor.replaceAll(stack -> ItemStack.EMPTY);
        offhand.replaceAll(stack -> ItemStack.EMPTY);
        setChanged();
    }

    /**
     * Puts the stack onto like stacks (selected slot and offhand first), then into free main slots.
     * The stack shrinks by what went in; returns whether all of it did.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int[] first = {selected, SLOT_OFFHAND};
        for (int pass = 0; pass < 3 && !stack.isEmpty(); pass++) {
            int end = pass == 0 ? 2 : 36;
            for (int i = 0; i < end && !stack.isEmpty(); i++) {
                int slot = pass == 0 ? first[i] : i;
                ItemStack current = getItem(slot);
                int room = getMaxStackSize(stack) - current.getCount();
                if (pass < 2 ? !current.isEmpty() && ItemStack.isSameItemSameComponents(current, stack) && room > 0
                        : current.isEmpty()) {
                    if (current.isEmpty()) {
                        setItem(slot, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
                    } else {
                        current.grow(Math.min(room, stack.getCount()));
                        stack.shrink(Math.min(room, stack.getCount()));
                        setChanged();
                    }
                }
            }
        }
        return stack.isEmpty();
    }

    /** Adds the stack; what doesn't fit is dropped. */
    public void placeItemBackInInventory(ItemStack stack) {
        // Nothing is sent to the client here, while Minecraft's Inventory sends a slot update
        // packet for each slot it fills when its player is a server player.
        if (!add(stack) && !stack.isEmpty()) {
            player.drop(stack, false);
        }
    }
}
