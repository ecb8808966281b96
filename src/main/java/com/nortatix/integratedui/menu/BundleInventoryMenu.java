package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.compat.Equipment;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The bundle page: a band listing every bundle the player is carrying.
 *
 * <p>The band is made up of proxy slots that mirror real bundle stacks. Clicks
 * on a band slot act on the selected item inside the mirrored bundle.
 */
public class BundleInventoryMenu extends IntegratedInventoryMenu {

    /** Tint applied to the bundle band. */
    public static final int TINT = 0xB07B4F;

    private final BundleSources sources;
    private final int bundleCount;
    /**
     * Selection per band index. It is sized to the band, which can be larger than bundleCount, so
     * select and getSelected bound-check against it.
     */
    private final int[] selected;

    private BundleInventoryMenu(int windowId, Inventory inventory, OpenData data,
            List<Bundles.Location> locations, BundleSources sources) {
        super(windowId, inventory, sources, data,
                (container, index) -> new BundleSlot(container, index, index < locations.size()));
        this.sources = sources;
        this.bundleCount = locations.size();
        this.selected = new int[data.bandSize()];
        // Band position i mirrors the menu slot of locations[i], so the band index is the bundle index.
        int[] menuSlots = new int[locations.size()];
        for (int i = 0; i < menuSlots.length; i++) {
            // toMenuSlot resolves against this menu, so it can only run once super has built the
            // slots.
            menuSlots[i] = locations.get(i).toMenuSlot(this);
        }
        // Until bind runs, getSource returns null and every proxy slot reads empty.
        sources.bind(slots, menuSlots);
    }

    /** The client-side constructor; the bundle locations arrive over the wire. */
    public static BundleInventoryMenu fromNetwork(int windowId, Inventory inventory,
            OpenData data, RegistryFriendlyByteBuf buf) {
        // Decodes the same list that open encodes; list order defines the band index.
        List<Bundles.Location> locations = Bundles.Location.LIST_STREAM_CODEC.decode(buf);
        return new BundleInventoryMenu(windowId, inventory, data, locations,
                new BundleSources(data.bandSize()));
    }

    /** Opens the bundle page if the player carries any bundle. */
    public static boolean open(ServerPlayer player, List<Bundles.Found> bundles) {
        if (bundles.isEmpty()) {
            return false;
        }
        List<Bundles.Location> locations = bundles.stream()
                .map(Bundles.Found::location).toList();
        // At most 9 columns: 4 bundles give 4 columns and 1 row, 12 give 9 columns and 2 rows.
        // bundles is non-empty here, so columns is at least 1 for the division.
        int columns = Math.min(bundles.size(), 9);
        int rows = Mth.positiveCeilDiv(bundles.size(), columns);
        // The page icon is an emptied copy of the first bundle.
        ItemStack icon = Bundles.emptied(bundles.getFirst().stack());
        OpenData data = new OpenData(OpenData.Band.BUNDLES, -1, columns, rows, TINT,
                Component.translatable("integrated_ui.gui.bundles"), icon, Equipment.collect(player));
        openMenu(player, data,
                (id, inventory, p) -> new BundleInventoryMenu(id, inventory, data, locations,
                        new BundleSources(data.bandSize())),
                buf -> Bundles.Location.LIST_STREAM_CODEC.encode(buf, locations));
        return true;
    }

    @Override
    public int getUsableBandSize() {
        return bundleCount;
    }

    /** The bundle band slot at the given menu slot, or -1 outside the proxy. */
    public int getBundleIndex(Slot slot) {
        // Band slots are numbered from getBackpackStart. Band positions at or past bundleCount
        // also give -1.
        int index = slot.index - getBackpackStart();
        return index >= 0 && index < bundleCount ? index : -1;
    }

    /** The bundle the proxy slot mirrors, or empty if it no longer holds a bundle. */
    public ItemStack getBundle(int slotIndex) {
        return sources.getItem(slotIndex);
    }

    /** The real menu slot a band slot mirrors, or null. */
    public @Nullable Slot getSourceSlot(int slotIndex) {
        return sources.getSource(slotIndex);
    }

    /** The bundle's currently selected item index, or 0 if unset or out of date. */
    public int getSelected(int slotIndex) {
        int size = Bundles.getContents(getBundle(slotIndex)).size();
        // Clamps a stale selection after the bundle shrank: a stored 5 with 3 entries gives 2. An
        // empty bundle or an index outside the band gives 0.
        return slotIndex >= 0 && slotIndex < selected.length && size > 0
                ? Math.min(selected[slotIndex], size - 1) : 0;
    }

