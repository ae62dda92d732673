/*
 * Builds the dashboard: daily completion counters with two progress bars, a monthly sales chart,
 * shortcut buttons, and labels for connection state, debt fixes and debug builds. onCreate gets
 * the fragment-scoped DashboardViewModel. onCreateView inflates the binding, wires the static
 * buttons, and may show a directory-name warning or run an update check. onViewCreated registers
 * four observers that redraw the summary, chart, sync label and debt label, while onResume starts
 * a thread that reloads the daily stats. One shared click listener routes four button ids to
 * navigation or to the directory picker.
 */
package app.payment;

import app.callbacks.ActivityDisplayable;
import app.dialogs.SalesChartHelper;
import app.helpers.BarcodeScannerDialogs;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.DefaultFlags;
import app.helpers.NumberFormatter;
import app.navigation.NavigationManager;
import app.ui.binding.DetailScrollBinding;
import app.ui2.DebtsFragment;
import app.ui2.ItemScanFragment;
import app.update.UpdateManager;

import com.jalvavio.BL.ArCleaner;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CompletionStats;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.DocumentPrinter;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Dashboard screen. Its data-driven sections are redrawn by the LiveData observers registered in
 * onViewCreated().
 */
public class DashboardFragment extends BaseHostFragment {
    private DashboardViewModel viewModel;
    private DetailScrollBinding binding;

    /**
     * Shared by the summary buttons. It does nothing when the fragment has no context and ignores
     * ids other than these four.
     */
    private final View.OnClickListener clickListener =view -> {
        Context context = DashboardFragment.this.getContext();
        if (context != null) {
            int id = view.getId();
            if (id == R.id.sync) {
                NavigationManager.startUserSyncActivity(context, false);
            } else if (id == R.id.activityLog) {
                NavigationManager.startActivityLogActivity(context);
            } else if (id == R.id.albumButton) {
                NavigationManager.startAlbumActivity(context);
            } else if (id == R.id.directoryButton) {
                DashboardFragment.this.showDirectoryPicker();
            }
        }
    };

    /**
     * Lists the directory items by their display text. When one is picked, the item at the same
     * index is opened in the host activity; the names array and the item list share indices.
     */
    private void showDirectoryPicker() {
        if (getContext() == null) return;

        List<ActivityDisplayable> directories = DocumentPrinter.getDirectoryItems(getContext());

        final String[] fileNames = new String[directories.size()];

        for (int i = 0; i < directories.size(); ++i) {
            fileNames[i] = directories.get(i).GetDisplayMember();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.list_item_simple, fileNames);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(R.string.select_file);
        builder.setAdapter(adapter, (dialog, which) -> {
            directories.get(which).open(getActivity());
        });
        builder.show();
    }

    private void openSalesScanner() {
        // With the Custom report flag set, the sales screen opens normally; otherwise it opens on
        // tab 2.
        if (AppUtils.flagMatches(AppSettings.getInstance().reportType, AppSettings.ReportType.Custom.value)) {
            NavigationManager.startSalesActivity(getActivity());
            return;
        }
        NavigationManager.startSalesActivityWithTab(getActivity(), 2);
    }


    private void updateCompanyNameWarning() {
        // The warning text is shown only when the view model asks for it; otherwise the label is
        // hidden.
        if (viewModel.isDebugWarningNeeded()) {
            binding.valueThree.setText("Missing parameter: JALVAVIO_companyName");
            binding.valueThree.setVisibility(View.VISIBLE);
        }
        else {
            binding.valueThree.setVisibility(View.GONE);
        }
    }



    /**
     * Fills the bar chart against goals and animates both axes over 250 ms. Tapping the container
     * clears any highlighted bar.
     */
    private void showSalesChart(List stats) {
        SalesChartHelper.populateBarChart(getContext(), binding.chart, stats, SalesReportActivity.CompareType.ToGoal);
        binding.chart.animateXY(250, 250);
        binding.container.setOnClickListener(view -> binding.chart.highlightValues(null));
    }

