/*
 * Client hooks for Backpacked. createScreen builds the integrated screen for a backpack menu.
 * noteFullScreenOpened sets a flag shared by two event handlers. While the flag is set and
 * ClientEvents.replacesInventory holds, Escape or the inventory key on a BackpackScreen is
 * cancelled and ClientEvents.requestInventory is called instead. A tick handler clears the flag
 * once no BackpackScreen, CustomiseBackpackScreen or BackpackedInventoryScreen is showing.
 */
package com.nortatix.integratedui.compat.backpacked;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.client.ClientEvents;
import com.nortatix.integratedui.compat.mousetweaks.MouseTweaksBackpackedScreen;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.mrcrayfish.backpacked.client.gui.screen.CustomiseBackpackScreen;
import com.mrcrayfish.backpacked.client.gui.screen.inventory.BackpackScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public final class BackpackedClient
{
	// Set while a Backpacked screen opened from the band is showing.
	private static boolean openedFromBand;

	private BackpackedClient() {}

	public static void register()
	{
		NeoForge.EVENT_BUS.addListener(BackpackedClient::onKeyPressed);
		NeoForge.EVENT_BUS.addListener(BackpackedClient::onClientTick);
	}

	// Uses the Mouse Tweaks variant of the screen when that mod is loaded.
	public static AbstractContainerScreen<IntegratedInventoryMenu> createScreen(IntegratedInventoryMenu menu, Inventory inventory, Component title)
	{
		// Expects the menu to have been built as a BackpackedInventoryMenu. Any other
		// IntegratedInventoryMenu fails this cast.
		BackpackedInventoryMenu backpackMenu = (BackpackedInventoryMenu)menu;
		AbstractContainerScreen<?> screen = IntegratedUI.isMouseTweaksLoaded()
			? MouseTweaksBackpackedScreen.create(backpackMenu, inventory, title)
			: new BackpackedInventoryScreen(backpackMenu, inventory, title);
		// Unchecked cast back to the integrated menu type. Both screen variants are built on the
		// backpack menu, which extends IntegratedInventoryMenu.
		return (AbstractContainerScreen<IntegratedInventoryMenu>)screen;
	}

	static void noteFullScreenOpened()
		{ openedFromBand = true; }

	private static void onKeyPressed(ScreenEvent.KeyPressed.Pre event)
	{
		Minecraft mc = Minecraft.getInstance();
		// Needs all three: the flag, a backpack screen, and the integrated inventory replacing the
		// vanilla one. Otherwise the key is handled as usual.
		if (!openedFromBand || !(event.getScreen() instanceof BackpackScreen) || !ClientEvents.replacesInventory())
			return;

		// Escape or the inventory key returns to the integrated inventory instead of closing.
		boolean closes = event.getKeyCode() == GLFW.GLFW_KEY_ESCAPE ||
			mc.options.keyInventory.matches(event.getKeyCode(), event.getScanCode());
		if (closes)
		{
			event.setCanceled(true);
			// Cleared at once, so later keys on this screen are not redirected again.
			openedFromBand = false;
			ClientEvents.requestInventory();
		}
	}

	// Clears the flag once no Backpacked screen is showing any more.
	private static void onClientTick(ClientTickEvent.Post event)
	{
		Screen screen = Minecraft.getInstance().screen;
		// The customise screen and the integrated backpack screen keep the flag, so moving to them
		// and back still redirects Escape.
		if (openedFromBand && !(screen instanceof BackpackScreen) &&
			!(screen instanceof CustomiseBackpackScreen) && !isPending(screen))
		{
			openedFromBand = false;
		}
	}

	/**
	 * While the integrated backpack screen is showing, the flag is kept.
	 */
	private static boolean isPending(Screen screen)
		{ return screen instanceof BackpackedInventoryScreen; }
}
