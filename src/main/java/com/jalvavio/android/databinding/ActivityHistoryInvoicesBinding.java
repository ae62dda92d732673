/*
 * Binds the activity_history_invoices layout to twelve typed view fields under a RelativeLayout
 * root. A caller either uses an inflate overload, which passes the new root to bind, or calls bind
 * directly on a tree already inflated from this layout. bind looks up each child by ID in field
 * order and builds the binding only when all twelve are found, so every field of an instance is
 * non-null and fixed for its lifetime.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.android.R;

public final class ActivityHistoryInvoicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableAutoCompleteTextView AutoCompleteTextView;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button fromDateBTN;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout pastInvoiceHeadersLayout;

  @NonNull
  public final Button searchBTN;

  @NonNull
  public final ChangeDirectionLinearLayout searchLayout;

  @NonNull
  public final Button toDateBTN;

  @NonNull
  public final ChangeDirectionLinearLayout totalLayout;

  @NonNull
  public final TextView totalNumTV;

  @NonNull
  public final TextView totalTV;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private ActivityHistoryInvoicesBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableAutoCompleteTextView AutoCompleteTextView,
      @NonNull Button buttonGoBackVisit, @NonNull LinearLayout buttonsLayout,
      @NonNull Button fromDateBTN, @NonNull ListView listView,
      @NonNull LinearLayout pastInvoiceHeadersLayout, @NonNull Button searchBTN,
      @NonNull ChangeDirectionLinearLayout searchLayout, @NonNull Button toDateBTN,
      @NonNull ChangeDirectionLinearLayout totalLayout, @NonNull TextView totalNumTV,
      @NonNull TextView totalTV) {
    this.rootView = rootView;
    this.AutoCompleteTextView = AutoCompleteTextView;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.buttonsLayout = buttonsLayout;
    this.fromDateBTN = fromDateBTN;
    this.listView = listView;
    this.pastInvoiceHeadersLayout = pastInvoiceHeadersLayout;
    this.searchBTN = searchBTN;
    this.searchLayout = searchLayout;
    this.toDateBTN = toDateBTN;
    this.totalLayout = totalLayout;
    this.totalNumTV = totalNumTV;
    this.totalTV = totalTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not turned into layout params,
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. For example, inflate(inflater, list, true) uses list
    // only for layout params, then adds the root to list itself, and bind still receives the
    // inflated RelativeLayout.
    View root = inflater.inflate(R.layout.activity_history_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryInvoicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in the order below and the first absent one ends the search; if both
      // fromDateBTN and toDateBTN are missing, the error names only fromDateBTN.
      id = R.id.AutoCompleteTextView;
      ClearableAutoCompleteTextView AutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (AutoCompleteTextView == null) {
        break missingId;
      }

      // The resource ID buttonGoBack_visit maps to the field buttonGoBackVisit.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.fromDateBTN;
      Button fromDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (fromDateBTN == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.pastInvoiceHeadersLayout;
      LinearLayout pastInvoiceHeadersLayout = ViewBindings.findChildViewById(rootView, id);
      if (pastInvoiceHeadersLayout == null) {
        break missingId;
      }

      id = R.id.searchBTN;
      Button searchBTN = ViewBindings.findChildViewById(rootView, id);
      if (searchBTN == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ChangeDirectionLinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toDateBTN;
      Button toDateBTN = ViewBindings.findChildViewById(rootView, id);
      if (toDateBTN == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      ChangeDirectionLinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.totalNumTV;
      TextView totalNumTV = ViewBindings.findChildViewById(rootView, id);
      if (totalNumTV == null) {
        break missingId;
      }

      id = R.id.totalTV;
      TextView totalTV = ViewBindings.findChildViewById(rootView, id);
      if (totalTV == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all twelve lookups succeed; a root of
      // another type then fails with ClassCastException rather than the missing-view error.
      return new ActivityHistoryInvoicesBinding((RelativeLayout) rootView, AutoCompleteTextView,
          buttonGoBackVisit, buttonsLayout, fromDateBTN, listView, pastInvoiceHeadersLayout,
          searchBTN, searchLayout, toDateBTN, totalLayout, totalNumTV, totalTV);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. When totalTV is
    // absent, the message therefore ends with the entry name totalTV, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
