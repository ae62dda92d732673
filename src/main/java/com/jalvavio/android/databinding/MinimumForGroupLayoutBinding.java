/*
 * Binds the minimum_for_group_layout layout, whose LinearLayout root holds a ListView and two
 * TextViews, into one object with a field for each. inflate creates the view tree and passes it to
 * bind. bind resolves the three children in field order and returns a binding only when none is
 * null; otherwise it throws, naming the missing ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MinimumForGroupLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    private MinimumForGroupLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView listView, @NonNull TextView textView1, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.listView = listView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimumForGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching. The root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimumForGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so bind always receives the layout's own root. When
        // attaching is requested, the root is added to parent afterwards, and a null parent then
        // throws at addView.
        View root = inflater.inflate(R.layout.minimum_for_group_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimumForGroupLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the error path below with id set to the failing resource. The
        // lookups run listView, then textView1, then textView2, so the earliest missing one is the
        // one reported.
        missingId: {
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a LinearLayout. Any other root
            // type throws ClassCastException here, even when all three children were found.
            return new MinimumForGroupLayoutBinding((LinearLayout) rootView, listView, textView1,
                    textView2);
        }
        // Only reachable through a break, by which point id has been assigned. The exception
        // message carries the full resource name, not the numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
