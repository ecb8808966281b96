package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.aetherteam.aether.AetherConfig;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ServerConfig;

import io.wispforest.accessories.client.gui.AccessoriesScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.client.gui.CuriosScreen;

/** J16: the panel's button to the Accessories or Curios screen keeps the cursor where it was. */
class CursorKeeperTest extends InGame {
    private void openFullScreenKeepsCursor(String icon, Class<? extends Screen> opened) {
        openInventory();
        GuiGraphics.Draw button = mc.renderScreen().draws().stream()
                .filter(d -> d.what().contains(icon)).findFirst().orElseThrow();
        mc.click(button.x() + 2, button.y() + 3, 0);
        // the screen the cursor was kept on, re-initialised, leaves it alone
        mc.moveMouse(5, 6);
        mc.screen.init(mc, 640, 360);
        assertEquals(5, mc.mouseHandler.guiX());
        ticks(3);
        assertInstanceOf(opened, mc.screen);
        assertEquals(button.x() + 2, mc.mouseHandler.guiX());
        assertEquals(button.y() + 3, mc.mouseHandler.guiY());
        press(GLFW.GLFW_KEY_ESCAPE);
    }

    @Test
    void cursorKeptOnAccessoriesAndCuriosScreens() {
        // Aether left to the Accessories menu, so the panel offers it
        config(AetherConfig.COMMON.use_default_accessories_menu, true);
        openFullScreenKeepsCursor("accessories_open_icon", AccessoriesScreen.class);
        config(ServerConfig.ACCESSORIES, false);
        openFullScreenKeepsCursor("curios:button_small", CuriosScreen.class);
    }
}
