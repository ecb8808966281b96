/*
 * Supplies equipment slots from the Accessories mod. collectGroups turns the player's valid slot
 * types into groups of slot type name and container size, and addSlots and forEachStack walk such
 * a group list in the same order. Each group therefore owns the same run of positions in both
 * methods, and slots are padded with disabled ones wherever a container is missing or smaller than
 * its group. When Aether shows its own accessories menu, this backend reports no groups and no
 * full screen. Slot visibility and the unused-slots toggle come from the player's Accessories
 * holder.
 */
package com.nortatix.integratedui.compat.accessories;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.EquipmentBackend;
import com.nortatix.integratedui.compat.EquipmentGroup;
import com.nortatix.integratedui.compat.aether.AetherCompat;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.AccessoriesContainer;
import io.wispforest.accessories.api.AccessoriesHolder;
import io.wispforest.accessories.api.menu.AccessoriesBasedSlot;
import io.wispforest.accessories.api.slot.SlotType;
import io.wispforest.accessories.data.SlotGroupLoader;
import io.wispforest.accessories.menu.AccessoriesInternalSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AccessoriesBackend implements EquipmentBackend {

	@Override
	public List<EquipmentGroup> collectGroups(Player player) {
		// When Aether uses its own accessories menu, no slots are shown here.
		if (isReplacedByAether()) {
			return List.of();
		}
		var capability = AccessoriesCapability.get(player);
		if (capability == null) {
			return List.of();
		}

		var containers = capability.getContainers();
		var groups = new ArrayList<EquipmentGroup>();
		
		// Each slot type appears only once here, even when several slot groups contain it, so no
		// group is sent twice.
		for (var slotType : getSlotTypes(player)) {

			var container = containers.get(slotType.name());
			// Slot types without a container, or whose container has no slot type, are skipped and
			// produce no group.
			if (container == null || container.slotType() == null) {
				continue;
			}

			int groupSize = container.getSize();
			// Containers of size zero are dropped, so no empty group reaches the layout.
			if (groupSize > 0) {
				groups.add(new EquipmentGroup(slotType.name(), groupSize));
			}
		}
		return groups;
	}

	private static Collection<SlotType> getSlotTypes(Player player) {
		// The LinkedHashSet removes duplicates and keeps the order in which the slot types are
		// first seen.
		var slotTypes = new LinkedHashSet<SlotType>();
		SlotGroupLoader.getValidGroups(player).values().forEach(slotTypes::addAll);
		return slotTypes;
	}

	@Override
	public void addSlots(Player player, List<EquipmentGroup> groups, Consumer<Slot> adder) {
		var capability = AccessoriesCapability.get(player);
		// A null capability becomes an empty map, so each group is still filled with group.size()
		// disabled slots and the slot count stays equal to EquipmentLayout.size().
		var containers = capability != null ? capability.getContainers() : Map.<String, AccessoriesContainer>of();
		for (var group : groups) {
			var container = containers.get(group.id());

			for (int i = 0; i < group.size(); i++) {
				// The groups may not match the current containers. For example, a group of size 3
				// with a container of size 2 yields two real slots and then one DisabledSlot.
				if (container != null && i < container.getSize()) {
					adder.accept(new AccessoriesInternalSlot(container, false, i, 0, 0));
				} else {
					adder.accept(new EquipmentBackend.DisabledSlot());
				}
			}
		}
	}

	@Override
	public void forEachStack(Player player, List<EquipmentGroup> groups, ObjIntConsumer<ItemStack> visitor) {
		var capability = AccessoriesCapability.get(player);
		var containers = capability != null ? capability.getContainers() : Map.<String, AccessoriesContainer>of();
		// The position counts every slot, missing ones included, so it matches the order in addSlots.
		int position = 0;
		for (var group : groups) {
			var container = containers.get(group.id());
			// Example: with groups ring of size 2 and necklace of size 1, and no ring container,
			// positions 0 and 1 are skipped and the necklace stack is reported at position 2.
			for (int i = 0; i < group.size(); i++, position++) {
				if (container != null && i < container.getSize()) {
					visitor.accept(container.getAccessories().getItem(i), position);
				}
			}
		}
	}

	@Override
	public Predicate<Slot> createVisibilityFilter(Player player) {
		if (areUnusedSlotsShown(player)) {
			// With unused slots shown, every Accessories slot passes the filter.
			return slot -> slot instanceof AccessoriesBasedSlot;
		}

		// Otherwise only slots whose type is in the player's used set pass.
		var usedSlots = AccessoriesAPI.getUsedSlotsFor(player);
		return slot -> slot instanceof AccessoriesBasedSlot accessorySlot
			&& usedSlots.contains(accessorySlot.slotType());
	}

	@Override
	public boolean hasUnusedSlots() {
		return true;
	}

	@Override
	public boolean areUnusedSlotsShown(Player player) {
		var holder = AccessoriesHolder.get(player);
		// A missing holder counts as hidden.
		return holder != null && holder.showUnusedSlots();
	}

	@Override
	public void setUnusedSlotsShown(Player player, boolean shown) {
		AccessoriesClientAccess.setUnusedSlotsShown(player, shown);
	}

	@Override
	public Component getSlotName(Slot slot) {
		return slot instanceof AccessoriesBasedSlot accessorySlot
			? Component.translatable(accessorySlot.slotType().translation())
			: null;
	}

	@Override
	public Component getPanelName() {
		return Component.translatable("integrated_ui.gui.accessories");
	}

	@Override
	public boolean hasFullScreen() {
		return !isReplacedByAether();
	}

	private static boolean isReplacedByAether() {
		// Aether is queried only when it is loaded, and the call runs through CompatGuard.
		return IntegratedUI.isAetherLoaded() && CompatGuard.test(CompatGuard.AETHER, AetherCompat::usesOwnAccessoriesMenu);
	}

	@Override
	public boolean openFullScreen() {
		return AccessoriesClientAccess.openScreen();
	}
}
