// Stand-in for Minecraft's net.minecraft.util.StringUtil: only what the mod calls.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** Whether a character may be typed into a text: no control characters or section signs. */
    public static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    /** The text without the characters that aren't allowed. */
    public static String filterText(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedChatCharacter(c)) out.append(c);
        }
        return out.toString();
    }
}
