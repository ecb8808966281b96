/*
 * Stores and prices backpack slot unlocks for Backpacked's unlock logic. Slot state is read from
 * and written to a data component on the open backpack's item stack, while cost model, payment
 * item and unlock-token permission come from Backpacked's inventory slot config. The player
 * arguments are not used. Only a BackpackInventory supplies a stack; for any other container
 * getSlots returns empty and setSlots does nothing.
 */
package com.nortatix.integratedui.compat.backpacked;

import com.mrcrayfish.backpacked.Config;
import com.mrcrayfish.backpacked.common.CostModel;
import com.mrcrayfish.backpacked.common.PaymentItem;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.core.ModDataComponents;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import com.mrcrayfish.backpacked.inventory.container.UnlockableController;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and writes the unlockable-slot state on the open backpack's stack, using Backpacked's
 * inventory slot config for costs, payment and unlock tokens.
 */
public class InventoryUnlockableController extends UnlockableController {
    private final Container backpack;
    private final List<Container> paymentContainers;

    public InventoryUnlockableController(Container backpack, UnlockableSlots slots, List<Container> paymentContainers) {
        super(slots);
        this.backpack = backpack;
        this.paymentContainers = paymentContainers;
    }

    private ItemStack getBackpackStack() {
        // A container that is not a BackpackInventory yields the empty stack, which the read and
        // write methods treat as no backpack.
        return this.backpack instanceof BackpackInventory inv ? inv.getBackpackStack() : ItemStack.EMPTY;
    }

    @Override
    public Optional<UnlockableSlots> getSlots(Player player) {
        ItemStack stack = this.getBackpackStack();
        // The result is empty both when there is no stack and when the stack lacks the
        // unlockable-slots component.
        return stack.isEmpty() ? Optional.empty()
                : Optional.ofNullable(stack.get(ModDataComponents.UNLOCKABLE_SLOTS.get()));
    }

    @Override
    public void setSlots(Player player, UnlockableSlots slots) {
        ItemStack stack = this.getBackpackStack();
        if (!stack.isEmpty()) {
            stack.set(ModDataComponents.UNLOCKABLE_SLOTS.get(), slots);
            // Marks the container changed after writing to the stack it owns, so the change is
            // registered.
            this.backpack.setChanged();
        }
    }

    @Override
    public CostModel getCostModel() {
        return Config.BACKPACK.inventory.slots.unlockCost;
    }

    @Override
    public PaymentItem getPaymentItem() {
        return Config.getInventoryPaymentItem();
    }

    @Override
    public List<Container> getPaymentContainers() {
        // Returns the list given to the constructor, without copying it.
        return this.paymentContainers;
    }

    @Override
    public boolean allowsUnlockToken() {
        return Config.BACKPACK.inventory.slots.allowUnlockingUsingUnlockToken.get();
    }
}
