// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: keys and typed characters routed to the screen or the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A key pressed or released: to the screen when one is shown, else the inventory key opens the inventory. */
    public void keyPress(long window, int keyCode, int scanCode, int action, int modifiers) {
        boolean down = action != GLFW.GLFW_RELEASE;
        minecraft.getWindow().setKeyDown(keyCode, down);
        KeyMapping.set(InputConstants.getKey(keyCode, scanCode), down);
        if (!down) {
            return;
        }
        Screen screen = minecraft.screen;
        if (screen != null) {
            if (!NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, keyCode, scanCode)).isCanceled()) {
                screen.keyPressed(keyCode, scanCode, modifiers);
            }
        } else if (minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            minecraft.openInventory();
        }
    }

    public void charTyped(long window, int codePoint, int modifiers) {
        Screen screen = minecraft.screen;
        if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.CharacterTyped.Pre(screen)).isCanceled()) {
            screen.charTyped((char) codePoint, modifiers);
        }
    }
}
