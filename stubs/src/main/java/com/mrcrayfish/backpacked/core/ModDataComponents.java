// Stand-in for Backpacked's com.mrcrayfish.backpacked.core.ModDataComponents: only what the mod calls.
package com.mrcrayfish.backpacked.core;

import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ModDataComponents {
    private static final DataComponentType<UnlockableSlots> UNLOCKABLE_SLOTS_TYPE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("backpacked", "unlockable_slots"), new DataComponentType<>(UnlockableSlots.STREAM_CODEC));

    /** Which slots of a backpack stack are unlocked. */
    public static final Supplier<DataComponentType<UnlockableSlots>> UNLOCKABLE_SLOTS = () -> UNLOCKABLE_SLOTS_TYPE;

    private ModDataComponents() {}
}
