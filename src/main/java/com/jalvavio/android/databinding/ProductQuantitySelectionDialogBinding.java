/*
 * Bundles the quantity dialog's views into one object: a LinearLayout root holding back, OK, minus
 * and plus buttons, an edit field and three labels. Both inflate methods end in bind, and a caller
 * can also pass an already inflated root to bind directly. bind looks up each child by id and
 * builds the instance only when all are found, so every public field is non-null on a constructed
 * object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class ProductQuantitySelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BackButton;

  @NonNull
  public final Button BtnminusHours;

  @NonNull
  public final Button BtnplusHours;

  @NonNull
  public final EditText EditText;

  @NonNull
  public final TextView Label;

  /**
   * Not looked up among the children: bind assigns the root view itself here, so MainLayout and
   * getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  private ProductQuantitySelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button BackButton, @NonNull Button BtnminusHours, @NonNull Button BtnplusHours,
      @NonNull EditText EditText, @NonNull TextView Label, @NonNull LinearLayout MainLayout,
      @NonNull Button OkButton, @NonNull TextView ProductId, @NonNull TextView ProductName) {
    this.rootView = rootView;
    this.BackButton = BackButton;
    this.BtnminusHours = BtnminusHours;
    this.BtnplusHours = BtnplusHours;
    this.EditText = EditText;
    this.Label = Label;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductQuantitySelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductQuantitySelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens below; a non-null parent still lets
    // the inflater build layout params from the root's layout attributes.
    View root = inflater.inflate(R.layout.product_quantity_selection_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductQuantitySelectionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that was not found.
    int id;
    missingId: {
      // Because lookups run in this order, the message names the first missing view: with
      // BackButton and OkButton both absent, it reports BackButton.
      id = R.id.BackButton;
      Button BackButton = ViewBindings.findChildViewById(rootView, id);
      if (BackButton == null) {
        break missingId;
      }

      id = R.id.BtnminusHours;
      Button BtnminusHours = ViewBindings.findChildViewById(rootView, id);
      if (BtnminusHours == null) {
        break missingId;
      }

      id = R.id.BtnplusHours;
      Button BtnplusHours = ViewBindings.findChildViewById(rootView, id);
      if (BtnplusHours == null) {
        break missingId;
      }

      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      id = R.id.Label;
      TextView Label = ViewBindings.findChildViewById(rootView, id);
      if (Label == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException before the
      // OK button and product views are checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.ProductId;
      TextView ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      return new ProductQuantitySelectionDialogBinding((LinearLayout) rootView, BackButton,
          BtnminusHours, BtnplusHours, EditText, Label, MainLayout, OkButton, ProductId,
          ProductName);
    }
    // getResourceName turns the int id into package:type/entry text, so the message ends in
    // something like :id/OkButton rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
