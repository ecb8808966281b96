// Stand-in for Minecraft's net.minecraft.util.ByIdMap: only what the mod calls.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByIdMap {
    private ByIdMap() {
    }

    /** What an id outside 0..n-1 maps to. */
    public enum OutOfBoundsStrategy {
        /** Throws. */
        DECODE_ERROR,
        /** The value with id 0. */
        ZERO
    }

    /** Maps the ids 0..n-1 that {@code idOf} gives the values back to the values. */
    public static <T> IntFunction<T> continuous(ToIntFunction<T> idOf, T[] values, OutOfBoundsStrategy strategy) {
        @SuppressWarnings("unchecked")
        T[] byId = (T[]) new Object[values.length];
        for (T value : values) {
            int id = idOf.applyAsInt(value);
            if (id < 0 || id >= values.length || byId[id] != null) throw new IllegalArgumentException("Ids not continuous: " + id);
            byId[id] = value;
        }
        int n = byId.length;
        return id -> {
            if (id >= 0 && id < n) return byId[id];
            if (strategy == OutOfBoundsStrategy.ZERO) return byId[0];
            throw new IllegalArgumentException("Unknown id " + id);
        };
    }
}
