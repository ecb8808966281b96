package com.nortatix.integratedui.compat.quark;

import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.menu.BandTargets;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.menu.OpenData;
import com.nortatix.integratedui.menu.ShulkerContainer;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jetbrains.annotations.Nullable;
import org.violetmoon.quark.addons.oddities.module.BackpackModule;

/**
 * The integrated inventory showing the worn Quark backpack in the band, as a 9x3 grid whose
 * contents are read from and written straight back to the backpack item.
 */
public class QuarkBackpackMenu extends IntegratedInventoryMenu {
    public static final int COLUMNS = 9;
    public static final int ROWS = 3;

    /** The worn backpack; null on the client. */
    @Nullable
    private final BackpackContainer backpack;

    private QuarkBackpackMenu(int windowId, Inventory inventory, Container container,
                              @Nullable BackpackContainer backpack, OpenData data) {
        // Every band slot is a BackpackSlot, so items in Quark's blocked tag are turned away at
        // the slot as well as by the container.
        super(windowId, inventory, container, data, BackpackSlot::new);
        this.backpack = backpack;
    }

    /** The client side. */
    public static QuarkBackpackMenu fromNetwork(int containerId, Inventory inventory, OpenData data, RegistryFriendlyByteBuf buf) {
        // The client gets a plain container of the band size and no backpack. That makes isShowing
        // always false, isShownTargetGone always true and canMoveToBand always true on this side.
        return new QuarkBackpackMenu(containerId, inventory, new SimpleContainer(data.bandSize()), null, data);
    }

    /**
     * Opens the inventory on the worn backpack. Returns false, and opens nothing, if no Quark
     * backpack is worn.
     */
    public static boolean open(ServerPlayer player) {
        ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!stack.is(BackpackModule.backpack)) return false;

