package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryMenu;
import com.nortatix.integratedui.compat.quark.QuarkBackpackMenu;
import com.nortatix.integratedui.compat.quark.QuarkCompat;
import com.nortatix.integratedui.config.ServerConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The ordered band targets a player can cycle through (vehicle inventory, worn
 * Backpacked backpacks, Quark's equipped backpack, container items, bundle
 * page), and the per-player memory of which one is open, so cycling and
 * reopening the band prefer the last target used.
 */
public final class BandTargets {
    /**
     * Per-player snapshot of the last opened shulker box. Only rememberShulkerBox adds entries,
     * and findCurrent matches them against the current container items.
     */
    private static final Map<UUID, ShulkerContainer.Snapshot> LAST_SHULKER_BOX = new HashMap<>();
    private static final Set<UUID> LAST_QUARK_BACKPACK = new HashSet<>();
    /** Players whose last opened band target is the bundle page. */
    private static final Set<UUID> LAST_BUNDLES = new HashSet<>();
    /** Players whose last opened band target is their mount. */
    private static final Set<UUID> LAST_MOUNT = new HashSet<>();

    private BandTargets() {}

    /** One cyclable band target. */
    public sealed interface BandTarget {
        record Mount(Entity vehicle) implements BandTarget {}
        record Backpack(int index) implements BandTarget {}
        record QuarkBackpack() implements BandTarget {}
        /**
         * position is the index into ShulkerContainer.INVENTORY_ORDER, not an inventory slot
         * number. It serves only as the final sort key.
         */
        record ShulkerBox(ItemStack stack, String group, int colorOrder, int position)
                implements BandTarget {}
        record BundlePage(List<Bundles.Found> found) implements BandTarget {}
    }

    /**
     * Gathers, in a stable order, every target the player can switch between:
     * the vehicle first, then each worn Backpacked backpack, Quark's equipped
     * backpack, container items, and the bundle page.
     */
    public static List<BandTarget> collect(ServerPlayer player) {
        List<BandTarget> targets = new ArrayList<>();
        // The mount goes first, so a showable mount sits at index 0, which is also findCurrent's
        // fallback.
        var mount = Mounts.findShowable(player);
        if (mount != null) {
            targets.add(new BandTarget.Mount(mount));
        }
        if (IntegratedUI.isBackpackedEnabled()) {
            for (int index : CompatGuard.get("backpacked",
                    () -> BackpackedInventoryMenu.getEquippedBackpacks(player), new int[0])) {
                targets.add(new BandTarget.Backpack(index));
            }
        }
        if (IntegratedUI.isQuarkEnabled()
                && CompatGuard.test("quark", () -> QuarkCompat.isWearingQuarkBackpack(player))) {
            targets.add(new BandTarget.QuarkBackpack());
        }
        if (ServerConfig.get(ServerConfig.CONTAINER_ITEMS_IN_BAND)) {
            addContainerItems(player, targets);
        }
        if (ServerConfig.get(ServerConfig.BUNDLES_IN_BAND)) {
            var bundles = Bundles.collect(player);
            // An empty bundle list adds no page, matching BundleInventoryMenu.open, which refuses
            // an empty list.
            if (!bundles.isEmpty()) {
                targets.add(new BandTarget.BundlePage(bundles));
            }
        }
        return targets;
    }

    /**
     * Appends every container item in the player's inventory to the targets,
     * grouped by kind and ordered by color. Position breaks remaining ties.
     */
    private static void addContainerItems(ServerPlayer player, List<BandTarget> targets) {
        List<BandTarget.ShulkerBox> containerItems = new ArrayList<>();
        Inventory inventory = player.getInventory();
        for (int i = 0; i < ShulkerContainer.INVENTORY_ORDER.length; i++) {
            ItemStack stack = inventory.getItem(ShulkerContainer.INVENTORY_ORDER[i]);
            if (ContainerItems.isContainerItem(stack)) {
                containerItems.add(new BandTarget.ShulkerBox(stack,
                        ContainerItems.getGroupKey(stack),
                        ContainerItems.getColorOrder(stack), i));
            }
        }
        // Position is unique per entry, so the order is total: two boxes with equal group and
        // color order keep their INVENTORY_ORDER order between calls.
        containerItems.sort(Comparator.comparing(BandTarget.ShulkerBox::group)
                .thenComparingInt(BandTarget.ShulkerBox::colorOrder)
                .thenComparingInt(BandTarget.ShulkerBox::position));
        targets.addAll(containerItems);
    }

