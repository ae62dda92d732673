/*
 * Binds twenty child views of the basket details layout to public final fields, so callers use
 * typed references instead of their own id lookups. Both inflate overloads end in bind, which
 * resolves each id in declaration order and calls the private constructor only when all twenty are
 * found. The first missing id aborts binding with a NullPointerException naming its resource, so a
 * layout change that drops or renames any of these ids makes bind fail for this layout. The root
 * must also be a LinearLayout for the final cast.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;

public final class BasketDetailsLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast applied to the root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView BasketDescLayout;

  @NonNull
  public final ImageButton BasketDetailsBuyItemsFilter;

  @NonNull
  public final ImageButton BasketDetailsBuyItemsRevert;

  @NonNull
  public final TextView BasketDetailsDesc;

  @NonNull
  public final ImageButton BasketDetailsGetItemsFilter;

  @NonNull
  public final ImageButton BasketDetailsGetItemsRevert;

  @NonNull
  public final TextView BuyItemsNum;

  @NonNull
  public final TextView Discount;

  @NonNull
  public final ChangeDirectionLinearLayout DiscountLayout;

  @NonNull
  public final LinearLayout GetItemsLayout;

  @NonNull
  public final TextView GetItemsNum;

  /**
   * Keyboard here is the custom control imported from CustomControls, not
   * android.inputmethodservice.Keyboard, which is not a View.
   */
  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final EditText SearchBuyEditText;

  @NonNull
  public final EditText SearchGetEditText;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ListView buyItemsList;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final ListView getItemsList;

  /**
   * Parameters come in the same order as the fields. bind passes its locals positionally, so this
   * order and the call in bind must change together.
   */
  private BasketDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView BasketDescLayout, @NonNull ImageButton BasketDetailsBuyItemsFilter,
      @NonNull ImageButton BasketDetailsBuyItemsRevert, @NonNull TextView BasketDetailsDesc,
      @NonNull ImageButton BasketDetailsGetItemsFilter,
      @NonNull ImageButton BasketDetailsGetItemsRevert, @NonNull TextView BuyItemsNum,
      @NonNull TextView Discount, @NonNull ChangeDirectionLinearLayout DiscountLayout,
      @NonNull LinearLayout GetItemsLayout, @NonNull TextView GetItemsNum,
      @NonNull Keyboard MyKeyboard, @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull EditText SearchBuyEditText, @NonNull EditText SearchGetEditText,
      @NonNull Button buttonGoBack, @NonNull Button buttonSave, @NonNull ListView buyItemsList,
      @NonNull LinearLayout dummyLayout, @NonNull ListView getItemsList) {
    this.rootView = rootView;
    this.BasketDescLayout = BasketDescLayout;
    this.BasketDetailsBuyItemsFilter = BasketDetailsBuyItemsFilter;
    this.BasketDetailsBuyItemsRevert = BasketDetailsBuyItemsRevert;
    this.BasketDetailsDesc = BasketDetailsDesc;
    this.BasketDetailsGetItemsFilter = BasketDetailsGetItemsFilter;
    this.BasketDetailsGetItemsRevert = BasketDetailsGetItemsRevert;
    this.BuyItemsNum = BuyItemsNum;
    this.Discount = Discount;
    this.DiscountLayout = DiscountLayout;
    this.GetItemsLayout = GetItemsLayout;
    this.GetItemsNum = GetItemsNum;
    this.MyKeyboard = MyKeyboard;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.SearchBuyEditText = SearchBuyEditText;
    this.SearchGetEditText = SearchGetEditText;
    this.buttonGoBack = buttonGoBack;
    this.buttonSave = buttonSave;
    this.buyItemsList = buyItemsList;
    this.dummyLayout = dummyLayout;
    this.getItemsList = getItemsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the returned root is in no hierarchy and
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, shapes the root's layout params without attaching it. attachToParent true
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.basket_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketDetailsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are tried in this order. If both Discount and getItemsList are missing, the exception
      // names Discount, the earlier one.
      id = R.id.BasketDescLayout;
      ScrollView BasketDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (BasketDescLayout == null) {
        break missingId;
      }

      id = R.id.BasketDetailsBuyItemsFilter;
      ImageButton BasketDetailsBuyItemsFilter = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsBuyItemsFilter == null) {
        break missingId;
      }

      id = R.id.BasketDetailsBuyItemsRevert;
      ImageButton BasketDetailsBuyItemsRevert = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsBuyItemsRevert == null) {
        break missingId;
      }

      id = R.id.BasketDetailsDesc;
      TextView BasketDetailsDesc = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsDesc == null) {
        break missingId;
      }

      id = R.id.BasketDetailsGetItemsFilter;
      ImageButton BasketDetailsGetItemsFilter = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsGetItemsFilter == null) {
        break missingId;
      }

      id = R.id.BasketDetailsGetItemsRevert;
      ImageButton BasketDetailsGetItemsRevert = ViewBindings.findChildViewById(rootView, id);
      if (BasketDetailsGetItemsRevert == null) {
        break missingId;
      }

      id = R.id.BuyItemsNum;
      TextView BuyItemsNum = ViewBindings.findChildViewById(rootView, id);
      if (BuyItemsNum == null) {
        break missingId;
      }

      id = R.id.Discount;
      TextView Discount = ViewBindings.findChildViewById(rootView, id);
      if (Discount == null) {
        break missingId;
      }

      // DiscountLayout is the custom ChangeDirectionLinearLayout, a different class from the plain
      // LinearLayouts found below, so the view under this id must be of that type.
      id = R.id.DiscountLayout;
      ChangeDirectionLinearLayout DiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountLayout == null) {
        break missingId;
      }

      id = R.id.GetItemsLayout;
      LinearLayout GetItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (GetItemsLayout == null) {
        break missingId;
      }

      id = R.id.GetItemsNum;
      TextView GetItemsNum = ViewBindings.findChildViewById(rootView, id);
      if (GetItemsNum == null) {
        break missingId;
      }

      id = R.id.MyKeyboard;
      // The lookup is generic, so the view found must be the custom Keyboard type or this
      // assignment fails with ClassCastException.
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      // The layout id keeps the underscores that the field name ProductListListViewKLayout2 drops,
      // so search layouts for this underscored form.
      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.SearchBuyEditText;
      EditText SearchBuyEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchBuyEditText == null) {
        break missingId;
      }

      id = R.id.SearchGetEditText;
      EditText SearchGetEditText = ViewBindings.findChildViewById(rootView, id);
      if (SearchGetEditText == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buyItemsList;
      ListView buyItemsList = ViewBindings.findChildViewById(rootView, id);
      if (buyItemsList == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.getItemsList;
      ListView getItemsList = ViewBindings.findChildViewById(rootView, id);
      if (getItemsList == null) {
        break missingId;
      }

      // Arguments are positional and several share a type: four ImageButtons, four TextViews,
      // three LinearLayouts besides the root, two EditTexts and two ListViews. Swapping two of the
      // same type would still compile but wire the wrong view to a field.
      return new BasketDetailsLayoutBinding((LinearLayout) rootView, BasketDescLayout,
          BasketDetailsBuyItemsFilter, BasketDetailsBuyItemsRevert, BasketDetailsDesc,
          BasketDetailsGetItemsFilter, BasketDetailsGetItemsRevert, BuyItemsNum, Discount,
          DiscountLayout, GetItemsLayout, GetItemsNum, MyKeyboard, ProductListListViewKLayout2,
          SearchBuyEditText, SearchGetEditText, buttonGoBack, buttonSave, buyItemsList, dummyLayout,
          getItemsList);
    }
    // Only a break lands here, so id holds the first missing view. For example, it is
    // R.id.MyKeyboard if the keyboard control was absent and every earlier id resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
