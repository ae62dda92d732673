/*
 * Binds the legend_layout resource, a LinearLayout root with one button, buttonGoBackVisit.
 * inflate creates the view and passes it to bind, which looks the button up by ID and throws a
 * NullPointerException naming it if it is absent.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class LegendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGoBackVisit;

  private LegendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegendLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name drops the underscore of the resource ID buttonGoBack_visit; this is the
      // only lookup, so it is the only ID the exception can name.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      return new LegendLayoutBinding((LinearLayout) rootView, buttonGoBackVisit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
