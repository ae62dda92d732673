/*
 * Wraps the inflated pod_totes_count_dialog_layout: a ListView and two Buttons found under the
 * root, plus the root itself as MainLayout. inflate parses the layout and may attach it before
 * bind. bind checks the children in order and throws naming the first missing ID. The root must be
 * a LinearLayout.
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

public final class PodTotesCountDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Inside this class, a bare ListView in an expression names this field, which obscures the
     * widget class of the same name.
     */
    @NonNull
    public final ListView ListView;

    @NonNull
    public final LinearLayout MainLayout;

    @NonNull
    public final Button SaveButton;

    @NonNull
    public final Button buttonGoBack;

    /**
     * Private, so every instance comes from bind with all views present.
     */
    private PodTotesCountDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView ListView, @NonNull LinearLayout MainLayout,
            @NonNull Button SaveButton, @NonNull Button buttonGoBack) {
        this.rootView = rootView;
        this.ListView = ListView;
        this.MainLayout = MainLayout;
        this.SaveButton = SaveButton;
        this.buttonGoBack = buttonGoBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTotesCountDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTotesCountDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind always runs; parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.pod_totes_count_dialog_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; this runs before bind, so a
            // later bind failure leaves the root attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTotesCountDialogLayoutBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.ListView;
            ListView ListView = ViewBindings.findChildViewById(rootView, id);
            if (ListView == null) {
                break missingId;
            }

            // MainLayout is the root itself; the cast sits between lookups, so a non-LinearLayout
            // root surfaces as ClassCastException only when ListView was found.
            LinearLayout MainLayout = (LinearLayout) rootView;

            id = R.id.SaveButton;
            Button SaveButton = ViewBindings.findChildViewById(rootView, id);
            if (SaveButton == null) {
                break missingId;
            }

            id = R.id.buttonGoBack;
            Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoBack == null) {
                break missingId;
            }

            return new PodTotesCountDialogLayoutBinding((LinearLayout) rootView, ListView,
                    MainLayout, SaveButton, buttonGoBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
