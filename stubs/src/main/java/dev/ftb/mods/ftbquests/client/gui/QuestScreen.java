// Stand-in for FTB Quests' quest book screen: the screen ClientQuestFile opens.
package dev.ftb.mods.ftbquests.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class QuestScreen extends Screen {
    public QuestScreen() {
        super(Component.translatable("ftbquests.quests"));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Draws only the title, not FTB Quests' chapters and quests.
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
    }
}
