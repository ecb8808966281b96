// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: only what the mod calls.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The host's registries, one instance each, shared by both sides. */
public final class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> ALL = new HashMap<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    /**
     * Minecraft fills its block and item registries during its bootstrap step before they are
     * used. Here these two registries fill themselves on their first read, through
     * Items::bootstrap.
     */
    public static final Registry<Block> BLOCK = create(Registries.BLOCK).bootstrapOnFirstRead(Items::bootstrap);
    public static final Registry<Item> ITEM = create(Registries.ITEM).bootstrapOnFirstRead(Items::bootstrap);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        ALL.put(key.location(), registry);
        return registry;
    }

    /** The registry with this key; throws for an unknown key. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        Registry<?> registry = ALL.get(key.location());
        if (registry == null) throw new IllegalStateException("Missing registry " + key.location());
        return (Registry<T>) registry;
    }
}
