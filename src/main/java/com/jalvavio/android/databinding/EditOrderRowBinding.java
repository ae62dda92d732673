/*
 * Binds the seven required child views of the edit_order_row layout, which has a LinearLayout
 * root, into final fields. inflate builds the tree from that layout and passes its root to bind.
 * bind looks up each child by id in field order and either returns a complete binding or throws a
 * NullPointerException naming the first absent id.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class EditOrderRowBinding implements ViewBinding {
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
   * Typed as plain View, so a widget of any class under the disabled id satisfies bind, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View disabled;

  @NonNull
  public final TextView invoiceStorno;

  /**
   * Uses the custom ChangeDirectionLinearLayout type; a view of another class under stornoRow
   * makes bind fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ChangeDirectionLinearLayout stornoRow;

  private EditOrderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView col1,
      @NonNull TextView col2, @NonNull TextView col3, @NonNull TextView col4,
      @NonNull View disabled, @NonNull TextView invoiceStorno,
      @NonNull ChangeDirectionLinearLayout stornoRow) {
    this.rootView = rootView;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.col4 = col4;
    this.disabled = disabled;
    this.invoiceStorno = invoiceStorno;
    this.stornoRow = stornoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back for bind; parent, if
    // given, only supplies layout params until the explicit addView.
    View root = inflater.inflate(R.layout.edit_order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id kept for the error message.
    int id;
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

      id = R.id.disabled;
      View disabled = ViewBindings.findChildViewById(rootView, id);
      if (disabled == null) {
        break missingId;
      }

      id = R.id.invoiceStorno;
      TextView invoiceStorno = ViewBindings.findChildViewById(rootView, id);
      if (invoiceStorno == null) {
        break missingId;
      }

      id = R.id.stornoRow;
      ChangeDirectionLinearLayout stornoRow = ViewBindings.findChildViewById(rootView, id);
      if (stornoRow == null) {
        break missingId;
      }

      return new EditOrderRowBinding((LinearLayout) rootView, col1, col2, col3, col4, disabled,
          invoiceStorno, stornoRow);
    }
    // Runs only after a break, when id holds the lookup that returned null; for example, it is the
    // id disabled when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
