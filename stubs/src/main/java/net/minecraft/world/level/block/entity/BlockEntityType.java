// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType: only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block entity, with its factory. */
public class BlockEntityType<T extends BlockEntity> {
    /**
     * Minecraft builds each type with its set of valid blocks and makes a ChestBlockEntity for the
     * chest type; this stub keeps no block set.
     */
    public static final BlockEntityType<BaseContainerBlockEntity> CHEST =
            register("chest", (type, pos, state) -> new BaseContainerBlockEntity(type, pos, state, 27, false));
    public static final BlockEntityType<BaseContainerBlockEntity> DISPENSER =
            register("dispenser", (type, pos, state) -> new BaseContainerBlockEntity(type, pos, state, 9, false));
    public static final BlockEntityType<BaseContainerBlockEntity> SHULKER_BOX =
            register("shulker_box", (type, pos, state) -> new BaseContainerBlockEntity(type, pos, state, 27, true));

    private final Factory<T> factory;

    public BlockEntityType(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(this, pos, state);
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, Factory<T> factory) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), new BlockEntityType<>(factory));
    }

    @FunctionalInterface
    public interface Factory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }
}
