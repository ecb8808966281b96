package com.nortatix.integratedui.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Keeps the cursor position across a screen change: the next screen to initialise puts the cursor
 * back where it was, unless the kept position has timed out.
 */
public final class CursorKeeper {
	/**
	 * A kept position is only restored within two seconds.
	 */
	private static final long TIMEOUT_MILLIS = 2000;

	private static double mouseX;
	private static double mouseY;
	private static long keptUntil;

	/**
	 * The screen the position was taken on; only a different screen gets the cursor back.
	 */
	@Nullable
	private static Screen keptOn;

	private CursorKeeper() {
	}

	public static void register() {
		NeoForge.EVENT_BUS.addListener(CursorKeeper::onScreenInit);
	}

	/**
	 * Call this before the screen changes. The position is in window coordinates taken from the
	 * mouse handler.
	 */
	public static void keepForNextScreen() {
		Minecraft mc = Minecraft.getInstance();
		mouseX = mc.mouseHandler.xpos();
		mouseY = mc.mouseHandler.ypos();
		keptUntil = System.currentTimeMillis() + TIMEOUT_MILLIS;
		keptOn = mc.screen;
	}

	private static void onScreenInit(ScreenEvent.Init.Post event) {
		// A keptUntil of zero means nothing is kept. A re-init of the screen it was taken on does
		// not use up the position.
		if (keptUntil == 0 || event.getScreen() == keptOn) {
			return;
		}
		boolean expired = System.currentTimeMillis() > keptUntil;
		// Expired or not, the first other screen clears the kept position, so it is restored at
		// most once.
		keptUntil = 0;
		keptOn = null;
		if (!expired) {
			Minecraft mc = Minecraft.getInstance();
			GLFW.glfwSetCursorPos(mc.getWindow().getWindow(), mouseX, mouseY);
		}
	}
}
