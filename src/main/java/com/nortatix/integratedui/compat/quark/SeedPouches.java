/*
 * Adapts Quark seed pouches to BundleKind: a pouch holds at most one stack, so it is shown as
 * index 0, and takes and inserts go through Quark's SeedPouchItem.mutateContents helper.
 */
package com.nortatix.integratedui.compat.quark;

import com.nortatix.integratedui.menu.BundleKind;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.violetmoon.quark.content.tools.item.SeedPouchItem;

/**
 * Quark seed pouches on the Bundles page, as bundles holding a single stack.
 */
public final class SeedPouches implements BundleKind {
    @Override
    public boolean matches(ItemStack stack) {
        return stack.getItem() instanceof SeedPouchItem;
    }

    @Override
    public List<ItemStack> getContents(ItemStack bundle) {
        SeedPouchItem.PouchContents contents = SeedPouchItem.getContents(bundle);
        // The pouch keeps its item and its count apart, so the copy is given the stored count; an
        // empty pouch gives an empty list.
        return contents.isEmpty() ? List.of() : List.of(contents.getContents().copyWithCount(contents.getCount()));
    }

    @Override
    public ItemStack take(ItemStack bundle, int index, int amount) {
        // Only index 0 exists, since getContents returns at most one stack, so any other index
        // takes nothing.
        if (index != 0) return ItemStack.EMPTY;
        return SeedPouchItem.mutateContents(bundle, contents -> contents.isEmpty() ? ItemStack.EMPTY : contents.split(amount));
    }

    @Override
    public boolean insert(ItemStack bundle, ItemStack stack) {
        return SeedPouchItem.mutateContents(bundle, contents -> contents.absorb(stack));
    }

    @Override
    public ItemStack emptied(ItemStack bundle) {
        // Writes a new, empty PouchContents onto the bundle and returns what writeToStack gives
        // back.
        return new SeedPouchItem.PouchContents().writeToStack(bundle);
    }
}
