// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.ItemCapability: only what the mod calls.
package net.neoforged.neoforge.capabilities;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Something an item stack can provide (T), given a context (C). Items get a provider with
 * {@link #registerForItems}; {@code ItemStack.getCapability} asks {@link #getCapability}.
 */
public final class ItemCapability<T, C> {
    private final ResourceLocation name;
    private final Map<Item, Provider<T, C>> providers = new IdentityHashMap<>();

    private ItemCapability(ResourceLocation name) {
        this.name = name;
    }

    public static <T, C> ItemCapability<T, C> createVoid(ResourceLocation name, Class<T> type) {
        return new ItemCapability<>(name);
    }

    @Override
    public String toString() {
        return "ItemCapability[" + name + "]";
    }

    public void registerForItems(Provider<T, C> provider, Item... items) {
        for (Item item : items) providers.put(item, provider);
    }

    /** What the stack provides, or null if its item has no provider. */
    @Nullable
    public T getCapability(ItemStack stack, @Nullable C context) {
        Provider<T, C> provider = stack.isEmpty() ? null : providers.get(stack.getItem());
        return provider == null ? null : provider.get(stack, context);
    }

    @FunctionalInterface
    public interface Provider<T, C> {
        @Nullable
        T get(ItemStack stack, @Nullable C context);
    }
}
