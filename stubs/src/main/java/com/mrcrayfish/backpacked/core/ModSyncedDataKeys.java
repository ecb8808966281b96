// Stand-in for Backpacked's com.mrcrayfish.backpacked.core.ModSyncedDataKeys: only what the mod calls.
package com.mrcrayfish.backpacked.core;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.player.Player;

/** Values Backpacked keeps on each player. */
public final class ModSyncedDataKeys {
    /** The index of the equipped backpack last opened. */
    public static final Key<Integer> SELECTED_BACKPACK = new Key<>(0);

    private ModSyncedDataKeys() {}

    /** A value per player, with a default for players that have none. */
    public static final class Key<T> {
        private final Map<Player, T> values = new WeakHashMap<>();
        private final T defaultValue;

        public Key(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T getValue(Player player) {
            return this.values.getOrDefault(player, this.defaultValue);
        }

        public void setValue(Player player, T value) {
            this.values.put(player, value);
        }
    }
}
