package com.nortatix.integratedui.mixin.client;

import com.nortatix.integratedui.client.ClientEvents;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.network.OpenInventoryPayload;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When the integrated inventory replaces the vanilla one, opening the inventory
 * asks the server for the integrated inventory instead. Otherwise the call runs
 * unchanged.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Runs at HEAD and cancels, so the vanilla open request is never sent while replacing.
     */
    @Inject(method = "sendOpenInventory", at = @At("HEAD"), cancellable = true)
    private void integratedUi$openIntegratedInventory(CallbackInfo ci) {
        if (ClientEvents.replacesInventory()) {
            // Marked as a key press so the server may let a mount take the key first.
            PacketDistributor.sendToServer(new OpenInventoryPayload(Navigation.CURRENT, true));
            ci.cancel();
        }
    }
}
