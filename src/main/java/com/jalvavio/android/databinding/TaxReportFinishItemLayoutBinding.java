/*
 * Binds one item layout of the tax report finish list, whose root is a ChangeDirectionLinearLayout
 * holding three TextViews for code, count and name. inflate reads the layout and forwards its root
 * to bind. bind looks up the three text views in that order and builds the instance through the
 * private constructor. Because the root's class is the custom ChangeDirectionLinearLayout, bind
 * only succeeds on a root of exactly that type or a subclass.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class TaxReportFinishItemLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ChangeDirectionLinearLayout, so callers need no cast to
   * reach its own methods.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView txtTaxReportFinishItemCode;

  @NonNull
  public final TextView txtTaxReportFinishItemCount;

  @NonNull
  public final TextView txtTaxReportFinishItemName;

  private TaxReportFinishItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView txtTaxReportFinishItemCode,
      @NonNull TextView txtTaxReportFinishItemCount,
      @NonNull TextView txtTaxReportFinishItemName) {
    this.rootView = rootView;
    this.txtTaxReportFinishItemCode = txtTaxReportFinishItemCode;
    this.txtTaxReportFinishItemCount = txtTaxReportFinishItemCount;
    this.txtTaxReportFinishItemName = txtTaxReportFinishItemName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxReportFinishItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxReportFinishItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row layout params without the inflater attaching it. Callers that
    // attach pass true and a non-null parent, and the addView below does the attach.
    View root = inflater.inflate(R.layout.tax_report_finish_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxReportFinishItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Checks run code, count, name; the first absent one is the only one named in the error.
    missingId: {
      id = R.id.txt_tax_report_finish_item_code;
      TextView txtTaxReportFinishItemCode = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportFinishItemCode == null) {
        break missingId;
      }

      // Reached only when the code view exists, so id now moves on to the count view.
      id = R.id.txt_tax_report_finish_item_count;
      TextView txtTaxReportFinishItemCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportFinishItemCount == null) {
        break missingId;
      }

      id = R.id.txt_tax_report_finish_item_name;
      TextView txtTaxReportFinishItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxReportFinishItemName == null) {
        break missingId;
      }

      // If the root is any other class, including a plain LinearLayout, this cast throws
      // ClassCastException even when all three text views exist.
      return new TaxReportFinishItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          txtTaxReportFinishItemCode, txtTaxReportFinishItemCount, txtTaxReportFinishItemName);
    }
    // For example, a root missing only the name view leaves id at
    // R.id.txt_tax_report_finish_item_name, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
