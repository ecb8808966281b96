package com.nortatix.integratedui.compat;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.accessories.AccessoriesBackend;
import com.nortatix.integratedui.compat.curios.CuriosBackend;
import com.nortatix.integratedui.config.ServerConfig;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.world.entity.player.Player;

/**
 * Entry point for the third-party equipment slots: decides which {@link EquipmentBackend}
 * is in use. With equipment slots turned off, or no supported mod enabled, the empty
 * {@link EquipmentBackend#NONE} is used.
 */
public final class Equipment {

	/**
	 * Wrapped backends, created lazily and then reused. When construction itself fails, NONE is
	 * cached here, so setup is not retried.
	 */
	private static EquipmentBackend curios;
	private static EquipmentBackend accessories;

	private Equipment() {}

	/** The layout the player's backend produces for them. */
	public static EquipmentLayout collect(Player player) {
		// The kind travels with the groups, so a reader of the layout knows which backend produced
		// them.
		var kind = currentKind();
		return new EquipmentLayout(kind, get(kind).collectGroups(player));
	}

	/** The backend for the current setup: a breakage disables it permanently. */
	public static EquipmentBackend get() {
		return get(currentKind());
	}

	/** The backend implementation for {@code kind}: a breakage disables it permanently. */
	public static EquipmentBackend get(Kind kind) {
		return switch (kind) {
			case NONE -> EquipmentBackend.NONE;
			case CURIOS -> {
				// This checks that the mod is loaded, not that it is enabled; currentKind applies
				// the enabled settings.
				if (!IntegratedUI.isCuriosLoaded()) {
					yield EquipmentBackend.NONE;
				}
				if (curios == null) {
					// Hard-reference only once the mod is known to be around.
					curios = CompatGuard.get(CompatGuard.CURIOS,
						() -> new GuardedBackend(CompatGuard.CURIOS,
							new CuriosBackend()), EquipmentBackend.NONE);
				}
				yield curios;
			}
			case ACCESSORIES -> {
				if (!IntegratedUI.isAccessoriesLoaded()) {
					yield EquipmentBackend.NONE;
				}
				if (accessories == null) {
					accessories = CompatGuard.get(CompatGuard.ACCESSORIES,
						() -> new GuardedBackend(CompatGuard.ACCESSORIES,
							new AccessoriesBackend()),
						EquipmentBackend.NONE);
				}
				yield accessories;
			}
		};
	}

	/** Which equipment mod supplies the slots. */
	public enum Kind {
		/** No third-party slots. */
		NONE,
		/**
		 * The codec sends ordinals, so the constant order is the wire format: reordering or
		 * inserting constants changes what the other side decodes. Ids out of range decode as the
		 * first constant, NONE.
		 */
		CURIOS,
		ACCESSORIES;

		/** Sent as part of {@link EquipmentLayout}. */
		public static final StreamCodec<ByteBuf, Kind> STREAM_CODEC = ByteBufCodecs
			.idMapper(ByIdMap.continuous(Enum::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO), Enum::ordinal);
	}

	/**
	 * With the equipment-slots config switched off this is always NONE, whatever mods are
	 * installed.
	 */
	public static Kind currentKind() {
		if (!ServerConfig.get(ServerConfig.EQUIPMENT_SLOTS)) {
			return Kind.NONE;
		}
		// Both present: Accessories wins, but only when it is enabled. With it disabled,
		// Curios stays usable instead of being lost to the deactivated selection.
		if (IntegratedUI.isAccessoriesEnabled()) {
			return Kind.ACCESSORIES;
		}
		return IntegratedUI.isCuriosEnabled() ? Kind.CURIOS : Kind.NONE;
	}
}
