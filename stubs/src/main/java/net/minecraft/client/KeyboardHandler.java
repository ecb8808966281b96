// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: keys and typed characters routed to the screen or the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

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
        if (minecraft.screen != null) {
            // The NeoForge ScreenEvent.KeyPressed.Pre posting belongs around this call (wired with the events).
            minecraft.screen.keyPressed(keyCode, scanCode, modifiers);
        } else if (minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            minecraft.openInventory();
        }
    }

    public void charTyped(long window, int codePoint, int modifiers) {
        if (minecraft.screen != null) {
            minecraft.screen.charTyped((char) codePoint, modifiers);
        }
    }
}
