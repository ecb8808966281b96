// Stand-in for Quark's org.violetmoon.quark.content.management.module.ExpandedItemInteractionsModule: only what the mod calls.
package org.violetmoon.quark.content.management.module;

public class ExpandedItemInteractionsModule {
    /** Whether a shulker box item can be opened from an inventory. */
    public static boolean allowOpeningShulkerBoxes = true;
}
