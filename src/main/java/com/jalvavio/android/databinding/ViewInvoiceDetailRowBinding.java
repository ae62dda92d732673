/*
 * Binds a row layout of eight text views, each found by id beneath a LinearLayout root. inflate
 * turns the layout resource into a view tree and always finishes by calling bind on that tree.
 * bind checks the ids one after another, throws on the first it cannot find, and otherwise passes
 * all eight views to the private constructor. The resulting fields are final, so a binding stays
 * tied to the row it was made from.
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

public final class ViewInvoiceDetailRowBinding implements ViewBinding {
  /**
   * The row's root view, returned by getRoot; all eight text views are descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTV;

  @NonNull
  public final TextView commentTV;

  @NonNull
  public final TextView discountTV;

  @NonNull
  public final TextView priceTV;

  @NonNull
  public final TextView prodIdTV;

  @NonNull
  public final TextView prodNameTV;

  @NonNull
  public final TextView quantityTV;

  @NonNull
  public final TextView statusTV;

  /**
   * Called only from bind with eight views that were all found, so none of the fields is null.
   */
  private ViewInvoiceDetailRowBinding(@NonNull LinearLayout rootView, @NonNull TextView amountTV,
      @NonNull TextView commentTV, @NonNull TextView discountTV, @NonNull TextView priceTV,
      @NonNull TextView prodIdTV, @NonNull TextView prodNameTV, @NonNull TextView quantityTV,
      @NonNull TextView statusTV) {
    this.rootView = rootView;
    this.amountTV = amountTV;
    this.commentTV = commentTV;
    this.discountTV = discountTV;
    this.priceTV = priceTV;
    this.prodIdTV = prodIdTV;
    this.prodNameTV = prodNameTV;
    this.quantityTV = quantityTV;
    this.statusTV = statusTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned row has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the addView below does it, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_invoice_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceDetailRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup leaves id on that view's id and jumps past the return, so only one
    // missing view is named even when several are absent.
    missingId: {
      id = R.id.amountTV;
      TextView amountTV = ViewBindings.findChildViewById(rootView, id);
      if (amountTV == null) {
        break missingId;
      }

      id = R.id.commentTV;
      TextView commentTV = ViewBindings.findChildViewById(rootView, id);
      if (commentTV == null) {
        break missingId;
      }

      id = R.id.discountTV;
      TextView discountTV = ViewBindings.findChildViewById(rootView, id);
      if (discountTV == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextView priceTV = ViewBindings.findChildViewById(rootView, id);
      if (priceTV == null) {
        break missingId;
      }

      id = R.id.prodIdTV;
      TextView prodIdTV = ViewBindings.findChildViewById(rootView, id);
      if (prodIdTV == null) {
        break missingId;
      }

      id = R.id.prodNameTV;
      TextView prodNameTV = ViewBindings.findChildViewById(rootView, id);
      if (prodNameTV == null) {
        break missingId;
      }

      id = R.id.quantityTV;
      TextView quantityTV = ViewBindings.findChildViewById(rootView, id);
      if (quantityTV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, after all
      // eight lookups have already succeeded.
      return new ViewInvoiceDetailRowBinding((LinearLayout) rootView, amountTV, commentTV,
          discountTV, priceTV, prodIdTV, prodNameTV, quantityTV, statusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the fixed prefix with the resource name of the missing id; no
    // binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
