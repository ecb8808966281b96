// Stand-in for Backpacked's own backpack menu: the backpack grid above the player's inventory.
package com.mrcrayfish.backpacked.inventory.container;

import com.mrcrayfish.backpacked.Config;
import com.mrcrayfish.backpacked.common.CostModel;
import com.mrcrayfish.backpacked.common.PaymentItem;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.core.ModDataComponents;
import com.mrcrayfish.backpacked.core.ModSyncedDataKeys;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import com.mrcrayfish.backpacked.inventory.BackpackedInventoryAccess;
import com.mrcrayfish.backpacked.inventory.container.slot.BackpackSlot;
import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;
import com.mrcrayfish.backpacked.item.BackpackItem;
import com.mrcrayfish.backpacked.network.Network;
import com.mrcrayfish.backpacked.network.message.MessageSyncUnlockSlot;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class BackpackContainerMenu extends AbstractContainerMenu implements SyncUnlockableSlots {
    public static final MenuType<BackpackContainerMenu> TYPE = Registry.register(BuiltInRegistries.MENU,
            ResourceLocation.fromNamespaceAndPath("backpacked", "backpack"), new MenuType<>(BackpackContainerMenu::fromNetwork));

    private final Container backpack;
    private final int columns;
    private final int rows;
    private final UnlockableController controller;

    public BackpackContainerMenu(int id, Inventory inventory, Container backpack, int columns, int rows, UnlockableSlots slots) {
        super(TYPE, id);
        this.backpack = backpack;
        this.columns = columns;
        this.rows = rows;
        this.controller = new Controller(backpack, slots, List.of(inventory, backpack));
        for (int i = 0; i < columns * rows; i++)
            this.addSlot(new BackpackSlot(this.controller, backpack, i, 8 + (i % columns) * 18, 18 + (i / columns) * 18));
        int top = 32 + rows * 18;
        for (int i = 0; i < 27; i++)
            this.addSlot(new Slot(inventory, 9 + i, 8 + (i % 9) * 18, top + (i / 9) * 18));
        for (int i = 0; i < 9; i++)
            this.addSlot(new Slot(inventory, i, 8 + i * 18, top + 58));
    }

    public static BackpackContainerMenu fromNetwork(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        int columns = buf.readByte();
        int rows = buf.readByte();
        return new BackpackContainerMenu(id, inventory, new SimpleContainer(columns * rows), columns, rows, UnlockableSlots.STREAM_CODEC.decode(buf));
    }

    /** Opens the backpack equipped at that index and selects it; false if there is none. */
    public static boolean open(ServerPlayer player, int index) {
        BackpackInventory inventory = ((BackpackedInventoryAccess) player).backpacked$GetBackpackInventory(index);
        if (inventory == null || !(inventory.getBackpackStack().getItem() instanceof BackpackItem item))
            return false;
        ItemStack stack = inventory.getBackpackStack();
        ModSyncedDataKeys.SELECTED_BACKPACK.setValue(player, index);
        UnlockableSlots slots = item.getUnlockableSlots(stack);
        Component title = stack.getHoverName();
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return title;
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player p) {
                return new BackpackContainerMenu(id, playerInventory, inventory, item.getColumnCount(), item.getRowCount(), slots);
            }
        }, buf -> {
            buf.writeByte(item.getColumnCount());
            buf.writeByte(item.getRowCount());
            UnlockableSlots.STREAM_CODEC.encode(buf, slots);
        });
        return true;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    @Override
    public UnlockableController getSlotController() {
        return this.controller;
    }

    @Override
    public void handleSyncSlots(ServerPlayer player, List<UnlockableSlot> slots) {
        Network.PLAY.sendToPlayer(() -> player, new MessageSyncUnlockSlot(slots.stream().map(slot -> slot.index).toList()));
    }

    @Override
    public boolean stillValid(Player player) {
        return this.backpack.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem())
            return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        int size = this.columns * this.rows;
        if (index < size ? !this.moveItemStackTo(stack, size, this.slots.size(), true) : !this.moveItemStackTo(stack, 0, size, false))
            return ItemStack.EMPTY;
        if (stack.isEmpty())
            slot.set(ItemStack.EMPTY);
        else
            slot.setChanged();
        return copy;
    }

    /** Keeps the unlock state on the backpack stack; paid for from the player's inventory and the backpack. */
    private static class Controller extends UnlockableController {
        private final Container backpack;
        private final List<Container> payment;

        Controller(Container backpack, UnlockableSlots slots, List<Container> payment) {
            super(slots);
            this.backpack = backpack;
            this.payment = payment;
        }

        @Override
        public Optional<UnlockableSlots> getSlots(Player player) {
            return this.backpack instanceof BackpackInventory inventory
                    ? Optional.ofNullable(inventory.getBackpackStack().get(ModDataComponents.UNLOCKABLE_SLOTS.get())) : Optional.empty();
        }

        @Override
        public void setSlots(Player player, UnlockableSlots slots) {
            if (this.backpack instanceof BackpackInventory inventory) {
                inventory.getBackpackStack().set(ModDataComponents.UNLOCKABLE_SLOTS.get(), slots);
                inventory.setChanged();
            }
        }

        @Override
        public CostModel getCostModel() {
            return Config.BACKPACK.inventory.slots.unlockCost;
        }

        @Override
        public PaymentItem getPaymentItem() {
            return Config.getInventoryPaymentItem();
        }

        @Override
        public List<Container> getPaymentContainers() {
            return this.payment;
        }

        @Override
        public boolean allowsUnlockToken() {
            return Config.BACKPACK.inventory.slots.allowUnlockingUsingUnlockToken.get();
        }
    }
}
