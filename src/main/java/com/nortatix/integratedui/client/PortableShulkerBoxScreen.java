/*
 * Shows a portable shulker box menu in the standard shulker box screen layout, marking every slot
 * the menu's isItemSlot accepts with PortableScreens.renderLockedSlot.
 */
package com.nortatix.integratedui.client;

import com.nortatix.integratedui.menu.PortableShulkerBoxMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class PortableShulkerBoxScreen extends ShulkerBoxScreen {
    /**
     * Kept with its own type because the inherited menu is typed as a plain shulker box menu,
     * which has no isItemSlot.
     */
    private final PortableShulkerBoxMenu portableMenu;

    public PortableShulkerBoxScreen(PortableShulkerBoxMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.portableMenu = menu;
    }

    @Override
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        super.renderSlot(graphics, slot);
        // Checked after the item is drawn so the marker covers it.
        if (portableMenu.isItemSlot(slot)) {
            PortableScreens.renderLockedSlot(graphics, slot);
        }
    }
}
