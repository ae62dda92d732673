/*
 * Binds eight child views of the base document dialog layout, including custom ChangeDirection
 * controls, to public final fields. The three-argument inflate inflates without attaching,
 * optionally adds the root to the parent, and passes the root to bind; the one-argument form is
 * that call with no parent. bind resolves the eight ids in a fixed order and reaches the private
 * constructor only with a complete set, so a built binding holds no null view. Any gap ends in a
 * NullPointerException carrying the missing id's resource name.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class BaseDocumentDialogLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind, so getRoot needs no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CreateNew;

  @NonNull
  public final Button cancelBTN;

  @NonNull
  public final ListView documentsLV;

  @NonNull
  public final TextView noDocTV;

  @NonNull
  public final Button okBTN;

  @NonNull
  public final ChangeDirectionCheckBox selectAllCB;

  @NonNull
  public final ChangeDirectionLinearLayout supplyDateLayout;

  @NonNull
  public final Spinner supplyDateSpinner;

  private BaseDocumentDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CreateNew, @NonNull Button cancelBTN, @NonNull ListView documentsLV,
      @NonNull TextView noDocTV, @NonNull Button okBTN,
      @NonNull ChangeDirectionCheckBox selectAllCB,
      @NonNull ChangeDirectionLinearLayout supplyDateLayout, @NonNull Spinner supplyDateSpinner) {
    this.rootView = rootView;
    this.CreateNew = CreateNew;
    this.cancelBTN = cancelBTN;
    this.documentsLV = documentsLV;
    this.noDocTV = noDocTV;
    this.okBTN = okBTN;
    this.selectAllCB = selectAllCB;
    this.supplyDateLayout = supplyDateLayout;
    this.supplyDateSpinner = supplyDateSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDocumentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDocumentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding happens below. attachToParent true
    // therefore requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.base_document_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDocumentDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first one
      // checked. With both okBTN and CreateNew absent, it reports CreateNew.
      id = R.id.CreateNew;
      Button CreateNew = ViewBindings.findChildViewById(rootView, id);
      if (CreateNew == null) {
        break missingId;
      }

      id = R.id.cancelBTN;
      Button cancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (cancelBTN == null) {
        break missingId;
      }

      id = R.id.documentsLV;
      ListView documentsLV = ViewBindings.findChildViewById(rootView, id);
      if (documentsLV == null) {
        break missingId;
      }

      id = R.id.noDocTV;
      TextView noDocTV = ViewBindings.findChildViewById(rootView, id);
      if (noDocTV == null) {
        break missingId;
      }

      id = R.id.okBTN;
      Button okBTN = ViewBindings.findChildViewById(rootView, id);
      if (okBTN == null) {
        break missingId;
      }

      id = R.id.selectAllCB;
      ChangeDirectionCheckBox selectAllCB = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCB == null) {
        break missingId;
      }

      id = R.id.supplyDateLayout;
      ChangeDirectionLinearLayout supplyDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplyDateLayout == null) {
        break missingId;
      }

      id = R.id.supplyDateSpinner;
      Spinner supplyDateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (supplyDateSpinner == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // LinearLayout shows up as a ClassCastException rather than a missing-view message.
      return new BaseDocumentDialogLayoutBinding((LinearLayout) rootView, CreateNew, cancelBTN,
          documentsLV, noDocTV, okBTN, selectAllCB, supplyDateLayout, supplyDateSpinner);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable
    // package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
