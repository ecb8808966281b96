/*
 * Widens the InventoryScreen type checks inside Quark's initGui and forGui so an integrated
 * inventory screen also counts as the player inventory, letting Quark's inventory button handling
 * apply there.
 */
package com.nortatix.integratedui.mixin.quark;

import com.nortatix.integratedui.compat.quark.QuarkClientCompat;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.violetmoon.quark.base.client.handler.InventoryButtonHandler;

/**
 * Treat an integrated menu as the player-inventory screen for Quark's inventory
 * button handling.
 */
@Mixin(value = InventoryButtonHandler.class, remap = false)
public abstract class InventoryButtonHandlerMixin {
    /**
     * The CONSTANT class-value target wraps each instanceof InventoryScreen test in those methods;
     * screen is the object being tested and original performs the test.
     */
    @WrapOperation(method = {"initGui", "forGui"}, at = @At(value = "CONSTANT",
            args = "classValue=net/minecraft/client/gui/screens/inventory/InventoryScreen"))
    private static boolean integrated_ui$treatAsPlayerInventory(Object screen,
            Operation<Boolean> original) {
        return original.call(screen) || QuarkClientCompat.isIntegratedInventory(screen);
    }
}
