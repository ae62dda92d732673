package com.jalvavio.BL;

import android.content.Context;

import java.io.Serializable;

/**
 * Approved only when the status is exactly Approved; a null status counts as not approved.
 */
public abstract class ApprovableItem implements ItemRows.DocumentContext, Serializable, ItemRows.ItemFilter, ItemRows.SelectableEntry {
    protected ApprovalRequest.ApprovalStatus approvalStatus;

    @Override
    public boolean isApproved() {
        return approvalStatus == ApprovalRequest.ApprovalStatus.Approved;
    }

    public void setApprovalStatus(ApprovalRequest.ApprovalStatus approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public abstract String getDisplayName(Context context);

    public abstract void setValue(String value);

}
