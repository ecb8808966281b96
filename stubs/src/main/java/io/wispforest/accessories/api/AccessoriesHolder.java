// Stand-in for Accessories' io.wispforest.accessories.api.AccessoriesHolder: only what the mod calls.
package io.wispforest.accessories.api;

import net.minecraft.world.entity.LivingEntity;

/** A player's screen settings. */
public class AccessoriesHolder {
    private boolean showUnusedSlots;

    AccessoriesHolder() {
    }

    /** Null for entities without accessories. */
    public static AccessoriesHolder get(LivingEntity entity) {
        AccessoriesCapability capability = AccessoriesCapability.get(entity);
        return capability == null ? null : capability.holder;
    }

    public boolean showUnusedSlots() {
        return showUnusedSlots;
    }

    public void showUnusedSlots(boolean show) {
        this.showUnusedSlots = show;
    }
}
