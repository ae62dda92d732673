/*
 * Binds past_invoices_list_layout, a LinearLayout root holding ten required children. They are a
 * ListView, an ExpandableListView, an AutoCompleteTextView, a Button, two TextViews, two
 * LinearLayouts, a CloseableSpinner and a ChangeDirectionCheckBox. Both inflate overloads converge
 * on bind, which resolves each child by ID in a fixed sequence. bind either constructs the binding
 * or throws a NullPointerException naming the first absent ID. The fields are final references,
 * and rootView keeps the whole view tree reachable for as long as the binding is held.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PastInvoicesListLayoutBinding implements ViewBinding {

    @NonNull
    public final TextView DaysAgoTV;

    /**
     * Two separate list widgets are bound: this plain ListView and the ExpandableListView below.
     * They share no state through this class.
     */
    @NonNull
    public final ListView PastInvoicesCustomerListview;

    @NonNull
    public final LinearLayout PastInvoicesDummyLayout;

    @NonNull
    public final ExpandableListView PastInvoicesListview;

    /**
     * Declared as CloseableSpinner, so the layout must place that class or a subclass under this
     * ID. Otherwise bind fails with ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final CloseableSpinner PrintSpinner;

    @NonNull
    public final TextView TotalSum;

    @NonNull
    public final Button buttonGoBackVisit;

    @NonNull
    public final LinearLayout pastInvoiceHeadersLayout;

    @NonNull
    public final ChangeDirectionCheckBox searchInvoiceLines;

    @NonNull
    public final AutoCompleteTextView searchText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after confirming every child is non-null, which is what the NonNull
     * annotations on the fields depend on.
     */
    private PastInvoicesListLayoutBinding(@NonNull LinearLayout rootView,
                                          @NonNull TextView DaysAgoTV,
                                          @NonNull ListView PastInvoicesCustomerListview,
                                          @NonNull LinearLayout PastInvoicesDummyLayout,
                                          @NonNull ExpandableListView PastInvoicesListview,
                                          @NonNull CloseableSpinner PrintSpinner, @NonNull TextView TotalSum,
                                          @NonNull Button buttonGoBackVisit,
                                          @NonNull LinearLayout pastInvoiceHeadersLayout,
                                          @NonNull ChangeDirectionCheckBox searchInvoiceLines,
                                          @NonNull AutoCompleteTextView searchText) {
        this.rootView = rootView;
        this.DaysAgoTV = DaysAgoTV;
        this.PastInvoicesCustomerListview = PastInvoicesCustomerListview;
        this.PastInvoicesDummyLayout = PastInvoicesDummyLayout;
        this.PastInvoicesListview = PastInvoicesListview;
        this.PrintSpinner = PrintSpinner;
        this.TotalSum = TotalSum;
        this.buttonGoBackVisit = buttonGoBackVisit;
        this.pastInvoiceHeadersLayout = pastInvoiceHeadersLayout;
        this.searchInvoiceLines = searchInvoiceLines;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PastInvoicesListLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): there is no parent, so the root's layout
        // attributes get no params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PastInvoicesListLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument stays false. Attachment happens through addView only when requested,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.past_invoices_list_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PastInvoicesListLayoutBinding bind(@NonNull View rootView) {
        // The label lets any failed lookup jump past the constructor call to the shared error
        // path, with id still set to the ID that failed.
        int id;
        missingId: {
            id = R.id.DaysAgoTV;
            TextView DaysAgoTV = ViewBindings.findChildViewById(rootView, id);
            if (DaysAgoTV == null) {
                break missingId;
            }

            id = R.id.PastInvoicesCustomerListview;
            ListView PastInvoicesCustomerListview = ViewBindings.findChildViewById(rootView, id);
            if (PastInvoicesCustomerListview == null) {
                break missingId;
            }

            // The field PastInvoicesDummyLayout differs from its resource name
            // PastInvoices_dummyLayout, as buttonGoBackVisit does from buttonGoBack_visit. The
            // error message reports the resource name, not the field name.
            id = R.id.PastInvoices_dummyLayout;
            LinearLayout PastInvoicesDummyLayout = ViewBindings.findChildViewById(rootView, id);
            if (PastInvoicesDummyLayout == null) {
                break missingId;
            }

            id = R.id.PastInvoicesListview;
            ExpandableListView PastInvoicesListview = ViewBindings.findChildViewById(rootView, id);
            if (PastInvoicesListview == null) {
                break missingId;
            }

            id = R.id.PrintSpinner;
            CloseableSpinner PrintSpinner = ViewBindings.findChildViewById(rootView, id);
            if (PrintSpinner == null) {
                break missingId;
            }

            id = R.id.TotalSum;
            TextView TotalSum = ViewBindings.findChildViewById(rootView, id);
            if (TotalSum == null) {
                break missingId;
            }

            id = R.id.buttonGoBack_visit;
            Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoBackVisit == null) {
                break missingId;
            }

            id = R.id.pastInvoiceHeadersLayout;
            LinearLayout pastInvoiceHeadersLayout = ViewBindings.findChildViewById(rootView, id);
            if (pastInvoiceHeadersLayout == null) {
                break missingId;
            }

            id = R.id.searchInvoiceLines;
            ChangeDirectionCheckBox searchInvoiceLines = ViewBindings.findChildViewById(rootView, id);
            if (searchInvoiceLines == null) {
                break missingId;
            }

            id = R.id.searchText;
            AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // The root is cast last, so a root of the wrong type fails only after all ten children
            // were found.
            return new PastInvoicesListLayoutBinding((LinearLayout) rootView,
                    DaysAgoTV, PastInvoicesCustomerListview,
                    PastInvoicesDummyLayout, PastInvoicesListview, PrintSpinner,
                    TotalSum, buttonGoBackVisit, pastInvoiceHeadersLayout,
                    searchInvoiceLines, searchText);
        }
        // For example, if only searchText is missing, nine lookups succeed and the message ends
        // with the resource name for searchText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
