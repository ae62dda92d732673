/*
 * Binds pricing_condition_row, whose ChangeDirectionLinearLayout root holds two column
 * LinearLayouts, an ExtendedEditText, two ImageViews and five TextViews. inflate creates the tree
 * and gives the root to bind. bind resolves the ten children in a fixed order and reuses the root
 * as pricingConditionRowMainLayout. A missing child stops binding at once with a
 * NullPointerException carrying that child's resource name, so the constructor only ever receives
 * non-null views.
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

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.android.R;

public final class PricingConditionRowBinding implements ViewBinding {
  @NonNull
  private final ChangeDirectionLinearLayout rootView;

  @NonNull
  public final ExtendedEditText editTxtPricingConditionRowRate;

  @NonNull
  public final ImageView pricingConditionRowCalcImageView;

  @NonNull
  public final ImageView pricingConditionRowCancelImageView;

  /**
   * Declared with the same type as rootView and set to the same view by bind, so either field
   * gives the row's root.
   */
  @NonNull
  public final ChangeDirectionLinearLayout pricingConditionRowMainLayout;

  @NonNull
  public final LinearLayout pricingFirstColumnLayout;

  @NonNull
  public final LinearLayout pricingSecondColumnLayout;

  @NonNull
  public final TextView txtPricingConditionEditType;

  @NonNull
  public final TextView txtPricingConditionRowCalculated;

  @NonNull
  public final TextView txtPricingConditionRowCondition;

  @NonNull
  public final TextView txtPricingConditionRowRate;

  @NonNull
  public final TextView txtPricingConditionmaxDiscount;

  /**
   * Private; rootView and pricingConditionRowMainLayout both receive the root passed to bind.
   */
  private PricingConditionRowBinding(@NonNull ChangeDirectionLinearLayout rootView,
      @NonNull ExtendedEditText editTxtPricingConditionRowRate,
      @NonNull ImageView pricingConditionRowCalcImageView,
      @NonNull ImageView pricingConditionRowCancelImageView,
      @NonNull ChangeDirectionLinearLayout pricingConditionRowMainLayout,
      @NonNull LinearLayout pricingFirstColumnLayout,
      @NonNull LinearLayout pricingSecondColumnLayout,
      @NonNull TextView txtPricingConditionEditType,
      @NonNull TextView txtPricingConditionRowCalculated,
      @NonNull TextView txtPricingConditionRowCondition,
      @NonNull TextView txtPricingConditionRowRate,
      @NonNull TextView txtPricingConditionmaxDiscount) {
    this.rootView = rootView;
    this.editTxtPricingConditionRowRate = editTxtPricingConditionRowRate;
    this.pricingConditionRowCalcImageView = pricingConditionRowCalcImageView;
    this.pricingConditionRowCancelImageView = pricingConditionRowCancelImageView;
    this.pricingConditionRowMainLayout = pricingConditionRowMainLayout;
    this.pricingFirstColumnLayout = pricingFirstColumnLayout;
    this.pricingSecondColumnLayout = pricingSecondColumnLayout;
    this.txtPricingConditionEditType = txtPricingConditionEditType;
    this.txtPricingConditionRowCalculated = txtPricingConditionRowCalculated;
    this.txtPricingConditionRowCondition = txtPricingConditionRowCondition;
    this.txtPricingConditionRowRate = txtPricingConditionRowRate;
    this.txtPricingConditionmaxDiscount = txtPricingConditionmaxDiscount;
  }

  @Override
  @NonNull
  public ChangeDirectionLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricingConditionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's LayoutParams from, and the row
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingConditionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root for bind; attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pricing_condition_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingConditionRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing, the error names the
      // earliest in this sequence.
      id = R.id.editTxt_pricingConditionRow_rate;
      ExtendedEditText editTxtPricingConditionRowRate = ViewBindings.findChildViewById(rootView, id);
      if (editTxtPricingConditionRowRate == null) {
        break missingId;
      }

      id = R.id.pricingConditionRow_calc_ImageView;
      ImageView pricingConditionRowCalcImageView = ViewBindings.findChildViewById(rootView, id);
      if (pricingConditionRowCalcImageView == null) {
        break missingId;
      }

      // PricingConditionLayoutBinding looks up the same id, but each binding searches only under
      // its own root, so the two do not clash.
      id = R.id.pricingConditionRow_cancel_ImageView;
      ImageView pricingConditionRowCancelImageView = ViewBindings.findChildViewById(rootView, id);
      if (pricingConditionRowCancelImageView == null) {
        break missingId;
      }

      // The row root is reused without a lookup; a root of any other type throws
      // ClassCastException here.
      ChangeDirectionLinearLayout pricingConditionRowMainLayout = (ChangeDirectionLinearLayout) rootView;

      id = R.id.pricingFirstColumnLayout;
      LinearLayout pricingFirstColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingFirstColumnLayout == null) {
        break missingId;
      }

      id = R.id.pricingSecondColumnLayout;
      LinearLayout pricingSecondColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingSecondColumnLayout == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionEditType;
      TextView txtPricingConditionEditType = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionEditType == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionRow_calculated;
      TextView txtPricingConditionRowCalculated = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionRowCalculated == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionRow_condition;
      TextView txtPricingConditionRowCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionRowCondition == null) {
        break missingId;
      }

      // This id, txt_pricingConditionRow_rate, is separate from editTxt_pricingConditionRow_rate,
      // so a layout that has only the edit field still fails at this lookup.
      id = R.id.txt_pricingConditionRow_rate;
      TextView txtPricingConditionRowRate = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionRowRate == null) {
        break missingId;
      }

      // Last of the ten lookups; reaching the return below means all of them succeeded.
      id = R.id.txt_pricingConditionmaxDiscount;
      TextView txtPricingConditionmaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionmaxDiscount == null) {
        break missingId;
      }

      // Five of the arguments are TextViews, so their order must match the constructor's
      // parameters; swapping two of them would still compile but bind the wrong views.
      return new PricingConditionRowBinding((ChangeDirectionLinearLayout) rootView,
          editTxtPricingConditionRowRate, pricingConditionRowCalcImageView,
          pricingConditionRowCancelImageView, pricingConditionRowMainLayout, pricingFirstColumnLayout,
          pricingSecondColumnLayout, txtPricingConditionEditType, txtPricingConditionRowCalculated,
          txtPricingConditionRowCondition, txtPricingConditionRowRate,
          txtPricingConditionmaxDiscount);
    }
    // This is only reached after a break. id names the first null lookup in the order above, for
    // example "com.jalvavio.android:id/txt_pricingConditionRow_rate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
