// Stand-in for Create Diesel Generators' com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItemDataComponent: only what the mod calls.
package com.jesz.createdieselgenerators.content.track_layers_bag;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** The one stack of tracks a track layers bag holds. */
public record TrackLayersBagItemDataComponent(ItemStack tracks) {
    public static final StreamCodec<RegistryFriendlyByteBuf, TrackLayersBagItemDataComponent> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.map(TrackLayersBagItemDataComponent::new, TrackLayersBagItemDataComponent::tracks);

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackLayersBagItemDataComponent other && ItemStack.matches(tracks, other.tracks);
    }

    @Override
    public int hashCode() {
        return tracks.isEmpty() ? 0 : tracks.getItem().hashCode() * 31 + tracks.getCount();
    }
}
