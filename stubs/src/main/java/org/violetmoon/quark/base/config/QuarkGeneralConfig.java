// Stand-in for Quark's org.violetmoon.quark.base.config.QuarkGeneralConfig: only what the mod calls.
package org.violetmoon.quark.base.config;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class QuarkGeneralConfig {
    /** Screen class names that get Quark's container buttons (or, as a blacklist, don't). */
    public static List<String> allowedScreens = new ArrayList<>(List.of(
            "net.minecraft.client.gui.screens.inventory.ContainerScreen", "net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen"));
    public static boolean useScreenListBlacklist = false;

    private QuarkGeneralConfig() {}

    /** Whether Quark's container features apply to this screen. */
    public static boolean isScreenAllowed(Object screen) {
        if (!(screen instanceof AbstractContainerScreen<?>))
            return false;
        return allowedScreens.contains(screen.getClass().getName()) != useScreenListBlacklist;
    }
}
