/*
 * Pairs a PromotionLevel2.QtyType value with the text used to show it: GetDisplayMember returns
 * the text and getData returns the value.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DisplayItem2 implements Serializable, app.callbacks.DisplayMemberProvider
{
    private PromotionLevel2.QtyType data;
    private String displayText;
    public DisplayItem2(PromotionLevel2.QtyType _data, String _displayText)
    {
        data = _data;
        displayText = _displayText;
    }

    @Override
    public String GetDisplayMember()
    {
        return displayText;
    }

    public PromotionLevel2.QtyType getData()
    {
        return data;
    }
}
