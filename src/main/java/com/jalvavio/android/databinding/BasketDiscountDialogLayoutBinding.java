/*
 * Binds the views of the basket_discount_dialog_layout layout, whose root is a LinearLayout, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up six child views
 * by id in turn and uses the root itself as the seventh. It either returns a filled binding or
 * throws, naming the first id it did not find.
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

public final class BasketDiscountDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BasketDetailsListItemId;

  @NonNull
  public final TextView BasketDetailsListItemName;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final LinearLayout CertificatePictureLayout;

  @NonNull
  public final EditText EditText;

  /**
   * Refers to the same view object as the private rootView field, the root of the layout.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  private BasketDiscountDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BasketDetailsListItemId, @NonNull TextView BasketDetailsListItemName,
      @NonNull Button CancelButton, @NonNull LinearLayout CertificatePictureLayout,
      @NonNull EditText EditText, @NonNull LinearLayout MainLayout, @NonNull Button OkButton) {
    this.rootView = rootView;
    this.BasketDetailsListItemId = BasketDetailsListItemId;
    this.BasketDetailsListItemName = BasketDetailsListItemName;
    this.CancelButton = CancelButton;
    this.CertificatePictureLayout = CertificatePictureLayout;
    this.EditText = EditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketDiscountDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketDiscountDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than the parent. When
    // attachToParent is set, the root is added to the parent just after, and that parent must then
    // not be null.
    View root = inflater.inflate(R.layout.basket_discount_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketDiscountDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a view is missing the throw below reports
    // exactly that id.
    int id;
    // Any null lookup breaks to the throw; for example, a layout without OkButton passes the first
    // five checks and then fails on OkButton.
    missingId: {
      id = R.id.BasketDetailsListItemId;
      TextView BasketDetailsListItemId = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsListItemId == null) {
        break missingId;
      }

      id = R.id.BasketDetailsListItemName;
      TextView BasketDetailsListItemName = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsListItemName == null) {
        break missingId;
      }

      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.CertificatePictureLayout;
      LinearLayout CertificatePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (CertificatePictureLayout == null) {
        break missingId;
      }

      id = R.id.EditText;
      EditText EditText = ViewBindings.findChildViewById(rootView, id);
      if (EditText == null) {
        break missingId;
      }

      // MainLayout is the root itself, so it is taken by cast with no lookup and no null check,
      // and it can never be the reported missing view.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new BasketDiscountDialogLayoutBinding((LinearLayout) rootView,
          BasketDetailsListItemId, BasketDetailsListItemName, CancelButton,
          CertificatePictureLayout, EditText, MainLayout, OkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
