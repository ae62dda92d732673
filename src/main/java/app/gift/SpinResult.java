/*
 * Result of a tier calculation, holding the tier reached, an amount and a tier index, and
 * implementing Serializable.
 */
package app.gift;

import java.io.Serializable;

public class SpinResult implements Serializable
{
    private double amount;
    private int    tier;
    int                 tierIndex;


    /**
     * computeSpin passes the next sales threshold as amount and the tier again as target, which is
     * stored in tierIndex.
     */
    public SpinResult(int tier, double amount, int target)
    {
        this.tier = tier;
        this.amount = amount;
        this.tierIndex = target;
    }

    public double getAmount()
    {
        return amount;
    }

    public int getTier() {
        return tier;
    }

}
