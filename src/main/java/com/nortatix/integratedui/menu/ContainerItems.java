package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.supplementaries.SupplementariesCompat;
import com.nortatix.integratedui.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.LockCode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/**
 * Decides what counts as a container item for the band, and exposes helpers for reading those
 * container items without opening them.
 */
public final class ContainerItems {
    /** Container items that the band should leave out entirely. */
    public static final TagKey<Item> BAND_EXCLUDED =
            TagKey.create(Registries.ITEM, IntegratedUI.rl("band_excluded"));

    /** Container items that open their own screen. */
    public static final TagKey<Item> OPENS_OWN_SCREEN =
            TagKey.create(Registries.ITEM, IntegratedUI.rl("opens_own_screen"));

    /** The slot count of a shulker box, also used when a size can't be determined. */
    public static final int SHULKER_BOX_SIZE = 27;

    /** The biggest container item size we will ever use, whatever it reports. */
    private static final int MAX_SIZE = 256;

    /** The biggest size a chest screen can have: six rows. */
    private static final int MAX_CHEST_SIZE = 54;

    /** The c:dyed/{color} item tags, indexed by dye id. */
    private static final TagKey<Item>[] DYED_TAGS = createDyedTags();

    @SuppressWarnings("unchecked")
    private static TagKey<Item>[] createDyedTags() {
        // Indexed by getId, which numbers the dye colors from 0 without gaps.
        var tags = (TagKey<Item>[]) new TagKey[DyeColor.values().length];
        for (var color : DyeColor.values()) {
            tags[color.getId()] = TagKey.create(Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("c", "dyed/" + color.getName()));
        }
        return tags;
    }

    /** Gray, for container items with no other color. */
    private static final int NEUTRAL_TINT = 0xA0A0A0;

    /** Fixed tints for undyed container items. */
    private static final Map<ResourceLocation, Integer> UNDYED_TINTS = Map.of(
            ResourceLocation.withDefaultNamespace("shulker_box"), 0x9A6E9A,
            ResourceLocation.fromNamespaceAndPath("supplementaries", "sack"), 0xBA906A);

    /** The container items that keep their contents when their block is broken. */
    private static volatile Set<Item> keepingContents = Set.of();

    private ContainerItems() {
    }

    /**
     * Whether {@code stack} is a container item as far as the band is concerned: a single item whose
     * type can hold items, without a loot table and not locked. With the whitelist enabled, the
     * whitelist decides; otherwise it must keep its contents when broken, not be tagged
     * {@link #BAND_EXCLUDED}, be bigger than the configured threshold, and not be on the list used
     * as a blacklist.
     */
    public static boolean isContainerItem(ItemStack stack) {
        if (stack.getCount() != 1 || !isContainerItemType(stack)) {
            return false;
        }
        // An unresolved loot table means the contents aren't known yet.
        if (stack.has(DataComponents.CONTAINER_LOOT) || isLocked(stack)) {
            return false;
        }
        // The whitelist bypasses the keep-contents, exclusion-tag and size checks, but not the
        // count, loot and lock checks above.
        if (ServerConfig.get(ServerConfig.CONTAINER_ITEM_LIST_IS_WHITELIST)) {
            return getWhitelist().matches(stack);
        }
        return !getWhitelist().matches(stack)
                && keepsContents(stack.getItem())
                && !stack.is(BAND_EXCLUDED)
                && getSize(stack) > ServerConfig.get(ServerConfig.IGNORE_CONTAINER_ITEMS_UP_TO_SLOTS);
    }

