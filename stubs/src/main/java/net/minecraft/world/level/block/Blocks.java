// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks the stand-in items place. */
public final class Blocks {
    public static final Block CHEST = register("chest", new BaseEntityBlock(new MapColor(0x8F7748), () -> BlockEntityType.CHEST, false));
    public static final Block DISPENSER = register("dispenser", new BaseEntityBlock(new MapColor(0x707070), () -> BlockEntityType.DISPENSER, false));
    public static final Block SHULKER_BOX = shulkerBox("shulker_box");
    public static final Block WHITE_SHULKER_BOX = shulkerBox("white_shulker_box");
    public static final Block ORANGE_SHULKER_BOX = shulkerBox("orange_shulker_box");
    public static final Block MAGENTA_SHULKER_BOX = shulkerBox("magenta_shulker_box");
    public static final Block LIGHT_BLUE_SHULKER_BOX = shulkerBox("light_blue_shulker_box");
    public static final Block YELLOW_SHULKER_BOX = shulkerBox("yellow_shulker_box");
    public static final Block LIME_SHULKER_BOX = shulkerBox("lime_shulker_box");
    public static final Block PINK_SHULKER_BOX = shulkerBox("pink_shulker_box");
    public static final Block GRAY_SHULKER_BOX = shulkerBox("gray_shulker_box");
    public static final Block LIGHT_GRAY_SHULKER_BOX = shulkerBox("light_gray_shulker_box");
    public static final Block CYAN_SHULKER_BOX = shulkerBox("cyan_shulker_box");
    public static final Block PURPLE_SHULKER_BOX = shulkerBox("purple_shulker_box");
    public static final Block BLUE_SHULKER_BOX = shulkerBox("blue_shulker_box");
    public static final Block BROWN_SHULKER_BOX = shulkerBox("brown_shulker_box");
    public static final Block GREEN_SHULKER_BOX = shulkerBox("green_shulker_box");
    public static final Block RED_SHULKER_BOX = shulkerBox("red_shulker_box");
    public static final Block BLACK_SHULKER_BOX = shulkerBox("black_shulker_box");
    /**
     * Plain blocks with no map color here, where vanilla carpets are carpet blocks that need
     * support below and carry their wool's map color.
     */
    public static final Block WHITE_CARPET = register("white_carpet", new Block());
    public static final Block ORANGE_CARPET = register("orange_carpet", new Block());
    public static final Block MAGENTA_CARPET = register("magenta_carpet", new Block());
    public static final Block LIGHT_BLUE_CARPET = register("light_blue_carpet", new Block());
    public static final Block YELLOW_CARPET = register("yellow_carpet", new Block());
    public static final Block LIME_CARPET = register("lime_carpet", new Block());
    public static final Block PINK_CARPET = register("pink_carpet", new Block());
    public static final Block GRAY_CARPET = register("gray_carpet", new Block());
    public static final Block LIGHT_GRAY_CARPET = register("light_gray_carpet", new Block());
    public static final Block CYAN_CARPET = register("cyan_carpet", new Block());
    public static final Block PURPLE_CARPET = register("purple_carpet", new Block());
    public static final Block BLUE_CARPET = register("blue_carpet", new Block());
    public static final Block BROWN_CARPET = register("brown_carpet", new Block());
    public static final Block GREEN_CARPET = register("green_carpet", new Block());
    public static final Block RED_CARPET = register("red_carpet", new Block());
    public static final Block BLACK_CARPET = register("black_carpet", new Block());

    private Blocks() {
    }

    private static Block shulkerBox(String name) {
        // Every shulker box gets the same map color here, where vanilla gives each dyed box its
        // own.
        return register(name, new BaseEntityBlock(new MapColor(0x7F3FB2), () -> BlockEntityType.SHULKER_BOX, true));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
