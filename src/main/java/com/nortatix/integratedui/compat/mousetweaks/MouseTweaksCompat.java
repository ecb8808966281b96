package com.nortatix.integratedui.compat.mousetweaks;

import com.nortatix.integratedui.IntegratedUI;

import yalter.mousetweaks.Main;

/**
 * Reads Mouse Tweaks' settings at runtime.
 *
 * <p>If reading fails, the failure is logged once and the wheel tweak is assumed to be on
 * from then on.
 */
public final class MouseTweaksCompat {
    /**
     * Once set, it stays set. Mouse Tweaks' settings are not read again.
     */
    private static boolean failed;

    private MouseTweaksCompat() {
    }

    /** True when Mouse Tweaks' scroll wheel tweak is on. */
    public static boolean isWheelTweakOn() {
        if (failed) {
            return true;
        }

        try {
            // A missing config counts as on.
            return Main.config == null || Main.config.wheelTweak;
        } catch (LinkageError error) {
            failed = true;
            IntegratedUI.LOGGER.warn(
                "Couldn't read Mouse Tweaks' settings; assuming its scroll wheel tweak is on", error);
            return true;
        }
    }
}
