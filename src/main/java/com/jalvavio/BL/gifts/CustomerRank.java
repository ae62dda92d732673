/*
 * Immutable gift-rank record for one customer: the rank, a minimum value, and three limit offsets.
 * DefaultDataProvider adds each limit to the minimum to get the order-value thresholds for levels
 * 1, 2 and 3.
 */
package com.jalvavio.BL.gifts;

public class CustomerRank {
    
    private String code;
    private int rank;
    private int minRankLevel;
    /**
     * The lim fields are offsets added to minRankLevel, not absolute thresholds.
     */
    private int lim1;
    private int lim2;
    private int lim3;

    public CustomerRank(String _code ,  int _rank ,  int _minRankLevel, int _lim1, int _lim2, int _lim3) {
        code = _code;
        rank = _rank;
        minRankLevel = _minRankLevel;
        lim1  = _lim1;
        lim2 = _lim2;
        lim3 = _lim3;
    }


    public String getCode() {
        return code;
    }

    public int getRank() {
        return rank;
    }

    public int getMinRankLevel() {
        return minRankLevel;
    }

    public int getLim1() {
        return lim1;
    }

    public int getLim2() {
        return lim2;
    }

    public int getLim3() {
        return lim3;
    }
}
