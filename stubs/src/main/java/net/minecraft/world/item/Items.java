// Stand-in for Minecraft's net.minecraft.world.item.Items: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod and its jobs need, registered in BuiltInRegistries.ITEM. */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    /**
     * Unlike vanilla's netherite pickaxe, this is a plain item. It has no durability, no mining
     * behaviour and no fire resistance; only the stack size of 1 matches.
     */
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    /**
     * A plain item here, where vanilla's iron horse armor is an armor item that protects a horse
     * wearing it.
     */
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", new Item(new Item.Properties().stacksTo(1)));
    public static final Item BUNDLE = register("bundle", new Item(new Item.Properties().stacksTo(1)
            .component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY)));
    /** Carries a CONTAINER component like a shulker box, but its block spills its contents when broken. */
    public static final Item CHEST = block(Blocks.CHEST, new Item.Properties()
            .component(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
    /** Nine slots; spills its contents like a chest. */
    public static final Item DISPENSER = block(Blocks.DISPENSER, new Item.Properties()
            .component(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
    public static final Item SHULKER_BOX = shulkerBox(Blocks.SHULKER_BOX);
    public static final Item WHITE_SHULKER_BOX = shulkerBox(Blocks.WHITE_SHULKER_BOX);
    public static final Item ORANGE_SHULKER_BOX = shulkerBox(Blocks.ORANGE_SHULKER_BOX);
    public static final Item MAGENTA_SHULKER_BOX = shulkerBox(Blocks.MAGENTA_SHULKER_BOX);
    public static final Item LIGHT_BLUE_SHULKER_BOX = shulkerBox(Blocks.LIGHT_BLUE_SHULKER_BOX);
    public static final Item YELLOW_SHULKER_BOX = shulkerBox(Blocks.YELLOW_SHULKER_BOX);
    public static final Item LIME_SHULKER_BOX = shulkerBox(Blocks.LIME_SHULKER_BOX);
    public static final Item PINK_SHULKER_BOX = shulkerBox(Blocks.PINK_SHULKER_BOX);
    public static final Item GRAY_SHULKER_BOX = shulkerBox(Blocks.GRAY_SHULKER_BOX);
    public static final Item LIGHT_GRAY_SHULKER_BOX = shulkerBox(Blocks.LIGHT_GRAY_SHULKER_BOX);
    public static final Item CYAN_SHULKER_BOX = shulkerBox(Blocks.CYAN_SHULKER_BOX);
    public static final Item PURPLE_SHULKER_BOX = shulkerBox(Blocks.PURPLE_SHULKER_BOX);
    public static final Item BLUE_SHULKER_BOX = shulkerBox(Blocks.BLUE_SHULKER_BOX);
    public static final Item BROWN_SHULKER_BOX = shulkerBox(Blocks.BROWN_SHULKER_BOX);
    public static final Item GREEN_SHULKER_BOX = shulkerBox(Blocks.GREEN_SHULKER_BOX);
    public static final Item RED_SHULKER_BOX = shulkerBox(Blocks.RED_SHULKER_BOX);
    public static final Item BLACK_SHULKER_BOX = shulkerBox(Blocks.BLACK_SHULKER_BOX);
    public static final Item WHITE_CARPET = block(Blocks.WHITE_CARPET, new Item.Properties());
    public static final Item ORANGE_CARPET = block(Blocks.ORANGE_CARPET, new Item.Properties());
    public static final Item MAGENTA_CARPET = block(Blocks.MAGENTA_CARPET, new Item.Properties());
    public static final Item LIGHT_BLUE_CARPET = block(Blocks.LIGHT_BLUE_CARPET, new Item.Properties());
    public static final Item YELLOW_CARPET = block(Blocks.YELLOW_CARPET, new Item.Properties());
    public static final Item LIME_CARPET = block(Blocks.LIME_CARPET, new Item.Properties());
    public static final Item PINK_CARPET = block(Blocks.PINK_CARPET, new Item.Properties());
    public static final Item GRAY_CARPET = block(Blocks.GRAY_CARPET, new Item.Properties());
    public static final Item LIGHT_GRAY_CARPET = block(Blocks.LIGHT_GRAY_CARPET, new Item.Properties());
    public static final Item CYAN_CARPET = block(Blocks.CYAN_CARPET, new Item.Properties());
    public static final Item PURPLE_CARPET = block(Blocks.PURPLE_CARPET, new Item.Properties());
    public static final Item BLUE_CARPET = block(Blocks.BLUE_CARPET, new Item.Properties());
    public static final Item BROWN_CARPET = block(Blocks.BROWN_CARPET, new Item.Properties());
    public static final Item GREEN_CARPET = block(Blocks.GREEN_CARPET, new Item.Properties());
    public static final Item RED_CARPET = block(Blocks.RED_CARPET, new Item.Properties());
    public static final Item BLACK_CARPET = block(Blocks.BLACK_CARPET, new Item.Properties());
    /**
     * A plain item here, where vanilla's wheat seeds are a block item that plants wheat, so these
     * seeds can't be placed.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));

    private Items() {
    }

    /** Loads this class, registering its items. */
    public static void bootstrap() {
    }

    private static Item shulkerBox(Block block) {
        return block(block, new Item.Properties().stacksTo(1).cannotFitInsideContainerItems()
                .component(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
    }

    /** A block item, with the id of its block. */
    private static Item block(Block block, Item.Properties properties) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, properties));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
