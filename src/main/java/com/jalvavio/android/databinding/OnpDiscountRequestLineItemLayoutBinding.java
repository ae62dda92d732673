/*
 * Binds the onp_discount_request_line_item_layout tree: a LinearLayout root holding fourteen named
 * views. These are nine TextViews, a check box, two image views and two
 * ChangeDirectionLinearLayout containers. inflate builds the tree and hands the root to bind,
 * which looks every view up by id and passes them all to the private constructor. Because bind
 * either finds all fourteen or throws, every public field of a returned binding is set and none
 * needs a null check.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.android.R;

public final class OnpDiscountRequestLineItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ApprovedDiscount;

  @NonNull
  public final CheckBox CheckBox1;

  @NonNull
  public final TextView DiscountRange;

  @NonNull
  public final ImageView ERPImageView;

  @NonNull
  public final TextView GeneralComment;

  /**
   * GeneralCommentLayout and GeneralComment are each found from the root; bind never searches one
   * inside the other, so the pair may be nested or not.
   */
  @NonNull
  public final ChangeDirectionLinearLayout GeneralCommentLayout;

  @NonNull
  public final ImageView MailImageView;

  @NonNull
  public final TextView ManagerComment;

  @NonNull
  public final ChangeDirectionLinearLayout ManagerCommentLayout;

  @NonNull
  public final TextView ProductId;

  @NonNull
  public final TextView ProductName;

  @NonNull
  public final TextView Quantity;

  @NonNull
  public final TextView RequestedDiscount;

  @NonNull
  public final TextView Status;

  /**
   * Parameter order must match the argument order in bind's return statement, and both list the
   * views alphabetically by id name. Most of them are TextViews, so swapping two of those would
   * still compile.
   */
  private OnpDiscountRequestLineItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ApprovedDiscount, @NonNull CheckBox CheckBox1,
      @NonNull TextView DiscountRange, @NonNull ImageView ERPImageView,
      @NonNull TextView GeneralComment, @NonNull ChangeDirectionLinearLayout GeneralCommentLayout,
      @NonNull ImageView MailImageView, @NonNull TextView ManagerComment,
      @NonNull ChangeDirectionLinearLayout ManagerCommentLayout, @NonNull TextView ProductId,
      @NonNull TextView ProductName, @NonNull TextView Quantity,
      @NonNull TextView RequestedDiscount, @NonNull TextView Status) {
    this.rootView = rootView;
    this.ApprovedDiscount = ApprovedDiscount;
    this.CheckBox1 = CheckBox1;
    this.DiscountRange = DiscountRange;
    this.ERPImageView = ERPImageView;
    this.GeneralComment = GeneralComment;
    this.GeneralCommentLayout = GeneralCommentLayout;
    this.MailImageView = MailImageView;
    this.ManagerComment = ManagerComment;
    this.ManagerCommentLayout = ManagerCommentLayout;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.Quantity = Quantity;
    this.RequestedDiscount = RequestedDiscount;
    this.Status = Status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnpDiscountRequestLineItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnpDiscountRequestLineItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but detached. The optional addView then attaches it, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.onp_discount_request_line_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnpDiscountRequestLineItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The fourteen lookups run alphabetically by id name and stop at the first miss. With
    // ProductId and Status both absent, nine lookups succeed, the tenth breaks out, and only
    // ProductId is reported.
    missingId: {
      id = R.id.ApprovedDiscount;
      TextView ApprovedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ApprovedDiscount == null) {
        break missingId;
      }

      id = R.id.CheckBox1;
      // findChildViewById is generic, so the assignment casts its result. A view with this id that
      // is not a CheckBox throws ClassCastException instead of the missing-view exception.
      CheckBox CheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (CheckBox1 == null) {
        break missingId;
      }

      id = R.id.DiscountRange;
      TextView DiscountRange = ViewBindings.findChildViewById(rootView, id);
      if (DiscountRange == null) {
        break missingId;
      }

      id = R.id.ERPImageView;
      ImageView ERPImageView = ViewBindings.findChildViewById(rootView, id);
      if (ERPImageView == null) {
        break missingId;
      }

      id = R.id.GeneralComment;
      TextView GeneralComment = ViewBindings.findChildViewById(rootView, id);
      if (GeneralComment == null) {
        break missingId;
      }

      id = R.id.GeneralCommentLayout;
      ChangeDirectionLinearLayout GeneralCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (GeneralCommentLayout == null) {
        break missingId;
      }

      id = R.id.MailImageView;
      ImageView MailImageView = ViewBindings.findChildViewById(rootView, id);
      if (MailImageView == null) {
        break missingId;
      }

      id = R.id.ManagerComment;
      TextView ManagerComment = ViewBindings.findChildViewById(rootView, id);
      if (ManagerComment == null) {
        break missingId;
      }

      id = R.id.ManagerCommentLayout;
      ChangeDirectionLinearLayout ManagerCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManagerCommentLayout == null) {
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

      id = R.id.Quantity;
      TextView Quantity = ViewBindings.findChildViewById(rootView, id);
      if (Quantity == null) {
        break missingId;
      }

      id = R.id.RequestedDiscount;
      TextView RequestedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (RequestedDiscount == null) {
        break missingId;
      }

      id = R.id.Status;
      TextView Status = ViewBindings.findChildViewById(rootView, id);
      if (Status == null) {
        break missingId;
      }

      // Reaching this return means every lookup found a view. The root cast to LinearLayout is the
      // last check and fails with ClassCastException for any other root class.
      return new OnpDiscountRequestLineItemLayoutBinding((LinearLayout) rootView,
          ApprovedDiscount, CheckBox1, DiscountRange, ERPImageView, GeneralComment,
          GeneralCommentLayout, MailImageView, ManagerComment, ManagerCommentLayout, ProductId,
          ProductName, Quantity, RequestedDiscount, Status);
    }
    // id holds whichever constant was assigned just before the failed lookup, which is why each
    // step sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
