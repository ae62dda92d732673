/*
 * Adds nothing to PromotionRequestItem and only passes the flag, record source and transmit status
 * to the parent constructor.
 */
package com.jalvavio.BL;

public class LegacyPolicy extends PromotionRequestItem {
    public LegacyPolicy(boolean isLegacyPolicy, PersistableItem.RecordSource source, ActivityRecord2.TransmitStatus status) {
        super(isLegacyPolicy, source, status);
    }
}
