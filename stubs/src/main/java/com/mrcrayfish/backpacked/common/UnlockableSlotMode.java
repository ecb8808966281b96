// Stand-in for Backpacked's com.mrcrayfish.backpacked.common.UnlockableSlotMode: only what the mod calls.
package com.mrcrayfish.backpacked.common;

/** How a screen shows locked slots: always, never, or while the next one is affordable. */
public enum UnlockableSlotMode {
    ENABLED, DISABLED, PURCHASABLE
}
