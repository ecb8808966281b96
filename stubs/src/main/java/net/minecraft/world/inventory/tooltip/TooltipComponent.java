// Stand-in for Minecraft's net.minecraft.world.inventory.tooltip.TooltipComponent: only what the mod calls.
package net.minecraft.world.inventory.tooltip;

/** Extra data an item tooltip shows as an image. */
public interface TooltipComponent {
}
