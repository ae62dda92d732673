/*
 * Binds the dynamic_detailes_layout resource: a LinearLayout root holding a ListView and two
 * Buttons. inflate creates the view tree and hands it to bind, which looks up each child by id in
 * a fixed order and either builds the binding from all three views or throws naming the first id
 * it could not find.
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

public final class DynamicDetailesLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names drop the underscores of their ids, e.g. this one holds CustProfile_ListView and
     * buttonGoBackVisit holds buttonGoBack_visit.
     */
    @NonNull
    public final ListView CustProfileListView;

    @NonNull
    public final Button buttonGoBackVisit;

    @NonNull
    public final Button nextBTN;

    private DynamicDetailesLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ListView CustProfileListView, @NonNull Button buttonGoBackVisit,
            @NonNull Button nextBTN) {
        this.rootView = rootView;
        this.CustProfileListView = CustProfileListView;
        this.buttonGoBackVisit = buttonGoBackVisit;
        this.nextBTN = nextBTN;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicDetailesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DynamicDetailesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dynamic_detailes_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicDetailesLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break out of this labeled block skips the return and falls through to the exception
        // below, with id still set to the lookup that failed.
        missingId: {
            id = R.id.CustProfile_ListView;
            ListView CustProfile_ListView = ViewBindings.findChildViewById(rootView, id);
            if (CustProfile_ListView == null) {
                break missingId;
            }

            id = R.id.buttonGoBack_visit;
            Button buttonGoBack_visit = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoBack_visit == null) {
                break missingId;
            }

            id = R.id.nextBTN;
            Button nextBTN = ViewBindings.findChildViewById(rootView, id);
            if (nextBTN == null) {
                break missingId;
            }

            // The root is cast without a check; a root that is not a LinearLayout throws
            // ClassCastException even after all children were found.
            return new DynamicDetailesLayoutBinding((LinearLayout) rootView, CustProfile_ListView,
                    buttonGoBack_visit, nextBTN);
        }
        // Example: if nextBTN is absent, id holds R.id.nextBTN and the message ends with its full
        // resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
