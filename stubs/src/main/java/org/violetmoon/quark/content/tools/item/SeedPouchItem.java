// Stand-in for Quark's org.violetmoon.quark.content.tools.item.SeedPouchItem: only what the mod calls.
package org.violetmoon.quark.content.tools.item;

import java.util.Objects;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A pouch holding many of one kind of seed: the kind as a stack, and a count. */
public class SeedPouchItem extends Item {
    public static final int MAX_ITEMS = 640;
    /** The items a pouch takes. */
    public static final TagKey<Item> HOLDABLE = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("quark", "seed_pouch_holdable"));
    public static final DataComponentType<PouchContents> CONTENTS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("quark", "pouch_contents"), new DataComponentType<>(PouchContents.STREAM_CODEC));
    public static final SeedPouchItem SEED_POUCH = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("quark", "seed_pouch"), new SeedPouchItem(new Item.Properties().stacksTo(1)));

    public SeedPouchItem(Properties properties) {
        super(properties);
    }

    /** A copy of the pouch's contents. */
    public static PouchContents getContents(ItemStack pouch) {
        PouchContents contents = pouch.get(CONTENTS);
        return contents == null ? new PouchContents() : contents.copy();
    }

    /** Changes the pouch's contents through {@code action} and writes them back. */
    public static <T> T mutateContents(ItemStack pouch, Function<PouchContents, T> action) {
        PouchContents contents = getContents(pouch);
        T result = action.apply(contents);
        contents.writeToStack(pouch);
        return result;
    }

    public static class PouchContents {
        public static final StreamCodec<RegistryFriendlyByteBuf, PouchContents> STREAM_CODEC = StreamCodec.of((buf, contents) -> {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, contents.contents);
            FriendlyByteBuf.writeVarInt(buf, contents.count);
        }, buf -> {
            PouchContents contents = new PouchContents();
            contents.contents = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
            contents.count = FriendlyByteBuf.readVarInt(buf);
            return contents;
        });

        /** The kind held, as a stack of one. */
        private ItemStack contents = ItemStack.EMPTY;
        private int count;

        public boolean isEmpty() {
            return this.count <= 0 || this.contents.isEmpty();
        }

        public ItemStack getContents() {
            return this.contents;
        }

        public int getCount() {
            return this.count;
        }

        /** Takes up to {@code amount} seeds out, at most a stack. */
        public ItemStack split(int amount) {
            int taken = Math.min(Math.min(amount, this.count), this.contents.getMaxStackSize());
            if (this.isEmpty() || taken <= 0)
                return ItemStack.EMPTY;
            ItemStack result = this.contents.copyWithCount(taken);
            this.count -= taken;
            if (this.count <= 0)
                this.contents = ItemStack.EMPTY;
            return result;
        }

        /** Moves as much of {@code stack} in as fits; false if none did (another kind, not a seed, or full). */
        public boolean absorb(ItemStack stack) {
            if (stack.isEmpty() || !stack.is(HOLDABLE) || !this.isEmpty() && !ItemStack.isSameItemSameComponents(this.contents, stack))
                return false;
            int moved = Math.min(stack.getCount(), MAX_ITEMS - Math.max(this.count, 0));
            if (moved <= 0)
                return false;
            if (this.isEmpty()) {
                this.contents = stack.copyWithCount(1);
                this.count = 0;
            }
            this.count += moved;
            stack.shrink(moved);
            return true;
        }

        /** Writes these contents onto the pouch and returns it. */
        public ItemStack writeToStack(ItemStack pouch) {
            if (this.isEmpty())
                pouch.remove(CONTENTS);
            else
                pouch.set(CONTENTS, this.copy());
            return pouch;
        }

        public PouchContents copy() {
            PouchContents copy = new PouchContents();
            copy.contents = this.contents.copy();
            copy.count = this.count;
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PouchContents other && this.count == other.count && ItemStack.matches(this.contents, other.contents);
        }

        @Override
        public int hashCode() {
            return Objects.hash(BuiltInRegistries.ITEM.getKey(this.contents.getItem()), this.count);
        }
    }
}
