// Stand-in for Minecraft's net.minecraft.core.BlockPos: only what the mod calls.
package net.minecraft.core;

/** A block position. */
public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
