// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen: shows the player's inventory tab only.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/creative_inventory/tab_inventory.png");

    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean displayOperatorCreativeTab) {
        // enabledFeatures and displayOperatorCreativeTab are ignored. The game uses them to choose
        // which creative tabs and items are listed.
        super(player.inventoryMenu, player.getInventory(), CommonComponents.EMPTY);
        imageWidth = 195;
        imageHeight = 136;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    /** The creative screen closes on the client alone: its menu is the player's own. */
    @Override
    public void onClose() {
        minecraft.setScreen(null);
    }
}
