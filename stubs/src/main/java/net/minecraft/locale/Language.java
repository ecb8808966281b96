// Stand-in for Minecraft's net.minecraft.locale.Language: only what the mod calls.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** The en_us translations: Minecraft's, and each namespace {@link #load}ed from assets/&lt;ns&gt;/lang/en_us.json. */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    static {
        INSTANCE.load("minecraft");
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Adds the translations of one namespace; false if it ships none. */
    public boolean load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return false;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            return true;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read the language of " + namespace, e);
        }
    }

    public void put(String key, String value) {
        entries.put(key, value);
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    public FormattedCharSequence getVisualOrder(FormattedText text) {
        return new FormattedCharSequence(text.getString());
    }
}
