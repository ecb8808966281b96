package com.nortatix.integratedui.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.nortatix.integratedui.InGame;

import org.junit.jupiter.api.Test;

import yalter.mousetweaks.api.IMTModGuiContainer3Ex;

/** C10-C12 with the mods absent: the plain screen and none of their buttons. */
class IntegrationsWithoutModsTest extends InGame {
    @Test
    void noIntegrationWithoutItsMod() {
        openInventory();
        assertFalse(mc.screen instanceof IMTModGuiContainer3Ex);
        String shown = draws();
        assertFalse(shown.contains("integrated_ui:field_guide") || shown.contains("integrated_ui:quest_book")
                || shown.contains("integrated_ui:jei"), shown);
    }
}
