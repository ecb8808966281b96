// Stand-in for Minecraft's net.minecraft.client.gui.Font: every character is the same width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** The width of every character. */
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    /** The start of the text that fits in {@code maxWidth}. */
    public FormattedText substrByWidth(FormattedText text, int maxWidth) {
        String string = text.getString();
        return FormattedText.of(string.substring(0, Math.min(string.length(), Math.max(0, maxWidth / CHAR_WIDTH))));
    }

    /** The characters of a sequence, in order. */
    static String plain(FormattedCharSequence text) {
        return text.text();
    }
}
