package com.nortatix.integratedui.compat.create;

import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.menu.SeamlessMenuProvider;
import com.nortatix.integratedui.menu.SuspendedMenus;
import com.simibubi.create.content.logistics.filter.AbstractFilterMenu;
import com.simibubi.create.content.logistics.filter.FilterItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Server-side opening of Create filters straight from the inventory. Calls that touch Create
 * items go through {@link CompatGuard}.
 */
public final class CreateCompat {

  /** Open filter menus that have borrowed a hotbar slot, keyed by player. */
  private static final Map<UUID, OpenFilter> SWAPS = new HashMap<>();

  private CreateCompat() {}

  public static void register() {
    NeoForge.EVENT_BUS.addListener(CreateCompat::onContainerClosed);
    NeoForge.EVENT_BUS.addListener(CreateCompat::onLoggedOut);
  }

  public static boolean isFilter(ItemStack stack) {
    return stack.getItem() instanceof FilterItem;
  }

  public static boolean isFilterMenu(AbstractContainerMenu menu) {
    return menu instanceof AbstractFilterMenu;
  }

  /**
   * Dead and spectating players are rejected too. The filter check runs here and again when the
   * suspended request runs.
   */
  public static void openFilter(ServerPlayer player, int slot) {
    Inventory inventory = player.getInventory();
    // The filter is swapped into the selected hotbar slot and its menu opened from there.
    // Rejected while the cursor carries a stack or the slot holds no filter.
    if (!player.isAlive() || player.isSpectator() || !player.containerMenu.getCarried().isEmpty()
        || !isFilterAt(inventory, slot)) {
      return;
    }
    SuspendedMenus.open(player, () -> {
      // A suspended request can resolve after the filter moved or left; decide only now.
      SWAPS.remove(player.getUUID()); // never leave a stale borrow behind
      if (isFilterAt(inventory, slot)) {
        openFilterAt(player, inventory, slot);
      }
    });
  }

  /**
   * The menu is always opened from the selected hotbar slot. A filter elsewhere is swapped in
   * first: filter in slot 20 with slot 3 selected puts the filter in 3 and the old item in 20.
   */
  private static void openFilterAt(ServerPlayer player, Inventory inventory, int slot) {
    Swap swap = null;
    if (slot != inventory.selected) {
      swap = new Swap(slot, inventory.selected);
      swap.apply(inventory);
    }
    ItemStack filter = inventory.getSelected();
    // The cast relies on the caller having just seen a filter at this slot.
    FilterItem item = (FilterItem) filter.getItem();
    // The filter stack is written into the open buffer for the client-side menu.
    player.openMenu(new SeamlessMenuProvider(item::createMenu, item.getDisplayName()),
        buf -> ItemStack.STREAM_CODEC.encode(buf, filter));
    if (swap != null) {
      // Swap back once the filter menu closes; if no filter menu opened, restore right away.
      if (isFilterMenu(player.containerMenu)) {
        // Stores the menu instance so that only this menu's close undoes the swap.
        SWAPS.put(player.getUUID(), new OpenFilter(swap, player.containerMenu));
      } else {
        swap.apply(inventory);
      }
    }
  }

  /** Undoes the swap the moment the filter's own menu closes. */
  private static void onContainerClosed(PlayerContainerEvent.Close event) {
    // There is at most one borrow per player, since the map is keyed by UUID.
    if (event.getEntity() instanceof ServerPlayer player) {
      OpenFilter open = SWAPS.get(player.getUUID());
      // Only the menu this swap belongs to.
      if (open != null && open.menu == event.getContainer()) {
        SWAPS.remove(player.getUUID());
        open.swap.apply(player.getInventory());
      }
    }
  }

  /** Undoes the swap if the player logs out while the filter menu is still open. */
  private static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      // The entry is always dropped on logout. The items are only swapped back if the player still
      // has this filter menu open.
      OpenFilter open = SWAPS.remove(player.getUUID());
      if (open != null && player.containerMenu == open.menu) {
        open.swap.apply(player.getInventory());
      }
    }
  }

  /** Whether the slot is in range and holds a Create filter. */
  private static boolean isFilterAt(Inventory inventory, int slot) {
    // The range is checked before getItem, so negative or oversized slots are rejected without a
    // lookup.
    return slot >= 0 && slot < inventory.getContainerSize()
        && CompatGuard.test("create", () -> isFilter(inventory.getItem(slot)));
  }

  /**
   * The menu is compared by identity, not by type.
   */
  private record OpenFilter(Swap swap, AbstractContainerMenu menu) {}

  /**
   * Swapping two slots is its own inverse, so applying the same record again restores the original
   * layout.
   */
  private record Swap(int filterSlot, int handSlot) {
    void apply(Inventory inventory) {
      ItemStack filter = inventory.getItem(filterSlot);
      inventory.setItem(filterSlot, inventory.getItem(handSlot));
      inventory.setItem(handSlot, filter);
    }
  }
}
