// Stand-in for Supplementaries' entry point: registers its items (a launcher calls register when the mod is present).
package net.mehvahdjukaar.supplementaries;

import net.mehvahdjukaar.supplementaries.common.items.SackItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Supplementaries {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "supplementaries");

    static {
        ITEMS.register("sack", () -> new SackItem(new Item.Properties()));
    }

    private Supplementaries() {}

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
