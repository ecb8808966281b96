// Stand-in for NeoForge's net.neoforged.neoforge.client.settings.KeyConflictContext: only what the mod calls.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

/** Where a key mapping is active. */
public enum KeyConflictContext {
    /** Always. */
    UNIVERSAL,
    /** While a screen is open. */
    GUI,
    /** While no screen is open. */
    IN_GAME;

    public boolean isActive() {
        return switch (this) {
            case UNIVERSAL -> true;
            case GUI -> Minecraft.getInstance().screen != null;
            case IN_GAME -> Minecraft.getInstance().screen == null;
        };
    }
}
