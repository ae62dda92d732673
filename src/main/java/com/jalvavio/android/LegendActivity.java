/*
 * Shows the legend layout under a title set to the legend string with empty secondary texts.
 * GoBack(View) has the signature of a layout click handler and finishes the activity.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.view.View;

import com.jalvavio.Utilities.AppUtils;

public class LegendActivity extends CustomWindow {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_layout);
        InitReference();
    }

    protected boolean changeGUI() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void InitReference() {
        AppUtils.setTitleTexts(this, getString(R.string.legend), "", "");
    }

    public void GoBack(View v) {
        finish();
    }
}
