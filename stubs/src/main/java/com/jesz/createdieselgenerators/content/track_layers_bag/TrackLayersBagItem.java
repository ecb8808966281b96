// Stand-in for Create Diesel Generators' com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItem: only what the mod calls.
package com.jesz.createdieselgenerators.content.track_layers_bag;

import com.jesz.createdieselgenerators.CDGDataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A bag holding one stack of track blocks in its TRACKS component. */
public class TrackLayersBagItem extends Item {
    public TrackLayersBagItem(Properties properties) {
        super(properties);
    }

    /** A copy of the tracks in the bag, or an empty stack. */
    public static ItemStack getTracks(ItemStack bag) {
        TrackLayersBagItemDataComponent data = bag.get(CDGDataComponents.TRACKS);
        return data == null ? ItemStack.EMPTY : data.tracks().copy();
    }
}
