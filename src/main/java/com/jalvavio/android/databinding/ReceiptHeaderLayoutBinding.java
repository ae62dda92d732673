/*
 * Binds the receipt_header_layout tree to typed fields: a LinearLayout root holding an ImageView
 * and two TextViews. The inflate overloads build the tree and pass it to bind; existing trees go
 * to bind directly. bind finds the three children by id in order and throws at the first one
 * absent.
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

public final class ReceiptHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvGroup2;

  private ReceiptHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView1, @NonNull TextView tvGroup, @NonNull TextView tvGroup2) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.tvGroup = tvGroup;
    this.tvGroup2 = tvGroup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.receipt_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image is looked up first, then tvGroup and then tvGroup2. If tvGroup is missing, the
      // break leaves id at R.id.tvGroup and tvGroup2 is never searched.
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvGroup2;
      TextView tvGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup2 == null) {
        break missingId;
      }

      // Casting the root happens after every lookup has succeeded; a non-LinearLayout root throws
      // ClassCastException here.
      return new ReceiptHeaderLayoutBinding((LinearLayout) rootView, imageView1, tvGroup, tvGroup2);
    }
    // Maps the failed id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
