// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BaseContainerBlockEntity: the container block entities (chest, shulker box) of the stand-in host.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity holding {@code size} stacks; a shulker box's refuses items that can't go inside container items. */
public class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items;
    private final boolean onlyFitting;

    public BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size, boolean onlyFitting) {
        super(type, pos, state);
        this.items = new SimpleContainer(size);
        this.onlyFitting = onlyFitting;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return !onlyFitting || stack.getItem().canFitInsideContainerItems();
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return items.removeItem(slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return items.removeItemNoUpdate(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    /**
     * Does nothing here; vanilla marks the block entity's chunk for saving and updates neighbours
     * such as comparators.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true here; vanilla fails once the block entity is removed or the player is out of
        // reach.
        return true;
    }

    @Override
    public void clearContent() {
        items.clearContent();
    }
}
