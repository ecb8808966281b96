/*
 * Stops Quark's client backpack handler from running its open-GUI and client-tick logic while
 * ClientEvents.replacesInventory() reports that the integrated inventory is in use, so only one of
 * the two reacts.
 */
package com.nortatix.integratedui.mixin.quark;

import com.nortatix.integratedui.client.ClientEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.violetmoon.quark.addons.oddities.module.BackpackModule;

/**
 * Cancel Quark's client-side backpack GUI handling when the integrated inventory
 * replaces the vanilla one.
 */
@Mixin(value = BackpackModule.Client.class, remap = false)
public abstract class BackpackModuleClientMixin {
    /**
     * One handler injects at the head of both named methods; remap is off on the class, so the
     * method names are matched as written.
     */
    @Inject(method = {"onOpenGUI", "clientTick"}, at = @At("HEAD"), cancellable = true)
    private void integrated_ui$leaveToIntegratedInventory(CallbackInfo ci) {
        if (ClientEvents.replacesInventory()) ci.cancel();
    }
}
