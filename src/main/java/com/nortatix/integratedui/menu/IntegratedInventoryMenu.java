package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.compat.EquipmentBackend;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryMenu;
import com.nortatix.integratedui.compat.quark.QuarkBackpackMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * An {@link InventoryMenu} extended by a band of extra slots and by the equipment backend's slots. Subclasses provide other bands (e.g. a backpack, a container item, bundles or a mount).
 * <p>
 * Slot layout: 0-4 crafting result + 2x2 grid, 5-8 armor, 9-35 main inventory, 36-44 hotbar, 45 offhand, then the band, then the equipment slots.
 * <p>
 * A band larger than its visible grid scrolls: slots out of view are moved to {@link #HIDDEN}, see {@link #scrollBackpack}.
 */
public class IntegratedInventoryMenu extends InventoryMenu {
	/**
	 * Slot indices below follow the vanilla InventoryMenu layout that the super constructor
	 * builds; the band starts right after them.
	 */
	public static final int RESULT_SLOT = 0;
	public static final int INV_START = 9;
	public static final int HOTBAR_START = 36;
	public static final int HOTBAR_END = 45;
	public static final int OFFHAND_SLOT = 45;
	public static final int VANILLA_END = 46;

	// parked slot position, off-screen and distant enough to never hit the cursor
	public static final int HIDDEN = -10000;

	private static final int BUTTON_EQUIPMENT_SHOWN = 0;
	private static final int BUTTON_EQUIPMENT_HIDDEN = 1;
	private static final int BUTTON_BAND_SHOWN = 2;
	private static final int BUTTON_BAND_HIDDEN = 3;

	// ticks after which the targets are re-evaluated even without an inventory change
	private static final int UPDATE_INTERVAL = 10;

	private final Player player;
	private final Container backpack;
	private final OpenData data;

	private final int backpackStart;
	private final int backpackEnd;
	private final int equipmentStart;
	private final int equipmentEnd;
	private final int[] vanillaSlotY;

	// synced to the client: which band we're showing out of how many nearby
	private final DataSlot targetPosition = DataSlot.standalone();
	private final DataSlot targetCount = DataSlot.standalone();

	// for menus without a band: whether any targets existed at the last update, null before the first one
	@Nullable
	private Boolean hadTargets;

	private boolean equipmentShown = true;

	private boolean bandShown = true;

	private int lastInventoryChange = -1;
	private int ticksSinceUpdate;

	public IntegratedInventoryMenu(int windowId, Inventory inventory, OpenData data) {
		this(windowId, inventory, new SimpleContainer(0), data, (backpack, slot) -> {
			throw new IllegalStateException("No band slots with an empty band");
		});
	}

	protected IntegratedInventoryMenu(int windowId, Inventory inventory, Container backpack, OpenData data, BackpackSlotFactory backpackSlots) {
		super(inventory, !inventory.player.level().isClientSide, inventory.player);
		// InventoryMenu always registers itself with container id 0, so the id is replaced to give
		// this menu its own window id.
		this.containerId = windowId;
		this.player = inventory.player;
		this.backpack = backpack;
		this.data = data;

		// The original Y positions are kept so that offsetInventorySlots always starts from them
		// and repeated offsets never add up.
		this.vanillaSlotY = new int[this.slots.size()];
		for (int i = 0; i < this.slots.size(); i++) {
			this.vanillaSlotY[i] = this.slots.get(i).y;
		}

		// the band's slot count comes from the open data
		checkContainerSize(backpack, data.bandSize());
		// Paired with stopOpen in removed.
		backpack.startOpen(this.player);
		backpackStart = this.slots.size();
		for (int i = 0; i < data.bandSize(); i++) {
			addSlot(backpackSlots.create(backpack, i));
		}
		backpackEnd = this.slots.size();

		equipmentStart = this.slots.size();
		// The backend's slot count must match the open data on both sides, or slot indices after
		// this point differ between client and server.
		Equipment.get(data.equipment().backend()).addSlots(this.player, data.equipment().groups(), this::addSlot);
		// the count must match the open data; missing slots are padded with disabled ones
		if (this.slots.size() - equipmentStart != data.equipmentSize()) {
			IntegratedUI.LOGGER.error(
				"Equipment slot count mismatch (expected {}, got {}); inventory may desync",
				data.equipmentSize(),
				this.slots.size() - equipmentStart
			);
		}
		// Padding only adds slots. If the backend added more slots than expected, they all stay
		// and the mismatch above is only logged.
		while (this.slots.size() - equipmentStart < data.equipmentSize()) {
			addSlot(new EquipmentBackend.DisabledSlot());
		}
		equipmentEnd = this.slots.size();

		addDataSlot(this.targetPosition);
		addDataSlot(this.targetCount);
	}

	/**
	 * A single-item copy of the stack without its container contents, for display.
	 */
	protected static ItemStack createDisplayStack(ItemStack stack) {
		ItemStack copy = stack.copyWithCount(1);
		copy.remove(DataComponents.CONTAINER);
		return copy;
	}

	public static IntegratedInventoryMenu fromNetwork(int windowId, Inventory inventory, RegistryFriendlyByteBuf buf) {
		OpenData data = OpenData.STREAM_CODEC.decode(buf);
		// Each subclass reads its extra data from the same buffer, in the order its opener wrote
		// it.
		return switch (data.band()) {
			case NONE -> new IntegratedInventoryMenu(windowId, inventory, data);
			case BACKPACK -> BackpackedInventoryMenu.fromNetwork(windowId, inventory, data, buf);
			case CONTAINER_ITEM -> ShulkerInventoryMenu.fromNetwork(windowId, inventory, data, buf);
			case QUARK_BACKPACK -> QuarkBackpackMenu.fromNetwork(windowId, inventory, data, buf);
			case BUNDLES -> BundleInventoryMenu.fromNetwork(windowId, inventory, data, buf);
			case MOUNT -> MountInventoryMenu.fromNetwork(windowId, inventory, data, buf);
		};
	}

	/**
	 * Opens the menu through {@link BandTargets} with the given navigation.
	 */
	public static void open(ServerPlayer player, Navigation navigation) {
		BandTargets.open(player, navigation);
	}

	/**
	 * Opens the menu over nothing but the player's inventory and equipment.
	 */
	public static void openWithoutBand(ServerPlayer player) {
		OpenData data = OpenData.withoutBand(Equipment.collect(player));
		openMenu(player, data, (id, inv, p) -> new IntegratedInventoryMenu(id, inv, data), buf -> {});
	}

	public static void openMenu(ServerPlayer player, OpenData data, MenuConstructor constructor, Consumer<RegistryFriendlyByteBuf> extraData) {
		AbstractContainerMenu previous = player.containerMenu;
		// the cursor stack is carried over to the new menu
		ItemStack carried = previous.getCarried();
		// Cleared before the old menu closes, so closing it doesn't return the stack to the
		// inventory or drop it.
		previous.setCarried(ItemStack.EMPTY);

		// so are the crafting grid's items and the equipment panel state
		List<ItemStack> craftingGrid = previous instanceof IntegratedInventoryMenu integrated ? integrated.takeCraftingGrid() : List.of();
		// Defaults to shown when the previous menu was not one of ours.
		boolean equipmentShown = !(previous instanceof IntegratedInventoryMenu integrated) || integrated.equipmentShown;

		player.openMenu(new SeamlessMenuProvider(constructor, data.title()), buf -> {
			OpenData.STREAM_CODEC.encode(buf, data);
			extraData.accept(buf);
		});
		// If the open failed, containerMenu is still the previous menu, so the identity check
		// keeps its state from being restored into itself.
		if (player.containerMenu instanceof IntegratedInventoryMenu next && next != previous) {
			next.restoreCraftingGrid(craftingGrid);
			next.equipmentShown = equipmentShown;
			// Sets the synced position and count right away. The reopen hint it returns is not
			// needed here.
			next.updateTargets(player);
		} else {
			// no new menu opened: the crafting items go back to the inventory
			craftingGrid.forEach(stack -> player.getInventory().placeItemBackInInventory(stack));
		}

		// Always handed to whatever menu is open now, whether the new one or the old one.
		player.containerMenu.setCarried(carried);
		player.containerMenu.broadcastChanges();
	}

	private List<ItemStack> takeCraftingGrid() {
		// empties the grid, keeping the items in slot order
		CraftingContainer grid = getCraftSlots();
		// Keeps one entry per grid cell, empty ones included, so indices line up again in
		// restoreCraftingGrid.
		List<ItemStack> items = new ArrayList<>(grid.getContainerSize());
		for (int i = 0; i < grid.getContainerSize(); i++) {
			items.add(grid.removeItemNoUpdate(i));
		}
		return items;
	}

	private void restoreCraftingGrid(List<ItemStack> items) {
		CraftingContainer grid = getCraftSlots();
		// Empty entries are skipped so cells that are already empty stay untouched.
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isEmpty()) {
				grid.setItem(i, items.get(i));
			}
		}
	}

	/**
	 * Open the menu through {@link #open} rather than directly.
	 */
	@Override
	public MenuType<?> getType() {
		return ModMenus.INTEGRATED_INVENTORY.get();
	}

	public OpenData getData() {
		return this.data;
	}

	public int getBackpackIndex() {
		return this.data.backpackIndex();
	}

	/**
	 * Index of the first slot that is part of the band. {@code [getBackpackStart, getBackpackEnd)} is the full range.
	 */
	public int getBackpackStart() {
		return this.backpackStart;
	}

	/**
	 * One past the band's last slot.
	 */
	public int getBackpackEnd() {
		return this.backpackEnd;
	}

	/**
	 * The band's own size, whether or not its slots are currently shown.
	 */
	public int getUsableBandSize() {
		return this.data.bandSize();
	}

	public int getEquipmentStart() {
		return equipmentStart;
	}

	public int getEquipmentEnd() {
		return equipmentEnd;
	}

	public boolean isEquipmentSlot(int index) {
		return index >= equipmentStart && index < equipmentEnd;
	}

	// whether there's more than one band in the deck to flip to
	public boolean hasPrevious() {
		return this.targetCount.get() > 1;
	}

	public boolean hasNext() {
		return this.targetCount.get() > 1;
	}

	public int getTargetPosition() {
		return this.targetPosition.get();
	}

	public int getTargetCount() {
		return this.targetCount.get();
	}

	/**
	 * Whether this is the band the player is looking at right now.
	 */
	public boolean isShowing(BandTargets.BandTarget target) {
		// The base menu never shows a target. Banded subclasses recognise their own.
		return false;
	}

	/**
	 * What {@link #updateTargets} reports when the shown band is no longer among the targets.
	 */
	protected boolean isShownTargetGone() {
		// By default a vanished shown target asks for a reopen.
		return true;
	}

	/**
	 * Whether quick-move may put items into the band.
	 */
	protected boolean canMoveToBand() {
		return true;
	}

	// guards for mutations that don't bump the inventory change counter: the period bounds how late those show up
	public boolean isUpdateDue(ServerPlayer player) {
		int changes = player.getInventory().getTimesChanged();
		// Due at once when the change count moved. Otherwise it is due on every UPDATE_INTERVAL-th
		// call, e.g. the 10th consecutive call with no change. The first call is always due
		// because the counter starts at -1.
		if (changes == this.lastInventoryChange && ++this.ticksSinceUpdate < UPDATE_INTERVAL) {
			return false;
		}
		this.lastInventoryChange = changes;
		this.ticksSinceUpdate = 0;
		return true;
	}

	/**
	 * Re-evaluates the nearby targets and synchronizes the position and count to the client. Returns whether the menu should be reopened.
	 */
	public boolean updateTargets(ServerPlayer player) {
		// changed equipment no longer matches the menu's slots
		if (!Equipment.collect(player).equals(this.data.equipment())) {
			return true;
		}
		List<BandTargets.BandTarget> targets = BandTargets.collect(player);
		if (!this.data.hasBand()) {
			// report only targets that appeared after an update that found none
			boolean any = !targets.isEmpty();
			// The first update only records a baseline (hadTargets is null), so targets that were
			// already present never force a reopen.
			boolean appeared = any && Boolean.FALSE.equals(this.hadTargets);
			this.hadTargets = any;
			return appeared;
		}
		int index = BandTargets.indexOf(targets, this::isShowing);
		// Position and count 0 tell the client the shown band isn't among the nearby targets.
		if (index < 0) {
			this.targetPosition.set(0);
			this.targetCount.set(0);
			return this.isShownTargetGone();
		}
		// The position is 1-based, e.g. the third of five targets syncs as 3 of 5.
		this.targetPosition.set(index + 1);
		this.targetCount.set(targets.size());
		return false;
	}

	/**
	 * Moves the main inventory and hotbar slots by the given Y offset.
	 */
	public void offsetInventorySlots(int offset) {
		// Covers slots 9-44. The offhand (45) keeps its place.
		for (int i = INV_START; i < HOTBAR_END; i++) {
			this.slots.get(i).y = this.vanillaSlotY[i] + offset;
		}
		// further slots before the band move along only if they sit at or below the inventory
		for (int i = HOTBAR_END + 1; i < this.backpackStart; i++) {
			if (this.vanillaSlotY[i] >= this.vanillaSlotY[INV_START]) {
				this.slots.get(i).y = this.vanillaSlotY[i] + offset;
			}
		}
	}

	/**
	 * Places the band for the current scroll position: each slot moves to where its cell is drawn, or is parked at {@link #HIDDEN} while out of view (notifying a {@link ScrollingSlot}).
	 */
	public void scrollBackpack(int gridX, int gridY, int gridWidth, int gridHeight, int offsetColumns, int offsetRows) {
		// Must be positive whenever the band has slots. Example: with 9 columns, slot 20 and
		// offsetRows 1 gives column 2, row 1, drawn at gridX+36, gridY+18.
		int columns = this.data.columns();
		for (int i = 0; i < this.data.bandSize(); i++) {
			Slot slot = this.slots.get(this.backpackStart + i);
			int column = i % columns - offsetColumns;
			int row = i / columns - offsetRows;
			// Cells outside the visible gridWidth x gridHeight window are parked at HIDDEN.
			boolean shown = column >= 0 && column < gridWidth && row >= 0 && row < gridHeight;
			if (slot instanceof ScrollingSlot scrollingSlot) {
				scrollingSlot.setShown(shown);
			}
			slot.x = shown ? gridX + column * 18 : HIDDEN;
			slot.y = shown ? gridY + row * 18 : HIDDEN;
		}
	}

	/**
	 * Creates the band's slot for a container index.
	 */
	@FunctionalInterface
	protected interface BackpackSlotFactory {
		Slot create(Container backpack, int slot);
	}

	@Override
	public boolean stillValid(Player player) {
		return this.backpack.stillValid(player);
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		this.backpack.stopOpen(player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		// The copy is both the return value and the baseline for telling whether anything moved.
		ItemStack original = stack.copy();
		boolean fromBackpack = index >= this.backpackStart && index < this.backpackEnd;

		if (index == RESULT_SLOT) {
			// Reverse fill, so crafted items land in the hotbar end first. The band only gets what
			// didn't fit.
			if (!moveEither(stack, () -> this.moveItemStackTo(stack, INV_START, HOTBAR_END, true), () -> moveToBand(stack))) {
				return ItemStack.EMPTY;
			}
			slot.onQuickCraft(stack, original);
		} else if (index < INV_START || index == OFFHAND_SLOT || isEquipmentSlot(index)) {
			// crafting, armor, offhand and equipment slots empty into the inventory, then the band
			if (!moveEither(stack, () -> this.moveItemStackTo(stack, INV_START, HOTBAR_END, false), () -> moveToBand(stack))) {
				return ItemStack.EMPTY;
			}
		} else if (!fromBackpack && moveToBandEquipment(stack)) {
			// the band's own equipment slot took it
		} else {
			EquipmentSlot target = player.getEquipmentSlotForItem(stack);
			// Armor slots run head to feet as 5-8, so HEAD (index 3) maps to 5 and FEET (index 0)
			// maps to 8.
			int armorIndex = 8 - target.getIndex();
			// Only an empty armor slot is filled. An occupied one falls through to the other
			// targets.
			if (target.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && !this.slots.get(armorIndex).hasItem()) {
				if (!this.moveItemStackTo(stack, armorIndex, armorIndex + 1, false)) {
					return ItemStack.EMPTY;
				}
			} else if (target == EquipmentSlot.OFFHAND && !this.slots.get(IntegratedInventoryMenu.OFFHAND_SLOT).hasItem()) {
				if (!this.moveItemStackTo(stack, IntegratedInventoryMenu.OFFHAND_SLOT, IntegratedInventoryMenu.VANILLA_END, false)) {
					return ItemStack.EMPTY;
				}
			} else if (!fromBackpack && moveToEquipment(player, stack)) {
				// moved into the equipment slots
			} else if (fromBackpack) {
				if (!this.moveItemStackTo(stack, INV_START, HOTBAR_END, false)) {
					return ItemStack.EMPTY;
				}
			} else if (index < HOTBAR_START) {
				// main inventory goes to the hotbar, then the band
				if (!moveEither(stack, () -> this.moveItemStackTo(stack, HOTBAR_START, HOTBAR_END, false), () -> moveToBand(stack))) {
					return ItemStack.EMPTY;
				}
			} else if (!moveEither(stack, () -> this.moveItemStackTo(stack, INV_START, HOTBAR_START, false), () -> moveToBand(stack))) {
				return ItemStack.EMPTY;
			}
		}

		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY, original);
		} else {
			slot.setChanged();
		}

		// Returning EMPTY when nothing moved stops the click handler from repeating the quick-move
		// on this slot.
		if (stack.getCount() == original.getCount()) {
			return ItemStack.EMPTY;
		}

		slot.onTake(player, stack);
		if (index == RESULT_SLOT) {
			// A crafted remainder that didn't fit can't stay in the result slot, so it is dropped.
			player.drop(stack, false);
		}

		return original;
	}

	private static boolean moveEither(ItemStack stack, BooleanSupplier first, BooleanSupplier second) {
		boolean moved = first.getAsBoolean();
		// The first move always runs. The second runs only for a leftover. The result is true if
		// either moved anything.
		return (!stack.isEmpty() && second.getAsBoolean()) || moved;
	}

	protected boolean moveToBand(ItemStack stack) {
		// hidden bands and bands which forbid it receive nothing
		return this.bandShown && canMoveToBand() && this.moveItemStackTo(stack, this.backpackStart, this.backpackEnd, false);
	}

	/**
	 * Tries to put the stack into one of the band's own equipment slots.
	 */
	protected boolean moveToBandEquipment(ItemStack stack) {
		return false;
	}

	protected boolean isBandShown() {
		return this.bandShown;
	}

	/**
	 * Moves the stack into the equipment slots the backend's visibility filter accepts, if the equipment panel is shown.
	 */
	private boolean moveToEquipment(Player player, ItemStack stack) {
		if (!this.equipmentShown || this.equipmentEnd == this.equipmentStart) {
			return false;
		}
		Predicate<Slot> shown = Equipment.get(this.data.equipment().backend()).createVisibilityFilter(player);
		boolean moved = false;
		// Slots are tried one at a time so the visibility filter is checked per slot. The loop
		// stops once the stack is used up.
		for (int i = this.equipmentStart; i < this.equipmentEnd && !stack.isEmpty(); i++) {
			if (shown.test(this.slots.get(i))) {
				moved |= this.moveItemStackTo(stack, i, i + 1, false);
			}
		}
		return moved;
	}

	public boolean isEquipmentShown() {
		return this.equipmentShown;
	}

	/**
	 * The button ids of the shown-state toggles.
	 */
	public static int equipmentButton(boolean shown) {
		return shown ? BUTTON_EQUIPMENT_SHOWN : BUTTON_EQUIPMENT_HIDDEN;
	}

	public static int bandButton(boolean shown) {
		return shown ? BUTTON_BAND_SHOWN : BUTTON_BAND_HIDDEN;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Ids 0-3 are this menu's toggles. Any other id goes to the vanilla handler.
		if (id == BUTTON_EQUIPMENT_SHOWN || id == BUTTON_EQUIPMENT_HIDDEN) {
			this.equipmentShown = id == BUTTON_EQUIPMENT_SHOWN;
			return true;
		} else if (id == BUTTON_BAND_SHOWN || id == BUTTON_BAND_HIDDEN) {
			this.bandShown = id == BUTTON_BAND_SHOWN;
			return true;
		}
		return super.clickMenuButton(player, id);
	}

	/**
	 * A band slot that is told whether it's scrolled into view.
	 */
	public interface ScrollingSlot {
		void setShown(boolean shown);
	}
}