    /** Index of the first target matching, or -1. */
    public static int indexOf(List<BandTarget> targets, Predicate<BandTarget> pred) {
        for (int i = 0; i < targets.size(); i++) {
            if (pred.test(targets.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the current target, or the one after/before it, wrapping. Wrapping
     * back onto the shown target does nothing rather than reopening it.
     */
    public static void open(ServerPlayer player, Navigation navigation) {
        open(player, navigation, true);
    }

    private static void open(ServerPlayer player, Navigation navigation, boolean allowMountRetry) {
        List<BandTarget> targets = collect(player);
        int current = findCurrent(player, targets);
        int index = current;
        // floorMod wraps both ways: with 3 targets, PREVIOUS from 0 gives 2 and NEXT from 2 gives
        // 0. With no targets, current is -1 and index stays -1.
        if (navigation != Navigation.CURRENT && current >= 0) {
            index = Math.floorMod(current + (navigation == Navigation.NEXT ? 1 : -1), targets.size());
        }
        // With a single target, NEXT and PREVIOUS land back on it. If the band is already showing,
        // stop here; from any other menu, fall through and open it.
        if (navigation != Navigation.CURRENT && index == current
                && player.containerMenu instanceof IntegratedInventoryMenu) {
            return;
        }
        if (index >= 0 && openTarget(player, targets.get(index))) {
            return;
        }
        // The mount failed to open and has been forgotten; collect again once so another target is picked.
        if (index >= 0 && allowMountRetry && navigation == Navigation.CURRENT && targets.get(index) instanceof BandTarget.Mount) {
            // Passing false limits this to one extra collect.
            open(player, navigation, false);
            return;
        }
        // Only CURRENT falls back to the band-less menu; a failed NEXT or PREVIOUS leaves the
        // current screen as it is.
        if (navigation == Navigation.CURRENT) {
            IntegratedInventoryMenu.openWithoutBand(player);
        }
    }

    /**
     * LAST_MOUNT is set only when the mount opens and cleared only when another target opens. A
     * failed open leaves every marker unchanged.
     */
    private static boolean openTarget(ServerPlayer player, BandTarget target) {
        if (target instanceof BandTarget.Mount) {
            boolean opened = MountInventoryMenu.open(player);
            if (opened) {
                LAST_MOUNT.add(player.getUUID());
            } else {
                // The mount can't be shown, so drop it rather than letting every band reopen re-pick it.
                Mounts.forget(player);
            }
            return opened;
        }
        boolean opened = openOtherTarget(player, target);
        if (opened) {
            // Another target is open now, so the last-mount marker must not linger.
            LAST_MOUNT.remove(player.getUUID());
        }
        return opened;
    }

    /**
     * A successful open clears the markers of the other kinds. Only rememberShulkerBox writes
     * LAST_SHULKER_BOX, so the shulker branch leaves it alone and always returns true.
     */
    private static boolean openOtherTarget(ServerPlayer player, BandTarget target) {
        if (target instanceof BandTarget.ShulkerBox shulkerBox) {
            ShulkerInventoryMenu.open(player, shulkerBox.stack());
            LAST_QUARK_BACKPACK.remove(player.getUUID());
            LAST_BUNDLES.remove(player.getUUID());
            return true;
        }
        if (target instanceof BandTarget.BundlePage bundles) {
            boolean opened = BundleInventoryMenu.open(player, bundles.found());
            if (opened) {
                LAST_SHULKER_BOX.remove(player.getUUID());
                LAST_QUARK_BACKPACK.remove(player.getUUID());
                LAST_BUNDLES.add(player.getUUID());
            }
            return opened;
        }
        boolean quark = target instanceof BandTarget.QuarkBackpack;
        // Mount is handled in openTarget and the other variants return above, so only Backpack
        // reaches the cast.
        boolean opened = quark
                ? CompatGuard.test("quark", () -> QuarkBackpackMenu.open(player))
                : CompatGuard.test("backpacked", () ->
                        BackpackedInventoryMenu.open(player, ((BandTarget.Backpack) target).index()));
        if (opened) {
            LAST_SHULKER_BOX.remove(player.getUUID());
            LAST_BUNDLES.remove(player.getUUID());
            if (quark) {
                LAST_QUARK_BACKPACK.add(player.getUUID());
            } else {
                LAST_QUARK_BACKPACK.remove(player.getUUID());
            }
        }
        return opened;
    }

    /**
     * Index of the target currently shown: the open {@link IntegratedInventoryMenu}'s
     * own target, then the per-player records, then the selected Backpacked
     * backpack; 0 if none matches, -1 if there are no targets.
     */
    private static int findCurrent(ServerPlayer player, List<BandTarget> targets) {
        if (targets.isEmpty()) {
            return -1;
        }
        // The open menu's own target wins over any remembered marker.
        if (player.containerMenu instanceof IntegratedInventoryMenu active) {
            int from = indexOf(targets, active::isShowing);
            if (from >= 0) {
                return from;
            }
        }
        // Opening the mount leaves the other markers set, so LAST_MOUNT is checked first. If the
        // mount is gone, an older marker below takes over.
        if (LAST_MOUNT.contains(player.getUUID())) {
            int from = indexOf(targets, target -> target instanceof BandTarget.Mount);
            if (from >= 0) {
                return from;
            }
        }
        if (LAST_BUNDLES.contains(player.getUUID())) {
            int from = indexOf(targets, target -> target instanceof BandTarget.BundlePage);
            if (from >= 0) {
                return from;
            }
        }
        var last = LAST_SHULKER_BOX.get(player.getUUID());
        if (last != null) {
            // Identity match first; if the stack object has changed, fall back to comparing
            // against the snapshot.
            int from = indexOf(targets, target -> target instanceof BandTarget.ShulkerBox box
                    && box.stack() == last.stack());
            if (from < 0) {
                from = indexOf(targets, target -> target instanceof BandTarget.ShulkerBox box
                        && last.matches(box.stack()));
            }
            if (from >= 0) {
                return from;
            }
        }
        if (LAST_QUARK_BACKPACK.contains(player.getUUID())) {
            int from = indexOf(targets, target -> target instanceof BandTarget.QuarkBackpack);
            if (from >= 0) {
                return from;
            }
        }
        // Backpacked keeps no marker here; its own selected backpack decides.
        if (IntegratedUI.isBackpackedEnabled()) {
            int selected = CompatGuard.get("backpacked",
                    () -> BackpackedInventoryMenu.getSelectedBackpack(player), -1);
            int from = indexOf(targets, target -> target instanceof BandTarget.Backpack backpack
                    && backpack.index() == selected);
            if (from >= 0) {
                return from;
            }
        }
        // 0 is the first target, which is the mount when one is showable.
        return 0;
    }

    /** Records which shulker box the player just opened, for next-time navigation. */
    static void rememberShulkerBox(Player player, @Nullable ShulkerContainer.Snapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        // Skips disconnected players so no entry is added for someone who has left.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.hasDisconnected()) {
            return;
        }
        LAST_SHULKER_BOX.put(player.getUUID(), snapshot);
    }

    /** Drops all per-player memory for a disconnecting player. */
    static void forget(Player player) {
        LAST_SHULKER_BOX.remove(player.getUUID());
        LAST_QUARK_BACKPACK.remove(player.getUUID());
        LAST_BUNDLES.remove(player.getUUID());
        LAST_MOUNT.remove(player.getUUID());
        // Mounts keep their own per-player memory.
        Mounts.forget(player);
    }

    /** Clears all per-player memory (server stopping). */
    static void forgetAll() {
        LAST_SHULKER_BOX.clear();
        LAST_QUARK_BACKPACK.clear();
        LAST_BUNDLES.clear();
        LAST_MOUNT.clear();
        Mounts.forgetAll();
    }

}
