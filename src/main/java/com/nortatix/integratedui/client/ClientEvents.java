package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.aether.AetherClient;
import com.nortatix.integratedui.compat.backpacked.BackpackedClient;
import com.nortatix.integratedui.compat.mousetweaks.MouseTweaksScreens;
import com.nortatix.integratedui.compat.quark.QuarkCompat;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.ModMenus;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.menu.PortableChestMenu;
import com.nortatix.integratedui.menu.PortableShulkerBoxMenu;
import com.nortatix.integratedui.network.OpenInventoryPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/** Screen-replacement and view-layout listeners. The integrated inventory is
 *  requested from the server instead of opening the vanilla screen. */
@EventBusSubscriber(modid = IntegratedUI.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * The last screen instance the tick backstop sent a request for. It is compared by identity,
     * and the Opening handler never sets it.
     */
    @Nullable
    private static Screen handledScreen;

    private ClientEvents() {}

    // Intercept the vanilla inventory screen before it is shown and request
    // the integrated one instead.
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (shouldReplace(event.getNewScreen())) {
            // Cancelling keeps the vanilla screen from ever being shown; the server's reply opens
            // the integrated one.
            event.setCanceled(true);
            // Coming from Aether's accessories screen, the request is deferred
            // to the next client task.
            if (IntegratedUI.isAetherLoaded() && CompatGuard.test("aether",
                    () -> AetherClient.isAccessoriesScreen(event.getCurrentScreen()))) {
                // The Aether check runs through CompatGuard, so a failure inside the Aether compat
                // code does not escape this handler.
                Minecraft.getInstance().tell(ClientEvents::requestInventory);
            } else {
                requestInventory();
            }
        }
    }

    // Clear the last-handled screen on disconnect, otherwise a screen instance
    // that survives into the next session never triggers a new request.
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        handledScreen = null;
    }

    // Backstop for inventory screens set without the Opening event.
    // Deduped by instance so each screen is requested only once.
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;

        // In infinite-items mode, swap the integrated screen for the vanilla
        // creative inventory.
        if (screen instanceof IntegratedScreen && mc.player != null
                && mc.gameMode != null && mc.gameMode.hasInfiniteItems()) {
            // Returning here skips the replacement check on the same tick, after the screen was
            // just swapped.
            openCreativeInventory(mc, mc.player);
            return;
        }

        // An inventory screen that stays open over many ticks sends only one request, because the
        // same instance matches handledScreen.
        if (screen == null || screen == handledScreen || !shouldReplace(screen)) return;
        handledScreen = screen;
        requestInventory();
    }

    private static void openCreativeInventory(Minecraft mc, LocalPlayer player) {
        // The server is told to close whatever menu is open. The client then falls back to the
        // player's inventory menu, so both sides agree before the creative screen opens.
        player.connection.send(new ServerboundContainerClosePacket(player.containerMenu.containerId));
        player.containerMenu = player.inventoryMenu;
        mc.setScreen(new CreativeModeInventoryScreen(player, player.connection.enabledFeatures(),
                mc.options.operatorItemsTab().get()));
    }

    public static void requestInventory() {
        // Asks the server to open the integrated menu at the current navigation position. Nothing
        // opens client-side until the server answers.
        PacketDistributor.sendToServer(new OpenInventoryPayload(Navigation.CURRENT));
    }

    /** Only the exact vanilla InventoryScreen class is replaced; subclasses
     *  are left untouched. */
    private static boolean shouldReplace(@Nullable Screen screen) {
        // replacesInventory is evaluated last, so screens of any other class skip the config and
        // player lookups.
        return screen != null && screen.getClass() == InventoryScreen.class && replacesInventory();
    }

    /** Whether the integrated inventory replaces the vanilla one: config on,
     *  not spectator or instabuild, and no Quark backpack worn unless Quark
     *  compat is enabled. */
    public static boolean replacesInventory() {
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player (e.g. before joining a world) the answer is always false. The Quark
        // clause only consults the backpack when Quark is loaded but its compat is disabled.
        return ClientConfig.REPLACE_INVENTORY_SCREEN.get()
                && player != null
                && !player.isSpectator()
                && !player.getAbilities().instabuild
                && (!IntegratedUI.isQuarkLoaded() || IntegratedUI.isQuarkEnabled() ||
                !CompatGuard.test("quark", () -> QuarkCompat.isWearingQuarkBackpack(player)));
    }

    /** Shift the potion-effect area right by the screen's effects offset, and
     *  compact or hide the effects when too little space remains. */
    @SubscribeEvent
    public static void onRenderMobEffects(ScreenEvent.RenderInventoryMobEffects event) {
        if (!(event.getScreen() instanceof IntegratedScreen screen)) return;
        // A zero or negative offset leaves vanilla's effect layout untouched.
        int offset = screen.parts().getEffectsOffset();
        if (offset <= 0) return;
        event.addHorizontalOffset(offset);
        // Example: 150 px available with an offset of 40 leaves 110, so the effects are compacted.
        // An offset of 130 leaves 20, so they are hidden. An offset of 20 leaves 130, shown in
        // full.
        int space = event.getAvailableSpace() - offset;
        if (space < 32) {
            event.setCanceled(true);
        } else if (space < 120) {
            event.setCompact(true);
        }
    }

    /**
     * Registration-time listeners for key mappings, tooltip factories and menu screens.
     */
    @EventBusSubscriber(modid = IntegratedUI.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {
        private ModBus() {}

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            ModKeys.register(event);
        }

        /** Custom tooltip renderer that highlights the selected bundle stack
         *  within the grid. */
        @SubscribeEvent
        public static void onRegisterTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
            event.register(SelectedBundleTooltip.class, ClientSelectedBundleTooltip::new);
        }

        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            event.register(ModMenus.INTEGRATED_INVENTORY.get(),
                    (menu, inventory, title) -> createScreen(menu, inventory, title));
            // The casts rely on each menu type creating exactly that menu class.
            event.register(ModMenus.PORTABLE_SHULKER_BOX.get(),
                    (menu, inventory, title) -> new PortableShulkerBoxScreen((PortableShulkerBoxMenu) menu, inventory, title));
            event.register(ModMenus.PORTABLE_CHEST.get(),
                    (menu, inventory, title) -> new PortableChestScreen((PortableChestMenu) menu, inventory, title));
        }
    }

    // Backpacked's screen when the menu carries a backpack, else the Mouse
    // Tweaks variant if that mod is loaded, else the default screen.
    private static AbstractContainerScreen<IntegratedInventoryMenu> createScreen(
            IntegratedInventoryMenu menu, Inventory inventory, Component title) {
        // A null result from the Backpacked factory, or a CompatGuard failure, falls through to
        // the normal screen choice.
        if (menu.getData().hasBackpack()) {
            AbstractContainerScreen<IntegratedInventoryMenu> screen = CompatGuard.get("backpacked",
                    () -> BackpackedClient.createScreen(menu, inventory, title), null);
            if (screen != null) return screen;
        }
        return IntegratedUI.isMouseTweaksLoaded()
                ? MouseTweaksScreens.create(menu, inventory, title)
                : new IntegratedInventoryScreen(menu, inventory, title);
    }
}
