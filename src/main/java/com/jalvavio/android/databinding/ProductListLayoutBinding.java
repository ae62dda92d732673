/*
 * Holds typed references to the views of the product_list_layout resource, whose root must be a
 * LinearLayout. Both inflate overloads inflate that layout and hand its root to bind. bind runs 43
 * ID lookups below the root in a fixed order and stops at the first one that returns null,
 * throwing with that ID's resource name. When every lookup succeeds, bind passes the views, plus
 * the root cast once more as mainLayout, positionally to the private constructor. Each view is
 * stored in a public final field, and the root itself is reachable through getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AutoGridView;
import com.jalvavio.CustomControls.ChangeDirectionCheckBox;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ClearableEditText;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

public final class ProductListLayoutBinding implements ViewBinding {
  /**
   * The root view, the same object as mainLayout. It is exposed only through getRoot so that the
   * ViewBinding contract has a View to return.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public finals assigned once in the constructor, so callers read views directly but cannot
   * repoint them. Field names are camel-cased from the resource IDs, so R.id.Goal_progress_green
   * becomes GoalProgressGreen and R.id.buttonGoBack_visit becomes buttonGoBackVisit.
   */
  @NonNull
  public final ToggleButton AlbumToogleBtn;

  @NonNull
  public final Button BasketFilterButton;

  @NonNull
  public final ImageView ChangeHirarchyModeImageView;

  @NonNull
  public final LinearLayout DealLy;

  @NonNull
  public final ImageButton DownButton;

  @NonNull
  public final LinearLayout FillerGridView;

  @NonNull
  public final ToggleButton FilterButton;

  @NonNull
  public final Button GatheringReportButton;

  /**
   * GoalLayout, ProductListSearchLayout and productListExtendedSearchLayout share this project
   * type. Because findChildViewById is bounded by View, it has to be a View subclass for bind to
   * compile.
   */
  @NonNull
  public final ChangeDirectionLinearLayout GoalLayout;

  /**
   * A project view type, filled from R.id.Goal_progress_green.
   */
  @NonNull
  public final TextProgressBar GoalProgressGreen;

  @NonNull
  public final TextView GoalTextView;

  @NonNull
  public final TextView GoalValueTextView;

  @NonNull
  public final LinearLayout GridContainerLy;

  @NonNull
  public final Button InputTypeSelectionButton;

  /**
   * A project view type, filled from R.id.MyKeyboard. The field has the same name as the ID.
   */
  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout PathLayout;

  @NonNull
  public final TextView ProductDealText;

  @NonNull
  public final LinearLayout ProductDummyVisitLayout;

  @NonNull
  public final Button ProductListButtonTotal;

  @NonNull
  public final LinearLayout ProductListGalleryViewLayout;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final LinearLayout ProductListListViewLayout;

  @NonNull
  public final ChangeDirectionLinearLayout ProductListSearchLayout;

  /**
   * The only ListView in this binding, filled from R.id.Product_listview_ProductCode.
   */
  @NonNull
  public final ListView ProductListviewProductCode;

  /**
   * Six TextViews filled from the Product_row_* IDs. Each has its own ID, so none of them can be
   * confused with another during lookup.
   */
  @NonNull
  public final TextView ProductRowCasePriceText;

  @NonNull
  public final TextView ProductRowDiscountText;

  @NonNull
  public final TextView ProductRowNetText;

  @NonNull
  public final TextView ProductRowPriceText;

  @NonNull
  public final TextView ProductRowQuantitCaseText;

  @NonNull
  public final TextView ProductRowQuantityUnitText;

  /**
   * SearchOrJump and extendedSearchCheckbox share this project type, which is bound the same way
   * as the framework widgets.
   */
  @NonNull
  public final ChangeDirectionCheckBox SearchOrJump;

  @NonNull
  public final ImageButton UpButton;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final ToggleButton extendedSearchAll;

  @NonNull
  public final ChangeDirectionCheckBox extendedSearchCheckbox;

  @NonNull
  public final ToggleButton extendedSearchCurrent;

  /**
   * Not found by ID. bind casts the root to LinearLayout and stores it here, so this field and
   * getRoot return one object.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ChangeDirectionLinearLayout productListExtendedSearchLayout;

  @NonNull
  public final FrameLayout productListOverlay;

  /**
   * A project grid type, filled from R.id.sdcard.
   */
  @NonNull
  public final AutoGridView sdcard;

  /**
   * An androidx progress bar type, filled from R.id.searchProgressBar like any framework view.
   */
  @NonNull
  public final ContentLoadingProgressBar searchProgressBar;

  @NonNull
  public final ClearableEditText searchText;

  /**
   * The last field in both the constructor and the lookup sequence.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already been
   * null-checked by bind, except mainLayout and rootView, which are the root itself.
   */
  private ProductListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton AlbumToogleBtn, @NonNull Button BasketFilterButton,
      @NonNull ImageView ChangeHirarchyModeImageView, @NonNull LinearLayout DealLy,
      @NonNull ImageButton DownButton, @NonNull LinearLayout FillerGridView,
      @NonNull ToggleButton FilterButton, @NonNull Button GatheringReportButton,
      @NonNull ChangeDirectionLinearLayout GoalLayout,
      @NonNull TextProgressBar GoalProgressGreen, @NonNull TextView GoalTextView,
      @NonNull TextView GoalValueTextView, @NonNull LinearLayout GridContainerLy,
      @NonNull Button InputTypeSelectionButton, @NonNull Keyboard MyKeyboard,
      @NonNull LinearLayout PathLayout, @NonNull TextView ProductDealText,
      @NonNull LinearLayout ProductDummyVisitLayout, @NonNull Button ProductListButtonTotal,
      @NonNull LinearLayout ProductListGalleryViewLayout,
      @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull LinearLayout ProductListListViewLayout,
      @NonNull ChangeDirectionLinearLayout ProductListSearchLayout,
      @NonNull ListView ProductListviewProductCode, @NonNull TextView ProductRowCasePriceText,
      @NonNull TextView ProductRowDiscountText, @NonNull TextView ProductRowNetText,
      @NonNull TextView ProductRowPriceText, @NonNull TextView ProductRowQuantitCaseText,
      @NonNull TextView ProductRowQuantityUnitText,
      @NonNull ChangeDirectionCheckBox SearchOrJump, @NonNull ImageButton UpButton,
      @NonNull Button buttonGoBackVisit, @NonNull LinearLayout dummyLayout,
      @NonNull ToggleButton extendedSearchAll,
      @NonNull ChangeDirectionCheckBox extendedSearchCheckbox,
      @NonNull ToggleButton extendedSearchCurrent, @NonNull LinearLayout mainLayout,
      @NonNull ChangeDirectionLinearLayout productListExtendedSearchLayout,
      @NonNull FrameLayout productListOverlay, @NonNull AutoGridView sdcard,
      @NonNull ContentLoadingProgressBar searchProgressBar, @NonNull ClearableEditText searchText,
      @NonNull ViewSwitcher viewSwitcher) {
    // Assignments follow parameter order. Many parameters share a type (nine are TextView), so an
    // argument swapped in bind's call would compile and silently put the wrong view in a field.
    this.rootView = rootView;
    this.AlbumToogleBtn = AlbumToogleBtn;
    this.BasketFilterButton = BasketFilterButton;
    this.ChangeHirarchyModeImageView = ChangeHirarchyModeImageView;
    this.DealLy = DealLy;
    this.DownButton = DownButton;
    this.FillerGridView = FillerGridView;
    this.FilterButton = FilterButton;
    this.GatheringReportButton = GatheringReportButton;
    this.GoalLayout = GoalLayout;
    this.GoalProgressGreen = GoalProgressGreen;
    this.GoalTextView = GoalTextView;
    this.GoalValueTextView = GoalValueTextView;
    this.GridContainerLy = GridContainerLy;
    this.InputTypeSelectionButton = InputTypeSelectionButton;
    this.MyKeyboard = MyKeyboard;
    this.PathLayout = PathLayout;
    this.ProductDealText = ProductDealText;
    this.ProductDummyVisitLayout = ProductDummyVisitLayout;
    this.ProductListButtonTotal = ProductListButtonTotal;
    this.ProductListGalleryViewLayout = ProductListGalleryViewLayout;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.ProductListSearchLayout = ProductListSearchLayout;
    this.ProductListviewProductCode = ProductListviewProductCode;
    this.ProductRowCasePriceText = ProductRowCasePriceText;
    this.ProductRowDiscountText = ProductRowDiscountText;
    this.ProductRowNetText = ProductRowNetText;
    this.ProductRowPriceText = ProductRowPriceText;
    this.ProductRowQuantitCaseText = ProductRowQuantitCaseText;
    this.ProductRowQuantityUnitText = ProductRowQuantityUnitText;
    this.SearchOrJump = SearchOrJump;
    this.UpButton = UpButton;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.dummyLayout = dummyLayout;
    this.extendedSearchAll = extendedSearchAll;
    this.extendedSearchCheckbox = extendedSearchCheckbox;
    this.extendedSearchCurrent = extendedSearchCurrent;
    this.mainLayout = mainLayout;
    this.productListExtendedSearchLayout = productListExtendedSearchLayout;
    this.productListOverlay = productListOverlay;
    this.sdcard = sdcard;
    this.searchProgressBar = searchProgressBar;
    this.searchText = searchText;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, which the root cast in bind
    // guarantees.
    return rootView;
  }

  @NonNull
  public static ProductListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // returned view is unattached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. Attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.product_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so bind can also wrap a root that was inflated
    // elsewhere.
    return bind(root);
  }

  @NonNull
  public static ProductListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw after it. Only a pass where all
    // lookups succeed reaches the return inside.
    missingId: {
      // Lookup order decides which ID is reported when several views are absent. Only the first
      // missing one in this sequence is named.
      id = R.id.AlbumToogleBtn;
      // findChildViewById is generic, so the result is cast to the declared type. A view that has
      // this ID but a different class throws ClassCastException here and never reaches the null
      // check.
      ToggleButton AlbumToogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (AlbumToogleBtn == null) {
        break missingId;
      }

      id = R.id.BasketFilterButton;
      Button BasketFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (BasketFilterButton == null) {
        break missingId;
      }

      id = R.id.ChangeHirarchyModeImageView;
      ImageView ChangeHirarchyModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (ChangeHirarchyModeImageView == null) {
        break missingId;
      }

      id = R.id.DealLy;
      LinearLayout DealLy = ViewBindings.findChildViewById(rootView, id);
      if (DealLy == null) {
        break missingId;
      }

      id = R.id.DownButton;
      ImageButton DownButton = ViewBindings.findChildViewById(rootView, id);
      if (DownButton == null) {
        break missingId;
      }

      id = R.id.FillerGridView;
      LinearLayout FillerGridView = ViewBindings.findChildViewById(rootView, id);
      if (FillerGridView == null) {
        break missingId;
      }

      id = R.id.FilterButton;
      ToggleButton FilterButton = ViewBindings.findChildViewById(rootView, id);
      if (FilterButton == null) {
        break missingId;
      }

      id = R.id.GatheringReportButton;
      Button GatheringReportButton = ViewBindings.findChildViewById(rootView, id);
      if (GatheringReportButton == null) {
        break missingId;
      }

      // The ID and field spellings differ here: R.id.Goal_layout is stored in GoalLayout, and
      // R.id.Goal_TextView two lookups later in GoalTextView.
      id = R.id.Goal_layout;
      ChangeDirectionLinearLayout GoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (GoalLayout == null) {
        break missingId;
      }

      id = R.id.Goal_progress_green;
      TextProgressBar GoalProgressGreen = ViewBindings.findChildViewById(rootView, id);
      if (GoalProgressGreen == null) {
        break missingId;
      }

      id = R.id.Goal_TextView;
      TextView GoalTextView = ViewBindings.findChildViewById(rootView, id);
      if (GoalTextView == null) {
        break missingId;
      }

      id = R.id.GoalValueTextView;
      TextView GoalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (GoalValueTextView == null) {
        break missingId;
      }

      id = R.id.GridContainerLy;
      LinearLayout GridContainerLy = ViewBindings.findChildViewById(rootView, id);
      if (GridContainerLy == null) {
        break missingId;
      }

      id = R.id.InputTypeSelectionButton;
      Button InputTypeSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (InputTypeSelectionButton == null) {
        break missingId;
      }

      // A lookup of a project type follows the same pattern: a missing or null result stops bind
      // at this ID.
      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      id = R.id.PathLayout;
      LinearLayout PathLayout = ViewBindings.findChildViewById(rootView, id);
      if (PathLayout == null) {
        break missingId;
      }

      id = R.id.Product_Deal_text;
      TextView ProductDealText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDealText == null) {
        break missingId;
      }

      id = R.id.Product_dummyVisitLayout;
      LinearLayout ProductDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.ProductList_button_Total;
      Button ProductListButtonTotal = ViewBindings.findChildViewById(rootView, id);
      if (ProductListButtonTotal == null) {
        break missingId;
      }

      id = R.id.ProductList_GalleryView_Layout;
      LinearLayout ProductListGalleryViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListGalleryViewLayout == null) {
        break missingId;
      }

      // R.id.ProductList_ListViewK_Layout2 becomes ProductListListViewKLayout2. The underscores
      // are dropped and the trailing digit is kept.
      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.ProductList_ListView_Layout;
      LinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewLayout == null) {
        break missingId;
      }

      // This is one of three ChangeDirectionLinearLayout lookups. All three must be present for
      // bind to return.
      id = R.id.ProductList_search_layout;
      ChangeDirectionLinearLayout ProductListSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListSearchLayout == null) {
        break missingId;
      }

      id = R.id.Product_listview_ProductCode;
      ListView ProductListviewProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductListviewProductCode == null) {
        break missingId;
      }

      id = R.id.Product_row_casePrice_text;
      TextView ProductRowCasePriceText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCasePriceText == null) {
        break missingId;
      }

      id = R.id.Product_row_discount_text;
      TextView ProductRowDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDiscountText == null) {
        break missingId;
      }

      id = R.id.Product_row_net_text;
      TextView ProductRowNetText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowNetText == null) {
        break missingId;
      }

      id = R.id.Product_row_Price_text;
      TextView ProductRowPriceText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowPriceText == null) {
        break missingId;
      }

      id = R.id.Product_row_quantitCase_text;
      TextView ProductRowQuantitCaseText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantitCaseText == null) {
        break missingId;
      }

      id = R.id.Product_row_quantityUnit_text;
      TextView ProductRowQuantityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantityUnitText == null) {
        break missingId;
      }

      id = R.id.SearchOrJump;
      ChangeDirectionCheckBox SearchOrJump = ViewBindings.findChildViewById(rootView, id);
      if (SearchOrJump == null) {
        break missingId;
      }

      id = R.id.UpButton;
      ImageButton UpButton = ViewBindings.findChildViewById(rootView, id);
      if (UpButton == null) {
        break missingId;
      }

      // The field name joins the ID's parts in camel case, so buttonGoBack_visit becomes
      // buttonGoBackVisit.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.extended_search_All;
      ToggleButton extendedSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (extendedSearchAll == null) {
        break missingId;
      }

      id = R.id.extended_search_checkbox;
      ChangeDirectionCheckBox extendedSearchCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (extendedSearchCheckbox == null) {
        break missingId;
      }

      id = R.id.extended_search_Current;
      ToggleButton extendedSearchCurrent = ViewBindings.findChildViewById(rootView, id);
      if (extendedSearchCurrent == null) {
        break missingId;
      }

      // mainLayout needs no ID. The root cast stands in for it and throws ClassCastException if
      // the layout's root is not a LinearLayout. id still holds R.id.extended_search_Current at
      // this point.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.productList_extended_search_layout;
      ChangeDirectionLinearLayout productListExtendedSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (productListExtendedSearchLayout == null) {
        break missingId;
      }

      id = R.id.productListOverlay;
      FrameLayout productListOverlay = ViewBindings.findChildViewById(rootView, id);
      if (productListOverlay == null) {
        break missingId;
      }

      // The ID and field name match exactly, so no camel-case conversion applies here.
      id = R.id.sdcard;
      AutoGridView sdcard = ViewBindings.findChildViewById(rootView, id);
      if (sdcard == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      ContentLoadingProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchText;
      ClearableEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The final lookup. Reaching the return below means all 43 IDs resolved.
      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order exactly.
      // rootView is cast again here even though mainLayout already holds the same object.
      return new ProductListLayoutBinding((LinearLayout) rootView, AlbumToogleBtn, BasketFilterButton,
          ChangeHirarchyModeImageView, DealLy, DownButton, FillerGridView, FilterButton,
          GatheringReportButton, GoalLayout, GoalProgressGreen, GoalTextView, GoalValueTextView,
          GridContainerLy, InputTypeSelectionButton, MyKeyboard, PathLayout, ProductDealText,
          ProductDummyVisitLayout, ProductListButtonTotal, ProductListGalleryViewLayout,
          ProductListListViewKLayout2, ProductListListViewLayout, ProductListSearchLayout,
          ProductListviewProductCode, ProductRowCasePriceText, ProductRowDiscountText,
          ProductRowNetText, ProductRowPriceText, ProductRowQuantitCaseText,
          ProductRowQuantityUnitText, SearchOrJump, UpButton, buttonGoBackVisit, dummyLayout,
          extendedSearchAll, extendedSearchCheckbox, extendedSearchCurrent, mainLayout,
          productListExtendedSearchLayout, productListOverlay, sdcard, searchProgressBar,
          searchText, viewSwitcher);
    }
    // id still holds the ID that failed. If the first 42 lookups succeed and R.id.viewSwitcher
    // does not, the message names viewSwitcher's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // It is thrown as NullPointerException, with the name appended to a fixed prefix, so callers
    // see which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
