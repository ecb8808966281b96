/*
 * Client side of opening Ars Nouveau spell books from the integrated inventory. As an
 * OpenFromInventory opener, it accepts spell books when the config option and Ars Nouveau support
 * are both on, and it asks the server to open one with an OpenSpellBookPayload carrying the
 * inventory slot. onBookReady sets bookOpen and shows the book screen. A check on every tick then
 * sends CloseSpellBookPayload once no Ars Nouveau GUI screen is showing. Logging out clears the
 * flag without sending anything.
 */
package com.nortatix.integratedui.compat.arsnouveau;

import com.hollingsworth.arsnouveau.client.gui.book.GuiSpellBook;
import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.client.OpenFromInventory;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.network.CloseSpellBookPayload;
import com.nortatix.integratedui.network.OpenSpellBookPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public final class ArsNouveauClient implements OpenFromInventory.Opener
{
	// Any screen from this package counts as the spell book still being open.
	private static final String ARS_SCREEN_PACKAGE = "com.hollingsworth.arsnouveau.client.gui.";

	/**
	 * Set by onBookReady and cleared by the tick check or by logout, so the close payload goes out
	 * once per opening.
	 */
	private static boolean bookOpen;

	private ArsNouveauClient() {}

	public static void register()
	{
		OpenFromInventory.addOpener(new ArsNouveauClient());
		NeoForge.EVENT_BUS.addListener(ArsNouveauClient::onClientTick);
		NeoForge.EVENT_BUS.addListener(ArsNouveauClient::onLoggingOut);
	}

	@Override
	public boolean canOpen(ItemStack stack, AbstractContainerScreen<?> screen)
	{
		// The config and mod checks short-circuit first. The spell-book test itself runs through
		// CompatGuard under the "ars_nouveau" key.
		return ClientConfig.RIGHT_CLICK_OPENS_SPELL_BOOKS.get() && IntegratedUI.isArsNouveauEnabled() &&
			CompatGuard.test("ars_nouveau", () -> ArsNouveauCompat.isSpellBook(stack));
	}

	@Override
	public void open(int inventorySlot)
		{ PacketDistributor.sendToServer(new OpenSpellBookPayload(inventorySlot)); }

	/**
	 * Uses the same package-prefix test as the close check, so any Ars Nouveau GUI screen counts.
	 */
	@Override
	public boolean continuesInto(Screen next)
		{ return isBookScreen(next); }

	public static void onBookReady(InteractionHand hand)
	{
		// Falls back to the player's inventory menu before the book screen takes over.
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null) player.containerMenu = player.inventoryMenu;
		// Set before the screen opens. If no Ars Nouveau screen ends up showing, the next tick
		// clears the flag and sends the close payload.
		bookOpen = true;
		GuiSpellBook.open(hand);
	}

	// Polls for the book screen having gone and then tells the server it was closed.
	private static void onClientTick(ClientTickEvent.Post event)
	{
		// For example, moving from the book to another Ars Nouveau screen keeps the flag, while
		// closing to no screen (null) sends one close payload.
		if (bookOpen && !isBookScreen(Minecraft.getInstance().screen))
		{
			bookOpen = false;
			PacketDistributor.sendToServer(CloseSpellBookPayload.INSTANCE);
		}
	}

	// Resets the state on disconnect.
	private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event)
		{ bookOpen = false; }

	/**
	 * A null screen, meaning none is open, never counts. The match is on the class name prefix, so
	 * screens in subpackages count too.
	 */
	private static boolean isBookScreen(@Nullable Screen screen)
		{ return screen != null && screen.getClass().getName().startsWith(ARS_SCREEN_PACKAGE); }
}
