// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi: only what the mod calls.
package top.theillusivec4.curios.api;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.common.inventory.CurioStacksHandler;

public final class CuriosApi {
    /** Each player object (one a side) has its own inventory, so keyed by identity. */
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new IdentityHashMap<>();

    private CuriosApi() {
    }

    /** A player's slot groups: back, belt, necklace and two rings; other entities have none. */
    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return Optional.empty();
        }
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            curios.put("back", new CurioStacksHandler(1));
            curios.put("belt", new CurioStacksHandler(1));
            curios.put("necklace", new CurioStacksHandler(1));
            curios.put("ring", new CurioStacksHandler(2));
            return () -> curios;
        }));
    }
}
