/*
 * Holds the root ChangeDirectionLinearLayout and four TextViews (txtDocCount, txtDocID,
 * txtDocName, txtDocTotal) of the tax_report_verify_item_layout layout. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each TextView by id and either
 * returns a complete binding or throws with the name of the first missing id. Every field is final
 * and non-null once the constructor has run.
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

public final class TaxReportVerifyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView txtDocCount;

  @NonNull
  public final TextView txtDocID;

  @NonNull
  public final TextView txtDocName;

  @NonNull
  public final TextView txtDocTotal;

  private TaxReportVerifyItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView txtDocCount, @NonNull TextView txtDocID, @NonNull TextView txtDocName,
      @NonNull TextView txtDocTotal) {
    this.rootView = rootView;
    this.txtDocCount = txtDocCount;
    this.txtDocID = txtDocID;
    this.txtDocName = txtDocName;
    this.txtDocTotal = txtDocTotal;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxReportVerifyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxReportVerifyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot stays false so that the returned view is
    // the item root and not the parent.
    View root = inflater.inflate(R.layout.tax_report_verify_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxReportVerifyItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txt_DocCount;
      // The search covers views below rootView, so an id that is on the root itself is not matched
      // here.
      TextView txtDocCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDocCount == null) {
        break missingId;
      }

      id = R.id.txt_DocID;
      TextView txtDocID = ViewBindings.findChildViewById(rootView, id);
      if (txtDocID == null) {
        break missingId;
      }

      id = R.id.txt_DocName;
      TextView txtDocName = ViewBindings.findChildViewById(rootView, id);
      if (txtDocName == null) {
        break missingId;
      }

      id = R.id.txt_DocTotal;
      TextView txtDocTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtDocTotal == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a
      // ChangeDirectionLinearLayout.
      return new TaxReportVerifyItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          txtDocCount, txtDocID, txtDocName, txtDocTotal);
    }
    // When txtDocCount and txtDocName are both missing, id still holds txt_DocCount, so only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
