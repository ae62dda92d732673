/*
 * Gives typed access to the six views of daily_payment_report_details_layout: an expandable list,
 * an expand-all and a collapse-all image view, a go-back button and two linear layouts. inflate
 * builds the tree and passes it to bind. bind finds each child by ID and constructs the binding
 * only when all six are present, otherwise it throws with the missing ID's resource name. The root
 * is cast to LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DailyPaymentReportDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the ID AR_dummyLayout with the underscore dropped; likewise buttonGoBack_visit
   * becomes buttonGoBackVisit.
   */
  @NonNull
  public final LinearLayout ARDummyLayout;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final ImageView collapseallBtn;

  @NonNull
  public final ImageView expandallBtn;

  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Typed ExpandableListView, so if the view with ID listView were some other type, assigning the
   * lookup result in bind would throw ClassCastException.
   */
  @NonNull
  public final ExpandableListView listView;

  private DailyPaymentReportDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ARDummyLayout, @NonNull Button buttonGoBackVisit,
      @NonNull ImageView collapseallBtn, @NonNull ImageView expandallBtn,
      @NonNull LinearLayout linearLayout1, @NonNull ExpandableListView listView) {
    this.rootView = rootView;
    this.ARDummyLayout = ARDummyLayout;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.collapseallBtn = collapseallBtn;
    this.expandallBtn = expandallBtn;
    this.linearLayout1 = linearLayout1;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyPaymentReportDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and nothing is
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyPaymentReportDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says, so the returned view is the layout root;
    // parent, if given, only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.daily_payment_report_details_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyPaymentReportDetailsLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // At a break, id still holds the ID that failed. For example, if collapseallBtn is absent, the
    // lookups for expandallBtn, linearLayout1 and listView never run, and the message names
    // collapseallBtn.
    missingId: {
      id = R.id.AR_dummyLayout;
      LinearLayout ARDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ARDummyLayout == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.collapseallBtn;
      ImageView collapseallBtn = ViewBindings.findChildViewById(rootView, id);
      if (collapseallBtn == null) {
        break missingId;
      }

      id = R.id.expandallBtn;
      ImageView expandallBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandallBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a LinearLayout; otherwise ClassCastException is
      // thrown even though all six lookups passed.
      return new DailyPaymentReportDetailsLayoutBinding((LinearLayout) rootView, ARDummyLayout,
          buttonGoBackVisit, collapseallBtn, expandallBtn, linearLayout1, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
