/*
 * Wraps the inflated pod_totes_layout: a ListView and a Button found under the root, plus the root
 * itself as mainLayout. inflate parses the layout and may attach it to a parent. bind then checks
 * the two children in order and throws naming the first absent ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTotesLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView ListView;

    @NonNull
    public final Button buttonGoBack;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Private, so only bind creates instances, always with every view present.
     */
    private PodTotesLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView ListView,
            @NonNull Button buttonGoBack, @NonNull LinearLayout mainLayout) {
        this.rootView = rootView;
        this.ListView = ListView;
        this.buttonGoBack = buttonGoBack;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTotesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTotesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so bind runs either way; parent only gives the root its layout
        // params.
        View root = inflater.inflate(R.layout.pod_totes_layout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when the flag is true; this runs before bind, so a failing
            // bind leaves the root attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTotesLayoutBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.ListView;
            ListView ListView = ViewBindings.findChildViewById(rootView, id);
            if (ListView == null) {
                break missingId;
            }

            id = R.id.buttonGoBack;
            Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoBack == null) {
                break missingId;
            }

            // mainLayout is the same object as rootView; a root that is not a LinearLayout throws
            // ClassCastException here, after both lookups succeed.
            LinearLayout mainLayout = (LinearLayout) rootView;

            return new PodTotesLayoutBinding((LinearLayout) rootView, ListView, buttonGoBack,
                    mainLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
