// Stand-in for JEI's mezz.jei.api.gui.handlers.IGuiContainerHandler: only what the mod calls.
package mezz.jei.api.gui.handlers;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;

public interface IGuiContainerHandler<T extends AbstractContainerScreen<?>> {
    /** Screen areas outside the main image that JEI's overlay keeps clear of. */
    default List<Rect2i> getGuiExtraAreas(T containerScreen) {
        return List.of();
    }
}
