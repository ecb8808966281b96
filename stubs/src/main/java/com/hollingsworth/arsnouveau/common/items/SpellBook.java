// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.common.items.SpellBook: only what the mod calls.
package com.hollingsworth.arsnouveau.common.items;

import net.minecraft.world.item.Item;

public class SpellBook extends Item {
    public SpellBook(Properties properties) {
        super(properties);
    }
}
