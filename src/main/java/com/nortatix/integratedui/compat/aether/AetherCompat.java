/*
 * Reports whether Aether is configured to use its own accessories menu instead of the default one.
 */
package com.nortatix.integratedui.compat.aether;

import com.aetherteam.aether.AetherConfig;

public final class AetherCompat
{
	private AetherCompat() {}

	public static boolean usesOwnAccessoriesMenu()
		{ return !AetherConfig.COMMON.use_default_accessories_menu.get(); }
}
