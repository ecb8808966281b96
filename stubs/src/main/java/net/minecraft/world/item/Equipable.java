// Stand-in for Minecraft's net.minecraft.world.item.Equipable: only what the stand-in host needs.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** An item worn in an equipment slot (armour, shield...). */
public interface Equipable {
    EquipmentSlot getEquipmentSlot();
}
