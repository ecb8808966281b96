package com.nortatix.integratedui.client;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A square sprite button with an item drawn small on top, such as the band header's button that
 * opens the shown item or mount in its own screen.
 */
public class ItemButton extends SpriteButton {
    private final Supplier<ItemStack> icon;

    public ItemButton(int size, Supplier<ResourceLocation> sprite, Supplier<ItemStack> icon, OnPress onPress) {
        super(size, size, sprite, onPress);
        this.icon = icon;
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderWidget(graphics, mouseX, mouseY, partialTick);
        var item = icon.get();
        if (!item.isEmpty()) {
            // The 16 px item is scaled to leave 1 px on each side of the button.
            graphics.pose().pushPose();
            graphics.pose().translate(getX() + 1, getY() + 1, 0);
            graphics.pose().scale((width - 2) / 16F, (height - 2) / 16F, 1);
            graphics.renderItem(item, 0, 0);
            graphics.pose().popPose();
        }
    }
}
