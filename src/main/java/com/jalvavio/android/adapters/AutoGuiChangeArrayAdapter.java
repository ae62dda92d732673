/*
 * Extends ArrayAdapter so that each row or drop-down view is restyled once, right after the
 * superclass creates it. Restyling goes through ChangeGui, which hands a ViewGroup to
 * Utils.ColorReplacer for recursive recolouring and hands a single TextView to a text-size change.
 * Recycled views are passed through unchanged because they were already restyled when first made.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvavio.Utilities.Utils;

import java.util.List;

@Deprecated
public class AutoGuiChangeArrayAdapter<T> extends ArrayAdapter<T> {

    public AutoGuiChangeArrayAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    public AutoGuiChangeArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public AutoGuiChangeArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public AutoGuiChangeArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public AutoGuiChangeArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public AutoGuiChangeArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The null check has to happen before calling super, which returns a view that is never
        // null. Checking afterwards could not tell a new view from a recycled one.
        boolean wasNull = convertView == null;
        View view = super.getView(position, convertView, parent);
        if (wasNull)
            ChangeGui(view);
        return view;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        boolean wasNull = convertView == null;
        View view = super.getDropDownView(position, convertView, parent);

        if (wasNull)
            ChangeGui(view);

        return view;
    }

    /**
     * Public and static, so it can restyle any view. A view that is neither a ViewGroup nor a
     * TextView is left unchanged.
     */
    @Deprecated
    public static void ChangeGui(View view) {
        if (view instanceof ViewGroup)
            Utils.ColorReplacer.ColorAndDesigneGuiRecursive((ViewGroup)view);
        else if (view instanceof TextView)
            Utils.TryChangeTextSize((TextView) view);
    }
}
