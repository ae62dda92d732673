/*
 * Hosts DashboardFragment as the first fragment of a toolbar activity, passes every activity
 * result on to each attached fragment, and on a fresh start launches the onboarding screen when
 * OnboardingHelper says it is due.
 */
package com.jalvavio.android.activity;

import app.payment.DashboardFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.OnboardingHelper;

import java.util.List;

import ui.activity.ToolbarFragmentActivity;

public class DashboardActivity extends ToolbarFragmentActivity {

    @Override
    public Fragment createInitialFragment() {
        return DashboardFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each fragment in the manager's list receives the same result, so fragments whose
        // requests returned through the activity still see it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked only on first creation, so a configuration change does not launch onboarding
        // again.
        if (savedInstanceState == null) {
            if (OnboardingHelper.shouldShowOnboarding(this, "OnboardingAski4")) {
                startActivity(OnboardingActivity.createIntent(this, "OnboardingAski4"));
            }
        }
    }
}
