/*
 * A dialog base class with no title bar that inflates the layout given by a subclass, styles it,
 * and sets a minimum size as a share of the screen. The main LinearLayout is looked up by
 * getMainLayoutId and must exist in that layout. getMinimumWidth and getMinimumHeight return the
 * fraction removed from the screen size, not the fraction kept.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class AutoFitDialog extends AskiDialog {

    public AutoFitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());

        LinearLayout mainLayout = (LinearLayout) findViewById(getMainLayoutId());

        if (changeGui())
            Utils.ColorAndDesigneGui(mainLayout);

        DisplayMetrics metrix = AppUtils.getDisplayMetrics(getContext());

        setMinimumWidth(mainLayout, metrix);

        setMinimumHeight(mainLayout, metrix);

    }

    protected void setMinimumHeight(LinearLayout mainLayout,
                                    DisplayMetrics metrix) {
        // The minimum height is the screen height times (1 - fraction); for example, 1920 px with
        // the default 0.6 gives 1920 - 1152 = 768 px.
        double dMinimumHeightFix = metrix.heightPixels - metrix.heightPixels
                * getMinimumHeight();

        mainLayout.setMinimumHeight((int) dMinimumHeightFix);
    }

    protected void setMinimumWidth(LinearLayout mainLayout,
                                   DisplayMetrics metrix) {
        // With the default 0.5, a 1080 px wide screen gives a minimum width of 1080 - 540 = 540
        // px.
        double dMinimumWidthFix = metrix.widthPixels - metrix.widthPixels
                * getMinimumWidth();

        mainLayout.setMinimumWidth((int) dMinimumWidthFix);
    }

    protected boolean changeGui() {
        return true;
    }

    protected abstract int getLayoutId();

    protected int getMainLayoutId() {
        return R.id.MainLayout;

    }

    protected double getMinimumWidth() {

        return 0.5;
    }

    protected double getMinimumHeight() {

        return 0.6;
    }

}
