/*
 * Keeps each customer's debt amount, loaded on a background AsyncTask, plus a total over the
 * customers that the app's customer map knows. load() clears and refills the map off the main
 * thread, then sets total and loaded. Once that finishes, onLoaded() runs on the main thread for
 * the subclass to react. Until the load completes, getDebt returns 0.0 and getTotal returns 0.
 */
package com.jalvavio.BL;

import android.os.AsyncTask;

import com.jalvavio.android.ASKIApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.jalvavio.Utilities.DebugManager;

public abstract class CustomerDebtCache {
    /**
     * Set to true only by the background task and never reset, so after the first load it stays
     * true even while a later reload is running.
     */
    boolean loaded;
    double total;
    /**
     * Maps customer id to a Double amount.
     */
    HashMap debts = new HashMap();

    private double calculateTotal(){
        Map customersMap = ASKIApp.getDataHolder().getCustomersMap();
        Double rv = 0.0;
        // Debts of customers missing from the data holder's map stay in debts but are left out of
        // the total.
        for(String customerId : (Set<String>) debts.keySet()){
            if (customersMap.containsKey(customerId))
                rv += (Double)debts.get(customerId);
        }

        return rv;
    }

    public double getDebt(String customerId) {
        Double rv = (Double) debts.get(customerId);
        // A customer with no entry counts as owing 0.0.
        if (rv != null)
            return rv;

        return 0.0;
    }

    public double getTotal() {
        return total;
    }

    public void load() {
        AsyncTask<Void, Void, Void> loadDebts = new AsyncTask<Void, Void, Void>() {
                                                  @Override
                                                  protected Void doInBackground(Void... voids) {
                                                      DebugManager.DebugTimer st = new DebugManager.DebugTimer("CustomersDebt - doInBackground");
                                                      // Clearing before putAll makes a reload replace the
                                                      // earlier amounts rather than merge with them.
                                                      debts.clear();
                                                      debts.putAll(CustomerARManager.getCustomerAmounts(ASKIApp.getContext()));
                                                      // The total is computed only after the map is
                                                      // refilled, so it matches the new amounts.
                                                      total = calculateTotal();
                                                      loaded = true;
                                                      st.addStep("get all debts").log();
                                                      return null;
                                                  }

                                                  @Override
                                                  protected void onPostExecute(Void aVoid) {
                                                      // onPostExecute runs on the main thread, so
                                                      // subclasses may update the UI here.
                                                      onLoaded();
                                                  }
                                              }
                ;
        loadDebts.execute();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public abstract void onLoaded();
}
