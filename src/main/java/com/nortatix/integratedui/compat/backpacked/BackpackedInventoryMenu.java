/*
 * Integrated inventory menu variant whose band holds a Backpacked backpack. On the server, open
 * looks up the backpack inventory, selects it, builds OpenData from the item's column and row
 * counts, and opens the menu while writing the unlockable slots into the buffer. On the client,
 * fromNetwork decodes those slots against an empty SimpleContainer sized to the band. Every band
 * slot is a GridSlot tied to the one InventoryUnlockableController held by the menu, which is also
 * its SyncUnlockableSlots controller. rename changes the backpack's custom name and reopens the
 * current view.
 */
package com.nortatix.integratedui.compat.backpacked;

import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.menu.BandTargets;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.menu.OpenData;
import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.core.ModSyncedDataKeys;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import com.mrcrayfish.backpacked.inventory.BackpackedInventoryAccess;
import com.mrcrayfish.backpacked.inventory.ManagementInventory;
import com.mrcrayfish.backpacked.inventory.container.SyncUnlockableSlots;
import com.mrcrayfish.backpacked.inventory.container.UnlockableController;
import com.mrcrayfish.backpacked.inventory.container.slot.BackpackSlot;
import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;
import com.mrcrayfish.backpacked.item.BackpackItem;
import com.mrcrayfish.backpacked.network.Network;
import com.mrcrayfish.backpacked.network.message.MessageSyncUnlockSlot;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The integrated inventory menu with a Backpacked backpack in the band, whose grid slots follow
 * the backpack's unlockable slots.
 */
public class BackpackedInventoryMenu extends IntegratedInventoryMenu implements SyncUnlockableSlots
{
	/**
	 * The same instance is captured by the slot factory in the second constructor, so every
	 * GridSlot shares it.
	 */
	private final InventoryUnlockableController controller;

	/**
	 * Builds the controller over the backpack container and its unlockable slots, giving it both
	 * the player inventory and the backpack as containers.
	 */
	private BackpackedInventoryMenu(int windowId, Inventory inventory, Container backpackInventory, OpenData data, UnlockableSlots unlockableSlots)
		{ this(windowId, inventory, backpackInventory, data, new InventoryUnlockableController(backpackInventory, unlockableSlots, List.of(inventory, backpackInventory))); }

	private BackpackedInventoryMenu(int windowId, Inventory inventory, Container backpackInventory, OpenData data, InventoryUnlockableController controller)
	{
		// The factory receives each band container and slot index. The constructor parameter is
		// used because the field is not assigned yet.
		super(windowId, inventory, backpackInventory, data, (container, slot) -> new GridSlot(controller, container, slot));
		this.controller = controller;
	}

	/**
	 * Builds the client menu; the unlockable slots come from the server in the buffer.
	 */
	public static IntegratedInventoryMenu fromNetwork(int windowId, Inventory inventory, OpenData data, RegistryFriendlyByteBuf buf)
		{ return new BackpackedInventoryMenu(windowId, inventory, new SimpleContainer(data.bandSize()), data, UnlockableSlots.STREAM_CODEC.decode(buf)); }

	// The indexes of the equipped slots that hold a backpack.
	public static int[] getEquippedBackpacks(Player player)
	{
		// Scans every index below Backpacked's equipable maximum. For example, with a maximum of 3
		// and backpacks at 0 and 2, the result is [0, 2]. With no backpacks it is an empty array.
		IntArrayList indexes = new IntArrayList();
		for (int i = 0; i < ManagementInventory.getMaxEquipable(); i++)
			if (BackpackHelper.getBackpackStack(player, i).getItem() instanceof BackpackItem)
				indexes.add(i);
		return indexes.toIntArray();
	}

	public static int getSelectedBackpack(Player player)
		{ return BackpackHelper.getSelectedBackpackIndex(player); }

