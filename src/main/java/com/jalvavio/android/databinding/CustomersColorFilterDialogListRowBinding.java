/*
 * Binds one row of the customers color filter dialog list, from the
 * customers_color_filter_dialog_list_row layout. The inflate overloads inflate it, and bind looks
 * up the checkbox and title inside the row. The row root, a ChangeDirectionLinearLayout, also
 * serves as layoutRow, so getRoot and layoutRow return the same object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CustomersColorFilterDialogListRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Refers to the root itself, not to a child found by id.
   */
  @NonNull
  public final ChangeDirectionLinearLayout layoutRow;

  @NonNull
  public final TextView title;

  private CustomersColorFilterDialogListRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ChangeDirectionLinearLayout layoutRow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.layoutRow = layoutRow;
    this.title = title;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomersColorFilterDialogListRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomersColorFilterDialogListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.customers_color_filter_dialog_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomersColorFilterDialogListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A missing checkbox is reported before a wrong
      // root type, while a wrong root type is reported before a missing title.
      ChangeDirectionLinearLayout layoutRow = (ChangeDirectionLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, but the same cast above has already succeeded, so this one
      // cannot fail.
      return new CustomersColorFilterDialogListRowBinding((ChangeDirectionLinearLayout) rootView,
          checkbox, layoutRow, title);
    }
    // id is checkbox or title, whichever lookup returned null first; the message then carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
