// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.ManagementInventory: only what the mod calls.
package com.mrcrayfish.backpacked.inventory;

import com.mrcrayfish.backpacked.item.BackpackItem;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

/** The backpacks a player has equipped, one a slot. */
public class ManagementInventory extends SimpleContainer {
    private static final Map<Player, ManagementInventory> INVENTORIES = new WeakHashMap<>();
    public static int maxEquipable = 3;

    private final Player player;
    private final BackpackInventory[] opened;

    private ManagementInventory(Player player) {
        super(maxEquipable);
        this.player = player;
        this.opened = new BackpackInventory[maxEquipable];
    }

    public static int getMaxEquipable() {
        return maxEquipable;
    }

    /** The player's equipped backpacks. */
    public static ManagementInventory of(Player player) {
        return INVENTORIES.computeIfAbsent(player, ManagementInventory::new);
    }

    /** The inventory of the backpack at that index (the same one while the stack stays), or null. */
    @Nullable
    public BackpackInventory getBackpackInventory(int index) {
        if (index < 0 || index >= this.getContainerSize())
            return null;
        ItemStack stack = this.getItem(index);
        if (!(stack.getItem() instanceof BackpackItem item))
            return null;
        BackpackInventory inventory = this.opened[index];
        if (inventory == null || inventory.getBackpackStack() != stack)
            this.opened[index] = inventory = new BackpackInventory(this.player, stack, item.getColumnCount() * item.getRowCount());
        return inventory;
    }
}
