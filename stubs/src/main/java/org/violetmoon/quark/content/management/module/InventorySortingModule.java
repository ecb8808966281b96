// Stand-in for Quark's org.violetmoon.quark.content.management.module.InventorySortingModule: only what the mod calls.
package org.violetmoon.quark.content.management.module;

public class InventorySortingModule {
    /** Whether the sort button shows on the player's inventory. */
    public static boolean enablePlayerInventory = true;
}
