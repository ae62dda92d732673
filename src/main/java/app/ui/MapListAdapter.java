/*
 * A SimpleAdapter subclass that binds each map in a list to the text views of one row layout,
 * pairing keys[i] with viewIds[i]. getView inflates the layout only when no recycled view is
 * given, then sets each listed view's text from that row's map. getItem and getItemId both return
 * the position rather than the map.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class MapListAdapter extends SimpleAdapter {
    private ArrayList items;
    private Context context;
    String[] keys;
    int layoutRes;
    int[] viewIds;

    public MapListAdapter(Context context, int layoutRes, ArrayList items, String[] keys, int[] viewIds) {
        super(context, items, layoutRes, keys, viewIds);
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
        this.keys = keys;
        this.viewIds = viewIds;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);
        }
        // viewIds drives the loop, so keys needs at least as many entries. Each view must be a
        // TextView and each value a CharSequence, or the casts throw.
        for (int index = 0; index < viewIds.length; index++) {
            ((TextView) view.findViewById(viewIds[index])).setText((CharSequence) ((Map) items.get(position)).get(keys[index]));
        }
        return view;
    }
}
