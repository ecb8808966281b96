// Stand-in for NeoForge's net.neoforged.fml.loading.LoadingModList: only what the mod calls.
package net.neoforged.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** The mods present at launch; the loader adds each one before any mod class loads. */
public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();
    private final Map<String, ModFileInfo> mods = new LinkedHashMap<>();

    public static LoadingModList get() {
        return INSTANCE;
    }

    public void addMod(String modId) {
        mods.put(modId, new ModFileInfo(modId));
    }

    @Nullable
    public ModFileInfo getModFileById(String modId) {
        return mods.get(modId);
    }

    public record ModFileInfo(String modId) {
    }
}
