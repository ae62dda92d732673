/*
 * Binds the views of one document dialog row, four text views and a check box under a
 * ChangeDirectionLinearLayout root, to public final fields. A new row comes from inflate, which
 * routes its root to bind; an already inflated row can go to bind directly. bind returns a binding
 * only when all five ids resolve, and otherwise throws a NullPointerException naming the missing
 * one.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class BaseDocumentDialogRowBinding implements ViewBinding {
  /**
   * Typed as the custom root layout so getRoot returns it without a cast.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final TextView custId;

  @NonNull
  public final TextView docId;

  @NonNull
  public final TextView docName;

  @NonNull
  public final CheckBox selectedCB;

  @NonNull
  public final TextView sustName;

  private BaseDocumentDialogRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull TextView custId, @NonNull TextView docId, @NonNull TextView docName,
      @NonNull CheckBox selectedCB, @NonNull TextView sustName) {
    this.rootView = rootView;
    this.custId = custId;
    this.docId = docId;
    this.docName = docName;
    this.selectedCB = selectedCB;
    this.sustName = sustName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDocumentDialogRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDocumentDialogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.base_document_dialog_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDocumentDialogRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in the order custId, docId, docName, selectedCB, sustName. If docName and sustName
      // are both missing, the message names docName.
      id = R.id.custId;
      TextView custId = ViewBindings.findChildViewById(rootView, id);
      if (custId == null) {
        break missingId;
      }

      id = R.id.docId;
      TextView docId = ViewBindings.findChildViewById(rootView, id);
      if (docId == null) {
        break missingId;
      }

      id = R.id.docName;
      TextView docName = ViewBindings.findChildViewById(rootView, id);
      if (docName == null) {
        break missingId;
      }

      id = R.id.selectedCB;
      CheckBox selectedCB = ViewBindings.findChildViewById(rootView, id);
      if (selectedCB == null) {
        break missingId;
      }

      id = R.id.sustName;
      TextView sustName = ViewBindings.findChildViewById(rootView, id);
      if (sustName == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root isn't a ChangeDirectionLinearLayout, and
      // it runs only after every lookup has succeeded.
      return new BaseDocumentDialogRowBinding((ChangeDirectionLinearLayout) rootView, custId, docId,
          docName, selectedCB, sustName);
    }
    // Only a break gets here, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
