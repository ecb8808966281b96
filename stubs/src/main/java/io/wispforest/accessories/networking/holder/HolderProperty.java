// Stand-in for Accessories' io.wispforest.accessories.networking.holder.HolderProperty: only what the mod calls.
package io.wispforest.accessories.networking.holder;

import java.util.function.BiConsumer;

import io.wispforest.accessories.api.AccessoriesHolder;

/** A holder setting that the client can change on the server. */
public enum HolderProperty {
    UNUSED_PROP(AccessoriesHolder::showUnusedSlots);

    private final BiConsumer<AccessoriesHolder, Boolean> setter;

    HolderProperty(BiConsumer<AccessoriesHolder, Boolean> setter) {
        this.setter = setter;
    }

    public void set(AccessoriesHolder holder, boolean value) {
        setter.accept(holder, value);
    }
}
