// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe: only what the mod calls.
package net.minecraft.world.item.crafting;

/** A crafting-grid recipe. */
public interface CraftingRecipe {
}
