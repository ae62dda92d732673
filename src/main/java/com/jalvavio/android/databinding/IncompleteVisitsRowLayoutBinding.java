/*
 * Gives typed access to a check box and two text views in the incomplete_visits_row_layout layout,
 * whose root is a ChangeDirectionLinearLayout. inflate builds the tree and hands its root to bind.
 * bind finds the three children in order, throws with the resource name of the first one it cannot
 * find, and otherwise builds the instance through the private constructor.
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

public final class IncompleteVisitsRowLayoutBinding implements ViewBinding {
  /**
   * Typed as ChangeDirectionLinearLayout because bind casts the root to that class; any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox chckboxIncompleteVisitsRow;

  @NonNull
  public final TextView txtIncompleteVisitsRowCustomerId;

  @NonNull
  public final TextView txtIncompleteVisitsRowCustomerName;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private IncompleteVisitsRowLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox chckboxIncompleteVisitsRow,
      @NonNull TextView txtIncompleteVisitsRowCustomerId,
      @NonNull TextView txtIncompleteVisitsRowCustomerName) {
    this.rootView = rootView;
    this.chckboxIncompleteVisitsRow = chckboxIncompleteVisitsRow;
    this.txtIncompleteVisitsRowCustomerId = txtIncompleteVisitsRowCustomerId;
    this.txtIncompleteVisitsRowCustomerName = txtIncompleteVisitsRowCustomerName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncompleteVisitsRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncompleteVisitsRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root itself; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.incomplete_visits_row_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncompleteVisitsRowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id naming that view. For example, if the check box is
    // found but the customer id text view is not, id is R.id.txt_incomplete_visits_row_customer_id
    // and the name view is never searched for.
    missingId: {
      id = R.id.chckbox_incomplete_visits_row;
      CheckBox chckboxIncompleteVisitsRow = ViewBindings.findChildViewById(rootView, id);
      if (chckboxIncompleteVisitsRow == null) {
        break missingId;
      }

      id = R.id.txt_incomplete_visits_row_customer_id;
      TextView txtIncompleteVisitsRowCustomerId = ViewBindings.findChildViewById(rootView, id);
      if (txtIncompleteVisitsRowCustomerId == null) {
        break missingId;
      }

      id = R.id.txt_incomplete_visits_row_customer_name;
      TextView txtIncompleteVisitsRowCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtIncompleteVisitsRowCustomerName == null) {
        break missingId;
      }

      return new IncompleteVisitsRowLayoutBinding((ChangeDirectionLinearLayout) rootView,
          chckboxIncompleteVisitsRow, txtIncompleteVisitsRowCustomerId,
          txtIncompleteVisitsRowCustomerName);
    }
    // Turns the remaining id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
