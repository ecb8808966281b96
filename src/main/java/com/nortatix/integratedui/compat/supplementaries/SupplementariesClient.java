package com.nortatix.integratedui.compat.supplementaries;

import com.nortatix.integratedui.client.PortableScreens;

import net.mehvahdjukaar.supplementaries.client.screens.VariableSizeContainerScreen;
import net.mehvahdjukaar.supplementaries.common.inventories.VariableSizeContainerMenu;
import net.mehvahdjukaar.supplementaries.reg.ModTextures;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * The client half of the Supplementaries compat: the dedicated Sack screen. Split out of
 * {@link SupplementariesCompat} so the shared entry point never touches client-only classes on a
 * dedicated server.
 */
public final class SupplementariesClient {

	private SupplementariesClient() {}

	public static void register(IEventBus modBus) {
		// Screen registration lives here so screen classes load only when this is called.
		modBus.addListener(SupplementariesClient::onRegisterScreens);
	}

	private static void onRegisterScreens(RegisterMenuScreensEvent event) {
		// The menu cast holds because this factory is registered only for PORTABLE_SACK, whose
		// network factory always builds a PortableSackMenu.
		event.register((MenuType) SupplementariesCompat.PORTABLE_SACK.get(),
				(VariableSizeContainerMenu menu, Inventory inventory, Component title) ->
						new PortableSackScreen((PortableSackMenu) menu, inventory, title));
	}

	/**
	 * Renders the sack GUI with the sack's own inventory slot drawn as locked.
	 */
	private static class PortableSackScreen extends VariableSizeContainerScreen {

		private final PortableSackMenu sackMenu;

		PortableSackScreen(PortableSackMenu menu, Inventory inventory, Component title) {
			super(menu, inventory, title, ModTextures.SACK_GUI_TEXTURE);
			this.sackMenu = menu;
		}

		@Override
		protected void renderSlot(GuiGraphics guiGraphics, Slot slot) {
			// The lock is drawn after the normal slot so it sits on top of the item.
			super.renderSlot(guiGraphics, slot);
			if (this.sackMenu.isSackSlot(slot)) {
				PortableScreens.renderLockedSlot(guiGraphics, slot);
			}
		}
	}
}
