/*
 * Holds the state of a sales report screen: who the report is for, how it is split, the comparison
 * mode and a detail flag. Loaded report rows are published through a LiveData. The constructor
 * picks agent or customer settings depending on whether a customer is given, and starts on the
 * first split type the app settings leave visible. Callers change the split with setPeriod, which
 * may also change the mode, then call loadResults, which gets the list straight from the loader
 * and publishes it. The nested factory builds the model from the application instance and the
 * given customer and mode.
 */
package app.payment;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.SalesReportItem;
import com.jalvavio.BL.SalesReportLoader;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;

import java.util.ArrayList;
import java.util.List;

public class SalesReportViewModel extends AndroidViewModel {
    /**
     * Built for an agent report when no customer is given and for a customer report otherwise; its
     * recipient type also picks the loader in loadResults.
     */
    private final ReportSettings filter;
    private SalesReportActivity.SplitType period;
    private List reportTypes;
    private final MutableLiveData results;
    /**
     * Changed only through setLoading; loadResults itself never touches it.
     */
    private boolean loading;
    private SalesReportActivity.CompareType mode;
    private boolean detailed;

    public SalesReportViewModel(Application application, Customer customer, SalesReportActivity.CompareType mode) {
        super(application);

        // Kept as the split when every report type is hidden and the list comes back empty.
        this.period = SalesReportActivity.SplitType.ByMonth;
        this.results = new MutableLiveData();

        this.mode = mode;
        if (customer == null) {
            this.filter = new ReportSettings(null, "", "", SalesReportActivity.RecipientType.Agent,
                    SalesReportActivity.ReportLevel.Main, SalesReportActivity.GroupType.None, true);
        } else {
            this.filter = new ReportSettings(customer, "", "", SalesReportActivity.RecipientType.Cust,
                    SalesReportActivity.ReportLevel.Main, SalesReportActivity.GroupType.None, true);
        }

        List<SalesReportItem> categories = getReportTypes(application);
        if (categories.size() > 0) {
            period = categories.get(0).getReportType();
        }
    }

    public SalesReportActivity.CompareType getMode() {
        return mode;
    }

    /**
     * Builds the list on the first call and caches it. The context only matters on that call, and
     * later changes to the hidden-type setting are not reflected.
     */
    public List getReportTypes(Context context) {
        if (reportTypes == null) {
            // Bit flags of report types that are hidden
            int reportFlags = AppSettings.getInstance().salesReportHiddenTypes;

            reportTypes = new ArrayList();
            SalesReportItem month = new SalesReportItem(null,
                    context.getString(R.string.SR_Month), SalesReportActivity.SplitType.ByMonth);
            SalesReportItem category = new SalesReportItem(null,
                    context.getString(R.string.SR_Category), SalesReportActivity.SplitType.ByCategory);
            SalesReportItem quarter = new SalesReportItem(null,
                    context.getString(R.string.SR_Quarter), SalesReportActivity.SplitType.ByQuarter);

            // A set bit hides a type: 2 for month, 8 for quarter, 4 for category. With flags 6,
            // only the quarter entry remains. The list keeps the order month, quarter, category.
            if ((reportFlags & 2) != 2)
                reportTypes.add(month);
            if ((reportFlags & 8) != 8)
                reportTypes.add(quarter);
            if ((reportFlags & 4) != 4)
                reportTypes.add(category);
        }
        return reportTypes;
    }

    public MutableLiveData getResults() {
        return results;
    }

    public SalesReportActivity.RecipientType getCustomerType() {
        return filter.recipientType;
    }

    public String getPeriodName(Context context, SalesReportActivity.SplitType type) {
        // Returns the label of the matching split type, or an empty string when that type is
        // hidden.
        for (SalesReportItem item : (List<SalesReportItem>)getReportTypes(context)) {
            if (item.getReportType() == type)
                return item.toString();
        }
        return "";
    }

    public SalesReportActivity.SplitType getPeriod() {
        return period;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Category comparison is offered only for agent reports that are not already split by
     * category.
     */
    public boolean isCategoryAllowed() {
        return getCustomerType() != SalesReportActivity.RecipientType.Cust &&
                getPeriod() != SalesReportActivity.SplitType.ByCategory;
    }

    public boolean isDetailed() {
        return detailed;
    }

    public void loadResults(String negotiationTypes) {
        List data;
        // Agent sales are loaded without the filter, while customer sales pass it on for the
        // chosen customer.
        if (filter.recipientType == SalesReportActivity.RecipientType.Agent) {
            data = SalesReportLoader.loadAgentSales(getApplication().getApplicationContext(), period, true, new SalesReportItem(), negotiationTypes);
        }else{
            data = SalesReportLoader.loadCustomerSales(getApplication().getApplicationContext(), filter, period, true, negotiationTypes);
        }

        // setValue hands the list straight to active observers and has to be called on the main
        // thread.
        results.setValue(data);
    }

    public void setLoading(boolean value) {
        loading = value;
    }

    public void setMode(SalesReportActivity.CompareType mode) {
        this.mode = mode;
    }

    public void setDetailed(boolean value) {
        detailed = value;
    }

    public void setPeriod(SalesReportActivity.SplitType period) {
        this.period = period;
        // Cumulative mode needs category to be allowed. A customer report, for example, always
        // drops from Cumulative to ToGoal here, whatever period is chosen.
        if (!isCategoryAllowed() && mode == SalesReportActivity.CompareType.Cumulative)
            mode = SalesReportActivity.CompareType.ToGoal;
    }

    // Create and return a ViewModel instance passing-in the required arguments for ViewModel.
    public static class ViewModelFactory implements ViewModelProvider.Factory {
        private final Customer customer;
        private final SalesReportActivity.CompareType mode;

        public ViewModelFactory(Customer customer, SalesReportActivity.CompareType mode) {
            this.customer = customer;
            this.mode = mode;
        }

        @Override
        public ViewModel create(Class modelClass) {
            // The requested class is ignored; this factory always builds a SalesReportViewModel.
            return new SalesReportViewModel(ASKIApp.getInstance(), customer, mode);
        }
    }
}
