// Stand-in for Create's com.simibubi.create.content.logistics.filter.FilterScreen: the screen of a filter menu.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class FilterScreen extends AbstractContainerScreen<AbstractFilterMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/filter.png");

    public FilterScreen(AbstractFilterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws only the background texture and the filter item, without the mode buttons of
        // Create's own filter screen.
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        graphics.renderItem(menu.contentHolder, leftPos + imageWidth - 24, topPos + 6);
    }
}
