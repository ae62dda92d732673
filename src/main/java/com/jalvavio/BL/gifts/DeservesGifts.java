/*
 * Result of a gift eligibility check: the gift count, the absolute order value of the next
 * threshold (0 when there is none), and the level reached. DefaultDataProvider passes the same
 * level as both count and limit.
 */
package com.jalvavio.BL.gifts;

import java.io.Serializable;

public class DeservesGifts implements Serializable{

    private int count;
    private double amountToNextLimit;
    /**
     * Package-private, so code in the same package can read or write it without the getter.
     */
    int m_Limit;

    public DeservesGifts(int count, double amountToNextLimit, int limit)
    {
        this.count = count;
        this.amountToNextLimit = amountToNextLimit;
        this.m_Limit = limit;
    }

    public int getCount() {
        return count;
    }

    public double getAmountToNextLimit() {
        return amountToNextLimit;
    }

    public int getLimit() {
        return m_Limit;
    }
}
