package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ClientConfig;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J17: with JEI enabled the integrated screen has no recipe book button; with it switched off, it has. */
class RecipeBookTest extends InGame {
    @Test
    void noBookButtonWithJei() {
        openInventory();
        assertFalse(draws().contains("recipe_book/button"), draws());
        press(GLFW.GLFW_KEY_ESCAPE);
        config(ClientConfig.JEI, false);
        openInventory();
        assertTrue(draws().contains("recipe_book/button"), draws());
    }
}
