// Stand-in for Minecraft's net.minecraft.world.inventory.HorseInventoryMenu: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A horse's menu (no menu type: opened through ServerPlayer.openHorseInventory). Slots: 0 saddle,
 * 1 body armour, then {@code columns} x 3 chest slots, then the player's inventory.
 */
public class HorseInventoryMenu extends AbstractContainerMenu {
    private final Container container;
    private final AbstractHorse horse;

    public HorseInventoryMenu(int containerId, Inventory inventory, Container container, AbstractHorse horse, int columns) {
        super(null, containerId);
        this.container = container;
        this.horse = horse;
        container.startOpen(inventory.player);
        addSlot(new Slot(container, AbstractHorse.SADDLE_SLOT, 8, 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return horse.isSaddle(stack) && !hasItem();
            }

            @Override
            public boolean isActive() {
                return horse.isSaddleable();
            }
        });
        addSlot(new Slot(container, AbstractHorse.ARMOR_SLOT, 8, 36) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return horse.isBodyArmorItem(stack);
            }

            @Override
            public boolean isActive() {
                return horse.canWearBodyArmor();
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        for (int i = 0; i < columns * 3; i++) {
            addSlot(new Slot(container, AbstractHorse.CHEST_START + i, 80 + i % columns * 18, 18 + i / columns * 18));
        }
        ChestMenu.addPlayerSlots(this, inventory, 84);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        int size = container.getContainerSize();
        Slot slot = slots.get(index);
        if (index >= size && slot.hasItem()) {
            // Saddle and armour slots first, then the chest.
            ItemStack stack = slot.getItem();
            ItemStack original = stack.copy();
            boolean moved = slots.get(0).isActive() && moveItemStackTo(stack, 0, 1, false)
                    || slots.get(1).isActive() && moveItemStackTo(stack, 1, 2, false)
                    || moveItemStackTo(stack, 2, size, false);
            if (!moved) {
                return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY, original);
            } else {
                slot.setChanged();
            }
            return original;
        }
        return ChestMenu.quickMove(this, player, index, size);
    }

    @Override
    public boolean stillValid(Player player) {
        // Minecraft also closes this menu when the player is out of reach of the horse or the
        // horse's inventory was replaced; this check covers only the horse being alive and the
        // container.
        return horse.isAlive() && container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
