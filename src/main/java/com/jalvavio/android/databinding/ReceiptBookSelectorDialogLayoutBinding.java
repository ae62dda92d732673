/*
 * Gives typed access to the views of receipt_book_selector_dialog_layout: a LinearLayout root with
 * cancel and OK buttons and a ListView. The inflate overloads create the tree and route it through
 * bind; bind also serves trees inflated elsewhere. bind resolves the three children by id in order
 * and throws at the first one missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReceiptBookSelectorDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final ListView ReceiptBooksListView;

  private ReceiptBookSelectorDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull Button OkButton,
      @NonNull ListView ReceiptBooksListView) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.OkButton = OkButton;
    this.ReceiptBooksListView = ReceiptBooksListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptBookSelectorDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; with no parent there are no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptBookSelectorDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the next step attaches only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.receipt_book_selector_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBookSelectorDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The buttons are searched first, then the list. For example, with both buttons present but
      // no ReceiptBooksListView, id is R.id.ReceiptBooksListView when the break happens.
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ReceiptBooksListView;
      ListView ReceiptBooksListView = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptBooksListView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a wrong root type throws
      // ClassCastException after the lookups.
      return new ReceiptBookSelectorDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          OkButton, ReceiptBooksListView);
    }
    // The exception names the failing view through its package:type/name resource string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
