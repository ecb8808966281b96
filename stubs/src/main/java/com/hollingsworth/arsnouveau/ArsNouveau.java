// Stand-in for Ars Nouveau's entry point: registers its spell book item.
package com.hollingsworth.arsnouveau;

import com.hollingsworth.arsnouveau.common.items.SpellBook;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("ars_nouveau")
public final class ArsNouveau {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "ars_nouveau");

    static {
        // Registers only the spell book, unlike Ars Nouveau's many items.
        ITEMS.register("spell_book", () -> new SpellBook(new Item.Properties().stacksTo(1)));
    }

    public ArsNouveau(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
