/*
 * Inflates the approval_request_line_child layout, checks that nine named child views exist under
 * its LinearLayout root, and keeps them as public final fields for code that fills a single line
 * row. Both inflate overloads end in bind, which does all lookups in order and hands the results
 * to the private constructor. A missing view stops binding with an exception naming its resource,
 * so no half-filled binding is returned.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.android.R;

/**
 * Field names are camel-cased forms of the layout ids, e.g. R.id.minimum_price_layout is bound to
 * minimumPriceLayout.
 */
public final class ApprovalRequestLineChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Allowed;

  @NonNull
  public final TextView Id;

  @NonNull
  public final TextView Name;

  @NonNull
  public final TextView Remark;

  @NonNull
  public final TextView Requested;

  @NonNull
  public final TextView archiveRowDcoLabel;

  @NonNull
  public final ImageView isPerformedActivityImageView;

  @NonNull
  public final ChangeDirectionTableRow minimumPriceLayout;

  @NonNull
  public final ChangeDirectionTableRow requestedPriceLayout;

  /**
   * Only bind calls this, once every lookup has returned a view, so none of the stored references
   * is null.
   */
  private ApprovalRequestLineChildBinding(@NonNull LinearLayout rootView, @NonNull TextView Allowed,
      @NonNull TextView Id, @NonNull TextView Name, @NonNull TextView Remark,
      @NonNull TextView Requested, @NonNull TextView archiveRowDcoLabel,
      @NonNull ImageView isPerformedActivityImageView, @NonNull ChangeDirectionTableRow minimumPriceLayout,
      @NonNull ChangeDirectionTableRow requestedPriceLayout) {
    this.rootView = rootView;
    this.Allowed = Allowed;
    this.Id = Id;
    this.Name = Name;
    this.Remark = Remark;
    this.Requested = Requested;
    this.archiveRowDcoLabel = archiveRowDcoLabel;
    this.isPerformedActivityImageView = isPerformedActivityImageView;
    this.minimumPriceLayout = minimumPriceLayout;
    this.requestedPriceLayout = requestedPriceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the result is detached, and its root layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static ApprovalRequestLineChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApprovalRequestLineChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // then searches; the parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.approval_request_line_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalRequestLineChildBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    missingId: {
      id = R.id.Allowed;
      TextView Allowed = ViewBindings.findChildViewById(rootView, id);
      if (Allowed == null) {
        break missingId;
      }

      id = R.id.Id;
      TextView Id = ViewBindings.findChildViewById(rootView, id);
      if (Id == null) {
        break missingId;
      }

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      id = R.id.Remark;
      TextView Remark = ViewBindings.findChildViewById(rootView, id);
      if (Remark == null) {
        break missingId;
      }

      id = R.id.Requested;
      TextView Requested = ViewBindings.findChildViewById(rootView, id);
      if (Requested == null) {
        break missingId;
      }

      // Since id is reassigned just before this lookup, a missing archive label is reported as
      // archive_row_dco_label even though the five views before it were already found.
      id = R.id.archive_row_dco_label;
      TextView archiveRowDcoLabel = ViewBindings.findChildViewById(rootView, id);
      if (archiveRowDcoLabel == null) {
        break missingId;
      }

      id = R.id.isPerformedActivityImageView;
      ImageView isPerformedActivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (isPerformedActivityImageView == null) {
        break missingId;
      }

      id = R.id.minimum_price_layout;
      ChangeDirectionTableRow minimumPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (minimumPriceLayout == null) {
        break missingId;
      }

      id = R.id.requested_price_layout;
      ChangeDirectionTableRow requestedPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestedPriceLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type would throw
      // ClassCastException here instead of the missing-view error.
      return new ApprovalRequestLineChildBinding((LinearLayout) rootView, Allowed, Id, Name, Remark,
          Requested, archiveRowDcoLabel, isPerformedActivityImageView, minimumPriceLayout,
          requestedPriceLayout);
    }
    // For example, if Remark is absent, Allowed, Id and Name pass, id holds R.id.Remark, and the
    // message ends with the resource name for id/Remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
