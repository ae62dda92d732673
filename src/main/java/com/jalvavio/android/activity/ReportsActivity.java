/*
 * Opens the reports menu as the first fragment of a toolbar activity.
 */
package com.jalvavio.android.activity;

import ui.activity.ToolbarFragmentActivity;

import app.payment.ReportsMenuFragment;

import androidx.fragment.app.Fragment;

public class ReportsActivity extends ToolbarFragmentActivity {

    @Override
    public Fragment createInitialFragment() {
        return ReportsMenuFragment.newInstance();
    }
}
