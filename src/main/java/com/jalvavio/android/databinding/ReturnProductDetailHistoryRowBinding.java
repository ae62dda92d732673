/*
 * Binds the views of return_product_detail_history_row to typed fields. inflate creates the row,
 * adds it to a parent when asked, and passes the root to bind, which resolves one Button and six
 * TextViews by id in a fixed order. The binding is built only when all seven are found, so its
 * fields are never null; a failed lookup throws with the missing id's resource name. The root must
 * be a LinearLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReturnProductDetailHistoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnits;

  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  @NonNull
  public final TextView col3;

  @NonNull
  public final TextView col4;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView reason;

  /**
   * Only bind calls this, after all seven views have passed the null checks.
   */
  private ReturnProductDetailHistoryRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUnits, @NonNull TextView col1, @NonNull TextView col2,
      @NonNull TextView col3, @NonNull TextView col4, @NonNull TextView comment,
      @NonNull TextView reason) {
    this.rootView = rootView;
    this.btnUnits = btnUnits;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.col4 = col4;
    this.comment = comment;
    this.reason = reason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnProductDetailHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant; use the three-argument overload when the row's layout params must come
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnProductDetailHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the row's layout attributes are resolved for
    // that container; addView then attaches it when attachToParent is set, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.return_product_detail_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnProductDetailHistoryRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, and the first null stops the rest; a layout missing both
      // btnUnits and reason reports btnUnits.
      id = R.id.btnUnits;
      Button btnUnits = ViewBindings.findChildViewById(rootView, id);
      if (btnUnits == null) {
        break missingId;
      }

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

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout but
      // has all ids present fails with ClassCastException rather than the missing-view error.
      return new ReturnProductDetailHistoryRowBinding((LinearLayout) rootView, btnUnits, col1, col2,
          col3, col4, comment, reason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
