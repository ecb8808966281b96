// Stand-in for Accessories' mod class: registers its menu, screen and packets on the mod bus.
package io.wispforest.accessories;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import io.wispforest.accessories.client.gui.AccessoriesScreen;
import io.wispforest.accessories.menu.AccessoriesMenu;
import io.wispforest.accessories.networking.AccessoriesNetworking;

/**
 * Registers only a menu, its screen and the packet handlers, unlike Accessories, which also sets
 * up its slot data loading and the rest of its content.
 */
@Mod(Accessories.MODID)
public class Accessories {
    public static final String MODID = "accessories";
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredHolder<MenuType<?>, MenuType<AccessoriesMenu>> MENU = MENUS.register("accessories",
            () -> IMenuTypeExtension.create((id, inventory, buf) -> new AccessoriesMenu(Accessories.MENU.get(), id, inventory)));

    public Accessories(IEventBus modBus) {
        MENUS.register(modBus);
        modBus.addListener(RegisterPayloadHandlersEvent.class, AccessoriesNetworking::register);
        if (FMLEnvironment.dist.isClient()) {
            modBus.addListener(RegisterMenuScreensEvent.class, event -> event.register(MENU.get(), AccessoriesScreen::new));
        }
    }
}
