// Stand-in for FTB Quests' dev.ftb.mods.ftbquests.client.ClientQuestFile: only what the mod calls.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.client.gui.QuestScreen;
import net.minecraft.client.Minecraft;

public final class ClientQuestFile {
    private ClientQuestFile() {}

    /** Opens the quest book. */
    public static void openGui() {
        Minecraft.getInstance().setScreen(new QuestScreen());
    }
}
