package com.jalvavio.BL;

public class LegacyPolicy extends PromotionRequestItem {
    public LegacyPolicy(boolean isLegacyPolicy, SyncRecord.RecordSource source, TransmitInfo.TransmitStatus status) {
        super(isLegacyPolicy, source, status);
    }
}
