// Stand-in for Backpacked's com.mrcrayfish.backpacked.client.gui.screen.widget.popup.TextInputMenu: only what the mod calls.
package com.mrcrayfish.backpacked.client.gui.screen.widget.popup;

import com.mrcrayfish.backpacked.client.gui.screen.inventory.UnlockableContainerScreen;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import org.lwjgl.glfw.GLFW;

/** A popup with one line of text: Enter confirms it, Escape or a click outside closes it. */
public class TextInputMenu {
    public static final int WIDTH = 120;
    public static final int HEIGHT = 20;

    private final UnlockableContainerScreen<?> screen;
    private final int maxLength;
    private final Consumer<String> onConfirm;
    private String text;
    private int x;
    private int y;

    public TextInputMenu(UnlockableContainerScreen<?> screen, String text, int maxLength, Consumer<String> onConfirm) {
        this.screen = screen;
        this.maxLength = maxLength;
        this.onConfirm = onConfirm;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Opens the popup below {@code anchor}. */
    public void show(AbstractWidget anchor) {
        this.x = anchor.getX();
        this.y = anchor.getBottom() + 2;
        this.screen.setPopupMenu(this);
    }

    public void close() {
        this.screen.setPopupMenu(null);
    }

    public String getText() {
        return this.text;
    }

    public boolean keyPressed(int keyCode) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            this.close();
            this.onConfirm.accept(this.text);
        } else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.close();
        } else if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !this.text.isEmpty()) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
        return true;
    }

    public boolean charTyped(char c) {
        if (c >= ' ' && c != 127 && this.text.length() < this.maxLength)
            this.text += c;
        return true;
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        if (mouseX < this.x || mouseY < this.y || mouseX >= this.x + WIDTH || mouseY >= this.y + HEIGHT)
            this.close();
        return true;
    }

    public void render(GuiGraphics graphics, Font font) {
        graphics.fill(this.x, this.y, this.x + WIDTH, this.y + HEIGHT, 0xFF000000);
        graphics.drawString(font, this.text, this.x + 4, this.y + 6, 0xFFFFFF);
    }
}
