/*
 * Pairs a PromotionLevel2 with the value type chosen for it; the pair is serializable.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ItemSelection implements Serializable {
    public PromotionLevel2.ValueType option;
    public PromotionLevel2 item;
}
