/*
 * Serves a shulker box item carried in the player's inventory as a shulker box screen. On the
 * server the menu works on the ShulkerContainer and, on each broadcastChanges, re-resolves it and
 * syncs the item's current inventory slot through a data slot. On the client that slot value comes
 * first from the opening packet and then from data sync. isItemSlot uses it to refuse clicks,
 * hotbar swaps and double-click collecting that would move the box itself, and the menu stays
 * valid only while the box resolves as available.
 */
package com.nortatix.integratedui.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link ShulkerBoxMenu} for a shulker box item carried in the player's inventory. Clicks on
 * the item's own slot and hotbar swaps with it are refused.
 */
public class PortableShulkerBoxMenu extends ShulkerBoxMenu implements PortableMenu {

    @Nullable
    private final ShulkerContainer shulkerBox;
    private final Inventory inventory;
    private final DataSlot itemSlot;

    /**
     * Only one of shulkerBox and clientContainer is used: the server passes a null client
     * container, the client a null box. Registering the data slot here is what syncs the item's
     * slot to the client.
     */
    private PortableShulkerBoxMenu(int windowId, Inventory inventory, @Nullable ShulkerContainer shulkerBox, SimpleContainer clientContainer, DataSlot itemSlot) {
        super(windowId, inventory, shulkerBox != null ? shulkerBox : clientContainer);
        this.shulkerBox = shulkerBox;
        this.inventory = inventory;
        this.itemSlot = itemSlot;
        this.addDataSlot(itemSlot);
    }

    /** Server side, backed by the shulker box item. */
    public PortableShulkerBoxMenu(int windowId, Inventory inventory, ShulkerContainer shulkerBox) {
        this(windowId, inventory, shulkerBox, null, DataSlot.standalone());
        this.itemSlot.set(shulkerBox.getInventorySlot());
    }

    /** Client side, with an empty 27-slot container and the item's slot from the opening packet. */
    public static PortableShulkerBoxMenu fromNetwork(int windowId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        DataSlot itemSlot = DataSlot.standalone();
        itemSlot.set(buf.readVarInt());
        return new PortableShulkerBoxMenu(windowId, inventory, null, new SimpleContainer(ContainerItems.SHULKER_BOX_SIZE), itemSlot);
    }

    /**
     * Without this the menu reports the inherited shulker box type, so the client would not build
     * it through fromNetwork.
     */
    @Override
    public MenuType<?> getType() {
        return ModMenus.PORTABLE_SHULKER_BOX.get();
    }

    @Override
    public boolean isItemSlot(Slot slot) {
        return slot.container == this.inventory && slot.getContainerSlot() == this.itemSlot.get();
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        boolean onItem = slotId >= 0 && slotId < this.slots.size() && isItemSlot(this.slots.get(slotId));
        // For a SWAP click the button is the hotbar index swapped with, so with the box in hotbar
        // slot 3, pressing 3 over any slot is refused.
        boolean swapsItem = clickType == ClickType.SWAP && button == this.itemSlot.get();
        if (!onItem && !swapsItem) {
            super.clicked(slotId, button, clickType, player);
        }
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return !isItemSlot(slot) && super.canTakeItemForPickAll(stack, slot);
    }

    @Override
    public void broadcastChanges() {
        if (this.shulkerBox != null) {
            // Resolving first lets the synced slot follow the box if it moved.
            this.shulkerBox.resolve();
            this.itemSlot.set(this.shulkerBox.getInventorySlot());
        }
        super.broadcastChanges();
    }

    @Override
    public boolean stillValid(Player player) {
        // The client menu has no box to check, so it always counts as valid there.
        return this.shulkerBox == null || this.shulkerBox.resolve() == ShulkerContainer.State.AVAILABLE;
    }
}
