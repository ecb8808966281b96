// Stand-in for Minecraft's net.minecraft.world.item.component.BundleContents: only what the mod calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * The stacks in a bundle, most recently inserted first. Immutable; {@link Mutable} edits a copy.
 * A bundle holds 64 weight units: an item weighs 64 / its max stack size, a nested bundle 4 plus
 * its own contents.
 */
public final class BundleContents implements TooltipComponent {
    public static final int CAPACITY = 64;
    public static final BundleContents EMPTY = new BundleContents(List.of());
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleContents> STREAM_CODEC =
            ItemStack.STREAM_CODEC.apply(ByteBufCodecs.<RegistryFriendlyByteBuf, ItemStack>list())
                    .map(BundleContents::new, contents -> contents.items);

    private final List<ItemStack> items;
    private final int weight;

    public BundleContents(List<ItemStack> items) {
        this.items = List.copyOf(items);
        this.weight = weightOf(this.items);
    }

    private static int weightOf(List<ItemStack> items) {
        int total = 0;
        for (ItemStack stack : items) total += weightOf(stack) * stack.getCount();
        return total;
    }

    /** The weight of one item of this stack. */
    private static int weightOf(ItemStack stack) {
        BundleContents inner = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (inner != null) return 4 + inner.weight;
        return CAPACITY / Math.max(1, stack.getMaxStackSize());
    }

    public ItemStack getItemUnsafe(int index) {
        return items.get(index);
    }

    /** The stored stacks themselves; don't change them. */
    public Iterable<ItemStack> items() {
        return items;
    }

    public Stream<ItemStack> itemCopyStream() {
        return items.stream().map(ItemStack::copy);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BundleContents other && ItemStack.listMatches(items, other.items);
    }

    @Override
    public int hashCode() {
        return ItemStack.hashStackList(items);
    }

    @Override
    public String toString() {
        return "BundleContents" + items;
    }

    /** A working copy of some contents. */
    public static final class Mutable {
        private final List<ItemStack> items;
        private int weight;

        public Mutable(BundleContents contents) {
            this.items = new ArrayList<>();
            contents.itemCopyStream().forEach(items::add);
            this.weight = contents.weight;
        }

        /**
         * Moves as much of {@code stack} in as fits (merging with an equal stack, which moves to
         * the front) and shrinks it by that much.
         * @return how many items moved
         */
        public int tryInsert(ItemStack stack) {
            if (stack.isEmpty() || !stack.canFitInsideContainerItems()) return 0;
            int each = weightOf(stack);
            int amount = Math.min(stack.getCount(), (CAPACITY - weight) / each);
            if (amount <= 0) return 0;
            weight += each * amount;
            int same = -1;
            for (int i = 0; i < items.size(); i++) {
                if (ItemStack.isSameItemSameComponents(items.get(i), stack)) same = i;
            }
            ItemStack moved = stack.split(amount);
            if (same >= 0) moved.grow(items.remove(same).getCount());
            items.addFirst(moved);
            return amount;
        }

        public BundleContents toImmutable() {
            return new BundleContents(items);
        }
    }
}
