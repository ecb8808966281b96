// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot: only what the mod calls.
package com.mrcrayfish.backpacked.inventory.container.slot;

import com.mrcrayfish.backpacked.inventory.container.UnlockableController;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A slot that takes and gives items only once its controller has it unlocked. */
public class UnlockableSlot extends Slot {
    protected final UnlockableController controller;

    public UnlockableSlot(UnlockableController controller, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.controller = controller;
    }

    public boolean isUnlocked() {
        return this.controller.isUnlocked(this.getContainerSlot());
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return this.isUnlocked() && super.mayPlace(stack);
    }

    @Override
    public boolean mayPickup(Player player) {
        return this.isUnlocked() && super.mayPickup(player);
    }
}
