/*
 * Binds the views of the stock_layout resource to typed, final fields so callers can reach each
 * one without their own findViewById calls. Either inflate overload builds the view tree and hands
 * its root to bind, which looks up every required id in a fixed order. If any lookup fails, bind
 * stops at that view and throws an exception naming its resource id. If all succeed, bind passes
 * the views to the private constructor, which stores them; the binding never changes after that.
 * getRoot returns the same LinearLayout that bind received, so a caller can install it, for
 * example as an activity's content view.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.R;
import com.jalvavio.android.SearchView;

/**
 * Instances come only from bind, directly or through inflate, so every field of a constructed
 * binding refers to a view found in the same tree.
 */
public final class StockLayoutBinding implements ViewBinding {
  /**
   * The top of the bound tree and the value getRoot returns; bind casts it to LinearLayout, so the
   * layout's root element must be a LinearLayout or an instance of its subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and marked non-null because bind constructs a binding only
   * after every lookup has returned a view, so callers need no null checks.
   */
  @NonNull
  public final Button FilterButton;

  @NonNull
  public final Button InputTypeSelectionButton;

  @NonNull
  public final Keyboard MyKeyboard;

  @NonNull
  public final LinearLayout ProductDummyVisitLayout;

  @NonNull
  public final Button ProductListButtonSend;

  @NonNull
  public final Button ProductListButtonTotal;

  @NonNull
  public final LinearLayout ProductListListViewKLayout2;

  @NonNull
  public final ListView ProductListviewProductCode;

  @NonNull
  public final LinearLayout ProductRowCageLayout;

  @NonNull
  public final ChangeDirectionTextView ProductRowCageQty;

  /**
   * Several quantity views share a stem and come in sets of three: the plain id, one ending in l
   * held as a LinearLayout, and one ending in t held as a ChangeDirectionTextView; each is looked
   * up by its own id, with no parent-child relation checked between them.
   */
  @NonNull
  public final ChangeDirectionTextView ProductRowCaseQty;

  @NonNull
  public final LinearLayout ProductRowCaseQtyl;

  @NonNull
  public final ChangeDirectionTextView ProductRowCaseQtyt;

  @NonNull
  public final ChangeDirectionTextView ProductRowDamagedCaseQty;

  @NonNull
  public final LinearLayout ProductRowDamagedCaseQtyl;

  @NonNull
  public final ChangeDirectionTextView ProductRowDamagedCaseQtyt;

  @NonNull
  public final ChangeDirectionTextView ProductRowDamagedUnitQty;

  @NonNull
  public final LinearLayout ProductRowDamagedUnitQtyl;

  @NonNull
  public final ChangeDirectionTextView ProductRowDamagedUnitQtyt;

  /**
   * Unlike the other container fields, this one uses the ChangeDirectionLinearLayout type, so the
   * element with this id must be that class or its subclass, or the assignment in bind fails.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ProductRowEnteredQtyLy;

  @NonNull
  public final ChangeDirectionTextView ProductRowExtraCaseQty;

  @NonNull
  public final LinearLayout ProductRowExtraCaseQtyl;

  @NonNull
  public final ChangeDirectionTextView ProductRowExtraCaseQtyt;

  @NonNull
  public final ChangeDirectionTextView ProductRowExtraUnitQty;

  @NonNull
  public final LinearLayout ProductRowExtraUnitQtyl;

  @NonNull
  public final ChangeDirectionTextView ProductRowExtraUnitQtyt;

  @NonNull
  public final ChangeDirectionTextView ProductRowUnitQty;

  @NonNull
  public final LinearLayout ProductRowUnitQtyl;

  @NonNull
  public final ChangeDirectionTextView ProductRowUnitQtyt;

  /**
   * This field and catSpinner have the same CloseableSpinner type and are told apart only by their
   * resource ids.
   */
  @NonNull
  public final CloseableSpinner SortSpinner;

  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final CloseableSpinner catSpinner;

