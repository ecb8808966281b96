// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeHolder: only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** A recipe with its id. */
public record RecipeHolder<T>(ResourceLocation id, T value) {
}
