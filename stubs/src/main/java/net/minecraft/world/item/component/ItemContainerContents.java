// Stand-in for Minecraft's net.minecraft.world.item.component.ItemContainerContents: only what the mod calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** The slots stored in a container item (copies, trailing empty slots left out). Immutable. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.<RegistryFriendlyByteBuf, ItemStack>list(256))
                    .map(ItemContainerContents::fromItems, contents -> contents.items);

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int end = items.size();
        while (end > 0 && items.get(end - 1).isEmpty()) end--;
        if (end == 0) return EMPTY;
        List<ItemStack> copies = new ArrayList<>(end);
        for (int i = 0; i < end; i++) copies.add(items.get(i).copy());
        return new ItemContainerContents(List.copyOf(copies));
    }

    /** Copies the stored slots into {@code list}, as far as it reaches; the rest become empty. */
    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
        }
    }

    /** Copies of the stored slots, empty ones included. */
    public Stream<ItemStack> stream() {
        return items.stream().map(ItemStack::copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemContainerContents other && ItemStack.listMatches(items, other.items);
    }

    @Override
    public int hashCode() {
        return ItemStack.hashStackList(items);
    }

    @Override
    public String toString() {
        return "ItemContainerContents" + items;
    }
}
