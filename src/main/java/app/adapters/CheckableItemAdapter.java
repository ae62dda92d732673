/*
 * Shows Route rows, each with a checkbox and a label, and keeps one selected Route. A row's box is
 * checked when its route's description equals the selected route's description. Checking a box
 * makes that row's route the selection and unchecking clears it; each change is passed to the
 * subclass through onSelectionChanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvavio.BL.Route;

import com.jalvavio.android.R;
import java.util.List;

public abstract class CheckableItemAdapter extends ArrayAdapter {
    private List items;
    /**
     * The current selection, or null for none. Rows are matched to it by description, not by
     * identity.
     */
    private Route selectedItem;
    private LayoutInflater inflater;


    protected CheckableItemAdapter(Context context, List listData, Route data) {
        super(context, 0, listData);
        this.items = listData;
        this.selectedItem = data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final CheckableRowHolder rowHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.checkable_item_row, null);
            rowHolder = new CheckableRowHolder();
            rowHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            rowHolder.label = (TextView) convertView.findViewById(R.id.label10);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (CheckableRowHolder) convertView.getTag();
        }

        // The row's position rides on the checkbox, so the listener reads the position this view
        // was last bound to rather than one captured when the view was first created.
        rowHolder.checkBox.setTag(position);
        Route item = (Route) this.items.get(position);
        rowHolder.label.setText(item.getDescription());
        rowHolder.checkBox.setText(item.getRouteNumber());
        // Detaching the listener first stops setChecked, while it restores a recycled row's state,
        // from firing the old listener and reporting a selection change no user made.
        rowHolder.checkBox.setOnCheckedChangeListener(null);
        rowHolder.checkBox.setChecked(this.selectedItem != null && item.getDescription().equals(this.selectedItem.getDescription()));

        rowHolder.checkBox.setOnCheckedChangeListener((btn, checked) -> {
            int position1 = (int) btn.getTag();
            this.selectedItem = (checked) ? (Route) this.items.get(position1) : null;
            this.onSelectionChanged(this.selectedItem);
        });

        return convertView;
    }

    protected abstract void onSelectionChanged(Route item);

    static class CheckableRowHolder {
        CheckBox checkBox;
        TextView label;
    }
}
