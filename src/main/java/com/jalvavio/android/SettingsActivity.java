/*
 * Hosts the settings screen. The activity applies the saved language to its context, sets up a
 * toolbar with an up arrow and places SettingsFragment in its container. The fragment inflates the
 * preferences from XML and wires up the printer picker and the onboarding launch. It listens for
 * preference changes only between onResume and onPause. A change to language, font size or display
 * scale then triggers a restart dialog or an activity recreation, so the new value takes effect.
 */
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

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.activity.BaseActivity;

public class SettingsActivity extends BaseActivity {

    private ToolbarScreenBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before it is attached, so every resource this activity loads
        // comes out in the chosen language.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupActionBar();
        // Using replace rather than add means that when onCreate runs again after recreate(), the
        // restored fragment is swapped out instead of a second copy being stacked on top.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new SettingsFragment())
                .commit();
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button;
        // returning true stops further menu handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onPause() {
            super.onPause();
            // This removal pairs with the registration in onResume; keep the two symmetric so the
            // fragment is never registered twice or left registered.
            getPreferenceManager().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            // Changes are acted on only while the screen is resumed, so edits made while it is
            // hidden trigger no dialog or recreation.
            getPreferenceManager().getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
            super.onResume();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // This must run before the two setup calls, which look up keys in the inflated
            // hierarchy; a key missing from the XML simply leaves that row unwired.
            setPreferencesFromResource(R.xml.preferences, rootKey);
            setupPrinterPreference();
            setupWhatsNewPreference();
        }

        private void setupPrinterPreference() {
            Preference printerPref = findPreference("prefDefaultPrinter");
            if (printerPref != null) {
                // The summary starts from the stored printer, and the picker callback rewrites it
                // with the chosen device, so the row reflects the choice without reloading the
                // screen.
                printerPref.setSummary(PrinterHelper.describeDevice(PrinterHelper.getSelectedPrinter()));
                printerPref.setOnPreferenceClickListener(p -> {
                    PrinterPickerDialog.show(SettingsFragment.this.getActivity(),
                            device -> printerPref
                                    .setSummary(
                                            PrinterHelper.describeDevice(device)));
                    return true;
                });
            }
        }

        private void setupWhatsNewPreference() {
            Preference whatsNewPref = findPreference("prefWhatsNewAski4");
            if (whatsNewPref != null) {
                whatsNewPref.setOnPreferenceClickListener(p -> {
                    startActivity(OnboardingActivity.createIntent(this.getContext(), "OnboardingAski4"));
                    return true;
                });
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            // Only these three keys react; any other key reaches default and is ignored.
            switch (str) {
                case "prefLanguage":
                    showLanguageChangedDialog();
                    return;
                case "prefFontSize":
                    // The font scale is applied first, and recreate() then reinflates the screen
                    // so the new text size shows immediately.
                    AndroidViewUtil.applyFontScale(getActivity());
                    getActivity().recreate();
                    return;
                case "prefDisplayScaleSize":
                    showDisplayScaleDialog();
                    return;
                default:
            }
        }

        /**
         * Language cannot be switched in place, so the dialog cannot be dismissed, and its only
         * button closes the app's activities through exitApp.
         */
        private void showLanguageChangedDialog() {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.language_changed_restart_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> exitApp())
                    .setCancelable(false)
                    .show();
        }

        /**
         * Both buttons apply the display scale: OK closes the app, while Cancel only recreates
         * this activity. The message text is the same restart message used for a language change.
         */
        private void showDisplayScaleDialog() {
            new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.language_changed_restart_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        AndroidViewUtil.applyDisplayScale(getActivity());
                        exitApp();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, id) -> {
                        AndroidViewUtil.applyDisplayScale(getActivity());
                        getActivity().recreate();
                    })
                    .setCancelable(false)
                    .show();
        }

        private void exitApp() {
            // This finishes this activity and every activity below it in the task that shares its
            // affinity.
            getActivity().finishAffinity();
        }
    }
}
