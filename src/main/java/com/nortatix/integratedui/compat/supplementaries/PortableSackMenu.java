package com.nortatix.integratedui.compat.supplementaries;

import com.nortatix.integratedui.menu.ShulkerContainer;

import net.mehvahdjukaar.supplementaries.common.inventories.VariableSizeContainerMenu;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Supplementaries' sack screen for a sack carried in the inventory, working directly on the sack.
 * The slot the sack lies in is synced to the client, and the sack can't be moved while it is open.
 */
public class PortableSackMenu extends VariableSizeContainerMenu {
    /** The sack on the server; null on the client. */
    @Nullable
    private final ShulkerContainer sack;
    private final Inventory inventory;
    private final DataSlot sackSlot;

    private PortableSackMenu(int containerId, Inventory inventory, Container container, @Nullable ShulkerContainer sack, int size, DataSlot sackSlot) {
        super(SupplementariesCompat.PORTABLE_SACK.get(), containerId, inventory, container, size);
        this.sack = sack;
        this.inventory = inventory;
        this.sackSlot = sackSlot;
        // As a data slot, the sack's position is synced to the client whenever the server changes
        // it, for example after the sack moves.
        addDataSlot(sackSlot);
    }

    /** The server side. */
    PortableSackMenu(int containerId, Inventory inventory, ShulkerContainer sack, int size) {
        this(containerId, inventory, sack, sack, size, DataSlot.standalone());
        // This is set after the delegating constructor because this(...) has to come first.
        sackSlot.set(sack.getInventorySlot());
    }

    /** The client side. */
    public static PortableSackMenu fromNetwork(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        DataSlot sackSlot = DataSlot.standalone();
        // The order must match what the server writes: the size first, then the sack's slot.
        sackSlot.set(buf.readVarInt());
        return new PortableSackMenu(containerId, inventory, new SimpleContainer(size), null, size, sackSlot);
    }

    /** The slot of the player's inventory that the sack lies in. */
    public int getSackSlot() {
        return sackSlot.get();
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Clicks on the sack, and hotbar swaps with its slot, are ignored.
        boolean onSack = slotId >= 0 && slotId < slots.size() && isSackSlot(slots.get(slotId));
        // For a SWAP click the button is the hotbar index. It equals the sack's slot only when the
        // sack itself would be swapped away.
        boolean swapsSack = clickType == ClickType.SWAP && button == getSackSlot();
        if (!onSack && !swapsSack) super.clicked(slotId, button, clickType, player);
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Keeps double-click collecting from picking up the sack.
        return !isSackSlot(slot) && super.canTakeItemForPickAll(stack, slot);
    }

    public boolean isSackSlot(Slot slot) {
        // Only the player inventory's slot counts, not a sack slot with the same index.
        return slot.container == inventory && slot.getContainerSlot() == getSackSlot();
    }

    @Override
    public void broadcastChanges() {
        if (sack != null) {
            // The sack's position is refreshed before super broadcasts, so a move reaches the
            // client in the same sync.
            sack.resolve();
            sackSlot.set(sack.getInventorySlot());
        }
        super.broadcastChanges();
    }

    @Override
    public boolean stillValid(Player player) {
        // The client can't resolve the sack, so it never closes the menu on its own.
        return sack == null || sack.resolve() == ShulkerContainer.State.AVAILABLE;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (sack != null) SupplementariesCompat.playSound(player, 0.8f);
    }
}
