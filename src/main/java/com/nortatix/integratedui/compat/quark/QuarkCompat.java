package com.nortatix.integratedui.compat.quark;

import net.minecraft.world.entity.player.Player;

import org.violetmoon.quark.addons.oddities.module.BackpackModule;
import org.violetmoon.quark.base.Quark;

/**
 * Quark compat edges that don't touch client classes. Everything client-only lives in
 * QuarkClientCompat.
 */
public final class QuarkCompat {

	private QuarkCompat() {
	}

	/**
	 * Whether Quark's backpack module is enabled and the player wears a backpack.
	 */
	public static boolean isWearingQuarkBackpack(Player player) {
		// The wear check is consulted only while Quark's backpack module is enabled.
		return Quark.ZETA.modules.isEnabled(BackpackModule.class)
				&& BackpackModule.isEntityWearingBackpack(player);
	}
}
