package com.nortatix.integratedui.menu;

import net.minecraft.world.inventory.Slot;

/**
 * A menu opened from a container item in the player's inventory.
 */
public interface PortableMenu
{
    /** Whether {@code slot} holds the open container item, which clicks must leave alone. */
    boolean isItemSlot(Slot slot);
}
