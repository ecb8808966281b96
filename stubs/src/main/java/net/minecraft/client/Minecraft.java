// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client's player, level, screen, input and task queue.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    @Nullable
    public MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    /** A 1280x720 window at GUI scale 2: screens are 640x360. */
    private final Window window = new Window(1280, 720, 2);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    @Nullable
    private MinecraftServer server;
    @Nullable
    private Connection connection;
    /** Set when a screen closes to none (the game takes the mouse); the next screen gets it back at the centre. */
    private boolean mouseGrabbed;

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public MobEffectTextureManager getMobEffectTextures() {
        return mobEffectTextures;
    }

    /**
     * Joins the server as the named player: a ServerPlayer and a LocalPlayer (same UUID and id, each
     * with its own inventory) linked by a {@link Connection}; the server places its player, then posts
     * OnDatapackSyncEvent and TagsUpdatedEvent. Returns the server's player.
     */
    public ServerPlayer join(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer serverPlayer = new ServerPlayer(server, server.overworld(), profile);
        ClientPacketListener listener = new ClientPacketListener(FeatureFlagSet.of());
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer localPlayer = new LocalPlayer(this, clientLevel, listener, profile);
        localPlayer.setId(serverPlayer.getId());
        clientLevel.addFreshEntity(localPlayer);
        this.server = server;
        connection = new Connection(this, serverPlayer, localPlayer);
        PacketDistributor.sender = Connection.SENDER;
        level = clientLevel;
        player = localPlayer;
        gameMode = new MultiPlayerGameMode(this, listener);
        serverPlayer.clientLink = connection;
        server.getPlayerList().placeNewPlayer(serverPlayer);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), serverPlayer));
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
        return serverPlayer;
    }

    /** Leaves the server: ClientPlayerNetworkEvent.LoggingOut, the screen closed, then the server logs the player out. */
    public void leave() {
        if (connection == null) {
            return;
        }
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        setScreen(null);
        ServerPlayer serverPlayer = connection.serverPlayer;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        server.getPlayerList().remove(serverPlayer);
        serverPlayer.clientLink = null;
        tasks.clear();
        mouseGrabbed = false;
        connection = null;
        player = null;
        level = null;
        gameMode = null;
    }

    /**
     * The client's copy of a server entity (same type and id) in the client level, made on the first
     * call, as the server's spawn packet would; e.g. a mount to ride on both sides.
     */
    public Entity trackEntity(Entity entity) {
        Entity copy = level.getEntity(entity.getId());
        if (copy == null) {
            copy = entity.getType().create(level);
            copy.setId(entity.getId());
            copy.setPos(entity.getX(), entity.getY(), entity.getZ());
            level.addFreshEntity(copy);
        }
        return copy;
    }

    /** Advances both sides one tick: the server's, then the client's. */
    public void runTick() {
        if (server != null) {
            server.tickServer();
        }
        tick();
    }

    /**
     * Shows the next screen (null: none) after ScreenEvent.Opening, which may cancel it; the old one
     * gets ScreenEvent.Closing and removed(), the new one init at the window's size.
     */
    public void setScreen(@Nullable Screen next) {
        Screen old = screen;
        if (next != null && next != old && NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, next)).isCanceled()) {
            return;
        }
        if (old != null && old != next) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        screen = next;
        if (next == null && old != null) {
            mouseGrabbed = true;
        } else if (next != null && mouseGrabbed) {
            mouseGrabbed = false;
            mouseHandler.onMove(0, window.getScreenWidth() / 2.0, window.getScreenHeight() / 2.0);
        }
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Runs the task on the client thread at the start of the next tick. */
    public void tell(Runnable task) {
        tasks.add(task);
    }

    /**
     * One client tick: what the server sent, the queued tasks (those queued before then), the screen,
     * PlayerTickEvent.Post for the player, ClientTickEvent.Post.
     */
    public void tick() {
        if (connection != null) {
            connection.handleClientbound();
        }
        for (int i = tasks.size(); i > 0; i--) {
            tasks.poll().run();
        }
        if (screen != null) {
            screen.tick();
        }
        if (player != null) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // Input as a player gives it: keys by GLFW key code, the mouse in GUI units.

    /** Presses and releases a key. */
    public void pressKey(int keyCode) {
        keyboardHandler.keyPress(0, keyCode, 0, GLFW.GLFW_PRESS, 0);
        keyboardHandler.keyPress(0, keyCode, 0, GLFW.GLFW_RELEASE, 0);
    }

    /** Types the text into the screen. */
    public void type(String text) {
        text.codePoints().forEach(c -> keyboardHandler.charTyped(0, c, 0));
    }

    public void moveMouse(double x, double y) {
        double scale = window.getGuiScale();
        mouseHandler.onMove(0, x * scale, y * scale);
    }

    /** Moves the mouse to (x, y), presses and releases the button there. */
    public void click(double x, double y, int button) {
        moveMouse(x, y);
        mouseHandler.onPress(0, button, GLFW.GLFW_PRESS, 0);
        mouseHandler.onPress(0, button, GLFW.GLFW_RELEASE, 0);
    }

    /** Moves the mouse to (x, y) and turns the wheel (positive: away from the user). */
    public void scroll(double x, double y, double amount) {
        moveMouse(x, y);
        mouseHandler.onScroll(0, 0, amount);
    }

    /** The inventory key without a screen: the vehicle's inventory from the server, or the player's own. */
    void openInventory() {
        if (player == null || gameMode == null) {
            return;
        }
        if (gameMode.isServerControlledInventory()) {
            player.sendOpenInventory();
        } else {
            setScreen(new InventoryScreen(player));
        }
    }

    /** Draws one frame of the shown screen at the mouse and returns what was drawn. */
    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.render(graphics, (int) mouseHandler.guiX(), (int) mouseHandler.guiY(), 0F);
        }
        return graphics;
    }
}
