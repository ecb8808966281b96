// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: only what the mod calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    /** Runs the drawing at once; there are no graphics settings to switch here. */
    public static void runAsFancy(Runnable drawing) {
        drawing.run();
    }
}
