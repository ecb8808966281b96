// Stand-in for Minecraft's net.minecraft.world.inventory.ClickAction: only what the mod calls.
package net.minecraft.world.inventory;

/** Left (PRIMARY) or right (SECONDARY) click. */
public enum ClickAction {
    PRIMARY,
    SECONDARY
}
