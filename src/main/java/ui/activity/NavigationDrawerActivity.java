/*
 * Serves as a base for screens with a side drawer and a bottom navigation bar around a
 * subclass-supplied layout. onCreate inflates the shared frame and fills its stub with
 * getLayoutResId. It then checks the app version and recovery of unfinished documents, and starts
 * observing the user state and message indicator from the data holder. Subclasses must call
 * setupNavigation once their toolbar exists: setupDrawer does nothing when getToolbar returns
 * null, and it also creates the header views that the date and user labels write to. When login is
 * enforced and the user state is disabled, login opens with request code 20.
 */
package ui.activity;

import app.dialogs.PasswordDialog;
import app.helpers.AndroidViewUtil;
import app.helpers.CrashReporter;
import app.helpers.ZipArchiver;
import app.navigation.NavigationManager;
import app.ui.VersionHelper;
import app.ui.binding.DrawerScreenBinding;
import app.ui2.AnchoredDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocumentPrinter;
import com.jalvavio.BL.FlagHolder;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.CustomControls.MessagesMenuView;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.UserTasksActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class NavigationDrawerActivity extends BaseActivity {

    /**
     * Assigned only in onCreateOptionsMenu, so it can still be null when the indicator observer
     * first fires.
     */
    private MessagesMenuView messagesMenu;

    protected DrawerScreenBinding binding;

    /**
     * Assigned only in setupDrawer. The label updaters run only from the observer registered after
     * the assignment, so they never see it null.
     */
    private TextView userView;

    private TextView dateView;

    /**
     * The layout is inflated into the content stub during onCreate.
     */
    public abstract int getLayoutResId();

    /**
     * May return null, in which case setupDrawer returns early and no drawer, header labels or
     * menu handlers are set up.
     */
    public abstract Toolbar getToolbar();

    private void setMessageIndicator(boolean indicatorVisibility) {
        if (messagesMenu != null) {
            messagesMenu.setIndicator(indicatorVisibility);
        }
    }

    private void showMasterPasswordDialog() {
        // Accepts only the master password. On success it opens the support activity, and
        // cancelling does nothing.
        PasswordDialog sd = new PasswordDialog(this) {
            @Override
            protected String getTitleText() {
                return null;
            }

            @Override
            protected void onPasswordVerified(PasswordType pt) {
                if (pt == PasswordType.MasterPassword)
                    ZipArchiver.startSupportActivity(NavigationDrawerActivity.this);
            }

            @Override
            protected List getAllowedTypes() {
                ArrayList<PasswordDialog.PasswordType> alList = new ArrayList<>();
                alList.add(PasswordType.MasterPassword);
                return alList;
            }

            @Override
            protected void onCancelled() {
            }
        };
        sd.show();
    }

    private void updateDateLabel() {

        Date downloadDate = SyncHelper.getLastDownloadDate(getActivity());

        // The sync label is hidden when no download date has been recorded.
        if (downloadDate != null) {
            String label = getString(R.string.nav_menu_last_sync_label_fmt, AppUtils.formatDateDotted(downloadDate), AppUtils.formatTime(downloadDate));
            dateView.setText(label);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    private void updateUserLabel() {

        String currentUserName = AppUtils.getCurrentName(getActivity());

        // The user label is hidden when no current user name is available.
        if (currentUserName != null) {
            String label = getString(R.string.nav_menu_user_label_fmt, currentUserName, UserSession.getInstance().getUserCode());
            userView.setText(label);
            userView.setVisibility(View.VISIBLE);
        } else {
            userView.setVisibility(View.GONE);
        }
    }

    private Activity getActivity() {
        return this;
    }

    private void checkRecovery() {
        // Stock recovery is checked only when checkAndShowRecoveryMessage returns false.
        if (!checkAndShowRecoveryMessage())
            RecoveryUtils.checkStockRecovery(getActivity());
    }

    private boolean checkAndShowRecoveryMessage() {

        return RecoveryUtils.checkRecovery(getActivity(), ((customerID, documentNo, CallingActivity) -> {

            // An error is shown only when the ID fails matchesExpectedValue and is also missing
            // from the data holder. An ID that passes matchesExpectedValue goes on to recovery
            // even if no such customer is stored.
            if ((!AppUtils.matchesExpectedValue(customerID)) && (ASKIApp.getDataHolder().findCustomer(customerID) == null)) {
                Toast.makeText(NavigationDrawerActivity.this, "ERROR - CUSTOMER NOT FOUND", Toast.LENGTH_SHORT).show();
                CrashReporter.logMessage("checkAndShowRecoveryMessage - ERROR - CUSTOMER NOT FOUND");

            } else {
                VisitManager.startRecoveryDocument(NavigationDrawerActivity.this, customerID, documentNo, CallingActivity);
            }
        }));
    }

    private void exitApp() {
        CrashReporter.logMessage("exitApp");
        // finishAffinity closes this activity and the ones below it in the same task.
        finishAffinity();
    }

    private Activity getThisActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DrawerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The stub's layout must be set before setVisibility(VISIBLE) inflates it.
        binding.contentInclude.stub.setLayoutResource(getLayoutResId());
        binding.contentInclude.stub.setVisibility(View.VISIBLE);

        VersionHelper.checkVersion(this);
        checkRecovery();

        // Both observers are bound to this activity's lifecycle, and refresh is requested only
        // after both are registered.
        ASKIApp.getDataHolder().getUserState().observe(this, this::onUserStateChanged);
        ASKIApp.getDataHolder().getMessageIndicator().observe(this, this::setMessageIndicator);
        ASKIApp.getDataHolder().refresh();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_action_bar, menu);
        // The menu view is cached so that later indicator changes from the observer reach it.
        messagesMenu = (MessagesMenuView) menu.findItem(R.id.action_messages)
                .getActionView();
        // Boolean.TRUE.equals treats a not-yet-set (null) indicator as false.
        messagesMenu.setIndicator(Boolean.TRUE
                .equals(ASKIApp.getDataHolder().getMessageIndicator().getValue()));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 10:
                // A request with code 10 and an OK result opens the support activity; any other
                // result is ignored.
                if(resultCode == Activity.RESULT_OK) {
                    ZipArchiver.startSupportActivity(this);
                }
                break;
            // request code of the login started from onUserStateChanged
            case 20:
                // Only the login's sync result leads to the sync screen; any other result from
                // login is ignored.
                if (resultCode == Login.sf_SyncDataResultCode) {
                    NavigationManager.startUserSyncActivity(getThisActivity(), true);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void setupNavigation() {
        setupDrawer();
        setupBottomNavigation();
    }

    private void setupBottomNavigation() {

        // When extras exist, MENU_ID picks the selected tab; a missing key yields 0. Selection
        // happens before the listener is attached, so it does not trigger navigation.
        if(getIntent().getExtras() != null)
            binding.contentInclude.bottomNavigation.setSelectedItemId(getIntent().getExtras().getInt("MENU_ID"));

        binding.contentInclude.bottomNavigation.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_dashboard) {
                NavigationManager.startDashboardActivity(getActivity());
            } else if (itemId == R.id.menu_customers) {
                NavigationManager.startCustomersActivity(getActivity(), null);
            } else if (itemId == R.id.menu_sales) {
                NavigationManager.startSalesActivity(getActivity());
            } else if (itemId == R.id.menu_reports) {
                NavigationManager.startReportsActivity(getActivity());
            } else if (itemId == R.id.menu_archive) {
                NavigationManager.startArchiveActivity(getActivity());
            }
            // Returning false means the bar does not mark the tapped item as selected; each tap
            // only starts the matching activity.
            return false;
        });

    }

    private void setupDrawer() {
        if(getToolbar() == null)
            return;

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                binding.drawerLayout,
                getToolbar(),
                R.string.drawer_open,
                R.string.drawer_close
        ) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);


                // For example, a drawer 300 px wide at slide offset 0.5 moves the content 150 px.
                // In right-to-left layouts the value is negated, so the content slides the other
                // way along with the drawer.
                float moveFactor = (drawerView.getWidth() * slideOffset);

                if (AndroidViewUtil.isRtlLayout(getThisActivity())) {
                    moveFactor *= -1;
                }

                binding.contentInclude.contentLayout.setTranslationX(moveFactor);
            }
        };
        binding.drawerLayout.addDrawerListener(toggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        toggle.syncState();


        Menu menuNav = binding.navigationInclude.navigationView.getMenu();
        MenuItem shareDocument = menuNav.findItem(R.id.navMenuDocumentShare);
        // The share item is shown only when value64 is positive. The download-folder item is shown
        // only when storeCode is not empty according to isEmpty3.
        shareDocument.setVisible(AppSettings.getInstance().value64 > 0);
        MenuItem openDownload = menuNav.findItem(R.id.navMenuOpenDownloadFolder);
        openDownload.setVisible(!AppUtils.isEmpty3(AppSettings.getInstance().storeCode));


        binding.navigationInclude.navigationView.setNavigationItemSelectedListener(item -> {

            CrashReporter.logMessage("sideNavView.NavigationItemSelected");

            // Handle navigation view item clicks.
            int itemId = item.getItemId();
            if (itemId == R.id.navMenuSystem) {
                NavigationManager.startSystemActivity(getThisActivity(), null);
            } else if (itemId == R.id.navMenuSync) {
                NavigationManager.startUserSyncActivity(getThisActivity(), false);
            } else if (itemId == R.id.navMenuExit) {
                exitApp();
            } else if (itemId == R.id.navMenuRanking) {
                NavigationManager.startUsersRankingActivity(getThisActivity());
            } else if (itemId == R.id.navMenuCategoryRank) {
                NavigationManager.startUserCategoryRankActivity(getThisActivity());
            } else if (itemId == R.id.navMenuTasks) {
                String currentUserName = AppUtils.getCurrentName(getThisActivity());
                // Falls back to the placeholder "USER NAME" when no current user name is
                // available.
                UserTasksActivity.start(getActivity(), 0, currentUserName == null ? "USER NAME" : currentUserName);
            } else if (itemId == R.id.navMenuSettings) {
                NavigationManager.startSettingsActivity(getThisActivity());
            } else if (itemId == R.id.navMenuEditPromotion) {
                NavigationManager.startGoalPromotionActivity(getThisActivity());
            } else if (itemId == R.id.navMenuOpenDownloadFolder) {
                AppUtils.ExternalAppLauncher.openDownloadsFolder(NavigationDrawerActivity.this);
            } else if (itemId == R.id.navMenuDocumentShare) {
                DocumentPrinter.getInstance(NavigationDrawerActivity.this).share(this);
            } else if (itemId == R.id.navMenuBackup) {
                showMasterPasswordDialog();
            }
            // The drawer closes after every selection, including IDs that match no branch.
            binding.drawerLayout.closeDrawers();
            return true;
        });

        // The header labels are looked up here, so the date and user labels exist only once
        // setupDrawer has run.
        View sideNavHeader = binding.navigationInclude.navigationView.getHeaderView(0);
        dateView = sideNavHeader.findViewById(R.id.HeaderDataStampTextView);
        userView = sideNavHeader.findViewById(R.id.HeaderUserNameTextView);
        // Both labels are refreshed on every user code change, including the value delivered when
        // observation starts.
        UserSession.getInstance().getUserCodeLive().observe(this, userCode -> {
            updateDateLabel();
            updateUserLabel();
        });

        binding.navigationInclude.contentInclude.imageView.setOnClickListener(view -> new AnchoredDialog(
                getThisActivity(),
                binding.getRoot().getDisplay(),
                binding.navigationInclude.contentInclude.imageView
        ).show());
    }

    @Override
    public void onBackPressed() {
        // The order matters here. An open drawer is closed first. Back is passed on only while
        // more than one fragment is attached. Otherwise the dashboard is opened instead of closing
        // the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getFragments().size() > 1) {
            super.onBackPressed();
        } else {
            NavigationManager.startDashboardActivity(this);
        }
    }

    protected void onUserStateChanged(FlagHolder userHolder) {
        // Only bit 0 of enforceLogIn matters. For example, 3 & 1 = 1 opens login with request code
        // 20, while 2 & 1 = 0 does nothing.
        if(!userHolder.isEnabled() && ((AppSettings.getInstance().enforceLogIn & 1) == 1))
                NavigationManager.startLoginActivity(getThisActivity(), false, 20);
    }
}
