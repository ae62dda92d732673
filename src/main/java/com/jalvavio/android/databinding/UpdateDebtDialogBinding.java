/*
 * Gives typed access to the four views of update_debt_dialog: two buttons, a text view and an edit
 * field. inflate creates the tree from the layout and passes it to bind, which may also be called
 * on an existing tree. bind either finds all four views under the root and builds an instance, or
 * throws NullPointerException naming the missing view. The root itself has no public field and is
 * exposed by getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class UpdateDebtDialogBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout there and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpdateDebtDialogCancel;

  @NonNull
  public final Button btnUpdateDebtDialogUpdateDebt;

  @NonNull
  public final TextView txtUpdateDebtDialogCust;

  /**
   * Declared as EditText, unlike the TextView above it, so bind requires the view under this id to
   * be an EditText.
   */
  @NonNull
  public final EditText txtUpdateDebtDialogValue;

  private UpdateDebtDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUpdateDebtDialogCancel, @NonNull Button btnUpdateDebtDialogUpdateDebt,
      @NonNull TextView txtUpdateDebtDialogCust, @NonNull EditText txtUpdateDebtDialogValue) {
    this.rootView = rootView;
    this.btnUpdateDebtDialogCancel = btnUpdateDebtDialogCancel;
    this.btnUpdateDebtDialogUpdateDebt = btnUpdateDebtDialogUpdateDebt;
    this.txtUpdateDebtDialogCust = txtUpdateDebtDialogCust;
    this.txtUpdateDebtDialogValue = txtUpdateDebtDialogValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDebtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDebtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is always the layout's own root and can be cast
    // in bind.
    View root = inflater.inflate(R.layout.update_debt_dialog, parent, false);
    // Attaching goes through parent.addView, so passing true with a null parent is not supported.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDebtDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Four lookups in order: cancel button, update button, text view, edit field. If both buttons
    // were absent, only the cancel button would be reported.
    missingId: {
      id = R.id.btn_update_debt_dialog_cancel;
      Button btnUpdateDebtDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDebtDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_update_debt_dialog_updateDebt;
      Button btnUpdateDebtDialogUpdateDebt = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDebtDialogUpdateDebt == null) {
        break missingId;
      }

      id = R.id.txt_update_debt_dialog_Cust;
      TextView txtUpdateDebtDialogCust = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDebtDialogCust == null) {
        break missingId;
      }

      id = R.id.txt_update_debt_dialog_value;
      EditText txtUpdateDebtDialogValue = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDebtDialogValue == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast happens here.
      return new UpdateDebtDialogBinding((LinearLayout) rootView, btnUpdateDebtDialogCancel,
          btnUpdateDebtDialogUpdateDebt, txtUpdateDebtDialogCust, txtUpdateDebtDialogValue);
    }
    // Turns the last id tried into its resource name, which is then appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
