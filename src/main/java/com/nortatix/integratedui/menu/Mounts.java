package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.config.RegistryIdList;
import com.nortatix.integratedui.config.ServerConfig;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.common.util.FriendlyByteBufUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Shows the inventory of the player's mount in the band. The mount's menu is built from a recipe
 * captured while the mount's own {@code openCustomInventoryScreen} runs, so it is exactly the menu
 * the mount would have given the player.
 */
public final class Mounts {

    /**
     * Mounts kept out of the band when the configured list is not a whitelist.
     */
    public static final TagKey<EntityType<?>> MOUNT_EXCLUDED =
            TagKey.create(Registries.ENTITY_TYPE, IntegratedUI.rl("mount_excluded"));

    /**
     * Entity types named in the server config. isAllowed treats this list as a whitelist or as a
     * blacklist, depending on the config.
     */
    private static final RegistryIdList<EntityType<?>> MOUNT_LIST =
            new RegistryIdList<>(BuiltInRegistries.ENTITY_TYPE, ServerConfig.MOUNT_LIST);

    /**
     * How many ticks a probe result is reused before the mount is checked again.
     */
    private static final int PROBE_TICKS = 20;

    /**
     * The first varint of the client data. Recipe.clientData writes it and readShadow reads it
     * back, so both sides must agree on these values.
     */
    private static final int KIND_HORSE = 0;
    private static final int KIND_MENU = 1;

    /**
     * Keyed by player UUID. An entry is dropped when the player has no allowed vehicle, or through
     * forget and forgetAll.
     */
    private static final Map<UUID, Probe> PROBES = new HashMap<>();

    /** Types a capture failed for, so a broken mount costs one warning and not one per probe. */
    private static final Set<EntityType<?>> FAILED = ConcurrentHashMap.newKeySet();

    /**
     * Set only while {@link #capture} runs, so the only captures the hooks below accept are the
     * ones it ordered. A mount opening its screen some other way is left alone.
     */
    @Nullable
    private static ServerPlayer capturing;
    /**
     * Holds the first menu claimed during the running capture. It is cleared before and after each
     * capture, so a stale recipe never outlives one.
     */
    @Nullable
    private static Recipe captured;

    /**
     * True while {@link #openOwnScreen} runs, so {@link #wrapSeamless} only touches the screens
     * it opens.
     */
    private static boolean seamless;

    private Mounts() {}

    /**
     * The feature switch comes first. Then either the configured whitelist decides alone, or the
     * mount must be neither listed nor tagged {@link #MOUNT_EXCLUDED}.
     */
    public static boolean isAllowed(EntityType<?> type) {
        if (!ServerConfig.get(ServerConfig.MOUNTS_IN_BAND)) return false;
        boolean listed = MOUNT_LIST.matches(type);
        return ServerConfig.get(ServerConfig.MOUNT_LIST_IS_WHITELIST)
                ? listed
                : !listed && !type.is(MOUNT_EXCLUDED);
    }

    /**
     * The mount whose band this player is offered, if there is one. The answer is cached per
     * player for {@link #PROBE_TICKS} ticks.
     */
    @Nullable
    public static Entity findShowable(ServerPlayer player) {
        Entity vehicle = player.getVehicle();
        if (vehicle == null || !isAllowed(vehicle.getType())) {
            PROBES.remove(player.getUUID());
            return null;
        }
        int now = player.server.getTickCount();
        Probe probe = PROBES.get(player.getUUID());
        // A probe is redone on a different vehicle entity, or once it is PROBE_TICKS old: a probe
        // at tick 100 serves ticks 100 to 119 and is redone at 120. A tick count below the probe's
        // also forces a new probe.
        if (probe == null || probe.vehicle != vehicle || now - probe.tick >= PROBE_TICKS
                || now < probe.tick) {
            probe = new Probe(vehicle, isShowable(player, vehicle), now);
            PROBES.put(player.getUUID(), probe);
        }
        return probe.showable ? vehicle : null;
    }

