// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens: only what the mod calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ShulkerBoxMenu;

public class MenuScreens {
    /** The screen of each menu type: the host's own, then those of RegisterMenuScreensEvent at load. */
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>(Map.of(
            MenuType.GENERIC_9x3, (ScreenConstructor<ChestMenu, ContainerScreen>) ContainerScreen::new,
            MenuType.SHULKER_BOX, (ScreenConstructor<ShulkerBoxMenu, ShulkerBoxScreen>) ShulkerBoxScreen::new));

    /** Builds the screen of a menu the server opened. */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
