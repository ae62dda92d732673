/*
 * Binds the send_to_email_and_fax_item layout, a LinearLayout root holding an ImageButton and a
 * TextView, to two final fields. inflate creates the tree and passes it to bind. bind looks up the
 * button first and then the text view. The first id not found is named in a thrown
 * NullPointerException, so callers get either a complete binding or an exception.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class SendToEmailAndFaxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.btn_sendToEmailAndFaxItem_delete. The field name is that id in camel case
   * without underscores.
   */
  @NonNull
  public final ImageButton btnSendToEmailAndFaxItemDelete;

  @NonNull
  public final TextView txtSendToEmailAndFaxItemData;

  private SendToEmailAndFaxItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSendToEmailAndFaxItemDelete,
      @NonNull TextView txtSendToEmailAndFaxItemData) {
    this.rootView = rootView;
    this.btnSendToEmailAndFaxItemDelete = btnSendToEmailAndFaxItemDelete;
    this.txtSendToEmailAndFaxItemData = txtSendToEmailAndFaxItemData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendToEmailAndFaxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendToEmailAndFaxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.send_to_email_and_fax_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendToEmailAndFaxItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_sendToEmailAndFaxItem_delete;
      ImageButton btnSendToEmailAndFaxItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToEmailAndFaxItemDelete == null) {
        break missingId;
      }

      id = R.id.txt_sendToEmailAndFaxItem_data;
      TextView txtSendToEmailAndFaxItemData = ViewBindings.findChildViewById(rootView, id);
      if (txtSendToEmailAndFaxItemData == null) {
        break missingId;
      }

      return new SendToEmailAndFaxItemBinding((LinearLayout) rootView,
          btnSendToEmailAndFaxItemDelete, txtSendToEmailAndFaxItemData);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
