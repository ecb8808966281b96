package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.compat.EquipmentLayout;
import com.nortatix.integratedui.compat.dieselgenerators.TrackLayersBags;
import com.nortatix.integratedui.compat.quark.SeedPouches;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Bag handling for the menu: what counts as a bag ({@link #getKind}), the bags carried by a player
 * ({@link #collect}), reading contents ({@link #getItem}/{@link #getContents}), and content
 * mutations ({@link #take}/{@link #insert}).
 */
public final class Bundles {
    private Bundles() {}

    /** Cap on bags collected per scan and sent to clients. */
    static final int MAX_BUNDLES = 1024;

    /**
     * Bag items whose contents are stored in the item-handler capability rather than the vanilla
     * bundle-contents component.
     */
    public static final TagKey<Item> ITEM_HANDLER_BUNDLES =
            TagKey.create(Registries.ITEM, IntegratedUI.rl("item_handler_bundles"));

    /** Items Ars Elemental refuses to put into bags; item-handler bags never take them. */
    private static final TagKey<Item> ARS_ELEMENTAL_REFUSED =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("ars_elemental", "blacklist_bag_item"));

    /**
     * Order matters: getKind returns the first kind that matches, so the component kind wins over
     * mod kinds, and the item-handler kind, added last, is only a fallback for tagged items.
     */
    private static final List<BundleKind> KINDS = createKinds();

    /** A bag found during a {@link #collect} scan and where it lives. */
    public record Found(Location location, ItemStack stack) {}

    /**
     * The component kind is always first and the item-handler kind always last; mod kinds are
     * added between them only when their mod is loaded. The returned list is unmodifiable.
     */
    private static List<BundleKind> createKinds() {
        List<BundleKind> kinds = new ArrayList<>();
        kinds.add(new ComponentBundles());
        if (IntegratedUI.isQuarkLoaded())
            addGuarded(kinds, "quark", IntegratedUI::isQuarkEnabled, SeedPouches::new);
        if (IntegratedUI.isDieselGeneratorsLoaded())
            addGuarded(kinds, "createdieselgenerators", IntegratedUI::isDieselGeneratorsEnabled, TrackLayersBags::new);
        kinds.add(new ItemHandlerBundles());
        return List.copyOf(kinds);
    }

    /**
     * Creates a mod-specific bag kind through {@link CompatGuard}; if creation fails the kind is
     * left out, otherwise it is wrapped so every later call is guarded as well.
     */
    private static void addGuarded(List<BundleKind> kinds, String modId, BooleanSupplier enabled,
                                   Supplier<BundleKind> factory) {
        // A null default means a factory that fails inside the guard leaves its kind out entirely
        // instead of aborting class initialisation.
        BundleKind kind = CompatGuard.get(modId, factory, null);
        if (kind != null) kinds.add(new GuardedKind(modId, enabled, kind));
    }

    /**
     * Returns the matching {@link BundleKind}, or null if the stack is not a supported bag type.
     * Only single-item stacks count, and stacks tagged {@link ContainerItems#BAND_EXCLUDED} never do.
     */
    @Nullable
    public static BundleKind getKind(ItemStack stack) {
        // Stacked bags are never treated as bags, so every kind may assume it is reading or
        // writing exactly one bag item.
        if (stack.getCount() != 1 || stack.is(ContainerItems.BAND_EXCLUDED)) return null;
        for (BundleKind kind : KINDS) {
            if (kind.matches(stack)) return kind;
        }
        return null;
    }

    /** True if the stack is a supported bag type. */
    public static boolean isBundle(ItemStack stack) {
        return getKind(stack) != null;
    }

    /** The stored stacks of this bag, in display order (empty for an empty or unrecognized bag). */
    public static List<ItemStack> getContents(ItemStack bundle) {
        BundleKind kind = getKind(bundle);
        return kind != null ? kind.getContents(bundle) : List.of();
    }

    /** The bundled item at {@code index} in display order, or {@link ItemStack#EMPTY} if out of range. */
    public static ItemStack getItem(ItemStack bundle, int index) {
        List<ItemStack> contents = getContents(bundle);
        return index >= 0 && index < contents.size() ? contents.get(index) : ItemStack.EMPTY;
    }

    /** The contents to show in a bundle-style tooltip, or null if this bag has none. */
    @Nullable
    public static BundleContents getTooltipContents(ItemStack bundle) {
        BundleKind kind = getKind(bundle);
        return kind != null ? kind.getTooltipContents(bundle) : null;
    }

    /** A single-item copy of the bag with its contents removed. */
    public static ItemStack emptied(ItemStack bundle) {
        BundleKind kind = getKind(bundle);
        // The copy is taken before emptying because ComponentBundles and ItemHandlerBundles remove
        // the component from the stack they are handed, and the caller's bag must keep its
        // contents.
        ItemStack copy = bundle.copyWithCount(1);
        return kind != null ? kind.emptied(copy) : copy;
    }

    /**
     * Scans every location that can carry a bag: the player inventory in
     * {@link ShulkerContainer#INVENTORY_ORDER}, then every equipment slot of the active
     * {@link Equipment} backend. Bounded by {@link #MAX_BUNDLES}.
     */
    public static List<Found> collect(Player player) {
        List<Found> found = new ArrayList<>();
        Inventory inv = player.getInventory();
        for (int index : ShulkerContainer.INVENTORY_ORDER) {
            ItemStack stack = inv.getItem(index);
            if (isBundle(stack)) found.add(new Found(new Location(false, index), stack));
        }
        EquipmentLayout layout = Equipment.collect(player);
        // Equipment bags record their position in the layout, not an inventory index;
        // Location.equipment tells the two apart.
        Equipment.get(layout.backend()).forEachStack(player, layout.groups(), (stack, position) -> {
            if (isBundle(stack)) found.add(new Found(new Location(true, position), stack));
        });
        // Truncating keeps the list within the MAX_BUNDLES limit that LIST_STREAM_CODEC applies
        // when sending locations.
        return found.size() > MAX_BUNDLES ? found.subList(0, MAX_BUNDLES) : found;
    }

    /**
     * Takes up to {@code amount} of the stored stack at {@code index} out of the bag. Returns
     * {@link ItemStack#EMPTY} for an unrecognized bag, a negative index or a non-positive amount.
     * Plays the bundle remove sound when something was taken.
     */
    public static ItemStack take(Player player, ItemStack bundle, int index, int amount) {
        BundleKind kind = getKind(bundle);
        // The index is checked for negatives only here, so each kind's take needs to check just
        // the upper bound.
        if (kind == null || index < 0 || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = kind.take(bundle, index, amount);
        if (!taken.isEmpty()) playSound(player, SoundEvents.BUNDLE_REMOVE_ONE);
        return taken;
    }

    /**
     * Inserts {@code stack} into the bag; inserted items are removed from {@code stack}. The bag
     * item's own {@code overrideOtherStackedOnMe} handling takes precedence.
     *
     * @return the contents index of the inserted item, or -1 when nothing moved
     */
    public static int insert(Player player, ItemStack bundle, ItemStack stack, Slot source, SlotAccess stackAccess) {
        BundleKind kind = getKind(bundle);
        if (kind == null || stack.isEmpty() || !stack.canFitInsideContainerItems()) return -1;
        // Saved before inserting because insertion shrinks stack; this one-item copy is what the
        // contents are searched for afterwards.
        ItemStack inserting = stack.copyWithCount(1);
        // Comparing counts afterwards detects a move through either path, including one done by
        // overrideOtherStackedOnMe.
        int count = stack.getCount();
        // When the bag item handles the click itself, kind.insert is skipped and no sound is
        // played here.
        if (!bundle.overrideOtherStackedOnMe(stack, source, ClickAction.SECONDARY, player, stackAccess)
                && kind.insert(bundle, stack)) playSound(player, SoundEvents.BUNDLE_INSERT);
        if (stack.getCount() == count) return -1;
        List<ItemStack> contents = kind.getContents(bundle);
        for (int i = 0; i < contents.size(); i++) {
            if (ItemStack.isSameItemSameComponents(contents.get(i), inserting)) return i;
        }
        // Reached when items moved but no equal stack is in the contents, for example when the bag
        // changed the inserted item.
        return 0; // inserted item not found in the contents; fall back to the first entry
    }

    /** Plays a bundle sound with a slightly randomized pitch. */
    private static void playSound(Player player, SoundEvent event) {
        // The pitch is between 0.8 and 1.2.
        player.playSound(event, 0.8f, 0.8f + player.level().getRandom().nextFloat() * 0.4f);
    }

    /**
     * Wraps a mod-specific kind so it only matches while that mod's support is enabled and every
     * call goes through {@link CompatGuard}.
     */
    private record GuardedKind(String modId, BooleanSupplier enabled, BundleKind kind) implements BundleKind {
        @Override
        public boolean matches(ItemStack stack) {
            // enabled is checked first, so the mod's code is not called while its support is
            // switched off.
            return enabled.getAsBoolean() && CompatGuard.test(modId, () -> kind.matches(stack));
        }

        @Override
        public List<ItemStack> getContents(ItemStack bundle) {
            return CompatGuard.get(modId, () -> kind.getContents(bundle), List.of());
        }

        @Override
        public ItemStack take(ItemStack bundle, int index, int amount) {
            return CompatGuard.get(modId, () -> kind.take(bundle, index, amount), ItemStack.EMPTY);
        }

        @Override
        public boolean insert(ItemStack bundle, ItemStack stack) {
            return CompatGuard.test(modId, () -> kind.insert(bundle, stack));
        }

        @Override
        public ItemStack emptied(ItemStack bundle) {
            // On failure the bag comes back as it was passed in, contents included.
            return CompatGuard.get(modId, () -> kind.emptied(bundle), bundle);
        }

        @Override
        @Nullable
        public BundleContents getTooltipContents(ItemStack bundle) {
            return CompatGuard.get(modId, () -> kind.getTooltipContents(bundle), null);
        }
    }

    /** Items whose contents are stored in the {@link BundleContents} component. */
    private static final class ComponentBundles implements BundleKind {
        @Override
        public boolean matches(ItemStack stack) {
            return stack.getItem().components().has(DataComponents.BUNDLE_CONTENTS);
        }

        /** This bag's {@link BundleContents} component, or {@link BundleContents#EMPTY} if unset. */
        private static BundleContents get(ItemStack bundle) {
            return bundle.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        }

        @Override
        public List<ItemStack> getContents(ItemStack bundle) {
            return appendContents(get(bundle));
        }

        private static List<ItemStack> appendContents(BundleContents contents) {
            List<ItemStack> items = new ArrayList<>(contents.size());
            contents.items().forEach(items::add);
            return items;
        }

        @Override
        public ItemStack take(ItemStack bundle, int index, int amount) {
            BundleContents contents = get(bundle);
            // Negative indices are already rejected by Bundles.take.
            if (index >= contents.size()) return ItemStack.EMPTY;
            // Work on copies and store a new component with the remaining stacks.
            List<ItemStack> rebuilt = new ArrayList<>(contents.size());
            // The stacks are copies, so splitting below cannot change the previous component
            // value.
            contents.itemCopyStream().forEach(rebuilt::add);
            ItemStack stored = rebuilt.get(index);
            // split takes at most what is stored: with 10 stored and amount 16, 10 are taken and
            // the entry is removed.
            ItemStack taken = stored.split(amount);
            if (stored.isEmpty()) rebuilt.remove(index);
            bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(rebuilt));
            return taken;
        }

        @Override
        public boolean insert(ItemStack bundle, ItemStack stack) {
            BundleContents contents = get(bundle);
            BundleContents.Mutable mutable = new BundleContents.Mutable(contents);
            // tryInsert returns the number of items it moved and shrinks stack by that amount.
            if (mutable.tryInsert(stack) <= 0) return false; // stack untouched: nothing fit
            bundle.set(DataComponents.BUNDLE_CONTENTS, mutable.toImmutable());
            return true;
        }

        @Override
        public ItemStack emptied(ItemStack bundle) {
            bundle.remove(DataComponents.BUNDLE_CONTENTS);
            return bundle;
        }
    }

    /** Bags tagged {@link #ITEM_HANDLER_BUNDLES}, read and written through the item-handler capability. */
    private static final class ItemHandlerBundles implements BundleKind {
        @Override
        public boolean matches(ItemStack stack) {
            return stack.is(ITEM_HANDLER_BUNDLES);
        }

        @Nullable
        private static IItemHandler getHandler(ItemStack bundle) {
            return bundle.getCapability(Capabilities.ItemHandler.ITEM);
        }

        @Override
        public List<ItemStack> getContents(ItemStack bundle) {
            IItemHandler handler = getHandler(bundle);
            if (handler == null) return List.of();
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.isEmpty()) items.add(stack);
            }
            return items;
        }

        @Override
        public ItemStack take(ItemStack bundle, int index, int amount) {
            IItemHandler handler = getHandler(bundle);
            if (handler == null) return ItemStack.EMPTY;
            // seen counts only non-empty slots, so with slots [A, empty, B] index 1 reaches slot
            // 2, which is where getContents lists B.
            int seen = 0;
            for (int i = 0; i < handler.getSlots(); i++) {
                if (handler.getStackInSlot(i).isEmpty()) continue;
                if (seen++ != index) continue; // matches the empty-filtered display order of getContents
                return handler.extractItem(i, amount, false);
            }
            return ItemStack.EMPTY;
        }

        @Override
        public boolean insert(ItemStack bundle, ItemStack stack) {
            IItemHandler handler = getHandler(bundle);
            if (handler == null) return false;
            // Ars Elemental excludes these items from bag insertion.
            if (stack.is(ARS_ELEMENTAL_REFUSED)) return false;
            // The handler receives a copy; stack is shrunk below only by what the handler kept.
            // With 64 offered and 40 left over, 24 are inserted.
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(handler, stack.copy(), false);
            int inserted = stack.getCount() - remainder.getCount();
            stack.shrink(inserted); // consume what the handler took
            return inserted > 0;
        }

        @Override
        public ItemStack emptied(ItemStack bundle) {
            // Only the CONTAINER component is removed, so contents the handler keeps elsewhere are
            // not cleared.
            bundle.remove(DataComponents.CONTAINER);
            return bundle;
        }

        @Override
        @Nullable
        public BundleContents getTooltipContents(ItemStack bundle) {
            List<ItemStack> contents = getContents(bundle);
            // Null for an empty bag, as for a bag without contents.
            return contents.isEmpty() ? null : new BundleContents(contents);
        }
    }

    /** Where a bag lives: an inventory index, or a position in the equipment layout. */
    public record Location(boolean equipment, int index) {
        /**
         * On the wire: a boolean, then the index as a VarInt.
         */
        public static final StreamCodec<ByteBuf, Location> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, Location::equipment,
                ByteBufCodecs.VAR_INT, Location::index,
                Location::new);
        /**
         * Lists longer than MAX_BUNDLES are not accepted by this codec, which is why collect
         * truncates to the same limit.
         */
        public static final StreamCodec<ByteBuf, List<Location>> LIST_STREAM_CODEC =
                STREAM_CODEC.apply(ByteBufCodecs.list(MAX_BUNDLES));

        /** The menu slot index for this location, or -1 if it has none. */
        public int toMenuSlot(IntegratedInventoryMenu menu) {
            if (equipment) {
                // Positions outside the menu's equipment range give -1 rather than a slot of
                // another section.
                int slot = menu.getEquipmentStart() + index;
                return index >= 0 && slot < menu.getEquipmentEnd() ? slot : -1;
            }
            // Hotbar slots follow the 27 main inventory slots in the menu
            if (index >= 0 && index < Inventory.getSelectionSize()) return IntegratedInventoryMenu.HOTBAR_START + index;
            // Main inventory indices keep their number as the menu slot; inventory indices 36 to
            // 39 fall through and give -1.
            if (index >= 0 && index < 36) return index;
            // Offhand
            return index == Inventory.SLOT_OFFHAND ? IntegratedInventoryMenu.OFFHAND_SLOT : -1;
        }
    }

}
