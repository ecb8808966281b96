// Stand-in for Curios' own menu: the player's inventory (0-35) and the visible slot groups.
package top.theillusivec4.curios.common.inventory;

import java.util.Map;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.Curios;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosMenu extends AbstractContainerMenu {
    public CuriosMenu(int id, Inventory inventory) {
        super(Curios.MENU.get(), id);
        // Only the 36 main inventory slots are added, while Curios' own menu also keeps the
        // armour, offhand and crafting slots of the player's inventory.
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
        }
        Player player = inventory.player;
        int n = 0;
        for (Map.Entry<String, ICurioStacksHandler> group : CuriosApi.getCuriosInventory(player)
                .map(ICuriosItemHandler::getCurios).orElse(Map.of()).entrySet()) {
            ICurioStacksHandler stacks = group.getValue();
            for (int i = 0; stacks.isVisible() && i < stacks.getStacks().getSlots(); i++, n++) {
                addSlot(new CurioSlot(player, stacks.getStacks(), i, group.getKey(), 8 + n % 9 * 18, 18 + n / 9 * 18,
                        stacks.getRenders(), stacks.getActiveStates(), stacks.canToggleRendering(), false, false));
            }
        }
    }

    /** Inventory stacks go to the slot groups, group stacks back to the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (!(index < 36 ? moveItemStackTo(stack, 36, slots.size(), false) : moveItemStackTo(stack, 0, 36, true))) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
