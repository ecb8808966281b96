// Stand-in for Minecraft's net.minecraft.world.item.Item: only what the mod calls.
package net.minecraft.world.item;

import java.util.Optional;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.BundleContents;

/** A kind of item: its default components and behaviour. Its id comes from BuiltInRegistries.ITEM. */
public class Item {
    private DataComponentMap components;
    private final boolean fitsInsideContainerItems;

    public Item(Properties properties) {
        this.components = properties.components.build();
        this.fitsInsideContainerItems = properties.fitsInsideContainerItems;
    }

    /** The default components of stacks of this item. */
    public DataComponentMap components() {
        return components;
    }

    /** Replaces the default components (for stacks created afterwards). */
    public void setComponents(DataComponentMap components) {
        this.components = components;
    }

    protected String getDescriptionPrefix() {
        return "item";
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getDescriptionPrefix() + ".unregistered" : id.toLanguageKey(getDescriptionPrefix());
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public boolean canFitInsideContainerItems() {
        return fitsInsideContainerItems;
    }

    /** Whether this item handles {@code other} being clicked onto it; plain items don't. */
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action,
            Player player, SlotAccess access) {
        return false;
    }

    /** Whether this item, on the cursor, handles being clicked onto the slot; plain items don't. */
    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) {
        return false;
    }

    /** A bundle's contents for its tooltip; nothing for other items. */
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        return Optional.ofNullable(contents);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private final DataComponentMap.Builder components = DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64);
        private boolean fitsInsideContainerItems = true;

        /** For items such as shulker boxes, which may not be nested in container items. */
        public Properties cannotFitInsideContainerItems() {
            fitsInsideContainerItems = false;
            return this;
        }

        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }
    }
}
