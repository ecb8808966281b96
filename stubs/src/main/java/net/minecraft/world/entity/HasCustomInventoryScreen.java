// Stand-in for Minecraft's net.minecraft.world.entity.HasCustomInventoryScreen: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

/** An entity (e.g. a horse) that opens its own inventory menu for a riding player. */
public interface HasCustomInventoryScreen {
    void openCustomInventoryScreen(Player player);
}
