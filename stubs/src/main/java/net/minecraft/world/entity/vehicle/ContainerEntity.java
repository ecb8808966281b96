// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.ContainerEntity: only what the mod calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;

/** An entity that is a container and opens its own menu (e.g. a chest boat). */
public interface ContainerEntity extends Container, MenuProvider {
}
