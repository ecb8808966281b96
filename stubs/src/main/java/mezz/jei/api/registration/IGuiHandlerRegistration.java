// Stand-in for JEI's mezz.jei.api.registration.IGuiHandlerRegistration: only what the mod calls.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass,
            IGuiContainerHandler<T> handler);

    /** An area, relative to the screen's origin, whose click shows the recipes of the types. */
    <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> guiClass, int x, int y,
            int width, int height, RecipeType<?>... recipeTypes);
}
