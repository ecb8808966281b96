// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (with NeoForge's create from bytes): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/** A kind of menu, with the factory the client builds it with from the opening bytes. */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = chest("generic_9x3", 3);
    public static final MenuType<ShulkerBoxMenu> SHULKER_BOX =
            register("shulker_box", (id, inventory, buf) -> new ShulkerBoxMenu(id, inventory, new SimpleContainer(27)));

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    /** Builds the client's menu from the extra data the server wrote. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return factory.create(containerId, inventory, extraData);
    }

    private static MenuType<ChestMenu> chest(String name, int rows) {
        MenuType<ChestMenu>[] self = new MenuType[1];
        self[0] = register(name, (id, inventory, buf) -> new ChestMenu(self[0], id, inventory, new SimpleContainer(rows * 9), rows));
        return self[0];
    }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String name, Factory<T> factory) {
        return Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace(name), new MenuType<>(factory));
    }

    @FunctionalInterface
    public interface Factory<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData);
    }
}
