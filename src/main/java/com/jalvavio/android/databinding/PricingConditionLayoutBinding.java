/*
 * Binds pricing_condition_layout, a LinearLayout root holding a back button, a ListView, a
 * quantity row of type ChangeDirectionLinearLayout, an ImageView and several TextViews. inflate
 * builds the tree and hands the root to bind. bind resolves ten children by id in a fixed order
 * and casts the root itself for pricingConditionDialogMain. Any null lookup ends the labelled
 * block early and becomes a NullPointerException naming that id, so a returned binding has every
 * field set.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

/**
 * Instances only hold references to views of one inflated tree; nothing in the class changes those
 * views or reacts to them.
 */
public final class PricingConditionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPricingConditionDialogBack;

  @NonNull
  public final ListView lvPricingConditionDialog;

  @NonNull
  public final LinearLayout pricingConditionDialogMain;

  @NonNull
  public final TextView pricingConditionHeaderValue;

  @NonNull
  public final ChangeDirectionLinearLayout pricingConditionQtyLayout;

  @NonNull
  public final ImageView pricingConditionRowCancelImageView;

  @NonNull
  public final TextView txtPricingConditionDialogTitle;

  @NonNull
  public final TextView txtPricingConditionDialogTotal;

  @NonNull
  public final TextView txtPricingConditionDialogTotalCaption;

  @NonNull
  public final TextView txtPricingConditionQty;

  @NonNull
  public final TextView txtPricingQtyCaption;

  /**
   * Private; bind passes rootView twice, once as rootView and once as pricingConditionDialogMain,
   * so those two fields hold the same object.
   */
  private PricingConditionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPricingConditionDialogBack, @NonNull ListView lvPricingConditionDialog,
      @NonNull LinearLayout pricingConditionDialogMain,
      @NonNull TextView pricingConditionHeaderValue,
      @NonNull ChangeDirectionLinearLayout pricingConditionQtyLayout,
      @NonNull ImageView pricingConditionRowCancelImageView,
      @NonNull TextView txtPricingConditionDialogTitle,
      @NonNull TextView txtPricingConditionDialogTotal,
      @NonNull TextView txtPricingConditionDialogTotalCaption,
      @NonNull TextView txtPricingConditionQty, @NonNull TextView txtPricingQtyCaption) {
    this.rootView = rootView;
    this.btnPricingConditionDialogBack = btnPricingConditionDialogBack;
    this.lvPricingConditionDialog = lvPricingConditionDialog;
    this.pricingConditionDialogMain = pricingConditionDialogMain;
    this.pricingConditionHeaderValue = pricingConditionHeaderValue;
    this.pricingConditionQtyLayout = pricingConditionQtyLayout;
    this.pricingConditionRowCancelImageView = pricingConditionRowCancelImageView;
    this.txtPricingConditionDialogTitle = txtPricingConditionDialogTitle;
    this.txtPricingConditionDialogTotal = txtPricingConditionDialogTotal;
    this.txtPricingConditionDialogTotalCaption = txtPricingConditionDialogTotalCaption;
    this.txtPricingConditionQty = txtPricingConditionQty;
    this.txtPricingQtyCaption = txtPricingQtyCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricingConditionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingConditionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, not the parent; adding to
    // the parent happens only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pricing_condition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingConditionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // id is set before each search, so a failure on any lookup, this first one included, leaves
      // id holding a real resource id for the message.
      id = R.id.btn_pricingConditionDialog_back;
      Button btnPricingConditionDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPricingConditionDialogBack == null) {
        break missingId;
      }

      id = R.id.lv_pricingConditionDialog;
      ListView lvPricingConditionDialog = ViewBindings.findChildViewById(rootView, id);
      if (lvPricingConditionDialog == null) {
        break missingId;
      }

      // The root stands in for pricingConditionDialogMain without a lookup; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout pricingConditionDialogMain = (LinearLayout) rootView;

      id = R.id.pricingConditionHeaderValue;
      TextView pricingConditionHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (pricingConditionHeaderValue == null) {
        break missingId;
      }

      id = R.id.pricingConditionQtyLayout;
      // findChildViewById returns a generic type, so if the view under this id is not a
      // ChangeDirectionLinearLayout the assignment throws ClassCastException, not the missing-view
      // error.
      ChangeDirectionLinearLayout pricingConditionQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingConditionQtyLayout == null) {
        break missingId;
      }

      id = R.id.pricingConditionRow_cancel_ImageView;
      ImageView pricingConditionRowCancelImageView = ViewBindings.findChildViewById(rootView, id);
      if (pricingConditionRowCancelImageView == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionDialog_title;
      TextView txtPricingConditionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionDialog_total;
      TextView txtPricingConditionDialogTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionDialogTotal == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionDialog_totalCaption;
      TextView txtPricingConditionDialogTotalCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionDialogTotalCaption == null) {
        break missingId;
      }

      id = R.id.txt_pricingConditionQty;
      TextView txtPricingConditionQty = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingConditionQty == null) {
        break missingId;
      }

      // Last lookup: if only txt_pricingQtyCaption is absent, the nine views found above are
      // dropped and the exception names this id.
      id = R.id.txt_pricingQtyCaption;
      TextView txtPricingQtyCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtPricingQtyCaption == null) {
        break missingId;
      }

      return new PricingConditionLayoutBinding((LinearLayout) rootView, btnPricingConditionDialogBack,
          lvPricingConditionDialog, pricingConditionDialogMain, pricingConditionHeaderValue,
          pricingConditionQtyLayout, pricingConditionRowCancelImageView,
          txtPricingConditionDialogTitle, txtPricingConditionDialogTotal,
          txtPricingConditionDialogTotalCaption, txtPricingConditionQty, txtPricingQtyCaption);
    }
    // getResourceName resolves id against the resources of rootView's context; id here is always
    // one of the ten constants assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the name to the fixed prefix, giving for example "Missing required view with
    // ID: com.jalvavio.android:id/txt_pricingQtyCaption".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
