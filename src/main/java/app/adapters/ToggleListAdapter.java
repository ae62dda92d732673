/*
 * Shows each filter as a titled pair of toggle buttons with labels taken from the filter; positive
 * means selected and negative means not selected. Through isChecked, a subclass decides whether
 * the filter applies at all, and both buttons stay unchecked when it does not. onCheckChanged
 * tells the subclass when a button is checked.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvavio.BL.FilterManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;
import com.jalvavio.android.R;

public abstract class ToggleListAdapter extends ArrayAdapter<FilterManager.BaseFilter> {
    private List<FilterManager.BaseFilter> items;
    private LayoutInflater inflater;

    protected ToggleListAdapter(Context context, List<FilterManager.BaseFilter> items) {
        super(context, 0, items);
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract boolean isChecked(String key);

    protected abstract void onCheckChanged(FilterManager.BaseFilter item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToggleViewHolder holder;

        // Views are inflated once, and the holder is cached in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_toggle_filter, null);

            holder = new ToggleViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            holder.toggleGroup = convertView.findViewById(R.id.toggle_group);
            holder.positiveButton = convertView.findViewById(R.id.button_positive);
            holder.negativeButton = convertView.findViewById(R.id.button_negative);

            convertView.setTag(holder);
        } else {
            holder = (ToggleViewHolder) convertView.getTag();
        }

        FilterManager.BaseFilter filter = items.get(position);

        holder.titleView.setText(filter.getTitle(getContext()));

        holder.positiveButton.setText(filter.getToggleLabel(getContext(), true));
        holder.negativeButton.setText(filter.getToggleLabel(getContext(), false));

        // Removing the old listeners before check or clearChecked keeps binding from changing the
        // recycled row's previous filter and from firing onCheckChanged.
        holder.toggleGroup.clearOnButtonCheckedListeners();

        if (isChecked(filter.getKey())) {
            holder.toggleGroup.check(filter.isSelected() ? R.id.button_positive : R.id.button_negative);
        } else {
            holder.toggleGroup.clearChecked();
        }

        // A newly checked button sets the filter from its id and notifies the subclass, even when
        // the value is unchanged.
        holder.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                if (checkedId == R.id.button_positive) {
                    filter.setSelected(true);
                } else if (checkedId == R.id.button_negative) {
                    filter.setSelected(false);
                }
                onCheckChanged(filter);
            } else {
                // Keep one button checked, matching the filter's state
                if (group.getCheckedButtonId() == View.NO_ID) {
                    // Reached when the user unchecks the only checked button. Re-checking the
                    // button that matches the filter calls this listener again with isChecked
                    // true, which reapplies the same value and calls onCheckChanged.
                    holder.toggleGroup.check(filter.isSelected() ? R.id.button_positive : R.id.button_negative);
                }
            }
        });

        return convertView;
    }

    static class ToggleViewHolder {
        TextView titleView;
        MaterialButtonToggleGroup toggleGroup;
        MaterialButton positiveButton;
        MaterialButton negativeButton;
    }

}
