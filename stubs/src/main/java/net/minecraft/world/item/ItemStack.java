// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: only what the mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.neoforge.capabilities.ItemCapability;
import org.jetbrains.annotations.Nullable;

/**
 * A count of an item with its component values (the item's defaults, then whatever was set or
 * removed on this stack).
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Count, item id, then the components that differ from the item's defaults. 0 means empty. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            StreamCodec.of(ItemStack::write, ItemStack::read);
    /** As {@link #OPTIONAL_STREAM_CODEC}, but an empty stack is refused. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                // Minecraft throws Netty's EncoderException here and DecoderException on reading;
                // this stub throws IllegalStateException for both.
                if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
                write(buf, stack);
            },
            buf -> {
                ItemStack stack = read(buf);
                if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
                return stack;
            });

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>();
        if (item != null) {
            for (DataComponentType<?> type : item.components().keySet()) {
                components.put(type, item.components().get(type));
            }
        }
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty() || count <= 0) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isInTag(tag, getItem());
    }

    // Components

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /** Sets a value (null removes it); returns the previous one. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return this == EMPTY ? null : (T) components.remove(type);
    }

    // Item behaviour

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean canFitInsideContainerItems() {
        return getItem().canFitInsideContainerItems();
    }

    public boolean overrideOtherStackedOnMe(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        return getItem().overrideOtherStackedOnMe(this, other, slot, action, player, access);
    }

    public boolean overrideStackedOnOther(Slot slot, ClickAction action, Player player) {
        return getItem().overrideStackedOnOther(this, slot, action, player);
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return getItem().getTooltipImage(this);
    }

    @Nullable
    public <T> T getCapability(ItemCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    // Comparisons

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    /** Same item, components and count. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!matches(a.get(i), b.get(i))) return false;
        }
        return true;
    }

    public static int hashStackList(List<ItemStack> stacks) {
        int hash = 0;
        for (ItemStack stack : stacks) hash = 31 * hash + Objects.hash(stack.getItem(), stack.getCount(), stack.components);
        return hash;
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }

    // Codec

    private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        buf.writeVarInt(stack.getCount());
        buf.writeVarInt(idOf(BuiltInRegistries.ITEM.getId(stack.getItem()), stack.getItem()));
        DataComponentMap defaults = stack.getItem().components();
        Map<DataComponentType<?>, Object> changed = new LinkedHashMap<>();
        stack.components.forEach((type, value) -> {
            if (type.streamCodec() != null && !value.equals(defaults.get(type))) changed.put(type, value);
        });
        List<DataComponentType<?>> removed = defaults.keySet().stream()
                .filter(type -> type.streamCodec() != null && !stack.components.containsKey(type)).toList();
        // Minecraft writes the count of set components and the count of removed ones first, then
        // the set pairs, then the removed ids; this stub puts the removed count after the set
        // pairs, and read below expects the same order, so its bytes differ from the game's.
        buf.writeVarInt(changed.size());
        changed.forEach((type, value) -> writeComponent(buf, type, value));
        buf.writeVarInt(removed.size());
        for (DataComponentType<?> type : removed) buf.writeVarInt(idOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type), type));
    }

    private static int idOf(int id, Object value) {
        if (id < 0) throw new IllegalStateException("Not registered: " + value);
        return id;
    }

    @SuppressWarnings("unchecked")
    private static <T> void writeComponent(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        buf.writeVarInt(idOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type), type));
        type.streamCodec().encode(buf, (T) value);
    }

    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        Item item = BuiltInRegistries.ITEM.byId(buf.readVarInt());
        if (item == null) throw new IllegalStateException("Unknown item id");
        ItemStack stack = new ItemStack(item, count);
        for (int i = buf.readVarInt(); i > 0; i--) {
            DataComponentType<?> type = componentType(buf);
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        for (int i = buf.readVarInt(); i > 0; i--) {
            stack.components.remove(componentType(buf));
        }
        return stack;
    }

    private static DataComponentType<?> componentType(RegistryFriendlyByteBuf buf) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buf.readVarInt());
        if (type == null || type.streamCodec() == null) throw new IllegalStateException("Unknown component type");
        return type;
    }
}
