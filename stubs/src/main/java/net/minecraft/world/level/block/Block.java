// Stand-in for Minecraft's net.minecraft.world.level.block.Block: only what the mod calls.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/** A kind of block. Broken, it drops its item. */
public class Block {
    private final MapColor mapColor;
    private final BlockState defaultState = new BlockState(this);

    public Block() {
        this(MapColor.NONE);
    }

    public Block(MapColor mapColor) {
        this.mapColor = mapColor;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public MapColor defaultMapColor() {
        return mapColor;
    }

    /** The block item registered for this block, or null. */
    @Nullable
    public Item asItem() {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof BlockItem blockItem && blockItem.getBlock() == this) {
                return item;
            }
        }
        return null;
    }

    /** What the block drops when broken with the tool. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
            @Nullable Entity breaker, ItemStack tool) {
        return state.getBlock().getDrops(blockEntity);
    }

    protected List<ItemStack> getDrops(@Nullable BlockEntity blockEntity) {
        Item item = asItem();
        return item == null ? List.of() : List.of(new ItemStack(item));
    }
}
