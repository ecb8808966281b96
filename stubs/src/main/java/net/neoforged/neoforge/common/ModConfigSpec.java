// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: only what the mod calls.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * An in-memory config: the values defined by the builder, each at a dotted path. Once loaded each
 * value holds the saved value (or its default); set changes it and save keeps it for the next load.
 */
public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private final Map<String, Object> live = new HashMap<>();
    private final Map<String, Object> saved = new HashMap<>();
    private boolean loaded;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Reads the saved values; a missing or invalid one gets its default. */
    public void load() {
        live.clear();
        values.forEach((path, value) -> {
            Object v = saved.get(path);
            live.put(path, v != null && value.test(v) ? v : value.getDefault());
        });
        loaded = true;
    }

    /** Keeps the current values, so the next load reads them. */
    public void save() {
        saved.putAll(live);
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> section = new ArrayList<>();

        /** The next value's comment lines, written in a config file; there is no such file here. */
        public Builder comment(String... lines) {
            return this;
        }

        /** The key of the value's label in a config screen; there is no such screen here. */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            if (section.isEmpty()) throw new IllegalStateException("pop without push");
            section.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, v -> v instanceof Boolean));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue,
                    v -> v instanceof Integer i && i >= min && i <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, Supplier<List<? extends T>> defaultSupplier,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), List.copyOf(defaultSupplier.get()),
                    v -> v instanceof List<?> l && l.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("push without pop: " + section);
            ModConfigSpec spec = new ModConfigSpec(values);
            values.values().forEach(v -> v.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            String path = value.getPath();
            if (values.putIfAbsent(path, value) != null) {
                throw new IllegalArgumentException("Config value defined twice: " + path);
            }
            return value;
        }

        private String path(String name) {
            String prefix = String.join(".", section);
            return prefix.isEmpty() ? name : prefix + "." + name;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public String getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        boolean test(Object value) {
            return validator.test(value);
        }

        /** The loaded value; there is none before the config has loaded. */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return (T) spec.live.get(path);
        }

        public void set(T value) {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot set config value before config is loaded: " + path);
            spec.live.put(path, value);
        }

        /** Saves the whole config this value belongs to. */
        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, Predicate<Object> validator) {
            super(path, defaultValue, validator);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, Predicate<Object> validator) {
            super(path, defaultValue, validator);
        }
    }
}
