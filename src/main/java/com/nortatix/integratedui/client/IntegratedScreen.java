package com.nortatix.integratedui.client;

/**
 * Implemented by the integrated-band screens so shared code can reach their screen parts.
 */
public interface IntegratedScreen {

	/** The shared screen pieces. */
	InventoryScreenParts parts();
}
