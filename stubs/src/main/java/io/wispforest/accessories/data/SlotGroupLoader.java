// Stand-in for Accessories' io.wispforest.accessories.data.SlotGroupLoader: only what the mod calls.
package io.wispforest.accessories.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

import io.wispforest.accessories.api.slot.SlotType;

public final class SlotGroupLoader {
    private static final Map<String, List<SlotType>> GROUPS = new LinkedHashMap<>();

    static {
        SlotType necklace = new SlotType("necklace", 1);
        GROUPS.put("head", List.of(new SlotType("hat", 1), necklace));
        GROUPS.put("hands", List.of(new SlotType("ring", 2)));
        GROUPS.put("body", List.of(new SlotType("back", 1), new SlotType("belt", 1), necklace));
    }

    private SlotGroupLoader() {
    }

    /** Slot groups by name, each with its slot types; a type may sit in several groups. */
    public static Map<String, List<SlotType>> getValidGroups(LivingEntity entity) {
        return GROUPS;
    }
}
