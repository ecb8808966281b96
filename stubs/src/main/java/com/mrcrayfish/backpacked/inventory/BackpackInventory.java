// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.BackpackInventory: only what the mod calls.
package com.mrcrayfish.backpacked.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/** A backpack's contents as a container, loaded from and saved to the stack's CONTAINER component. */
public class BackpackInventory extends SimpleContainer {
    private final Player player;
    private final ItemStack stack;
    private boolean loading;

    public BackpackInventory(Player player, ItemStack stack, int size) {
        super(size);
        this.player = player;
        this.stack = stack;
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents != null) {
            this.loading = true;
            NonNullList<ItemStack> items = NonNullList.withSize(size, ItemStack.EMPTY);
            contents.copyInto(items);
            for (int i = 0; i < size; i++)
                this.setItem(i, items.get(i));
            this.loading = false;
        }
    }

    public ItemStack getBackpackStack() {
        return this.stack;
    }

    public Player getPlayer() {
        return this.player;
    }

    @Override
    public void setChanged() {
        super.setChanged();
        if (this.loading)
            return;
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < this.getContainerSize(); i++)
            items.add(this.getItem(i));
        this.stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }

    @Override
    public boolean stillValid(Player player) {
        ManagementInventory worn = ManagementInventory.of(player);
        for (int i = 0; i < worn.getContainerSize(); i++)
            if (worn.getItem(i) == this.stack)
                return true;
        return false;
    }
}
