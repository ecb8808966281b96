// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent: what a tooltip image draws.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.BundleContents;

public interface ClientTooltipComponent {
    /** The client components for tooltip data classes, given to RegisterClientTooltipComponentFactoriesEvent to fill. */
    Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    /** The client component for tooltip data: bundle contents, or one a mod registered. */
    static ClientTooltipComponent create(TooltipComponent data) {
        if (data instanceof BundleContents contents) {
            return new ClientBundleTooltip(contents);
        }
        Function<TooltipComponent, ClientTooltipComponent> factory = FACTORIES.get(data.getClass());
        if (factory == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent " + data.getClass().getName());
        }
        return factory.apply(data);
    }

    int getHeight();

    int getWidth(Font font);

    default void renderImage(Font font, int x, int y, GuiGraphics graphics) {
    }
}
