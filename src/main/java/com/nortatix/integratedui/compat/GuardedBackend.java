/*
 * Forwards equipment backend calls through CompatGuard under one mod id. A LinkageError marks that
 * id broken and the call returns a fallback; from then on, each guarded call skips the backend.
 * The fallbacks behave like an empty backend: no groups, no slot name, no full screen.
 * getPanelName and hasUnusedSlots are passed straight through without a guard.
 */
package com.nortatix.integratedui.compat;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps an equipment backend so that a LinkageError from its mod turns the integration
 * off instead of taking the menu down with it.
 */
final class GuardedBackend implements EquipmentBackend {
    private final String modId;
    /**
     * The wrapped backend. It is reached only while CompatGuard reports modId as working, apart
     * from the two unguarded calls.
     */
    private final EquipmentBackend backend;

    GuardedBackend(String modId, EquipmentBackend backend) {
        this.modId = modId;
        this.backend = backend;
    }

    @Override
    public List<EquipmentGroup> collectGroups(Player player) {
        return CompatGuard.get(modId, () -> backend.collectGroups(player), List.of());
    }

    @Override
    public void addSlots(Player player, List<EquipmentGroup> groups, Consumer<Slot> adder) {
        CompatGuard.run(modId, () -> backend.addSlots(player, groups, adder));
    }

    @Override
    public void forEachStack(Player player, List<EquipmentGroup> groups,
            ObjIntConsumer<ItemStack> visitor) {
        CompatGuard.run(modId, () -> backend.forEachStack(player, groups, visitor));
    }

    @Override
    public @Nullable Component getSlotName(Slot slot) {
        return CompatGuard.get(modId, () -> backend.getSlotName(slot), null);
    }

    @Override
    public Component getPanelName() {
        return backend.getPanelName();
    }

    @Override
    public Predicate<Slot> createVisibilityFilter(Player player) {
        // If building the filter breaks, every slot is hidden. The returned predicate is guarded
        // on each call, so a break during one test hides that slot and, since modId is then off,
        // every slot tested after it.
        Predicate<Slot> filter = CompatGuard.get(modId,
                () -> backend.createVisibilityFilter(player), slot -> false);
        return slot -> CompatGuard.test(modId, () -> filter.test(slot));
    }

    @Override
    public boolean hasUnusedSlots() {
        return backend.hasUnusedSlots();
    }

    @Override
    public boolean areUnusedSlotsShown(Player player) {
        // The fallback true matches the interface default when the backend can't answer.
        return CompatGuard.get(modId, () -> backend.areUnusedSlotsShown(player), true);
    }

    @Override
    public void setUnusedSlotsShown(Player player, boolean shown) {
        CompatGuard.run(modId, () -> backend.setUnusedSlotsShown(player, shown));
    }

    @Override
    public boolean hasFullScreen() {
        return CompatGuard.test(modId, backend::hasFullScreen);
    }

    @Override
    public boolean openFullScreen() {
        // Reports false, meaning no screen was opened, when the integration is off or breaks.
        return CompatGuard.test(modId, backend::openFullScreen);
    }
}
