// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: real text with a cursor and a max length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

/**
 * Keeps the text within the max length and keeps the cursor within the text. It takes typed
 * characters, arrow, Home, End, Backspace and Delete keys only while visible and focused, and it
 * draws the text with a cursor bar when focused.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean bordered = true;
    private boolean textShadow = true;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /** Sets the text, cut to the max length. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = Math.min(cursorPos, value.length());
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValue(value);
        }
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setTextShadow(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.clamp(pos, 0, value.length());
    }

    /**
     * The select flag is ignored and no selection is ever kept, while in Minecraft, passing true
     * extends a highlighted selection to the new cursor position.
     */
    public void moveCursorToEnd(boolean select) {
        setCursorPosition(value.length());
    }

    public void moveCursorToStart(boolean select) {
        setCursorPosition(0);
    }

    /** Inserts text at the cursor, as much as the max length leaves room for. */
    public void insertText(String text) {
        int room = maxLength - value.length();
        String added = text.length() > room ? text.substring(0, Math.max(0, room)) : text;
        if (!added.isEmpty()) {
            int at = cursorPos;
            setValue(value.substring(0, at) + added + value.substring(at));
            setCursorPosition(at + added.length());
        }
    }

    private void deleteChars(int count) {
        int from = Math.clamp(Math.min(cursorPos, cursorPos + count), 0, value.length());
        int to = Math.clamp(Math.max(cursorPos, cursorPos + count), 0, value.length());
        if (from != to) {
            setValue(value.substring(0, from) + value.substring(to));
            setCursorPosition(from);
        }
    }

    private boolean canEdit() {
        return visible && isFocused();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canEdit()) {
            return false;
        }
        // Only these keys are handled, so shortcuts that Minecraft's box supports, such as select
        // all, copy, cut and paste, return false here.
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> deleteChars(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteChars(1);
            case GLFW.GLFW_KEY_LEFT -> setCursorPosition(cursorPos - 1);
            case GLFW.GLFW_KEY_RIGHT -> setCursorPosition(cursorPos + 1);
            case GLFW.GLFW_KEY_HOME -> moveCursorToStart(false);
            case GLFW.GLFW_KEY_END -> moveCursorToEnd(false);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canEdit() || Character.isISOControl(codePoint) || codePoint == '\u00a7') {
            return false;
        }
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setFocused(true);
        setCursorPosition((int) (mouseX - getX() - (bordered ? 4 : 0)) / Font.CHAR_WIDTH);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        if (bordered) {
            graphics.blitSprite(ResourceLocation.withDefaultNamespace(
                    isFocused() ? "widget/text_field_highlighted" : "widget/text_field"), x, y, width, height);
            x += 4;
            y += (height - 8) / 2;
        }
        graphics.drawString(font, value, x, y, textColor, textShadow);
        if (isFocused()) {
            int cursorX = x + font.width(value.substring(0, cursorPos));
            graphics.fill(cursorX, y - 1, cursorX + 1, y + font.lineHeight, 0xFFD0D0D0);
        }
    }
}
