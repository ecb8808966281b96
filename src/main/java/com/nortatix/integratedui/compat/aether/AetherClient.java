/*
 * Adds an Aether accessories button to container screens whose menu is an IntegratedInventoryMenu.
 * register listens for screen-init events and runs each one through CompatGuard under the "aether"
 * key. onScreenInit attaches an AccessoriesButton only when Aether support is enabled and Aether's
 * own accessory button setting is on. Pressing the button sends the cursor stack to the server in
 * an OpenAccessoriesPacket. The button works out its position again on every render from the
 * screen's left and top edges plus Aether's configured offsets.
 */
package com.nortatix.integratedui.compat.aether;

import com.aetherteam.aether.AetherConfig;
import com.aetherteam.aether.client.event.hooks.GuiHooks;
import com.aetherteam.aether.client.gui.screen.inventory.AetherAccessoriesScreen;
import com.aetherteam.aether.network.packet.serverbound.OpenAccessoriesPacket;
import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public final class AetherClient
{
	private AetherClient() {}

	public static void register()
	{
		// Init.Post fires after the screen has built its own widgets, so the added button joins
		// them.
		NeoForge.EVENT_BUS.addListener((ScreenEvent.Init.Post event) -> CompatGuard.run("aether", () -> onScreenInit(event)));
	}

	public static boolean isAccessoriesScreen(Screen screen)
		{ return screen instanceof AetherAccessoriesScreen; }

	private static void onScreenInit(ScreenEvent.Init.Post event)
	{
		// All four checks must pass: the mod option, a container screen, the integrated menu and
		// Aether's button setting. Any other screen gets no button.
		if (IntegratedUI.isAetherEnabled() && event.getScreen() instanceof AbstractContainerScreen<?> screen &&
			screen.getMenu() instanceof IntegratedInventoryMenu && GuiHooks.isAccessoryButtonEnabled())
			event.addListener(new AccessoriesButton(screen));
	}

	// The carried stack is taken off the cursor here and handed over to the accessories menu.
	private static void openAccessories()
	{
		LocalPlayer player = Minecraft.getInstance().player;
		// With no local player, nothing is cleared and no packet is sent.
		if (player != null)
		{
			ItemStack carried = player.containerMenu.getCarried();
			player.containerMenu.setCarried(ItemStack.EMPTY);
			// The stack is read before the cursor is cleared and travels with the packet, so the
			// client's cursor is already empty before the server answers.
			PacketDistributor.sendToServer(new OpenAccessoriesPacket(carried));
		}
	}

	private static class AccessoriesButton extends ImageButton
	{
		private final AbstractContainerScreen<?> screen;

		AccessoriesButton(AbstractContainerScreen<?> screen)
		{
			// Created at 0,0 with a 12x8 size and Aether's accessories sprite. The real position
			// is set by updatePosition right after.
			super(0, 0, 12, 8, AetherAccessoriesScreen.ACCESSORIES_BUTTON, button -> openAccessories());
			this.screen = screen;
			this.updatePosition();
		}

		/**
		 * Offsets are relative to the screen's gui left and top. For example, a gui left of 100
		 * and an x offset of 27 place the button at x 127.
		 */
		private void updatePosition()
			{ this.setPosition(screen.getGuiLeft() + AetherConfig.CLIENT.button_inventory_x.get(), screen.getGuiTop() + AetherConfig.CLIENT.button_inventory_y.get()); }

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
		{
			// Repositioning on every frame keeps the button aligned if the screen's left and top
			// or the config values change after init.
			this.updatePosition();
			super.renderWidget(graphics, mouseX, mouseY, partialTick);
		}
	}
}
