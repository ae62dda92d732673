/*
 * Wraps a receipt type filter's text so it can be shown through IDisplayMemberPublisher and passed
 * on in serialized form.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class ReceiptTypeFilter implements IDisplayMemberPublisher, Serializable
{

    private static final long serialVersionUID = 1L;
    private String m_Text;

    public ReceiptTypeFilter(String filterText)
    {
        m_Text = filterText;
    }

    @Override
    public String GetDisplayMember()
    {

        return m_Text;
    }

}
