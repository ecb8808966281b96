// Stand-in for Accessories' io.wispforest.accessories.api.AccessoriesContainer: only what the mod calls.
package io.wispforest.accessories.api;

import net.minecraft.world.SimpleContainer;

import io.wispforest.accessories.api.slot.SlotType;

/** An entity's stacks of one slot type. */
public class AccessoriesContainer {
    private final SlotType slotType;
    private final SimpleContainer accessories;

    public AccessoriesContainer(SlotType slotType) {
        this.slotType = slotType;
        this.accessories = new SimpleContainer(slotType.amount());
    }

    public SlotType slotType() {
        return slotType;
    }

    public int getSize() {
        return accessories.getContainerSize();
    }

    public SimpleContainer getAccessories() {
        return accessories;
    }
}
