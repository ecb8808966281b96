// Stand-in for Minecraft's net.minecraft.world.TickRateManager: only what the mod calls.
package net.minecraft.world;

/** A level's tick rate (ticks a second). */
public class TickRateManager {
    private final float tickrate = 20.0F;

    public float tickrate() {
        return tickrate;
    }
}
