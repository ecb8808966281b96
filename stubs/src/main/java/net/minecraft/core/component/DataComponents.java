// Stand-in for Minecraft's net.minecraft.core.component.DataComponents: only what the mod calls.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.LockCode;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.SeededContainerLoot;

/** The host's component types. */
public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", ComponentSerialization.STREAM_CODEC);
    public static final DataComponentType<ItemContainerContents> CONTAINER =
            register("container", ItemContainerContents.STREAM_CODEC);
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS =
            register("bundle_contents", BundleContents.STREAM_CODEC);
    public static final DataComponentType<LockCode> LOCK =
            register("lock", ByteBufCodecs.STRING_UTF8.map(LockCode::new, LockCode::key));
    public static final DataComponentType<SeededContainerLoot> CONTAINER_LOOT =
            register("container_loot", SeededContainerLoot.STREAM_CODEC);

    private DataComponents() {
    }

    /**
     * Each type here is registered with only a stream codec; Minecraft's component types can also
     * carry a persistent codec, which is used when item stacks are saved.
     */
    private static <T> DataComponentType<T> register(String name, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
                ResourceLocation.withDefaultNamespace(name), new DataComponentType<>(codec));
    }
}
