/*
 * Specializes PromotionItem2 for variance requests: the first constructor starts a new one without
 * a product, the second serves when rebuilding from stored rows, and createLevel makes every level
 * a LegacyPolicy.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.BL.PersistableItem.RecordSource;

/**
 * A promotion item with no product whose entries are LegacyPolicy objects, created through
 * createLevel.
 */
public class VarianceRequest extends PromotionItem2 {

    public VarianceRequest(String mainId, int headerId, RecordSource source, TransmitStatus transmitStatus) {
        super(null, mainId, headerId, source, transmitStatus);
    }

    /**
     * Reloads the levels and casts the first one; at least one level must exist.
     */
    public LegacyPolicy getFirstEntry(Context context) {
        return (LegacyPolicy) getLevels(context, true).get(0);
    }

    @Override
    protected PromotionRequestItem createLevel(boolean isSaved, RecordSource source, TransmitStatus state) {
        return new LegacyPolicy(isSaved, source, state);
    }

    public VarianceRequest(RecordSource src, TransmitStatus s) {
        super(src, s);
    }
}
