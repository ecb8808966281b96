// Stand-in for Minecraft's net.minecraft.world.inventory.ShulkerBoxMenu: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A shulker box's 27 slots, which refuse items that can't go inside container items. */
public class ShulkerBoxMenu extends AbstractContainerMenu {
    private final Container container;

    public ShulkerBoxMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.SHULKER_BOX, containerId);
        checkContainerSize(container, 27);
        this.container = container;
        container.startOpen(inventory.player);
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.getItem().canFitInsideContainerItems();
                }
            });
        }
        ChestMenu.addPlayerSlots(this, inventory, 84);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Unlike Minecraft's shulker box menu, this quick move calls the slot's onTake, through
        // the shared helper.
        return ChestMenu.quickMove(this, player, index, 27);
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