	/**
	 * Selects the backpack at the given index and opens it in the integrated inventory; false if
	 * there is no backpack there.
	 */
	public static boolean open(ServerPlayer player, int backpackIndex)
	{
		BackpackInventory backpackInventory = ((BackpackedInventoryAccess)player).backpacked$GetBackpackInventory(backpackIndex);
		// Fails when the index has no inventory or its stack is not a BackpackItem. The pattern
		// binds item for the grid size and slot lookups below.
		if (!(backpackInventory != null && backpackInventory.getBackpackStack().getItem() instanceof BackpackItem item))
			return false;

		ItemStack stack = backpackInventory.getBackpackStack();
		// Opening a backpack also makes it the player's selected one.
		ModSyncedDataKeys.SELECTED_BACKPACK.setValue(player, backpackIndex);
		// A backpack item with no unlockable-slot data falls back to ALL.
		UnlockableSlots unlockableSlots = Objects.requireNonNullElse(item.getUnlockableSlots(stack), UnlockableSlots.ALL);

		// The title is the stack's hover name, so a name set by rename appears here.
		Component title = stack.getHoverName();
		OpenData data = new OpenData(OpenData.Band.BACKPACK, backpackIndex, item.getColumnCount(), item.getRowCount(), -1, title, createDisplayStack(stack), Equipment.collect(player));
		// The same unlockableSlots drives the server menu and is written to the buffer that
		// fromNetwork decodes, so both sides start from the same slot states.
		IntegratedInventoryMenu.openMenu(player, data,
			(windowId, inventory, p) -> new BackpackedInventoryMenu(windowId, inventory, backpackInventory, data, unlockableSlots),
			buf -> UnlockableSlots.STREAM_CODEC.encode(buf, unlockableSlots));
		return true;
	}

	/**
	 * Matches only a Backpack band target whose index equals this menu's backpack index.
	 */
	@Override
	public boolean isShowing(BandTargets.BandTarget target)
		{ return target instanceof BandTargets.BandTarget.Backpack backpack && backpack.index() == this.getBackpackIndex(); }

	/**
	 * Renames the backpack at the given index, or clears its name if the new one is blank, and
	 * reopens the current view.
	 */
	public static void rename(ServerPlayer player, int backpackIndex, String name)
	{
		// An empty stack at the index ends the call with no rename and no reopen.
		ItemStack stack = BackpackHelper.getBackpackStack(player, backpackIndex);
		if (stack.isEmpty())
			return;

		// A blank name, such as three spaces, removes the custom name so the item's default name
		// shows again.
		if (name.isBlank())
			stack.remove(DataComponents.CUSTOM_NAME);
		else
			stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));

		// Reopening rebuilds the title from the new hover name.
		IntegratedInventoryMenu.open(player, Navigation.CURRENT);
	}

	@Override
	public UnlockableController getSlotController()
		{ return this.controller; }

	/**
	 * Sends only the indexes of the given slots to that player over Backpacked's play channel.
	 */
	@Override
	public void handleSyncSlots(ServerPlayer player, List<UnlockableSlot> slots)
	{
		List<Integer> indexes = slots.stream().map(slot -> slot.index).toList();
		Network.PLAY.sendToPlayer(() -> player, new MessageSyncUnlockSlot(indexes));
	}

	/**
	 * A backpack slot that can be hidden while scrolled out of view.
	 */
	public static class GridSlot extends BackpackSlot implements ScrollingSlot
	{
		/**
		 * Starts shown. setShown changes it as the grid scrolls, and a hidden slot reports itself
		 * inactive.
		 */
		private boolean shown = true;

		public GridSlot(UnlockableController controller, Container container, int slot)
			{ super(controller, container, slot, HIDDEN, HIDDEN); }

		@Override
		public void setShown(boolean shown)
			{ this.shown = shown; }

		// Only active while shown and while the super class considers it active.
		@Override
		public boolean isActive()
			{ return this.shown && super.isActive(); }
	}
}
