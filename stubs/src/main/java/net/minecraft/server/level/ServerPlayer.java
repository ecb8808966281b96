// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (with NeoForge's openMenu with extra data): only what the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FriendlyByteBufUtil;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jetbrains.annotations.Nullable;

/** The server's player: opens and closes menus and sends them to its client. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Where menus go to the client; set by the connection. Null: nothing is sent. */
    @Nullable
    public ClientLink clientLink;
    private int containerCounter;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    /** What the connection does with this player's menus (the menu's own changes go through {@link ContainerSynchronizer}). */
    public interface ClientLink extends ContainerSynchronizer {
        /** The client builds the menu with the type's factory from {@code extraData}, and its screen. */
        void openScreen(int containerId, MenuType<?> type, Component title, byte[] extraData);

        /** The client builds a {@link HorseInventoryMenu} for its copy of the horse. */
        void openHorseScreen(int containerId, int columns, int horseId);

        void closeScreen(int containerId);
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    /** A tick: an open menu no longer valid closes, PlayerTickEvent.Post is posted, the open menu's changes are sent. */
    public void tick() {
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
        containerMenu.broadcastChanges();
    }

    /** Dies unless a LivingDeathEvent listener cancels: health 0, the open menu closed on both sides. */
    public void die() {
        if (!NeoForge.EVENT_BUS.post(new LivingDeathEvent(this)).isCanceled()) {
            setHealth(0F);
            closeContainer();
        }
    }

    public void initInventoryMenu() {
        initMenu(inventoryMenu);
    }

    private void initMenu(AbstractContainerMenu menu) {
        menu.setSynchronizer(clientLink);
    }

    private int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return openMenu(provider, null);
    }

    /**
     * Closes the open menu (the client's screen too, unless the provider says not to), creates the
     * provider's menu under a new container id and sends it to the client with the provider's client
     * data followed by {@code extraData}, then posts {@link PlayerContainerEvent.Open}.
     */
    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            if (provider.shouldTriggerClientSideContainerClosingOnOpen()) {
                closeContainer();
            } else {
                doCloseContainer();
            }
        }
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        byte[] data = FriendlyByteBufUtil.writeCustomData(buf -> {
            provider.writeClientSideData(menu, buf);
            if (extraData != null) {
                extraData.accept(buf);
            }
        }, registryAccess());
        if (clientLink != null) {
            clientLink.openScreen(id, menu.getType(), provider.getDisplayName(), data);
        }
        initMenu(menu);
        containerMenu = menu;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(id);
    }

    /** Opens the horse's menu over its inventory container. */
    public void openHorseInventory(AbstractHorse horse, Container container) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        int id = nextContainerCounter();
        int columns = horse.getInventoryColumns();
        if (clientLink != null) {
            clientLink.openHorseScreen(id, columns, horse.getId());
        }
        AbstractContainerMenu menu = new HorseInventoryMenu(id, getInventory(), container, horse, columns);
        initMenu(menu);
        containerMenu = menu;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }

    /** Closes the open menu on both sides. */
    @Override
    public void closeContainer() {
        if (clientLink != null) {
            clientLink.closeScreen(containerMenu.containerId);
        }
        doCloseContainer();
    }

    /**
     * Closes the open menu on the server: removed(), back to the inventory menu (which takes over
     * the closed menu's last-sent slot state), {@link PlayerContainerEvent.Close}.
     */
    public void doCloseContainer() {
        AbstractContainerMenu menu = containerMenu;
        menu.removed(this);
        inventoryMenu.transferState(menu);
        containerMenu = inventoryMenu;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, menu));
    }
}
