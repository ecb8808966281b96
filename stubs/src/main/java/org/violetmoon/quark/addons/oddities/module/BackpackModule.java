// Stand-in for Quark's org.violetmoon.quark.addons.oddities.module.BackpackModule: only what the mod calls.
package org.violetmoon.quark.addons.oddities.module;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.violetmoon.quark.base.Quark;

/** Quark's backpack: worn in the chest slot; opening the inventory opens the backpack instead. */
public class BackpackModule {
    public static Item backpack = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath(Quark.MOD_ID, "backpack"), new Item(new Item.Properties().stacksTo(1)));
    /** Items that don't fit in a backpack. */
    public static TagKey<Item> backpackBlockedTag = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(Quark.MOD_ID, "backpack_blocked"));

    /** The message asking the server to open the worn backpack. */
    public record RequestBackpack() {}

    public static boolean isEntityWearingBackpack(Entity entity) {
        return entity instanceof LivingEntity living && living.getItemBySlot(EquipmentSlot.CHEST).is(backpack);
    }

    /** Asks the server to open the worn backpack. */
    public static void requestBackpack() {
        Quark.ZETA.sentToServer.add(new RequestBackpack());
    }

    /** Quark's client handlers, registered on the game bus. */
    public static class Client {
        /** Set once the open inventory has asked for the backpack, so it asks only once. */
        private boolean requested;

        /** Opening the inventory while wearing a backpack opens the backpack instead. */
        @SubscribeEvent
        public void onOpenGUI(ScreenEvent.Opening event) {
            Minecraft mc = Minecraft.getInstance();
            if (event.getNewScreen() instanceof InventoryScreen && mc.player != null && isEntityWearingBackpack(mc.player)
                    && Quark.ZETA.modules.isEnabled(BackpackModule.class)) {
                requestBackpack();
                event.setCanceled(true);
            }
        }

        /** A backpack put on while the inventory shows opens it. */
        @SubscribeEvent
        public void clientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            if (!(mc.screen instanceof InventoryScreen)) {
                this.requested = false;
            } else if (!this.requested && mc.player != null && isEntityWearingBackpack(mc.player)
                    && Quark.ZETA.modules.isEnabled(BackpackModule.class)) {
                this.requested = true;
                requestBackpack();
            }
        }
    }
}
