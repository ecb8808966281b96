// Stand-in for Minecraft's net.minecraft.tags.TagLoader: only what the stand-in host needs.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a tag from every data/&lt;ns&gt;/tags/&lt;registry&gt;/&lt;path&gt;.json on the classpath and merges
 * them (a file with "replace": true drops what earlier files added). Entries are ids, "#tag"
 * references, or {"id": ..., "required": false} objects; a missing optional entry is skipped, a
 * missing required one is logged and skipped.
 */
public final class TagLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagLoader.class);

    private TagLoader() {
    }

    /** The contents of {@code tag}; {@code tagLookup} gives referenced tags of the same registry. */
    public static <T> Set<T> load(Registry<T> registry, TagKey<T> tag, Function<TagKey<T>, Set<T>> tagLookup) {
        ResourceLocation id = tag.location();
        String path = "data/" + id.getNamespace() + "/tags/" + registry.key().location().getPath() + "/" + id.getPath() + ".json";
        Set<T> values = new LinkedHashSet<>();
        for (URL url : resources(path)) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                for (JsonElement entry : json.getAsJsonArray("values")) {
                    boolean required = !entry.isJsonObject() || !entry.getAsJsonObject().has("required")
                            || entry.getAsJsonObject().get("required").getAsBoolean();
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                    if (name.startsWith("#")) {
                        TagKey<T> inner = TagKey.create(registry.key(), ResourceLocation.parse(name.substring(1)));
                        Set<T> found = tagLookup.apply(inner);
                        if (found.isEmpty() && required) LOGGER.warn("Tag {} refers to empty or missing tag {}", id, name);
                        values.addAll(found);
                    } else {
                        T value = registry.get(ResourceLocation.parse(name));
                        if (value != null) values.add(value);
                        else if (required) LOGGER.warn("Tag {} names missing entry {}", id, name);
                    }
                }
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Couldn't read tag file {}", url, e);
            }
        }
        return values;
    }

    private static List<URL> resources(String path) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = TagLoader.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources(path);
            return urls == null ? List.of() : new ArrayList<>(Collections.list(urls));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
