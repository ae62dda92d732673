/*
 * Wraps the inflated pod_total_tab_delivery layout in typed references to ten child views: a
 * ScrollView, an ImageButton, two TextViews, two EditTexts, two inner LinearLayouts, an ImageView
 * and a WebView. The inflate overloads parse the layout and hand its root to bind, which checks
 * the children in a fixed order and throws for the first one absent. The root must be a
 * LinearLayout; it is held privately as rootView and publicly as one, both the same object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTotalTabDeliveryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView ScrollTotalsId;

    @NonNull
    public final ImageButton capture;

    @NonNull
    public final TextView deliveryListCredit;

    @NonNull
    public final EditText driverDiscountET;

    @NonNull
    public final LinearLayout driverDiscountLayout;

    @NonNull
    public final TextView driverDiscountRowTv;

    @NonNull
    public final ImageView extraFileIV;

    @NonNull
    public final LinearLayout one;

    @NonNull
    public final LinearLayout podTotalInvoiceColumnContainer;

    @NonNull
    public final EditText podTotalRemarkText;

    @NonNull
    public final WebView webView;

    /**
     * Private, so bind is the only path to an instance and every field is a found, non-null view
     * from one tree.
     */
    private PodTotalTabDeliveryBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView ScrollTotalsId, @NonNull ImageButton capture,
            @NonNull TextView deliveryListCredit, @NonNull EditText driverDiscountET,
            @NonNull LinearLayout driverDiscountLayout, @NonNull TextView driverDiscountRowTv,
            @NonNull ImageView extraFileIV, @NonNull LinearLayout one,
            @NonNull LinearLayout podTotalInvoiceColumnContainer,
            @NonNull EditText podTotalRemarkText, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ScrollTotalsId = ScrollTotalsId;
        this.capture = capture;
        this.deliveryListCredit = deliveryListCredit;
        this.driverDiscountET = driverDiscountET;
        this.driverDiscountLayout = driverDiscountLayout;
        this.driverDiscountRowTv = driverDiscountRowTv;
        this.extraFileIV = extraFileIV;
        this.one = one;
        this.podTotalInvoiceColumnContainer = podTotalInvoiceColumnContainer;
        this.podTotalRemarkText = podTotalRemarkText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodTotalTabDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not resolved against a container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodTotalTabDeliveryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so bind runs in both cases; a non-null parent still gives the
        // root layout params generated from it.
        View root = inflater.inflate(R.layout.pod_total_tab_delivery, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException; and since this precedes
            // bind, a failed bind leaves the root already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodTotalTabDeliveryBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.ScrollTotalsId;
            // The assignment also casts: a view with this ID but another type throws
            // ClassCastException rather than the missing-view error.
            ScrollView ScrollTotalsId = ViewBindings.findChildViewById(rootView, id);
            if (ScrollTotalsId == null) {
                break missingId;
            }

            id = R.id.capture;
            ImageButton capture = ViewBindings.findChildViewById(rootView, id);
            if (capture == null) {
                break missingId;
            }

            id = R.id.deliveryListCredit;
            TextView deliveryListCredit = ViewBindings.findChildViewById(rootView, id);
            if (deliveryListCredit == null) {
                break missingId;
            }

            id = R.id.driverDiscountET;
            EditText driverDiscountET = ViewBindings.findChildViewById(rootView, id);
            if (driverDiscountET == null) {
                break missingId;
            }

            id = R.id.driverDiscountLayout;
            LinearLayout driverDiscountLayout = ViewBindings.findChildViewById(rootView, id);
            if (driverDiscountLayout == null) {
                break missingId;
            }

            id = R.id.driverDiscountRowTv;
            TextView driverDiscountRowTv = ViewBindings.findChildViewById(rootView, id);
            if (driverDiscountRowTv == null) {
                break missingId;
            }

            id = R.id.extraFileIV;
            ImageView extraFileIV = ViewBindings.findChildViewById(rootView, id);
            if (extraFileIV == null) {
                break missingId;
            }

            // one is the root itself, taken by cast, not by search; a root that is not a
            // LinearLayout throws ClassCastException here, only after the seven lookups above
            // succeed.
            LinearLayout one = (LinearLayout) rootView;

            // Checked after the cast, so when the root is not a LinearLayout and this container is
            // also absent, the ClassCastException is what surfaces.
            id = R.id.pod_total_invoice_column_container;
            LinearLayout podTotalInvoiceColumnContainer = ViewBindings.findChildViewById(rootView, id);
            if (podTotalInvoiceColumnContainer == null) {
                break missingId;
            }

            id = R.id.pod_total_remark_text;
            EditText podTotalRemarkText = ViewBindings.findChildViewById(rootView, id);
            if (podTotalRemarkText == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new PodTotalTabDeliveryBinding((LinearLayout) rootView, ScrollTotalsId, capture,
                    deliveryListCredit, driverDiscountET, driverDiscountLayout, driverDiscountRowTv,
                    extraFileIV, one, podTotalInvoiceColumnContainer, podTotalRemarkText, webView);
        }
        // id is the ID whose lookup broke out; with webView absent the message ends in
        // ":id/webView", and an absent pod_total_invoice_column_container is reported by that
        // snake_case name, not the field name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
