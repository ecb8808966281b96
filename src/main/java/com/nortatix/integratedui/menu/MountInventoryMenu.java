package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.compat.EquipmentBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * The seamless menu over a mount's own inventory.
 */
public class MountInventoryMenu extends IntegratedInventoryMenu {
	/**
	 * The banner's tint.
	 */
	public static final int TINT = 0x9C6B3F;

	private final Player viewer;

	@Nullable
	private final Entity vehicle;

	@Nullable
	private final AbstractContainerMenu shadow;

	// which mount slots are storage, and how many columns the storage spans
	private final boolean[] storage;
	private final int storageColumns;

	private MountInventoryMenu(int windowId, Inventory inventory, OpenData data, @Nullable Entity vehicle, @Nullable AbstractContainerMenu shadow, List<Slot> lifted, boolean[] storage, int storageColumns) {
		// `lifted` holds the shadow menu's slots; the menu adopts those instances as its band
		super(
			windowId, inventory, new SimpleContainer(lifted.size()), data,
			(container, slot) -> lifted.get(slot)
		);
		this.viewer = inventory.player;
		this.vehicle = vehicle;
		this.shadow = shadow;
		this.storage = storage;
		this.storageColumns = storageColumns;
	}

	public static MountInventoryMenu fromNetwork(int windowId, Inventory inventory, OpenData data, RegistryFriendlyByteBuf buf) {
		// The entity may be unknown on the client, so vehicle and shadow can be null here.
		Entity vehicle = inventory.player.level().getEntity(buf.readVarInt());
		AbstractContainerMenu shadow = Mounts.readShadow(windowId, inventory, vehicle, buf);

		// Read in the order open writes it: vehicle id, recipe data, slot count, one storage flag
		// per slot, storage columns.
		int size = buf.readVarInt();
		boolean[] storage = new boolean[size];
		for (int i = 0; i < size; i++) {
			storage[i] = buf.readBoolean();
		}
		int storageColumns = buf.readVarInt();

		List<Slot> lifted = shadow != null ? Mounts.liftSlots(shadow) : List.of();
		// With a null shadow the padding happens without a log, since there were no slots to
		// compare.
		if (lifted.size() != size) {
			if (shadow != null) {
				// keep the slot count the server sent, with disabled slots in place of the mount's
				IntegratedUI.LOGGER.error(
					"Mount slot count mismatch (expected {}, got {}); its slots are left out",
					size, lifted.size()
				);
			}
			lifted = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				lifted.add(new EquipmentBackend.DisabledSlot());
			}
		}
		return new MountInventoryMenu(windowId, inventory, data, vehicle, shadow, lifted, storage, storageColumns);
	}

	/**
	 * @return whether the mount menu was opened
	 */
	public static boolean open(ServerPlayer player) {
		Entity vehicle = player.getVehicle();
		if (vehicle == null || !Mounts.isAllowed(vehicle.getType())) {
			return false;
		}

		Mounts.Recipe recipe = Mounts.capture(player, vehicle);
		AbstractContainerMenu shadow = recipe != null ? Mounts.createShadow(recipe, player) : null;
		if (shadow == null) {
			return false;
		}
		List<Slot> lifted = Mounts.liftSlots(shadow);
		// describing the menu to the client can throw
		Consumer<RegistryFriendlyByteBuf> clientData;
		try {
			// A thrown exception is treated like having nothing to describe.
			clientData = recipe.clientData(shadow, player.registryAccess());
		} catch (RuntimeException e) {
			IntegratedUI.LOGGER.warn("Couldn't describe the menu of mount {} to the client", vehicle, e);
			clientData = null;
		}
		// nothing to describe or no active slot: release the shadow menu
		if (clientData == null || lifted.stream().noneMatch(Slot::isActive)) {
			shadow.removed(player);
			return false;
		}

		boolean[] storage = Mounts.findStorage(lifted, recipe instanceof Mounts.Recipe.Horse);
		int storageColumns = Mounts.countStorageColumns(lifted, storage);
		ItemStack pick = vehicle.getPickResult();
		ItemStack icon = pick != null && !pick.isEmpty() ? pick.copyWithCount(1) : new ItemStack(Items.SADDLE);
		OpenData data = new OpenData(OpenData.Band.MOUNT, -1, lifted.size(), 1, TINT, vehicle.getDisplayName(), icon, Equipment.collect(player));
		// Copied into an effectively final local, since the lambda can't capture clientData, which
		// is reassigned.
		Consumer<RegistryFriendlyByteBuf> recipeData = clientData;
		openMenu(player, data, (id, inv, p) -> new MountInventoryMenu(id, inv, data, vehicle, shadow, lifted, storage, storageColumns), buf -> {
			buf.writeVarInt(vehicle.getId());
			recipeData.accept(buf);
			// The reader expects exactly this many flags, so storage must have lifted.size()
			// entries.
			buf.writeVarInt(lifted.size());
			for (boolean isStorage : storage) {
				buf.writeBoolean(isStorage);
			}
			buf.writeVarInt(storageColumns);
		});
		// if our menu didn't end up open, the shadow menu is released
		if (player.containerMenu instanceof MountInventoryMenu menu && menu.shadow == shadow) {
			return true;
		}
		shadow.removed(player);
		return false;
	}

	@Nullable
	public Entity getVehicle() {
		return this.vehicle;
	}

	/**
	 * Indexed relative to {@link #getBackpackStart}.
	 */
	public Slot getMountSlot(int index) {
		return this.slots.get(getBackpackStart() + index);
	}

	public int getMountSlotCount() {
		return getBackpackEnd() - getBackpackStart();
	}

	/**
	 * Whether the mount slot at the index is a storage slot rather than an equipment slot.
	 */
	public boolean isStorage(int index) {
		// Indices outside the flags count as non-storage.
		return index >= 0 && index < this.storage.length && this.storage[index];
	}

	/**
	 * The number of columns the storage slots span.
	 */
	public int getStorageColumns() {
		return this.storageColumns;
	}

	/**
	 * The player left the vehicle, the vehicle died, or its menu is no longer valid.
	 */
	private boolean isGone() {
		return this.vehicle == null
			|| this.shadow == null
			|| this.viewer.getVehicle() != this.vehicle
			|| !this.vehicle.isAlive()
			|| !this.shadow.stillValid(this.viewer);
	}

	@Override
	public boolean isShowing(BandTargets.BandTarget target) {
		// A gone mount never matches, so updateTargets finds no target and reports a reopen.
		return target instanceof BandTargets.BandTarget.Mount mount
			&& mount.vehicle() == this.vehicle
			&& !isGone();
	}

	@Override
	public boolean isUpdateDue(ServerPlayer player) {
		// a gone mount must read as "due": `updateTargets` is what evicts the menu, and the change-count short-circuit below may decline to call it
		if (isGone()) {
			// Called on every due check while the mount stays gone.
			Mounts.forget(player);
			return true;
		}
		return super.isUpdateDue(player);
	}

	/**
	 * Fills only the active storage slots: those already holding items first, then empty ones.
	 */
	@Override
	protected boolean moveToBand(ItemStack stack) {
		if (!isBandShown()) {
			return false;
		}
		boolean moved = false;
		// pass 0 tops up occupied slots, pass 1 fills empty ones
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = 0; i < getMountSlotCount() && !stack.isEmpty(); i++) {
				Slot slot = getMountSlot(i);
				// On pass 0 only occupied slots match, on pass 1 only empty ones, so existing
				// stacks are topped up before new slots are started.
				if (isStorage(i) && slot.isActive() && (slot.hasItem() == (pass == 0))) {
					moved |= moveItemStackTo(stack, slot.index, slot.index + 1, false);
				}
			}
		}
		return moved;
	}

	/**
	 * Puts the stack into the first active, empty non-storage mount slot that accepts it.
	 */
	@Override
	protected boolean moveToBandEquipment(ItemStack stack) {
		if (!isBandShown()) {
			return false;
		}
		for (int i = 0; i < getMountSlotCount(); i++) {
			Slot slot = getMountSlot(i);
			// Stops at the first slot that took anything, even if part of the stack is left over.
			if (!isStorage(i) && slot.isActive() && !slot.hasItem() && slot.mayPlace(stack)
				&& moveItemStackTo(stack, slot.index, slot.index + 1, false)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// super.removed has already closed the band container. The shadow menu it borrowed slots
		// from is released separately.
		if (this.shadow != null) {
			this.shadow.removed(player);
		}
	}

	/**
	 * Opens the mount's own screen through {@link SuspendedMenus}.
	 */
	public void openOwnScreen(ServerPlayer player) {
		if (isGone()) {
			return;
		}
		// the cursor stack is taken out and handed to whatever menu ends up open
		Entity mount = this.vehicle;
		ItemStack carried = getCarried();
		setCarried(ItemStack.EMPTY);
		SuspendedMenus.open(player, () -> Mounts.openOwnScreen(player, mount));
		// no screen opened: the cursor stack goes back to the inventory and the band menu reopens
		if (player.containerMenu == player.inventoryMenu) {
			player.getInventory().placeItemBackInInventory(carried);
			BandTargets.open(player, Navigation.CURRENT);
			return;
		}
		player.containerMenu.setCarried(carried);
		player.containerMenu.broadcastChanges();
	}
}
