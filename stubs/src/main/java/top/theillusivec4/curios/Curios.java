// Stand-in for Curios' mod class: registers its menu, screen and packet on the mod bus.
package top.theillusivec4.curios;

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

import top.theillusivec4.curios.client.gui.CuriosScreen;
import top.theillusivec4.curios.common.inventory.CuriosMenu;
import top.theillusivec4.curios.common.network.client.CPacketOpenCurios;

@Mod(Curios.MODID)
public class Curios {
    public static final String MODID = "curios";
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredHolder<MenuType<?>, MenuType<CuriosMenu>> MENU = MENUS.register("curios_container",
            () -> IMenuTypeExtension.create((id, inventory, buf) -> new CuriosMenu(id, inventory)));

    public Curios(IEventBus modBus) {
        MENUS.register(modBus);
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> event.registrar("1")
                .playToServer(CPacketOpenCurios.TYPE, CPacketOpenCurios.STREAM_CODEC, CPacketOpenCurios::handle));
        if (FMLEnvironment.dist.isClient()) {
            modBus.addListener(RegisterMenuScreensEvent.class, event -> event.register(MENU.get(), CuriosScreen::new));
        }
    }
}
