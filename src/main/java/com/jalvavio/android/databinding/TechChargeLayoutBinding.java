/*
 * Binds the tech_charge_layout resource, whose root is a ChangeDirectionLinearLayout from the
 * app's CustomControls package, to a check box, two text views and a nested layout of the same
 * custom class. inflate creates the tree and passes its root to bind, which resolves the four
 * children by id in field order and throws on the first it cannot find. getRoot returns the custom
 * type, so callers need no cast.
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

public final class TechChargeLayoutBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final CheckBox chargeCB;

  @NonNull
  public final TextView chargeTV;

  /**
   * Unlike the root, this nested layout is found by id, so it must sit inside the root, carry the
   * visitPriceLayout id and be declared with that custom class.
   */
  @NonNull
  public final ChangeDirectionLinearLayout visitPriceLayout;

  @NonNull
  public final TextView visitPriceTV;

  private TechChargeLayoutBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull CheckBox chargeCB, @NonNull TextView chargeTV,
      @NonNull ChangeDirectionLinearLayout visitPriceLayout, @NonNull TextView visitPriceTV) {
    this.rootView = rootView;
    this.chargeCB = chargeCB;
    this.chargeTV = chargeTV;
    this.visitPriceLayout = visitPriceLayout;
    this.visitPriceTV = visitPriceTV;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechChargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechChargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters here; the view joins it only through
    // the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.tech_charge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechChargeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chargeCB;
      CheckBox chargeCB = ViewBindings.findChildViewById(rootView, id);
      if (chargeCB == null) {
        break missingId;
      }

      id = R.id.chargeTV;
      TextView chargeTV = ViewBindings.findChildViewById(rootView, id);
      if (chargeTV == null) {
        break missingId;
      }

      id = R.id.visitPriceLayout;
      ChangeDirectionLinearLayout visitPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitPriceLayout == null) {
        break missingId;
      }

      id = R.id.visitPriceTV;
      TextView visitPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (visitPriceTV == null) {
        break missingId;
      }

      // Both the root cast and the generic lookups require the custom class itself or a subclass;
      // a plain LinearLayout in the XML would throw ClassCastException.
      return new TechChargeLayoutBinding((ChangeDirectionLinearLayout) rootView, chargeCB, chargeTV,
          visitPriceLayout, visitPriceTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
