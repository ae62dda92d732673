/*
 * Keeps the customer of the current visit, its VisitManager, a lazily built visit key, and a start
 * time used to ignore repeated actions. initData must run first, because getVisitKey reads the
 * customer's ID.
 */
package app.viewmodel;

import app.helpers.CrashReporter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.VisitManager;

public class CustomerVisitViewModel extends ViewModel {

    private Customer customer;
    private VisitManager visitHelper;
    private String visitKey;
    private long startTime;

    @Nullable
    public Customer getCustomer() { return customer; }

    private void setCustomer(@NonNull Customer customer) { this.customer = customer; }

    @Nullable
    public String getVisitKey() {
        // Built once and cached, so a later change to htmlCommentInVisit does not alter a key
        // already returned.
        if (visitKey == null) {
            visitKey = Customer.buildHtmlMessage(getCustomer().getId(), AppSettings.getInstance().htmlCommentInVisit);
        }
        return visitKey;
    }

    public VisitManager getVisitHelper() { return visitHelper; }

    public void initData(Context context, @NonNull Customer customer) {

        CrashReporter.logMessage("CustomerVisitViewModel::initData " + customer);

        setCustomer(customer);
        visitHelper = new VisitManager(context, customer);
    }

    public boolean isDebounceElapsed(long now) {
        // Requires strictly more than 1250 units after startTime, in the caller's units. With
        // startTime 1000, now 2250 gives false and 2251 gives true.
        return (now - startTime) > 1250;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
