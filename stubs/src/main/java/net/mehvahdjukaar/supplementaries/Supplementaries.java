// Stand-in for Supplementaries' entry point: registers its items.
package net.mehvahdjukaar.supplementaries;

import net.mehvahdjukaar.supplementaries.common.items.SackItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("supplementaries")
public final class Supplementaries {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "supplementaries");

    static {
        // Only the sack here; Supplementaries itself registers many more items.
        ITEMS.register("sack", () -> new SackItem(new Item.Properties()));
    }

    public Supplementaries(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
