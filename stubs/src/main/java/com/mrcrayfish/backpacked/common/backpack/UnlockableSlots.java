// Stand-in for Backpacked's com.mrcrayfish.backpacked.common.backpack.UnlockableSlots: only what the mod calls.
package com.mrcrayfish.backpacked.common.backpack;

import io.netty.buffer.ByteBuf;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** Which slots of a backpack are unlocked: all of them, or the indexes listed. Immutable. */
public record UnlockableSlots(boolean all, Set<Integer> unlocked) {
    public static final UnlockableSlots ALL = new UnlockableSlots(true, Set.of());
    public static final UnlockableSlots NONE = new UnlockableSlots(false, Set.of());

    public static final StreamCodec<ByteBuf, UnlockableSlots> STREAM_CODEC = StreamCodec.of((buf, slots) -> {
        buf.writeBoolean(slots.all);
        FriendlyByteBuf.writeVarInt(buf, slots.unlocked.size());
        slots.unlocked.forEach(i -> FriendlyByteBuf.writeVarInt(buf, i));
    }, buf -> {
        boolean all = buf.readBoolean();
        Set<Integer> unlocked = new TreeSet<>();
        for (int n = FriendlyByteBuf.readVarInt(buf); n > 0; n--)
            unlocked.add(FriendlyByteBuf.readVarInt(buf));
        return new UnlockableSlots(all, unlocked);
    });

    public UnlockableSlots {
        unlocked = Collections.unmodifiableSortedSet(new TreeSet<>(unlocked));
    }

    public boolean isUnlocked(int index) {
        return this.all || this.unlocked.contains(index);
    }

    public int getUnlockedCount() {
        return this.unlocked.size();
    }

    public UnlockableSlots unlock(Collection<Integer> indexes) {
        Set<Integer> set = new TreeSet<>(this.unlocked);
        set.addAll(indexes);
        return new UnlockableSlots(this.all, set);
    }
}
