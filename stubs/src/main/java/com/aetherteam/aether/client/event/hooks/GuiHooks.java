// Stand-in for Aether's com.aetherteam.aether.client.event.hooks.GuiHooks: only what the mod calls.
package com.aetherteam.aether.client.event.hooks;

import com.aetherteam.aether.AetherConfig;

public final class GuiHooks {
    private GuiHooks() {
    }

    /** The button is on when the config says so and the Aether's own accessories menu is in use. */
    public static boolean isAccessoryButtonEnabled() {
        return AetherConfig.CLIENT.enable_accessories_button.get()
                && !AetherConfig.COMMON.use_default_accessories_menu.get();
    }
}
