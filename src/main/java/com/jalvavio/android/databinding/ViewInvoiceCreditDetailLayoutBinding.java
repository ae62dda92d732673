/*
 * Gives typed references to the nineteen views of the invoice credit detail layout: text views, a
 * button, a ListView, an AutoCompleteTextView and several nested layouts. Callers get an instance
 * from an inflate overload, which inflates the layout and forwards its root, or from bind on an
 * existing root. bind resolves the children one after another and returns only when all are
 * present; otherwise it throws NullPointerException naming the first absent id. Fields are final
 * and public, so callers read views straight off the binding, while the root is reached through
 * getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ViewInvoiceCreditDetailLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot; bind supplies it by casting its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout amountCreditLayout;

  /**
   * Bound from the id buttonGoBack_visit; the field name drops the underscore, so a search for the
   * id will not find this field.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout categoryCreditLayout;

  @NonNull
  public final ChangeDirectionLinearLayout categoryCreditTitlesLayout;

  @NonNull
  public final TextView categoryCreditValue;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView creditType;

  @NonNull
  public final TextView creditValue;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final TextView invoiceId;

  @NonNull
  public final ChangeDirectionLinearLayout lineCreditTitlesLayout;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Only the view is bound; any adapter must be set by the caller.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView reason;

  /**
   * Typed as AutoCompleteTextView, so the layout entry for searchText must stay that type or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final TextView serviceDate;

  @NonNull
  public final TextView toDate;

  /**
   * Private; reachable only from bind, which passes the root and the nineteen looked-up views in
   * the same order as the fields.
   */
  private ViewInvoiceCreditDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout amountCreditLayout, @NonNull Button buttonGoBackVisit,
      @NonNull LinearLayout categoryCreditLayout,
      @NonNull ChangeDirectionLinearLayout categoryCreditTitlesLayout,
      @NonNull TextView categoryCreditValue, @NonNull TextView code, @NonNull TextView codeLabel,
      @NonNull TextView comment, @NonNull TextView creditType, @NonNull TextView creditValue,
      @NonNull TextView fromDate, @NonNull TextView invoiceId,
      @NonNull ChangeDirectionLinearLayout lineCreditTitlesLayout,
      @NonNull LinearLayout listLayout, @NonNull ListView listView, @NonNull TextView reason,
      @NonNull AutoCompleteTextView searchText, @NonNull TextView serviceDate,
      @NonNull TextView toDate) {
    this.rootView = rootView;
    this.amountCreditLayout = amountCreditLayout;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.categoryCreditLayout = categoryCreditLayout;
    this.categoryCreditTitlesLayout = categoryCreditTitlesLayout;
    this.categoryCreditValue = categoryCreditValue;
    this.code = code;
    this.codeLabel = codeLabel;
    this.comment = comment;
    this.creditType = creditType;
    this.creditValue = creditValue;
    this.fromDate = fromDate;
    this.invoiceId = invoiceId;
    this.lineCreditTitlesLayout = lineCreditTitlesLayout;
    this.listLayout = listLayout;
    this.listView = listView;
    this.reason = reason;
    this.searchText = searchText;
    this.serviceDate = serviceDate;
    this.toDate = toDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInvoiceCreditDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller adds the root where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInvoiceCreditDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind expects; parent, when
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.view_invoice_credit_detail_layout, parent, false);
    // Attaching is done by hand after inflation; it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInvoiceCreditDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A miss leaves the block with id naming the failed lookup. Example: with both listView and
    // toDate absent, listView, fifteenth of nineteen, is reported and toDate is never looked up.
    missingId: {
      id = R.id.amountCreditLayout;
      // A root that is not a ViewGroup makes this first lookup return null, so it is reported as a
      // missing amountCreditLayout.
      LinearLayout amountCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountCreditLayout == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      // Matches by id beneath the root only; a view of another type under this id throws
      // ClassCastException at this assignment.
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.categoryCreditLayout;
      LinearLayout categoryCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryCreditLayout == null) {
        break missingId;
      }

      id = R.id.categoryCreditTitlesLayout;
      ChangeDirectionLinearLayout categoryCreditTitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryCreditTitlesLayout == null) {
        break missingId;
      }

      id = R.id.categoryCreditValue;
      TextView categoryCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (categoryCreditValue == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLabel;
      TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.creditType;
      TextView creditType = ViewBindings.findChildViewById(rootView, id);
      if (creditType == null) {
        break missingId;
      }

      id = R.id.creditValue;
      TextView creditValue = ViewBindings.findChildViewById(rootView, id);
      if (creditValue == null) {
        break missingId;
      }

      id = R.id.fromDate;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.invoiceId;
      TextView invoiceId = ViewBindings.findChildViewById(rootView, id);
      if (invoiceId == null) {
        break missingId;
      }

      id = R.id.lineCreditTitlesLayout;
      ChangeDirectionLinearLayout lineCreditTitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineCreditTitlesLayout == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.serviceDate;
      TextView serviceDate = ViewBindings.findChildViewById(rootView, id);
      if (serviceDate == null) {
        break missingId;
      }

      id = R.id.toDate;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded, so a wrong
      // root type throws ClassCastException rather than the missing-id error.
      return new ViewInvoiceCreditDetailLayoutBinding((LinearLayout) rootView, amountCreditLayout,
          buttonGoBackVisit, categoryCreditLayout, categoryCreditTitlesLayout, categoryCreditValue,
          code, codeLabel, comment, creditType, creditValue, fromDate, invoiceId,
          lineCreditTitlesLayout, listLayout, listView, reason, searchText, serviceDate, toDate);
    }
    // getResourceName turns the int id into text ending for example in "id/buttonGoBack_visit",
    // which gives the id's own spelling rather than the field's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
