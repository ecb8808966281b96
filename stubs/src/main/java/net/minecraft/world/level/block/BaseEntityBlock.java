// Stand-in for Minecraft's net.minecraft.world.level.block.BaseEntityBlock: the container blocks (chest, shulker box) of the stand-in host.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/**
 * A block with a block entity. Broken, a block that keeps its contents (a shulker box) drops its
 * item holding them; otherwise (a chest) the contents drop beside the item.
 */
public class BaseEntityBlock extends Block implements EntityBlock {
    private final Supplier<BlockEntityType<?>> type;
    private final boolean keepsContents;

    public BaseEntityBlock(MapColor mapColor, Supplier<BlockEntityType<?>> type, boolean keepsContents) {
        super(mapColor);
        this.type = type;
        this.keepsContents = keepsContents;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Override
    protected List<ItemStack> getDrops(@Nullable BlockEntity blockEntity) {
        List<ItemStack> drops = new ArrayList<>(super.getDrops(blockEntity));
        if (blockEntity instanceof Container container) {
            List<ItemStack> contents = new ArrayList<>();
            for (int i = 0; i < container.getContainerSize(); i++) {
                contents.add(container.getItem(i).copy());
            }
            if (!keepsContents) {
                contents.stream().filter(stack -> !stack.isEmpty()).forEach(drops::add);
            } else if (!drops.isEmpty() && contents.stream().anyMatch(stack -> !stack.isEmpty())) {
                drops.getFirst().set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
            }
        }
        return drops;
    }
}