    /**
     * Whether {@code item} keeps the items inside it when its block is broken. Checked by building
     * the block entity, putting a stick into it and looking for that stick in the block's drops.
     * Items that aren't blocks with a block entity count as keeping their contents.
     */
    private static boolean keepsContentsWhenBroken(ServerLevel level, Item item) {
        if (!(item instanceof BlockItem blockItem) || !(blockItem.getBlock() instanceof EntityBlock entityBlock)) {
            // Non-block items, such as bundle-like items, have no drop step that could lose their
            // contents, so they count as keeping them.
            return true;
        }
        try {
            var state = blockItem.getBlock().defaultBlockState();
            // Builds a throwaway block entity at the origin. It is never placed in the world, so
            // the check runs without touching loaded chunks.
            var blockEntity = entityBlock.newBlockEntity(BlockPos.ZERO, state);
            if (!(blockEntity instanceof Container container) || container.getContainerSize() == 0) {
                // A block entity that isn't a Container, or has no slots, has no slot to put the
                // marker into, so it counts as spilling.
                return false;
            }
            // Some drop logic reaches for the block entity's level.
            blockEntity.setLevel(level);
            // A marker item to look for in the drops.
            container.setItem(0, new ItemStack(Items.STICK));
            // A null entity and a netherite pickaxe as the tool, so drops that need a pickaxe are
            // still produced.
            var drops = Block.getDrops(
                    state, level, BlockPos.ZERO, blockEntity, null, new ItemStack(Items.NETHERITE_PICKAXE));
            return drops.stream().anyMatch(drop -> drop.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                    .stream()
                    .anyMatch(inside -> inside.is(Items.STICK)));
        } catch (RuntimeException e) {
            IntegratedUI.LOGGER.debug(
                    "Couldn't check whether {} keeps its contents when broken",
                    BuiltInRegistries.ITEM.getKey(item), e);
            // A probe that throws counts as spilling, so the item stays out of the band unless it
            // is whitelisted.
            return false;
        }
    }

    /** Whether this container item keeps its contents when broken. */
    public static boolean keepsContents(Item item) {
        return keepingContents.contains(item);
    }

    /** Replaces the set of container items that keep their contents when broken. */
    public static void setKeepingContents(Set<Item> items) {
        // Stores the given set itself, not a copy, so callers must not change it afterwards.
        keepingContents = items;
    }

    /** The container items that keep their contents when broken. */
    public static Set<Item> getKeepingContents() {
        return keepingContents;
    }

