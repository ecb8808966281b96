// Stand-in for Backpacked's com.mrcrayfish.backpacked.core.ModItems: its backpack item, registered when this class loads.
package com.mrcrayfish.backpacked.core;

import com.mrcrayfish.backpacked.inventory.container.BackpackContainerMenu;
import com.mrcrayfish.backpacked.item.BackpackItem;
import java.util.Objects;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final BackpackItem BACKPACK = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("backpacked", "backpack"), new BackpackItem(new Item.Properties().stacksTo(1), 9, 3));

    private ModItems() {}

    /** Registers Backpacked's items, component type and menu type. */
    public static void bootstrap() {
        Objects.requireNonNull(ModDataComponents.UNLOCKABLE_SLOTS.get());
        Objects.requireNonNull(BackpackContainerMenu.TYPE);
    }
}
