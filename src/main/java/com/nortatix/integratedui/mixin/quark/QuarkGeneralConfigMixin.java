/*
 * Makes Quark's isScreenAllowed also answer true for screens that QuarkClientCompat reports as
 * integrated inventories.
 */
package com.nortatix.integratedui.mixin.quark;

import com.nortatix.integratedui.compat.quark.QuarkClientCompat;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.violetmoon.quark.base.config.QuarkGeneralConfig;

@Mixin(value = QuarkGeneralConfig.class, remap = false)
public abstract class QuarkGeneralConfigMixin {
    @ModifyReturnValue(method = "isScreenAllowed", at = @At("RETURN"))
    private static boolean integrated_ui$allowInventoryScreens(boolean allowed, Object screen) {
        // allowed is Quark's own result and screen its argument, so a true result is never turned
        // to false.
        return allowed || QuarkClientCompat.isIntegratedInventory(screen);
    }
}
