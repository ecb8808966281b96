// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.Capabilities: only what the mod calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    private Capabilities() {}

    public static final class ItemHandler {
        /** The item handler of an item stack (a bag's slots, say). */
        public static final ItemCapability<IItemHandler, Void> ITEM =
                ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler_item"), IItemHandler.class);

        private ItemHandler() {}
    }
}