    /**
     * Whether the mount's captured menu has at least one active slot that isn't the player's.
     */
    private static boolean isShowable(ServerPlayer player, Entity vehicle) {
        // This runs the mount's screen logic, with the hooks swallowing the menu it opens.
        Recipe recipe = capture(player, vehicle);
        if (recipe == null) return false;
        // A container entity with slots is its own menu provider.
        if (recipe instanceof Recipe.Menu menu && menu.provider() == vehicle
                && vehicle instanceof ContainerEntity) {
            return true;
        }
        // The menu is built only to look at its slots. It gets its removed call right after, as a
        // closed screen would.
        AbstractContainerMenu shadow = createShadow(recipe, player);
        if (shadow == null) return false;
        // Only show the band if the mount has an active slot of its own.
        boolean usable = liftSlots(shadow).stream().anyMatch(Slot::isActive);
        shadow.removed(player);
        return usable;
    }

    /** Drops the cached probe of this player. */
    static void forget(Player player) {
        PROBES.remove(player.getUUID());
    }

    /** Drops all cached probes. */
    static void forgetAll() {
        PROBES.clear();
    }

    /**
     * Runs the mount's own screen logic and catches the menu it opens. Container entities are
     * their own menu provider and are answered directly, or not at all when they have no slots.
     */
    @Nullable
    static Recipe capture(ServerPlayer player, Entity vehicle) {
        // No screen logic runs for container entities. A size of zero gives null, so such a mount
        // is never showable.
        if (vehicle instanceof ContainerEntity container) {
            return container.getContainerSize() > 0 ? new Recipe.Menu(container, null) : null;
        }
        // A capture started while another one is running returns null rather than overwriting the
        // state of the running one.
        if (vehicle instanceof HasCustomInventoryScreen screen && capturing == null) {
            capturing = player;
            captured = null;
            try {
                screen.openCustomInventoryScreen(player);
            } catch (RuntimeException e) {
                // The add is true only the first time for a type, so each type logs one warning.
                if (FAILED.add(vehicle.getType())) {
                    IntegratedUI.LOGGER.warn(
                            "Couldn't capture the inventory screen of mount {}; it isn't shown in the band",
                            BuiltInRegistries.ENTITY_TYPE.getKey(vehicle.getType()), e);
                }
                // Anything claimed before the exception is dropped, so a half-opened screen is
                // never used.
                captured = null;
            } finally {
                // This reset runs on every exit path, so later opens are never swallowed by a
                // capture that is over.
                capturing = null;
            }
            // Read and clear, so the static field doesn't keep the provider or the entity alive.
            Recipe recipe = captured;
            captured = null;
            return recipe;
        }
        return null;
    }

    /**
     * Claims the horse screen opened for this player during a capture.
     *
     * @return whether the call was inside an active capture and must therefore be swallowed
     */
    public static boolean captureHorse(ServerPlayer player, AbstractHorse horse, Container container) {
        // Identity check: only the player of the running capture is claimed.
        if (capturing != player) return false;
        // Only the first screen opened is kept. Later ones are still swallowed.
        if (captured == null) {
            captured = new Recipe.Horse(horse, container, horse.getInventoryColumns());
        }
        return true;
    }

    /**
     * Claims the menu opened for this player during a capture.
     *
     * @return whether the call was inside an active capture and must therefore be swallowed
     */
    public static boolean captureMenu(ServerPlayer player, MenuProvider provider,
            @Nullable Consumer<RegistryFriendlyByteBuf> extraData) {
        if (capturing != player) return false;
        if (captured == null) {
            captured = new Recipe.Menu(provider, extraData);
        }
        return true;
    }

    /**
     * While {@link #openOwnScreen} runs, a provider that would close the client's current screen
     * on open is wrapped so that it doesn't.
     */
    public static MenuProvider wrapSeamless(MenuProvider provider) {
        // Only wraps providers while openOwnScreen runs. Null and providers that don't close the
        // screen pass through unchanged.
        return seamless && provider != null && provider.shouldTriggerClientSideContainerClosingOnOpen()
                ? new SeamlessProvider(provider) : provider;
    }

    /**
     * Opens the mount's own screen for the player without closing the client's screen first.
     */
    static void openOwnScreen(ServerPlayer player, Entity vehicle) {
        // The finally resets the flag even if opening throws, so no later screen gets wrapped by
        // accident.
        seamless = true;
        try {
            if (vehicle instanceof HasCustomInventoryScreen screen) {
                screen.openCustomInventoryScreen(player);
            } else if (vehicle instanceof ContainerEntity container) {
                player.openMenu(container);
            }
        } finally {
            seamless = false;
        }
    }

