// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An entity with health and equipment. */
public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> activeEffects = new ArrayList<>();
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setHealth(float health) {
        // Health is stored as given with no clamping here, unlike Minecraft's LivingEntity, which
        // clamps it between 0 and the maximum health.
        this.health = health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Each call appends to the list, so two instances of one effect both stay; Minecraft's
        // LivingEntity merges an effect into the active one of the same type.
        return activeEffects.add(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** Where the item is worn: its {@link Equipable} slot, else the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        return stack.getItem() instanceof Equipable equipable ? equipable.getEquipmentSlot() : EquipmentSlot.MAINHAND;
    }
}
