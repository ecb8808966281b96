// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: only what the mod calls.
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public class MapColor {
    public static final MapColor NONE = new MapColor(0);

    /** RGB. */
    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}
