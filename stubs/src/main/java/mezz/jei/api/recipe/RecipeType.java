// Stand-in for JEI's mezz.jei.api.recipe.RecipeType: only what the mod calls.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {
}
