// Stand-in for Mouse Tweaks' mod class: its wheel tweak, moving items through a screen's IMTModGuiContainer3Ex methods.
package yalter.mousetweaks;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import yalter.mousetweaks.api.IMTModGuiContainer3Ex;

@Mod("mousetweaks")
public final class MouseTweaks {
    public MouseTweaks() {
        NeoForge.EVENT_BUS.addListener(ScreenEvent.MouseScrolled.Post.class, MouseTweaks::onScroll);
    }

    /** A wheel the screen left unhandled over a slot moves one item: down out of it, up into it. */
    private static void onScroll(ScreenEvent.MouseScrolled.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (!(event.getScreen() instanceof IMTModGuiContainer3Ex screen) || !Main.config.wheelTweak
                || screen.MT_isMouseTweaksDisabled() || screen.MT_isWheelTweakDisabled()
                || !mc.player.containerMenu.getCarried().isEmpty()) {
            return;
        }
        Slot slot = screen.MT_getSlotUnderMouse(mc.mouseHandler.guiX(), mc.mouseHandler.guiY());
        if (slot == null || !slot.hasItem() || screen.MT_isIgnored(slot) || screen.MT_isCraftingOutput(slot)) {
            return;
        }
        // The direction is fixed here, while Mouse Tweaks' settings can invert which wheel
        // direction pushes and which pulls.
        boolean push = event.getScrollDeltaY() < 0;
        ItemStack item = slot.getItem();
        for (Slot other : screen.MT_getSlots()) {
            if (other.container == slot.container || screen.MT_isIgnored(other) || screen.MT_isCraftingOutput(other)) {
                continue;
            }
            ItemStack held = other.getItem();
            boolean fits = push ? other.mayPlace(item) && (held.isEmpty()
                    || ItemStack.isSameItemSameComponents(held, item) && held.getCount() < held.getMaxStackSize())
                    : ItemStack.isSameItemSameComponents(held, item) && item.getCount() < item.getMaxStackSize();
            if (fits) {
                Slot from = push ? slot : other;
                screen.MT_clickSlot(from, 0, ClickType.PICKUP);
                screen.MT_clickSlot(push ? other : slot, 1, ClickType.PICKUP);
                screen.MT_clickSlot(from, 0, ClickType.PICKUP);
                return;
            }
        }
    }
}
