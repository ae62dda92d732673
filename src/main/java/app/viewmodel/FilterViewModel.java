/*
 * Holds a filter screen's state across configuration changes: item lists, a lookup by id, open and
 * closed order lists, and a print status filter that starts at All. Only the item, lookup and
 * selection collections are created up front; openOrders and closedOrders stay null until they are
 * set from outside.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.jalvavio.BL.FilterableList2;
import com.jalvavio.BL.PrintedInvoiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterViewModel extends AndroidViewModel {
    public boolean enabled = true;
    public List items;
    public Map itemsById;
    public boolean loaded;
    public FilterableList2 openOrders;
    public FilterableList2 closedOrders;
    public PrintedInvoiceUtil.PrintStatusFilter statusFilter = PrintedInvoiceUtil.PrintStatusFilter.All;
    public boolean showAll;
    public List selectedItems;

    public FilterViewModel(Application application) {
        super(application);
        this.selectedItems = new ArrayList();
        this.items = new ArrayList();
        this.itemsById = new HashMap();
    }
}
