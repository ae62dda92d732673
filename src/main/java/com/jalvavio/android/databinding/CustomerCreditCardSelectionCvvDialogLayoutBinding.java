/*
 * Binds the CVV dialog layout, a LinearLayout root with one required EditText, cardCvv. Inflating
 * goes through bind, which either returns the binding or throws NullPointerException carrying the
 * resource name of cardCvv's id when no descendant has that id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class CustomerCreditCardSelectionCvvDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardCvv;

  private CustomerCreditCardSelectionCvvDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardCvv) {
    this.rootView = rootView;
    this.cardCvv = cardCvv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCreditCardSelectionCvvDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCreditCardSelectionCvvDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_credit_card_selection_cvv_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCreditCardSelectionCvvDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardCvv;
      // Only descendants of rootView are searched, so cardCvv must sit below the root rather than
      // be the root.
      EditText cardCvv = ViewBindings.findChildViewById(rootView, id);
      if (cardCvv == null) {
        break missingId;
      }

      return new CustomerCreditCardSelectionCvvDialogLayoutBinding((LinearLayout) rootView,
          cardCvv);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
