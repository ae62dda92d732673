/*
 * Connects the connection_details_dialog_layout layout, a LinearLayout root with a Button and a
 * Spinner, to typed fields. bind looks up doneBTN, then levelTypeSpinner, and either returns an
 * instance holding both or throws naming the first missing id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ConnectionDetailsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneBTN;

  @NonNull
  public final Spinner levelTypeSpinner;

  /**
   * Private, so every instance comes from bind with both views present.
   */
  private ConnectionDetailsDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button doneBTN, @NonNull Spinner levelTypeSpinner) {
    this.rootView = rootView;
    this.doneBTN = doneBTN;
    this.levelTypeSpinner = levelTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionDetailsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDetailsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the returned view is the layout's root; that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.connection_details_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionDetailsDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBTN;
      Button doneBTN = ViewBindings.findChildViewById(rootView, id);
      if (doneBTN == null) {
        break missingId;
      }

      // Checked only after doneBTN was found, so a failure here always names levelTypeSpinner.
      id = R.id.levelTypeSpinner;
      Spinner levelTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (levelTypeSpinner == null) {
        break missingId;
      }

      return new ConnectionDetailsDialogLayoutBinding((LinearLayout) rootView, doneBTN,
          levelTypeSpinner);
    }
    // Only reached by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
