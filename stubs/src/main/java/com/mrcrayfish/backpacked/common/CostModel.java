// Stand-in for Backpacked's com.mrcrayfish.backpacked.common.CostModel: only what the mod calls.
package com.mrcrayfish.backpacked.common;

/** The cost of unlocking a slot: grows by a step with each slot already unlocked, up to a maximum. */
public class CostModel {
    public int minCost;
    public int maxCost;
    public int step;

    public CostModel(int minCost, int maxCost, int step) {
        this.minCost = minCost;
        this.maxCost = maxCost;
        this.step = step;
    }

    /** The cost of the next slot when {@code unlocked} slots are already unlocked. */
    public int getCost(int unlocked) {
        return Math.min(this.maxCost, this.minCost + this.step * unlocked);
    }

    /** The cost of unlocking {@code count} more slots. */
    public int getCost(int unlocked, int count) {
        int total = 0;
        for (int i = 0; i < count; i++)
            total += this.getCost(unlocked + i);
        return total;
    }
}
