/*
 * Binds the period_picker layout to typed fields for its buttons, image buttons and message text
 * view. inflate creates the view tree and passes it to bind, which resolves seven required
 * children by id and then builds the binding. If a child is missing, bind throws an exception
 * naming its id. The root view is stored twice, as rootView and as mainLinearLayout, so both refer
 * to the same LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PeriodPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ImageButton DeleteFromImageButton;

  @NonNull
  public final ImageButton DeleteToImageButton;

  @NonNull
  public final Button FromDateButton;

  @NonNull
  public final TextView MessageTextView;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Button ToDateButton;

  /**
   * This field comes from no child lookup: it is the root view itself, so mainLinearLayout and
   * getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout mainLinearLayout;

  private PeriodPickerBinding(@NonNull LinearLayout rootView, @NonNull Button CancelButton,
      @NonNull ImageButton DeleteFromImageButton, @NonNull ImageButton DeleteToImageButton,
      @NonNull Button FromDateButton, @NonNull TextView MessageTextView, @NonNull Button OkButton,
      @NonNull Button ToDateButton, @NonNull LinearLayout mainLinearLayout) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.DeleteFromImageButton = DeleteFromImageButton;
    this.DeleteToImageButton = DeleteToImageButton;
    this.FromDateButton = FromDateButton;
    this.MessageTextView = MessageTextView;
    this.OkButton = OkButton;
    this.ToDateButton = ToDateButton;
    this.mainLinearLayout = mainLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, which bind needs as its
    // starting point. The parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.period_picker, parent, false);
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodPickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id. id holds the id of the lookup in progress, so
      // the exception can name it.
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.DeleteFromImageButton;
      ImageButton DeleteFromImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteFromImageButton == null) {
        break missingId;
      }

      id = R.id.DeleteToImageButton;
      ImageButton DeleteToImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DeleteToImageButton == null) {
        break missingId;
      }

      id = R.id.FromDateButton;
      Button FromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (FromDateButton == null) {
        break missingId;
      }

      id = R.id.MessageTextView;
      TextView MessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (MessageTextView == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ToDateButton;
      Button ToDateButton = ViewBindings.findChildViewById(rootView, id);
      if (ToDateButton == null) {
        break missingId;
      }

      // This value is taken from rootView itself instead of a child lookup, so no missing-view
      // check applies to it. The cast throws a ClassCastException if rootView is not a
      // LinearLayout.
      LinearLayout mainLinearLayout = (LinearLayout) rootView;

      return new PeriodPickerBinding((LinearLayout) rootView, CancelButton, DeleteFromImageButton,
          DeleteToImageButton, FromDateButton, MessageTextView, OkButton, ToDateButton,
          mainLinearLayout);
    }
    // Reached only after a break, so id names the first absent view. For example, a layout lacking
    // both OkButton and ToDateButton reports OkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
