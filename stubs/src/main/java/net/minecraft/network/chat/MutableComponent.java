// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: only what the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

/** The one Component implementation: a literal (text) or a translation (key and args). */
public final class MutableComponent implements Component {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    /**
     * Minecraft keeps formatting in a single Style, where applying the same format twice changes
     * nothing; this stub appends each format to a list, so duplicates pile up and count in equals.
     */
    private final List<ChatFormatting> formatting = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The literal text, or null for a translation. */
    @Nullable
    public String getText() {
        return text;
    }

    /** The translation key, or null for a literal. */
    @Nullable
    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args.clone();
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public List<ChatFormatting> getFormatting() {
        return formatting;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.formatting.addAll(formatting);
        for (Component sibling : siblings) copy.siblings.add(sibling.copy());
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translate());
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /** The translation with its %s / %1$s arguments filled in (%% is a percent sign). */
    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            int end = i + 1;
            while (end < pattern.length() && Character.isDigit(pattern.charAt(end))) end++;
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (end > i + 1 && pattern.startsWith("$s", end)) {
                out.append(arg(Integer.parseInt(pattern.substring(i + 1, end)) - 1));
                i = end + 1;
            } else if (pattern.charAt(i + 1) == 's') {
                out.append(arg(next++));
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index) {
        // An index outside the arguments gives an empty string here; Minecraft instead treats the
        // pattern as malformed and shows the raw translation string.
        if (index < 0 || index >= args.length) return "";
        return args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(text, other.text) && Objects.equals(key, other.key)
                && Arrays.equals(args, other.args) && formatting.equals(other.formatting) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), formatting, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
