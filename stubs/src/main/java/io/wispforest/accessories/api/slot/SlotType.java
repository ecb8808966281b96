// Stand-in for Accessories' io.wispforest.accessories.api.slot.SlotType: only what the mod calls.
package io.wispforest.accessories.api.slot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/** A kind of accessory slot and how many of it an entity has. */
public record SlotType(String name, int amount) {
    public String translation() {
        return "accessories.slot." + name;
    }

    /** Items tagged accessories:&lt;name&gt; or accessories:any fit. */
    public boolean accepts(ItemStack stack) {
        return stack.is(tag(name)) || stack.is(tag("any"));
    }

    private static TagKey<net.minecraft.world.item.Item> tag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("accessories", path));
    }
}
