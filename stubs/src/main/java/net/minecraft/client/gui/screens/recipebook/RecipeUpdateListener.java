// Stand-in for Minecraft's net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener: only what the mod calls.
package net.minecraft.client.gui.screens.recipebook;

public interface RecipeUpdateListener {
    void recipesUpdated();

    RecipeBookComponent getRecipeBookComponent();
}
