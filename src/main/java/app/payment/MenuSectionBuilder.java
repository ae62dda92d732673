/*
 * Builds the grouped list of report entries that the reports screen shows, from an Android Menu
 * used only as a scratch container. The constructor calls buildSections at once, and the fragment
 * calls it again later. Each build first runs applyMenuVisibility, which fills the menu from the
 * reports resource and removes or re-adds items according to AppSettings flags. It then looks up
 * fixed lists of ids for each titled section and keeps only the sections that found at least one
 * item. The result lives in one list that getSections returns and that each rebuild clears and
 * refills.
 */
package app.payment;

import app.helpers.XmlDataReader;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.PromotionRequestRepository;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class MenuSectionBuilder {

    /**
     * Raw list of MenuSection, so callers cast elements when reading; the same instance is reused
     * across rebuilds, so a reference taken earlier sees later contents.
     */
    private final List sections = new ArrayList<>();

    /**
     * Sections are ready as soon as construction returns, and the given menu is changed in the
     * process.
     */
    MenuSectionBuilder(Menu menu, Activity activity) {

        buildSections(menu, activity);

    }

    List getSections() {
        return sections;
    }

    public static class MenuEntry{

        /**
         * Holds a snapshot of a menu item's title text and id, so later changes to the Menu do not
         * reach an entry.
         */
        MenuEntry (String title, int id) {

            this.title= title;
            this.id=id;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        private final String title;
        private final int id;


    }

    public static class MenuSection 
    {
        
        /**
         * The items list is raw and holds MenuEntry objects in the order findMenuItems returned
         * them.
         */
        MenuSection(String title, List items) {
            this.title = title;
            this.items = items;
        }

        public String getTitle() {
            return title;
        }

        public List getItems() {
            return items;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /**
         * Starts collapsed, and each rebuild creates fresh sections that start collapsed again.
         */
        private boolean expanded = false;

        private final String title;
        private final List items;
        
    }

    /**
     * Appends only sections with at least one item, in argument order, so an empty section leaves
     * no gap in the list; with seven candidates where only Orders is empty, six sections result.
     */
    private static void addNonEmpty(List sections, MenuSection...menuSections)
    {

        for (MenuSection menuSection : menuSections) {

            if (menuSection.getItems().size() > 0) {
                sections.add(menuSection);
            }

        }
    }

    /**
     * Result order follows the id arguments, not the menu's own order, and an id not present in
     * the menu is skipped; ids {A, B} where B was removed yield one entry for A.
     */
    private static List findMenuItems(Menu menu, int... itemIds)
    {

        List result = new ArrayList(itemIds.length);
        for (int itemId : itemIds) {
            MenuItem mi = menu.findItem(itemId);
            if (mi != null) {

                result.add(new MenuEntry(mi.getTitle().toString(), mi.getItemId()));

            }
        }

        return result;
    }

    /**
     * Fills the menu through AppUtils.inflateFilteredMenu with the reports menu resource and the
     * reports menu config, then prunes items whose feature is switched off in AppSettings; it must
     * run before any lookup that expects the pruned menu.
     */
    public static void applyMenuVisibility(Activity activity, Menu menu ) {

        AppUtils.inflateFilteredMenu(activity, AppSettings.getInstance().reportsMenuConfig, menu, R.menu.reports_menu_group, R.string.pda_dashboard_payments_reports);

        // The bonus status item stays when either autoPrint or showStatusBar is on and goes only
        // when both are off.
        if (!AppSettings.getInstance().autoPrint && !AppSettings.getInstance().showStatusBar) {
            menu.removeItem(R.id.actionBonusStatusReport);
        }

        if (!AppSettings.getInstance().showSubtotal) {
            menu.removeItem(R.id.menu_screen_deposit_report);
        }

        // Removed first and re-added only when reportType has the Custom or CumulativeCompare
        // flag, so at most one such entry exists; its title is dynamicSalesReportCap when that
        // text is non-empty, otherwise the ReportsTitle string.
        menu.removeItem(R.id.actionCustomReport);
        if (AppUtils.hasFlags(
                AppSettings.getInstance().reportType,
                AppSettings.ReportType.Custom.value)
                || AppUtils.hasFlags(
                AppSettings.getInstance().reportType,
                AppSettings.ReportType.CumulativeCompare.value)) {
            menu.add(
                    0,
                    R.id.actionCustomReport,
                    0,
                    !AppUtils.isNullOrEmpty(AppSettings.getInstance().dynamicSalesReportCap)
                            ? AppSettings.getInstance().dynamicSalesReportCap
                            : activity.getString(R.string.ReportsTitle));
        }

        if (!AppSettings.getInstance().allowAttachments) {
            menu.removeItem(R.id.actionVendingMachinePaymentsReport);
        }

        if(!XmlDataReader.isDataFileValid("pda_DocumentsHeader.dat")) {
            menu.removeItem(R.id.ActionDocumentsHeadersReport);
        }

        // Zero or a negative value hides the item, except -1, which keeps it; for example 0 and -3
        // hide it, while -1 and 7 keep it.
        if (AppSettings.getInstance().daysSupplyReport <= 0
                && AppSettings.getInstance().daysSupplyReport != -1) {
            menu.removeItem(R.id.actionPastInvoiceReport);
        }

        // An Agent requester never sees the create item and loses the response item too under
        // SendAndWaitForRespone; any other role keeps the create item and loses the response item.
        if (AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Agent) {
            menu.removeItem(R.id.actionErpRequestCreateReport);
            if(AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SendAndWaitForRespone)
                menu.removeItem(R.id.actionErpRequestResponseReport);
        } else
            menu.removeItem(R.id.actionErpRequestResponseReport);

        if (!AppSettings.getInstance().showHistoricalInvoices) {
            menu.removeItem(R.id.actionPastTodayInvoiceReport);
        }

        if (!AppSettings.getInstance().showPoNumberReport) {
            menu.removeItem(R.id.actionMissingPTNumberDocumentsReport);
        }

        if (!AppSettings.getInstance().onpDiscountRequests) {
            menu.removeItem(R.id.actionOnpDiscountRequestReport);
        }

        if (!AppSettings.getInstance().onlineFileReport) {
            menu.removeItem(R.id.actionOnlineMobileReports);
        }
    }

    public void buildSections(Menu menu, Activity activity) {

        // Clearing keeps repeated builds from piling up duplicate sections in the shared list.
        sections.clear();

        applyMenuVisibility(activity, menu);

        menu.removeItem(R.id.actionAgentReport);
        menu.removeItem(R.id.actionCategoryRankReport);
        menu.removeItem(R.id.actionUserCategoryRank);

        // Each section takes its title from a string resource and its items from findMenuItems, so
        // an item removed above simply drops out of its section.
        MenuSection[] newSections =
                new MenuSection[]{

                    new MenuSection(
                            activity.getString(R.string.AgentPrivateReports_Agent),
                            findMenuItems(
                                    menu,
                                    R.id.actionCustomReport)),

                    new MenuSection(
                            activity.getString(R.string.orders),
                            findMenuItems(
                                    menu,
                                    R.id.actionPendingOrders,
                                    R.id.ActionDocumentsHeadersReport)),

                    new MenuSection(
                            activity.getString(R.string.Reports),
                            findMenuItems(
                                    menu,
                                    R.id.actionNotSupply,
                                    R.id.actionPastInvoiceReport)),

                    new MenuSection(
                            activity.getString(R.string.financial_data),
                            findMenuItems(
                                    menu,
                                    R.id.actionPaymentsReport,
                                    R.id.menu_screen_deposit_report,
                                    R.id.actionTodaysCashAvailable)),

                    new MenuSection(
                            activity.getString(R.string.invoices),
                            findMenuItems(
                                    menu,
                                    R.id.actionPastInvoicesReport,
                                    R.id.actionPastTodayInvoiceReport,
                                    R.id.actionPrintPlannedVisits)),

                    new MenuSection(
                            activity.getString(R.string.promotions),
                            findMenuItems(menu,
                                    R.id.actionBonusStatusReport,
                                    R.id.actionErpRequestCreateReport,
                                    R.id.actionErpRequestResponseReport,
                                    R.id.actionMissingPTNumberDocumentsReport,
                                    R.id.actionOnpDiscountRequestReport)),

                    new MenuSection(
                            activity.getString(R.string.pda_dashboard_additional),
                            findMenuItems(menu,
                                    R.id.actionConsignmentReport,
                                    R.id.actionAdditionalReports,
                                    R.id.actionProCons,
                                    R.id.actionVendingMachinePaymentsReport,
                                    R.id.actionOnlineMobileReports))
                };
        
        // Only non-empty sections enter the list, so group positions in the adapter follow this
        // filtered order and not the array order.
        addNonEmpty(sections, newSections);

    }
}
