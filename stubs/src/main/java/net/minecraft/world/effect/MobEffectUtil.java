// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectUtil: only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
    private MobEffectUtil() {
    }

    /** The remaining time as m:ss (h:mm:ss from an hour), or "**:**" for an infinite effect. */
    public static Component formatDuration(MobEffectInstance effect, float multiplier, float ticksPerSecond) {
        if (effect.isInfiniteDuration()) return Component.literal("**:**");
        int seconds = (int) Math.floor(effect.getDuration() * multiplier / ticksPerSecond);
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return Component.literal(h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s));
    }
}
