/*
 * Binds a LinearLayout that holds a single required EditText for entering a route id. inflate
 * builds the view and hands it to bind, which finds the EditText or throws with its resource name.
 * A returned instance therefore always carries a non-null routeId.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class DialogRouteNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText routeId;

  private DialogRouteNumberBinding(@NonNull LinearLayout rootView, @NonNull EditText routeId) {
    this.rootView = rootView;
    this.routeId = routeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouteNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches manually if requested. parent must be non-null in
    // that case, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_route_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so route_id is the only id the error message can ever report.
      id = R.id.route_id;
      EditText routeId = ViewBindings.findChildViewById(rootView, id);
      if (routeId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogRouteNumberBinding((LinearLayout) rootView, routeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
