/*
 * Shows the report entries as an expandable list, grouped by MenuSectionBuilder, and opens the
 * matching report when an entry is tapped. onCreate builds the sections against a menu that is
 * never displayed. onCreateView then adds a toolbar toggle that expands or collapses every group
 * and binds the list to those sections. A child click resolves to a MenuEntry by group and child
 * position and is passed to the static handleMenuItemClick, which starts the screen for that id.
 * onViewCreated observes the user code and rebuilds the sections and the adapter on each change,
 * so the list always reflects the same shared section list the click handler reads.
 */
package app.payment;

import app.adapters.SalesGroupExpandableAdapter;
import app.helpers.ReportNavigator;
import app.navigation.NavigationManager;
import app.ui.binding.ExpandableListBinding4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.MobileFileReportItem;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Print.PlannedPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.AdditionalReportsActivity;
import com.jalvavio.android.BonusBudgetReportActivity;
import com.jalvavio.android.DepositActivity;
import com.jalvavio.android.HistoricalInvoicesActivity;
import com.jalvavio.android.MissingPONumberDocumentsActivity;
import com.jalvavio.android.NotSupplyOrderActivity;
import com.jalvavio.android.ONPDiscountRequestsApproveActivity;
import com.jalvavio.android.OrdersActivity;
import com.jalvavio.android.PastInvoicesActivity;
import com.jalvavio.android.PastInvoicesReportActivity;
import com.jalvavio.android.ProConsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;
import com.jalvavio.android.UserCategoryRank;
import com.jalvavio.android.UsersRankingActivity;
import com.jalvavio.android.VendingMachinePaymentsReportActivity;

import androidx.core.view.MenuProvider;

public class ReportsMenuFragment extends BaseHostFragment {

    /**
     * Set in onCreateView and read by the list setup and the expand toggle.
     */
    private ExpandableListBinding4 binding;
    /**
     * Created in onCreate, before onCreateView and the click handler need its sections.
     */
    private MenuSectionBuilder menuSections;

    @Override
    String getTitle()
    {
        return getString(R.string.pda_dashboard_reports);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PopupMenu with no anchor is used only to obtain an empty Menu for the builder to fill;
        // it is never shown.
        Menu menu = new PopupMenu(getContext(), null).getMenu();
        this.menuSections = new MenuSectionBuilder(menu, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers the toolbar toggle before the list exists; the toggle reaches binding only
        // when checked, by which time binding is set.
        setupMenuProvider();

        binding = ExpandableListBinding4.inflate(inflater, container, false);

        setupList();

        return binding.getRoot();
    }

    /**
     * Group indexes 0 to groupCount - 1 match the positions of the builder's section list, so with
     * 4 sections groups 0 to 3 are expanded or collapsed.
     */
    private void setAllGroupsExpanded(int groupCount, boolean expand) {

        for (int i = 0; i < groupCount; i++) {
            if (expand) {
                binding.expandableList.expandGroup(i);
            } else {
                binding.expandableList.collapseGroup(i);
            }
        }
    }

    private void setupMenuProvider() {


        // Tied to the view lifecycle owner, so the provider is removed when the view is destroyed
        // and does not stack up on recreation.
        requireActivity().addMenuProvider(
                new MenuProvider() {
                    @Override
                    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                        menuInflater.inflate(R.menu.activity_actions_expand_sections, menu);
                        MenuItem toggleItem = menu.findItem(R.id.action_toggle_expand);
                        setupExpandToggle(toggleItem);
                    }

                    @Override
                    public boolean onMenuItemSelected(MenuItem menuItem) {
                        // Returning false leaves menu selections unhandled here; the toggle acts
                        // through its own checked listener, not through item selection.
                        return false;
                    }
                },
                getViewLifecycleOwner());
    }

