// Stand-in for Accessories' own screen over its menu.
package io.wispforest.accessories.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import io.wispforest.accessories.menu.AccessoriesMenu;

public class AccessoriesScreen extends AbstractContainerScreen<AccessoriesMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("accessories", "textures/gui/container/inventory.png");

    public AccessoriesScreen(AccessoriesMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws only the background texture; Accessories' own screen also shows the player model
        // and slot buttons.
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
