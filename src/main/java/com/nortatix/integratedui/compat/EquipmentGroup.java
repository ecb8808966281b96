package com.nortatix.integratedui.compat;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A named group of equipment slots and how many slots it has. */
public record EquipmentGroup(String id, int size) {

	/**
	 * Wire order is id, then size. The size goes as a VarInt, so small counts take a single byte.
	 */
	public static final StreamCodec<ByteBuf, EquipmentGroup> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.STRING_UTF8, EquipmentGroup::id,
		ByteBufCodecs.VAR_INT, EquipmentGroup::size,
		EquipmentGroup::new
	);

	public static final StreamCodec<ByteBuf, List<EquipmentGroup>> LIST_STREAM_CODEC = STREAM_CODEC.apply(ByteBufCodecs.list());
}
