/*
 * Connects the company_sales_graph_layout layout, a LinearLayout root with a LinearLayout and a
 * Button, to typed fields. inflate creates the tree, and bind looks both views up by id, throwing
 * with the first missing id's name.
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

public final class CompanySalesGraphLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout GraphLayout;

  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * Only bind constructs this, once both views are found.
   */
  private CompanySalesGraphLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout GraphLayout, @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.GraphLayout = GraphLayout;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanySalesGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanySalesGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout's root. parent, if any, only supplies
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.company_sales_graph_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanySalesGraphLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.GraphLayout;
      LinearLayout GraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (GraphLayout == null) {
        break missingId;
      }

      // The resource id buttonGoBack_visit is held in the field buttonGoBackVisit; an error
      // reports the underscored resource name.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CompanySalesGraphLayoutBinding((LinearLayout) rootView, GraphLayout,
          buttonGoBackVisit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
