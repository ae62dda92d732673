/*
 * Binds the eod_list_row layout, whose root must be the custom ChangeDirectionLinearLayout because
 * bind casts it to that class. inflate builds the tree and hands its root to bind. bind looks up
 * four required children by id and either returns a complete binding or throws, naming the first
 * missing id.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class EodListRowBinding implements ViewBinding {
  /**
   * The root's declared type is ChangeDirectionLinearLayout, which getRoot also returns, so
   * callers reach it without casting.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final ImageView iconIV;

  /**
   * A required child found by id beneath the root, not the root itself; if it is missing, bind
   * fails like it does for any other child.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView titleTV;

  private EodListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView descriptionTV, @NonNull ImageView iconIV,
      @NonNull LinearLayout linearLayout1, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.iconIV = iconIV;
    this.linearLayout1 = linearLayout1;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EodListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EodListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's root; attachToParent then adds it
    // to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.eod_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EodListRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here, after all four lookups have
      // already succeeded.
      return new EodListRowBinding((ChangeDirectionLinearLayout) rootView, descriptionTV, iconIV,
          linearLayout1, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
