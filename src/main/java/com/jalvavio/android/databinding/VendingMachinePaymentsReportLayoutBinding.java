/*
 * Binds R.layout.vending_machine_payments_report_layout. Its LinearLayout root holds a Button, an
 * EditText, a ListView, a ChangeDirectionLinearLayout from the app's CustomControls package and a
 * second LinearLayout. inflate builds the tree and passes it to bind. bind fetches those five
 * children in order and throws at the first id not found.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class VendingMachinePaymentsReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button DateSelectionButton;

  /**
   * Named after its own type, so inside this class EditText in an expression means this field, not
   * the widget class.
   */
  @NonNull
  public final EditText EditText;

  @NonNull
  public final ListView ListView;

  /**
   * Declared with the app's ChangeDirectionLinearLayout class; a plain LinearLayout under this id
   * would throw ClassCastException in bind.
   */
  @NonNull
  public final ChangeDirectionLinearLayout PaymentDataLayout;

  @NonNull
  public final LinearLayout dummyLayout;

  private VendingMachinePaymentsReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button DateSelectionButton, @NonNull EditText EditText,
      @NonNull ListView ListView, @NonNull ChangeDirectionLinearLayout PaymentDataLayout,
      @NonNull LinearLayout dummyLayout) {
    this.rootView = rootView;
    this.DateSelectionButton = DateSelectionButton;
    this.EditText = EditText;
    this.ListView = ListView;
    this.PaymentDataLayout = PaymentDataLayout;
    this.dummyLayout = dummyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendingMachinePaymentsReportLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendingMachinePaymentsReportLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.vending_machine_payments_report_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If ListView is absent, the exception names ListView, and PaymentDataLayout and dummyLayout are
   * skipped.
   */
  @NonNull
  public static VendingMachinePaymentsReportLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.DateSelectionButton;
      Button DateSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (DateSelectionButton == null) {
        break missingId;
      }

      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.PaymentDataLayout;
      // The generic lookup takes its type from this declaration, so the layout must declare
      // ChangeDirectionLinearLayout, or a subclass, for this id.
      ChangeDirectionLinearLayout PaymentDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (PaymentDataLayout == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is then cast to LinearLayout.
      return new VendingMachinePaymentsReportLayoutBinding((LinearLayout) rootView,
          DateSelectionButton, EditText, ListView, PaymentDataLayout, dummyLayout);
    }
    // The numeric id is resolved to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
