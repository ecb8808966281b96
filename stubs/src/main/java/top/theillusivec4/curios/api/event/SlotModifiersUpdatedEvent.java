// Stand-in for Curios' top.theillusivec4.curios.api.event.SlotModifiersUpdatedEvent: only what the mod calls.
package top.theillusivec4.curios.api.event;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when an entity's slot groups change size. */
public class SlotModifiersUpdatedEvent extends Event {
    private final LivingEntity entity;
    private final Set<String> types;

    public SlotModifiersUpdatedEvent(LivingEntity entity, Set<String> types) {
        this.entity = entity;
        this.types = types;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Set<String> getTypes() {
        return types;
    }
}
