// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText: only what the mod calls.
package net.minecraft.network.chat;

/** A piece of text; here only its plain string. */
public interface FormattedText {
    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }

    static FormattedText composite(FormattedText... parts) {
        return () -> {
            StringBuilder text = new StringBuilder();
            for (FormattedText part : parts) text.append(part.getString());
            return text.toString();
        };
    }
}
