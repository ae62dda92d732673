/*
 * Binds the views of the pod_total_invoice_column layout to typed fields: a capture image button,
 * an image view, a spacer view and fifteen text views for an invoice's title, amounts, taxes,
 * discounts, extra charges and totals. Both inflate overloads create the tree under a LinearLayout
 * root and hand it to bind. bind checks eighteen ids one after another, stopping at the first that
 * is missing and throwing a NullPointerException with its resource name. Only when all eighteen
 * are found does bind call the private constructor, so every public field of a built binding is
 * non-null.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodTotalInvoiceColumnBinding implements ViewBinding {
  /**
   * Root of the column; bind fills it by casting the view it was given, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageButton, so the element with id capture must be an ImageButton or a subclass; any
   * other class fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageButton capture;

  @NonNull
  public final ImageView extraFileIV;

  /**
   * Typed as plain View, so any widget carrying this id satisfies bind.
   */
  @NonNull
  public final View invoiceMediaSpacer;

  @NonNull
  public final TextView podTotalInvColumnCredit;

  @NonNull
  public final TextView podTotalInvColumnDiscounts;

  @NonNull
  public final TextView podTotalInvColumnDriverDiscount;

  /**
   * The numbered extra charge fields run 0 to 4, each with its own id and lookup; adding another
   * needs a new layout id plus a matching field, constructor parameter, lookup and constructor
   * argument here.
   */
  @NonNull
  public final TextView podTotalInvColumnExtraCharge0;

  @NonNull
  public final TextView podTotalInvColumnExtraCharge1;

  @NonNull
  public final TextView podTotalInvColumnExtraCharge2;

  @NonNull
  public final TextView podTotalInvColumnExtraCharge3;

  @NonNull
  public final TextView podTotalInvColumnExtraCharge4;

  @NonNull
  public final TextView podTotalInvColumnExtraFees;

  @NonNull
  public final TextView podTotalInvColumnMiscTax;

  @NonNull
  public final TextView podTotalInvColumnOriginalAmount;

  @NonNull
  public final TextView podTotalInvColumnTax;

  @NonNull
  public final TextView podTotalInvColumnTitle;

  @NonNull
  public final TextView podTotalInvColumnTotal;

  @NonNull
  public final TextView podTotalInvColumnTotalLines;

  /**
   * Takes the root and eighteen views in the same order as the fields; since fifteen parameters
   * share the TextView type, swapping two of them would still compile but bind a field to the
   * wrong view.
   */
  private PodTotalInvoiceColumnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton capture, @NonNull ImageView extraFileIV,
      @NonNull View invoiceMediaSpacer, @NonNull TextView podTotalInvColumnCredit,
      @NonNull TextView podTotalInvColumnDiscounts,
      @NonNull TextView podTotalInvColumnDriverDiscount,
      @NonNull TextView podTotalInvColumnExtraCharge0,
      @NonNull TextView podTotalInvColumnExtraCharge1,
      @NonNull TextView podTotalInvColumnExtraCharge2,
      @NonNull TextView podTotalInvColumnExtraCharge3,
      @NonNull TextView podTotalInvColumnExtraCharge4,
      @NonNull TextView podTotalInvColumnExtraFees, @NonNull TextView podTotalInvColumnMiscTax,
      @NonNull TextView podTotalInvColumnOriginalAmount, @NonNull TextView podTotalInvColumnTax,
      @NonNull TextView podTotalInvColumnTitle, @NonNull TextView podTotalInvColumnTotal,
      @NonNull TextView podTotalInvColumnTotalLines) {
    this.rootView = rootView;
    this.capture = capture;
    this.extraFileIV = extraFileIV;
    this.invoiceMediaSpacer = invoiceMediaSpacer;
    this.podTotalInvColumnCredit = podTotalInvColumnCredit;
    this.podTotalInvColumnDiscounts = podTotalInvColumnDiscounts;
    this.podTotalInvColumnDriverDiscount = podTotalInvColumnDriverDiscount;
    this.podTotalInvColumnExtraCharge0 = podTotalInvColumnExtraCharge0;
    this.podTotalInvColumnExtraCharge1 = podTotalInvColumnExtraCharge1;
    this.podTotalInvColumnExtraCharge2 = podTotalInvColumnExtraCharge2;
    this.podTotalInvColumnExtraCharge3 = podTotalInvColumnExtraCharge3;
    this.podTotalInvColumnExtraCharge4 = podTotalInvColumnExtraCharge4;
    this.podTotalInvColumnExtraFees = podTotalInvColumnExtraFees;
    this.podTotalInvColumnMiscTax = podTotalInvColumnMiscTax;
    this.podTotalInvColumnOriginalAmount = podTotalInvColumnOriginalAmount;
    this.podTotalInvColumnTax = podTotalInvColumnTax;
    this.podTotalInvColumnTitle = podTotalInvColumnTitle;
    this.podTotalInvColumnTotal = podTotalInvColumnTotal;
    this.podTotalInvColumnTotalLines = podTotalInvColumnTotalLines;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodTotalInvoiceColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root to its
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodTotalInvoiceColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes layout params, and attaching happens
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pod_total_invoice_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodTotalInvoiceColumnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups follow field order starting with capture; on a break id still holds the failed
      // lookup's id, so the error names the earliest missing view.
      id = R.id.capture;
      ImageButton capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.extraFileIV;
      ImageView extraFileIV = ViewBindings.findChildViewById(rootView, id);
      if (extraFileIV == null) {
        break missingId;
      }

      id = R.id.invoiceMediaSpacer;
      // Because the target type is View, no cast can fail here; only a missing id breaks out.
      View invoiceMediaSpacer = ViewBindings.findChildViewById(rootView, id);
      if (invoiceMediaSpacer == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_credit;
      TextView podTotalInvColumnCredit = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnCredit == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_discounts;
      TextView podTotalInvColumnDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnDiscounts == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_driver_discount;
      TextView podTotalInvColumnDriverDiscount = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnDriverDiscount == null) {
        break missingId;
      }

      // The five extra charge lookups run 0 through 4; with charge2 and charge4 both missing, the
      // message names pod_total_inv_column_extra_charge2.
      id = R.id.pod_total_inv_column_extra_charge0;
      TextView podTotalInvColumnExtraCharge0 = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnExtraCharge0 == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_extra_charge1;
      TextView podTotalInvColumnExtraCharge1 = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnExtraCharge1 == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_extra_charge2;
      TextView podTotalInvColumnExtraCharge2 = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnExtraCharge2 == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_extra_charge3;
      TextView podTotalInvColumnExtraCharge3 = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnExtraCharge3 == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_extra_charge4;
      TextView podTotalInvColumnExtraCharge4 = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnExtraCharge4 == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_extra_fees;
      TextView podTotalInvColumnExtraFees = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnExtraFees == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_misc_tax;
      TextView podTotalInvColumnMiscTax = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnMiscTax == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_original_amount;
      TextView podTotalInvColumnOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnOriginalAmount == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_tax;
      TextView podTotalInvColumnTax = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnTax == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_title;
      TextView podTotalInvColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnTitle == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_total;
      TextView podTotalInvColumnTotal = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnTotal == null) {
        break missingId;
      }

      id = R.id.pod_total_inv_column_total_lines;
      TextView podTotalInvColumnTotalLines = ViewBindings.findChildViewById(rootView, id);
      if (podTotalInvColumnTotalLines == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException after all eighteen lookups if bind was given a view that is not a
      // LinearLayout.
      return new PodTotalInvoiceColumnBinding((LinearLayout) rootView, capture, extraFileIV,
          invoiceMediaSpacer, podTotalInvColumnCredit, podTotalInvColumnDiscounts,
          podTotalInvColumnDriverDiscount, podTotalInvColumnExtraCharge0,
          podTotalInvColumnExtraCharge1, podTotalInvColumnExtraCharge2,
          podTotalInvColumnExtraCharge3, podTotalInvColumnExtraCharge4, podTotalInvColumnExtraFees,
          podTotalInvColumnMiscTax, podTotalInvColumnOriginalAmount, podTotalInvColumnTax,
          podTotalInvColumnTitle, podTotalInvColumnTotal, podTotalInvColumnTotalLines);
    }
    // Reached only by a break; getResourceName maps id to a package:id/name string, for example
    // one ending in id/pod_total_inv_column_total_lines when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
