// Stand-in for Field Guide's com.evandev.fieldguide.client.FieldGuideClient: only what the mod calls.
package com.evandev.fieldguide.client;

import com.evandev.fieldguide.client.gui.FieldGuideScreen;
import net.minecraft.client.Minecraft;

public final class FieldGuideClient {
    private FieldGuideClient() {}

    /** Whether the guide can open now: only with a player in a world. */
    public static boolean canOpenGuide() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player != null && mc.level != null;
    }

    /** Opens the guide's default (first) page. */
    public static void openDefaultScreen() {
        Minecraft.getInstance().setScreen(new FieldGuideScreen());
    }
}
