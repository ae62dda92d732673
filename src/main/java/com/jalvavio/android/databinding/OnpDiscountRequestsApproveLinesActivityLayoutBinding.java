/*
 * Binds the onp_discount_requests_approve_lines_activity_layout tree: four buttons (BackButton,
 * ERP, Mail and Reject) and a ListView List1 under a LinearLayout root. inflate creates the views
 * and bind finds each by id. A returned binding therefore always holds all five, and any missing
 * one aborts with an exception.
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

public final class OnpDiscountRequestsApproveLinesActivityLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final Button ERP;

  @NonNull
  public final ListView List1;

  @NonNull
  public final Button Mail;

  @NonNull
  public final Button Reject;

  private OnpDiscountRequestsApproveLinesActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button BackButton, @NonNull Button ERP, @NonNull ListView List1,
      @NonNull Button Mail, @NonNull Button Reject) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.ERP = ERP;
    this.List1 = List1;
    this.Mail = Mail;
    this.Reject = Reject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnpDiscountRequestsApproveLinesActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnpDiscountRequestsApproveLinesActivityLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onp_discount_requests_approve_lines_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnpDiscountRequestsApproveLinesActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // BackButton and List1 share id names with OnpDiscountRequestsApproveActivityLayoutBinding.
      // Each binding searches only its own root, so the two never pick up each other's views.
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.ERP;
      Button ERP = ViewBindings.findChildViewById(rootView, id);
      if (ERP == null) {
        break missingId;
      }

      id = R.id.List1;
      ListView List1 = ViewBindings.findChildViewById(rootView, id);
      if (List1 == null) {
        break missingId;
      }

      id = R.id.Mail;
      Button Mail = ViewBindings.findChildViewById(rootView, id);
      if (Mail == null) {
        break missingId;
      }

      id = R.id.Reject;
      Button Reject = ViewBindings.findChildViewById(rootView, id);
      if (Reject == null) {
        break missingId;
      }

      // All five lookups passed, so every constructor argument is non-null and the fields can be
      // read without checks.
      return new OnpDiscountRequestsApproveLinesActivityLayoutBinding((LinearLayout) rootView,
          BackButton, ERP, List1, Mail, Reject);
    }
    // A miss anywhere leaves id at that lookup's constant. With only Reject absent, four lookups
    // succeed and the message names Reject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
