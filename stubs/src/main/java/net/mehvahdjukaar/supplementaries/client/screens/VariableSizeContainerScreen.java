// Stand-in for Supplementaries' net.mehvahdjukaar.supplementaries.client.screens.VariableSizeContainerScreen: only what the mod calls.
package net.mehvahdjukaar.supplementaries.client.screens;

import net.mehvahdjukaar.supplementaries.common.inventories.VariableSizeContainerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** The screen of a {@link VariableSizeContainerMenu}: the texture's frame, then a slot frame under each container slot. */
public class VariableSizeContainerScreen extends AbstractContainerScreen<VariableSizeContainerMenu> {
    private final ResourceLocation texture;

    public VariableSizeContainerScreen(VariableSizeContainerMenu menu, Inventory inventory, Component title, ResourceLocation texture) {
        super(menu, inventory, title);
        this.texture = texture;
        this.imageHeight = VariableSizeContainerMenu.inventoryTop(menu.size) + 83;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        for (int i = 0; i < menu.size; i++) {
            Slot slot = menu.slots.get(i);
            graphics.blit(texture, leftPos + slot.x - 1, topPos + slot.y - 1, imageWidth, 0, 18, 18);
        }
    }
}
