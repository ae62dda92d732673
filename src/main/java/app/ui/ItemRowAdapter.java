/*
 * Lists route rows with a 1-based line number, label and customer id. In SPECIAL_INDEXING mode
 * each row also shows a checkbox and an index field, whose edits are written straight back to the
 * row's SortedRouteItem; in other modes both are hidden. Each input view carries its current item
 * as its tag and the listeners read that tag, so a recycled row always writes to the item it now
 * shows.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.RouteSorter;

import java.util.List;
import com.jalvavio.android.R;

public class ItemRowAdapter extends ArrayAdapter {

    private Context context;
    private List items;
    /**
     * Fixed at construction; for each newly inflated row it decides whether the editing controls
     * and their listeners exist.
     */
    private RouteSorter.SortMode mode;

    public ItemRowAdapter(Context context, int resourceId, List objects, RouteSorter.SortMode sortMode) {
        super(context, resourceId, objects);
        this.context = context;
        items = objects;
        mode = sortMode;
    }

    @Override
    public RouteSorter.SortedRouteItem getItem(int position) {
        return (RouteSorter.SortedRouteItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.reorder_dynamic_list_view_row, null);
            RowHolder holder = new RowHolder();
            holder.indexText = (TextView) convertView.findViewById(R.id.LineNumberTextView);
            holder.nameText = (TextView) convertView.findViewById(R.id.customerTextView);
            holder.codeText = (TextView) convertView.findViewById(R.id.customerCodeOrDistanceTextView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.EnableCheckBox);
            holder.editText = (EditText) convertView.findViewById(R.id.IndexEditText);
            // Listeners are attached only when a row is first inflated. They never capture a
            // position, only read the tag, which is rebound on every call.
            if (mode == RouteSorter.SortMode.SPECIAL_INDEXING) {
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        RouteSorter.SortedRouteItem item = (RouteSorter.SortedRouteItem) holder.checkBox.getTag();
                        item.setFixed(buttonView.isChecked());
                    }
                });
                holder.editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the trimmed text as the special index; for example, typing " 7 "
                        // stores "7".
                        RouteSorter.SortedRouteItem item = (RouteSorter.SortedRouteItem) holder.editText.getTag();
                        item.setSpecialIndex(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.editText.setVisibility(View.VISIBLE);
            }else {
                holder.checkBox.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
            // Tags are set before the setChecked and setText calls below, because those calls fire
            // the listeners; the shown values are then written back to the right item rather than
            // to the row's previous one.
            holder.checkBox.setTag(getItem(position));
            holder.editText.setTag(getItem(position));
        } else {
            ((RowHolder) convertView.getTag()).checkBox.setTag(getItem(position));
            ((RowHolder) convertView.getTag()).editText.setTag(getItem(position));
        }
        RowHolder holder = (RowHolder) convertView.getTag();
        // Shows position + 1, so the first row reads 1.
        holder.indexText.setText("" + (position+1));
        holder.nameText.setText(getItem(position).getLabel());
        holder.codeText.setText(getItem(position).getCustomerId());
        holder.checkBox.setChecked(getItem(position).isFixed());
        // Concatenating with "" turns the index into text whatever its type; the watcher then
        // stores this same text back, trimmed.
        holder.editText.setText("" + getItem(position).getSpecialIndex());
        return convertView;
    }

    static class RowHolder {
        public TextView indexText, nameText, codeText;
        public CheckBox checkBox;
        public EditText editText;
    }
}