    /** The bundle's currently selected item, or empty. */
    public ItemStack getSelectedItem(int slotIndex) {
        return Bundles.getItem(getBundle(slotIndex), getSelected(slotIndex));
    }

    /** Count of the selected item, capped at its max stack size. */
    private int getTakeableCount(int slotIndex) {
        ItemStack selected = getSelectedItem(slotIndex);
        // An entry of 100 with a max stack size of 64 gives 64.
        return Math.min(selected.getCount(), selected.getMaxStackSize());
    }

    /** Sets the bundle's selected item index. */
    public void select(int slotIndex, int itemIndex) {
        if (slotIndex >= 0 && slotIndex < selected.length) {
            // Negatives become 0; the upper bound is applied on read, in getSelected.
            selected[slotIndex] = Math.max(0, itemIndex);
        }
    }

    /**
     * Moves the bundle's selection by a number of entries, wrapping around.
     *
     * @return the new selected index, or -1 if the bundle is empty
     */
    public int stepSelection(int slotIndex, int step) {
        int size = Bundles.getContents(getBundle(slotIndex)).size();
        if (size == 0) {
            return -1;
        }
        // Wraps around: from 0 with step -1 in a bundle of 4 entries gives 3.
        int next = Math.floorMod(getSelected(slotIndex) + step, size);
        select(slotIndex, next);
        return next;
    }

