// Stand-in for Aether's com.aetherteam.aether.client.gui.screen.inventory.AetherAccessoriesScreen: only what the mod calls.
package com.aetherteam.aether.client.gui.screen.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import io.wispforest.accessories.menu.AccessoriesMenu;

/** The Aether's accessories screen, over the Accessories menu opened with the Aether's menu type. */
public class AetherAccessoriesScreen extends AbstractContainerScreen<AccessoriesMenu> {
    public static final WidgetSprites ACCESSORIES_BUTTON = new WidgetSprites(
            ResourceLocation.fromNamespaceAndPath("aether", "inventory/accessories_button"),
            ResourceLocation.fromNamespaceAndPath("aether", "inventory/accessories_button_selected"));
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("aether", "textures/gui/inventory/accessories.png");

    public AetherAccessoriesScreen(AccessoriesMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** Closing goes back to the inventory: the menu is closed on both sides, then the inventory screen is set over this one. */
    @Override
    public void onClose() {
        minecraft.player.connection.send(new ServerboundContainerClosePacket(menu.containerId));
        minecraft.player.containerMenu = minecraft.player.inventoryMenu;
        minecraft.setScreen(new InventoryScreen(minecraft.player));
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
