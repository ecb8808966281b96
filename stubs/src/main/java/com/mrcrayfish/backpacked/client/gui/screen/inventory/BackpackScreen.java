// Stand-in for Backpacked's com.mrcrayfish.backpacked.client.gui.screen.inventory.BackpackScreen: only what the mod calls.
package com.mrcrayfish.backpacked.client.gui.screen.inventory;

import com.mrcrayfish.backpacked.inventory.container.BackpackContainerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Backpacked's own screen of a backpack: its grid above the player's inventory. */
public class BackpackScreen extends UnlockableContainerScreen<BackpackContainerMenu> {
    private static final ResourceLocation SLOT = ResourceLocation.fromNamespaceAndPath("backpacked", "backpack/slot");

    public BackpackScreen(BackpackContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = Math.max(176, 14 + menu.getColumns() * 18);
        this.imageHeight = 114 + menu.getRows() * 18;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    /** Ties the screen to Backpacked's menu type, as Backpacked's client setup does. */
    public static void register(RegisterMenuScreensEvent event) {
        event.register(BackpackContainerMenu.TYPE, BackpackScreen::new);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
        for (int i = 0; i < this.menu.getColumns() * this.menu.getRows(); i++)
            graphics.blitSprite(SLOT, this.leftPos + this.menu.slots.get(i).x - 1, this.topPos + this.menu.slots.get(i).y - 1, 18, 18);
    }
}
