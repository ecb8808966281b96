// Stand-in for Create's entry point: registers its filter item, menu and screen.
package com.simibubi.create;

import com.simibubi.create.content.logistics.filter.FilterItem;
import com.simibubi.create.content.logistics.filter.FilterMenu;
import com.simibubi.create.content.logistics.filter.FilterScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers only the filter item, its menu and its screen, unlike Create, whose mod class sets up
 * its many blocks, items, menus and more.
 */
@Mod("create")
public final class Create {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "create");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "create");

    static {
        ITEMS.register("filter", () -> new FilterItem(new Item.Properties()));
        MENUS.register("filter", () -> FilterMenu.TYPE);
    }

    public Create(IEventBus modBus) {
        ITEMS.register(modBus);
        MENUS.register(modBus);
        modBus.addListener((RegisterMenuScreensEvent event) -> event.register(FilterMenu.TYPE, FilterScreen::new));
    }
}
