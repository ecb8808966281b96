// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect on an entity: its kind, remaining ticks (-1 for ever) and amplifier (0 is level I). */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    /** Longer (and infinite) effects first, then by amplifier. */
    @Override
    public int compareTo(MobEffectInstance other) {
        long a = isInfiniteDuration() ? Long.MAX_VALUE : duration;
        long b = other.isInfiniteDuration() ? Long.MAX_VALUE : other.duration;
        return a != b ? Long.compare(b, a) : Integer.compare(other.amplifier, amplifier);
    }

    @Override
    public String toString() {
        return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", duration " + duration;
    }
}
