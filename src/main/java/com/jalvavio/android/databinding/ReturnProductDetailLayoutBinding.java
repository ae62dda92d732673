/*
 * Binds the views of return_product_detail_layout to 32 public fields plus the root. inflate
 * inflates the layout, attaches it to a parent when asked, and hands the root to bind. bind
 * resolves each child by id in a fixed order and stops at the first one that is absent. Only when
 * all are found does it call the private constructor, so every field of a returned binding is set.
 * Otherwise it throws a NullPointerException carrying the missing id's resource name. The root
 * must be a LinearLayout, and two ids are shared with ReturnProductListLayoutBinding.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the root it was
 * built from; a new root needs a new bind call.
 */
public final class ReturnProductDetailLayoutBinding implements ViewBinding {
  /**
   * The inflated or passed-in root, returned by getRoot; unlike the other fields it is private and
   * is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's Keyboard view rather than a platform widget; the generic lookup in bind
   * casts to this type at assignment, so a view with this id of another class fails there with
   * ClassCastException.
   */
  @NonNull
  public final Keyboard MyKeyboard;

  /**
   * Like every child field here it is public and final, so callers read it directly and cannot
   * replace it.
   */
  @NonNull
  public final TextView PProductDetailHistoryPriceLabel;

  @NonNull
  public final TextView ProductDetailHistoryDateLabel;

  @NonNull
  public final TextView ProductDetailHistoryInvLabel;

  /**
   * Bound as a plain ListView; this binding attaches no adapter, so the caller must set one before
   * rows appear.
   */
  @NonNull
  public final ListView ProductDetailHistoryListView;

  @NonNull
  public final TextView ProductDetailHistoryQtLabel;

  /**
   * One of three ToggleButtons; the binding does not touch their checked state, which starts as
   * the layout defines it.
   */
  @NonNull
  public final ToggleButton ProductDetailsButtonHistory;

  /**
   * First of the ten ProductDetails_long_ TextViews, which bind looks up one after another from
   * barcode to unit price.
   */
  @NonNull
  public final TextView ProductDetailsLongBarcode;

  @NonNull
  public final TextView ProductDetailsLongCasePrice;

  @NonNull
  public final TextView ProductDetailsLongCustomerDiscount;

  @NonNull
  public final TextView ProductDetailsLongDiscount;

  @NonNull
  public final TextView ProductDetailsLongManualDiscount;

  @NonNull
  public final TextView ProductDetailsLongNetUnitPrice;

  @NonNull
  public final TextView ProductDetailsLongQtyOfSale;

  @NonNull
  public final TextView ProductDetailsLongQtyOnHand;

  @NonNull
  public final TextView ProductDetailsLongShortCode;

  @NonNull
  public final TextView ProductDetailsLongUnitPrice;

  @NonNull
  public final TextView ProductDetailsProductCode;

  /**
   * Only the switcher itself is bound; any child image views it holds are not exposed as fields.
   */
  @NonNull
  public final ImageSwitcher ProductDetailsProductImage;

  @NonNull
  public final TextView ProductDetailsProductName;

  /**
   * Bound as LinearLayout, so the view carrying this id must be a LinearLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayout04;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayout05;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayout06;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailHistory;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailLong;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailShort;

  @NonNull
  public final Button ProductListButtonRevert;

  /**
   * Uses the same R.id.ProductList_button_Total constant as ReturnProductListLayoutBinding; each
   * binding searches only under its own root, so neither picks up the other's view.
   */
  @NonNull
  public final Button ProductListButtonTotal;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final ToggleButton ProductsDetailsButtonDetails;

  @NonNull
  public final ToggleButton ProductsDetailsButtonPictures;

