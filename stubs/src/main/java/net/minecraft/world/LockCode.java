// Stand-in for Minecraft's net.minecraft.world.LockCode: only what the mod calls.
package net.minecraft.world;

/** A container lock: the name a key item must have; empty means no lock. */
public record LockCode(String key) {
    public static final LockCode NO_LOCK = new LockCode("");
}
