// Stand-in for NeoForge's net.neoforged.neoforge.event.ModifyDefaultComponentsEvent: only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Lets mods change the default components of registered items. */
public class ModifyDefaultComponentsEvent extends Event implements IModBusEvent {
    /** Applies the patch to the default components of every registered item the predicate accepts. */
    public void modifyMatching(Predicate<? super Item> predicate, Consumer<DataComponentMap.Builder> patch) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (predicate.test(item)) {
                DataComponentMap.Builder builder = DataComponentMap.builder().addAll(item.components());
                patch.accept(builder);
                item.setComponents(builder.build());
            }
        }
    }
}
