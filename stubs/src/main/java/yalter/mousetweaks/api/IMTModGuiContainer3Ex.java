// Stand-in for Mouse Tweaks' yalter.mousetweaks.api.IMTModGuiContainer3Ex: only what the mod calls.
package yalter.mousetweaks.api;

import java.util.List;

import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/** What a screen tells Mouse Tweaks about its slots, and how Mouse Tweaks clicks them. */
public interface IMTModGuiContainer3Ex {
    boolean MT_isMouseTweaksDisabled();

    boolean MT_isWheelTweakDisabled();

    List<Slot> MT_getSlots();

    Slot MT_getSlotUnderMouse(double mouseX, double mouseY);

    boolean MT_isCraftingOutput(Slot slot);

    boolean MT_isIgnored(Slot slot);

    boolean MT_disableRMBDraggingFunctionality();

    void MT_clickSlot(Slot slot, int mouseButton, ClickType clickType);
}
