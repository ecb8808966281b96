/*
 * Tests the Field Guide and FTB Quests buttons on the integrated screen's panel. The first test
 * clicks each button and expects its screen, closing to the world in between. The second clicks
 * the guide button with the client's level removed and expects the screen to stay the same, then
 * switches both buttons off in the client config and checks that neither is drawn.
 */
package com.nortatix.integratedui.compat.fieldguide;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.evandev.fieldguide.client.gui.FieldGuideScreen;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.IntegratedScreen;
import com.nortatix.integratedui.config.ClientConfig;

import dev.ftb.mods.ftbquests.client.gui.QuestScreen;

import org.junit.jupiter.api.Test;

/** C12: the panel's Field Guide and FTB Quests buttons. */
class GuideButtonsTest extends InGame {
    @Test
    void buttonsOpenGuideAndQuestBook() {
        openInventory();
        clickSprite("integrated_ui:field_guide");
        assertInstanceOf(FieldGuideScreen.class, mc.screen);
        // Closes to the world and reopens the inventory, so the quest book button is clicked on a
        // new integrated screen.
        mc.setScreen(null);
        openInventory();
        clickSprite("integrated_ui:quest_book");
        assertInstanceOf(QuestScreen.class, mc.screen);
    }

    @Test
    void guideButtonRefused() {
        openInventory();
        // Without a level Field Guide says the guide can't open: the button does nothing.
        int[] at = sprite("integrated_ui:field_guide");
        var level = mc.level;
        // The level is restored in finally, so a failing click cannot leave the client without a
        // level for later steps.
        mc.level = null;
        try {
            mc.click(at[0], at[1], 0);
        } finally {
            mc.level = level;
        }
        assertInstanceOf(IntegratedScreen.class, mc.screen);

        mc.setScreen(null);
        // With both switched off in the client config, neither button should be drawn on the
        // reopened screen.
        config(ClientConfig.FIELD_GUIDE, false);
        config(ClientConfig.FTB_QUESTS, false);
        openInventory();
        String shown = draws();
        assertFalse(shown.contains("integrated_ui:field_guide") || shown.contains("integrated_ui:quest_book"), shown);
    }
}
