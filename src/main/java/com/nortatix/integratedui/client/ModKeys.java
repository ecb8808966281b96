package com.nortatix.integratedui.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/**
 * The container-navigation key mappings.
 */
public final class ModKeys {

	private static final String CATEGORY = "key.categories.integrated_ui";

	/** Cycles to the previous container. Bound to Page Up by default. */
	public static final KeyMapping PREVIOUS = new KeyMapping(
			"key.integrated_ui.previous", KeyConflictContext.GUI, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_PAGE_UP, CATEGORY);

	/** Cycles to the next container. Bound to Page Down by default. */
	public static final KeyMapping NEXT = new KeyMapping(
			"key.integrated_ui.next", KeyConflictContext.GUI, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_PAGE_DOWN, CATEGORY);

	/**
	 * Only holds static mappings and is never instantiated.
	 */
	private ModKeys() {
	}

	public static void register(RegisterKeyMappingsEvent event) {
		event.register(PREVIOUS);
		event.register(NEXT);
	}

	public static boolean matches(KeyMapping mapping, int keyCode, int scanCode) {
		// Besides the key, this also requires the mapping's conflict context and modifiers to be
		// active.
		return mapping.isActiveAndMatches(InputConstants.getKey(keyCode, scanCode));
	}
}
