// Stand-in for Create Diesel Generators' com.jesz.createdieselgenerators.CDGDataComponents: only what the mod calls.
package com.jesz.createdieselgenerators;

import com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItemDataComponent;
import net.minecraft.core.component.DataComponentType;

public final class CDGDataComponents {
    /** The tracks inside a track layers bag. */
    public static final DataComponentType<TrackLayersBagItemDataComponent> TRACKS =
            DataComponentType.<TrackLayersBagItemDataComponent>builder()
                    .networkSynchronized(TrackLayersBagItemDataComponent.STREAM_CODEC).build();

    private CDGDataComponents() {}
}
