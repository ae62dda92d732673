/*
 * Binds one customer_profile_row, a ChangeDirectionLinearLayout holding a TextView in col1 and a
 * Spinner in col2. The inflate overloads produce the row and pass it to bind, which resolves both
 * children or throws with the missing ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CustomerProfileRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView col1;

  @NonNull
  public final Spinner col2;

  private CustomerProfileRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView col1, @NonNull Spinner col2) {
    this.rootView = rootView;
    this.col1 = col1;
    this.col2 = col2;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached row with no parent layout params. Use the three-argument form to get
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerProfileRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw after the block can name whichever of col1 or
    // col2 came back null. col1 is named when both are missing.
    missingId: {
      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      Spinner col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      // The root cast requires a ChangeDirectionLinearLayout at the top of the layout.
      return new CustomerProfileRowBinding((ChangeDirectionLinearLayout) rootView, col1, col2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