    private void setupExpandToggle(MenuItem toggleItem) {
        // Get the toggle view using MenuItem.getActionView()
        ToggleButton toggle = (ToggleButton) toggleItem.getActionView();
        toggle.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // Expand or collapse all on toggle change
                    setAllGroupsExpanded(menuSections.getSections().size(), isChecked);
                });
    }

    private void setupList() {
        // A new adapter is built over the builder's current list each time, so a rebuild is shown
        // only after this runs again.
        SalesGroupExpandableAdapter adapter =
                new SalesGroupExpandableAdapter(getContext(), this.menuSections.getSections());
        binding.expandableList.setAdapter(adapter);

        binding.expandableList.setOnChildClickListener(
                (parent, clickedView, groupPosition, childPosition, id) -> {
                    // Positions are looked up in the same list the adapter was built from, so
                    // groupPosition and childPosition index the MenuSection and its MenuEntry
                    // directly.
                    MenuSectionBuilder.MenuEntry entry =
                            (MenuSectionBuilder.MenuEntry)
                                    ((MenuSectionBuilder.MenuSection) menuSections
                                            .getSections()
                                            .get(groupPosition))
                                            .getItems()
                                            .get(childPosition);

                    handleMenuItemClick(getContext(), entry.getId());
                    // The result of handleMenuItemClick is ignored and false tells the list view
                    // the click was not consumed.
                    return false;
                });
    }

    public static Fragment newInstance() {
        return new ReportsMenuFragment();
    }

    /**
     * Static so it can be called with any Context; returns true when the id matched a branch and a
     * screen or action was started, and false for any other id.
     */
    public static boolean handleMenuItemClick(Context context, int id) {
        // Handle item selection
        if (id == R.id.actionUsersRanking) {
            context.startActivity(new Intent(context, UsersRankingActivity.class));
            return true;
        } else if (id == R.id.actionUserCategoryRank) {
            context.startActivity(new Intent(context, UserCategoryRank.class));
            return true;
        } else if (id == R.id.actionConsignmentReport) {
            AppUtils.showConsignmentReport(context);
            return true;
        } else if (id == R.id.actionPendingOrders) {
            ReportNavigator.startPendingOrders(context, null);
            return true;
        } else if (id == R.id.actionCustomReport) {
            NavigationManager.startSalesReportActivity(context);
            return true;
        } else if (id == R.id.actionAgentReport) {
            // Opens the sales report as an agent-level main report with no grouping.
            ReportNavigator.startSalesReport(context, new ReportSettings(
                null , "" , "" , SalesReportActivity.RecipientType.Agent , SalesReportActivity.ReportLevel.Main , SalesReportActivity.GroupType.None , true ));
            return true;
        } else if (id == R.id.actionMissingPTNumberDocumentsReport) {
            context.startActivity(new Intent(context, MissingPONumberDocumentsActivity.class));
            return true;
        } else if (id == R.id.actionOnpDiscountRequestReport) {
            context.startActivity(new Intent(context, ONPDiscountRequestsApproveActivity.class));
            return true;
        } else if (id == R.id.actionPaymentsReport) {
            NavigationManager.startDailyPaymentReportActivity(context);
            return true;
        } else if (id == R.id.actionBonusStatusReport) {
            context.startActivity(new Intent(context, BonusBudgetReportActivity.class));
            return true;
        } else if (id == R.id.actionVendingMachinePaymentsReport) {
            context.startActivity(new Intent(context, VendingMachinePaymentsReportActivity.class));
            return true;
        } else if (id == R.id.actionTodaysCashAvailable) {
            NavigationManager.startDebtsReportActivity(context);
            return true;
        } else if (id == R.id.actionAdditionalReports) {
            Intent intent = new Intent(context, AdditionalReportsActivity.class);
            // Passes "forUser" as the string "1" to the additional reports screen.
            intent.putExtra("forUser", "1");
            context.startActivity(intent);
            return true;
        } else if (id == R.id.actionNotSupply) { // Sub activity
            context.startActivity(new Intent(context, NotSupplyOrderActivity.class));
            return true;
        } else if (id == R.id.menu_screen_deposit_report) { // Sub activity
            Intent depositIntent = new Intent(context, DepositActivity.class);
            context.startActivity(depositIntent);
            return true;
        } else if (id == R.id.actionPastInvoicesReport) {
            context.startActivity(new Intent(context, PastInvoicesReportActivity.class));
            return true;
        } else if (id == R.id.actionErpRequestCreateReport) {
            ApprovalRequest.showRequest(context, ApprovalRequest.loadHeaders());
            return true;
        } else if (id == R.id.actionErpRequestResponseReport) {
            ApprovalRequest.openResponses(context);
            return true;
        } else if (id == R.id.actionProCons) {
            context.startActivity(new Intent(context, ProConsActivity.class));
            return true;
        } else if (id == R.id.ActionDocumentsHeadersReport) {
            // Opens the orders screen with two empty strings as its arguments.
            OrdersActivity.start(context, "" , "");
            return true;
        } else if (id == R.id.actionPastInvoiceReport) {
            PastInvoicesActivity.start(context);
            return true;
        } else if (id == R.id.actionPastTodayInvoiceReport) {
            HistoricalInvoicesActivity.start(context);
            return true;
        } else if (id == R.id.actionPrintPlannedVisits) {
            PlannedPrintManager.printPlannedReport(context);
            return true;
        } else if (id == R.id.actionOnlineMobileReports) {
            // Opens the report picker for user-type mobile file reports of the current session's
            // user code.
            AppUtils.showReportPicker(context, MobileFileReportItem.ReportType.User, UserSession.getInstance().getUserCode());
            return true;
        } else {
            return false ;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lambda's argument is not used; any change of the user code triggers a full rebuild
        // of the sections and the adapter.
        UserSession.getInstance().getUserCodeLive().observe(
                getViewLifecycleOwner(),
                country -> {

                    // This menu used by the builder only without display
                    Menu menu = new PopupMenu(getContext(), null).getMenu();

                    menuSections.buildSections(menu, getActivity());
                    setupList();
                }
        );
    }
}
