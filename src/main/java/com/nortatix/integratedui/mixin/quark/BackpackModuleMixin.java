/*
 * Intercepts Quark's static backpack request at its start and, when the integrated inventory
 * replaces the vanilla one, asks ClientEvents for that inventory and cancels Quark's own request.
 */
package com.nortatix.integratedui.mixin.quark;

import com.nortatix.integratedui.client.ClientEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.violetmoon.quark.addons.oddities.module.BackpackModule;

/** Route Quark's backpack request to the integrated inventory instead. */
@Mixin(value = BackpackModule.class, remap = false)
public abstract class BackpackModuleMixin {
    @Inject(method = "requestBackpack", at = @At("HEAD"), cancellable = true)
    private static void integrated_ui$openIntegratedInventory(CallbackInfo ci) {
        // When the integrated inventory is not replacing the vanilla one, Quark's request runs
        // unchanged.
        if (!ClientEvents.replacesInventory()) return;

        ClientEvents.requestInventory();
        // Cancelling after the request keeps Quark from also acting on the same call.
        ci.cancel();
    }
}
