/*
 * Gives typed access to the views of receipt_line_layout: a LinearLayout root holding an Amount
 * TextView, an ImageView and an InvId TextView. Both inflate overloads build the tree and hand it
 * to bind, which can also bind a tree made elsewhere. bind finds the children by id in a fixed
 * order and throws at the first one missing.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ReceiptLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final ImageView Image;

  @NonNull
  public final TextView InvId;

  private ReceiptLineLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView Amount,
      @NonNull ImageView Image, @NonNull TextView InvId) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.Image = Image;
    this.InvId = InvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the next step attaches only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.receipt_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptLineLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order is Amount, Image, InvId, and id is set before each search. If Amount and Image
      // resolve but InvId does not, the message names InvId.
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.Image;
      ImageView Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.InvId;
      TextView InvId = ViewBindings.findChildViewById(rootView, id);
      if (InvId == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a wrong root type throws
      // ClassCastException here.
      return new ReceiptLineLayoutBinding((LinearLayout) rootView, Amount, Image, InvId);
    }
    // The numeric id of the failed lookup becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
