package com.nortatix.integratedui.compat;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The UI's view of equipment mods.
 */
public interface EquipmentBackend {
    /** The equipment groups to show for the player. */
    List<EquipmentGroup> collectGroups(Player player);

    /**
     * Hands each slot for the given groups to adder, in the order they should be added.
     */
    void addSlots(Player player, List<EquipmentGroup> groups, Consumer<Slot> adder);

    /** Visits every equipped stack. The default does nothing. */
    default void forEachStack(Player player, List<EquipmentGroup> groups, ObjIntConsumer<ItemStack> visitor) {
    }

    /** What to call an equipment slot in a tooltip; may be null. */
    @Nullable
    Component getSlotName(Slot slot);

    /** The panel label. */
    Component getPanelName();

    /** Which slots to show for the player; by default all of them. */
    default Predicate<Slot> createVisibilityFilter(Player player) {
        return slot -> true;
    }

    /** Whether the backend has unused slots that can be shown or hidden. */
    default boolean hasUnusedSlots() {
        return false;
    }

    /**
     * True by default, so a backend without unused slots hides nothing.
     */
    default boolean areUnusedSlotsShown(Player player) {
        return true;
    }

    default void setUnusedSlotsShown(Player player, boolean shown) {
    }

    /** Whether the mod has its own full equipment screen to go to. */
    default boolean hasFullScreen() {
        return false;
    }

    /**
     * Whether a full screen was opened; NONE always answers false.
     */
    boolean openFullScreen();

    /** A slot that never takes or gives anything and is never active. */
    class DisabledSlot extends Slot {
        public DisabledSlot() {
            super(new SimpleContainer(1), 0, 0, 0);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }

        @Override
        public boolean isActive() {
            return false;
        }
    }

    /** Used when no equipment mod is present: shows and does nothing. */
    EquipmentBackend NONE = new EquipmentBackend() {
        @Override
        public List<EquipmentGroup> collectGroups(Player player) {
            return List.of();
        }

        @Override
        public void addSlots(Player player, List<EquipmentGroup> groups, Consumer<Slot> adder) {
        }

        @Override
        public @Nullable Component getSlotName(Slot slot) {
            return null;
        }

        @Override
        public Component getPanelName() {
            return Component.empty();
        }

        @Override
        public boolean openFullScreen() {
            return false;
        }
    };
}
