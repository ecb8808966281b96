// Stand-in for NeoForge's net.neoforged.fml.config.ModConfig: only what the mod calls.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

/** A config spec registered by a mod, of one type; the loader loads it after the mod bus events. */
public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public ModContainer getModContainer() {
        return container;
    }

    public String getFileName() {
        return container.getModId() + "-" + type.name().toLowerCase() + ".toml";
    }

    /** Loads the saved values, or the defaults where none were saved. */
    public void load() {
        spec.load();
    }

    public enum Type {
        CLIENT,
        COMMON,
        SERVER
    }
}
