// Stand-in for Create Diesel Generators' entry point: registers its bag item and data component.
package com.jesz.createdieselgenerators;

import com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItem;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("createdieselgenerators")
public final class CreateDieselGenerators {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "createdieselgenerators");
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "createdieselgenerators");

    static {
        // Registers only the bag and its component, unlike the real mod, which also registers
        // engines and fuels.
        ITEMS.register("track_layers_bag", () -> new TrackLayersBagItem(new Item.Properties().stacksTo(1)));
        COMPONENTS.register("tracks", () -> CDGDataComponents.TRACKS);
    }

    public CreateDieselGenerators(IEventBus modBus) {
        ITEMS.register(modBus);
        COMPONENTS.register(modBus);
    }
}
