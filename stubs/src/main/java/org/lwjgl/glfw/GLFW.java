// Stand-in for LWJGL's org.lwjgl.glfw.GLFW: the constants used and a cursor move for the stand-in mouse.
package org.lwjgl.glfw;

import net.minecraft.client.Minecraft;

public final class GLFW {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1;
    public static final int GLFW_MOUSE_BUTTON_LEFT = 0, GLFW_MOUSE_BUTTON_RIGHT = 1, GLFW_MOUSE_BUTTON_MIDDLE = 2;
    public static final int GLFW_KEY_SPACE = 32, GLFW_KEY_A = 65, GLFW_KEY_E = 69, GLFW_KEY_F = 70, GLFW_KEY_Q = 81;
    public static final int GLFW_KEY_1 = 49, GLFW_KEY_ESCAPE = 256, GLFW_KEY_ENTER = 257, GLFW_KEY_BACKSPACE = 259;
    public static final int GLFW_KEY_DELETE = 261, GLFW_KEY_RIGHT = 262, GLFW_KEY_LEFT = 263;
    public static final int GLFW_KEY_PAGE_UP = 266, GLFW_KEY_PAGE_DOWN = 267, GLFW_KEY_HOME = 268, GLFW_KEY_END = 269;
    public static final int GLFW_KEY_KP_ENTER = 335, GLFW_KEY_LEFT_SHIFT = 340, GLFW_KEY_LEFT_CONTROL = 341;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344, GLFW_KEY_RIGHT_CONTROL = 345;
    public static final int GLFW_MOD_SHIFT = 1, GLFW_MOD_CONTROL = 2;

    private GLFW() {
    }

    /** Moves the stand-in mouse to window coordinates, as the real cursor callback would. */
    public static void glfwSetCursorPos(long window, double x, double y) {
        Minecraft.getInstance().mouseHandler.onMove(window, x, y);
    }
}
