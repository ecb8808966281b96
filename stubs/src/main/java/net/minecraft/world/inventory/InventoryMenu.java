// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own menu (container id 0). Slots: 0 crafting result, 1-4 the 2x2 grid, 5-8 armour
 * (head to feet), 9-35 main inventory, 36-44 hotbar, 45 offhand.
 */
public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private final Grid craftSlots = new Grid();
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        addSlot(new ResultSlot(inventory.player, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            EquipmentSlot armor = ARMOR[i];
            // Minecraft's armour slots also refuse to release an item with Curse of Binding
            // outside creative mode; these slots override no mayPickup.
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public int getMaxStackSize() {
                    return 1;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return owner.getEquipmentSlotForItem(stack) == armor;
                }
            });
        }
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
        addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
    }

    public CraftingContainer getCraftSlots() {
        return craftSlots;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        resultSlots.clearContent();
        if (!player.level().isClientSide) {
            clearContainer(player, craftSlots);
        }
    }

    /** Result and grid go to the inventory; the inventory goes to the hotbar or main part. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved;
        if (index < 9 || index == 45) {
            // Minecraft also calls onQuickCraft when shift-clicking the crafting result and drops
            // what did not fit; this stub does neither.
            moved = moveItemStackTo(stack, 9, 45, index == 0);
        } else {
            EquipmentSlot target = player.getEquipmentSlotForItem(stack);
            int armor = 8 - target.getIndex();
            if (target.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && !slots.get(armor).hasItem()) {
                moved = moveItemStackTo(stack, armor, armor + 1, false);
            } else if (target == EquipmentSlot.OFFHAND && !slots.get(45).hasItem()) {
                moved = moveItemStackTo(stack, 45, 46, false);
            } else {
                moved = index < 36 ? moveItemStackTo(stack, 36, 45, false) : moveItemStackTo(stack, 9, 36, false);
            }
        }
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY, original);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return original;
    }

    private final class Grid extends SimpleContainer implements CraftingContainer {
        Grid() {
            super(4);
        }

        @Override
        public int getWidth() {
            return 2;
        }

        @Override
        public int getHeight() {
            return 2;
        }

        @Override
        public void setChanged() {
            // Minecraft sets the result from a matching recipe when the grid changes; no recipe is
            // looked up here.
            slotsChanged(this);
        }
    }
}
