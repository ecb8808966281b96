// Stand-in for Minecraft's net.minecraft.network.chat.Component: only what the mod calls.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

/** A text: a literal or a translation key with arguments, its formatting, then its siblings. */
public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** A mutable copy of this text. */
    MutableComponent copy();

    List<Component> getSiblings();

    List<ChatFormatting> getFormatting();

    default FormattedCharSequence getVisualOrderText() {
        return Language.getInstance().getVisualOrder(this);
    }
}
