/*
 * Wraps the view tree of the products report screen and exposes its twenty-one named child views
 * as typed final fields, so callers reach them without doing their own lookups. Control enters
 * through inflate, which builds the tree from R.layout.products_report_layout and hands the root
 * to bind; bind can also be called directly on a tree inflated elsewhere. bind resolves every id
 * in a fixed order and throws at the first one that is absent, so a binding object exists only
 * when every view was found. Once built, the object holds no mutable state, and each field keeps
 * the same view for the life of the tree.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.android.R;

/**
 * Implements ViewBinding so code that accepts any binding can ask it for getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class ProductsReportLayoutBinding implements ViewBinding {
  /**
   * The top of the tree. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails there with a ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields typed with the ChangeDirection classes must match the classes the layout declares.
   * findChildViewById returns a generic type, so a mismatch shows up as a ClassCastException at
   * the assignment in bind, not as a null.
   */
  @NonNull
  public final ChangeDirectionLinearLayout CasesAndUnitsTitlesLinearLayout;

  @NonNull
  public final ChangeDirectionTableRow OriginalPlannedAmountRow;

  @NonNull
  public final TextView OriginalPlannedAmountTextView;

  @NonNull
  public final ChangeDirectionTableRow PriceBeforeVatTableRow;

  @NonNull
  public final TextView PriceBeforeVatTextView;

  @NonNull
  public final ChangeDirectionLinearLayout ProductsCasesLinearLayout;

  @NonNull
  public final ChangeDirectionLinearLayout ProductsUnitsLinearLayout;

  @NonNull
  public final TextView ProductsUnitsSumTextView;

  @NonNull
  public final ChangeDirectionLinearLayout RecommendedLayout;

  @NonNull
  public final ListView ReportListView;

  @NonNull
  public final TextView TotalBoxesTextView;

  @NonNull
  public final TextView TotalLabelTextView;

  @NonNull
  public final TextView TotalLinesTextView;

  @NonNull
  public final ChangeDirectionTableRow TotalUnitsTableRow;

  @NonNull
  public final TextView TotalUnitsTextView;

  @NonNull
  public final ChangeDirectionTableRow TotallinesRow;

  @NonNull
  public final ChangeDirectionTableRow VatTableRow;

  @NonNull
  public final TextView VatTextView;

  /**
   * This is a field named WebView, not the android.webkit class. It holds the NonLeakingWebView
   * found under R.id.WebView, and inside this class the bare name refers to the field.
   */
  @NonNull
  public final NonLeakingWebView WebView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonNext;

  /**
   * Only stores its arguments and checks nothing itself. It relies on bind having confirmed that
   * each view is non-null.
   */
  private ProductsReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChangeDirectionLinearLayout CasesAndUnitsTitlesLinearLayout,
      @NonNull ChangeDirectionTableRow OriginalPlannedAmountRow,
      @NonNull TextView OriginalPlannedAmountTextView,
      @NonNull ChangeDirectionTableRow PriceBeforeVatTableRow,
      @NonNull TextView PriceBeforeVatTextView,
      @NonNull ChangeDirectionLinearLayout ProductsCasesLinearLayout,
      @NonNull ChangeDirectionLinearLayout ProductsUnitsLinearLayout,
      @NonNull TextView ProductsUnitsSumTextView,
      @NonNull ChangeDirectionLinearLayout RecommendedLayout, @NonNull ListView ReportListView,
      @NonNull TextView TotalBoxesTextView, @NonNull TextView TotalLabelTextView,
      @NonNull TextView TotalLinesTextView,
      @NonNull ChangeDirectionTableRow TotalUnitsTableRow, @NonNull TextView TotalUnitsTextView,
      @NonNull ChangeDirectionTableRow TotallinesRow,
      @NonNull ChangeDirectionTableRow VatTableRow, @NonNull TextView VatTextView,
      @NonNull NonLeakingWebView WebView, @NonNull Button buttonGoBack,
      @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.CasesAndUnitsTitlesLinearLayout = CasesAndUnitsTitlesLinearLayout;
    this.OriginalPlannedAmountRow = OriginalPlannedAmountRow;
    this.OriginalPlannedAmountTextView = OriginalPlannedAmountTextView;
    this.PriceBeforeVatTableRow = PriceBeforeVatTableRow;
    this.PriceBeforeVatTextView = PriceBeforeVatTextView;
    this.ProductsCasesLinearLayout = ProductsCasesLinearLayout;
    this.ProductsUnitsLinearLayout = ProductsUnitsLinearLayout;
    this.ProductsUnitsSumTextView = ProductsUnitsSumTextView;
    this.RecommendedLayout = RecommendedLayout;
    this.ReportListView = ReportListView;
    this.TotalBoxesTextView = TotalBoxesTextView;
    this.TotalLabelTextView = TotalLabelTextView;
    this.TotalLinesTextView = TotalLinesTextView;
    this.TotalUnitsTableRow = TotalUnitsTableRow;
    this.TotalUnitsTextView = TotalUnitsTextView;
    this.TotallinesRow = TotallinesRow;
    this.VatTableRow = VatTableRow;
    this.VatTextView = VatTextView;
    this.WebView = WebView;
    this.buttonGoBack = buttonGoBack;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind cast and stored, so the root and every field belong to one
    // tree.
    return rootView;
  }

  @NonNull
  public static ProductsReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built from the root's layout attributes, and
    // the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so the parent only supplies
    // matching layout parameters and the addView below does the attaching. If attachToParent is
    // true and parent is null, the call reaches parent.addView and throws NullPointerException, so
    // callers passing true must also pass a parent.
    View root = inflater.inflate(R.layout.products_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the root is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ProductsReportLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step assigns it before searching, so after a break it
    // still names the view that was absent.
    int id;
    // A labeled block used as an early exit: any break skips the return and falls through to the
    // error path below. For example, if R.id.VatTableRow were absent, the lookups from
    // CasesAndUnitsTitlesLinearLayout through TotallinesRow would succeed and the VatTableRow
    // check would break. VatTextView and the later ids would never be searched, and the exception
    // would name VatTableRow.
    missingId: {
      id = R.id.CasesAndUnitsTitlesLinearLayout;
      ChangeDirectionLinearLayout CasesAndUnitsTitlesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesAndUnitsTitlesLinearLayout == null) {
        break missingId;
      }

      id = R.id.OriginalPlannedAmountRow;
      ChangeDirectionTableRow OriginalPlannedAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (OriginalPlannedAmountRow == null) {
        break missingId;
      }

      id = R.id.OriginalPlannedAmountTextView;
      TextView OriginalPlannedAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (OriginalPlannedAmountTextView == null) {
        break missingId;
      }

      id = R.id.PriceBeforeVatTableRow;
      ChangeDirectionTableRow PriceBeforeVatTableRow = ViewBindings.findChildViewById(rootView, id);
      if (PriceBeforeVatTableRow == null) {
        break missingId;
      }

      id = R.id.PriceBeforeVatTextView;
      TextView PriceBeforeVatTextView = ViewBindings.findChildViewById(rootView, id);
      if (PriceBeforeVatTextView == null) {
        break missingId;
      }

      id = R.id.ProductsCasesLinearLayout;
      ChangeDirectionLinearLayout ProductsCasesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductsCasesLinearLayout == null) {
        break missingId;
      }

      id = R.id.ProductsUnitsLinearLayout;
      ChangeDirectionLinearLayout ProductsUnitsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductsUnitsLinearLayout == null) {
        break missingId;
      }

      id = R.id.ProductsUnitsSumTextView;
      TextView ProductsUnitsSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (ProductsUnitsSumTextView == null) {
        break missingId;
      }

      id = R.id.RecommendedLayout;
      ChangeDirectionLinearLayout RecommendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedLayout == null) {
        break missingId;
      }

      id = R.id.ReportListView;
      ListView ReportListView = ViewBindings.findChildViewById(rootView, id);
      if (ReportListView == null) {
        break missingId;
      }

      id = R.id.TotalBoxesTextView;
      TextView TotalBoxesTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalBoxesTextView == null) {
        break missingId;
      }

      id = R.id.TotalLabelTextView;
      TextView TotalLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalLabelTextView == null) {
        break missingId;
      }

      id = R.id.TotalLinesTextView;
      TextView TotalLinesTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalLinesTextView == null) {
        break missingId;
      }

      id = R.id.TotalUnitsTableRow;
      ChangeDirectionTableRow TotalUnitsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalUnitsTableRow == null) {
        break missingId;
      }

      id = R.id.TotalUnitsTextView;
      TextView TotalUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalUnitsTextView == null) {
        break missingId;
      }

      id = R.id.TotallinesRow;
      ChangeDirectionTableRow TotallinesRow = ViewBindings.findChildViewById(rootView, id);
      if (TotallinesRow == null) {
        break missingId;
      }

      id = R.id.VatTableRow;
      ChangeDirectionTableRow VatTableRow = ViewBindings.findChildViewById(rootView, id);
      if (VatTableRow == null) {
        break missingId;
      }

      id = R.id.VatTextView;
      TextView VatTextView = ViewBindings.findChildViewById(rootView, id);
      if (VatTextView == null) {
        break missingId;
      }

      id = R.id.WebView;
      NonLeakingWebView WebView = ViewBindings.findChildViewById(rootView, id);
      if (WebView == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the root of the
      // tree to be a LinearLayout.
      return new ProductsReportLayoutBinding((LinearLayout) rootView,
          CasesAndUnitsTitlesLinearLayout, OriginalPlannedAmountRow, OriginalPlannedAmountTextView,
          PriceBeforeVatTableRow, PriceBeforeVatTextView, ProductsCasesLinearLayout,
          ProductsUnitsLinearLayout, ProductsUnitsSumTextView, RecommendedLayout, ReportListView,
          TotalBoxesTextView, TotalLabelTextView, TotalLinesTextView, TotalUnitsTableRow,
          TotalUnitsTextView, TotallinesRow, VatTableRow, VatTextView, WebView, buttonGoBack,
          buttonNext);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception that carries its name, not stored as null. This
    // is how the @NonNull fields stay non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
