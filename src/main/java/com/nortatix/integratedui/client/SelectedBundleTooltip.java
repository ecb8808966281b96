package com.nortatix.integratedui.client;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.BundleContents;

/** Bundle contents plus the selected index, for a tooltip. */
public record SelectedBundleTooltip(BundleContents contents, int selected) implements TooltipComponent {
}
