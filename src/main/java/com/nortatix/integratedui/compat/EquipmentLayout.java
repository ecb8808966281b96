package com.nortatix.integratedui.compat;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.StreamCodec;

/**
 * Everything the server has to tell about a player's third-party slots: which backend
 * supplies them and which groups of slots to add.
 */
public record EquipmentLayout(Equipment.Kind backend, List<EquipmentGroup> groups) {

	/**
	 * Layout with no groups; its size is 0.
	 */
	public static final EquipmentLayout NONE = new EquipmentLayout(Equipment.Kind.NONE, List.of());

	/**
	 * Backend kind first, then the group list; the order must match on both sides.
	 */
	public static final StreamCodec<ByteBuf, EquipmentLayout> STREAM_CODEC = StreamCodec.composite(
		Equipment.Kind.STREAM_CODEC, EquipmentLayout::backend,
		EquipmentGroup.LIST_STREAM_CODEC, EquipmentLayout::groups,
		EquipmentLayout::new
	);

	/** The number of equipment slots, the mirror of what {@code addSlots} orders. */
	public int size() {
		// Groups of 4 and 2 slots give 6.
		return groups.stream().mapToInt(EquipmentGroup::size).sum();
	}
}
