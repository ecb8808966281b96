// Stand-in for NeoForge's net.neoforged.neoforge.client.ClientHooks: only what the mod calls.
package net.neoforged.neoforge.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientHooks {
    /** Whether an effect is listed in inventory screens; no effect here hides itself, so all are. */
    public static boolean shouldRenderEffect(MobEffectInstance effect) {
        return true;
    }

    /** Posts the event that lets listeners move, compact or hide a screen's effect list. */
    public static ScreenEvent.RenderInventoryMobEffects onScreenPotionSize(Screen screen, int availableSpace,
            boolean compact, int horizontalOffset) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.RenderInventoryMobEffects(screen, availableSpace, compact, horizontalOffset));
    }
}