        // The same object serves as the menu's container and as the tracked backpack, so slot
        // changes and accessibility checks see the same item.
        BackpackContainer container = new BackpackContainer(player, stack);
        OpenData data = new OpenData(
                OpenData.Band.QUARK_BACKPACK, -1, COLUMNS, ROWS, -1, stack.getHoverName(),
                createDisplayStack(stack), Equipment.collect(player));
        // Nothing extra is written to the buffer, matching fromNetwork, which reads nothing from
        // it.
        openMenu(player, data, (containerId, inventory, p) ->
                new QuarkBackpackMenu(containerId, inventory, container, container, data), buf -> {});
        return true;
    }

    /** Renames the shown backpack, and reopens the inventory on it so the title updates. */
    public static void rename(ServerPlayer player, String name) {
        ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!stack.is(BackpackModule.backpack)) return;

        // A blank name clears the custom name, so the backpack shows its default name again.
        if (name.isBlank()) stack.remove(DataComponents.CUSTOM_NAME);
        else stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        BandTargets.open(player, Navigation.CURRENT);
    }

    @Override
    public boolean isShowing(BandTargets.BandTarget target) {
        // A menu stays tied to the stack it was opened on. A different backpack put on later does
        // not count as shown.
        return backpack != null && backpack.isAccessible()
                && target instanceof BandTargets.BandTarget.QuarkBackpack;
    }

    @Override
    protected boolean isShownTargetGone() {
        return backpack == null || !backpack.isAccessible();
    }

    @Override
    protected boolean canMoveToBand() {
        // On the client the backpack is null, so moving is always allowed there.
        return backpack == null || backpack.isAccessible();
    }

    /** Whether the item is in Quark's tag of items that don't fit in a backpack. */
    private static boolean isBlocked(ItemStack stack) {
        // The tag field can be null, and then nothing is blocked.
        return BackpackModule.backpackBlockedTag != null && stack.is(BackpackModule.backpackBlockedTag);
    }

    /** A slot of the backpack grid, which turns away the items Quark keeps out of backpacks. */
    public static class BackpackSlot extends Slot implements IntegratedInventoryMenu.ScrollingSlot {
        private boolean shown = true;

        public BackpackSlot(Container container, int index) {
            // The slot starts far outside any screen area. Whether it takes part is decided by
            // isActive, which follows setShown.
            super(container, index, HIDDEN, HIDDEN);
        }

        @Override
        public void setShown(boolean shown) { this.shown = shown; }

        @Override
        public boolean isActive() { return shown; }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // The container repeats the tag check and also refuses everything once the backpack is
            // no longer worn.
            return !isBlocked(stack) && container.canPlaceItem(getContainerSlot(), stack);
        }

        @Override
        public boolean mayPickup(Player player) {
            // Nothing leaves a backpack that is no longer worn. On the client the server decides.
            return !(container instanceof BackpackContainer backpack) || backpack.isAccessible();
        }
    }

    /**
     * The worn backpack item as a container of 27 slots. Changes are saved to the item right away,
     * and only while it is still worn; once it is gone the container refuses to change.
     */
    private static class BackpackContainer implements Container {
        private final Player player;
        private final ItemStack stack;
        /**
         * Always 27 slots, which is COLUMNS times ROWS. Contents beyond that are not loaded.
         */
        private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

        /** What {@link #items} has been loaded from, so that every change of the backpack item is noticed. */
        @Nullable
        private ItemContainerContents loadedFrom;

        BackpackContainer(Player player, ItemStack stack) {
            this.player = player;
            this.stack = stack;
            reloadIfChanged();
        }

        /** Whether this same backpack stack is still worn and not empty. */
        boolean isAccessible() {
            // This compares identity. An equal copy swapped into the chest slot still counts as
            // gone.
            return player.getItemBySlot(EquipmentSlot.CHEST) == stack && !stack.isEmpty();
        }

        private void reloadIfChanged() {
            // Compared by identity: the component is replaced whenever the contents change.
            ItemContainerContents current = this.stack.get(DataComponents.CONTAINER);
            if (current == loadedFrom) return;
            loadedFrom = current;
            // Slots are cleared first, so slots that are absent from the component end up empty
            // rather than keeping stale items.
            items.replaceAll(item -> ItemStack.EMPTY);
            if (current != null) current.copyInto(items);
        }

        private void save() {
            // While the backpack isn't worn, changes stay in memory only and never reach any item.
            if (!isAccessible()) return;
            ItemContainerContents contents = ItemContainerContents.fromItems(items);
            stack.set(DataComponents.CONTAINER, contents);
            // The component just written is remembered, so the next reloadIfChanged does not
            // reload this container's own write.
            loadedFrom = contents;
        }

        @Override
        public int getContainerSize() {
            return items.size();
        }

        @Override
        public boolean isEmpty() {
            reloadIfChanged();
            return items.stream().allMatch(ItemStack::isEmpty);
        }

        @Override
        public ItemStack getItem(int slot) {
            reloadIfChanged();
            return items.get(slot);
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            if (!isAccessible()) return ItemStack.EMPTY;
            reloadIfChanged();
            ItemStack result = ContainerHelper.removeItem(items, slot, amount);
            // Nothing is saved when nothing was taken, for example from an empty slot or with an
            // amount of 0.
            if (!result.isEmpty()) save();
            return result;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            if (!isAccessible()) return ItemStack.EMPTY;
            reloadIfChanged();
            ItemStack result = ContainerHelper.takeItem(items, slot);
            save();
            return result;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (!isAccessible()) {  // The backpack is gone, so the item goes back to the player.
                ShulkerContainer.giveBack(this.player, stack);
                return;
            }

            reloadIfChanged();
            items.set(slot, stack);
            // The stored entry is this same stack object, so capping it here also caps what is
            // saved.
            stack.limitSize(getMaxStackSize(stack));
            save();
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return isAccessible() && !QuarkBackpackMenu.isBlocked(stack);
        }

        @Override
        public void setChanged() {
            save();
        }

        @Override
        public boolean stillValid(Player player) {
            // The backpack being taken off is handled through isAccessible, not by closing the
            // menu.
            return true;
        }

        @Override
        public void clearContent() {
            if (!isAccessible()) return;
            items.replaceAll(item -> ItemStack.EMPTY);
            save();
        }
    }
}
