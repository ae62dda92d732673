/*
 * Binds the views of the select_price_list_layout resource to typed, final fields, so callers can
 * reach them without their own id lookups. Either inflate overload builds the view tree and hands
 * it to bind, or a caller passes an existing tree to bind directly. bind resolves every id in
 * field order and calls the private constructor only if all of them are found. A missing id stops
 * the chain at the first gap and raises a NullPointerException naming that id, so no instance ever
 * exists with a null field. The root must be a LinearLayout, and the MainLayout field is that same
 * root object.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.EditNumber;
import com.jalvavio.android.R;

/**
 * Holds one reference per bound view. Every field is final and set once by the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
public final class SelectPriceListLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. getRoot returns it, and it is the same object as
   * MainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button AboveMinMarginButton;

  @NonNull
  public final Button BelowMinMarginButton;

  @NonNull
  public final TextView CasePrice;

  @NonNull
  public final TextView CostPrice;

  /**
   * Declared as EditNumber, so the view under R.id.CurrentPriceEditNumber must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final EditNumber CurrentPriceEditNumber;

  @NonNull
  public final TableLayout DiscountTableLayout;

  /**
   * Bound from R.id.Discounts_EditText. The field name drops the underscore, so search for the id
   * spelling when editing the layout.
   */
  @NonNull
  public final EditText DiscountsEditText;

  @NonNull
  public final TextView DocumentEffectiveRate;

  @NonNull
  public final TextView DocumentTotalAmountAndProfit;

  /**
   * Typed as a plain View, so any widget class under R.id.FillerLargeScreenView satisfies the
   * lookup.
   */
  @NonNull
  public final View FillerLargeScreenView;

  /**
   * Must be a ChangeDirectionLinearLayout, under the same type rule as the EditNumber fields.
   */
  @NonNull
  public final ChangeDirectionLinearLayout FiltersLayout;

  /**
   * Bound from R.id.Goback_button.
   */
  @NonNull
  public final Button GobackButton;

  @NonNull
  public final Button LosersButton;

  /**
   * Not looked up by id. bind assigns the root itself here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout MainLayout;

  /**
   * Must be a ChangeDirectionTableRow, or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final ChangeDirectionTableRow MaximumDiscountTableRow;

  @NonNull
  public final TextView MinimumDocumentProfitPercent;

  @NonNull
  public final TextView MinimumProfit;

  /**
   * Another EditNumber field, under the same class requirement as CurrentPriceEditNumber.
   */
  @NonNull
  public final EditNumber PriceInKGEditNumber;

  @NonNull
  public final TextView ProdIdTxt;

  @NonNull
  public final TextView ProdNameTxt;

  /**
   * Bound from R.id.ProductDetails_dummyVisitLayout.
   */
  @NonNull
  public final LinearLayout ProductDetailsDummyVisitLayout;

  /**
   * Also an EditNumber, checked by type at the assignment in bind.
   */
  @NonNull
  public final EditNumber ProfitPercentEditNumber;

  @NonNull
  public final LinearLayout ProfitPercentLayout;

  @NonNull
  public final TableLayout ProfitTableLayout;

  /**
   * A separate TableLayout under R.id.ProfitTableLayout2, distinct from ProfitTableLayout.
   */
  @NonNull
  public final TableLayout ProfitTableLayout2;

  @NonNull
  public final TableLayout ProfitTitleTableLayout;

  @NonNull
  public final TextView ProfitValue;

  @NonNull
  public final CheckBox UserOnlyCheckBox;

  /**
   * Bound from R.id.button_save.
   */
  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final TextView maxDiscountText;

  /**
   * Bound from R.id.price_EditText.
   */
  @NonNull
  public final EditText priceEditText;

  /**
   * Bound from R.id.price_Editly. The field keeps the id's spelling apart from the underscore.
   */
  @NonNull
  public final LinearLayout priceEditly;

  @NonNull
  public final LinearLayout priceInKGLayout;

  /**
   * Private, so bind is the only way to build an instance. That guarantees every argument has
   * already been checked for null before it is stored.
   */
  private SelectPriceListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button AboveMinMarginButton, @NonNull Button BelowMinMarginButton,
      @NonNull TextView CasePrice, @NonNull TextView CostPrice,
      @NonNull EditNumber CurrentPriceEditNumber, @NonNull TableLayout DiscountTableLayout,
      @NonNull EditText DiscountsEditText, @NonNull TextView DocumentEffectiveRate,
      @NonNull TextView DocumentTotalAmountAndProfit, @NonNull View FillerLargeScreenView,
      @NonNull ChangeDirectionLinearLayout FiltersLayout, @NonNull Button GobackButton,
      @NonNull Button LosersButton, @NonNull LinearLayout MainLayout,
      @NonNull ChangeDirectionTableRow MaximumDiscountTableRow,
      @NonNull TextView MinimumDocumentProfitPercent, @NonNull TextView MinimumProfit,
      @NonNull EditNumber PriceInKGEditNumber, @NonNull TextView ProdIdTxt,
      @NonNull TextView ProdNameTxt, @NonNull LinearLayout ProductDetailsDummyVisitLayout,
      @NonNull EditNumber ProfitPercentEditNumber, @NonNull LinearLayout ProfitPercentLayout,
      @NonNull TableLayout ProfitTableLayout, @NonNull TableLayout ProfitTableLayout2,
      @NonNull TableLayout ProfitTitleTableLayout, @NonNull TextView ProfitValue,
      @NonNull CheckBox UserOnlyCheckBox, @NonNull Button buttonSave, @NonNull ListView listView1,
      @NonNull TextView maxDiscountText, @NonNull EditText priceEditText,
      @NonNull LinearLayout priceEditly, @NonNull LinearLayout priceInKGLayout) {
    this.rootView = rootView;
    this.AboveMinMarginButton = AboveMinMarginButton;
    this.BelowMinMarginButton = BelowMinMarginButton;
    this.CasePrice = CasePrice;
    this.CostPrice = CostPrice;
    this.CurrentPriceEditNumber = CurrentPriceEditNumber;
    this.DiscountTableLayout = DiscountTableLayout;
    this.DiscountsEditText = DiscountsEditText;
    this.DocumentEffectiveRate = DocumentEffectiveRate;
    this.DocumentTotalAmountAndProfit = DocumentTotalAmountAndProfit;
    this.FillerLargeScreenView = FillerLargeScreenView;
    this.FiltersLayout = FiltersLayout;
    this.GobackButton = GobackButton;
    this.LosersButton = LosersButton;
    this.MainLayout = MainLayout;
    this.MaximumDiscountTableRow = MaximumDiscountTableRow;
    this.MinimumDocumentProfitPercent = MinimumDocumentProfitPercent;
    this.MinimumProfit = MinimumProfit;
    this.PriceInKGEditNumber = PriceInKGEditNumber;
    this.ProdIdTxt = ProdIdTxt;
    this.ProdNameTxt = ProdNameTxt;
    this.ProductDetailsDummyVisitLayout = ProductDetailsDummyVisitLayout;
    this.ProfitPercentEditNumber = ProfitPercentEditNumber;
    this.ProfitPercentLayout = ProfitPercentLayout;
    this.ProfitTableLayout = ProfitTableLayout;
    this.ProfitTableLayout2 = ProfitTableLayout2;
    this.ProfitTitleTableLayout = ProfitTitleTableLayout;
    this.ProfitValue = ProfitValue;
    this.UserOnlyCheckBox = UserOnlyCheckBox;
    this.buttonSave = buttonSave;
    this.listView1 = listView1;
    this.maxDiscountText = maxDiscountText;
    this.priceEditText = priceEditText;
    this.priceEditly = priceEditly;
    this.priceInKGLayout = priceInKGLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root's
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not generate LayoutParams from the root element's
   * layout attributes. They apply only once the view is added to a container that supplies them.
   */
  @NonNull
  public static SelectPriceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build LayoutParams for the root. Attaching is decided separately by
   * attachToParent, so the returned binding is always built on the inflated root.
   */
  @NonNull
  public static SelectPriceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.select_price_list_layout, parent, false);
    if (attachToParent) {
      // The one-argument inflate passes false and never gets here. A caller passing true must also
      // pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in field order and breaks out of the labelled block at the first null lookup.
   * The code after the block runs only on that path, because the success path returns inside it.
   * Example: if R.id.CasePrice is absent, id still holds that value at the break, and the ids
   * after it are never looked up.
   */
  @NonNull
  public static SelectPriceListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The label lets any failed lookup jump straight to the throw below with a single break, with
    // no nested conditions.
    missingId: {
      id = R.id.AboveMinMarginButton;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id, which is the only case treated as missing here.
      Button AboveMinMarginButton = ViewBindings.findChildViewById(rootView, id);
      if (AboveMinMarginButton == null) {
        break missingId;
      }

      id = R.id.BelowMinMarginButton;
      Button BelowMinMarginButton = ViewBindings.findChildViewById(rootView, id);
      if (BelowMinMarginButton == null) {
        break missingId;
      }

      id = R.id.CasePrice;
      TextView CasePrice = ViewBindings.findChildViewById(rootView, id);
      if (CasePrice == null) {
        break missingId;
      }

      id = R.id.CostPrice;
      TextView CostPrice = ViewBindings.findChildViewById(rootView, id);
      if (CostPrice == null) {
        break missingId;
      }

      id = R.id.CurrentPriceEditNumber;
      EditNumber CurrentPriceEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (CurrentPriceEditNumber == null) {
        break missingId;
      }

      id = R.id.DiscountTableLayout;
      TableLayout DiscountTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountTableLayout == null) {
        break missingId;
      }

      id = R.id.Discounts_EditText;
      EditText DiscountsEditText = ViewBindings.findChildViewById(rootView, id);
      if (DiscountsEditText == null) {
        break missingId;
      }

      id = R.id.DocumentEffectiveRate;
      TextView DocumentEffectiveRate = ViewBindings.findChildViewById(rootView, id);
      if (DocumentEffectiveRate == null) {
        break missingId;
      }

      id = R.id.DocumentTotalAmountAndProfit;
      TextView DocumentTotalAmountAndProfit = ViewBindings.findChildViewById(rootView, id);
      if (DocumentTotalAmountAndProfit == null) {
        break missingId;
      }

      id = R.id.FillerLargeScreenView;
      View FillerLargeScreenView = ViewBindings.findChildViewById(rootView, id);
      if (FillerLargeScreenView == null) {
        break missingId;
      }

      id = R.id.FiltersLayout;
      ChangeDirectionLinearLayout FiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (FiltersLayout == null) {
        break missingId;
      }

      id = R.id.Goback_button;
      Button GobackButton = ViewBindings.findChildViewById(rootView, id);
      if (GobackButton == null) {
        break missingId;
      }

      id = R.id.LosersButton;
      Button LosersButton = ViewBindings.findChildViewById(rootView, id);
      if (LosersButton == null) {
        break missingId;
      }

      // The root is taken as is rather than searched for, so id is left unchanged. If the root is
      // not a LinearLayout, this cast throws ClassCastException instead of the missing-view
      // exception.
      LinearLayout MainLayout = (LinearLayout) rootView;

      id = R.id.MaximumDiscountTableRow;
      ChangeDirectionTableRow MaximumDiscountTableRow = ViewBindings.findChildViewById(rootView, id);
      if (MaximumDiscountTableRow == null) {
        break missingId;
      }

      id = R.id.MinimumDocumentProfitPercent;
      TextView MinimumDocumentProfitPercent = ViewBindings.findChildViewById(rootView, id);
      if (MinimumDocumentProfitPercent == null) {
        break missingId;
      }

      id = R.id.MinimumProfit;
      TextView MinimumProfit = ViewBindings.findChildViewById(rootView, id);
      if (MinimumProfit == null) {
        break missingId;
      }

      id = R.id.PriceInKGEditNumber;
      EditNumber PriceInKGEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (PriceInKGEditNumber == null) {
        break missingId;
      }

      id = R.id.ProdIdTxt;
      TextView ProdIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (ProdIdTxt == null) {
        break missingId;
      }

      id = R.id.ProdNameTxt;
      TextView ProdNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (ProdNameTxt == null) {
        break missingId;
      }

      id = R.id.ProductDetails_dummyVisitLayout;
      LinearLayout ProductDetailsDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.ProfitPercentEditNumber;
      EditNumber ProfitPercentEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (ProfitPercentEditNumber == null) {
        break missingId;
      }

      id = R.id.ProfitPercentLayout;
      LinearLayout ProfitPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProfitPercentLayout == null) {
        break missingId;
      }

      id = R.id.ProfitTableLayout;
      TableLayout ProfitTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProfitTableLayout == null) {
        break missingId;
      }

      id = R.id.ProfitTableLayout2;
      TableLayout ProfitTableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProfitTableLayout2 == null) {
        break missingId;
      }

      id = R.id.ProfitTitleTableLayout;
      TableLayout ProfitTitleTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProfitTitleTableLayout == null) {
        break missingId;
      }

      id = R.id.ProfitValue;
      TextView ProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (ProfitValue == null) {
        break missingId;
      }

      id = R.id.UserOnlyCheckBox;
      CheckBox UserOnlyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (UserOnlyCheckBox == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.maxDiscountText;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = R.id.price_EditText;
      EditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.price_Editly;
      LinearLayout priceEditly = ViewBindings.findChildViewById(rootView, id);
      if (priceEditly == null) {
        break missingId;
      }

      id = R.id.priceInKGLayout;
      LinearLayout priceInKGLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceInKGLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again to fill the
      // rootView field.
      return new SelectPriceListLayoutBinding((LinearLayout) rootView, AboveMinMarginButton,
          BelowMinMarginButton, CasePrice, CostPrice, CurrentPriceEditNumber, DiscountTableLayout,
          DiscountsEditText, DocumentEffectiveRate, DocumentTotalAmountAndProfit,
          FillerLargeScreenView, FiltersLayout, GobackButton, LosersButton, MainLayout,
          MaximumDiscountTableRow, MinimumDocumentProfitPercent, MinimumProfit, PriceInKGEditNumber,
          ProdIdTxt, ProdNameTxt, ProductDetailsDummyVisitLayout, ProfitPercentEditNumber,
          ProfitPercentLayout, ProfitTableLayout, ProfitTableLayout2, ProfitTitleTableLayout,
          ProfitValue, UserOnlyCheckBox, buttonSave, listView1, maxDiscountText, priceEditText,
          priceEditly, priceInKGLayout);
    }
    // id holds the last value assigned before the break, which is the first id not found.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a caller that does not catch it fails at bind time with the missing id named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
