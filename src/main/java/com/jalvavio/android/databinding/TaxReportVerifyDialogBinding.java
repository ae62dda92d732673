/*
 * Holds direct references to the root LinearLayout, two Buttons, a ListView and a TextView of the
 * tax_report_verify_dialog layout, so callers need not look each view up by id. Both inflate
 * overloads inflate the layout and pass its root to bind. bind builds the object only when all
 * four children are found, and otherwise throws with the name of the first id it could not find.
 * Every field is final, so a binding keeps the same views for its whole life.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TaxReportVerifyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTaxReportVerifyDialogClose;

  @NonNull
  public final Button btnTaxReportVerifyDialogPrint;

  @NonNull
  public final ListView lvTaxReportVerifyDialog;

  @NonNull
  public final TextView textView1;

  private TaxReportVerifyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTaxReportVerifyDialogClose, @NonNull Button btnTaxReportVerifyDialogPrint,
      @NonNull ListView lvTaxReportVerifyDialog, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btnTaxReportVerifyDialogClose = btnTaxReportVerifyDialogClose;
    this.btnTaxReportVerifyDialogPrint = btnTaxReportVerifyDialogPrint;
    this.lvTaxReportVerifyDialog = lvTaxReportVerifyDialog;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxReportVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent and the new root is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxReportVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the inflated root rather than the parent,
    // while the parent can still supply layout params; bind needs that root.
    View root = inflater.inflate(R.layout.tax_report_verify_dialog, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxReportVerifyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_tax_report_verify_dialog_close;
      // Views are looked up in this fixed order, so when several are missing only the first one in
      // the order is reported.
      Button btnTaxReportVerifyDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxReportVerifyDialogClose == null) {
        break missingId;
      }

      id = R.id.btn_tax_report_verify_dialog_print;
      Button btnTaxReportVerifyDialogPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxReportVerifyDialogPrint == null) {
        break missingId;
      }

      id = R.id.lv_tax_report_verify_dialog;
      ListView lvTaxReportVerifyDialog = ViewBindings.findChildViewById(rootView, id);
      if (lvTaxReportVerifyDialog == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TaxReportVerifyDialogBinding((LinearLayout) rootView,
          btnTaxReportVerifyDialogClose, btnTaxReportVerifyDialogPrint, lvTaxReportVerifyDialog,
          textView1);
    }
    // getResourceName turns the integer id into its full package, type and entry name, which makes
    // the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
