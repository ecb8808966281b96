// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: only what the mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks and items are not used up. */
    public boolean instabuild;
}
