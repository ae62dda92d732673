package com.jalvavio.android.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalvavio.android.ArchiveListFragment;

import ui.activity.ToolbarFragmentActivity;

/**
 * The archive tab of the bottom navigation: the archive of all customers.
 */
public class ArchiveActivity extends ToolbarFragmentActivity {

    @Override
    public Fragment createInitialFragment() {
        return ArchiveListFragment.FragmentFactory.createFor(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
