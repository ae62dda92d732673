/*
 * Holds typed references to the views of the relate_bonus_layout resource so callers reach them
 * without repeated lookups. An instance comes from inflate, which builds the tree and hands its
 * root to bind, or from calling bind on an existing root. bind finds each required child by id and
 * fails fast on the first absent one. The root must be a LinearLayout, and it also serves as
 * MainLayout. All fields are set once in the private constructor.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.android.R;

public final class RelateBonusLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as MainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout CasesBonusLy;

  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button OkBtn;

  @NonNull
  public final EditText ProductExtentedDetailsBonusCaseQty;

  @NonNull
  public final EditText ProductExtentedDetailsBonusUnitQty;

  @NonNull
  public final LinearLayout UnitBonusLy;

  @NonNull
  public final ListView l01;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private RelateBonusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CasesBonusLy, @NonNull LinearLayout MainLayout, @NonNull Button OkBtn,
      @NonNull EditText ProductExtentedDetailsBonusCaseQty,
      @NonNull EditText ProductExtentedDetailsBonusUnitQty, @NonNull LinearLayout UnitBonusLy,
      @NonNull ListView l01) {
    this.rootView = rootView;
    this.CasesBonusLy = CasesBonusLy;
    this.MainLayout = MainLayout;
    this.OkBtn = OkBtn;
    this.ProductExtentedDetailsBonusCaseQty = ProductExtentedDetailsBonusCaseQty;
    this.ProductExtentedDetailsBonusUnitQty = ProductExtentedDetailsBonusUnitQty;
    this.UnitBonusLy = UnitBonusLy;
    this.l01 = l01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelateBonusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelateBonusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here: the parent only supplies layout params, and attaching is left to addView
    // so the returned root is the layout itself, not the parent.
    View root = inflater.inflate(R.layout.relate_bonus_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelateBonusLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view; checks run in
    // order, so if CasesBonusLy and OkBtn are both gone, CasesBonusLy is reported.
    missingId: {
      id = R.id.CasesBonusLy;
      LinearLayout CasesBonusLy = ViewBindings.findChildViewById(rootView, id);
      if (CasesBonusLy == null) {
        break missingId;
      }

      // No lookup here; a root that is not a LinearLayout throws a ClassCastException instead of
      // the missing-id message.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.OkBtn;
      Button OkBtn = ViewBindings.findChildViewById(rootView, id);
      if (OkBtn == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetails_bonus_case_qty;
      EditText ProductExtentedDetailsBonusCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailsBonusCaseQty == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetails_bonus_unit_qty;
      EditText ProductExtentedDetailsBonusUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailsBonusUnitQty == null) {
        break missingId;
      }

      id = R.id.UnitBonusLy;
      LinearLayout UnitBonusLy = ViewBindings.findChildViewById(rootView, id);
      if (UnitBonusLy == null) {
        break missingId;
      }

      id = R.id.l01;
      ListView l01 = ViewBindings.findChildViewById(rootView, id);
      if (l01 == null) {
        break missingId;
      }

      return new RelateBonusLayoutBinding((LinearLayout) rootView, CasesBonusLy, MainLayout, OkBtn,
          ProductExtentedDetailsBonusCaseQty, ProductExtentedDetailsBonusUnitQty, UnitBonusLy,
          l01);
    }
    // If OkBtn is absent, id still holds R.id.OkBtn, and the message ends with its name in the
    // form package:id/OkBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
