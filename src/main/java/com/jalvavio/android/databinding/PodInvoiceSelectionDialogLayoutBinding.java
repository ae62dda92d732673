/*
 * Binds the invoice selection dialog layout: Cancel and Ok buttons, a check box, a list, and the
 * root LinearLayout also exposed as MainLayout. inflate creates
 * pod_invoice_selection_dialog_layout and passes the root to bind. bind resolves four child ids in
 * field order, takes MainLayout from the root by a cast, and constructs the binding with final
 * fields. If an id is absent, bind throws a NullPointerException naming it and returns nothing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PodInvoiceSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final CheckBox CheckBox;

  @NonNull
  public final ListView ListView;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  private PodInvoiceSelectionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull CheckBox CheckBox, @NonNull ListView ListView,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.CheckBox = CheckBox;
    this.ListView = ListView;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodInvoiceSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the dialog root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodInvoiceSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the dialog root; a non-null parent
    // only shapes its layout parameters.
    View root = inflater.inflate(R.layout.pod_invoice_selection_dialog_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodInvoiceSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order CancelButton, CheckBox, ListView, OkButton. The first one returning
    // null ends the block with id set to it; for example, a missing CheckBox is reported even if
    // OkButton is also missing.
    missingId: {
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CheckBox;
      CheckBox CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox == null) {
        break missingId;
      }

      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, which looks only at descendants, so it is
      // cast directly; a non-LinearLayout root throws ClassCastException.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      return new PodInvoiceSelectionDialogLayoutBinding((LinearLayout) rootView, CancelButton,
          CheckBox, ListView, MainLayout, OkButton);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
