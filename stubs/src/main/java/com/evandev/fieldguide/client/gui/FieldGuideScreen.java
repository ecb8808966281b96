// Stand-in for Field Guide's guide screen: the screen FieldGuideClient opens.
package com.evandev.fieldguide.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FieldGuideScreen extends Screen {
    public FieldGuideScreen() {
        super(Component.translatable("fieldguide.title"));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
    }
}
