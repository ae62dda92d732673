/*
 * Binds one list row of a credit-by-dates list: two text views under a ChangeDirectionLinearLayout
 * root. inflate builds the row from credit_dates_list_item_layout and bind finds both text views.
 * bind fails with NullPointerException if either is absent, and with ClassCastException if the
 * root has a different class. Callers keep the object and set the two text views directly.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class CreditDatesListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView CreditDateListItemAmount;

  @NonNull
  public final TextView CreditDateListItemDate;

  private CreditDatesListItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView CreditDateListItemAmount, @NonNull TextView CreditDateListItemDate) {
    this.rootView = rootView;
    this.CreditDateListItemAmount = CreditDateListItemAmount;
    this.CreditDateListItemDate = CreditDateListItemDate;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditDatesListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditDatesListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters are used but the row is not attached here. It is added only
    // when attachToParent is true, and then a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.credit_dates_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditDatesListItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The amount view is looked up first. If both views are missing, the error names
    // CreditDateListItemAmount and the date lookup never runs.
    missingId: {
      id = R.id.CreditDateListItemAmount;
      TextView CreditDateListItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (CreditDateListItemAmount == null) {
        break missingId;
      }

      id = R.id.CreditDateListItemDate;
      TextView CreditDateListItemDate = ViewBindings.findChildViewById(rootView, id);
      if (CreditDateListItemDate == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be ChangeDirectionLinearLayout or a subclass.
      // It runs only after both children are found.
      return new CreditDatesListItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          CreditDateListItemAmount, CreditDateListItemDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
