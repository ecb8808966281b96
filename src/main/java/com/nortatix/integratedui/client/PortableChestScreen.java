/*
 * Shows a portable chest menu in the standard chest screen layout and draws a locked-slot marker
 * over every slot the menu's isItemSlot accepts, through PortableScreens.renderLockedSlot.
 */
package com.nortatix.integratedui.client;

import com.nortatix.integratedui.menu.PortableChestMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class PortableChestScreen extends ContainerScreen {
    /**
     * Kept as its own field because the inherited menu is typed as a plain chest menu, which has
     * no isItemSlot.
     */
    private final PortableChestMenu portableMenu;

    public PortableChestScreen(PortableChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.portableMenu = menu;
    }

    @Override
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        super.renderSlot(graphics, slot);
        // Called after super so the marker lies over the slot's item.
        if (portableMenu.isItemSlot(slot)) {
            PortableScreens.renderLockedSlot(graphics, slot);
        }
    }
}
