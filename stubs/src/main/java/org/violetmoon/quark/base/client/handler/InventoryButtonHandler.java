// Stand-in for Quark's org.violetmoon.quark.base.client.handler.InventoryButtonHandler: only what the mod calls.
package org.violetmoon.quark.base.client.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.violetmoon.quark.base.config.QuarkGeneralConfig;

/** Quark's buttons beside the player's inventory and allowed container screens. */
public final class InventoryButtonHandler {
    private static final List<Provider> PROVIDERS = new ArrayList<>();

    private InventoryButtonHandler() {}

    public enum ButtonTargetType {
        PLAYER_INVENTORY, CONTAINER_INVENTORY
    }

    /** A button a module adds to the screens of its type. */
    public record Provider(String id, ButtonTargetType type, Consumer<Screen> action) {}

    public static void addButtonProvider(String id, ButtonTargetType type, Consumer<Screen> action) {
        PROVIDERS.add(new Provider(id, type, action));
    }

    /** Adds the buttons for the screen being set up, in a column right of its panel. */
    @SubscribeEvent
    public static void initGui(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof InventoryScreen) && !QuarkGeneralConfig.isScreenAllowed(screen)
                || !(screen instanceof AbstractContainerScreen<?> containerScreen))
            return;
        int y = containerScreen.getGuiTop();
        for (Provider provider : forGui(screen)) {
            event.addListener(new QuarkButton(containerScreen.getGuiLeft() + containerScreen.getXSize() + 2, y, provider, screen));
            y += 12;
        }
    }

    /** The buttons that apply to this screen: the player ones on the inventory, the container ones on allowed screens. */
    public static List<Provider> forGui(Screen screen) {
        ButtonTargetType type;
        if (screen instanceof InventoryScreen)
            type = ButtonTargetType.PLAYER_INVENTORY;
        else if (QuarkGeneralConfig.isScreenAllowed(screen))
            type = ButtonTargetType.CONTAINER_INVENTORY;
        else
            return List.of();
        return PROVIDERS.stream().filter(provider -> provider.type() == type).toList();
    }

    public static class QuarkButton extends Button {
        public final Provider provider;

        QuarkButton(int x, int y, Provider provider, Screen screen) {
            super(x, y, 10, 10, Component.translatable("quark.gui.button." + provider.id()), button -> provider.action().accept(screen), DEFAULT_NARRATION);
            this.provider = provider;
        }
    }
}
