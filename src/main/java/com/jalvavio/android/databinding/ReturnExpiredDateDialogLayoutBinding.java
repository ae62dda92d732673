/*
 * Binds the views of the return_expired_date_dialog_layout resource to typed fields. Either
 * inflate overload inflates the layout and hands the root to bind, which looks up each required
 * child by id and builds the binding through the private constructor. A binding is created only
 * when every lookup succeeds, so callers can use all fields without null checks; otherwise bind
 * throws and names the first missing id. The root must be a LinearLayout, and it is exposed both
 * by getRoot and as MainLayout.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReturnExpiredDateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final DatePicker datePickerReturnExpiredDate;

  @NonNull
  public final EditText txtReturnExpiredDateBatch;

  /**
   * Private so that bind is the only way in; it receives views that have already passed their null
   * checks.
   */
  private ReturnExpiredDateDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull DatePicker datePickerReturnExpiredDate, @NonNull EditText txtReturnExpiredDateBatch) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.datePickerReturnExpiredDate = datePickerReturnExpiredDate;
    this.txtReturnExpiredDateBatch = txtReturnExpiredDateBatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnExpiredDateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and its own layout attributes get
    // no params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnExpiredDateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; attachToParent true
    // needs a non-null parent, since the root is then added through addView below.
    View root = inflater.inflate(R.layout.return_expired_date_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnExpiredDateDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      // No lookup here: MainLayout is the root itself, cast to LinearLayout, so a root of another
      // type fails with ClassCastException before OkButton is searched.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.datePicker_return_expired_date;
      DatePicker datePickerReturnExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (datePickerReturnExpiredDate == null) {
        break missingId;
      }

      id = R.id.txt_return_expired_date_batch;
      EditText txtReturnExpiredDateBatch = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnExpiredDateBatch == null) {
        break missingId;
      }

      return new ReturnExpiredDateDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          MainLayout, OkButton, datePickerReturnExpiredDate, txtReturnExpiredDateBatch);
    }
    // id still holds the id whose lookup failed, so the message names the first missing view by
    // its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
