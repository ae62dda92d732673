/*
 * Binds pricing_changeprice_layout, a LinearLayout root holding two buttons, an ExtendedEditText,
 * a second LinearLayout and two TextViews. inflate creates the tree and passes its root to bind.
 * bind looks up the six children in a fixed order and stops at the first null, so a binding exists
 * only when all six were found. MainLayout is not a looked-up child but the root itself, cast to
 * LinearLayout.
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

import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.android.R;

public final class PricingChangepriceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CancelButton;

  @NonNull
  public final ExtendedEditText InputEditText;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkButton;

  @NonNull
  public final LinearLayout pricingSecondColumnLayout;

  @NonNull
  public final TextView txtPricingCurrentPrice;

  @NonNull
  public final TextView txtPricingMinPrice;

  /**
   * Private; every field is final and non-null once set, and rootView and MainLayout refer to the
   * same view.
   */
  private PricingChangepriceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button CancelButton, @NonNull ExtendedEditText InputEditText,
      @NonNull LinearLayout MainLayout, @NonNull Button OkButton,
      @NonNull LinearLayout pricingSecondColumnLayout, @NonNull TextView txtPricingCurrentPrice,
      @NonNull TextView txtPricingMinPrice) {
    this.rootView = rootView;
    this.CancelButton = CancelButton;
    this.InputEditText = InputEditText;
    this.MainLayout = MainLayout;
    this.OkButton = OkButton;
    this.pricingSecondColumnLayout = pricingSecondColumnLayout;
    this.txtPricingCurrentPrice = txtPricingCurrentPrice;
    this.txtPricingMinPrice = txtPricingMinPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricingChangepriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching; the root gets no LayoutParams from a container
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingChangepriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below instead of by the inflater, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pricing_changeprice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingChangepriceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in field order and the first null wins, so a layout missing both CancelButton
      // and OkButton reports only CancelButton.
      id = R.id.CancelButton;
      Button CancelButton = ViewBindings.findChildViewById(rootView, id);
      if (CancelButton == null) {
        break missingId;
      }

      id = R.id.InputEditText;
      ExtendedEditText InputEditText = ViewBindings.findChildViewById(rootView, id);
      if (InputEditText == null) {
        break missingId;
      }

      // No lookup for MainLayout: it is rootView cast to LinearLayout, and any other root type
      // throws ClassCastException instead of the missing-view message.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkButton;
      Button OkButton = ViewBindings.findChildViewById(rootView, id);
      if (OkButton == null) {
        break missingId;
      }

      id = R.id.pricingSecondColumnLayout;
      LinearLayout pricingSecondColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingSecondColumnLayout == null) {
        break missingId;
      }

      // The resource id txt_pricingCurrentPrice and the field txtPricingCurrentPrice are spelled
      // differently; renaming the id in the layout changes the R.id constant this line reads.
      id = R.id.txt_pricingCurrentPrice;
      TextView txtPricingCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingCurrentPrice == null) {
        break missingId;
      }

      id = R.id.txt_pricingMinPrice;
      TextView txtPricingMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingMinPrice == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; rootView is passed twice, once as the
      // root and once as MainLayout.
      return new PricingChangepriceLayoutBinding((LinearLayout) rootView, CancelButton, InputEditText,
          MainLayout, OkButton, pricingSecondColumnLayout, txtPricingCurrentPrice,
          txtPricingMinPrice);
    }
    // The missing view is reported by its full resource name, for example
    // "com.jalvavio.android:id/txt_pricingMinPrice". Views that were found before it are simply
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