  /**
   * R.id.buttonGoBack_visit is likewise shared with ReturnProductListLayoutBinding.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * Takes the root and the 32 children in the same order bind finds them; it is private, so every
   * instance comes from bind with all arguments already checked non-null.
   */
  private ReturnProductDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Keyboard MyKeyboard, @NonNull TextView PProductDetailHistoryPriceLabel,
      @NonNull TextView ProductDetailHistoryDateLabel, @NonNull TextView ProductDetailHistoryInvLabel,
      @NonNull ListView ProductDetailHistoryListView, @NonNull TextView ProductDetailHistoryQtLabel,
      @NonNull ToggleButton ProductDetailsButtonHistory, @NonNull TextView ProductDetailsLongBarcode,
      @NonNull TextView ProductDetailsLongCasePrice,
      @NonNull TextView ProductDetailsLongCustomerDiscount,
      @NonNull TextView ProductDetailsLongDiscount,
      @NonNull TextView ProductDetailsLongManualDiscount,
      @NonNull TextView ProductDetailsLongNetUnitPrice,
      @NonNull TextView ProductDetailsLongQtyOfSale,
      @NonNull TextView ProductDetailsLongQtyOnHand,
      @NonNull TextView ProductDetailsLongShortCode,
      @NonNull TextView ProductDetailsLongUnitPrice,
      @NonNull TextView ProductDetailsProductCode,
      @NonNull ImageSwitcher ProductDetailsProductImage,
      @NonNull TextView ProductDetailsProductName,
      @NonNull LinearLayout ProductDetailsRowLinearLayout04,
      @NonNull LinearLayout ProductDetailsRowLinearLayout05,
      @NonNull LinearLayout ProductDetailsRowLinearLayout06,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailHistory,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailLong,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailShort,
      @NonNull Button ProductListButtonRevert, @NonNull Button ProductListButtonTotal,
      @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull ToggleButton ProductsDetailsButtonDetails,
      @NonNull ToggleButton ProductsDetailsButtonPictures, @NonNull Button buttonGoBackVisit) {
    this.rootView = rootView;
    this.MyKeyboard = MyKeyboard;
    this.PProductDetailHistoryPriceLabel = PProductDetailHistoryPriceLabel;
    this.ProductDetailHistoryDateLabel = ProductDetailHistoryDateLabel;
    this.ProductDetailHistoryInvLabel = ProductDetailHistoryInvLabel;
    this.ProductDetailHistoryListView = ProductDetailHistoryListView;
    this.ProductDetailHistoryQtLabel = ProductDetailHistoryQtLabel;
    this.ProductDetailsButtonHistory = ProductDetailsButtonHistory;
    this.ProductDetailsLongBarcode = ProductDetailsLongBarcode;
    this.ProductDetailsLongCasePrice = ProductDetailsLongCasePrice;
    this.ProductDetailsLongCustomerDiscount = ProductDetailsLongCustomerDiscount;
    this.ProductDetailsLongDiscount = ProductDetailsLongDiscount;
    this.ProductDetailsLongManualDiscount = ProductDetailsLongManualDiscount;
    this.ProductDetailsLongNetUnitPrice = ProductDetailsLongNetUnitPrice;
    this.ProductDetailsLongQtyOfSale = ProductDetailsLongQtyOfSale;
    this.ProductDetailsLongQtyOnHand = ProductDetailsLongQtyOnHand;
    this.ProductDetailsLongShortCode = ProductDetailsLongShortCode;
    this.ProductDetailsLongUnitPrice = ProductDetailsLongUnitPrice;
    this.ProductDetailsProductCode = ProductDetailsProductCode;
    this.ProductDetailsProductImage = ProductDetailsProductImage;
    this.ProductDetailsProductName = ProductDetailsProductName;
    this.ProductDetailsRowLinearLayout04 = ProductDetailsRowLinearLayout04;
    this.ProductDetailsRowLinearLayout05 = ProductDetailsRowLinearLayout05;
    this.ProductDetailsRowLinearLayout06 = ProductDetailsRowLinearLayout06;
    this.ProductDetailsRowLinearLayoutDetailHistory = ProductDetailsRowLinearLayoutDetailHistory;
    this.ProductDetailsRowLinearLayoutDetailLong = ProductDetailsRowLinearLayoutDetailLong;
    this.ProductDetailsRowLinearLayoutDetailShort = ProductDetailsRowLinearLayoutDetailShort;
    this.ProductListButtonRevert = ProductListButtonRevert;
    this.ProductListButtonTotal = ProductListButtonTotal;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.ProductsDetailsButtonDetails = ProductsDetailsButtonDetails;
    this.ProductsDetailsButtonPictures = ProductsDetailsButtonPictures;
    this.buttonGoBackVisit = buttonGoBackVisit;
  }

  /**
   * Covariant override: returns LinearLayout rather than View, so callers get the root's type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnProductDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent given, the root's own layout attributes are not
    // applied until it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnProductDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.return_product_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ReturnProductDetailLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups go top to bottom in this order, and the first null ends the search; if both
      // MyKeyboard and buttonGoBack_visit were absent, the error would name MyKeyboard.
      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      // Id names differ from field names, for example PProductDetail_history_price_label against
      // PProductDetailHistoryPriceLabel, so match the layout by the R.id name, not the field.
      id = R.id.PProductDetail_history_price_label;
      TextView PProductDetailHistoryPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (PProductDetailHistoryPriceLabel == null) {
        break missingId;
      }

      id = R.id.ProductDetail_history_date_label;
      TextView ProductDetailHistoryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailHistoryDateLabel == null) {
        break missingId;
      }

      id = R.id.ProductDetail_history_inv_label;
      TextView ProductDetailHistoryInvLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailHistoryInvLabel == null) {
        break missingId;
      }

      id = R.id.ProductDetail_History_ListView;
      ListView ProductDetailHistoryListView = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailHistoryListView == null) {
        break missingId;
      }

      id = R.id.ProductDetail_history_Qt_label;
      TextView ProductDetailHistoryQtLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailHistoryQtLabel == null) {
        break missingId;
      }

      id = R.id.ProductDetails_buttonHistory;
      ToggleButton ProductDetailsButtonHistory = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsButtonHistory == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_barcode;
      TextView ProductDetailsLongBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongBarcode == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_CasePrice;
      TextView ProductDetailsLongCasePrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongCasePrice == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_CustomerDiscount;
      TextView ProductDetailsLongCustomerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongCustomerDiscount == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_Discount;
      TextView ProductDetailsLongDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongDiscount == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_ManualDiscount;
      TextView ProductDetailsLongManualDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongManualDiscount == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_NetUnitPrice;
      TextView ProductDetailsLongNetUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongNetUnitPrice == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_QtyOfSale;
      TextView ProductDetailsLongQtyOfSale = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongQtyOfSale == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_QtyOnHand;
      TextView ProductDetailsLongQtyOnHand = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongQtyOnHand == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_ShortCode;
      TextView ProductDetailsLongShortCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongShortCode == null) {
        break missingId;
      }

      id = R.id.ProductDetails_long_UnitPrice;
      TextView ProductDetailsLongUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsLongUnitPrice == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ProductCode;
      TextView ProductDetailsProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductCode == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ProductImage;
      ImageSwitcher ProductDetailsProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductImage == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ProductName;
      TextView ProductDetailsProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductName == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_04;
      LinearLayout ProductDetailsRowLinearLayout04 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout04 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_05;
      LinearLayout ProductDetailsRowLinearLayout05 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout05 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_06;
      LinearLayout ProductDetailsRowLinearLayout06 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout06 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_detail_history;
      LinearLayout ProductDetailsRowLinearLayoutDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayoutDetailHistory == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_detail_long;
      LinearLayout ProductDetailsRowLinearLayoutDetailLong = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayoutDetailLong == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_detail_short;
      LinearLayout ProductDetailsRowLinearLayoutDetailShort = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayoutDetailShort == null) {
        break missingId;
      }

      // These ProductList_ lookups run after all the ProductDetails ones, so a missing view above
      // is reported before any of these.
      id = R.id.ProductList_button_revert;
      Button ProductListButtonRevert = ViewBindings.findChildViewById(rootView, id);
      if (ProductListButtonRevert == null) {
        break missingId;
      }

      id = R.id.ProductList_button_Total;
      Button ProductListButtonTotal = ViewBindings.findChildViewById(rootView, id);
      if (ProductListButtonTotal == null) {
        break missingId;
      }

      // If several descendants carry the same id, the lookup binds only the first one it meets.
      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.ProductsDetails_buttonDetails;
      ToggleButton ProductsDetailsButtonDetails = ViewBindings.findChildViewById(rootView, id);
      if (ProductsDetailsButtonDetails == null) {
        break missingId;
      }

      id = R.id.ProductsDetails_buttonPictures;
      ToggleButton ProductsDetailsButtonPictures = ViewBindings.findChildViewById(rootView, id);
      if (ProductsDetailsButtonPictures == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all 32 lookups, so a root of another
      // type with every id present fails with ClassCastException instead of the missing-view
      // error.
      return new ReturnProductDetailLayoutBinding((LinearLayout) rootView, MyKeyboard,
          PProductDetailHistoryPriceLabel, ProductDetailHistoryDateLabel,
          ProductDetailHistoryInvLabel, ProductDetailHistoryListView, ProductDetailHistoryQtLabel,
          ProductDetailsButtonHistory, ProductDetailsLongBarcode, ProductDetailsLongCasePrice,
          ProductDetailsLongCustomerDiscount, ProductDetailsLongDiscount,
          ProductDetailsLongManualDiscount, ProductDetailsLongNetUnitPrice,
          ProductDetailsLongQtyOfSale, ProductDetailsLongQtyOnHand, ProductDetailsLongShortCode,
          ProductDetailsLongUnitPrice, ProductDetailsProductCode, ProductDetailsProductImage,
          ProductDetailsProductName, ProductDetailsRowLinearLayout04,
          ProductDetailsRowLinearLayout05, ProductDetailsRowLinearLayout06,
          ProductDetailsRowLinearLayoutDetailHistory, ProductDetailsRowLinearLayoutDetailLong,
          ProductDetailsRowLinearLayoutDetailShort, ProductListButtonRevert, ProductListButtonTotal,
          ProductListListViewKLayout2, ProductsDetailsButtonDetails,
          ProductsDetailsButtonPictures, buttonGoBackVisit);
    }
    // id still holds the failed lookup's id; getResourceName turns it into the full
    // package:type/entry form for the message, and throws its own NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so callers handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
