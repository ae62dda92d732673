/*
 * Binds the account_receivable_list_group layout, a LinearLayout root with one CheckBox and two
 * TextViews, to final fields. inflate creates the views and hands the root to bind. bind resolves
 * the three ids in order and then either returns a fully populated binding or throws an exception
 * that names the first id it could not find.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class AccountReceivableListGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox CheckBox111;

  @NonNull
  public final TextView DueDateTextView;

  @NonNull
  public final TextView TotalRelatedSum;

  private AccountReceivableListGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox CheckBox111, @NonNull TextView DueDateTextView,
      @NonNull TextView TotalRelatedSum) {
    this.rootView = rootView;
    this.CheckBox111 = CheckBox111;
    this.DueDateTextView = DueDateTextView;
    this.TotalRelatedSum = TotalRelatedSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountReceivableListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountReceivableListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because the root is added to it
    // directly after inflation.
    View root = inflater.inflate(R.layout.account_receivable_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountReceivableListGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If CheckBox111 is missing, neither later lookup runs and the exception names CheckBox111,
      // because id keeps the value set just before the lookup that failed.
      id = R.id.CheckBox111;
      CheckBox CheckBox111 = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox111 == null) {
        break missingId;
      }

      id = R.id.DueDateTextView;
      TextView DueDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (DueDateTextView == null) {
        break missingId;
      }

      id = R.id.TotalRelatedSum;
      TextView TotalRelatedSum = ViewBindings.findChildViewById(rootView, id);
      if (TotalRelatedSum == null) {
        break missingId;
      }

      // Casting the root here means bind also requires a LinearLayout root, and any other root
      // class throws ClassCastException.
      return new AccountReceivableListGroupBinding((LinearLayout) rootView, CheckBox111,
          DueDateTextView, TotalRelatedSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
