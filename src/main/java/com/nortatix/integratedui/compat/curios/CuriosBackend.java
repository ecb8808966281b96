/*
 * Maps Curios slot groups onto the mod's equipment panel. collectGroups takes a snapshot of each
 * visible, non-empty group as an id and a size. addSlots and forEachStack later walk that same
 * group list, re-reading the player's live Curios handlers each time, so slot count and positions
 * follow the snapshot even if a group has since shrunk or vanished. Slot names and opening the
 * full screen are handed to Curios.
 */
package com.nortatix.integratedui.compat.curios;

import com.nortatix.integratedui.compat.EquipmentBackend;
import com.nortatix.integratedui.compat.EquipmentGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.common.inventory.CurioSlot;

/** Unified-panel support for Curios: visible slot groups as rows of equipment slots. */
public class CuriosBackend implements EquipmentBackend {

  @Override
  public List<EquipmentGroup> collectGroups(Player player) {
    List<EquipmentGroup> groups = new ArrayList<>();
    getCurios(player).forEach((id, stacks) -> {
      int size = stacks.getStacks().getSlots();
      // Hidden and empty groups are left out.
      if (stacks.isVisible() && size > 0) {
        groups.add(new EquipmentGroup(id, size));
      }
    });
    return groups;
  }

  @Override
  public void addSlots(Player player, List<EquipmentGroup> groups, Consumer<Slot> adder) {
    Map<String, ICurioStacksHandler> curios = getCurios(player);
    for (EquipmentGroup group : groups) {
      ICurioStacksHandler stacks = curios.get(group.id());
      for (int i = 0; i < group.size(); i++) {
        // A real slot is added only while the live group exists and still has index i. For
        // example, a snapshot size of 3 against a live size of 2 gives two CurioSlots and one
        // DisabledSlot.
        if (stacks != null && i < stacks.getStacks().getSlots()) {
          adder.accept(new CurioSlot(player, stacks.getStacks(), i, group.id(), 0, 0,
              stacks.getRenders(), stacks.getActiveStates(), stacks.canToggleRendering(),
              false, false));
        } else {
          // The group no longer has this slot; a placeholder keeps the row layout stable.
          adder.accept(new DisabledSlot());
        }
      }
    }
  }

  @Override
  public void forEachStack(Player player, List<EquipmentGroup> groups,
      ObjIntConsumer<ItemStack> visitor) {
    Map<String, ICurioStacksHandler> curios = getCurios(player);
    int position = 0;
    for (EquipmentGroup group : groups) {
      ICurioStacksHandler stacks = curios.get(group.id());
      // position advances for every snapshot slot, including missing ones, so it matches the order
      // addSlots used. If the first of two groups (sizes 2 and 3) is gone, only positions 2, 3 and
      // 4 are visited.
      for (int i = 0; i < group.size(); i++, position++) {
        if (stacks != null && i < stacks.getStacks().getSlots()) {
          visitor.accept(stacks.getStacks().getStackInSlot(i), position);
        }
      }
    }
  }

  /**
   * A player without a Curios inventory gets an empty map, so every group then reads as missing.
   */
  private static Map<String, ICurioStacksHandler> getCurios(Player player) {
    return CuriosApi.getCuriosInventory(player)
        .map(ICuriosItemHandler::getCurios)
        .orElse(Map.of());
  }

  @Override
  public Component getSlotName(Slot slot) {
    // Returns null for any slot that is not a CurioSlot.
    return (slot instanceof CurioSlot curioSlot) ? Component.literal(curioSlot.getSlotName()) : null;
  }

  @Override
  public Component getPanelName() {
    return Component.translatable("integrated_ui.gui.curios");
  }

  @Override
  public boolean hasFullScreen() {
    return true;
  }

  @Override
  public boolean openFullScreen() {
    return CuriosClientAccess.openScreen();
  }
}
