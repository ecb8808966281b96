// Stand-in for Supplementaries' net.mehvahdjukaar.supplementaries.reg.ModSounds: only what the mod calls.
package net.mehvahdjukaar.supplementaries.reg;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    /**
     * Unregistered here, unlike Supplementaries, which registers this sound.
     */
    private static final SoundEvent SACK_OPEN_EVENT =
            SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("supplementaries", "item.sack.open"));
    public static final Supplier<SoundEvent> SACK_OPEN = () -> SACK_OPEN_EVENT;

    private ModSounds() {}
}
