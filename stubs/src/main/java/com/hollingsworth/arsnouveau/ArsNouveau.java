// Stand-in for Ars Nouveau's entry point: registers its spell book item (a launcher calls register when the mod is present).
package com.hollingsworth.arsnouveau;

import com.hollingsworth.arsnouveau.common.items.SpellBook;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArsNouveau {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "ars_nouveau");

    static {
        ITEMS.register("spell_book", () -> new SpellBook(new Item.Properties().stacksTo(1)));
    }

    private ArsNouveau() {}

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
