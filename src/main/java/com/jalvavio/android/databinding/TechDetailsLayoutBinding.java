/*
 * Wraps the tech_details_layout view tree and keeps typed references to nine of its child views,
 * so callers reach them without repeated lookups. Callers get an instance from inflate, which
 * builds the tree and passes it to bind, or they call bind directly on a tree they already have.
 * bind finds every child before it calls the private constructor, so each public field is non-null
 * once an instance exists. A layout that lacks any of the nine IDs fails in bind with a
 * NullPointerException naming that ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

public final class TechDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView actionsListView;

  @NonNull
  public final ChangeDirectionTableRow locationTR;

  @NonNull
  public final TextView locationTV;

  @NonNull
  public final ChangeDirectionTableRow originalReasonTR;

  @NonNull
  public final TextView originalReasonTV;

  @NonNull
  public final TextView selectedReasonTV;

  @NonNull
  public final TextView typeNameTV;

  @NonNull
  public final ChangeDirectionTableRow visitPriceTR;

  @NonNull
  public final TextView visitPriceTV;

  private TechDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView actionsListView, @NonNull ChangeDirectionTableRow locationTR,
      @NonNull TextView locationTV, @NonNull ChangeDirectionTableRow originalReasonTR,
      @NonNull TextView originalReasonTV, @NonNull TextView selectedReasonTV,
      @NonNull TextView typeNameTV, @NonNull ChangeDirectionTableRow visitPriceTR,
      @NonNull TextView visitPriceTV) {
    this.rootView = rootView;
    this.actionsListView = actionsListView;
    this.locationTR = locationTR;
    this.locationTV = locationTV;
    this.originalReasonTR = originalReasonTR;
    this.originalReasonTV = originalReasonTV;
    this.selectedReasonTV = selectedReasonTV;
    this.typeNameTV = typeNameTV;
    this.visitPriceTR = visitPriceTR;
    this.visitPriceTV = visitPriceTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like passing a null parent and false, so the root gets no layout params from a
    // parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies the layout params
    // for root, and attaching, when asked for, is done below before bind runs.
    View root = inflater.inflate(R.layout.tech_details_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechDetailsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported below.
    int id;
    // Views are looked up in a fixed order, and id is set before each lookup, so after a break it
    // holds the first missing ID. For example, if both locationTR and visitPriceTV are absent, the
    // lookup stops at locationTR and only that ID is reported.
    missingId: {
      id = R.id.actionsListView;
      ListView actionsListView = ViewBindings.findChildViewById(rootView, id);
      if (actionsListView == null) {
        break missingId;
      }

      id = R.id.locationTR;
      ChangeDirectionTableRow locationTR = ViewBindings.findChildViewById(rootView, id);
      if (locationTR == null) {
        break missingId;
      }

      id = R.id.locationTV;
      TextView locationTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTV == null) {
        break missingId;
      }

      id = R.id.originalReasonTR;
      ChangeDirectionTableRow originalReasonTR = ViewBindings.findChildViewById(rootView, id);
      if (originalReasonTR == null) {
        break missingId;
      }

      id = R.id.originalReasonTV;
      TextView originalReasonTV = ViewBindings.findChildViewById(rootView, id);
      if (originalReasonTV == null) {
        break missingId;
      }

      id = R.id.selectedReasonTV;
      TextView selectedReasonTV = ViewBindings.findChildViewById(rootView, id);
      if (selectedReasonTV == null) {
        break missingId;
      }

      id = R.id.typeNameTV;
      TextView typeNameTV = ViewBindings.findChildViewById(rootView, id);
      if (typeNameTV == null) {
        break missingId;
      }

      id = R.id.visitPriceTR;
      ChangeDirectionTableRow visitPriceTR = ViewBindings.findChildViewById(rootView, id);
      if (visitPriceTR == null) {
        break missingId;
      }

      id = R.id.visitPriceTV;
      TextView visitPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (visitPriceTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views.
      return new TechDetailsLayoutBinding((LinearLayout) rootView, actionsListView, locationTR,
          locationTV, originalReasonTR, originalReasonTV, selectedReasonTV, typeNameTV, visitPriceTR,
          visitPriceTV);
    }
    // getResourceName turns the numeric ID into its full name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
