// Stand-in for Minecraft's net.minecraft.client.MouseHandler: the mouse in window pixels, routed to the screen in GUI units.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * Sends window-pixel mouse moves, drags, presses and scrolls to the open screen in GUI units, and
 * lets a NeoForge pre-event cancel each one. It ignores the window argument, where Minecraft acts
 * only on its own window, and it does nothing while no screen is open.
 */
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    private double scale() {
        return minecraft.getWindow().getGuiScale();
    }

    public double guiX() {
        return xpos / scale();
    }

    public double guiY() {
        return ypos / scale();
    }

    /** The cursor moved to window pixels (x, y): the screen hears of the move, and of a drag while a button is held. */
    public void onMove(long window, double x, double y) {
        double dragX = (x - xpos) / scale();
        double dragY = (y - ypos) / scale();
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.mouseMoved(guiX(), guiY());
            if (activeButton != -1 && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseDragged.Pre(screen)).isCanceled()) {
                screen.mouseDragged(guiX(), guiY(), activeButton, dragX, dragY);
            }
        }
    }

    /** A button pressed or released (GLFW_PRESS or GLFW_RELEASE). */
    public void onPress(long window, int button, int action, int modifiers) {
        Screen screen = minecraft.screen;
        if (action == GLFW.GLFW_PRESS) {
            activeButton = button;
            if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, button)).isCanceled()) {
                screen.mouseClicked(guiX(), guiY(), button);
            }
        } else {
            activeButton = -1;
            if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(screen, button)).isCanceled()) {
                screen.mouseReleased(guiX(), guiY(), button);
            }
        }
    }

    public void onScroll(long window, double scrollX, double scrollY) {
        Screen screen = minecraft.screen;
        if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, scrollY)).isCanceled()) {
            if (!screen.mouseScrolled(guiX(), guiY(), scrollX, scrollY)) {
                NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Post(screen, scrollY));
            }
        }
    }
}
