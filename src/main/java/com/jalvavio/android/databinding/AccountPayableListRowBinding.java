/*
 * Holds typed references to the eight required child views of the account_payable_list_row layout,
 * whose root must be a LinearLayout. Callers can inflate the layout through either inflate
 * overload, both of which end in bind, or they can pass an already inflated row straight to bind.
 * bind looks up each id in turn and then either returns a binding with every field filled or
 * throws. A returned instance therefore never holds a null view.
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

public final class AccountPayableListRowBinding implements ViewBinding {
  /**
   * getRoot returns this field, and it is typed LinearLayout because bind casts the root to that
   * class before it builds the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView RejectDate;

  @NonNull
  public final TextView RejectDateText;

  @NonNull
  public final TextView RejectReason;

  @NonNull
  public final TextView RejectReasonText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView col21;

  @NonNull
  public final TextView col22;

  @NonNull
  public final TextView col4;

  private AccountPayableListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView RejectDate, @NonNull TextView RejectDateText,
      @NonNull TextView RejectReason, @NonNull TextView RejectReasonText,
      @NonNull CheckBox checkbox, @NonNull TextView col21, @NonNull TextView col22,
      @NonNull TextView col4) {
    this.rootView = rootView;
    this.RejectDate = RejectDate;
    this.RejectDateText = RejectDateText;
    this.RejectReason = RejectReason;
    this.RejectReasonText = RejectReasonText;
    this.checkbox = checkbox;
    this.col21 = col21;
    this.col22 = col22;
    this.col4 = col4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPayableListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPayableListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // always happens in the next step, so setting attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_payable_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPayableListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id variable is set before each lookup, so after a break it still holds the first id
      // that was not found. For example, if col21 is missing, col22 and col4 are never tried and
      // the message names col21.
      id = R.id.RejectDate;
      TextView RejectDate = ViewBindings.findChildViewById(rootView, id);
      if (RejectDate == null) {
        break missingId;
      }

      id = R.id.RejectDateText;
      TextView RejectDateText = ViewBindings.findChildViewById(rootView, id);
      if (RejectDateText == null) {
        break missingId;
      }

      id = R.id.RejectReason;
      TextView RejectReason = ViewBindings.findChildViewById(rootView, id);
      if (RejectReason == null) {
        break missingId;
      }

      id = R.id.RejectReasonText;
      TextView RejectReasonText = ViewBindings.findChildViewById(rootView, id);
      if (RejectReasonText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.col21;
      TextView col21 = ViewBindings.findChildViewById(rootView, id);
      if (col21 == null) {
        break missingId;
      }

      id = R.id.col22;
      TextView col22 = ViewBindings.findChildViewById(rootView, id);
      if (col22 == null) {
        break missingId;
      }

      id = R.id.col4;
      TextView col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all eight lookups succeed.
      return new AccountPayableListRowBinding((LinearLayout) rootView, RejectDate, RejectDateText,
          RejectReason, RejectReasonText, checkbox, col21, col22, col4);
    }
    // Reached only through a break, and it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
