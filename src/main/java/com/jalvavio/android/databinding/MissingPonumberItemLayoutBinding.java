/*
 * Binds the missing_ponumber_item_layout layout, a LinearLayout root with four TextViews, into an
 * object that exposes each view as a final field. inflate builds the view tree and hands its root
 * to bind. bind resolves CustomerId, CustomerName, Date and DocumentNumber in that order, stopping
 * at the first one it cannot find. A complete set yields the binding; a gap yields a
 * NullPointerException carrying the missing view's resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class MissingPonumberItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView CustomerId;

    @NonNull
    public final TextView CustomerName;

    /**
     * This field is a TextView named Date, not a date type. Inside bind, the local of the same
     * name likewise refers only to the view.
     */
    @NonNull
    public final TextView Date;

    @NonNull
    public final TextView DocumentNumber;

    /**
     * Private, so the only way in is through bind, which has already null-checked all four views.
     */
    private MissingPonumberItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView CustomerId, @NonNull TextView CustomerName, @NonNull TextView Date,
            @NonNull TextView DocumentNumber) {
        this.rootView = rootView;
        this.CustomerId = CustomerId;
        this.CustomerName = CustomerName;
        this.Date = Date;
        this.DocumentNumber = DocumentNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MissingPonumberItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MissingPonumberItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so the inflater never attaches the view itself.
        // Attaching happens only through the explicit addView call, which needs a non-null parent.
        View root = inflater.inflate(R.layout.missing_ponumber_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MissingPonumberItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null and break here with id pointing at that view. For
        // example, a missing Date stops the search before DocumentNumber is checked.
        missingId: {
            id = R.id.CustomerId;
            TextView CustomerId = ViewBindings.findChildViewById(rootView, id);
            if (CustomerId == null) {
                break missingId;
            }

            id = R.id.CustomerName;
            TextView CustomerName = ViewBindings.findChildViewById(rootView, id);
            if (CustomerName == null) {
                break missingId;
            }

            id = R.id.Date;
            TextView Date = ViewBindings.findChildViewById(rootView, id);
            if (Date == null) {
                break missingId;
            }

            id = R.id.DocumentNumber;
            TextView DocumentNumber = ViewBindings.findChildViewById(rootView, id);
            if (DocumentNumber == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root is then cast to LinearLayout,
            // which throws ClassCastException for any other root type.
            return new MissingPonumberItemLayoutBinding((LinearLayout) rootView, CustomerId,
                    CustomerName, Date, DocumentNumber);
        }
        // id holds the last ID assigned before the break, which is the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
