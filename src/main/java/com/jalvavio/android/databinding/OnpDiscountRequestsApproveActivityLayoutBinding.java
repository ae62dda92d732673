/*
 * Binds the onp_discount_requests_approve_activity_layout tree, giving typed access to two
 * buttons, a ClearableAutoCompleteTextView, a CloseableSpinner and the ListView List1. inflate
 * creates the views, and bind collects them from under the LinearLayout root. The binding only
 * holds references and sets up no listeners or adapters; callers add those through its fields.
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

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class OnpDiscountRequestsApproveActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final ClearableAutoCompleteTextView CustomerAutoCompleteTextView;

  @NonNull
  public final ListView List1;

  @NonNull
  public final Button PeriodSelectionButton;

  @NonNull
  public final CloseableSpinner StatusSelectionSpinner;

  private OnpDiscountRequestsApproveActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BackButton,
      @NonNull ClearableAutoCompleteTextView CustomerAutoCompleteTextView,
      @NonNull ListView List1, @NonNull Button PeriodSelectionButton,
      @NonNull CloseableSpinner StatusSelectionSpinner) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.CustomerAutoCompleteTextView = CustomerAutoCompleteTextView;
    this.List1 = List1;
    this.PeriodSelectionButton = PeriodSelectionButton;
    this.StatusSelectionSpinner = StatusSelectionSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnpDiscountRequestsApproveActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnpDiscountRequestsApproveActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, addView below does the
    // attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.onp_discount_requests_approve_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnpDiscountRequestsApproveActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup so that a break leaves id naming the view that was
    // not found. For example, a miss at CustomerAutoCompleteTextView reports that view even though
    // BackButton was found.
    missingId: {
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.CustomerAutoCompleteTextView;
      // The custom control types matter here. The id must resolve to a
      // ClearableAutoCompleteTextView here and a CloseableSpinner below, and a plain widget under
      // either id fails the cast on assignment.
      ClearableAutoCompleteTextView CustomerAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.List1;
      ListView List1 = ViewBindings.findChildViewById(rootView, id);
      if (List1 == null) {
        break missingId;
      }

      id = R.id.PeriodSelectionButton;
      Button PeriodSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (PeriodSelectionButton == null) {
        break missingId;
      }

      id = R.id.StatusSelectionSpinner;
      CloseableSpinner StatusSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (StatusSelectionSpinner == null) {
        break missingId;
      }

      return new OnpDiscountRequestsApproveActivityLayoutBinding((LinearLayout) rootView, BackButton,
          CustomerAutoCompleteTextView, List1, PeriodSelectionButton, StatusSelectionSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
