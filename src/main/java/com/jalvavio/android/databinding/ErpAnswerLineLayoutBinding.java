/*
 * Turns the inflated erp_answer_line_layout into a holder with typed references to its eighteen
 * required child views, so callers read fields instead of repeating view lookups. Control enters
 * through either inflate overload, which inflates the layout and hands the root to bind, or goes
 * straight to bind when a root already exists. bind resolves the child ids in a fixed order and
 * builds the holder through the private constructor only when all of them are found. Otherwise it
 * throws, naming the first id that was absent. The fields are final, so a holder keeps pointing at
 * the same views for as long as it lives.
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
import com.jalvavio.android.R;

public final class ErpAnswerLineLayoutBinding implements ViewBinding {
  /**
   * The root as handed to bind; it has to be a LinearLayout, because bind casts it before calling
   * the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is set once by the constructor, and bind has already checked it
   * is non-null, so callers can use these fields without null checks.
   */
  @NonNull
  public final ChangeDirectionLinearLayout AmountLayout;

  @NonNull
  public final ImageView BonusImageView;

  @NonNull
  public final TextView CommentTextView;

  @NonNull
  public final ImageView DepositImageView;

  @NonNull
  public final ImageView DiscountImageView;

  @NonNull
  public final TextView DiscountTextView;

  @NonNull
  public final TextView NewDeposit;

  @NonNull
  public final TextView NewPurchaseTax;

  @NonNull
  public final TextView NewTotalPrice;

  @NonNull
  public final TextView NewUnitPrice;

  @NonNull
  public final TextView NewVAT;

  @NonNull
  public final TextView PriceTextView;

  @NonNull
  public final TextView ProductCodeTextView;

  @NonNull
  public final TextView ProductNameTextView;

  @NonNull
  public final TextView PromotionTextView;

  @NonNull
  public final TextView QuantityTextView;

  @NonNull
  public final ChangeDirectionLinearLayout SecondLineLy;

  @NonNull
  public final ChangeDirectionLinearLayout SecondLineLyNew;

  /**
   * Private, so bind is its only caller here; it stores what it gets without checking. Parameter
   * order must match the argument order in bind, since many neighbouring parameters share a type
   * and a swap would still compile.
   */
  private ErpAnswerLineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout AmountLayout, @NonNull ImageView BonusImageView,
      @NonNull TextView CommentTextView, @NonNull ImageView DepositImageView,
      @NonNull ImageView DiscountImageView, @NonNull TextView DiscountTextView,
      @NonNull TextView NewDeposit, @NonNull TextView NewPurchaseTax,
      @NonNull TextView NewTotalPrice, @NonNull TextView NewUnitPrice, @NonNull TextView NewVAT,
      @NonNull TextView PriceTextView, @NonNull TextView ProductCodeTextView,
      @NonNull TextView ProductNameTextView, @NonNull TextView PromotionTextView,
      @NonNull TextView QuantityTextView,
      @NonNull ChangeDirectionLinearLayout SecondLineLy,
      @NonNull ChangeDirectionLinearLayout SecondLineLyNew) {
    this.rootView = rootView;
    this.AmountLayout = AmountLayout;
    this.BonusImageView = BonusImageView;
    this.CommentTextView = CommentTextView;
    this.DepositImageView = DepositImageView;
    this.DiscountImageView = DiscountImageView;
    this.DiscountTextView = DiscountTextView;
    this.NewDeposit = NewDeposit;
    this.NewPurchaseTax = NewPurchaseTax;
    this.NewTotalPrice = NewTotalPrice;
    this.NewUnitPrice = NewUnitPrice;
    this.NewVAT = NewVAT;
    this.PriceTextView = PriceTextView;
    this.ProductCodeTextView = ProductCodeTextView;
    this.ProductNameTextView = ProductNameTextView;
    this.PromotionTextView = PromotionTextView;
    this.QuantityTextView = QuantityTextView;
    this.SecondLineLy = SecondLineLy;
    this.SecondLineLyNew = SecondLineLyNew;
  }

  /**
   * Returns the same root that was passed to bind; after the one-argument inflate it is attached
   * to nothing until the caller adds it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * parent-specific layout parameters.
   */
  @NonNull
  public static ErpAnswerLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; parent may be null only when attachToParent is false, since
   * attaching calls addView on parent and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ErpAnswerLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, leaving that to the addView below; the parent is
    // still passed so LayoutInflater can build layout parameters that suit it.
    View root = inflater.inflate(R.layout.erp_answer_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds this layout's children, such as one inflated elsewhere;
   * id is set before each lookup so that the code after the block can report it.
   */
  @NonNull
  public static ErpAnswerLineLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.AmountLayout;
      // A lookup yields null when no view with that id lies under rootView. Checks run in field
      // order, so if both NewVAT and PriceTextView are absent, the exception names NewVAT, the
      // earlier one.
      ChangeDirectionLinearLayout AmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (AmountLayout == null) {
        break missingId;
      }

      id = R.id.BonusImageView;
      ImageView BonusImageView = ViewBindings.findChildViewById(rootView, id);
      if (BonusImageView == null) {
        break missingId;
      }

      id = R.id.CommentTextView;
      TextView CommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (CommentTextView == null) {
        break missingId;
      }

      id = R.id.DepositImageView;
      ImageView DepositImageView = ViewBindings.findChildViewById(rootView, id);
      if (DepositImageView == null) {
        break missingId;
      }

      id = R.id.DiscountImageView;
      ImageView DiscountImageView = ViewBindings.findChildViewById(rootView, id);
      if (DiscountImageView == null) {
        break missingId;
      }

      id = R.id.DiscountTextView;
      TextView DiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (DiscountTextView == null) {
        break missingId;
      }

      id = R.id.NewDeposit;
      TextView NewDeposit = ViewBindings.findChildViewById(rootView, id);
      if (NewDeposit == null) {
        break missingId;
      }

      id = R.id.NewPurchaseTax;
      TextView NewPurchaseTax = ViewBindings.findChildViewById(rootView, id);
      if (NewPurchaseTax == null) {
        break missingId;
      }

      id = R.id.NewTotalPrice;
      TextView NewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (NewTotalPrice == null) {
        break missingId;
      }

      id = R.id.NewUnitPrice;
      TextView NewUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (NewUnitPrice == null) {
        break missingId;
      }

      id = R.id.NewVAT;
      TextView NewVAT = ViewBindings.findChildViewById(rootView, id);
      if (NewVAT == null) {
        break missingId;
      }

      id = R.id.PriceTextView;
      TextView PriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (PriceTextView == null) {
        break missingId;
      }

      id = R.id.ProductCodeTextView;
      TextView ProductCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductCodeTextView == null) {
        break missingId;
      }

      id = R.id.ProductNameTextView;
      TextView ProductNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductNameTextView == null) {
        break missingId;
      }

      id = R.id.PromotionTextView;
      TextView PromotionTextView = ViewBindings.findChildViewById(rootView, id);
      if (PromotionTextView == null) {
        break missingId;
      }

      id = R.id.QuantityTextView;
      TextView QuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (QuantityTextView == null) {
        break missingId;
      }

      id = R.id.SecondLineLy;
      ChangeDirectionLinearLayout SecondLineLy = ViewBindings.findChildViewById(rootView, id);
      if (SecondLineLy == null) {
        break missingId;
      }

      id = R.id.SecondLineLyNew;
      ChangeDirectionLinearLayout SecondLineLyNew = ViewBindings.findChildViewById(rootView, id);
      if (SecondLineLyNew == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is some other kind of view.
      return new ErpAnswerLineLayoutBinding((LinearLayout) rootView, AmountLayout, BonusImageView,
          CommentTextView, DepositImageView, DiscountImageView, DiscountTextView, NewDeposit,
          NewPurchaseTax, NewTotalPrice, NewUnitPrice, NewVAT, PriceTextView, ProductCodeTextView,
          ProductNameTextView, PromotionTextView, QuantityTextView, SecondLineLy, SecondLineLyNew);
    }
    // getResourceName turns the numeric id into its full name of package, type and entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
