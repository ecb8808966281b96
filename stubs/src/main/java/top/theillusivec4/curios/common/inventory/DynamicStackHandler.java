// Stand-in for Curios' stack handler of a slot group: only what the mod calls.
package top.theillusivec4.curios.common.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class DynamicStackHandler extends SimpleContainer {
    public DynamicStackHandler(int size) {
        super(size);
    }

    public int getSlots() {
        return getContainerSize();
    }

    public ItemStack getStackInSlot(int slot) {
        return getItem(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        setItem(slot, stack);
    }
}
