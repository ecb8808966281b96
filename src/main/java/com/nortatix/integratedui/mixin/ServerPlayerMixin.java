/*
 * Routes the server player's horse-inventory opens and two-argument openMenu calls through Mounts
 * at the head of each method. A true result from Mounts.captureHorse cancels the vanilla horse
 * open. For openMenu, the provider argument is replaced by whatever Mounts.wrapSeamless returns,
 * and a true result from Mounts.captureMenu ends the call with an empty OptionalInt.
 */
package com.nortatix.integratedui.mixin;

import com.nortatix.integratedui.menu.Mounts;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands the player's screen opens to {@link Mounts}, which captures a mount's menu for the band. */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    /**
     * Injected at HEAD with cancellable set, so cancelling skips the whole vanilla method.
     */
    @Inject(method = "openHorseInventory", at = @At("HEAD"), cancellable = true)
    private void integratedUi$captureHorse(AbstractHorse horse, Container container, CallbackInfo ci) {
        // The double cast is the usual mixin idiom: this class is not a ServerPlayer at compile
        // time, but at run time this is the player.
        if (Mounts.captureHorse((ServerPlayer) (Object) this, horse, container)) ci.cancel();
    }

    /**
     * With argsOnly, only parameters are matched, and openMenu has one MenuProvider parameter, so
     * the returned provider replaces it for the rest of the call.
     */
    @ModifyVariable(method = "openMenu(Lnet/minecraft/world/MenuProvider;Ljava/util/function/Consumer;)Ljava/util/OptionalInt;",
            at = @At("HEAD"), argsOnly = true)
    private MenuProvider integratedUi$wrapSeamless(MenuProvider provider) {
        return Mounts.wrapSeamless(provider);
    }

    /**
     * setReturnValue on a cancellable callback both cancels the method and supplies its result.
     */
    @Inject(method = "openMenu(Lnet/minecraft/world/MenuProvider;Ljava/util/function/Consumer;)Ljava/util/OptionalInt;",
            at = @At("HEAD"), cancellable = true)
    private void integratedUi$captureMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData,
            CallbackInfoReturnable<OptionalInt> cir) {
        if (Mounts.captureMenu((ServerPlayer) (Object) this, provider, extraData)) cir.setReturnValue(OptionalInt.empty());
    }
}
