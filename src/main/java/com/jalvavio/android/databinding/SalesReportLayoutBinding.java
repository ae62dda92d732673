/*
 * Inflates the sales_report_layout resource and wraps it in an immutable object with 23 typed view
 * references plus the root. The single-argument inflate delegates with no parent. The
 * three-argument inflate inflates, optionally attaches the view and then calls bind. bind checks
 * each of the 23 ids in turn and builds the binding only if every one is found; otherwise it
 * throws, naming the first missing id. Unlike the dialog binding, the root is not stored in a
 * second field, so callers reach it only through getRoot.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionRadioButton;
import com.jalvavio.CustomControls.ExpendableTree.TreeViewList;
import com.jalvavio.android.R;

public final class SalesReportLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind sets it by casting the view it was given, so it is never the
   * result of an id search.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CatNameLbl;

  @NonNull
  public final Button CompaniesButton;

  @NonNull
  public final TextView CompareType;

  @NonNull
  public final TextView Comparelbl;

  @NonNull
  public final ChangeDirectionRadioButton CumulativeRadioButton;

  @NonNull
  public final Button DataButton;

  @NonNull
  public final ImageButton GraphButton;

  /**
   * Filled from the ProductList_ListView_Layout id; the underscores in the resource id do not
   * appear in the field name.
   */
  @NonNull
  public final ChangeDirectionLinearLayout ProductListListViewLayout;

  /**
   * Filled from the Product_row_Price_text id.
   */
  @NonNull
  public final TextView ProductRowPriceText;

  @NonNull
  public final TextView RankLbl;

  @NonNull
  public final ListView ReportLv;

  @NonNull
  public final ChangeDirectionLinearLayout SelectedDataLayout;

  /**
   * Each field's declared type is the class bind casts the found view to. If the layout puts a
   * view of another class under that id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout SplitLayout3;

  @NonNull
  public final TextView SplittedType;

  /**
   * Filled from the buttonGoBack_visit id.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final TreeViewList mainTreeView;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioGroup radioGroup3;

  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final LinearLayout tableLayout1;

  /**
   * Declared as ChangeDirectionLinearLayout, so the view under the tableRow1 id in this layout
   * must be of that class.
   */
  @NonNull
  public final ChangeDirectionLinearLayout tableRow1;

  private SalesReportLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView CatNameLbl,
      @NonNull Button CompaniesButton, @NonNull TextView CompareType, @NonNull TextView Comparelbl,
      @NonNull ChangeDirectionRadioButton CumulativeRadioButton, @NonNull Button DataButton,
      @NonNull ImageButton GraphButton,
      @NonNull ChangeDirectionLinearLayout ProductListListViewLayout,
      @NonNull TextView ProductRowPriceText, @NonNull TextView RankLbl, @NonNull ListView ReportLv,
      @NonNull ChangeDirectionLinearLayout SelectedDataLayout, @NonNull LinearLayout SplitLayout3,
      @NonNull TextView SplittedType, @NonNull Button buttonGoBackVisit,
      @NonNull LinearLayout dummyLayout, @NonNull TreeViewList mainTreeView,
      @NonNull RadioGroup radioGroup1, @NonNull RadioGroup radioGroup2,
      @NonNull RadioGroup radioGroup3, @NonNull AutoCompleteTextView searchText,
      @NonNull LinearLayout tableLayout1, @NonNull ChangeDirectionLinearLayout tableRow1) {
    this.rootView = rootView;
    this.CatNameLbl = CatNameLbl;
    this.CompaniesButton = CompaniesButton;
    this.CompareType = CompareType;
    this.Comparelbl = Comparelbl;
    this.CumulativeRadioButton = CumulativeRadioButton;
    this.DataButton = DataButton;
    this.GraphButton = GraphButton;
    this.ProductListListViewLayout = ProductListListViewLayout;
    this.ProductRowPriceText = ProductRowPriceText;
    this.RankLbl = RankLbl;
    this.ReportLv = ReportLv;
    this.SelectedDataLayout = SelectedDataLayout;
    this.SplitLayout3 = SplitLayout3;
    this.SplittedType = SplittedType;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.dummyLayout = dummyLayout;
    this.mainTreeView = mainTreeView;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.radioGroup3 = radioGroup3;
    this.searchText = searchText;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated root itself, not the parent, which bind
    // needs. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.sales_report_layout, parent, false);
    // Attaching happens after inflation, through addView. A true flag with a null parent therefore
    // fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a layout missing any required id fails
    // here, with the view possibly already added to the parent.
    return bind(root);
  }

  @NonNull
  public static SalesReportLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in the order of the fields, and each one overwrites id before searching.
    // Suppose every view up to GraphButton is found but ProductList_ListView_Layout is not. Then
    // id holds that layout id when the break leaves the block, and that is the name reported.
    missingId: {
      id = R.id.CatNameLbl;
      // findChildViewById looks among the descendants of rootView only and returns null instead of
      // throwing when the id is absent.
      TextView CatNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (CatNameLbl == null) {
        break missingId;
      }

      id = R.id.CompaniesButton;
      Button CompaniesButton = ViewBindings.findChildViewById(rootView, id);
      if (CompaniesButton == null) {
        break missingId;
      }

      id = R.id.CompareType;
      TextView CompareType = ViewBindings.findChildViewById(rootView, id);
      if (CompareType == null) {
        break missingId;
      }

      id = R.id.Comparelbl;
      TextView Comparelbl = ViewBindings.findChildViewById(rootView, id);
      if (Comparelbl == null) {
        break missingId;
      }

      id = R.id.CumulativeRadioButton;
      ChangeDirectionRadioButton CumulativeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (CumulativeRadioButton == null) {
        break missingId;
      }

      id = R.id.DataButton;
      Button DataButton = ViewBindings.findChildViewById(rootView, id);
      if (DataButton == null) {
        break missingId;
      }

      id = R.id.GraphButton;
      ImageButton GraphButton = ViewBindings.findChildViewById(rootView, id);
      if (GraphButton == null) {
        break missingId;
      }

      id = R.id.ProductList_ListView_Layout;
      ChangeDirectionLinearLayout ProductListListViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductListListViewLayout == null) {
        break missingId;
      }

      id = R.id.Product_row_Price_text;
      TextView ProductRowPriceText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowPriceText == null) {
        break missingId;
      }

      id = R.id.RankLbl;
      TextView RankLbl = ViewBindings.findChildViewById(rootView, id);
      if (RankLbl == null) {
        break missingId;
      }

      id = R.id.ReportLv;
      ListView ReportLv = ViewBindings.findChildViewById(rootView, id);
      if (ReportLv == null) {
        break missingId;
      }

      id = R.id.SelectedDataLayout;
      ChangeDirectionLinearLayout SelectedDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (SelectedDataLayout == null) {
        break missingId;
      }

      id = R.id.SplitLayout3;
      LinearLayout SplitLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (SplitLayout3 == null) {
        break missingId;
      }

      id = R.id.SplittedType;
      TextView SplittedType = ViewBindings.findChildViewById(rootView, id);
      if (SplittedType == null) {
        break missingId;
      }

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

      id = R.id.mainTreeView;
      // Found by id like the other views, so the layout must contain a view of this class under
      // mainTreeView.
      TreeViewList mainTreeView = ViewBindings.findChildViewById(rootView, id);
      if (mainTreeView == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.radioGroup3;
      RadioGroup radioGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup3 == null) {
        break missingId;
      }

      id = R.id.searchText;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      LinearLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      ChangeDirectionLinearLayout tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the root is cast to LinearLayout here, so a
      // root of another class throws ClassCastException.
      return new SalesReportLayoutBinding((LinearLayout) rootView, CatNameLbl, CompaniesButton,
          CompareType, Comparelbl, CumulativeRadioButton, DataButton, GraphButton,
          ProductListListViewLayout, ProductRowPriceText, RankLbl, ReportLv, SelectedDataLayout,
          SplitLayout3, SplittedType, buttonGoBackVisit, dummyLayout, mainTreeView, radioGroup1,
          radioGroup2, radioGroup3, searchText, tableLayout1, tableRow1);
    }
    // getResourceName maps the last id tried back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null return, because
    // every field of the binding is declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
