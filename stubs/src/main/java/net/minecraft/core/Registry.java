// Stand-in for Minecraft's net.minecraft.core.Registry: only what the mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import org.jetbrains.annotations.Nullable;

/**
 * A map-backed registry: entries by id, in registration order (their numeric ids), plus the
 * contents of its tags: read from the classpath on first use, or set with {@link #bindTag}.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<T, Integer> numbers = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();
    private final Set<TagKey<T>> loading = new HashSet<>();

    @Nullable
    private Runnable bootstrap;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Runs {@code bootstrap} (e.g. loading the class that registers the vanilla entries) before
     * the first lookup, so reads see the entries whatever class was loaded first.
     */
    public Registry<T> bootstrapOnFirstRead(Runnable bootstrap) {
        this.bootstrap = bootstrap;
        return this;
    }

    private void loaded() {
        Runnable run = bootstrap;
        if (run != null) {
            bootstrap = null;
            run.run();
        }
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return registry.register(id, value);
    }

    public synchronized <E extends T> E register(ResourceLocation id, E value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        if (ids.containsKey(value)) throw new IllegalStateException("Registered twice in " + key.location() + ": " + id);
        byId.put(id, value);
        ids.put(value, id);
        numbers.put(value, byNumber.size());
        byNumber.add(value);
        return value;
    }

    @Nullable
    public T get(@Nullable ResourceLocation id) {
        loaded();
        return id == null ? null : byId.get(id);
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        loaded();
        return ids.get(value);
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        ResourceLocation id = getKey(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.create(key, id));
    }

    public int getId(T value) {
        loaded();
        return numbers.getOrDefault(value, -1);
    }

    @Nullable
    public T byId(int id) {
        loaded();
        return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null;
    }

    public int size() {
        loaded();
        return byNumber.size();
    }

    public Holder<T> wrapAsHolder(T value) {
        return new Holder.Reference<>(this, value);
    }

    public Stream<T> stream() {
        loaded();
        return List.copyOf(byNumber).stream();
    }

    @Override
    public Iterator<T> iterator() {
        loaded();
        return List.copyOf(byNumber).iterator();
    }

    // Tags

    /** Sets the contents of {@code tag}, replacing what it held. */
    public synchronized void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        Set<T> set = Collections.newSetFromMap(new IdentityHashMap<>());
        set.addAll(values);
        tags.put(tag, set);
    }

    /** The contents of {@code tag}, read by {@link TagLoader} on first use unless bound. */
    public synchronized Set<T> getTag(TagKey<T> tag) {
        Set<T> set = tags.get(tag);
        if (set == null) {
            if (!loading.add(tag)) return Set.of(); // a tag that includes itself
            try {
                bindTag(tag, TagLoader.load(this, tag, this::getTag));
            } finally {
                loading.remove(tag);
            }
            set = tags.get(tag);
        }
        return Collections.unmodifiableSet(set);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return getTag(tag).contains(value);
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