  /**
   * The same object as rootView rather than a separate child, because bind assigns it by casting
   * the root instead of looking up an id.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SearchView searchText;

  /**
   * Arguments are matched by position, and many neighbours share a type, such as the
   * ChangeDirectionTextView quantities, so reordering either this list or the call in bind still
   * compiles but puts views into the wrong fields.
   */
  private StockLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button FilterButton,
      @NonNull Button InputTypeSelectionButton, @NonNull Keyboard MyKeyboard,
      @NonNull LinearLayout ProductDummyVisitLayout, @NonNull Button ProductListButtonSend,
      @NonNull Button ProductListButtonTotal, @NonNull LinearLayout ProductListListViewKLayout2,
      @NonNull ListView ProductListviewProductCode, @NonNull LinearLayout ProductRowCageLayout,
      @NonNull ChangeDirectionTextView ProductRowCageQty,
      @NonNull ChangeDirectionTextView ProductRowCaseQty, @NonNull LinearLayout ProductRowCaseQtyl,
      @NonNull ChangeDirectionTextView ProductRowCaseQtyt,
      @NonNull ChangeDirectionTextView ProductRowDamagedCaseQty,
      @NonNull LinearLayout ProductRowDamagedCaseQtyl,
      @NonNull ChangeDirectionTextView ProductRowDamagedCaseQtyt,
      @NonNull ChangeDirectionTextView ProductRowDamagedUnitQty,
      @NonNull LinearLayout ProductRowDamagedUnitQtyl,
      @NonNull ChangeDirectionTextView ProductRowDamagedUnitQtyt,
      @NonNull ChangeDirectionLinearLayout ProductRowEnteredQtyLy,
      @NonNull ChangeDirectionTextView ProductRowExtraCaseQty,
      @NonNull LinearLayout ProductRowExtraCaseQtyl,
      @NonNull ChangeDirectionTextView ProductRowExtraCaseQtyt,
      @NonNull ChangeDirectionTextView ProductRowExtraUnitQty,
      @NonNull LinearLayout ProductRowExtraUnitQtyl,
      @NonNull ChangeDirectionTextView ProductRowExtraUnitQtyt,
      @NonNull ChangeDirectionTextView ProductRowUnitQty, @NonNull LinearLayout ProductRowUnitQtyl,
      @NonNull ChangeDirectionTextView ProductRowUnitQtyt,
      @NonNull CloseableSpinner SortSpinner, @NonNull Button buttonGoBackVisit,
      @NonNull CloseableSpinner catSpinner, @NonNull LinearLayout mainLayout,
      @NonNull SearchView searchText) {
    // Plain assignments with no checks; the non-null guarantee rests on bind having already
    // rejected any missing view.
    this.rootView = rootView;
    this.FilterButton = FilterButton;
    this.InputTypeSelectionButton = InputTypeSelectionButton;
    this.MyKeyboard = MyKeyboard;
    this.ProductDummyVisitLayout = ProductDummyVisitLayout;
    this.ProductListButtonSend = ProductListButtonSend;
    this.ProductListButtonTotal = ProductListButtonTotal;
    this.ProductListListViewKLayout2 = ProductListListViewKLayout2;
    this.ProductListviewProductCode = ProductListviewProductCode;
    this.ProductRowCageLayout = ProductRowCageLayout;
    this.ProductRowCageQty = ProductRowCageQty;
    this.ProductRowCaseQty = ProductRowCaseQty;
    this.ProductRowCaseQtyl = ProductRowCaseQtyl;
    this.ProductRowCaseQtyt = ProductRowCaseQtyt;
    this.ProductRowDamagedCaseQty = ProductRowDamagedCaseQty;
    this.ProductRowDamagedCaseQtyl = ProductRowDamagedCaseQtyl;
    this.ProductRowDamagedCaseQtyt = ProductRowDamagedCaseQtyt;
    this.ProductRowDamagedUnitQty = ProductRowDamagedUnitQty;
    this.ProductRowDamagedUnitQtyl = ProductRowDamagedUnitQtyl;
    this.ProductRowDamagedUnitQtyt = ProductRowDamagedUnitQtyt;
    this.ProductRowEnteredQtyLy = ProductRowEnteredQtyLy;
    this.ProductRowExtraCaseQty = ProductRowExtraCaseQty;
    this.ProductRowExtraCaseQtyl = ProductRowExtraCaseQtyl;
    this.ProductRowExtraCaseQtyt = ProductRowExtraCaseQtyt;
    this.ProductRowExtraUnitQty = ProductRowExtraUnitQty;
    this.ProductRowExtraUnitQtyl = ProductRowExtraUnitQtyl;
    this.ProductRowExtraUnitQtyt = ProductRowExtraUnitQtyt;
    this.ProductRowUnitQty = ProductRowUnitQty;
    this.ProductRowUnitQtyl = ProductRowUnitQtyl;
    this.ProductRowUnitQtyt = ProductRowUnitQtyt;
    this.SortSpinner = SortSpinner;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.catSpinner = catSpinner;
    this.mainLayout = mainLayout;
    this.searchText = searchText;
  }

  /**
   * Returns the root of the tree that was inflated or bound, typed as LinearLayout through a
   * covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root's layout parameters are not resolved against any
   * container; this suits callers that attach the view themselves, for example as an activity's
   * content view.
   */
  @NonNull
  public static StockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; with true and a null parent, the
   * addView call below throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static StockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the inflated root rather than the
    // parent, which bind needs; the parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.stock_layout, parent, false);
    // Attaching happens after inflation and before binding, so if bind then throws, the partly
    // usable view stays added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required id missing from the inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any already-built tree, whether inflated here or elsewhere, as long as it holds a
   * view with each required id and the root is a LinearLayout.
   */
  @NonNull
  public static StockLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The id variable is overwritten just before each lookup, so at a break it holds the first id
    // that failed, and later ids are never searched. For example, if FilterButton and
    // InputTypeSelectionButton are found but MyKeyboard is not, id is R.id.MyKeyboard when control
    // leaves the block.
    missingId: {
      id = R.id.FilterButton;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view that has this id but a different class throws ClassCastException here instead of
      // taking the missing-view path.
      Button FilterButton = ViewBindings.findChildViewById(rootView, id);
      if (FilterButton == null) {
        break missingId;
      }

      id = R.id.InputTypeSelectionButton;
      Button InputTypeSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (InputTypeSelectionButton == null) {
        break missingId;
      }

      id = R.id.MyKeyboard;
      Keyboard MyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (MyKeyboard == null) {
        break missingId;
      }

      id = R.id.Product_dummyVisitLayout;
      LinearLayout ProductDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.ProductList_button_Send;
      Button ProductListButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (ProductListButtonSend == null) {
        break missingId;
      }

      id = R.id.ProductList_button_Total;
      Button ProductListButtonTotal = ViewBindings.findChildViewById(rootView, id);
      if (ProductListButtonTotal == null) {
        break missingId;
      }

      id = R.id.ProductList_ListViewK_Layout2;
      LinearLayout ProductListListViewKLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewKLayout2 == null) {
        break missingId;
      }

      id = R.id.Product_listview_ProductCode;
      ListView ProductListviewProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductListviewProductCode == null) {
        break missingId;
      }

      id = R.id.Product_row_cage_layout;
      LinearLayout ProductRowCageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCageLayout == null) {
        break missingId;
      }

      id = R.id.Product_row_cageQty;
      ChangeDirectionTextView ProductRowCageQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCageQty == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qty;
      ChangeDirectionTextView ProductRowCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qtyl;
      LinearLayout ProductRowCaseQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_Case_Qtyt;
      ChangeDirectionTextView ProductRowCaseQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCaseQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQty;
      ChangeDirectionTextView ProductRowDamagedCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQtyl;
      LinearLayout ProductRowDamagedCaseQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_CaseQtyt;
      ChangeDirectionTextView ProductRowDamagedCaseQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedCaseQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQty;
      ChangeDirectionTextView ProductRowDamagedUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQtyl;
      LinearLayout ProductRowDamagedUnitQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_damaged_UnitQtyt;
      ChangeDirectionTextView ProductRowDamagedUnitQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDamagedUnitQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_Entered_Qty_ly;
      ChangeDirectionLinearLayout ProductRowEnteredQtyLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowEnteredQtyLy == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraCase_Qty;
      ChangeDirectionTextView ProductRowExtraCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraCaseQty == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraCase_Qtyl;
      LinearLayout ProductRowExtraCaseQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraCaseQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraCase_Qtyt;
      ChangeDirectionTextView ProductRowExtraCaseQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraCaseQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraUnitQty;
      ChangeDirectionTextView ProductRowExtraUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraUnitQtyl;
      LinearLayout ProductRowExtraUnitQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraUnitQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_ExtraUnitQtyt;
      ChangeDirectionTextView ProductRowExtraUnitQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowExtraUnitQtyt == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQty;
      ChangeDirectionTextView ProductRowUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQty == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQtyl;
      LinearLayout ProductRowUnitQtyl = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQtyl == null) {
        break missingId;
      }

      id = R.id.Product_row_UnitQtyt;
      ChangeDirectionTextView ProductRowUnitQtyt = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowUnitQtyt == null) {
        break missingId;
      }

      id = R.id.SortSpinner;
      CloseableSpinner SortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (SortSpinner == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.catSpinner;
      CloseableSpinner catSpinner = ViewBindings.findChildViewById(rootView, id);
      if (catSpinner == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it can never trigger the missing-view break; a
      // root of another class throws ClassCastException at this point, after the earlier lookups
      // have already run.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.searchText;
      SearchView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast a second time here
      // for the rootView parameter, and mainLayout is the same object.
      return new StockLayoutBinding((LinearLayout) rootView, FilterButton, InputTypeSelectionButton,
          MyKeyboard, ProductDummyVisitLayout, ProductListButtonSend, ProductListButtonTotal,
          ProductListListViewKLayout2, ProductListviewProductCode, ProductRowCageLayout,
          ProductRowCageQty, ProductRowCaseQty, ProductRowCaseQtyl, ProductRowCaseQtyt,
          ProductRowDamagedCaseQty, ProductRowDamagedCaseQtyl, ProductRowDamagedCaseQtyt,
          ProductRowDamagedUnitQty, ProductRowDamagedUnitQtyl, ProductRowDamagedUnitQtyt,
          ProductRowEnteredQtyLy, ProductRowExtraCaseQty, ProductRowExtraCaseQtyl,
          ProductRowExtraCaseQtyt, ProductRowExtraUnitQty, ProductRowExtraUnitQtyl,
          ProductRowExtraUnitQtyt, ProductRowUnitQty, ProductRowUnitQtyl, ProductRowUnitQtyt,
          SortSpinner, buttonGoBackVisit, catSpinner, mainLayout, searchText);
    }
    // The message uses the full resource name in the form package:type/entry, such as
    // "com.jalvavio.android:id/FilterButton", rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, and the thrown NullPointerException names only the first
    // missing view, so a layout missing several ids shows one per run as each is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
