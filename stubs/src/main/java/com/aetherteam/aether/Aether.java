// Stand-in for Aether's mod class: registers its configs, accessories menu, screen and packet.
package com.aetherteam.aether;

import com.aetherteam.aether.client.gui.screen.inventory.AetherAccessoriesScreen;
import com.aetherteam.aether.network.packet.serverbound.OpenAccessoriesPacket;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import io.wispforest.accessories.menu.AccessoriesMenu;

@Mod(Aether.MODID)
public class Aether {
    public static final String MODID = "aether";
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredHolder<MenuType<?>, MenuType<AccessoriesMenu>> ACCESSORIES_MENU = MENUS.register("accessories",
            () -> IMenuTypeExtension.create((id, inventory, buf) -> new AccessoriesMenu(Aether.ACCESSORIES_MENU.get(), id, inventory)));

    /**
     * Registers only the accessories menu, two configs, one packet and one screen, unlike the
     * Aether mod, which also registers its blocks, items, entities and much else.
     */
    public Aether(IEventBus modBus, ModContainer container) {
        MENUS.register(modBus);
        container.registerConfig(ModConfig.Type.CLIENT, AetherConfig.CLIENT_SPEC);
        container.registerConfig(ModConfig.Type.COMMON, AetherConfig.COMMON_SPEC);
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToServer(OpenAccessoriesPacket.TYPE, OpenAccessoriesPacket.STREAM_CODEC, OpenAccessoriesPacket::handle));
        if (FMLEnvironment.dist.isClient()) {
            modBus.addListener(RegisterMenuScreensEvent.class,
                    event -> event.register(ACCESSORIES_MENU.get(), AetherAccessoriesScreen::new));
        }
    }
}
