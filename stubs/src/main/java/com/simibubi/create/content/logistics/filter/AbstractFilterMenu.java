// Stand-in for Create's com.simibubi.create.content.logistics.filter.AbstractFilterMenu: only what the mod calls.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A menu over a filter held in the main hand, with the player's inventory below. The held filter
 * can't be moved while its menu is open, and the menu closes once the hand no longer holds it.
 */
public abstract class AbstractFilterMenu extends AbstractContainerMenu {
    public final Player player;
    /** The filter stack the menu edits: the main-hand stack on the server, a decoded copy on the client. */
    public final ItemStack contentHolder;
    private final Inventory inventory;
    private final int heldSlot;

    protected AbstractFilterMenu(MenuType<?> type, int containerId, Inventory inventory, ItemStack contentHolder) {
        super(type, containerId);
        this.player = inventory.player;
        this.inventory = inventory;
        this.contentHolder = contentHolder;
        this.heldSlot = inventory.selected;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++)
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        boolean onHeld = slotId >= 0 && slotId < slots.size()
                && slots.get(slotId).container == inventory && slots.get(slotId).getContainerSlot() == heldSlot;
        if (!onHeld && !(clickType == ClickType.SWAP && button == heldSlot)) super.clicked(slotId, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The filter has no item slots to move into.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return player.level().isClientSide || player.getInventory().getSelected() == contentHolder;
    }
}
