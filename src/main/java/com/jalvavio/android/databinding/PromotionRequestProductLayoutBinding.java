/*
 * Binds the product row layout to typed fields. inflate inflates promotion_request_product_layout
 * and passes its root to bind. bind finds each of the six required children by id, then either
 * builds the binding or throws, naming the first child that is absent. bind can also be used on
 * its own, on a view inflated elsewhere.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class PromotionRequestProductLayoutBinding implements ViewBinding
{
  /**
   * Root of the bound tree. bind casts the given view to LinearLayout once all children are found,
   * so a root of another type fails there with ClassCastException.
   */
  private final LinearLayout rootView;

  public final Button EditButton;

  public final TextView NumberOfLevels;

  public final TextView NumberOfLevelsLabel;

  public final TextView ProductId;

  public final TextView ProductName;

  public final ImageView StatusImage;

  private PromotionRequestProductLayoutBinding(LinearLayout rootView, Button EditButton,
      TextView NumberOfLevels, TextView NumberOfLevelsLabel, TextView ProductId,
      TextView ProductName, ImageView StatusImage)
  {
    this.rootView = rootView;
    this.EditButton = EditButton;
    this.NumberOfLevels = NumberOfLevels;
    this.NumberOfLevelsLabel = NumberOfLevelsLabel;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.StatusImage = StatusImage;
  }

  @Override
  public LinearLayout getRoot()
  {
    return rootView;
  }

  public static PromotionRequestProductLayoutBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  public static PromotionRequestProductLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent)
  {
    // Passing attachToRoot as false lets the parent supply layout params while inflate still
    // returns the row's own root. When attaching is asked for, addView does it afterwards, so bind
    // gets that root and not the parent.
    View root = inflater.inflate(R.layout.promotion_request_product_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; the one-argument
    // inflate passes null together with false.
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotionRequestProductLayoutBinding bind(View view)
  {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.EditButton;
      Button EditButton = ViewBindings.findChildViewById(view, id);
      if (EditButton == null) {
        break missingId;
      }

      id = R.id.NumberOfLevels;
      TextView NumberOfLevels = ViewBindings.findChildViewById(view, id);
      if (NumberOfLevels == null) {
        break missingId;
      }

      id = R.id.NumberOfLevelsLabel;
      TextView NumberOfLevelsLabel = ViewBindings.findChildViewById(view, id);
      if (NumberOfLevelsLabel == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(view, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(view, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.StatusImage;
      ImageView StatusImage = ViewBindings.findChildViewById(view, id);
      if (StatusImage == null) {
        break missingId;
      }

      return new PromotionRequestProductLayoutBinding((LinearLayout) view, EditButton,
          NumberOfLevels, NumberOfLevelsLabel, ProductId, ProductName, StatusImage);
    }
    // id still holds the id that was just looked up and not found. If NumberOfLevels and
    // StatusImage are both absent, only NumberOfLevels is reported, because it is checked first.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
