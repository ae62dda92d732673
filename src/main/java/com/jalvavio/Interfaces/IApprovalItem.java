/*
 * Contract for an item in an approval request. It carries a line UUID and builds a
 * ProductIdentifier for its line. It also holds a response status, a remark and extra string
 * parameters, filled from an ApprovalResponse, and compares itself with another item through
 * isDataChanged.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.ApprovalRequestManager;
import com.jalvavio.BL.ApprovalResponse;
import com.jalvavio.BL.ProductIdentifier;

import java.util.Map;

public interface IApprovalItem {
    String getLineUUID();

    void setLineUUID(String mLineUUID);

    ProductIdentifier generateProductIdentifierForLine();

    ApprovalRequestManager.eApprovalResponseStatus getResponseStatus();

    String getResponseRemark();

    Map<String, String> getExtraParameters();

    void setExtraParameters(Map<String, String> extraParameters);

    void setResponseValues(ApprovalResponse approvalResponse);

    boolean isDataChanged(IApprovalItem approvalItem);
}
