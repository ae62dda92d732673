/*
 * Hosts fragments in one container beneath a toolbar whose title can be swapped for a company
 * logo. onCreate first lets the parent inflate toolbar_container_layout into its stub. findViews
 * then installs the toolbar as the action bar, and only after that can setupNavigation build the
 * drawer. The initial fragment is added only on a fresh start. While the logoHidden flag is true,
 * the logo is shown and setTitle and setSubtitle ignore their calls.
 */
package ui.activity;

import app.helpers.AndroidViewUtil;
import app.navigation.NavigationManager;
import app.host.ToolbarHost;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvavio.android.R;

import java.util.UUID;

public abstract class ToolbarFragmentActivity extends NavigationDrawerActivity implements ToolbarHost {

    private Toolbar toolbar;
    private ImageView logoView;
    private boolean logoHidden;

    @Override
    public int getLayoutResId() {
        return R.layout.toolbar_container_layout;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void findViews(){
        toolbar = findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        logoView = findViewById(R.id.logoImagView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before setupNavigation; otherwise getToolbar returns null and the
        // drawer is skipped.
        findViews();
        setupNavigation();
        addInitialFragment(savedInstanceState);
    }
    @Override
    public void onBackPressed() {
        // Back presses that arrive before the frame binding exists are ignored.
        if(binding == null)
            return;

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getFragments().size() > 1) {
            super.onBackPressed();
        } else {
            NavigationManager.startDashboardActivity(this);
        }
    }

    @Override
    public void showFragment(Fragment fragment, boolean addToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.push_left_in,
                R.anim.push_left_out,
                R.anim.push_left_in,
                R.anim.push_left_out
        );

        // Fragments are added rather than replaced, so earlier fragments stay in the container.
        // onBackPressed relies on that count being above one to pop.
        fragmentTransaction.add(R.id.fragmentContainer, fragment);
        if (addToStack) {
            // A random name keeps every back-stack entry distinct.
            fragmentTransaction.addToBackStack(UUID.randomUUID().toString());
        }
        fragmentTransaction.commit();
        // Runs the transaction immediately, so the fragment is attached when this method returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void setTitle(String title) {
        if (getSupportActionBar() == null)
            return;
        // Title changes are dropped while the logo is showing.
        if (logoHidden)
            return;
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        logoView.setVisibility(View.GONE);
    }

    @Override
    public void setSubtitle(String subTitle) {
        if (getSupportActionBar() == null)
            return;
        if (logoHidden)
            return;
        getSupportActionBar().setSubtitle(subTitle);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // A null subtitle clears the subtitle but leaves the logo's visibility as it was.
        if (subTitle != null) {
            logoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLogoHidden(boolean logoHidden) {
        if (getSupportActionBar() == null)
            return;
        // True loads and shows the logo and hides the title; false does the reverse.
        if (logoHidden) {
            AndroidViewUtil.loadCompanyLogo(logoView);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            logoView.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            logoView.setVisibility(View.GONE);
        }
        this.logoHidden = logoHidden;
    }

    @Override
    public void logScreen(String screenText) {
        // Logged like the activity's own screen entries: only while screen logging is on.
        if (com.jalvavio.BL.AppSettings.LogCategory.ScreensActivity.isSet(com.jalvavio.BL.AppSettings.getInstance().traceMode)) {
            new com.jalvavio.BL.StepLogger(com.jalvavio.BL.StepLogger.LogEventType.EnterScreen, com.jalvavio.android.ASKIApp.getInstance().getCurrentScreenName(), screenText,
                    "", new java.util.Date(), true).log();
        }
    }

    public abstract Fragment createInitialFragment();

    private void addInitialFragment(Bundle saved) {
        // After recreation, the fragment manager restores the earlier fragments, so adding the
        // initial fragment again would duplicate it.
        if (saved == null) {
            Fragment fragment = createInitialFragment();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow();
        }
    }
}
