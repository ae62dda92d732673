/*
 * Wraps the select_call_lisr_row layout, whose root is a RelativeLayout, together with three text
 * views, an image view and a view called transmittedView. Both inflate overloads end in bind,
 * which resolves the five children in field order and throws on the first one it cannot find,
 * naming it by resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SelectCallLisrRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dueDateTv;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView startDateTv;

  /**
   * Typed as plain View, so any widget class carrying the transmittedView id satisfies the lookup,
   * while for the other fields a view of the wrong class fails with a ClassCastException when
   * assigned in bind.
   */
  @NonNull
  public final View transmittedView;

  private SelectCallLisrRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView dueDateTv,
      @NonNull ImageView imageDone, @NonNull TextView locationTv, @NonNull TextView startDateTv,
      @NonNull View transmittedView) {
    this.rootView = rootView;
    this.dueDateTv = dueDateTv;
    this.imageDone = imageDone;
    this.locationTv = locationTv;
    this.startDateTv = startDateTv;
    this.transmittedView = transmittedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCallLisrRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCallLisrRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means the returned root has the parent's layout
    // parameters, whether or not it is attached.
    View root = inflater.inflate(R.layout.select_call_lisr_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCallLisrRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If dueDateTv and imageDone exist but locationTv does not, id is R.id.locationTv at the break
    // and the message names locationTv; startDateTv and transmittedView are then never looked up.
    missingId: {
      id = R.id.dueDateTv;
      TextView dueDateTv = ViewBindings.findChildViewById(rootView, id);
      if (dueDateTv == null) {
        break missingId;
      }

      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.locationTv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.startDateTv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      id = R.id.transmittedView;
      View transmittedView = ViewBindings.findChildViewById(rootView, id);
      if (transmittedView == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a RelativeLayout; otherwise a
      // ClassCastException is thrown here even though every child was found.
      return new SelectCallLisrRowBinding((RelativeLayout) rootView, dueDateTv, imageDone,
          locationTv, startDateTv, transmittedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
