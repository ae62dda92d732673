/*
 * Base for an approval request header that needs a formatted description and a remark, and that
 * counts as checked when its response status is Approved.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.IApprovalItem;
import com.jalvavio.Interfaces.ICheckableRecord;
import com.jalvavio.Interfaces.IManagerApproval;

import java.io.Serializable;

public abstract class AValidateRequestHeader implements IApprovalItem, Serializable, ICheckableRecord, IManagerApproval
{
    private static final long serialVersionUID = 1L;

    public void setResponseStatus(ApprovalRequestManager.eApprovalResponseStatus p_responseStatus)
    {
        m_responseStatus = p_responseStatus;
    }

    public abstract  String getFormatedDescription(Context context);

    public abstract void setRemark(String remark);

    public boolean IsChecked()
    {
        return (m_responseStatus == ApprovalRequestManager.eApprovalResponseStatus.Approved);
    }

    /**
     * Null until setResponseStatus is called, and while null IsChecked returns false.
     */
    protected ApprovalRequestManager.eApprovalResponseStatus m_responseStatus;
}
