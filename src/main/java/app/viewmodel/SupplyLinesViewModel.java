/*
 * Keeps a two-level list of ReasonGroup entries, each with its own lines, and re-sorts it, with
 * groups ordered by code and each group's lines by name.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.jalvavio.BL.ItemList;
import com.jalvavio.android.NotSupplyLineActivity;

import java.util.Collections;
import java.util.List;

public class SupplyLinesViewModel extends AndroidViewModel {
    public boolean enabled = true;
    public ItemList lines;

    public SupplyLinesViewModel(Application application) {
        super(application);
    }

    /**
     * Casts the list to ReasonItem and orders it by name with String.compareTo.
     */
    private void sortByName(List list) {
        try {
            Collections.sort((List<NotSupplyLineActivity.ReasonItem>) list,
                    (first, second) -> first.getName().compareTo(second.getName()));
        } catch (Exception e2) {
        }
    }

    public void refresh() {
        // Filtered items are restored at both levels before sorting, so the refreshed view shows
        // every group and line again.
        this.lines.resotreFilteredItems();
        sortByCode();
        for (NotSupplyLineActivity.ReasonGroup next : (List<NotSupplyLineActivity.ReasonGroup>) this.lines.getItems()) {
            next.getLines().resotreFilteredItems();
            sortByName(next.getLines().getItems());
        }
    }

    public void sortAll() {
        // Sorts the lines by name inside each group and leaves the group order and filters as they
        // are.
        for (NotSupplyLineActivity.ReasonGroup group : (List<NotSupplyLineActivity.ReasonGroup>) this.lines.getItems()) {
            sortByName(group.getLines().getItems());
        }
    }

    public void sortByCode() {
        try {
            Collections.sort((List<NotSupplyLineActivity.ReasonGroup>) this.lines.getItems(),
                    (first, second) -> first.getCode().compareTo(second.getCode()));
        } catch (Exception e2) {
        }
    }
}
