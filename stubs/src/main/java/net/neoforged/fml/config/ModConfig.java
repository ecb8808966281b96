// Stand-in for NeoForge's net.neoforged.fml.config.ModConfig: only what the mod calls.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** A config spec registered by a mod, of one type; the loader loads it after the mod bus events. */
public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;

    public ModConfig(Type type, ModConfigSpec spec) {
        this.type = type;
        this.spec = spec;
    }

    public Type getType() {
        return type;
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
