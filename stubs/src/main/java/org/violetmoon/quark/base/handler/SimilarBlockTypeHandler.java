// Stand-in for Quark's org.violetmoon.quark.base.handler.SimilarBlockTypeHandler: only what the mod calls.
package org.violetmoon.quark.base.handler;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SimilarBlockTypeHandler {
    public static final TagKey<Item> SHULKER_BOXES = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "shulker_boxes"));

    private SimilarBlockTypeHandler() {}

    public static boolean isShulkerBox(ItemStack stack) {
        return !stack.isEmpty() && stack.is(SHULKER_BOXES);
    }
}
