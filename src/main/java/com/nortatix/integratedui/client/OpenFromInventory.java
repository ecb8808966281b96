package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.quark.QuarkClientCompat;
import com.nortatix.integratedui.network.ReturnToMenuPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Lets an inventory item be opened with a right click on its slot, through the
 * {@link Opener}s registered via {@link #addOpener}.
 * <p>
 * The screen the item was opened from is remembered, and closing the opened
 * screen returns to it: the player inventory, or the container screen the
 * click came from.
 */
public final class OpenFromInventory {

    /**
     * One way an inventory item can be opened.
     */
    public interface Opener {
        /**
         * @param stack  the item under the cursor
         * @param screen the container screen the user is right-clicking
         */
        boolean canOpen(ItemStack stack, AbstractContainerScreen<?> screen);

        /**
         * @param slot inventory slot of the item to open
         */
        void open(int slot);

        /**
         * Whether {@code next}, opened over a screen this opener produced, still
         * belongs to the same interaction, so the return is carried over to it.
         */
        default boolean continuesInto(Screen next) {
            return false;
        }
    }

    /**
     * Openers are checked in registration order, and the first one whose canOpen accepts the stack
     * wins.
     */
    private static final List<Opener> OPENERS = new ArrayList<>();

    /**
     * Set by expectScreen and used up when the screen it names is replaced. It is also cleared by
     * returnFromScreen and on logout.
     */
    @Nullable
    private static Request pending;
    /**
     * The screen opened from the inventory, and the request that opened it.
     */
    @Nullable
    private static Screen tracked;
    @Nullable
    private static Request trackedRequest;

    // The screen a return is currently leaving; further returns from it are
    // swallowed until it is replaced or the timeout lapses.
    @Nullable
    private static Screen returningFrom;
    /**
     * Wall-clock deadline in milliseconds. With the 2000 ms timeout, a return that has not changed
     * the screen after two seconds lets the next close through.
     */
    private static long returningUntil;
    private static final long RETURN_TIMEOUT_MILLIS = 2000;

    private OpenFromInventory() {}

    public static void register() {
        // High priority runs this ahead of normal listeners. Cancelling the Pre event keeps the
        // screen from also handling the right click as a slot click.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, OpenFromInventory::onMouseClicked);
        NeoForge.EVENT_BUS.addListener(OpenFromInventory::onTooltip);
        NeoForge.EVENT_BUS.addListener(OpenFromInventory::onScreenOpening);
        NeoForge.EVENT_BUS.addListener(OpenFromInventory::onLoggingOut);
        NeoForge.EVENT_BUS.addListener(OpenFromInventory::onKeyPressed);
    }

    /**
     * Registers a way to open some inventory item.
     */
    public static void addOpener(Opener opener) {
        OPENERS.add(opener);
    }

    /**
     * Marks {@code from} as the screen the next opened screen should return to.
     * <p>
     * A screen that was itself opened from the inventory passes on where it
     * returns to. An inventory-only menu returns to the player inventory; any
     * other container screen is returned to as it is.
     */
    public static void expectScreen(@Nullable Screen from) {
        // A screen that was itself opened from the inventory keeps its original destination, so
        // opening again from it still returns to where the chain began.
        if (from != null && from == tracked && trackedRequest != null) {
            pending = new Request(from, trackedRequest.toInventory, trackedRequest.toScreen, null);
        } else if (from instanceof AbstractContainerScreen<?> containerScreen) {
            // The inventory menu sets no screen to reopen, so the return builds a fresh inventory
            // screen instead.
            boolean inventory = containerScreen.getMenu() instanceof InventoryMenu;
            pending = new Request(from, inventory, inventory ? null : containerScreen, null);
        } else {
            // Neither destination is set, so returnFromScreen lets the close go through normally.
            pending = new Request(from, false, null, null);
        }
    }

    private static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT) return;

        Target target = getTarget(event.getScreen());
        if (target == null) return;
        // The click is claimed before the opener runs. expectScreen always assigns pending, so
        // pending is never null when it is rebuilt just below.
        event.setCanceled(true);
        // Return to whatever screen this starts from.
        expectScreen(event.getScreen());
        // Remember the opener so the screens it leads into can be recognised.
        pending = new Request(pending.from, pending.toInventory, pending.toScreen, target.opener);

        // The container slot is the index within the player inventory, not within the menu.
        // getTarget only accepts slots whose container is the player inventory.
        target.opener.open(target.slot.getContainerSlot());
    }

    private static void onTooltip(ItemTooltipEvent event) {
        // The same checks as a click apply, so the hint shows only when a right click would open
        // the item, and never while shift is held.
        Target target = getTarget(Minecraft.getInstance().screen);
        if (target == null) return;
        // This compares identity, not equality, so an equal stack in another slot gets no hint.
        if (target.slot.getItem() == event.getItemStack()) {
            event.getToolTip().add(Component
                    .translatable("integrated_ui.misc.right_click_to_open")
                    .withStyle(ChatFormatting.YELLOW));
        }
    }

    /**
     * The screen that replaces the pending request's screen becomes tracked.
     * When the tracked screen is replaced, tracking follows only if the opener
     * says the new screen continues the interaction; otherwise it stops.
     */
    private static void onScreenOpening(ScreenEvent.Opening event) {
        Screen current = event.getCurrentScreen();
        Screen next = event.getNewScreen();

        // The screen a return was leaving is gone now.
        if (current == returningFrom) returningFrom = null;

        // Only the screen that directly replaces the request's screen becomes tracked. Until that
        // happens, pending stays waiting.
        if (pending != null && current == pending.from) {
            tracked = next;
            trackedRequest = pending;
            pending = null;
        } else if (tracked != null && current == tracked) {
            // A request with no opener, such as one passed on by expectScreen, ends tracking on
            // any replacement.
            if (trackedRequest != null && trackedRequest.opener != null && trackedRequest.opener.continuesInto(next)) {
                // Still the same interaction: carry the tracking over.
                tracked = next;
            } else {
                stopTracking();
            }
        }
    }

    /** Esc or the inventory key on a screen opened from another returns to it instead of closing. */
    private static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        boolean closes = event.getKeyCode() == GLFW.GLFW_KEY_ESCAPE
                || Minecraft.getInstance().options.keyInventory.matches(event.getKeyCode(), event.getScanCode());
        if (closes && returnFromScreen()) event.setCanceled(true);
    }

    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        pending = null;
        returningFrom = null;
        stopTracking();
    }

    private static void stopTracking() {
        tracked = null;
        trackedRequest = null;
    }

    /**
     * If the current screen was opened from the inventory, returns to the screen
     * it was opened from. Returns whether the close is handled here, which also
     * holds while a return from this screen is still in flight.
     */
    public static boolean returnFromScreen() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        Screen screen = mc.screen;
        // Any open still waiting for its screen is abandoned.
        pending = null;
        // While a return is in flight, repeated closes of the same screen are swallowed so it is
        // not returned from twice.
        if (screen != null && screen == returningFrom) {
            if (System.currentTimeMillis() < returningUntil) return true;
            // Timed out without the screen changing; let the close go through.
            returningFrom = null;
            return false;
        }
        // Only the tracked screen returns; any other screen closes normally.
        if (screen == null || screen != tracked) return false;
        // Past this point the tracking is spent either way.
        Request request = trackedRequest;
        // Tracking is cleared before the checks below, so a return that does not happen leaves
        // nothing tracked.
        stopTracking();
        // Nothing to return to, or no live player to return with.
        if (request == null
                || !(request.toInventory || request.toScreen != null)
                || player == null || !player.isAlive()) return false;
        returningFrom = screen;
        returningUntil = System.currentTimeMillis() + RETURN_TIMEOUT_MILLIS;
        AbstractContainerScreen<?> toScreen = request.toScreen;
        if (toScreen != null) {
            // Ask the server to restore the previous menu and reopen its screen.
            PacketDistributor.sendToServer(ReturnToMenuPayload.INSTANCE);
            // The remembered menu becomes the active menu again, so player.containerMenu matches
            // the screen being reopened.
            AbstractContainerMenu menu = toScreen.getMenu();
            // This runs later on the client's task queue. It acts only if the closed screen is
            // still showing and the player object has not been replaced.
            mc.tell(() -> {
                if (mc.screen == screen && mc.player == player) {
                    player.containerMenu = menu;
                    mc.setScreen(toScreen);
                }
            });
            return true;
        }
        // A replacement inventory is requested through its own handler.
        if (ClientEvents.replacesInventory()) {
            ClientEvents.requestInventory();
            return true;
        }
        if (player.containerMenu != player.inventoryMenu) {
            // Close the open menu on the server and fall back to the inventory menu.
            player.connection.send(new ServerboundContainerClosePacket(player.containerMenu.containerId));
            // The server is told to close the container first, so both sides drop it before the
            // client falls back to the inventory menu.
            player.containerMenu = player.inventoryMenu;
        }
        // A worn Quark backpack opens in place of the vanilla inventory.
        if (IntegratedUI.isQuarkEnabled() && CompatGuard.test("quark", () -> QuarkClientCompat.requestBackpackIfWorn(player))) return true;
        // Deferred and re-checked in the same way as the container-screen return.
        mc.tell(() -> {
            // Re-checked, since another screen may have opened in between.
            if (mc.screen == screen && mc.player == player) {
                mc.setScreen(new InventoryScreen(player));
            }
        });
        return true;
    }

    @Nullable
    private static Target getTarget(@Nullable Screen screen) {
        if (!(screen instanceof AbstractContainerScreen<?> menuScreen) || screen instanceof CreativeModeInventoryScreen || Screen.hasShiftDown()) {
            return null;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || player.isSpectator()) return null;

        // Not while a stack is carried on the cursor.
        if (!menuScreen.getMenu().getCarried().isEmpty()) return null;

        Slot slot = menuScreen.getSlotUnderMouse();
        if (slot == null || slot.container != player.getInventory() || !slot.mayPickup(player) || slot.getItem().isEmpty()) {
            return null;
        }

        for (Opener opener : OPENERS) {
            if (opener.canOpen(slot.getItem(), menuScreen)) {
                return new Target(slot, opener);
            }
        }

        return null;
    }

    /**
     * Where a screen opened from the inventory returns to.
     *
     * @param from        the screen the open started from
     * @param toInventory whether the return goes to the player inventory
     * @param toScreen    the container screen to reopen on return, or
     *                    {@code null} when there is none
     * @param opener      the opener that started this, or {@code null} when the
     *                    request was passed on from an earlier one
     */
    private record Request(@Nullable Screen from, boolean toInventory,
                           @Nullable AbstractContainerScreen<?> toScreen,
                           @Nullable Opener opener) {}

    private record Target(Slot slot, Opener opener) {}
}
