// Stand-in for Backpacked's com.mrcrayfish.backpacked.item.BackpackItem: only what the mod calls.
package com.mrcrayfish.backpacked.item;

import com.mrcrayfish.backpacked.Config;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.core.ModDataComponents;
import java.util.Objects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A backpack: an item with a grid of columns and rows, whose slots are unlocked one by one. */
public class BackpackItem extends Item {
    private final int columns;
    private final int rows;

    public BackpackItem(Properties properties, int columns, int rows) {
        super(properties);
        this.columns = columns;
        this.rows = rows;
    }

    public int getColumnCount() {
        return this.columns;
    }

    public int getRowCount() {
        return this.rows;
    }

    /** The stack's unlocked slots: all when the config unlocks every slot, none until some are bought. */
    public UnlockableSlots getUnlockableSlots(ItemStack stack) {
        if (Config.BACKPACK.inventory.slots.unlockAllSlots.get())
            return UnlockableSlots.ALL;
        return Objects.requireNonNullElse(stack.get(ModDataComponents.UNLOCKABLE_SLOTS.get()), UnlockableSlots.NONE);
    }
}
