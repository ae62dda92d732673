/*
 * List entry labelled with the localized fund-transfer string; opening it shows a fund report
 * dialog built from the context given at construction, not from the activity passed to open.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import app.callbacks.ActivityDisplayable;
import com.jalvavio.android.R;
import app.ui.FundReportDialog;

public class MemberDisplayItem implements ActivityDisplayable {

    private String displayMember = null;
    private Context context;

    public MemberDisplayItem(Context context) {
        this.context = context;
        displayMember = context.getString(R.string.FundTransfer);
    }

    @Override
    public String GetDisplayMember() {
        return displayMember;
    }


    @Override
    public void open(Activity activity) {

        FundReportDialog fundReportDialog = new FundReportDialog(context);
        fundReportDialog.show();
    }
}
