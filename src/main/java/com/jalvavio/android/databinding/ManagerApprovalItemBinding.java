/*
 * Binds the views of the manager_approval_item layout to typed fields, so callers can reach each
 * row widget without doing their own lookups. A caller either inflates the layout through one of
 * the inflate methods, which both end in bind, or passes an already inflated view straight to
 * bind. bind walks the view tree, looks up each required child by resource id in a fixed order,
 * and builds the holder only when every lookup succeeds. Otherwise it throws with the resource
 * name of the first id that was not found. The resulting object keeps the root and every child
 * view in final fields and never reassigns them.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.android.R;

/**
 * Holder of view references. Instances come only from bind, because the constructor is private,
 * and getRoot gives the view to place on screen.
 */
public final class ManagerApprovalItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind also stores this same object as
   * BackgroundLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself to LinearLayout and assigns it here, so
   * it is always the same object as rootView.
   */
  @NonNull
  public final LinearLayout BackgroundLayout;

  @NonNull
  public final TextView BasePrice;

  @NonNull
  public final TextView CaseQty;

  @NonNull
  public final TextView Comment;

  @NonNull
  public final TextView CommentHeader;

  @NonNull
  public final TextView DamageCases;

  @NonNull
  public final TextView DamageUnits;

  @NonNull
  public final TextView DescriptionHeader;

  @NonNull
  public final TextView Discount;

  /**
   * Declared as ChangeDirectionLinearLayout, so the view with this id in the layout must be of
   * that class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ChangeDirectionLinearLayout EditLayout;

  @NonNull
  public final TextView ExtraCases;

  @NonNull
  public final TextView ExtraUnits;

  @NonNull
  public final TextView GM;

  @NonNull
  public final ChangeDirectionLinearLayout GMLayout;

  @NonNull
  public final TextView GMPercent;

  @NonNull
  public final ChangeDirectionLinearLayout GMPercentLayout;

  @NonNull
  public final LinearLayout HeaderLayout;

  @NonNull
  public final LinearLayout LineLayout;

  @NonNull
  public final TextView MaxDiscount;

  @NonNull
  public final ChangeDirectionLinearLayout MaxDiscountLayout;

  @NonNull
  public final TextView Price;

  /**
   * Declared as ChangeDirectionTextView, so the layout view with this id must be of that class for
   * bind to succeed.
   */
  @NonNull
  public final ChangeDirectionTextView ProductCode;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView QtyPerCase;

  @NonNull
  public final LinearLayout TitleHeaderLayout;

  @NonNull
  public final TextView UnitQty;

  @NonNull
  public final TextView Wac;

  @NonNull
  public final ChangeDirectionLinearLayout WacLayout;

  /**
   * The ids of these four buttons are written with underscores in the layout and appear here in
   * camel case. The Header variants have ids of their own, so they are separate views from the row
   * buttons.
   */
  @NonNull
  public final ImageButton btnManagerApprovalRequestDetailsRowRemark;

  @NonNull
  public final ImageButton btnManagerApprovalRequestDetailsRowRemarkHeader;

  @NonNull
  public final Button btnManagerApprovalRequestDetailsRowSetApproval;

  @NonNull
  public final Button btnManagerApprovalRequestDetailsRowSetApprovalHeader;

  private ManagerApprovalItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout BackgroundLayout, @NonNull TextView BasePrice,
      @NonNull TextView CaseQty, @NonNull TextView Comment, @NonNull TextView CommentHeader,
      @NonNull TextView DamageCases, @NonNull TextView DamageUnits,
      @NonNull TextView DescriptionHeader, @NonNull TextView Discount,
      @NonNull ChangeDirectionLinearLayout EditLayout, @NonNull TextView ExtraCases,
      @NonNull TextView ExtraUnits, @NonNull TextView GM,
      @NonNull ChangeDirectionLinearLayout GMLayout, @NonNull TextView GMPercent,
      @NonNull ChangeDirectionLinearLayout GMPercentLayout,
      @NonNull LinearLayout HeaderLayout, @NonNull LinearLayout LineLayout,
      @NonNull TextView MaxDiscount, @NonNull ChangeDirectionLinearLayout MaxDiscountLayout,
      @NonNull TextView Price, @NonNull ChangeDirectionTextView ProductCode,
      @NonNull TextView ProductName, @NonNull TextView QtyPerCase,
      @NonNull LinearLayout TitleHeaderLayout, @NonNull TextView UnitQty, @NonNull TextView Wac,
      @NonNull ChangeDirectionLinearLayout WacLayout,
      @NonNull ImageButton btnManagerApprovalRequestDetailsRowRemark,
      @NonNull ImageButton btnManagerApprovalRequestDetailsRowRemarkHeader,
      @NonNull Button btnManagerApprovalRequestDetailsRowSetApproval,
      @NonNull Button btnManagerApprovalRequestDetailsRowSetApprovalHeader) {
    this.rootView = rootView;
    this.BackgroundLayout = BackgroundLayout;
    this.BasePrice = BasePrice;
    this.CaseQty = CaseQty;
    this.Comment = Comment;
    this.CommentHeader = CommentHeader;
    this.DamageCases = DamageCases;
    this.DamageUnits = DamageUnits;
    this.DescriptionHeader = DescriptionHeader;
    this.Discount = Discount;
    this.EditLayout = EditLayout;
    this.ExtraCases = ExtraCases;
    this.ExtraUnits = ExtraUnits;
    this.GM = GM;
    this.GMLayout = GMLayout;
    this.GMPercent = GMPercent;
    this.GMPercentLayout = GMPercentLayout;
    this.HeaderLayout = HeaderLayout;
    this.LineLayout = LineLayout;
    this.MaxDiscount = MaxDiscount;
    this.MaxDiscountLayout = MaxDiscountLayout;
    this.Price = Price;
    this.ProductCode = ProductCode;
    this.ProductName = ProductName;
    this.QtyPerCase = QtyPerCase;
    this.TitleHeaderLayout = TitleHeaderLayout;
    this.UnitQty = UnitQty;
    this.Wac = Wac;
    this.WacLayout = WacLayout;
    this.btnManagerApprovalRequestDetailsRowRemark = btnManagerApprovalRequestDetailsRowRemark;
    this.btnManagerApprovalRequestDetailsRowRemarkHeader = btnManagerApprovalRequestDetailsRowRemarkHeader;
    this.btnManagerApprovalRequestDetailsRowSetApproval = btnManagerApprovalRequestDetailsRowSetApproval;
    this.btnManagerApprovalRequestDetailsRowSetApprovalHeader = btnManagerApprovalRequestDetailsRowSetApprovalHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root without inflating or looking anything up. The same object is also
    // exposed as BackgroundLayout.
    return rootView;
  }

  @NonNull
  public static ManagerApprovalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so LayoutInflater has no parent from which to build the
    // root's layout params, and the returned root is not yet part of any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagerApprovalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attachToParent is true. LayoutInflater.inflate with
    // attach returns the parent instead of the layout root, and bind needs the layout root, so the
    // add is done by hand below. Passing parent still gives the root layout params suited to it.
    View root = inflater.inflate(R.layout.manager_approval_item, parent, false);
    // attachToParent true needs a non-null parent despite the @Nullable annotation, because
    // addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so a layout that lacks a required id fails here with the same exception.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, whether or not it came from inflate. The
   * root must itself be a LinearLayout, because it is cast both for BackgroundLayout and for the
   * root field.
   */
  @NonNull
  public static ManagerApprovalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it, while the success path
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      // No id is set before this cast, so a root of the wrong type raises ClassCastException
      // rather than the missing-view exception.
      LinearLayout BackgroundLayout = (LinearLayout) rootView;

      id = R.id.BasePrice;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // the id, and the check below turns that null into a break.
      TextView BasePrice = ViewBindings.findChildViewById(rootView, id);
      if (BasePrice == null) {
        break missingId;
      }

      id = R.id.CaseQty;
      TextView CaseQty = ViewBindings.findChildViewById(rootView, id);
      if (CaseQty == null) {
        break missingId;
      }

      id = R.id.Comment;
      TextView Comment = ViewBindings.findChildViewById(rootView, id);
      if (Comment == null) {
        break missingId;
      }

      id = R.id.CommentHeader;
      TextView CommentHeader = ViewBindings.findChildViewById(rootView, id);
      if (CommentHeader == null) {
        break missingId;
      }

      id = R.id.DamageCases;
      TextView DamageCases = ViewBindings.findChildViewById(rootView, id);
      if (DamageCases == null) {
        break missingId;
      }

      id = R.id.DamageUnits;
      TextView DamageUnits = ViewBindings.findChildViewById(rootView, id);
      if (DamageUnits == null) {
        break missingId;
      }

      id = R.id.DescriptionHeader;
      TextView DescriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (DescriptionHeader == null) {
        break missingId;
      }

      id = R.id.Discount;
      TextView Discount = ViewBindings.findChildViewById(rootView, id);
      if (Discount == null) {
        break missingId;
      }

      id = R.id.EditLayout;
      // The generic result is cast to ChangeDirectionLinearLayout on assignment, so a view that
      // exists with this id but has another class throws ClassCastException instead of being
      // reported as missing.
      ChangeDirectionLinearLayout EditLayout = ViewBindings.findChildViewById(rootView, id);
      if (EditLayout == null) {
        break missingId;
      }

      id = R.id.ExtraCases;
      TextView ExtraCases = ViewBindings.findChildViewById(rootView, id);
      if (ExtraCases == null) {
        break missingId;
      }

      id = R.id.ExtraUnits;
      TextView ExtraUnits = ViewBindings.findChildViewById(rootView, id);
      if (ExtraUnits == null) {
        break missingId;
      }

      id = R.id.GM;
      TextView GM = ViewBindings.findChildViewById(rootView, id);
      if (GM == null) {
        break missingId;
      }

      id = R.id.GMLayout;
      ChangeDirectionLinearLayout GMLayout = ViewBindings.findChildViewById(rootView, id);
      if (GMLayout == null) {
        break missingId;
      }

      id = R.id.GMPercent;
      TextView GMPercent = ViewBindings.findChildViewById(rootView, id);
      if (GMPercent == null) {
        break missingId;
      }

      id = R.id.GMPercentLayout;
      ChangeDirectionLinearLayout GMPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (GMPercentLayout == null) {
        break missingId;
      }

      id = R.id.HeaderLayout;
      LinearLayout HeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (HeaderLayout == null) {
        break missingId;
      }

      id = R.id.LineLayout;
      LinearLayout LineLayout = ViewBindings.findChildViewById(rootView, id);
      if (LineLayout == null) {
        break missingId;
      }

      id = R.id.MaxDiscount;
      TextView MaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (MaxDiscount == null) {
        break missingId;
      }

      id = R.id.MaxDiscountLayout;
      ChangeDirectionLinearLayout MaxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (MaxDiscountLayout == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null, so each call reports only one
      // missing id. If both Price and Wac were absent, the message would name Price, and Wac would
      // show up only once Price is restored.
      id = R.id.Price;
      TextView Price = ViewBindings.findChildViewById(rootView, id);
      if (Price == null) {
        break missingId;
      }

      id = R.id.ProductCode;
      ChangeDirectionTextView ProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductCode == null) {
        break missingId;
      }

      id = R.id.ProductName;
      TextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.QtyPerCase;
      TextView QtyPerCase = ViewBindings.findChildViewById(rootView, id);
      if (QtyPerCase == null) {
        break missingId;
      }

      id = R.id.TitleHeaderLayout;
      LinearLayout TitleHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (TitleHeaderLayout == null) {
        break missingId;
      }

      id = R.id.UnitQty;
      TextView UnitQty = ViewBindings.findChildViewById(rootView, id);
      if (UnitQty == null) {
        break missingId;
      }

      id = R.id.Wac;
      TextView Wac = ViewBindings.findChildViewById(rootView, id);
      if (Wac == null) {
        break missingId;
      }

      id = R.id.WacLayout;
      ChangeDirectionLinearLayout WacLayout = ViewBindings.findChildViewById(rootView, id);
      if (WacLayout == null) {
        break missingId;
      }

      // Layout ids with underscores, like this one, map to camel-case local and field names.
      // Renaming the id in the layout changes the R constant this line refers to.
      id = R.id.btn_manager_approval_request_details_row_remark;
      ImageButton btnManagerApprovalRequestDetailsRowRemark = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsRowRemark == null) {
        break missingId;
      }

      id = R.id.btn_manager_approval_request_details_row_remarkHeader;
      ImageButton btnManagerApprovalRequestDetailsRowRemarkHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsRowRemarkHeader == null) {
        break missingId;
      }

      id = R.id.btn_manager_approval_request_details_row_setApproval;
      Button btnManagerApprovalRequestDetailsRowSetApproval = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsRowSetApproval == null) {
        break missingId;
      }

      id = R.id.btn_manager_approval_request_details_row_setApprovalHeader;
      Button btnManagerApprovalRequestDetailsRowSetApprovalHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnManagerApprovalRequestDetailsRowSetApprovalHeader == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. rootView is cast again here for the
      // private root field.
      return new ManagerApprovalItemBinding((LinearLayout) rootView, BackgroundLayout, BasePrice,
          CaseQty, Comment, CommentHeader, DamageCases, DamageUnits, DescriptionHeader, Discount,
          EditLayout, ExtraCases, ExtraUnits, GM, GMLayout, GMPercent, GMPercentLayout,
          HeaderLayout, LineLayout, MaxDiscount, MaxDiscountLayout, Price, ProductCode,
          ProductName, QtyPerCase, TitleHeaderLayout, UnitQty, Wac, WacLayout,
          btnManagerApprovalRequestDetailsRowRemark, btnManagerApprovalRequestDetailsRowRemarkHeader,
          btnManagerApprovalRequestDetailsRowSetApproval, btnManagerApprovalRequestDetailsRowSetApprovalHeader);
    }
    // id still holds the value set just before the failed lookup, because every assignment comes
    // before its check. getResourceName turns that value into package:type/entry form for the
    // message, and it throws Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
