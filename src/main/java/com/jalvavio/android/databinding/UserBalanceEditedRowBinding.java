/*
 * Binds the seven child views of user_balance_edited_row to public final fields: three
 * ChangeDirectionTextView views, three TextView views and one EditText. inflate builds the row
 * from the layout and passes it to bind, which also accepts a row inflated by other code. bind
 * looks up each view by id in a fixed order and throws NullPointerException naming the first
 * missing one, so every field of a returned binding is non-null. The LinearLayout root is
 * reachable only through getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

public final class UserBalanceEditedRowBinding implements ViewBinding {
  /**
   * The row's root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the next two fields are typed ChangeDirectionTextView, so the views bound to them
   * must be of that class.
   */
  @NonNull
  public final ChangeDirectionTextView customerIdTV;

  @NonNull
  public final ChangeDirectionTextView customerNameTV;

  @NonNull
  public final ChangeDirectionTextView docIdTV;

  @NonNull
  public final TextView errorMessageTV;

  @NonNull
  public final TextView originalQtyTV;

  @NonNull
  public final TextView packageNameTV;

  @NonNull
  public final EditText qtyET;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private UserBalanceEditedRowBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionTextView customerIdTV,
      @NonNull ChangeDirectionTextView customerNameTV, @NonNull ChangeDirectionTextView docIdTV,
      @NonNull TextView errorMessageTV, @NonNull TextView originalQtyTV,
      @NonNull TextView packageNameTV, @NonNull EditText qtyET) {
    this.rootView = rootView;
    this.customerIdTV = customerIdTV;
    this.customerNameTV = customerNameTV;
    this.docIdTV = docIdTV;
    this.errorMessageTV = errorMessageTV;
    this.originalQtyTV = originalQtyTV;
    this.packageNameTV = packageNameTV;
    this.qtyET = qtyET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserBalanceEditedRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserBalanceEditedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row's root and not the parent. Attaching, if
    // requested, follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_balance_edited_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBalanceEditedRowBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Seven lookups must all succeed. For example, a row lacking errorMessageTV and qtyET fails on
    // errorMessageTV, which comes first.
    missingId: {
      id = R.id.customerIdTV;
      // The generic result is cast on assignment. A view of another class under this id throws
      // ClassCastException, not the NullPointerException below.
      ChangeDirectionTextView customerIdTV = ViewBindings.findChildViewById(rootView, id);
      if (customerIdTV == null) {
        break missingId;
      }

      id = R.id.customerNameTV;
      ChangeDirectionTextView customerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTV == null) {
        break missingId;
      }

      id = R.id.docIdTV;
      ChangeDirectionTextView docIdTV = ViewBindings.findChildViewById(rootView, id);
      if (docIdTV == null) {
        break missingId;
      }

      id = R.id.errorMessageTV;
      TextView errorMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTV == null) {
        break missingId;
      }

      id = R.id.originalQtyTV;
      TextView originalQtyTV = ViewBindings.findChildViewById(rootView, id);
      if (originalQtyTV == null) {
        break missingId;
      }

      id = R.id.packageNameTV;
      TextView packageNameTV = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTV == null) {
        break missingId;
      }

      id = R.id.qtyET;
      EditText qtyET = ViewBindings.findChildViewById(rootView, id);
      if (qtyET == null) {
        break missingId;
      }

      // The root is cast only here, so a non-LinearLayout root fails after all seven lookups have
      // passed.
      return new UserBalanceEditedRowBinding((LinearLayout) rootView, customerIdTV, customerNameTV,
          docIdTV, errorMessageTV, originalQtyTV, packageNameTV, qtyET);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
