/*
 * Wraps the inflated pod_truck_identification_layout: a Button, a ListView and a TextView found
 * under the root, plus the root itself as mainLayout. The inflate overloads parse the layout and
 * may attach it before bind runs. bind resolves the three children in order and throws naming the
 * first missing ID. The root must be a LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTruckIdentificationLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button FinishButton;

    @NonNull
    public final ListView ListView;

    @NonNull
    public final TextView MessageTextView;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Private, so bind is the only caller and no reference can be null.
     */
    private PodTruckIdentificationLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button FinishButton, @NonNull ListView ListView,
            @NonNull TextView MessageTextView, @NonNull LinearLayout mainLayout) {
        this.rootView = rootView;
        this.FinishButton = FinishButton;
        this.ListView = ListView;
        this.MessageTextView = MessageTextView;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTruckIdentificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTruckIdentificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind runs on the root in both cases; parent only shapes its layout
        // params.
        View root = inflater.inflate(R.layout.pod_truck_identification_layout, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException; bind runs after this, so
            // its failure leaves the root added.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTruckIdentificationLayoutBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.FinishButton;
            Button FinishButton = ViewBindings.findChildViewById(rootView, id);
            if (FinishButton == null) {
                break missingId;
            }

            id = R.id.ListView;
            ListView ListView = ViewBindings.findChildViewById(rootView, id);
            if (ListView == null) {
                break missingId;
            }

            id = R.id.MessageTextView;
            TextView MessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (MessageTextView == null) {
                break missingId;
            }

            // The root itself, cast after all three lookups, so missing children are reported
            // before a ClassCastException for a non-LinearLayout root.
            LinearLayout mainLayout = (LinearLayout) rootView;

            return new PodTruckIdentificationLayoutBinding((LinearLayout) rootView, FinishButton,
                    ListView, MessageTextView, mainLayout);
        }
        // id holds the failed lookup; with MessageTextView absent, the message ends in
        // ":id/MessageTextView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
