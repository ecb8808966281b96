// Stand-in for Accessories' io.wispforest.accessories.api.menu.AccessoriesBasedSlot: only what the mod calls.
package io.wispforest.accessories.api.menu;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import io.wispforest.accessories.api.AccessoriesContainer;
import io.wispforest.accessories.api.slot.SlotType;

/** A slot over one of a container's stacks; it takes what the slot type accepts. */
public class AccessoriesBasedSlot extends Slot {
    private final AccessoriesContainer accessoriesContainer;

    public AccessoriesBasedSlot(AccessoriesContainer accessoriesContainer, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.accessoriesContainer = accessoriesContainer;
    }

    public SlotType slotType() {
        return accessoriesContainer.slotType();
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return slotType().accepts(stack);
    }
}
