// Stand-in for Curios' top.theillusivec4.curios.api.event.SlotModifiersUpdatedEvent: only what the mod calls.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when an entity's slot groups change size. */
public class SlotModifiersUpdatedEvent extends Event {
    private final LivingEntity entity;

    public SlotModifiersUpdatedEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
