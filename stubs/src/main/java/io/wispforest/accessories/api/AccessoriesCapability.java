// Stand-in for Accessories' io.wispforest.accessories.api.AccessoriesCapability: only what the mod calls.
package io.wispforest.accessories.api;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import io.wispforest.accessories.api.slot.SlotType;
import io.wispforest.accessories.data.SlotGroupLoader;

/** A player's containers, one a slot type; each player object (one a side) has its own (keyed by identity). */
public class AccessoriesCapability {
    private static final Map<LivingEntity, AccessoriesCapability> CAPABILITIES = new IdentityHashMap<>();
    private final Map<String, AccessoriesContainer> containers = new LinkedHashMap<>();
    final AccessoriesHolder holder = new AccessoriesHolder();

    private AccessoriesCapability(LivingEntity entity) {
        for (List<SlotType> types : SlotGroupLoader.getValidGroups(entity).values()) {
            for (SlotType type : types) {
                containers.computeIfAbsent(type.name(), name -> new AccessoriesContainer(type));
            }
        }
    }

    /** Null for entities other than players. */
    public static synchronized AccessoriesCapability get(LivingEntity entity) {
        return entity instanceof Player ? CAPABILITIES.computeIfAbsent(entity, AccessoriesCapability::new) : null;
    }

    public Map<String, AccessoriesContainer> getContainers() {
        return Collections.unmodifiableMap(containers);
    }
}
