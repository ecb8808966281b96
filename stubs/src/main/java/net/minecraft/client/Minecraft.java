// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client's player, level, screen, input and task queue.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.MobEffectTextureManager;

import org.jetbrains.annotations.Nullable;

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

    /** Closes the shown screen and shows the next one, sized to the window (null shows none). */
    public void setScreen(@Nullable Screen next) {
        // The NeoForge ScreenEvent.Opening (cancellable) and Closing postings belong here (wired with the events).
        Screen old = screen;
        if (old != null && old != next) {
            old.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** Runs the task on the client thread at the start of the next tick. */
    public void tell(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: the queued tasks (those queued before it started), then the screen. */
    public void tick() {
        for (int i = tasks.size(); i > 0; i--) {
            tasks.poll().run();
        }
        if (screen != null) {
            screen.tick();
        }
        // The NeoForge ClientTickEvent.Post posting belongs here (wired with the events).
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
