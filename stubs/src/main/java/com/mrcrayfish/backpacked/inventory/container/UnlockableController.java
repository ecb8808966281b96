// Stand-in for Backpacked's com.mrcrayfish.backpacked.inventory.container.UnlockableController: only what the mod calls.
package com.mrcrayfish.backpacked.inventory.container;

import com.mrcrayfish.backpacked.common.CostModel;
import com.mrcrayfish.backpacked.common.PaymentItem;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

/**
 * The unlock state shared by the slots of one menu, and the paying for new slots: with unlock
 * tokens one a slot when allowed, else with the payment item at the cost model's price.
 */
public abstract class UnlockableController {
    public static final PaymentItem UNLOCK_TOKEN = new PaymentItem(ResourceLocation.fromNamespaceAndPath("backpacked", "unlock_token"));

    private UnlockableSlots slots;

    protected UnlockableController(UnlockableSlots slots) {
        this.slots = slots;
    }

    /** The state stored for the player, if any. */
    public abstract Optional<UnlockableSlots> getSlots(Player player);

    public abstract void setSlots(Player player, UnlockableSlots slots);

    public abstract CostModel getCostModel();

    public abstract PaymentItem getPaymentItem();

    public abstract List<Container> getPaymentContainers();

    public abstract boolean allowsUnlockToken();

    public UnlockableSlots getUnlockableSlots() {
        return this.slots;
    }

    public boolean isUnlocked(int index) {
        return this.slots.isUnlocked(index);
    }

    /** Whether the player can pay for {@code count} more slots. */
    public boolean canAffordNextSlot(Player player, int count) {
        List<Container> containers = this.getPaymentContainers();
        if (this.allowsUnlockToken() && UNLOCK_TOKEN.count(containers) >= count)
            return true;
        return this.getPaymentItem().count(containers) >= this.getCostModel().getCost(this.slots.getUnlockedCount(), count);
    }

    /** Pays for and unlocks the slots with these container indexes; false if the player can't pay. */
    public boolean unlockSlots(Player player, Collection<Integer> indexes) {
        List<Integer> locked = indexes.stream().distinct().filter(i -> !this.isUnlocked(i)).toList();
        if (locked.isEmpty() || !this.canAffordNextSlot(player, locked.size()))
            return false;
        List<Container> containers = this.getPaymentContainers();
        if (!(this.allowsUnlockToken() && UNLOCK_TOKEN.take(containers, locked.size())))
            this.getPaymentItem().take(containers, this.getCostModel().getCost(this.slots.getUnlockedCount(), locked.size()));
        this.slots = this.getSlots(player).orElse(this.slots).unlock(locked);
        this.setSlots(player, this.slots);
        return true;
    }

    /** Marks slots unlocked without paying, as the client does when the server says so. */
    public void markUnlocked(Collection<Integer> indexes) {
        this.slots = this.slots.unlock(indexes);
    }
}
