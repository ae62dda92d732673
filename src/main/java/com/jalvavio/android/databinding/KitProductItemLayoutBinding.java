/*
 * Gives typed access to three text views and a radio button in the kit_product_item_layout layout,
 * whose root is a LinearLayout. inflate builds the tree and passes its root to bind. bind looks up
 * Code, IsSelectedRadioButton, Name and Quantity in that order. It throws with the resource name
 * of the first one missing and otherwise calls the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class KitProductItemLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Code;

  @NonNull
  public final RadioButton IsSelectedRadioButton;

  @NonNull
  public final TextView Name;

  @NonNull
  public final TextView Quantity;

  /**
   * Private, so instances exist only once bind has found all four children.
   */
  private KitProductItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView Code,
      @NonNull RadioButton IsSelectedRadioButton, @NonNull TextView Name,
      @NonNull TextView Quantity) {
    this.rootView = rootView;
    this.Code = Code;
    this.IsSelectedRadioButton = IsSelectedRadioButton;
    this.Name = Name;
    this.Quantity = Quantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the layout root rather than the parent;
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.kit_product_item_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitProductItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup runs only if the ones before it succeeded. For example, if Code and the radio
    // button are found but Name is not, id is R.id.Name when the block breaks and Quantity is
    // never searched for.
    missingId: {
      id = R.id.Code;
      TextView Code = ViewBindings.findChildViewById(rootView, id);
      if (Code == null) {
        break missingId;
      }

      id = R.id.IsSelectedRadioButton;
      RadioButton IsSelectedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (IsSelectedRadioButton == null) {
        break missingId;
      }

      id = R.id.Name;
      TextView Name = ViewBindings.findChildViewById(rootView, id);
      if (Name == null) {
        break missingId;
      }

      id = R.id.Quantity;
      TextView Quantity = ViewBindings.findChildViewById(rootView, id);
      if (Quantity == null) {
        break missingId;
      }

      return new KitProductItemLayoutBinding((LinearLayout) rootView, Code, IsSelectedRadioButton,
          Name, Quantity);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
