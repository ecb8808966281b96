package com.nortatix.integratedui.compat.jei;

import com.nortatix.integratedui.compat.CompatGuard;

import mezz.jei.common.Internal;

/**
 * Reads and flips JEI's own show-overlay toggle.
 */
public final class JeiOverlayToggle {
    private JeiOverlayToggle() {
    }

    /**
     * Whether JEI's overlay is currently being shown. When JEI can't be reached, it is
     * treated as "shown".
     */
    public static boolean isShown() {
        // If JEI's toggle can't be read, the overlay counts as shown.
        return CompatGuard.get("jei", () -> Internal.getClientToggleState().isOverlayEnabled(), true);
    }

    /** Flips JEI's overlay toggle. */
    public static void toggle() {
        CompatGuard.run("jei", () -> Internal.getClientToggleState().toggleOverlayEnabled());
    }
}
