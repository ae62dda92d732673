/*
 * Holds a message list screen's data in one of two shapes, chosen by useUserOrderProcess: grouped
 * SearchableGroup lists, or flat pendingOrders and pendingReturns lists of BusinessMessage. load
 * and loadChoices each fill their fields once, the counts read whichever shape is active, and
 * submit sorts that shape with the Sorter picked from choices. The search text is kept in the
 * shared SearchHolder singleton, not in this object.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BusinessMessage;
import com.jalvavio.BL.SearchableGroup;
import com.jalvavio.BL.Sorter;

import common.SearchHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderViewModel extends AndroidViewModel {
    public List choices;
    public boolean enabled = true;
    public List groups;
    public List pendingOrders;
    public List pendingReturns;
    public Sorter currentGroup;

    public OrderViewModel(Application application) {
        super(application);
    }

    public void reset() {
        SearchHolder.INSTANCE.clear();
    }

    /**
     * With useUserOrderProcess on, this sums totalCount over the groups. Otherwise it adds the sizes of the
     * pending orders and returns. A null list counts as zero.
     */
    public int countItems() {
        int total = 0;
        if (AppSettings.getInstance().useUserOrderProcess) {
            List list = groups;
            if (list != null) {
                for (SearchableGroup next : (List<SearchableGroup>) list) {
                    total += next.totalCount();
                }
            }
        } else {
            List list2 = pendingOrders;
            if (list2 != null) {
                // pendingReturns is added on top, so 5 orders and 2 returns give 7.
                total = 0 + list2.size();
            }
            List list3 = pendingReturns;
            if (list3 != null) {
                total += list3.size();
            }
        }
        return total;
    }

    /**
     * Counts entries still to handle. With useUserOrderProcess off, these are the unread messages in both
     * lists. Otherwise it sums countPending over the groups.
     */
    public int countRows() {
        int count = 0;
        if (!AppSettings.getInstance().useUserOrderProcess) {
            return 0 + countUnchecked(this.pendingOrders) + countUnchecked(this.pendingReturns);
        }
        // groups is read directly, so load must have run with the setting on before this is
        // called.
        for (SearchableGroup pending : (List<SearchableGroup>) this.groups) {
            count += pending.countPending();
        }
        return count;
    }

    public int countUnchecked(List list) {
        int count = 0;
        // Entries are cast to BusinessMessage, so the list must hold only those; a null or empty
        // list gives 0.
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (!((BusinessMessage) it.next()).isRead()) {
                    count++;
                }
            }
        }
        return count;
    }

    public String getLabel() {
        return SearchHolder.INSTANCE.getText();
    }

    public void load(Context context) {
        if (AppSettings.getInstance().useUserOrderProcess) {
            // Each branch loads only while its list is still null, so repeated calls keep the
            // existing data, and pendingReturns always starts empty.
            if (this.groups == null) {
                this.groups = BusinessMessage.groupByType(context);
            }
        } else if (this.pendingOrders == null) {
            this.pendingOrders = BusinessMessage.loadVisibleMessages(context);
            this.pendingReturns = new ArrayList();
        }
    }

    public void loadChoices(Context context) {
        if (this.choices == null) {
            this.choices = BusinessMessage.createSortOptions(context);
            // The first sort option becomes the current one and is marked selected; get(0) needs
            // at least one option to exist.
            Sorter sorter = (Sorter) this.choices.get(0);
            this.currentGroup = sorter;
            sorter.setSelected(true);
        }
    }

    /**
     * Uses currentGroup, so loadChoices must have run first. With useUserOrderProcess on, the sort applies to
     * each group's visible list.
     */
    public void submit() {
        if (AppSettings.getInstance().useUserOrderProcess) {
            for (SearchableGroup visible : (List<SearchableGroup>) this.groups) {
                this.currentGroup.sort(visible.visible);
            }
            return;
        }
        // In the flat shape only pendingOrders is sorted.
        this.currentGroup.sort(this.pendingOrders);
    }
}
