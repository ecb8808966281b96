package com.nortatix.integratedui.compat.arsnouveau;

import com.hollingsworth.arsnouveau.common.items.SpellBook;
import com.nortatix.integratedui.menu.SuspendedMenus;
import com.nortatix.integratedui.network.SpellBookOpenedPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ArsNouveauCompat
{
	// Per player, the swap that moved a spell book into the selected hotbar slot.
	private static final Map<UUID, Swap> SWAPS = new HashMap<>();

	private ArsNouveauCompat() {}

	public static boolean isSpellBook(ItemStack stack)
		{ return stack.getItem() instanceof SpellBook; }

	public static void openSpellBook(ServerPlayer player, int slot)
	{
		// A previous swap is undone before the slot is interpreted: until then the slot does not
		// hold the book the player clicked.
		restoreSwap(player);

		Inventory inventory = player.getInventory();
		// Nothing opens for a dead or spectating player, while a stack is on the cursor, or when
		// the slot is out of range or holds no book.
		if (!player.isAlive() || player.isSpectator() || !player.containerMenu.getCarried().isEmpty() || !isBookAt(inventory, slot))
			return;

		SuspendedMenus.open(player, () ->
		{
			// The inventory can change during the delay: only a book still at the clicked slot may be opened.
			if (isBookAt(inventory, slot))
				openBookAt(player, inventory, slot);
		});
	}

	private static void openBookAt(ServerPlayer player, Inventory inventory, int slot)
	{
		// A book outside the hands is swapped into the selected hotbar slot.
		InteractionHand hand = InteractionHand.MAIN_HAND;
		// The offhand slot opens with the off hand. The selected hotbar slot opens with the main
		// hand and needs no swap.
		if (slot == Inventory.SLOT_OFFHAND)
			hand = InteractionHand.OFF_HAND;
		else if (slot != inventory.selected)
		{
			// Example: a book in slot 20 with slot 3 selected swaps slots 20 and 3, and
			// restoreSwap later swaps them back.
			Swap swap = new Swap(slot, inventory.selected);
			swap.apply(inventory);
			SWAPS.put(player.getUUID(), swap);
			// The swapped slots are sent to the client before the opened payload, so the hand
			// already holds the book.
			player.inventoryMenu.broadcastChanges();
		}
		PacketDistributor.sendToPlayer(player, new SpellBookOpenedPayload(hand));
	}

	// Undoes the player's pending book swap, if any.
	public static void restoreSwap(ServerPlayer player)
	{
		Swap swap = SWAPS.remove(player.getUUID());
		if (swap != null)
		{
			swap.apply(player.getInventory());
			player.containerMenu.broadcastChanges();
		}
	}

	public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			restoreSwap(player);
	}

	private static boolean isBookAt(Inventory inventory, int slot)
		{ return slot >= 0 && slot < inventory.getContainerSize() && isSpellBook(inventory.getItem(slot)); }

	/**
	 * A swap exchanges two slots, so applying the same Swap twice restores the original layout.
	 */
	private record Swap(int bookSlot, int handSlot)
	{
		void apply(Inventory inventory)
		{
			ItemStack book = inventory.getItem(this.bookSlot);
			inventory.setItem(this.bookSlot, inventory.getItem(this.handSlot));
			inventory.setItem(this.handSlot, book);
		}
	}
}
