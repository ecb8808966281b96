package com.nortatix.integratedui.menu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;

/** Where to open the band: the current target again, or the next or previous one. */
public enum Navigation {
    CURRENT,
    NEXT,
    PREVIOUS;

    /** Sent by ordinal; an out-of-range id decodes to CURRENT. */
    public static final StreamCodec<ByteBuf, Navigation> STREAM_CODEC = ByteBufCodecs.idMapper(
            ByIdMap.continuous(Navigation::ordinal, Navigation.values(), ByIdMap.OutOfBoundsStrategy.ZERO),
            Navigation::ordinal);
}
