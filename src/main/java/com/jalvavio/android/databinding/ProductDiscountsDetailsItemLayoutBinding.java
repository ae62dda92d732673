/*
 * Holds typed references to the views of the product_discounts_details_item_layout resource, whose
 * root must be a LinearLayout. Both inflate overloads inflate that layout and pass the root to
 * bind. bind looks up one Button and two TextViews by ID in a fixed order, then either builds the
 * binding or throws, naming the first ID it could not find. Layout is not looked up, because it is
 * the root itself, the same object getRoot returns.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProductDiscountsDetailsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button EditButton;

  @NonNull
  public final LinearLayout Layout;

  @NonNull
  public final TextView OriginalDiscount;

  @NonNull
  public final TextView Text;

  private ProductDiscountsDetailsItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button EditButton, @NonNull LinearLayout Layout,
      @NonNull TextView OriginalDiscount, @NonNull TextView Text) {
    this.rootView = rootView;
    this.EditButton = EditButton;
    this.Layout = Layout;
    this.OriginalDiscount = OriginalDiscount;
    this.Text = Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDiscountsDetailsItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDiscountsDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.product_discounts_details_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDiscountsDetailsItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.EditButton;
      Button EditButton = ViewBindings.findChildViewById(rootView, id);
      if (EditButton == null) {
        break missingId;
      }

      // The root cast doubles as this field and throws ClassCastException if the layout's root is
      // not a LinearLayout.
      LinearLayout Layout = (LinearLayout) rootView;

      id = R.id.OriginalDiscount;
      TextView OriginalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (OriginalDiscount == null) {
        break missingId;
      }

      id = R.id.Text;
      TextView Text = ViewBindings.findChildViewById(rootView, id);
      if (Text == null) {
        break missingId;
      }

      return new ProductDiscountsDetailsItemLayoutBinding((LinearLayout) rootView, EditButton,
          Layout, OriginalDiscount, Text);
    }
    // id still holds the ID whose lookup failed. If EditButton and OriginalDiscount are found but
    // Text is not, the message ends with R.id.Text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
