/*
 * Adapts the Track Layers Bag to the BundleKind interface used by the bundle menu. The bag keeps
 * its tracks as one stack in a data component, so contents are a list of zero or one entries, only
 * index 0 can be taken from, and insertion is always refused.
 */
package com.nortatix.integratedui.compat.dieselgenerators;

import com.jesz.createdieselgenerators.CDGDataComponents;
import com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItem;
import com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItemDataComponent;
import com.nortatix.integratedui.menu.BundleKind;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Track Layers Bags hold one stack of track blocks rather than a standard bundle selection. */
public final class TrackLayersBags implements BundleKind {

  @Override
  public boolean matches(ItemStack stack) {
    return stack.getItem() instanceof TrackLayersBagItem;
  }

  @Override
  public List<ItemStack> getContents(ItemStack bundle) {
    ItemStack tracks = TrackLayersBagItem.getTracks(bundle);
    return tracks.isEmpty() ? List.of() : List.of(tracks);
  }

  @Override
  public ItemStack take(ItemStack bundle, int index, int amount) {
    ItemStack tracks = TrackLayersBagItem.getTracks(bundle);
    if (index != 0 || tracks.isEmpty()) {
      return ItemStack.EMPTY;
    }

    // Takes at most what the bag holds and writes the rest back. With 64 tracks, amount 10 leaves
    // 54 stored and returns 10, while amount 100 returns 64 and removes the component.
    int removed = Math.min(amount, tracks.getCount());
    int remaining = tracks.getCount() - removed;
    if (remaining > 0) {
      bundle.set(CDGDataComponents.TRACKS, new TrackLayersBagItemDataComponent(tracks.copyWithCount(remaining)));
    } else {
      bundle.remove(CDGDataComponents.TRACKS);
    }
    return tracks.copyWithCount(removed);
  }

  @Override
  public boolean insert(ItemStack bundle, ItemStack stack) {
    // Inserting into the bag is not supported.
    return false;
  }

  @Override
  public ItemStack emptied(ItemStack bundle) {
    // Mutates the given stack and returns that same instance.
    bundle.remove(CDGDataComponents.TRACKS);
    return bundle;
  }
}
