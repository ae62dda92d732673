/*
 * Binds the pod_skip_delivery_dialog layout, whose LinearLayout root holds cancel and OK buttons,
 * a reason Spinner and a remark EditText. inflate builds the tree and hands its root to bind. bind
 * checks each required child by id and either returns the binding or throws an exception naming
 * the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodSkipDeliveryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final Spinner SkipVisitReasonSpinner;

  @NonNull
  public final EditText SkipVisitRemarkEditText;

  private PodSkipDeliveryDialogBinding(@NonNull LinearLayout rootView, @NonNull Button CancelButton,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull Spinner SkipVisitReasonSpinner, @NonNull EditText SkipVisitRemarkEditText) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.SkipVisitReasonSpinner = SkipVisitReasonSpinner;
    this.SkipVisitRemarkEditText = SkipVisitRemarkEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodSkipDeliveryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodSkipDeliveryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than the parent. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.pod_skip_delivery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodSkipDeliveryDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order CancelButton, OkButton, spinner, remark. For example, if only the
    // spinner is missing, id is left as R.id.SkipVisit_Reason_Spinner.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // No lookup or null check here: findChildViewById searches only below the root, so
      // MainLayout is taken as rootView itself. The cast throws a ClassCastException if the root
      // is not a LinearLayout, even before OkButton is checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.SkipVisit_Reason_Spinner;
      Spinner SkipVisitReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SkipVisitReasonSpinner == null) {
        break missingId;
      }

      id = R.id.SkipVisit_Remark_EditText;
      EditText SkipVisitRemarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (SkipVisitRemarkEditText == null) {
        break missingId;
      }

      // rootView and MainLayout are the same view here, so the binding holds two references to its
      // root.
      return new PodSkipDeliveryDialogBinding((LinearLayout) rootView, CancelButton, MainLayout,
          OkButton, SkipVisitReasonSpinner, SkipVisitRemarkEditText);
    }
    // Converts the id to its package:type/entry name, so the message ends in, for example,
    // id/OkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
