// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window: a size, a GUI scale and the keys held; no real window.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;
    private final Set<Integer> keysDown = new HashSet<>();

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** The GLFW handle; there is one window, so a fixed number. */
    public long getWindow() {
        return 1L;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }

    public boolean isKeyDown(int keyCode) {
        return keysDown.contains(keyCode);
    }

    public void setKeyDown(int keyCode, boolean down) {
        if (down) {
            keysDown.add(keyCode);
        } else {
            keysDown.remove(keyCode);
        }
    }
}
