// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * The events are never registered here, unlike Minecraft, which registers each one.
 */
public final class SoundEvents {
    public static final SoundEvent SHULKER_BOX_OPEN = create("block.shulker_box.open");
    public static final SoundEvent CHEST_OPEN = create("block.chest.open");
    public static final SoundEvent BUNDLE_INSERT = create("item.bundle.insert");
    public static final SoundEvent BUNDLE_REMOVE_ONE = create("item.bundle.remove_one");

    private SoundEvents() {
    }

    private static SoundEvent create(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
