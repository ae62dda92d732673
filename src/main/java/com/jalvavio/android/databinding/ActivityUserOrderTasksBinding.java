/*
 * Binds the activity_user_order_tasks layout, whose LinearLayout root holds three buttons, four
 * text views, two ChangeDirectionLinearLayout containers, an image view and a spinner. inflate
 * creates the tree and optionally adds it to a parent before calling bind. bind resolves all
 * eleven children one by one, each lookup typed to its field's class, and stops at the first id
 * not found so the exception names it; only a complete set reaches the constructor, which stores
 * each view in a public final field.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class ActivityUserOrderTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button balanceBTN;

  @NonNull
  public final Button convertBTN;

  @NonNull
  public final TextView convertDocsCountTV;

  @NonNull
  public final ChangeDirectionLinearLayout convertLayout;

  @NonNull
  public final Button dateBTN;

  @NonNull
  public final TextView docsCountTV;

  @NonNull
  public final TextView noAnswerTV;

  @NonNull
  public final TextView noOrdersMessage;

  @NonNull
  public final ChangeDirectionLinearLayout qtyBalanceLayout;

  @NonNull
  public final ImageView updatedIV;

  @NonNull
  public final Spinner userDocumentsSpinner;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ActivityUserOrderTasksBinding(@NonNull LinearLayout rootView, @NonNull Button balanceBTN,
      @NonNull Button convertBTN, @NonNull TextView convertDocsCountTV,
      @NonNull ChangeDirectionLinearLayout convertLayout, @NonNull Button dateBTN,
      @NonNull TextView docsCountTV, @NonNull TextView noAnswerTV, @NonNull TextView noOrdersMessage,
      @NonNull ChangeDirectionLinearLayout qtyBalanceLayout, @NonNull ImageView updatedIV,
      @NonNull Spinner userDocumentsSpinner) {
    this.rootView = rootView;
    this.balanceBTN = balanceBTN;
    this.convertBTN = convertBTN;
    this.convertDocsCountTV = convertDocsCountTV;
    this.convertLayout = convertLayout;
    this.dateBTN = dateBTN;
    this.docsCountTV = docsCountTV;
    this.noAnswerTV = noAnswerTV;
    this.noOrdersMessage = noOrdersMessage;
    this.qtyBalanceLayout = qtyBalanceLayout;
    this.updatedIV = updatedIV;
    this.userDocumentsSpinner = userDocumentsSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserOrderTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserOrderTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the parent only as a source of layout parameters;
    // attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_order_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserOrderTasksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run in field order; if, say, balanceBTN and convertBTN exist but
      // convertDocsCountTV does not, the checks break with id equal to R.id.convertDocsCountTV.
      id = R.id.balanceBTN;
      Button balanceBTN = ViewBindings.findChildViewById(rootView, id);
      if (balanceBTN == null) {
        break missingId;
      }

      id = R.id.convertBTN;
      Button convertBTN = ViewBindings.findChildViewById(rootView, id);
      if (convertBTN == null) {
        break missingId;
      }

      id = R.id.convertDocsCountTV;
      TextView convertDocsCountTV = ViewBindings.findChildViewById(rootView, id);
      if (convertDocsCountTV == null) {
        break missingId;
      }

      id = R.id.convertLayout;
      // The findChildViewById result is assigned to a ChangeDirectionLinearLayout, so a view of
      // another class under this id fails with a ClassCastException rather than the missing-view
      // error.
      ChangeDirectionLinearLayout convertLayout = ViewBindings.findChildViewById(rootView, id);
      if (convertLayout == null) {
        break missingId;
      }

      id = R.id.dateBTN;
      Button dateBTN = ViewBindings.findChildViewById(rootView, id);
      if (dateBTN == null) {
        break missingId;
      }

      id = R.id.docsCountTV;
      TextView docsCountTV = ViewBindings.findChildViewById(rootView, id);
      if (docsCountTV == null) {
        break missingId;
      }

      id = R.id.noAnswerTV;
      TextView noAnswerTV = ViewBindings.findChildViewById(rootView, id);
      if (noAnswerTV == null) {
        break missingId;
      }

      id = R.id.noOrdersMessage;
      TextView noOrdersMessage = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersMessage == null) {
        break missingId;
      }

      id = R.id.qtyBalanceLayout;
      ChangeDirectionLinearLayout qtyBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (qtyBalanceLayout == null) {
        break missingId;
      }

      id = R.id.updatedIV;
      ImageView updatedIV = ViewBindings.findChildViewById(rootView, id);
      if (updatedIV == null) {
        break missingId;
      }

      id = R.id.userDocumentsSpinner;
      Spinner userDocumentsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userDocumentsSpinner == null) {
        break missingId;
      }

      // Every lookup succeeded; the root itself is cast, not searched for, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ActivityUserOrderTasksBinding((LinearLayout) rootView, balanceBTN, convertBTN,
          convertDocsCountTV, convertLayout, dateBTN, docsCountTV, noAnswerTV, noOrdersMessage,
          qtyBalanceLayout, updatedIV, userDocumentsSpinner);
    }
    // Only reached through a break; the resource name of the failing id makes the message point at
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
