/*
 * Base for entries that carry an approval status. An item counts as approved only while its status
 * is Approved, and subclasses supply a display name and accept a new value as text.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.IManagerApproval;

import java.io.Serializable;

import app.callbacks.DocumentContext;

public abstract class ApprovableItem implements DocumentContext, Serializable, IManagerApproval, ItemRows.SelectableEntry {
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
