/*
 * Shows a list of two-string rows, putting element 0 of each String[] item in the first column and
 * element 1 in the second.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import com.jalvavio.android.R;

public class StringPairAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public StringPairAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation, but the two TextViews are looked up again on each call.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.string_double,null);
        }

        TextView name = convertView.findViewById(R.id.productColumnATV);
        TextView amount = convertView.findViewById(R.id.productColumnBTV);

        // Each item must be a String[] with at least two elements. Any other type throws
        // ClassCastException, and a shorter array throws ArrayIndexOutOfBoundsException.
        name.setText(((String[])items.get(position))[0]);
        amount.setText(((String[])items.get(position))[1]);

        return convertView;
    }
}
