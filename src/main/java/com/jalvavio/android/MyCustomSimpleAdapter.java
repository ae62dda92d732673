/*
 * SimpleAdapter variant that binds each row's map straight into TextViews. For each index i, the
 * view with id to[i] in the row layout gets the string stored under key from[i] in that row's map.
 * Every to id must be a TextView in the layout, and from must have at least as many entries as to.
 */
package com.jalvavio.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class MyCustomSimpleAdapter extends SimpleAdapter {

    private Context context;
    private ArrayList<Map<String, String>> c = null;

    String[] from;
    int[] to;
    int layout;


    public MyCustomSimpleAdapter(Context context, int layout,
                                 ArrayList<Map<String, String>> data, String[] from, int[] to) {
        super(context, data, layout, from, to);
        this.context = context;
        this.c = data;
        this.layout = layout;
        this.from = from;
        this.to = to;
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the row's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // Inflates a row only when there is no recycled view; a reused view is overwritten field
        // by field below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layout, null);
        }


        for (int i = 0; i < to.length; i++) {
            TextView textView = (TextView) view.findViewById(to[i]);
            // A key missing from the row map yields null from get, which is passed on to setText.
            textView.setText(c.get(position).get(from[i]));
        }

        return view;
    }

}