    /** Scans the item registry for container items that keep their contents when broken. */
    public static void findKeepingContents(ServerLevel level) {
        Set<Item> found = new HashSet<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item.components().has(DataComponents.CONTAINER) && keepsContentsWhenBroken(level, item)) {
                found.add(item);
            }
        }
        // An immutable snapshot is published in a single volatile write, so readers see either the
        // old set or the complete new one.
        keepingContents = Set.copyOf(found);
    }

    /** Whether {@code stack}'s item type can hold other items at all. */
    public static boolean isContainerItemType(ItemStack stack) {
        return stack.getItem().components().has(DataComponents.CONTAINER);
    }

    /** Whether the container has a (non-trivial) lock. */
    private static boolean isLocked(ItemStack stack) {
        var lock = stack.get(DataComponents.LOCK);
        // An empty lock (NO_LOCK) counts as unlocked.
        return lock != null && !lock.equals(LockCode.NO_LOCK);
    }

    /** The parsed whitelist, together with the config list it was parsed from. */
    @Nullable
    private static volatile Whitelist whitelist;

    /** The whitelist, parsed again whenever the config hands back a different list object. */
    private static Whitelist getWhitelist() {
        var entries = ServerConfig.get(ServerConfig.CONTAINER_ITEM_LIST);
        var current = whitelist;
        // Compares list identity, not contents. Two threads may both parse at once; both results
        // are equal, so whichever is written last is fine.
        if (current == null || current.entries() != entries) {
            current = Whitelist.parse(entries);
            whitelist = current;
        }
        return current;
    }

    /**
     * Whitelist entries: an entry starting with {@code #} is an item tag, anything else is an item
     * id. Entries that aren't valid ids are skipped.
     */
    private record Whitelist(List<? extends String> entries, Set<ResourceLocation> items, List<TagKey<Item>> tags) {
        static Whitelist parse(List<? extends String> entries) {
            Set<ResourceLocation> items = new HashSet<>();
            List<TagKey<Item>> tags = new ArrayList<>();
            for (String entry : entries) {
                boolean isTag = entry.startsWith("#");
                ResourceLocation id = ResourceLocation.tryParse(isTag ? entry.substring(1) : entry);
                if (id == null) {
                    continue;
                }
                if (isTag) {
                    tags.add(TagKey.create(Registries.ITEM, id));
                } else {
                    items.add(id);
                }
            }
            return new Whitelist(entries, items, tags);
        }

        boolean matches(ItemStack stack) {
            if (items.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()))) {
                return true;
            }
            for (TagKey<Item> tag : tags) {
                if (stack.is(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Logs which container items are shown in the band, and why the others are left out. */
    public static void logDetected() {
        List<String> shown = new ArrayList<>();
        List<String> leftOut = new ArrayList<>();
        boolean whitelistOn = ServerConfig.get(ServerConfig.CONTAINER_ITEM_LIST_IS_WHITELIST);
        int ignoredUpTo = ServerConfig.get(ServerConfig.IGNORE_CONTAINER_ITEMS_UP_TO_SLOTS);
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack stack = new ItemStack(item);
            if (!isContainerItemType(stack)) {
                continue;
            }
            String id = BuiltInRegistries.ITEM.getKey(item).toString();
            int size = getSize(stack);
            if (isContainerItem(stack)) {
                // The own-screen note depends on the CONTAINER_ITEM_SCREENS config at the time of
                // logging.
                shown.add(id + " (" + size + (opensOwnScreen(stack) ? " slots, own screen)" : " slots)"));
            } else {
                // The checks run in the same order as in isContainerItem, so the first failing
                // rule is reported. "not shown" covers the checks not listed here, such as a loot
                // table or lock in the item's default components.
                String reason = whitelistOn ? "not whitelisted"
                        : getWhitelist().matches(stack) ? "blacklisted"
                        : !keepsContents(item) ? "spills its contents when broken"
                        : stack.is(BAND_EXCLUDED) ? BAND_EXCLUDED.location() + " tag"
                        : size <= ignoredUpTo ? size + " slots"
                        : "not shown";
                leftOut.add(id + " (" + reason + ")");
            }
        }
        IntegratedUI.LOGGER.info("Container items shown in the band: {}",
                shown.isEmpty() ? "none" : String.join(", ", shown));
        if (!leftOut.isEmpty()) {
            IntegratedUI.LOGGER.info("Container items left out of the band: {}", String.join(", ", leftOut));
        }
    }

    /**
     * Whether this container item opens its own screen: the config ({@code CONTAINER_ITEM_SCREENS})
     * allows it, it is a container item, and it is tagged {@link #OPENS_OWN_SCREEN}.
     */
    public static boolean opensOwnScreen(ItemStack stack) {
        // Also requires isContainerItem, so a tagged item that fails the band rules never opens
        // its own screen.
        return ServerConfig.get(ServerConfig.CONTAINER_ITEM_SCREENS)
                && isContainerItem(stack)
                && stack.is(OPENS_OWN_SCREEN);
    }

    /**
     * Optional stands in for "no probe", since ConcurrentHashMap can't store null. An empty
     * Optional caches the miss, so createProbe isn't retried. Each probe is one instance shared by
     * every caller.
     */
    private static final Map<Item, Optional<BlockEntity>> PROBES = new ConcurrentHashMap<>();

    /** Drops the cached probes. */
    public static void clearProbes() {
        PROBES.clear();
    }

    /**
     * A cached block entity of the item's block, used to read the size and item filter of the
     * container item, or null if the item has no block entity that is a container.
     */
    @Nullable
    private static BlockEntity probe(Item item) {
        return PROBES.computeIfAbsent(item, ContainerItems::createProbe).orElse(null);
    }

    private static Optional<BlockEntity> createProbe(Item item) {
        if (!(item instanceof BlockItem blockItem) || !(blockItem.getBlock() instanceof EntityBlock entityBlock)) {
            return Optional.empty();
        }
        try {
            var blockEntity = entityBlock.newBlockEntity(BlockPos.ZERO, blockItem.getBlock().defaultBlockState());
            // Only Container block entities are cached; others are stored as empty.
            return blockEntity instanceof Container ? Optional.of(blockEntity) : Optional.empty();
        } catch (RuntimeException e) {
            IntegratedUI.LOGGER.warn("Couldn't create the block entity of container item {}",
                    BuiltInRegistries.ITEM.getKey(item), e);
            return Optional.empty();
        }
    }

    /** How many slots this container item has, clamped to a size the menus can handle. */
    public static int getSize(ItemStack stack) {
        // Falls back to 27 when the item has no container probe or its size can't be read.
        int size = SHULKER_BOX_SIZE;
        if (probe(stack.getItem()) instanceof Container container) {
            try {
                size = container.getContainerSize();
            } catch (RuntimeException e) {
                // Keeps the fallback size.
                IntegratedUI.LOGGER.warn("Couldn't get the size of container item {}",
                        BuiltInRegistries.ITEM.getKey(stack.getItem()), e);
            }
        }
        // A sack holds at most a shulker box's worth of slots
        if (isSack(stack)) {
            // For example, a sack whose block entity reports 54 slots is treated as 27.
            size = Math.min(size, SHULKER_BOX_SIZE);
        }
        // For example, a reported 0 becomes 1, and 300 becomes 256.
        return Mth.clamp(size, 1, MAX_SIZE);
    }

    /**
     * Whether {@code item} may go into {@code containerItem} at {@code index}. Items that can't fit
     * inside container items are refused; otherwise the block entity's own item filter decides.
     */
    public static boolean canPlace(Player player, ItemStack containerItem, int index, ItemStack item) {
        if (!item.canFitInsideContainerItems()) {
            return false;
        }
        var probe = probe(containerItem.getItem());
        if (probe instanceof Container container) {
            // A filter that throws lets the item in.
            try {
                // The shared probe gets the player's level because the filter may read it. The
                // last caller's level stays set on the probe.
                probe.setLevel(player.level());
                return container.canPlaceItem(index, item);
            } catch (RuntimeException e) {
                // A filter that throws lets the item in.
                return true;
            }
        }
        return true;
    }

    public static String getGroupKey(ItemStack stack) {
        return getItemInfo(stack).groupKey();
    }

    /**
     * The group key and dye color of a container item, cached per item.
     *
     * @param groupKey the id of the block entity type, or the item id when there is none
     * @param color the dye color from the c:dyed tags, or null
     */
    private record ItemInfo(String groupKey, @Nullable DyeColor color) {
    }

    private static ItemInfo getItemInfo(ItemStack stack) {
        // Tags belong to the item, not the stack, so caching by item is fine. The result reflects
        // the tags at the first lookup until clearItemInfo runs.
        return ITEM_INFO.computeIfAbsent(stack.getItem(), item -> {
        var probe = probe(item);
        var type = probe != null ? BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(probe.getType()) : null;
        DyeColor color = null;
        // If an item carries several dyed tags, the lowest dye id wins.
        for (var dye : DyeColor.values()) {
            if (stack.is(DYED_TAGS[dye.getId()])) {
                color = dye;
                break;
            }
        }
        // Items sharing a block entity type share a group key. For example, all colors of shulker
        // box group together.
        return new ItemInfo((type != null ? type : BuiltInRegistries.ITEM.getKey(item)).toString(), color);
        });
    }
    private static final Map<Item, ItemInfo> ITEM_INFO = new ConcurrentHashMap<>();

    /** Drops the cached group keys and colors. */
    public static void clearItemInfo() {
        ITEM_INFO.clear();
    }

    /** Which dye this container item is tagged with, or null if none. */
    @Nullable
    public static DyeColor getDyeColor(ItemStack stack) {
        return getItemInfo(stack).color();
    }

    /** The item's color position: undyed (-1) first, then in dye order. */
    public static int getColorOrder(ItemStack stack) {
        var color = getDyeColor(stack);
        // -1 puts undyed items before white, which has id 0.
        return color == null ? -1 : color.getId();
    }

    /** The RGB tint of this container item. */
    public static int getTint(ItemStack stack) {
        var color = getDyeColor(stack);
        if (color != null) {
            // Masks off the alpha byte so only RGB is returned.
            return color.getTextureDiffuseColor() & 0xFFFFFF;
        }
        var baked = UNDYED_TINTS.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        if (baked != null) {
            return baked;
        }
        // Otherwise a block item's map color
        if (stack.getItem() instanceof BlockItem blockItem) {
            var mapColor = blockItem.getBlock().defaultMapColor();
            if (mapColor != MapColor.NONE) {
                return mapColor.col;
            }
        }
        return NEUTRAL_TINT;
    }

    /** Whether the item is a Supplementaries sack. */
    private static boolean isSack(ItemStack stack) {
        // The enabled check comes first, so SupplementariesCompat is only called when the mod is
        // enabled.
        return IntegratedUI.isSupplementariesEnabled()
                && CompatGuard.test("supplementaries", () -> SupplementariesCompat.isSack(stack));
    }

    /** How {@link #openOwnScreen} displays a container item. */
    public enum OwnScreen {
        NONE,
        /** A Supplementaries sack, shown with its own screen. */
        SACK,
        /** A 27-slot container item, shown as a shulker box. */
        SHULKER_BOX,
        /** Any other size up to six rows, shown as a chest. */
        CHEST;

        /**
         * ZERO maps an out-of-range id to ordinal 0, so NONE must stay the first constant.
         */
        private static final IntFunction<OwnScreen> BY_ID = ByIdMap.continuous(
                OwnScreen::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO);

        public static OwnScreen byId(int id) {
            return BY_ID.apply(id);
        }
    }

    /**
     * How the item's own screen is displayed: none if it doesn't open one, a sack screen for sacks,
     * a shulker box for 27 slots, a chest for other sizes up to 54, and none above that.
     */
    public static OwnScreen getOwnScreen(ItemStack stack, int size) {
        if (!opensOwnScreen(stack)) {
            return OwnScreen.NONE;
        }
        if (isSack(stack)) {
            return OwnScreen.SACK;
        }
        // For example, 27 gives a shulker box, 9 gives a one-row chest, 54 gives six rows, and 55
        // or more gives NONE.
        if (size == SHULKER_BOX_SIZE) {
            return OwnScreen.SHULKER_BOX;
        }
        return size <= MAX_CHEST_SIZE ? OwnScreen.CHEST : OwnScreen.NONE;
    }

    /**
     * Opens the own screen of the container item in the player's inventory slot {@code slot}, with
     * the current menu suspended while it is open.
     */
    public static void openOwnScreen(ServerPlayer player, int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        var size = getSize(stack);
        var ownScreen = getOwnScreen(stack, size);
        if (ownScreen == OwnScreen.NONE) {
            return;
        }
        // The carried item is taken off the cursor while the screen opens and put back afterwards
        ItemStack carried = player.containerMenu.getCarried();
        // Clearing the cursor first keeps the carried stack out of the menu switch.
        player.containerMenu.setCarried(ItemStack.EMPTY);
        SuspendedMenus.open(player, () -> {
            switch (ownScreen) {
                case SACK -> CompatGuard.run("supplementaries",
                        () -> SupplementariesCompat.showSack(player, stack, slot, size));
                case SHULKER_BOX -> {
                    var container = new ShulkerContainer(player, stack,
                            SHULKER_BOX_SIZE, SHULKER_BOX_SIZE);
                    player.openMenu(
                            new SeamlessMenuProvider(
                                    (id, inventory, p) -> new PortableShulkerBoxMenu(id, inventory, container),
                                    stack.getHoverName()),
                            buf -> buf.writeVarInt(container.getInventorySlot()));
                    playSound(player, SoundEvents.SHULKER_BOX_OPEN);
                }
                case CHEST -> {
                    // Rounds up to whole rows. For example, 50 slots gives 6 rows, a 54-slot grid,
                    // and 50 usable slots.
                    int rows = Mth.positiveCeilDiv(size, ShulkerContainer.COLUMNS);
                    var container = new ShulkerContainer(player, stack, rows * ShulkerContainer.COLUMNS, size);
                    player.openMenu(
                            new SeamlessMenuProvider(
                                    (id, inventory, p) -> new PortableChestMenu(id, inventory, container, rows, size),
                                    stack.getHoverName()),
                            buf -> {
                                // The client reads these in this order: rows, then size, then the
                                // inventory slot.
                                buf.writeVarInt(rows);
                                buf.writeVarInt(size);
                                buf.writeVarInt(container.getInventorySlot());
                            });
                    playSound(player, SoundEvents.CHEST_OPEN);
                }
                default -> {
                }
            }
        });
        // containerMenu is read again, so the carried stack lands on whichever menu is open by
        // now.
        player.containerMenu.setCarried(carried);
        // Sends the restored cursor to the client.
        player.containerMenu.broadcastChanges();
    }

    /** Plays an opening sound at the player. */
    private static void playSound(Player player, SoundEvent sound) {
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                sound,
                SoundSource.PLAYERS,
                0.5F,
                player.level().random.nextFloat() * 0.1F + 0.9F);
    }
}
