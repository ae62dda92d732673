/*
 * Holds the customer currently on screen and the ID of the customer that was open before, and
 * reads that customer's alarms from Reminder. isCustomerChanged compares the two IDs, so
 * setCustomer must have run whenever an open ID is set.
 */
package app.viewmodel;

import app.helpers.CrashReporter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Reminder;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerViewModel extends AndroidViewModel {

    private Customer customer;
    private String openCustomerId;

    public CustomerViewModel(@NonNull Application application) { super(application); }

    @Nullable
    public Customer getCustomer() { return customer; }

    /**
     * Falls back to an empty list when no customer is set; otherwise the list comes from
     * Reminder.getAlarms for the customer's ID.
     */
    public List getRelatedCustomers() {
        List otherCustomers = new ArrayList<>();
        if (getCustomer() != null)
            otherCustomers = Reminder.getAlarms(getApplication(), getCustomer().getId());
        return otherCustomers;
    }

    @Nullable
    public String getOpenCustomerId() { return openCustomerId; }

    public boolean isCustomerChanged() {
        // With no recorded open ID (null or empty), nothing counts as changed and customer is not
        // read.
        if (AppUtils.isNullOrEmpty(openCustomerId))
            return false;

        return !customer.getId().equals(openCustomerId);
    }

    public void setCustomer(@NonNull Customer customer) {
        CrashReporter.logMessage("CustomerViewModel - setCustomer: " + customer);
        this.customer = customer;
    }

    public void setOpenCustomerId(String customerId) {
        CrashReporter.logMessage("CustomerViewModel - setOpenCustomerId: " + customerId);
        openCustomerId = customerId;
    }
}
