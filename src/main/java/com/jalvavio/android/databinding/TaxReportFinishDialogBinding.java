/*
 * Binds the tax report finish dialog: a LinearLayout root with a ListView and two TextViews, a
 * footer and a header. inflate reads the layout and passes the root to bind. bind finds the list,
 * then the footer, then the header, and passes them to the private constructor. A child that
 * cannot be found ends binding with an exception naming its id.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class TaxReportFinishDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ListView is bound only as a view here; rows are supplied elsewhere through an adapter.
   */
  @NonNull
  public final ListView lvTaxReportFinishDialog;

  @NonNull
  public final TextView txtTaxReportFinishDialogFooter;

  @NonNull
  public final TextView txtTaxReportFinishDialogHeader;

  /**
   * Parameters follow the field order (list, footer, header), which is also the order bind looks
   * them up.
   */
  private TaxReportFinishDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvTaxReportFinishDialog,
      @NonNull TextView txtTaxReportFinishDialogFooter,
      @NonNull TextView txtTaxReportFinishDialogHeader) {
    this.rootView = rootView;
    this.lvTaxReportFinishDialog = lvTaxReportFinishDialog;
    this.txtTaxReportFinishDialogFooter = txtTaxReportFinishDialogFooter;
    this.txtTaxReportFinishDialogHeader = txtTaxReportFinishDialogHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxReportFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxReportFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; when attachToParent is true, the addView
    // below does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.tax_report_finish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxReportFinishDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups stop at the first null, so if both footer and header are missing, only the footer is
    // reported.
    missingId: {
      id = R.id.lv_tax_report_finish_dialog;
      ListView lvTaxReportFinishDialog = ViewBindings.findChildViewById(rootView, id);
      if (lvTaxReportFinishDialog == null) {
        break missingId;
      }

      // The footer is checked before the header, even though the header likely appears above it on
      // screen; the error order follows this code, not the screen layout.
      id = R.id.txt_tax_report_finish_dialog_footer;
      TextView txtTaxReportFinishDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportFinishDialogFooter == null) {
        break missingId;
      }

      id = R.id.txt_tax_report_finish_dialog_header;
      TextView txtTaxReportFinishDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportFinishDialogHeader == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // are found.
      return new TaxReportFinishDialogBinding((LinearLayout) rootView, lvTaxReportFinishDialog,
          txtTaxReportFinishDialogFooter, txtTaxReportFinishDialogHeader);
    }
    // For example, a root holding the list and footer but no header leaves id at
    // R.id.txt_tax_report_finish_dialog_header, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
