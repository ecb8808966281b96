package com.nortatix.integratedui.compat.fieldguide;

import com.evandev.fieldguide.client.FieldGuideClient;
import com.nortatix.integratedui.compat.CompatGuard;

/**
 * The client-only bridge to Field Guide (fieldguide).
 * Kept in its own class so that loading {@link FieldGuideClient} never happens in a
 * dedicated server's process.
 */
public final class FieldGuideCompat {
    private FieldGuideCompat() {
    }

    /** Opens Field Guide's default book where it is allowed. */
    public static void openGuide() {
        CompatGuard.run("fieldguide", () -> {
            // When Field Guide says the guide can't open now, nothing happens.
            if (FieldGuideClient.canOpenGuide()) {
                FieldGuideClient.openDefaultScreen();
            }
        });
    }
}
