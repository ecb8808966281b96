package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.quark.QuarkClientCompat;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.menu.ContainerItems;
import com.nortatix.integratedui.network.OpenContainerItemPayload;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Wires up right clicking items that bring their own inventory, like shulker boxes.
 */
public final class ContainerItemClient implements OpenFromInventory.Opener {
	/**
	 * The only instance is the one created in register.
	 */
	private ContainerItemClient() {
	}

	public static void register() {
		OpenFromInventory.addOpener(new ContainerItemClient());
	}

	@Override
	public boolean canOpen(ItemStack stack, AbstractContainerScreen<?> screen) {
		// All three must hold. The Quark check runs last, so the compat guard is only reached for
		// container items.
		return ClientConfig.RIGHT_CLICK_OPENS_CONTAINERS.get()
				&& ContainerItems.opensOwnScreen(stack)
				&& !leftToQuark(stack, screen);
	}

	/**
	 * In the vanilla inventory, shulker boxes that Quark opens are left to Quark unless the config
	 * says to override it.
	 */
	private static boolean leftToQuark(ItemStack stack, AbstractContainerScreen<?> screen) {
		// Only the vanilla inventory menu defers to Quark, so our own screens always open
		// container items themselves.
		return !ClientConfig.get(ClientConfig.OVERRIDE_QUARK_SHULKER_BOXES)
				&& screen.getMenu() instanceof InventoryMenu
				&& IntegratedUI.isQuarkLoaded()
				&& CompatGuard.test("quark", () -> QuarkClientCompat.opensShulkerBox(stack));
	}

	@Override
	public void open(int inventorySlot) {
		// Only the inventory slot is sent. The server works out what to open.
		PacketDistributor.sendToServer(new OpenContainerItemPayload(inventorySlot));
	}
}
