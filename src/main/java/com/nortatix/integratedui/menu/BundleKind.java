package com.nortatix.integratedui.menu;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

import org.jetbrains.annotations.Nullable;

/**
 * Bundle semantics for one kind of bundle: reading its contents, taking items
 * out and pushing items in.
 */
public interface BundleKind {

    /** Whether the stack is a bundle of this kind. */
    boolean matches(ItemStack stack);

    /** The items inside, in order. */
    List<ItemStack> getContents(ItemStack bundle);

    /**
     * Takes up to {@code count} items of the selected entry out of the bundle.
     *
     * @return the stack taken from the bundle, empty if nothing was taken
     */
    ItemStack take(ItemStack bundle, int selected, int count);

    /**
     * Pushes an item into the bundle.
     *
     * @return true if the item was added
     */
    boolean insert(ItemStack bundle, ItemStack item);

    /** A copy of this bundle with no contents. */
    ItemStack emptied(ItemStack bundle);

    /** The bundle tooltip contents, or null if there are none. */
    @Nullable
    default BundleContents getTooltipContents(ItemStack bundle) {
        // Null means this kind offers no tooltip contents. A kind that can show its contents in a
        // BundleContents tooltip overrides this.
        return null;
    }
}
