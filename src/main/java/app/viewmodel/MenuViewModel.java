/*
 * Builds the visit menu for the current customer and keeps a snapshot of its titles and IDs as
 * MenuItemEntry objects. buildMenu asks VisitManager to prepare the menu, passing whether the
 * database holds a current visit GUID for the customer, and then copies every item. Without a
 * customer nothing is built and menuBuilt stays false.
 */
package app.viewmodel;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.List;

public class MenuViewModel extends ViewModel {

    private Customer customer;
    private List menuItems;
    private boolean menuBuilt;

    @Nullable
    public Customer getCustomer() { return customer; }

    public List getMenuItems() {
        if (menuItems == null)
            menuItems = new ArrayList<MenuItemEntry>();
        return menuItems;
    }

    @Nullable
    public String getCustomerDisplayName() {
        // The value returned is the customer's current visit GUID read from the database, or null
        // when no customer is set.
        String currentVisitGuid = null;
        if (getCustomer() != null) {
            currentVisitGuid = DatabaseHelper.getCurrentVisitGuid(ASKIApp.getContext(), getCustomer().getId());
        }
        return currentVisitGuid;
    }

    public boolean isMenuBuilt() { return menuBuilt; }

    public boolean hasDisplayName() {
        // Queries the database each time it is called.
        return !AppUtils.isNullOrEmpty(getCustomerDisplayName());
    }

    public void buildMenu(Activity activity, Menu menu) {
        if (getCustomer() == null)
            return;
        VisitManager.prepareVisitMenu(activity, menu, hasDisplayName());
        // Replaces any earlier snapshot, so building twice does not duplicate entries.
        menuItems = new ArrayList<MenuItemEntry>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuItemEntry menuItemEntry = new MenuItemEntry(
                    item.getTitle() != null ? item.getTitle().toString() : "???", item.getItemId()
            );
            menuItems.add(menuItemEntry);
        }

        menuBuilt = true;
    }

    public void setCustomer(@NonNull Customer customer) { this.customer = customer; }

    public static class MenuItemEntry {

        private String title;
        private int id;

        public MenuItemEntry(String itemTitle, int itemId) {
            title = itemTitle;
            id = itemId;
        }

        public int getId() { return id; }

        public String getTitle() { return title; }
    }
}
