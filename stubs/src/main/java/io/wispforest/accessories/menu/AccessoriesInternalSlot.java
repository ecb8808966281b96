// Stand-in for Accessories' io.wispforest.accessories.menu.AccessoriesInternalSlot: only what the mod calls.
package io.wispforest.accessories.menu;

import io.wispforest.accessories.api.AccessoriesContainer;
import io.wispforest.accessories.api.menu.AccessoriesBasedSlot;

public class AccessoriesInternalSlot extends AccessoriesBasedSlot {
    public AccessoriesInternalSlot(AccessoriesContainer container, boolean isCosmetic, int slot, int x, int y) {
        // Ignores isCosmetic; Accessories then uses the cosmetic stacks.
        super(container, container.getAccessories(), slot, x, y);
    }
}
