package com.nortatix.integratedui.compat.quark;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.violetmoon.quark.addons.oddities.module.BackpackModule;
import org.violetmoon.quark.base.Quark;
import org.violetmoon.quark.base.client.handler.InventoryButtonHandler;
import org.violetmoon.quark.base.config.QuarkGeneralConfig;
import org.violetmoon.quark.base.handler.SimilarBlockTypeHandler;
import org.violetmoon.quark.content.management.module.ExpandedItemInteractionsModule;
import org.violetmoon.quark.content.management.module.InventorySortingModule;

/**
 * The client-side half of the Quark compat - the GUI mixins' edges onto Quark's client machinery.
 */
public final class QuarkClientCompat {
	private QuarkClientCompat() {}

	/**
	 * Verifies that every Quark method our mixins target still exists; on a mismatch the Quark
	 * compat is marked broken.
	 */
	public static void checkMixinTargets() {
		try {
			// These names must mirror the methods the mixins target; a renamed or removed method
			// marks the compat broken instead of failing later.
			requireMethods(BackpackModule.Client.class, "onOpenGUI", "clientTick");
			requireMethods(BackpackModule.class, "requestBackpack");
			requireMethods(InventoryButtonHandler.class, "initGui", "forGui");
			requireMethods(QuarkGeneralConfig.class, "isScreenAllowed");
		} catch (NoSuchMethodException | LinkageError e) {
			CompatGuard.markBroken("quark", e);
		}
	}

	private static void requireMethods(Class<?> type, String... names) throws NoSuchMethodException {
		// getDeclaredMethods sees only methods declared on that class, not inherited ones. Only
		// names are compared, so a changed signature still passes.
		Set<String> declared = Arrays.stream(type.getDeclaredMethods()).map(Method::getName).collect(Collectors.toSet());
		for (String name : names) {
			if (!declared.contains(name)) {
				throw new NoSuchMethodException(type.getName() + "." + name);
			}
		}
	}

	/**
	 * Whether this is one of our merged inventory screens while the Quark compat is enabled.
	 */
	public static boolean isIntegratedInventory(Object screen) {
		// The compat flag is checked first, before any screen inspection.
		return IntegratedUI.isQuarkEnabled()
				&& screen instanceof AbstractContainerScreen<?> s
				&& s.getMenu() instanceof IntegratedInventoryMenu;
	}

	/**
	 * Gates the inventory sort button on Quark's own config.
	 */
	public static boolean showsSortButton() {
		return Quark.ZETA.modules.isEnabled(InventorySortingModule.class)
				&& InventorySortingModule.enablePlayerInventory;
	}

	/**
	 * Whether Quark's expanded item interactions let this stack be opened as a shulker box.
	 */
	public static boolean opensShulkerBox(ItemStack stack) {
		return Quark.ZETA.modules.isEnabled(ExpandedItemInteractionsModule.class)
				&& ExpandedItemInteractionsModule.allowOpeningShulkerBoxes
				&& SimilarBlockTypeHandler.isShulkerBox(stack);
	}

	/**
	 * Requests Quark's backpack only if the player actually wears one.
	 */
	public static boolean requestBackpackIfWorn(Player player) {
		// Quark's request is sent only when a backpack is actually worn, so no request goes out
		// otherwise.
		if (QuarkCompat.isWearingQuarkBackpack(player)) {
			BackpackModule.requestBackpack();
			return true;
		}
		return false;
	}
}
