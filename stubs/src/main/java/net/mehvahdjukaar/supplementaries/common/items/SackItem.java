// Stand-in for Supplementaries' net.mehvahdjukaar.supplementaries.common.items.SackItem: only what the mod calls.
package net.mehvahdjukaar.supplementaries.common.items;

import net.minecraft.world.item.Item;

/** A sack: an item whose contents sit in its CONTAINER component. */
public class SackItem extends Item {
    public SackItem(Properties properties) {
        super(properties);
    }
}
