package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.compat.Equipment;

import java.util.function.BooleanSupplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The integrated inventory showing the contents of a shulker box item in the
 * band, laid out in rows of at most nine.
 *
 * On the server the band is backed by the box stack itself; the menu resolves
 * its state every tick and syncs a lock flag to the client. While locked the
 * band slots accept and give up nothing.
 */
public class ShulkerInventoryMenu extends IntegratedInventoryMenu {
    private final @Nullable ShulkerContainer shulkerBox;
    private final DataSlot locked;
    private final int usableSize;
    private final ContainerItems.OwnScreen ownScreen;

    /**
     * Client side: null, since only the synced lock flag and band contents exist there.
     */
    private ShulkerInventoryMenu(int containerId, Inventory inventory, Container items, @Nullable ShulkerContainer shulkerBox, OpenData data,
                                 int usableSize, ContainerItems.OwnScreen ownScreen, DataSlot locked) {
        // Server slots ask the box directly; client slots, with no box, follow the synced lock
        // flag, so both sides agree on what slots accept.
        super(containerId, inventory, items, data, (container, index) ->
                new ShulkerSlot(container, index, index < usableSize, shulkerBox != null ? shulkerBox::isAccessible : () -> locked.get() == 0));
        this.shulkerBox = shulkerBox;
        this.locked = locked;
        this.usableSize = usableSize;
        this.ownScreen = ownScreen;
        // Registers the flag for syncing; the client copy is what its slots and canMoveToBand
        // read.
        addDataSlot(locked);
    }

    public static ShulkerInventoryMenu fromNetwork(int containerId, Inventory inventory, OpenData data, RegistryFriendlyByteBuf buf) {
        // Read order must match the writer in open: size, then the OwnScreen ordinal.
        int size = buf.readVarInt();
        ContainerItems.OwnScreen ownScreen = ContainerItems.OwnScreen.byId(buf.readVarInt());
        // The client has a plain container of the full band size; slots at or past size are marked
        // as not existing.
        return new ShulkerInventoryMenu(containerId, inventory, new SimpleContainer(data.bandSize()), null, data, size, ownScreen, DataSlot.standalone());
    }

    public static void open(ServerPlayer player, ItemStack stack) {
        int size = ContainerItems.getSize(stack);
        // Rows of at most nine, then columns spread evenly: 27 gives 3 by 9; 10 gives 2 by 5; 11
        // gives 2 by 6, so 12 slots with 11 usable.
        int height = Mth.positiveCeilDiv(size, 9);
        int width = Mth.positiveCeilDiv(size, height);
        ShulkerContainer container = new ShulkerContainer(player, stack, width * height, size);
        ContainerItems.OwnScreen ownScreen = ContainerItems.getOwnScreen(stack, size);
        OpenData data = new OpenData(OpenData.Band.CONTAINER_ITEM, -1, width, height, ContainerItems.getTint(stack),
                stack.getHoverName(), createDisplayStack(stack), Equipment.collect(player));
        // Remembered before opening so the box is a target from the start.
        BandTargets.rememberShulkerBox(player, container.getSnapshot());
        openMenu(player, data, (id, inv, p) -> new ShulkerInventoryMenu(id, inv, container, container, data, size, ownScreen, DataSlot.standalone()),
                buf -> {
                    buf.writeVarInt(size);
                    // Sent as an ordinal, so the OwnScreen constant order must be the same on both
                    // sides.
                    buf.writeVarInt(ownScreen.ordinal());
                });
    }

    /** Whether the box has its own inventory screen worth a mode button. */
    public boolean opensOwnScreen() {
        return ownScreen != ContainerItems.OwnScreen.NONE;
    }

    @Override
    public int getUsableBandSize() {
        return usableSize;
    }

    public boolean isLocked() {
        return locked.get() != 0;
    }

    @Override
    protected boolean isShownTargetGone() {
        // With no box, as on the client, this always reports gone.
        return shulkerBox == null || shulkerBox.getState() == ShulkerContainer.State.GONE;
    }

    @Override
    public boolean isShowing(BandTargets.BandTarget target) {
        // Compares by identity: only this exact stack instance counts as shown.
        return shulkerBox != null && target instanceof BandTargets.BandTarget.ShulkerBox box && box.stack() == shulkerBox.getStack();
    }

    @Override
    protected boolean canMoveToBand() {
        return shulkerBox == null ? !isLocked() : shulkerBox.isAccessible();
    }

    @Override
    public void broadcastChanges() {
        if (shulkerBox != null) {
            // Resolved before super so the new flag goes out in the same sync.
            locked.set(shulkerBox.resolve() == ShulkerContainer.State.AVAILABLE ? 0 : 1);
        }
        super.broadcastChanges();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Back at the player inventory the box is still a valid target.
        if (shulkerBox != null && shulkerBox.getState() != ShulkerContainer.State.GONE) {
            BandTargets.rememberShulkerBox(player, shulkerBox.getSnapshot());
        }
    }

    /** Renames the box in place and reopens the current view. */
    public void rename(ServerPlayer player, String name) {
        if (shulkerBox == null || !shulkerBox.isAccessible()) {
            return;
        }
        ItemStack stack = shulkerBox.getStack();
        // A blank name removes the custom name, leaving the item's default name.
        if (name.isBlank()) {
            stack.remove(DataComponents.CUSTOM_NAME);
        } else {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        }
        // Reopening rebuilds the view so the title shows the new name.
        BandTargets.open(player, Navigation.CURRENT);
    }

    /** Opens the box's own screen in its concrete slot. */
    public void openOwnScreen(ServerPlayer player) {
        if (shulkerBox != null && shulkerBox.isAccessible()) {
            ContainerItems.openOwnScreen(player, shulkerBox.getInventorySlot());
        }
    }

    /**
     * A band slot that exists only while its index is within the box's size.
     * While not usable, the slot neither accepts nor gives up items.
     */
    public static class ShulkerSlot extends Slot implements ScrollingSlot {
        private final boolean exists;
        private final BooleanSupplier usable;
        private boolean shown = true;

        public ShulkerSlot(Container container, int slot, boolean exists, BooleanSupplier usable) {
            // Starts far outside any screen until a position is assigned.
            super(container, slot, HIDDEN, HIDDEN);
            this.exists = exists;
            this.usable = usable;
        }

        @Override
        public void setShown(boolean shown) {
            this.shown = shown;
        }

        @Override
        public boolean isActive() {
            // Hidden or out-of-size slots are inactive.
            return shown && exists;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Container items are refused, so boxes never nest.
            return exists && usable.getAsBoolean() && stack.canFitInsideContainerItems()
                    && !ContainerItems.isContainerItemType(stack) && container.canPlaceItem(getContainerSlot(), stack);
        }

        @Override
        public boolean mayPickup(Player player) {
            return exists && usable.getAsBoolean();
        }
    }
}
