/*
 * Shows each filter as a titled switch and leaves the checked state and the reaction to changes to
 * a subclass, through isChecked and onCheckChanged. A row's switch is on only when the subclass
 * reports its key as checked and the filter itself is selected. Flipping the switch updates the
 * filter before the subclass is notified.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvavio.BL.FilterManager;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;
import com.jalvavio.android.R;

public abstract class SwitchListAdapter extends ArrayAdapter<FilterManager.BaseFilter> {
    private final List<FilterManager.BaseFilter> items;
    private final LayoutInflater inflater;

    protected SwitchListAdapter(Context context, List<FilterManager.BaseFilter> items) {
        super(context, 0, items);
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract boolean isChecked(String key);

    protected abstract void onCheckChanged(FilterManager.BaseFilter filter);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchViewHolder holder;

        // Views are inflated once, and their children are cached in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_switch_filter, null);

            holder = new SwitchViewHolder();
            holder.switchView = convertView.findViewById(R.id.filter_switch);
            holder.titleView = convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (SwitchViewHolder) convertView.getTag();
        }

        FilterManager.BaseFilter filter = items.get(position);
        holder.titleView.setText(filter.getTitle(getContext()));

        // Remove listener, set state, then reattach
        holder.switchView.setOnCheckedChangeListener(null);
        // Detaching first matters: on a recycled row, setChecked would otherwise fire the previous
        // row's listener and change that other filter.
        boolean checked = isChecked(filter.getKey()) && filter.isSelected();
        holder.switchView.setChecked(checked);
        holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            filter.setSelected(isChecked);
            onCheckChanged(filter);
        });

        return convertView;
    }

    static class SwitchViewHolder {
        SwitchMaterial switchView;
        TextView titleView;
    }

}
