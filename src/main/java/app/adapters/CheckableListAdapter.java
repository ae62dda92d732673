/*
 * Binds a list of color-legend rows to checkboxes, each with a divider tinted in the row's color.
 * Each user toggle is written back into the matching row's selected flag before the optional
 * listener is told. Rows are reused through a RowHolder kept in the view tag, and the position
 * kept in each checkbox's tag tells the shared change handler which item to update.
 */
package app.adapters;

import app.ui.binding.CheckRowBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.jalvavio.BL.ColorLegend;

import java.util.List;

public class CheckableListAdapter extends ArrayAdapter {

    /**
     * Same list handed to the superclass; each element is cast to ColorLegend.LegendRow when
     * bound.
     */
    private final List items;
    private final LayoutInflater inflater;
    private OnSelectionChangedListener listener;

    public CheckableListAdapter(Context context, List items) {
        super(context, 0, items);
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        RowHolder holder;
        if (convertView == null) {
            CheckRowBinding binding =
                    CheckRowBinding.inflate(inflater);
            rowView = binding.getRoot();
            holder = new RowHolder(binding);
            rowView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        // Refreshed on every bind so a recycled checkbox reports its current row, not the one it
        // was first made for.
        holder.binding.checkBox.setTag(position);
        final ColorLegend.LegendRow item =
                (ColorLegend.LegendRow) items.get(position);
        holder.binding.divider
                .setBackgroundTintList(ColorStateList.valueOf(item.getColor()));
        holder.binding.checkBox
                .setText(item.getDescription());
        // The handler is removed before setChecked so that restoring the stored state does not
        // count as a user change and call the listener.
        holder.binding.checkBox
                .setOnCheckedChangeListener(null);
        holder.binding.checkBox
                .setChecked(item.isSelected());
        holder.binding.checkBox
                .setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                    int pos = ((int) buttonView.getTag());
                    ((ColorLegend.LegendRow) items.get(pos))
                            .setSelected(buttonView.isChecked());
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                });
        return rowView;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    static class RowHolder {
        CheckRowBinding binding;

        public RowHolder(CheckRowBinding binding) {
            this.binding = binding;
        }
    }
}