    private void updateCounterVisibility() {
        // The view model's answer comes from AppSettings.testServerType being non-zero.
        binding.valueOne.setVisibility(viewModel.hasPendingItems() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early without a context, because the string and color lookups need one. The answered
     * count is printed as a plain English-locale integer, the extra count gets a percent sign, and
     * both progress bars use red on antique white.
     */
    private void showDailyStats(CompletionStats stats) {
        if (getContext() == null) return;
        binding.legendSection.contentGroup.setVisibility(View.VISIBLE);
        binding.legendSection.primaryLabel.setText(getString(R.string.remains_x, NumberFormatter.formatInteger(stats.getPendingCount())));
        binding.legendSection.secondaryLabel.setText(NumberFormatter.formatInteger(stats.getLateCount()));
        binding.legendSection.primaryTitle.setText(String.format(Locale.ENGLISH, "%d", stats.getAnsweredCount()));
        binding.legendSection.secondaryTitle.setText(NumberFormatter.formatInteger(stats.getTotalCount()));
        binding.legendSection.captionSecondary.setText(getString(R.string.skipped_x, NumberFormatter.formatInteger(stats.getSkippedCount())));
        binding.legendSection.valueText.setText(stats.getPercentText());
        binding.legendSection.secondaryValue.setText(String.format(Locale.ENGLISH, "%s%%", NumberFormatter.formatIntegerFixed(stats.getExtraCount())));
        // Set progress colors
        int barColor = ContextCompat.getColor(getContext(), R.color.theme_red_color);
        int barBackColor = ContextCompat.getColor(getContext(), R.color.antique_white);
        int[] extraColors = {barColor, barBackColor, barBackColor};
        int[] percentColors = {barColor, barBackColor, barBackColor};
        binding.legendSection.progressSecondary.setBarColor(extraColors);
        binding.legendSection.progressSecondary.setValueAnimated(stats.getExtraCount());
        binding.legendSection.progressPrimary.setBarColor(percentColors);
        binding.legendSection.progressPrimary.setValueAnimated(stats.getPercent());
        binding.legendSection.footerText.setOnClickListener(view -> NavigationManager.startUsersRankingActivity(getContext()));
        binding.legendSection.captionText.setOnClickListener(view -> openSalesScanner());
        binding.legendSection.progressSecondary.setOnClickListener(view -> openSalesScanner());
        binding.legendSection.footerSubtext.setOnClickListener(view -> NavigationManager.startSalesActivityWithTab(getActivity(), 1));
        // The icon background has to be an AnimationDrawable for this cast; the animation is
        // started on each stats update.
        AnimationDrawable animation = (AnimationDrawable) binding.legendSection.iconImage.getBackground();
        animation.start();
    }


    /*
     * Draws the daily counter: remaining jobs, late jobs and sales results
     */
    private void renderSummary(CompletionStats stats) {
        // Runs on each daily stats emission, so the toolbar logo, warning, counter and admin panel
        // are refreshed together with the counters.
        showDailyStats(stats);
        getToolbarHost().setLogoHidden(true);
        updateCompanyNameWarning();
        updateCounterVisibility();
        setupAdminPanel();
    }

    private void setupBarcodeButton() {
        // Wires the label only when there is an activity; a tap opens the item scan dialog in the
        // activity's fragment manager.
        if (getActivity() != null) {
            binding.labelThree.setOnClickListener(view -> {
                    new ItemScanFragment().show(getActivity().getSupportFragmentManager(), "BarcodeSettingsDialog");
            });
        }
    }

    private void initExtras() {
    }

    private void setupAdminPanel() {
        // Applies only when offline use is allowed. The first summary button is shown and wired,
        // and the directory button's constraint visibility is set to 0, which is View.VISIBLE.
        if (AppSettings.getInstance().allowOffline) {
            binding.summarySection.buttonOne.setVisibility(View.VISIBLE);
            binding.summarySection.buttonOne.setOnClickListener(clickListener);
            binding.summarySection.getRoot().getConstraintSet(R.id.summarySection).getConstraint(R.id.directoryButton).propertySet.visibility = 0;
        }
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    private void showFixDebtButton(ArCleaner.ArCustomerCache cache) {
        // The debt label shows only when the cache has data; a tap opens DebtsFragment with this
        // cache as its source.
        if (cache.hasData()) {
            binding.labelOne.setVisibility(View.VISIBLE);
            binding.labelOne.setOnClickListener(view -> {

                    new DebtsFragment().setSource(cache)
                            .show(getChildFragmentManager(), "FixCustomersDebtDialog");
            });
        }
        else {
            binding.labelOne.setVisibility(View.GONE);
        }
    }

    private void updateSyncButton(ConnectionDetails connection) {
        // A valid connection hides the third label; otherwise the label is shown and a tap opens
        // the scan dialog.
        if (connection.isValid()) {
            binding.labelThree.setVisibility(View.GONE);
        }
        else {
            binding.labelThree.setVisibility(View.VISIBLE);
            setupBarcodeButton();
        }
    }

    private void showDebugToast() {
        // Each scanned barcode is shown as a short toast, and the callback returns true.
        BarcodeScannerDialogs.showFromFragment(this, barcode -> {
            Toast.makeText(getContext(), barcode, Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.logMessage("DashboardFragment:onCreate");
        // Fragment-scoped, so the version string cached in the view model's saved state stays with
        // this fragment.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DetailScrollBinding.inflate(inflater, container, false);
        // When the album is hidden, its constraint visibility is set to 4, which is
        // View.INVISIBLE, and the second button is hidden without a listener; otherwise that
        // button gets the shared listener.
        if(AppSettings.getInstance().hideAlbum){
            binding.summarySection.getRoot().getConstraintSet(R.id.buttonsLayout).getConstraint(R.id.albumButton).propertySet.visibility = 4;
            binding.summarySection.buttonTwo.setVisibility(View.INVISIBLE);
        }else {
            binding.summarySection.buttonTwo.setOnClickListener(clickListener);
        }
        binding.summarySection.buttonThree.setOnClickListener(clickListener);
        binding.summarySection.buttonFour.setOnClickListener(clickListener);
        // The version text is built on the first call and then read from the view model's saved
        // state.
        binding.statsHeader.titleText.setText(getString(R.string.title_dashboard_version_x, viewModel.getCachedVersion()));
        // Display specific components
        setupAdminPanel();
        getToolbarHost().setLogoHidden(true);
        initExtras();
        if(DefaultFlags.isFeatureEnabled()){
            binding.captionText.setVisibility(View.VISIBLE);
        }
        if (DebugManager.isDebug()) {
            binding.labelTwo.setVisibility(View.VISIBLE);
            binding.labelTwo.setText(String.format("DEBUG VERSION   %s", AppSettings.getInstance().companyName));
            binding.labelTwo.setOnClickListener(view -> {
                DashboardFragment.this.showDebugToast();
            });
        }
        // Acts only while the repository flag asks for a directory check.
        checkDataDirectories();
        if (UpdateManager.isForceUpdate()) UpdateManager.checkAvailableUpdate(getContext(), false);
        return binding.getRoot();
    }


    private void checkDataDirectories() {
        // The flag is cleared right after the report whether or not errors were found, so the
        // check runs once until the repository sets the flag again. The dialog cannot be cancelled
        // by tapping outside it, and Sync starts a user sync with true.
        if (ASKIApp.getRepository().isDirectoryCheckNeeded()) {
            final boolean hasNameErrors = AppStoragePaths.showNameFixerReport(getContext(), true);
            ASKIApp.getRepository().setDirectoryCheckNeeded(false);
            if (hasNameErrors && getContext() != null) {
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle("Sync data required")
                        .setMessage("Some directories names are not correct. Please sync data to fix this issue.")
                        .setPositiveButton("Sync", (dialog, which) -> NavigationManager.startUserSyncActivity(getContext(), true))
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .setCancelable(false)
                        .show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counted again on every return, so saved orders and visits show.
        new Thread(() -> ASKIApp.getRepository().loadDailyStats(ASKIApp.getAppContext())).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All four observers use the view lifecycle owner, so they stop with the view and are
        // added again for a new view. Each emission calls renderSummary, showSalesChart,
        // updateSyncButton or showFixDebtButton respectively.
        super.onViewCreated(view, savedInstanceState);
        // Update daily stats
            ASKIApp.getRepository().getDailyStats().observe(getViewLifecycleOwner(), this::renderSummary);
        // Update sales chart
            ASKIApp.getRepository().getMonthlySales().observe(getViewLifecycleOwner(), this::showSalesChart);
        // Update connection state
            UserSession.getInstance().getConnectionLiveData().observe(getViewLifecycleOwner(), this::updateSyncButton);
        // Update debt correct button
            ASKIApp.getRepository().getDebtCache().observe(getViewLifecycleOwner(), this::showFixDebtButton);

    }
}