    /**
     * Handles the inventory key of a riding player.
     *
     * @return whether the mount's own screen was opened here; false when the mount has no custom
     *         screen, or when it is allowed in the band and has a captured menu or is a horse
     */
    public static boolean handleInventoryKey(ServerPlayer player) {
        Entity vehicle = player.getVehicle();
        if (!(vehicle instanceof HasCustomInventoryScreen screen)) return false;

        boolean allowed = isAllowed(vehicle.getType());
        // A horse counts even when its capture gives null. The capture runs the mount's screen
        // logic a second time, with the hooks swallowing it.
        if (allowed && (capture(player, vehicle) != null || vehicle instanceof AbstractHorse)) return false;
        screen.openCustomInventoryScreen(player);
        return true;
    }

    /** Builds the captured menu, or null if that fails. */
    @Nullable
    static AbstractContainerMenu createShadow(Recipe recipe, ServerPlayer player) {
        try {
            // Window id 0. This menu is only inspected, never opened as a window.
            return recipe.createShadow(0, player.getInventory(), player);
        } catch (RuntimeException e) {
            IntegratedUI.LOGGER.warn("Couldn't build the menu of mount {}", recipe, e);
            return null;
        }
    }

    /**
     * The menu's slots that don't belong to a player {@link Inventory}.
     */
    public static List<Slot> liftSlots(AbstractContainerMenu menu) {
        List<Slot> lifted = new ArrayList<>();
        for (Slot slot : menu.slots) {
            // Any Inventory counts as the player's here, not only this player's.
            if (!(slot.container instanceof Inventory)) lifted.add(slot);
        }
        return lifted;
    }

    /**
     * Which of the lifted slots are the mount's storage.
     * <ul>
     *   <li>For a horse, every slot after the first two.</li>
     *   <li>Otherwise, the slots in the run of at least two columns 18 pixels apart that holds the
     *       most slots.</li>
     *   <li>Without such a run, no slot is storage.</li>
     * </ul>
     *
     * @return a flag per lifted slot
     */
    static boolean[] findStorage(List<Slot> lifted, boolean horse) {
        boolean[] storage = new boolean[lifted.size()];
        if (horse) {
            // The first two lifted horse slots are skipped as equipment. Everything after them is
            // storage.
            for (int i = 2; i < storage.length; i++) {
                storage[i] = true;
            }
            return storage;
        }
        List<Integer> xs = lifted.stream().map(slot -> slot.x).distinct().sorted().toList();
        int bestStart = -1;
        int bestEnd = -1;
        int bestCount = 0;
        // Runs of x positions exactly 18 apart. For xs 8, 26, 44, 80, 98, the runs are 8–44 and
        // 80–98. A one-column run never wins, and on a tie the earlier run is kept, since the
        // comparison is strict.
        for (int start = 0; start < xs.size(); ) {
            int end = start + 1;
            while (end < xs.size() && xs.get(end) - xs.get(end - 1) == 18) end++;
            int from = xs.get(start);
            int to = xs.get(end - 1);
            // Counts every lifted slot in the x range, whatever its y.
            int count = (int) lifted.stream().filter(slot -> slot.x >= from && slot.x <= to).count();
            if (end - start >= 2 && count > bestCount) {
                bestStart = from;
                bestEnd = to;
                bestCount = count;
            }
            start = end;
        }
        for (int i = 0; i < storage.length; i++) {
            // Without a winning run, bestStart and bestEnd stay -1. The bestCount check keeps a
            // slot at x -1 from being marked.
            storage[i] = bestCount > 0 && lifted.get(i).x >= bestStart && lifted.get(i).x <= bestEnd;
        }
        return storage;
    }

    /** The number of distinct columns among the storage slots. */
    static int countStorageColumns(List<Slot> lifted, boolean[] storage) {
        return (int) IntStream.range(0, lifted.size()).filter(i -> storage[i])
                .mapToObj(i -> lifted.get(i).x).distinct().count();
    }

