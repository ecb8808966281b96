/*
 * A 12x12 label-less button that draws Backpacked's sprite, switching to the focused sprite when
 * hovered or focused. On top of the sprite it draws a shrunken item stack taken from a supplier on
 * every render. Pressing it runs the given OnPress.
 */
package com.nortatix.integratedui.compat.backpacked;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// A small button that draws the backpack item over Backpacked's button sprite.
public class BackpackButton extends Button
{
	private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("backpacked", "backpack/button_enabled");
	private static final ResourceLocation BACKGROUND_FOCUSED = ResourceLocation.fromNamespaceAndPath("backpacked", "backpack/button_enabled_focused");

	/**
	 * Read on every frame, so the icon follows whatever stack the supplier returns right now. An
	 * empty stack leaves only the sprite.
	 */
	private final Supplier<ItemStack> stack;

	public BackpackButton(Supplier<ItemStack> stack, OnPress onPress)
	{
		super(0, 0, 12, 12, CommonComponents.EMPTY, onPress, DEFAULT_NARRATION);
		this.stack = stack;
	}

	@Override
	public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
	{
		graphics.blitSprite(this.isHoveredOrFocused() ? BACKGROUND_FOCUSED : BACKGROUND, this.getX(), this.getY(), this.width, this.height);

		ItemStack item = this.stack.get();
		if (!item.isEmpty())
		{
			// Pushing and popping the pose keeps the translate and scale from leaking into later
			// drawing.
			graphics.pose().pushPose();
			graphics.pose().translate(this.getX() + 1, this.getY() + 1, 0);
			// A 16-pixel item at 0.625 scale is 10 pixels wide, so with the 1-pixel offset it fits
			// inside the 12-pixel button.
			graphics.pose().scale(0.625F, 0.625F, 1);
			graphics.renderItem(item, 0, 0);
			graphics.pose().popPose();
		}
	}
}
