// Stand-in for Minecraft's net.minecraft.network.Connection: one player's link between the two sides of one process.
package net.minecraft.network;

import com.mrcrayfish.backpacked.network.Network;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FriendlyByteBufUtil;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Joins a ServerPlayer to its LocalPlayer. What the client sends waits in its
 * ClientPacketListener's queue until the server's next tick ({@link #handleServerbound}); what the
 * server sends waits here until the client's next tick ({@link #handleClientbound}). Payloads cross as
 * bytes, host packets as objects holding copied stacks.
 */
public class Connection implements ServerPlayer.ClientLink {
    private static final Logger LOGGER = LoggerFactory.getLogger(Connection.class);

    /** Sends the mod's payloads through the joined players' connections. */
    public static final PacketDistributor.Sender SENDER = new PacketDistributor.Sender() {
        @Override
        public void toServer(CustomPacketPayload payload) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) {
                throw new IllegalStateException("Not connected; can't send " + payload);
            }
            player.connection.send(encode(payload, PayloadRegistrar.Direction.TO_SERVER));
        }

        @Override
        public void toPlayer(ServerPlayer player, CustomPacketPayload payload) {
            Payload encoded = encode(payload, PayloadRegistrar.Direction.TO_CLIENT);
            if (player.clientLink instanceof Connection connection) {
                connection.toClient.add(() -> receive(encoded, connection.clientPlayer, connection.minecraft::tell));
            }
        }
    };

    /** A payload's id and bytes. */
    public record Payload(ResourceLocation id, byte[] bytes) implements Packet {
    }

    /** A click on a slot of the open menu. */
    public record Click(int containerId, int slotId, int button, ClickType type) implements Packet {
    }

    /** A button of the open menu. */
    public record MenuButton(int containerId, int buttonId) implements Packet {
    }

    public final Minecraft minecraft;
    public final ServerPlayer serverPlayer;
    public final LocalPlayer clientPlayer;
    /**
     * Server-to-client work waits in this queue until the client's tick runs handleClientbound.
     * Minecraft's Connection instead encodes each packet to bytes, writes it to a Netty channel
     * and decodes it on arrival.
     */
    private final Queue<Runnable> toClient = new ConcurrentLinkedQueue<>();

    public Connection(Minecraft minecraft, ServerPlayer serverPlayer, LocalPlayer clientPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        this.clientPlayer = clientPlayer;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> Payload encode(T payload, PayloadRegistrar.Direction direction) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Payload<?> registered = NetworkRegistry.PAYLOADS.get(id);
        if (registered == null || registered.direction() != direction) {
            throw new IllegalStateException("Payload " + id + " is not registered " + direction);
        }
        var codec = (StreamCodec<RegistryFriendlyByteBuf, T>) registered.codec();
        return new Payload(id, FriendlyByteBufUtil.writeCustomData(buf -> codec.encode(buf, payload), RegistryAccess.BUILT_IN));
    }

    /** Decodes the payload with its registered codec and runs its handler with this side's player. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(Payload payload, Player player, Executor work) {
        var registered = (PayloadRegistrar.Payload<T>) NetworkRegistry.PAYLOADS.get(payload.id());
        T value = registered.codec().decode(buffer(payload.bytes()));
        registered.handler().handle(value, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // A failing task fails the tick that runs it, so it is seen.
                CompletableFuture<Void> done = new CompletableFuture<>();
                work.execute(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }
        });
    }

    private static RegistryFriendlyByteBuf buffer(byte[] bytes) {
        return new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes), RegistryAccess.BUILT_IN);
    }

    // Server side

    /** On the server's tick: handles what the client sent before it. */
    public void handleServerbound() {
        carryBackpacked();
        Queue<Object> queue = clientPlayer.connection.outgoing();
        for (int i = queue.size(); i > 0; i--) {
            handle(queue.poll());
        }
    }

    private void handle(Object packet) {
        ServerPlayer player = serverPlayer;
        AbstractContainerMenu menu = player.containerMenu;
        // Host packets arrive here as Java objects and are matched by type. Minecraft's server
        // decodes each packet from bytes and passes it to its own handler method on the game
        // packet listener.
        switch (packet) {
            case Payload payload -> receive(payload, player, player.server::execute);
            // Only the container id is compared before the click is applied. Minecraft's server
            // also ignores clicks from spectators, clicks on a menu that is no longer valid and
            // clicks on an out-of-range slot. It also compares the menu's state id to decide
            // whether to resend the whole menu.
            case Click click when click.containerId() == menu.containerId -> {
                menu.clicked(click.slotId(), click.button(), click.type(), player);
                menu.broadcastChanges();
            }
            // Minecraft also requires a player who is not a spectator and a menu that is still
            // valid before it calls clickMenuButton.
            case MenuButton button when button.containerId() == menu.containerId -> {
                if (menu.clickMenuButton(player, button.buttonId())) {
                    menu.broadcastChanges();
                }
            }
            case ServerboundContainerClosePacket close when close.containerId() == menu.containerId ->
                    player.doCloseContainer();
            case Network.Message message -> message.handle(player);
            case LocalPlayer.OpenInventoryRequest request -> {
                if (player.getVehicle() instanceof HasCustomInventoryScreen vehicle) {
                    vehicle.openCustomInventoryScreen(player);
                }
            }
            default -> LOGGER.debug("Ignored {} (open menu {})", packet, menu.containerId);
        }
    }

    /** Moves Backpacked's sent messages onto the links: to the server after the client's packets, to a client after the server's. */
    private void carryBackpacked() {
        for (Network.Sent sent : Network.PLAY.poll()) {
            if (sent.target() == null) {
                clientPlayer.connection.outgoing().add(sent.message());
            } else if (sent.target().clientLink instanceof Connection link) {
                link.toClient.add(() -> sent.message().handle(link.clientPlayer));
            }
        }
    }

    // Client side

    /** On the client's tick: handles what the server sent before it. */
    public void handleClientbound() {
        carryBackpacked();
        for (int i = toClient.size(); i > 0; i--) {
            toClient.poll().run();
        }
    }

    @Override
    public void openScreen(int containerId, MenuType<?> type, Component title, byte[] extraData) {
        toClient.add(() -> {
            @SuppressWarnings("unchecked")
            var screen = (MenuScreens.ScreenConstructor<AbstractContainerMenu, ?>) MenuScreens.SCREENS.get(type);
            if (screen == null) {
                LOGGER.warn("No screen for menu type {}", type);
                return;
            }
            RegistryFriendlyByteBuf buf = buffer(extraData);
            AbstractContainerMenu menu = type.create(containerId, clientPlayer.getInventory(), buf);
            show(menu, screen.create(menu, clientPlayer.getInventory(), title));
        });
    }

    @Override
    public void openHorseScreen(int containerId, int columns, int horseId) {
        toClient.add(() -> {
            if (clientPlayer.level().getEntity(horseId) instanceof AbstractHorse horse) {
                Inventory inventory = clientPlayer.getInventory();
                var menu = new HorseInventoryMenu(containerId, inventory,
                        new SimpleContainer(AbstractHorse.getInventorySize(columns)), horse, columns);
                show(menu, new HorseInventoryScreen(menu, inventory, horse, columns));
            }
        });
    }

    private void show(AbstractContainerMenu menu, Screen screen) {
        clientPlayer.containerMenu = menu;
        minecraft.setScreen(screen);
    }

    @Override
    public void closeScreen(int containerId) {
        toClient.add(clientPlayer::clientSideCloseContainer);
    }

    @Nullable
    private AbstractContainerMenu clientMenu(int containerId) {
        AbstractContainerMenu menu = clientPlayer.containerMenu;
        return containerId == 0 ? clientPlayer.inventoryMenu : menu.containerId == containerId ? menu : null;
    }

    private void toMenu(AbstractContainerMenu serverMenu, Consumer<AbstractContainerMenu> change) {
        int id = serverMenu.containerId;
        toClient.add(() -> {
            AbstractContainerMenu menu = clientMenu(id);
            if (menu != null) {
                change.accept(menu);
            }
        });
    }

    @Override
    public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data) {
        toMenu(menu, m -> {
            for (int i = 0; i < Math.min(items.size(), m.slots.size()); i++) {
                m.setItem(i, items.get(i));
            }
            m.setCarried(carried);
            for (int i = 0; i < data.length; i++) {
                m.setData(i, data[i]);
            }
        });
    }

    @Override
    public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
        toMenu(menu, m -> m.setItem(slot, stack));
    }

    @Override
    public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
        toMenu(menu, m -> m.setCarried(stack));
    }

    @Override
    public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
        toMenu(menu, m -> m.setData(id, value));
    }
}
