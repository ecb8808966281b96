package com.nortatix.integratedui.client;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Static helper only.
 */
public final class ButtonLabels {
	private ButtonLabels() {
	}

	/**
	 * Shows the label as the button's tooltip and sets it as the button's message as well.
	 */
	public static void set(AbstractWidget button, Component label) {
		// Tooltip and message come from the same label, so they always match.
		button.setTooltip(Tooltip.create(label));
		button.setMessage(label);
	}
}
