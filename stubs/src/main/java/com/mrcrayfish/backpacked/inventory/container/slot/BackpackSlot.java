// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.container.slot.BackpackSlot: only what the mod calls.
package com.mrcrayfish.backpacked.inventory.container.slot;

import com.mrcrayfish.backpacked.inventory.container.UnlockableController;
import com.mrcrayfish.backpacked.item.BackpackItem;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A backpack's slot: unlockable, and refusing other backpacks. */
public class BackpackSlot extends UnlockableSlot {
    public BackpackSlot(UnlockableController controller, Container container, int slot, int x, int y) {
        super(controller, container, slot, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !(stack.getItem() instanceof BackpackItem) && super.mayPlace(stack);
    }
}
