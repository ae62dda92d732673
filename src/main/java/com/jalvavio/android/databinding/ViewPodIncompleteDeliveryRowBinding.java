/*
 * Binds a row holding a checkbox and two text views under a ChangeDirectionLinearLayout root,
 * which getRoot returns typed as that class. Both inflate overloads end in bind. bind finds the
 * three views by id, throws naming the first one it cannot find, and otherwise builds the binding
 * with final fields.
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

public final class ViewPodIncompleteDeliveryRowBinding implements ViewBinding {
  /**
   * Typed as the custom layout class, so callers using getRoot get that type without casting.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView docNumbers;

  /**
   * Only bind calls this, after all three lookups succeeded, so none of the fields is null.
   */
  private ViewPodIncompleteDeliveryRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView customerName, @NonNull TextView docNumbers) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.customerName = customerName;
    this.docNumbers = docNumbers;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodIncompleteDeliveryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the row comes back detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPodIncompleteDeliveryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_pod_incomplete_delivery_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPodIncompleteDeliveryRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id holding that view's id; later views are then not
    // checked at all.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.docNumbers;
      TextView docNumbers = ViewBindings.findChildViewById(rootView, id);
      if (docNumbers == null) {
        break missingId;
      }

      // The root must be a ChangeDirectionLinearLayout; a layout topped by any other type fails
      // here with ClassCastException.
      return new ViewPodIncompleteDeliveryRowBinding((ChangeDirectionLinearLayout) rootView,
          checkbox, customerName, docNumbers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the missing id's resource name, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