    /**
     * Builds the mount's menu on the client from what {@link Recipe#clientData} wrote, or null if
     * it can't be built.
     */
    @Nullable
    public static AbstractContainerMenu readShadow(int windowId, Inventory inventory,
            @Nullable Entity vehicle, RegistryFriendlyByteBuf buf) {
        // Read order: kind, then that kind's fields. It must match Recipe.clientData.
        int kind = buf.readVarInt();
        if (kind == KIND_HORSE) {
            int columns = buf.readVarInt();
            // The container is empty and sized from the column count. Null when the client's
            // vehicle isn't a horse.
            return vehicle instanceof AbstractHorse horse
                    ? new HorseInventoryMenu(windowId, inventory,
                            new SimpleContainer(AbstractHorse.getInventorySize(columns)), horse, columns)
                    : null;
        }
        ResourceLocation typeId = buf.readResourceLocation();
        byte[] data = buf.readByteArray();
        // An unknown menu id gives null instead of a failure.
        MenuType<?> type = BuiltInRegistries.MENU.get(typeId);
        if (type == null) return null;

        // The menu factory gets only the nested bytes, so it can't read past its own data into the
        // outer buffer.
        RegistryFriendlyByteBuf creation = new RegistryFriendlyByteBuf(
                Unpooled.wrappedBuffer(data), buf.registryAccess(), buf.getConnectionType());
        try {
            return type.create(windowId, inventory, creation);
        } catch (RuntimeException e) {
            IntegratedUI.LOGGER.warn("Couldn't build the menu of mount {} ({}) on the client", vehicle, typeId, e);
            return null;
        } finally {
            // Released on success and on failure alike.
            creation.release();
        }
    }

    /**
     * A cached answer of {@link #isShowable} for one vehicle, taken at the given server tick.
     */
    private record Probe(Entity vehicle, boolean showable, int tick) {}

    /**
     * How to build a mount's menu, on the server and on the client.
     */
    sealed interface Recipe {

        AbstractContainerMenu createShadow(int windowId, Inventory inventory, Player player);

        /** @return the data the client needs to build this same menu, as {@link #readShadow} reads it */
        Consumer<RegistryFriendlyByteBuf> clientData(AbstractContainerMenu shadow, RegistryAccess registryAccess);

        /**
         * A menu from a captured {@link MenuProvider} and the extra data it was opened with.
         */
        record Menu(MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraData) implements Recipe {

            @Override
            public AbstractContainerMenu createShadow(int windowId, Inventory inventory, Player player) {
                return provider.createMenu(windowId, inventory, player);
            }

            @Override
            public Consumer<RegistryFriendlyByteBuf> clientData(AbstractContainerMenu shadow, RegistryAccess registryAccess) {
                ResourceLocation typeId = BuiltInRegistries.MENU.getKey(shadow.getType());
                if (typeId == null) {
                    throw new IllegalStateException("Unregistered menu type " + shadow.getType());
                }
                // Written once, into a byte array. The provider's own client data comes first,
                // then the captured extra data, and readShadow hands both to the menu type's
                // factory as one buffer.
                byte[] data = FriendlyByteBufUtil.writeCustomData(buf -> {
                    provider.writeClientSideData(shadow, buf);
                    if (extraData != null) extraData.accept(buf);
                }, registryAccess);
                return buf -> {
                    buf.writeVarInt(KIND_MENU);
                    buf.writeResourceLocation(typeId);
                    buf.writeByteArray(data);
                };
            }
        }

        /**
         * A {@link HorseInventoryMenu} from the captured horse, its container and column count.
         */
        record Horse(AbstractHorse horse, Container container, int columns) implements Recipe {

            @Override
            public AbstractContainerMenu createShadow(int windowId, Inventory inventory, Player player) {
                return new HorseInventoryMenu(windowId, inventory, container, horse, columns);
            }

            @Override
            public Consumer<RegistryFriendlyByteBuf> clientData(AbstractContainerMenu shadow, RegistryAccess registryAccess) {
                return buf -> {
                    // Only the column count is sent. The client uses its own horse entity for the
                    // rest.
                    buf.writeVarInt(KIND_HORSE);
                    buf.writeVarInt(columns);
                };
            }
        }
    }

    /**
     * Forwards to the wrapped provider, but doesn't close the client's current screen on open.
     */
    private record SeamlessProvider(MenuProvider provider) implements MenuProvider {

        @Override
        public Component getDisplayName() {
            return provider.getDisplayName();
        }

        @Override
        public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
            return provider.createMenu(containerId, inventory, player);
        }

        @Override
        public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
            provider.writeClientSideData(menu, buffer);
        }

        @Override
        public boolean shouldTriggerClientSideContainerClosingOnOpen() {
            // The only way this differs from the wrapped provider.
            return false;
        }
    }
}
