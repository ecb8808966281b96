// Stand-in for Backpacked's com.mrcrayfish.backpacked.common.PaymentItem: only what the mod calls.
package com.mrcrayfish.backpacked.common;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The item paid when unlocking slots, named by its id. */
public record PaymentItem(ResourceLocation id) {
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && this.id.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /** How many of the item the containers hold. */
    public int count(List<Container> containers) {
        int count = 0;
        for (Container container : containers)
            for (int i = 0; i < container.getContainerSize(); i++)
                if (this.test(container.getItem(i)))
                    count += container.getItem(i).getCount();
        return count;
    }

    /** Takes {@code amount} of the item from the containers, if they hold that many. */
    public boolean take(List<Container> containers, int amount) {
        if (this.count(containers) < amount)
            return false;
        for (Container container : containers) {
            for (int i = 0; i < container.getContainerSize() && amount > 0; i++) {
                if (this.test(container.getItem(i)))
                    amount -= container.removeItem(i, amount).getCount();
            }
        }
        return true;
    }
}
