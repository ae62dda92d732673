package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

/**
 * Button that holds a date and shows it in the short date format. A null date is held as "no
 * date" and leaves the text to the caller.
 */
public class ButtonWithDate extends Button {

    private Date m_Date;

    public ButtonWithDate(Context context) {
        super(context);
    }

    public ButtonWithDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Date getDate() {
        return m_Date;
    }

    public void setDate(Date date) {
        m_Date = date;
        if (date != null)
            setText(AppUtils.formatDateShort(date));
    }
}
