// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A kind of entity: its factory and bounding box size. */
public class EntityType<T extends Entity> {
    private static final TagKey<Item> WOOL_CARPETS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("wool_carpets"));
    /**
     * Not registered here, unlike Minecraft's player type.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F);
    /**
     * Width 1.4 here, while Minecraft's horse and donkey are about 1.3965 wide.
     */
    public static final EntityType<AbstractHorse> HORSE = register("horse",
            (type, level) -> new AbstractHorse(type, level, true, 0, stack -> stack.is(Items.IRON_HORSE_ARMOR)), 1.4F, 1.6F);
    public static final EntityType<AbstractHorse> DONKEY = register("donkey",
            (type, level) -> new AbstractHorse(type, level, true, 5, null), 1.4F, 1.5F);
    public static final EntityType<AbstractHorse> LLAMA = register("llama",
            (type, level) -> new AbstractHorse(type, level, false, 3, stack -> stack.is(WOOL_CARPETS)), 0.9F, 1.87F);
    public static final EntityType<ChestBoat> CHEST_BOAT = register("chest_boat", ChestBoat::new, 1.375F, 0.5625F);

    private final Factory<T> factory;
    private final float width;
    private final float height;

    public EntityType(Factory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).is(tag);
    }

    /** "entity.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + String.valueOf(id).replace(':', '.');
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    private static <T extends Entity> EntityType<T> register(String name, Factory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, width, height));
    }

    @FunctionalInterface
    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