    @Override
    public boolean isShowing(BandTargets.BandTarget target) {
        // The page counts as shown only if it has the same bundle count and each band position
        // mirrors the very same stack object, in order.
        if (!(target instanceof BandTargets.BandTarget.BundlePage page)
                || page.found().size() != bundleCount) {
            return false;
        }
        for (int i = 0; i < bundleCount; i++) {
            Slot source = sources.getSource(i);
            if (source == null || source.getItem() != page.found().get(i).stack()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isShownTargetGone() {
        return !Bundles.isBundle(getCarried());
    }

    @Override
    protected boolean canMoveToBand() {
        // The band only mirrors real bundle stacks, so nothing is moved into it.
        return false;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Clicks on the band act on the selected item of the mirrored bundle.
        if (slotId >= getBackpackStart() && slotId < getBackpackEnd()) {
            int slotIndex = slotId - getBackpackStart();
            Slot source = sources.getSource(slotIndex);
            // Ignore clicks whose source slot is gone, no longer holds a bundle, or refuses
            // modification.
            if (source == null || !Bundles.isBundle(source.getItem())
                    || !source.allowModification(player)) {
                return;
            }
            ItemStack bundle = source.getItem();
            boolean moved = switch (clickType) {
                // Button 0 means the whole amount: take everything takeable or insert the whole
                // cursor. Any other button takes half or inserts a single item.
                case PICKUP -> this.getCarried().isEmpty()
                        ? takeSelected(player, bundle, slotIndex, button == 0)
                        : insertCarried(player, bundle, source, slotIndex, button == 0);
                case QUICK_MOVE -> moveSelectedToInventory(player, bundle, slotIndex);
                // For THROW, button 1 drops the whole takeable count; any other button drops one
                // item.
                case THROW -> throwSelected(player, bundle, slotIndex, button == 1);
                // Creative middle click pulls a copy of the selected item without touching the bundle.
                case CLONE -> {
                    ItemStack selected = getSelectedItem(slotIndex);
                    if (player.hasInfiniteMaterials() && this.getCarried().isEmpty()
                            && !selected.isEmpty()) {
                        this.setCarried(selected.copyWithCount(selected.getMaxStackSize()));
                    }
                    // The bundle is untouched, so the source is not marked changed.
                    yield false;
                }
                default -> false;
            };
            if (moved) {
                // Proxy writes are no-ops, so the real slot is marked changed instead.
                source.setChanged();
            }
        } else {
            super.clicked(slotId, button, clickType, player);
        }
    }

    /**
     * Takes the selected item onto the empty cursor: the whole takeable count,
     * or half of it (rounded up).
     */
    private boolean takeSelected(Player player, ItemStack bundle, int slotIndex, boolean whole) {
        int count = getTakeableCount(slotIndex);
        ItemStack taken = Bundles.take(player, bundle, getSelected(slotIndex),
                whole ? count : (count + 1) / 2);
        if (taken.isEmpty()) {
            return false;
        }
        this.setCarried(taken);
        return true;
    }

    /** Inserts the carried stack into the bundle, or only one carried item if not whole. */
    private boolean insertCarried(Player player, ItemStack bundle, Slot source,
            int slotIndex, boolean whole) {
        ItemStack carried = this.getCarried();
        int inserted;
        if (whole) {
            inserted = Bundles.insert(player, bundle, carried, source,
                    SlotAccess.of(this::getCarried, this::setCarried));
        } else {
            // A one-item copy with its own SlotAccess keeps Bundles.insert from touching the real
            // cursor. The cursor loses one item only after a successful insert.
            ItemStack[] one = {carried.copyWithCount(1)};
            inserted = Bundles.insert(player, bundle, one[0], source,
                    SlotAccess.of(() -> one[0], s -> one[0] = s));
            if (inserted >= 0) {
                carried.shrink(1);
            }
        }
        if (inserted < 0) {
            return false;
        }
        // A non-negative result is the new entry's index, so the selection follows the inserted
        // item.
        select(slotIndex, inserted);
        return true;
    }

    /** Shift-click moves the selected item (up to max stack size) into the player's inventory. */
    private boolean moveSelectedToInventory(Player player, ItemStack bundle, int slotIndex) {
        // moveItemStackTo shrinks the copy by what it placed; that difference is then taken out of
        // the bundle. Menu slots 9 to 44 are tried, with the end bound exclusive.
        ItemStack moving = getSelectedItem(slotIndex).copyWithCount(getTakeableCount(slotIndex));
        int before = moving.getCount();
        if (moving.isEmpty() || !moveItemStackTo(moving, INV_START, HOTBAR_END, false)) {
            return false;
        }
        Bundles.take(player, bundle, getSelected(slotIndex), before - moving.getCount());
        return true;
    }

    /** Drops the selected item (whole takeable count or a single item). */
    private boolean throwSelected(Player player, ItemStack bundle, int slotIndex, boolean whole) {
        if (!this.getCarried().isEmpty()) {
            return false;
        }
        ItemStack taken = Bundles.take(player, bundle, getSelected(slotIndex),
                whole ? getTakeableCount(slotIndex) : 1);
        if (taken.isEmpty()) {
            return false;
        }
        // Both sides take from the bundle so their contents agree; only the server spawns the
        // dropped item.
        if (!player.level().isClientSide) {
            player.drop(taken, true);
        }
        return true;
    }

    /**
     * The proxy container behind the band slots: reads each bundle's live
     * stack from the menu slot it mirrors.
     *
     * <p>Writes are no-ops: every change is applied to the real stack (see
     * {@link #clicked(int, int, ClickType, Player)}).
     */
    private static final class BundleSources implements Container {

        private final int size;
        private @Nullable List<Slot> slots;
        /**
         * Band indexes at or past menuSlots.length have no source, and size can be larger than
         * that length.
         */
        private int[] menuSlots = {};

        BundleSources(int size) {
            this.size = size;
        }

        void bind(List<Slot> slots, int[] menuSlots) {
            this.slots = slots;
            this.menuSlots = menuSlots;
        }

        /** The real menu slot a band index mirrors, or null. */
        @Nullable
        Slot getSource(int slotIndex) {
            if (slots == null || slotIndex < 0 || slotIndex >= menuSlots.length) {
                return null;
            }
            int menuSlot = menuSlots[slotIndex];
            return menuSlot >= 0 && menuSlot < slots.size() ? slots.get(menuSlot) : null;
        }

        @Override
        public int getContainerSize() {
            return size;
        }

        @Override
        public boolean isEmpty() {
            for (int i = 0; i < size; i++) {
                if (!getItem(i).isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(int slot) {
            Slot source = getSource(slot);
            if (source == null) {
                return ItemStack.EMPTY;
            }
            ItemStack stack = source.getItem();
            // A mirrored slot that no longer holds a bundle reads as empty.
            return Bundles.isBundle(stack) ? stack : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            return ItemStack.EMPTY;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
        }

        @Override
        public void setChanged() {
        }

        @Override
        public boolean stillValid(Player player) {
            // Validity is checked on the real slots.
            return true;
        }

        @Override
        public void clearContent() {
        }
    }

    /**
     * A proxy slot mirroring one bundle: it cannot hold items itself; the band
     * only shows and selects.
     */
    public static class BundleSlot extends Slot implements ScrollingSlot {

        private final boolean exists;
        private boolean shown = true;

        BundleSlot(Container container, int index, boolean exists) {
            super(container, index, HIDDEN, HIDDEN);
            this.exists = exists;
        }

        @Override
        public void setShown(boolean shown) {
            this.shown = shown;
        }

        @Override
        public boolean isActive() {
            // A slot past the bundle count stays inactive even when shown.
            return shown && exists;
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
        public void set(ItemStack stack) {
        }
    }
}
