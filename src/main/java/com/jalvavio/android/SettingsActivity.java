package com.jalvavio.android;

import app.helpers.AndroidViewUtil;
import app.helpers.LocaleHelper;

import app.ui.binding.ToolbarScreenBinding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jalvavio.BL.PrinterHelper;
import com.jalvavio.android.activity.OnboardingActivity;

import h4.b_2;

import ui.activity.BaseActivity;

public class SettingsActivity extends BaseActivity {

    private ToolbarScreenBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The chosen language is applied before the base context is attached, so this screen's
        // resources load in that language.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupActionBar();
        P1()
                .p()
                .p(R.id.fragment_container, new SettingsFragment())
                .h();
    }

    private void setupActionBar() {
        h2(binding.toolbar);
        ActionBar actionBar = X1();
        if (actionBar != null) {
            actionBar.u(true);
            actionBar.s(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void J1() {
            super.J1();
            // This removal pairs with the registration in O1; keep the two symmetric so the
            // fragment is never registered twice or left registered.
            X2().C()
                    .unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void O1() {
            X2().C()
                    .registerOnSharedPreferenceChangeListener(this);
            super.O1();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            j3(R.xml.preferences, rootKey);
            setupPrinterPreference();
            setupWhatsNewPreference();
        }

        private void setupPrinterPreference() {
            // The key may be absent from the preferences XML, so every lookup is null-checked.
            Preference printerPref = e("prefDefaultPrinter");
            if (printerPref != null) {
                printerPref.x0(PrinterHelper.describeDevice(PrinterHelper.getSelectedPrinter()));
                // The picker's callback refreshes this preference with the description of the
                // device just chosen.
                printerPref.v0(p -> {
                    PrinterPickerDialog.show(SettingsFragment.this.m0(),
                            device -> printerPref
                                    .x0(
                                            PrinterHelper.describeDevice(device)));
                    return true;
                });
            }
        }

        private void setupWhatsNewPreference() {
            Preference whatsNewPref = e("prefWhatsNewAski4");
            if (whatsNewPref != null) {
                whatsNewPref.v0(p -> {
                    P2(OnboardingActivity.createIntent(this.getContext(), "OnboardingAski4"));
                    return true;
                });
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            // Only these keys react; changes to any other preference are ignored here.
            switch (str) {
                case "prefLanguage":
                    showLanguageChangedDialog();
                    return;
                // Font size is applied immediately by recreating the host activity; no restart is
                // needed.
                case "prefFontSize":
                    AndroidViewUtil.applyFontScale(m0());
                    m0().recreate();
                    return;
                // Display scale asks for confirmation, unlike font size.
                case "prefDisplayScaleSize":
                    showDisplayScaleDialog();
                    return;
                default:
            }
        }

        private void showLanguageChangedDialog() {
            // Not cancelable, so the only way out is OK, which closes the app.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.language_changed_restart_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> exitApp())
                    .setCancelable(false)
                    .show();
        }

        private void showDisplayScaleDialog() {
            // Both buttons apply the new scale; OK then closes the app, while cancel only
            // recreates the current activity.
            new b_2(getContext())
                    .i(R.string.language_changed_restart_message)
                    .q(R.string.ok, (dialog, which) -> {
                        AndroidViewUtil.applyDisplayScale(m0());
                        exitApp();
                    })
                    .l(R.string.cancel, (dialog, id) -> {
                        AndroidViewUtil.applyDisplayScale(m0());
                        m0().recreate();
                    })
                    .d(false)
                    .y();
        }

        /**
         * finishAffinity closes every activity in this task.
         */
        private void exitApp() {
            m0().finishAffinity();
        }
    }
}
