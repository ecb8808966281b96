// Stand-in for Backpacked's com.mrcrayfish.backpacked.Config: only what the mod calls.
package com.mrcrayfish.backpacked;

import com.mrcrayfish.backpacked.common.CostModel;
import com.mrcrayfish.backpacked.common.PaymentItem;
import com.mrcrayfish.backpacked.common.UnlockableSlotMode;
import net.minecraft.resources.ResourceLocation;

/** Backpacked's config values, held in memory. */
public final class Config {
    public static final Backpack BACKPACK = new Backpack();
    public static final Client CLIENT = new Client();

    private Config() {}

    /** The item paid to unlock backpack slots. */
    public static PaymentItem getInventoryPaymentItem() {
        return new PaymentItem(ResourceLocation.tryParse(BACKPACK.inventory.slots.paymentItem.get()));
    }

    /** A config value that can be read and set. */
    public static final class Value<T> {
        /**
         * Holds the value only in memory, and set writes nothing to a file, unlike Backpacked's
         * config, which is file-backed.
         */
        private T value;

        public Value(T value) {
            this.value = value;
        }

        public T get() {
            return this.value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static final class Backpack {
        public final Inventory inventory = new Inventory();
    }

    public static final class Inventory {
        public final Slots slots = new Slots();
    }

    public static final class Slots {
        public final Value<Boolean> unlockAllSlots = new Value<>(false);
        public final Value<String> paymentItem = new Value<>("minecraft:emerald");
        public final CostModel unlockCost = new CostModel(1, 30, 1);
        public final Value<Boolean> allowUnlockingUsingUnlockToken = new Value<>(true);
    }

    public static final class Client {
        public final Value<UnlockableSlotMode> unlockableSlotMode = new Value<>(UnlockableSlotMode.PURCHASABLE);
    }
}
