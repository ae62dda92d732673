/*
 * Gives typed access to a check box and two text views in the invoice_credit_list_item_layout
 * layout, whose root is a ChangeDirectionLinearLayout. inflate builds the tree and passes its root
 * to bind. bind finds the children in the order check box, ID text, name text, and throws with the
 * resource name of the first one missing. Only when all three are present does it call the private
 * constructor.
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

public final class InvoiceCreditListItemLayoutBinding implements ViewBinding {
  /**
   * Holds the root cast to ChangeDirectionLinearLayout by bind; a root of another type fails with
   * a ClassCastException.
   */
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox InvoiceCreditListItemCB;

  @NonNull
  public final TextView InvoiceCreditListItemID;

  @NonNull
  public final TextView InvoiceCreditListItemName;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private InvoiceCreditListItemLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox InvoiceCreditListItemCB, @NonNull TextView InvoiceCreditListItemID,
      @NonNull TextView InvoiceCreditListItemName) {
    this.rootView = rootView;
    this.InvoiceCreditListItemCB = InvoiceCreditListItemCB;
    this.InvoiceCreditListItemID = InvoiceCreditListItemID;
    this.InvoiceCreditListItemName = InvoiceCreditListItemName;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceCreditListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceCreditListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.invoice_credit_list_item_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceCreditListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if InvoiceCreditListItemCB is found but InvoiceCreditListItemID is not, the
    // block breaks with id holding R.id.InvoiceCreditListItemID and the name view is never
    // searched for.
    missingId: {
      id = R.id.InvoiceCreditListItemCB;
      CheckBox InvoiceCreditListItemCB = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceCreditListItemCB == null) {
        break missingId;
      }

      id = R.id.InvoiceCreditListItemID;
      TextView InvoiceCreditListItemID = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceCreditListItemID == null) {
        break missingId;
      }

      id = R.id.InvoiceCreditListItemName;
      TextView InvoiceCreditListItemName = ViewBindings.findChildViewById(rootView, id);
      if (InvoiceCreditListItemName == null) {
        break missingId;
      }

      return new InvoiceCreditListItemLayoutBinding((ChangeDirectionLinearLayout) rootView,
          InvoiceCreditListItemCB, InvoiceCreditListItemID, InvoiceCreditListItemName);
    }
    // Resolves the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
