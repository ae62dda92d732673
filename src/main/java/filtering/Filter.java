package filtering;

import android.content.Context;

import app.filters.ChipItem;

import com.jalvavio.BL.Customer;

import java.util.List;

/**
 * A customer filter: it moves the customers it rejects from one list to the other, and shows
 * its current setting as a chip.
 */
public abstract class Filter implements ChipItem, Cloneable {

    public abstract String getKey();

    /** Text describing the current setting of the filter. */
    public abstract String getLabel(Context context);

    public abstract boolean isActive();

    /** Moves the customers this filter rejects from items to filteredOut. */
    public abstract void apply(List<Customer> items, List<Customer> filteredOut);

    public boolean isPinned() {
        return false;
    }

    /** A copy of this filter and its current setting. */
    public Filter saveState() throws CloneNotSupportedException {
        return (Filter) clone();
    }

    @Override
    public String getText(Context context) {
        return getLabel(context);
    }

    @Override
    public boolean isHtml() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return isActive();
    }
}
