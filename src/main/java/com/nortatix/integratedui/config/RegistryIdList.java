package com.nortatix.integratedui.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

/**
 * A server config list of registry ids and tag ids (a leading {@code #} marking a tag). It is
 * parsed again whenever the config list changes.
 */
public final class RegistryIdList<T> {
    private final Registry<T> registry;
    private final ModConfigSpec.ConfigValue<List<? extends String>> value;

    @Nullable
    private volatile Parsed<T> parsed;

    public RegistryIdList(Registry<T> registry, ModConfigSpec.ConfigValue<List<? extends String>> value) {
        this.registry = registry;
        this.value = value;
    }

    /** Whether the id or one of the tags matches. */
    public boolean matches(T entry) {
        Parsed<T> current = get();
        Holder<T> holder = registry.wrapAsHolder(entry);
        // An entry without a registry key can match only through a tag.
        if (holder.unwrapKey().map(key -> current.ids.contains(key.location())).orElse(false)) return true;
        for (TagKey<T> tag : current.tags) {
            if (holder.is(tag)) return true;
        }
        return false;
    }

    private Parsed<T> get() {
        List<? extends String> entries = ServerConfig.get(value);
        Parsed<T> current = this.parsed;
        // Config lists are compared by identity, so any new list object triggers a parse, even one
        // with equal contents.
        if (current == null || current.entries != entries) {
            current = Parsed.parse(this.registry, entries);
            this.parsed = current;
        }
        return current;
    }

    /** The config list it was parsed from, split up into ids and tags. */
    private record Parsed<T>(List<? extends String> entries, Set<ResourceLocation> ids, List<TagKey<T>> tags) {
        static <T> Parsed<T> parse(Registry<T> registry, List<? extends String> entries) {
            Set<ResourceLocation> ids = new HashSet<>();
            List<TagKey<T>> tags = new ArrayList<>();
            for (String entry : entries) {
                // For example, "#c:shulker_boxes" becomes the tag c:shulker_boxes, and
                // "minecraft:horse" becomes a plain id.
                boolean tag = entry.startsWith("#");
                ResourceLocation id = ResourceLocation.tryParse(tag ? entry.substring(1) : entry);
                if (id == null) continue;  // Config validation rejects these already.
                if (tag) tags.add(TagKey.create(registry.key(), id));
                else ids.add(id);
            }
            return new Parsed<>(entries, ids, tags);
        }
    }
}
