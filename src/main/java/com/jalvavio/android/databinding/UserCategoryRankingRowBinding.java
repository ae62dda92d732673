/*
 * Wraps one inflated user_category_ranking_row tree: a LinearLayout root, four plain text columns,
 * two TextProgressBar views and a sales label, all kept as final fields. inflate either creates
 * the tree or bind adopts an existing one. Either way, bind resolves all seven children by id
 * below the root before it calls the private constructor, so no field is ever null. A missing
 * child stops the lookup and raises NullPointerException carrying that child's resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class UserCategoryRankingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  @NonNull
  public final TextView col3;

  @NonNull
  public final TextView col4;

  /**
   * col5Green and col5Red are separate required views of the same type, and bind needs both of
   * them present.
   */
  @NonNull
  public final TextProgressBar col5Green;

  @NonNull
  public final TextProgressBar col5Red;

  @NonNull
  public final TextView salesLabel;

  private UserCategoryRankingRowBinding(@NonNull LinearLayout rootView, @NonNull TextView col1,
      @NonNull TextView col2, @NonNull TextView col3, @NonNull TextView col4,
      @NonNull TextProgressBar col5Green, @NonNull TextProgressBar col5Red,
      @NonNull TextView salesLabel) {
    this.rootView = rootView;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.col4 = col4;
    this.col5Green = col5Green;
    this.col5Red = col5Red;
    this.salesLabel = salesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCategoryRankingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCategoryRankingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_category_ranking_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCategoryRankingRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order matters for the error: if col3 and sales_label are both missing, the break fires at
    // col3 and only that id is named.
    missingId: {
      id = R.id.col1;
      TextView col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      TextView col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      TextView col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col5_green;
      TextProgressBar col5Green = ViewBindings.findChildViewById(rootView, id);
      if (col5Green == null) {
        break missingId;
      }

      id = R.id.col5_red;
      TextProgressBar col5Red = ViewBindings.findChildViewById(rootView, id);
      if (col5Red == null) {
        break missingId;
      }

      id = R.id.sales_label;
      TextView salesLabel = ViewBindings.findChildViewById(rootView, id);
      if (salesLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new UserCategoryRankingRowBinding((LinearLayout) rootView, col1, col2, col3, col4,
          col5Green, col5Red, salesLabel);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
