// Stand-in for Accessories' io.wispforest.accessories.api.AccessoriesAPI: only what the mod calls.
package io.wispforest.accessories.api;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import io.wispforest.accessories.api.slot.SlotType;

public final class AccessoriesAPI {
    private AccessoriesAPI() {
    }

    /** The slot types in use: those holding an item, or that an item in the player's inventory fits. */
    public static Set<SlotType> getUsedSlotsFor(LivingEntity entity) {
        Set<SlotType> used = new LinkedHashSet<>();
        AccessoriesCapability capability = AccessoriesCapability.get(entity);
        if (capability == null) {
            return used;
        }
        Inventory inventory = ((Player) entity).getInventory();
        for (AccessoriesContainer container : capability.getContainers().values()) {
            boolean inUse = !container.getAccessories().isEmpty();
            for (int i = 0; !inUse && i < inventory.getContainerSize(); i++) {
                inUse = container.slotType().accepts(inventory.getItem(i));
            }
            if (inUse) {
                used.add(container.slotType());
            }
        }
        return used;
    }
}
