/*
 * Binds the product_list_row layout to typed fields, so callers reach each row widget without
 * calling findViewById themselves. The inflate methods create the layout with a LayoutInflater and
 * pass its root to bind. bind looks up every required child by resource ID in a fixed order. If
 * any lookup finds nothing, it throws a NullPointerException naming that ID; otherwise it passes
 * every view to the private constructor. Callers must get instances through inflate or bind, and
 * the layout must have an UnpressableLinearLayout root that contains every listed ID.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTextView;
import com.jalvavio.CustomControls.UnpressableLinearLayout;
import com.jalvavio.android.R;

/**
 * Holds one reference per view in a product list row. Every field is final and is set once by the
 * private constructor, so a binding always describes the single view tree given to bind.
 * Implementing ViewBinding lets generic code reach the row through getRoot without knowing the
 * binding's concrete type.
 */
public final class ProductListRowBinding implements ViewBinding {
  /**
   * The row root that getRoot returns. It is typed as UnpressableLinearLayout because bind casts
   * the root to that class before constructing. The public ProductListrow field refers to this
   * same object, so the two are interchangeable.
   */
  @NonNull
  private final UnpressableLinearLayout rootView;

  /**
   * Like every public view field below, this is filled from the child whose resource ID matches
   * and is never null. bind throws before calling the constructor whenever any lookup returns
   * null, so no binding with a null field can exist.
   */
  @NonNull
  public final ImageButton BasketsImageButton;

  /**
   * Fields of type ChangeDirectionLinearLayout get their views from findChildViewById, whose
   * generic result is cast to the declared type on assignment. The layout element with this ID
   * must therefore be of that class or a subclass, or bind fails with ClassCastException rather
   * than the missing-view message.
   */
  @NonNull
  public final ChangeDirectionLinearLayout BundleLayout;

  @NonNull
  public final TextView BundleName;

  @NonNull
  public final ChangeDirectionLinearLayout CaseFromDealLayout;

  @NonNull
  public final TextView CaseFromDealTxt;

  /**
   * Kept with its concrete AskiEditButton type, so callers can use that class's own members on it
   * without casting the view again.
   */
  @NonNull
  public final AskiEditButton CasesBonusEditButton;

  @NonNull
  public final LinearLayout CasesBonusLayout;

  @NonNull
  public final TextView CasesBonusTextView;

  @NonNull
  public final LinearLayout CasesLayout;

  @NonNull
  public final TextView CasesLbl;

  @NonNull
  public final ImageButton DetailsButton;

  @NonNull
  public final LinearLayout DiscountsLayout;

  @NonNull
  public final ImageButton DynamicCommentImageButton;

  @NonNull
  public final LinearLayout EditButtonsLayout;

  @NonNull
  public final LinearLayout ExpandedLayout;

  @NonNull
  public final LinearLayout ExtraCasesLayout;

  @NonNull
  public final TextView ExtraCasesLbl;

  @NonNull
  public final ChangeDirectionTextView ExtraDetailsTextView;

  @NonNull
  public final LinearLayout ExtraUnitsLayout;

  @NonNull
  public final TextView ExtraUnitsLbl;

  /**
   * The filler fields are typed as plain View, so bind accepts any view class at these IDs and
   * checks only that they are present.
   */
  @NonNull
  public final View FillerAfterCases;

  @NonNull
  public final View FillerAfterExtraCases;

  @NonNull
  public final View FillerAfterExtraUnits;

  @NonNull
  public final View FillerAfterUnits;

  /**
   * The field name repeats the resource ID spelling FillerBeforDiscount. If the ID in the layout
   * is renamed, the R.id reference in bind stops compiling, and callers using this field must
   * follow the new name.
   */
  @NonNull
  public final View FillerBeforDiscount;

  @NonNull
  public final View FillerBeforPrice;

  @NonNull
  public final View FillerBeforeUnitsBonus;

  @NonNull
  public final ChangeDirectionLinearLayout FromDealLayout;

  @NonNull
  public final ImageButton GradedPriceBtn;

  @NonNull
  public final ChangeDirectionLinearLayout GradedPriceLayout;

  /**
   * Bound to the ID Graded_Price_text. The field name drops the underscores and capitalizes each
   * part, so searching the layout XML for GradedPriceText finds nothing; search for the
   * underscored ID instead.
   */
  @NonNull
  public final TextView GradedPriceText;

  @NonNull
  public final TextView PriceCaption;

  @NonNull
  public final LinearLayout PriceLayout;

  /**
   * Comes from the ID Product_Deal_text, and the ProductDealTextLy field below comes from
   * Product_Deal_textLy; the same renaming rule applies to both.
   */
  @NonNull
  public final TextView ProductDealText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductDealTextLy;

  /**
   * Not looked up by ID. bind casts the root view itself and stores it here, so this field and
   * getRoot() return the same object, and a change made through one, such as visibility or
   * padding, is seen through the other.
   */
  @NonNull
  public final UnpressableLinearLayout ProductListrow;

  /**
   * The ProductRow fields come from IDs that begin with Product_row_. For example,
   * Product_row_casePrice_text becomes ProductRowCasePriceText, and the matching field ending in
   * Ly comes from the ID ending in _textLy.
   */
  @NonNull
  public final TextView ProductRowCasePriceText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowCasePriceTextLy;

  @NonNull
  public final TextView ProductRowDiscountText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowDiscountTextLy;

  @NonNull
  public final TextView ProductRowNetText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowNetTextLy;

  @NonNull
  public final TextView ProductRowPriceText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowPriceTextLy;

  @NonNull
  public final TextView ProductRowProductCode;

  @NonNull
  public final TextView ProductRowProductName;

  /**
   * Bound to Product_row_quantitCase_text; the shortened spelling Quantit is kept in the field
   * name, so code referring to this view must use it as written.
   */
  @NonNull
  public final TextView ProductRowQuantitCaseText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowQuantitCaseTextLy;

  @NonNull
  public final TextView ProductRowQuantityUnitText;

  @NonNull
  public final ChangeDirectionLinearLayout ProductRowQuantityUnitTextLy;

  @NonNull
  public final ChangeDirectionLinearLayout ProfitLayout;

  @NonNull
  public final TextView ProfitPercent;

  @NonNull
  public final ImageButton PromotionsCanceledImageButton;

  @NonNull
  public final ImageButton PromotionsImageButton;

  @NonNull
  public final ImageButton PromotionsImageButtonBlue;

  @NonNull
  public final ImageButton PromotionsImageButtonYellow;

  @NonNull
  public final LinearLayout QtyOnHandLinearLayout;

  @NonNull
  public final TextView QtyOnHandValue;

  /**
   * Bound to the ID Quantity. Here the field and ID names are identical because the ID already
   * starts with a capital and has no underscores.
   */
  @NonNull
  public final TextView Quantity;

  @NonNull
  public final ChangeDirectionLinearLayout QuantityWeightLayout;

  @NonNull
  public final TextView RecommendedQuantity;

  @NonNull
  public final ChangeDirectionLinearLayout RecommendedQuantityLayout;

  @NonNull
  public final ImageButton SerialNumberImageButton;

  @NonNull
  public final ChangeDirectionLinearLayout UnitFromDealLayout;

  @NonNull
  public final AskiEditButton UnitsBonusEditButton;

  @NonNull
  public final LinearLayout UnitsBonusLayout;

  @NonNull
  public final TextView UnitsBonusTextView;

  @NonNull
  public final TextView UnitsFromDealTxt;

  @NonNull
  public final LinearLayout UnitsLayout;

  @NonNull
  public final TextView UnitsLbl;

  @NonNull
  public final ImageButton WeighingButton;

  /**
   * IDs that start with a lower-case letter, such as baseDocQtyTV, keep their exact spelling as
   * field names.
   */
  @NonNull
  public final TextView baseDocQtyTV;

  @NonNull
  public final AskiEditButton btnCasesExt;

  @NonNull
  public final AskiEditButton btnDiscExt;

  @NonNull
  public final AskiEditButton btnExtraCasesExt;

  @NonNull
  public final AskiEditButton btnExtraUnitsExt;

  @NonNull
  public final AskiEditButton btnPriceExt;

  @NonNull
  public final AskiEditButton btnUnitsExt;

  @NonNull
  public final TextView discountsCaption;

  /**
   * The only field typed as ImageView. The layout element with newProductImageView must be an
   * ImageView or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ImageView newProductImageView;

  /**
   * Bound to the ID product_comment; the underscore is removed and the following letter
   * capitalized, giving productComment.
   */
  @NonNull
  public final ChangeDirectionTextView productComment;

  @NonNull
  public final ChangeDirectionLinearLayout profitLossLayout;

  @NonNull
  public final TextView profitLossMsg;

  /**
   * Last of the public fields. Like the others, it is final, so a binding cannot be pointed at a
   * different view after construction; rebinding a reused row needs a new call to bind.
   */
  @NonNull
  public final ImageButton relatedProductsButton;

  private ProductListRowBinding(
      @NonNull final UnpressableLinearLayout rootView,
      @NonNull final ImageButton BasketsImageButton,
      @NonNull final ChangeDirectionLinearLayout BundleLayout,
      @NonNull final TextView BundleName,
      @NonNull final ChangeDirectionLinearLayout CaseFromDealLayout,
      @NonNull final TextView CaseFromDealTxt,
      @NonNull final AskiEditButton CasesBonusEditButton,
      @NonNull final LinearLayout CasesBonusLayout,
      @NonNull final TextView CasesBonusTextView,
      @NonNull final LinearLayout CasesLayout,
      @NonNull final TextView CasesLbl,
      @NonNull final ImageButton DetailsButton,
      @NonNull final LinearLayout DiscountsLayout,
      @NonNull final ImageButton DynamicCommentImageButton,
      @NonNull final LinearLayout EditButtonsLayout,
      @NonNull final LinearLayout ExpandedLayout,
      @NonNull final LinearLayout ExtraCasesLayout,
      @NonNull final TextView ExtraCasesLbl,
      @NonNull final ChangeDirectionTextView ExtraDetailsTextView,
      @NonNull final LinearLayout ExtraUnitsLayout,
      @NonNull final TextView ExtraUnitsLbl,
      @NonNull final View FillerAfterCases,
      @NonNull final View FillerAfterExtraCases,
      @NonNull final View FillerAfterExtraUnits,
      @NonNull final View FillerAfterUnits,
      @NonNull final View FillerBeforDiscount,
      @NonNull final View FillerBeforPrice,
      @NonNull final View FillerBeforeUnitsBonus,
      @NonNull final ChangeDirectionLinearLayout FromDealLayout,
      @NonNull final ImageButton GradedPriceBtn,
      @NonNull final ChangeDirectionLinearLayout GradedPriceLayout,
      @NonNull final TextView GradedPriceText,
      @NonNull final TextView PriceCaption,
      @NonNull final LinearLayout PriceLayout,
      @NonNull final TextView ProductDealText,
      @NonNull final ChangeDirectionLinearLayout ProductDealTextLy,
      @NonNull final UnpressableLinearLayout ProductListrow,
      @NonNull final TextView ProductRowCasePriceText,
      @NonNull final ChangeDirectionLinearLayout ProductRowCasePriceTextLy,
      @NonNull final TextView ProductRowDiscountText,
      @NonNull final ChangeDirectionLinearLayout ProductRowDiscountTextLy,
      @NonNull final TextView ProductRowNetText,
      @NonNull final ChangeDirectionLinearLayout ProductRowNetTextLy,
      @NonNull final TextView ProductRowPriceText,
      @NonNull final ChangeDirectionLinearLayout ProductRowPriceTextLy,
      @NonNull final TextView ProductRowProductCode,
      @NonNull final TextView ProductRowProductName,
      @NonNull final TextView ProductRowQuantitCaseText,
      @NonNull final ChangeDirectionLinearLayout ProductRowQuantitCaseTextLy,
      @NonNull final TextView ProductRowQuantityUnitText,
      @NonNull final ChangeDirectionLinearLayout ProductRowQuantityUnitTextLy,
      @NonNull final ChangeDirectionLinearLayout ProfitLayout,
      @NonNull final TextView ProfitPercent,
      @NonNull final ImageButton PromotionsCanceledImageButton,
      @NonNull final ImageButton PromotionsImageButton,
      @NonNull final ImageButton PromotionsImageButtonBlue,
      @NonNull final ImageButton PromotionsImageButtonYellow,
      @NonNull final LinearLayout QtyOnHandLinearLayout,
      @NonNull final TextView QtyOnHandValue,
      @NonNull final TextView Quantity,
      @NonNull final ChangeDirectionLinearLayout QuantityWeightLayout,
      @NonNull final TextView RecommendedQuantity,
      @NonNull final ChangeDirectionLinearLayout RecommendedQuantityLayout,
      @NonNull final ImageButton SerialNumberImageButton,
      @NonNull final ChangeDirectionLinearLayout UnitFromDealLayout,
      @NonNull final AskiEditButton UnitsBonusEditButton,
      @NonNull final LinearLayout UnitsBonusLayout,
      @NonNull final TextView UnitsBonusTextView,
      @NonNull final TextView UnitsFromDealTxt,
      @NonNull final LinearLayout UnitsLayout,
      @NonNull final TextView UnitsLbl,
      @NonNull final ImageButton WeighingButton,
      @NonNull final TextView baseDocQtyTV,
      @NonNull final AskiEditButton btnCasesExt,
      @NonNull final AskiEditButton btnDiscExt,
      @NonNull final AskiEditButton btnExtraCasesExt,
      @NonNull final AskiEditButton btnExtraUnitsExt,
      @NonNull final AskiEditButton btnPriceExt,
      @NonNull final AskiEditButton btnUnitsExt,
      @NonNull final TextView discountsCaption,
      @NonNull final ImageView newProductImageView,
      @NonNull final ChangeDirectionTextView productComment,
      @NonNull final ChangeDirectionLinearLayout profitLossLayout,
      @NonNull final TextView profitLossMsg,
      @NonNull final ImageButton relatedProductsButton) {
    // Plain assignments with no checks or copies. The binding shares the view objects with the
    // live view tree, so any later change to a view is visible both through the field and through
    // the tree.
    this.rootView = rootView;
    this.BasketsImageButton = BasketsImageButton;
    this.BundleLayout = BundleLayout;
    this.BundleName = BundleName;
    this.CaseFromDealLayout = CaseFromDealLayout;
    this.CaseFromDealTxt = CaseFromDealTxt;
    this.CasesBonusEditButton = CasesBonusEditButton;
    this.CasesBonusLayout = CasesBonusLayout;
    this.CasesBonusTextView = CasesBonusTextView;
    this.CasesLayout = CasesLayout;
    this.CasesLbl = CasesLbl;
    this.DetailsButton = DetailsButton;
    this.DiscountsLayout = DiscountsLayout;
    this.DynamicCommentImageButton = DynamicCommentImageButton;
    this.EditButtonsLayout = EditButtonsLayout;
    this.ExpandedLayout = ExpandedLayout;
    this.ExtraCasesLayout = ExtraCasesLayout;
    this.ExtraCasesLbl = ExtraCasesLbl;
    this.ExtraDetailsTextView = ExtraDetailsTextView;
    this.ExtraUnitsLayout = ExtraUnitsLayout;
    this.ExtraUnitsLbl = ExtraUnitsLbl;
    this.FillerAfterCases = FillerAfterCases;
    this.FillerAfterExtraCases = FillerAfterExtraCases;
    this.FillerAfterExtraUnits = FillerAfterExtraUnits;
    this.FillerAfterUnits = FillerAfterUnits;
    this.FillerBeforDiscount = FillerBeforDiscount;
    this.FillerBeforPrice = FillerBeforPrice;
    this.FillerBeforeUnitsBonus = FillerBeforeUnitsBonus;
    this.FromDealLayout = FromDealLayout;
    this.GradedPriceBtn = GradedPriceBtn;
    this.GradedPriceLayout = GradedPriceLayout;
    this.GradedPriceText = GradedPriceText;
    this.PriceCaption = PriceCaption;
    this.PriceLayout = PriceLayout;
    this.ProductDealText = ProductDealText;
    this.ProductDealTextLy = ProductDealTextLy;
    this.ProductListrow = ProductListrow;
    this.ProductRowCasePriceText = ProductRowCasePriceText;
    this.ProductRowCasePriceTextLy = ProductRowCasePriceTextLy;
    this.ProductRowDiscountText = ProductRowDiscountText;
    this.ProductRowDiscountTextLy = ProductRowDiscountTextLy;
    this.ProductRowNetText = ProductRowNetText;
    this.ProductRowNetTextLy = ProductRowNetTextLy;
    this.ProductRowPriceText = ProductRowPriceText;
    this.ProductRowPriceTextLy = ProductRowPriceTextLy;
    this.ProductRowProductCode = ProductRowProductCode;
    this.ProductRowProductName = ProductRowProductName;
    this.ProductRowQuantitCaseText = ProductRowQuantitCaseText;
    this.ProductRowQuantitCaseTextLy = ProductRowQuantitCaseTextLy;
    this.ProductRowQuantityUnitText = ProductRowQuantityUnitText;
    this.ProductRowQuantityUnitTextLy = ProductRowQuantityUnitTextLy;
    this.ProfitLayout = ProfitLayout;
    this.ProfitPercent = ProfitPercent;
    this.PromotionsCanceledImageButton = PromotionsCanceledImageButton;
    this.PromotionsImageButton = PromotionsImageButton;
    this.PromotionsImageButtonBlue = PromotionsImageButtonBlue;
    this.PromotionsImageButtonYellow = PromotionsImageButtonYellow;
    this.QtyOnHandLinearLayout = QtyOnHandLinearLayout;
    this.QtyOnHandValue = QtyOnHandValue;
    this.Quantity = Quantity;
    this.QuantityWeightLayout = QuantityWeightLayout;
    this.RecommendedQuantity = RecommendedQuantity;
    this.RecommendedQuantityLayout = RecommendedQuantityLayout;
    this.SerialNumberImageButton = SerialNumberImageButton;
    this.UnitFromDealLayout = UnitFromDealLayout;
    this.UnitsBonusEditButton = UnitsBonusEditButton;
    this.UnitsBonusLayout = UnitsBonusLayout;
    this.UnitsBonusTextView = UnitsBonusTextView;
    this.UnitsFromDealTxt = UnitsFromDealTxt;
    this.UnitsLayout = UnitsLayout;
    this.UnitsLbl = UnitsLbl;
    this.WeighingButton = WeighingButton;
    this.baseDocQtyTV = baseDocQtyTV;
    this.btnCasesExt = btnCasesExt;
    this.btnDiscExt = btnDiscExt;
    this.btnExtraCasesExt = btnExtraCasesExt;
    this.btnExtraUnitsExt = btnExtraUnitsExt;
    this.btnPriceExt = btnPriceExt;
    this.btnUnitsExt = btnUnitsExt;
    this.discountsCaption = discountsCaption;
    this.newProductImageView = newProductImageView;
    this.productComment = productComment;
    this.profitLossLayout = profitLossLayout;
    this.profitLossMsg = profitLossMsg;
    this.relatedProductsButton = relatedProductsButton;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type UnpressableLinearLayout, so
   * callers need no cast. It returns the same instance on every call.
   */
  @Override
  @NonNull
  public UnpressableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached row. With a null parent the inflater has no container to build layout
   * params from, so the root's layout attributes are not applied and the caller must attach the
   * row and set params itself.
   */
  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly. A null parent with true fails with a NullPointerException after inflation and before
   * bind runs.
   */
  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row root rather than the
    // parent, and bind needs that root. Passing parent still lets the inflater build layout params
    // for the root from the parent's type.
    View root = inflater.inflate(R.layout.product_list_row, parent, false);
    if (attachToParent) {
      // Adding the row here, after inflation, has the same effect on parent as letting the
      // inflater attach it, while root still refers to the row view.
      parent.addView(root);
    }
    // bind runs after the row has already been added to parent. If bind then throws, the row stays
    // attached to parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Builds a binding over any existing view tree, whether it came from inflate or from elsewhere.
   * The root must be an UnpressableLinearLayout containing every required ID. Each view is looked
   * up once here; the binding never searches again, so views added or replaced in the tree later
   * are not reflected in its fields.
   */
  @NonNull
  public static ProductListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed. That is why each step assigns id before searching. A break skips the
    // constructor call and lands on the error code after the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the first missing view is
      // reported. For example, if BasketsImageButton exists but BundleLayout does not, the break
      // leaves id equal to R.id.BundleLayout and no later ID is checked.
      id = R.id.BasketsImageButton;
      // findChildViewById searches below rootView and returns null when no view there carries this
      // ID. The result is cast to the declared local type, so a view of the wrong class throws
      // ClassCastException instead of reaching the null check.
      ImageButton BasketsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (BasketsImageButton == null) {
        break missingId;
      }

      // Each block has the same shape: set id, look up, break on null. A new required view needs
      // all three steps, plus a matching field, a constructor parameter and an argument in the
      // constructor call at the end.
      id = R.id.BundleLayout;
      ChangeDirectionLinearLayout BundleLayout = ViewBindings.findChildViewById(rootView, id);
      if (BundleLayout == null) {
        break missingId;
      }

      id = R.id.BundleName;
      TextView BundleName = ViewBindings.findChildViewById(rootView, id);
      if (BundleName == null) {
        break missingId;
      }

      id = R.id.CaseFromDealLayout;
      ChangeDirectionLinearLayout CaseFromDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (CaseFromDealLayout == null) {
        break missingId;
      }

      id = R.id.CaseFromDealTxt;
      TextView CaseFromDealTxt = ViewBindings.findChildViewById(rootView, id);
      if (CaseFromDealTxt == null) {
        break missingId;
      }

      id = R.id.CasesBonusEditButton;
      AskiEditButton CasesBonusEditButton = ViewBindings.findChildViewById(rootView, id);
      if (CasesBonusEditButton == null) {
        break missingId;
      }

      id = R.id.CasesBonusLayout;
      LinearLayout CasesBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesBonusLayout == null) {
        break missingId;
      }

      id = R.id.CasesBonusTextView;
      TextView CasesBonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (CasesBonusTextView == null) {
        break missingId;
      }

      id = R.id.CasesLayout;
      LinearLayout CasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesLayout == null) {
        break missingId;
      }

      id = R.id.CasesLbl;
      TextView CasesLbl = ViewBindings.findChildViewById(rootView, id);
      if (CasesLbl == null) {
        break missingId;
      }

      id = R.id.DetailsButton;
      ImageButton DetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (DetailsButton == null) {
        break missingId;
      }

      id = R.id.DiscountsLayout;
      LinearLayout DiscountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (DiscountsLayout == null) {
        break missingId;
      }

      id = R.id.DynamicCommentImageButton;
      ImageButton DynamicCommentImageButton = ViewBindings.findChildViewById(rootView, id);
      if (DynamicCommentImageButton == null) {
        break missingId;
      }

      id = R.id.EditButtonsLayout;
      LinearLayout EditButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (EditButtonsLayout == null) {
        break missingId;
      }

      id = R.id.ExpandedLayout;
      LinearLayout ExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ExtraCasesLayout;
      LinearLayout ExtraCasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExtraCasesLayout == null) {
        break missingId;
      }

      id = R.id.ExtraCasesLbl;
      TextView ExtraCasesLbl = ViewBindings.findChildViewById(rootView, id);
      if (ExtraCasesLbl == null) {
        break missingId;
      }

      id = R.id.ExtraDetailsTextView;
      ChangeDirectionTextView ExtraDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (ExtraDetailsTextView == null) {
        break missingId;
      }

      id = R.id.ExtraUnitsLayout;
      LinearLayout ExtraUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExtraUnitsLayout == null) {
        break missingId;
      }

      id = R.id.ExtraUnitsLbl;
      TextView ExtraUnitsLbl = ViewBindings.findChildViewById(rootView, id);
      if (ExtraUnitsLbl == null) {
        break missingId;
      }

      // Filler views are requested as plain View, so this lookup and the ones for the other
      // fillers can only fail because the view is absent, never because of its class.
      id = R.id.FillerAfterCases;
      View FillerAfterCases = ViewBindings.findChildViewById(rootView, id);
      if (FillerAfterCases == null) {
        break missingId;
      }

      id = R.id.FillerAfterExtraCases;
      View FillerAfterExtraCases = ViewBindings.findChildViewById(rootView, id);
      if (FillerAfterExtraCases == null) {
        break missingId;
      }

      id = R.id.FillerAfterExtraUnits;
      View FillerAfterExtraUnits = ViewBindings.findChildViewById(rootView, id);
      if (FillerAfterExtraUnits == null) {
        break missingId;
      }

      id = R.id.FillerAfterUnits;
      View FillerAfterUnits = ViewBindings.findChildViewById(rootView, id);
      if (FillerAfterUnits == null) {
        break missingId;
      }

      id = R.id.FillerBeforDiscount;
      View FillerBeforDiscount = ViewBindings.findChildViewById(rootView, id);
      if (FillerBeforDiscount == null) {
        break missingId;
      }

      id = R.id.FillerBeforPrice;
      View FillerBeforPrice = ViewBindings.findChildViewById(rootView, id);
      if (FillerBeforPrice == null) {
        break missingId;
      }

      id = R.id.FillerBeforeUnitsBonus;
      View FillerBeforeUnitsBonus = ViewBindings.findChildViewById(rootView, id);
      if (FillerBeforeUnitsBonus == null) {
        break missingId;
      }

      id = R.id.FromDealLayout;
      ChangeDirectionLinearLayout FromDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (FromDealLayout == null) {
        break missingId;
      }

      id = R.id.GradedPriceBtn;
      ImageButton GradedPriceBtn = ViewBindings.findChildViewById(rootView, id);
      if (GradedPriceBtn == null) {
        break missingId;
      }

      id = R.id.GradedPriceLayout;
      ChangeDirectionLinearLayout GradedPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (GradedPriceLayout == null) {
        break missingId;
      }

      // The ID here is Graded_Price_text, while the local variable and field use the name
      // GradedPriceText.
      id = R.id.Graded_Price_text;
      TextView GradedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (GradedPriceText == null) {
        break missingId;
      }

      id = R.id.PriceCaption;
      TextView PriceCaption = ViewBindings.findChildViewById(rootView, id);
      if (PriceCaption == null) {
        break missingId;
      }

      id = R.id.PriceLayout;
      LinearLayout PriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (PriceLayout == null) {
        break missingId;
      }

      id = R.id.Product_Deal_text;
      TextView ProductDealText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDealText == null) {
        break missingId;
      }

      id = R.id.Product_Deal_textLy;
      ChangeDirectionLinearLayout ProductDealTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductDealTextLy == null) {
        break missingId;
      }

      // The root is cast directly instead of being found by ID, so it is never reported as
      // missing. A root of another class throws ClassCastException here, outside the missing-view
      // path. If an earlier lookup has already broken out of the block, this cast never runs.
      UnpressableLinearLayout ProductListrow = (UnpressableLinearLayout) rootView;

      // Each Product_row_ text view is looked up just before its container ending in Ly; both are
      // required, and the first of the pair that is absent is the one reported.
      id = R.id.Product_row_casePrice_text;
      TextView ProductRowCasePriceText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCasePriceText == null) {
        break missingId;
      }

      id = R.id.Product_row_casePrice_textLy;
      ChangeDirectionLinearLayout ProductRowCasePriceTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowCasePriceTextLy == null) {
        break missingId;
      }

      id = R.id.Product_row_discount_text;
      TextView ProductRowDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDiscountText == null) {
        break missingId;
      }

      id = R.id.Product_row_discount_textLy;
      ChangeDirectionLinearLayout ProductRowDiscountTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowDiscountTextLy == null) {
        break missingId;
      }

      id = R.id.Product_row_net_text;
      TextView ProductRowNetText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowNetText == null) {
        break missingId;
      }

      id = R.id.Product_row_net_textLy;
      ChangeDirectionLinearLayout ProductRowNetTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowNetTextLy == null) {
        break missingId;
      }

      id = R.id.Product_row_Price_text;
      TextView ProductRowPriceText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowPriceText == null) {
        break missingId;
      }

      id = R.id.Product_row_Price_textLy;
      ChangeDirectionLinearLayout ProductRowPriceTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowPriceTextLy == null) {
        break missingId;
      }

      id = R.id.Product_row_ProductCode;
      TextView ProductRowProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductCode == null) {
        break missingId;
      }

      id = R.id.Product_row_Product_Name;
      TextView ProductRowProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowProductName == null) {
        break missingId;
      }

      id = R.id.Product_row_quantitCase_text;
      TextView ProductRowQuantitCaseText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantitCaseText == null) {
        break missingId;
      }

      id = R.id.Product_row_quantitCase_textLy;
      ChangeDirectionLinearLayout ProductRowQuantitCaseTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantitCaseTextLy == null) {
        break missingId;
      }

      id = R.id.Product_row_quantityUnit_text;
      TextView ProductRowQuantityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantityUnitText == null) {
        break missingId;
      }

      id = R.id.Product_row_quantityUnit_textLy;
      ChangeDirectionLinearLayout ProductRowQuantityUnitTextLy = ViewBindings.findChildViewById(rootView, id);
      if (ProductRowQuantityUnitTextLy == null) {
        break missingId;
      }

      id = R.id.ProfitLayout;
      ChangeDirectionLinearLayout ProfitLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProfitLayout == null) {
        break missingId;
      }

      id = R.id.ProfitPercent;
      TextView ProfitPercent = ViewBindings.findChildViewById(rootView, id);
      if (ProfitPercent == null) {
        break missingId;
      }

      // The four promotions buttons use four distinct IDs, and all four must be present in the
      // layout for bind to succeed.
      id = R.id.PromotionsCanceledImageButton;
      ImageButton PromotionsCanceledImageButton = ViewBindings.findChildViewById(rootView, id);
      if (PromotionsCanceledImageButton == null) {
        break missingId;
      }

      id = R.id.PromotionsImageButton;
      ImageButton PromotionsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (PromotionsImageButton == null) {
        break missingId;
      }

      id = R.id.PromotionsImageButtonBlue;
      ImageButton PromotionsImageButtonBlue = ViewBindings.findChildViewById(rootView, id);
      if (PromotionsImageButtonBlue == null) {
        break missingId;
      }

      id = R.id.PromotionsImageButtonYellow;
      ImageButton PromotionsImageButtonYellow = ViewBindings.findChildViewById(rootView, id);
      if (PromotionsImageButtonYellow == null) {
        break missingId;
      }

      id = R.id.QtyOnHandLinearLayout;
      LinearLayout QtyOnHandLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (QtyOnHandLinearLayout == null) {
        break missingId;
      }

      id = R.id.QtyOnHandValue;
      TextView QtyOnHandValue = ViewBindings.findChildViewById(rootView, id);
      if (QtyOnHandValue == null) {
        break missingId;
      }

      id = R.id.Quantity;
      TextView Quantity = ViewBindings.findChildViewById(rootView, id);
      if (Quantity == null) {
        break missingId;
      }

      id = R.id.QuantityWeightLayout;
      ChangeDirectionLinearLayout QuantityWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (QuantityWeightLayout == null) {
        break missingId;
      }

      id = R.id.RecommendedQuantity;
      TextView RecommendedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedQuantity == null) {
        break missingId;
      }

      id = R.id.RecommendedQuantityLayout;
      ChangeDirectionLinearLayout RecommendedQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (RecommendedQuantityLayout == null) {
        break missingId;
      }

      // Lookups run in the order of the field declarations rather than the visual order of the
      // layout, so the reported ID shows which field is affected, not where the view sits in the
      // row.
      id = R.id.SerialNumberImageButton;
      ImageButton SerialNumberImageButton = ViewBindings.findChildViewById(rootView, id);
      if (SerialNumberImageButton == null) {
        break missingId;
      }

      id = R.id.UnitFromDealLayout;
      ChangeDirectionLinearLayout UnitFromDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (UnitFromDealLayout == null) {
        break missingId;
      }

      id = R.id.UnitsBonusEditButton;
      AskiEditButton UnitsBonusEditButton = ViewBindings.findChildViewById(rootView, id);
      if (UnitsBonusEditButton == null) {
        break missingId;
      }

      id = R.id.UnitsBonusLayout;
      LinearLayout UnitsBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (UnitsBonusLayout == null) {
        break missingId;
      }

      id = R.id.UnitsBonusTextView;
      TextView UnitsBonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (UnitsBonusTextView == null) {
        break missingId;
      }

      id = R.id.UnitsFromDealTxt;
      TextView UnitsFromDealTxt = ViewBindings.findChildViewById(rootView, id);
      if (UnitsFromDealTxt == null) {
        break missingId;
      }

      id = R.id.UnitsLayout;
      LinearLayout UnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (UnitsLayout == null) {
        break missingId;
      }

      id = R.id.UnitsLbl;
      TextView UnitsLbl = ViewBindings.findChildViewById(rootView, id);
      if (UnitsLbl == null) {
        break missingId;
      }

      id = R.id.WeighingButton;
      ImageButton WeighingButton = ViewBindings.findChildViewById(rootView, id);
      if (WeighingButton == null) {
        break missingId;
      }

      id = R.id.baseDocQtyTV;
      TextView baseDocQtyTV = ViewBindings.findChildViewById(rootView, id);
      if (baseDocQtyTV == null) {
        break missingId;
      }

      // The btn*Ext lookups all expect AskiEditButton. A view of another class under one of these
      // IDs fails with ClassCastException at this point, not with the missing-view message.
      id = R.id.btnCasesExt;
      AskiEditButton btnCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnCasesExt == null) {
        break missingId;
      }

      id = R.id.btnDiscExt;
      AskiEditButton btnDiscExt = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscExt == null) {
        break missingId;
      }

      id = R.id.btnExtraCasesExt;
      AskiEditButton btnExtraCasesExt = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraCasesExt == null) {
        break missingId;
      }

      id = R.id.btnExtraUnitsExt;
      AskiEditButton btnExtraUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraUnitsExt == null) {
        break missingId;
      }

      id = R.id.btnPriceExt;
      AskiEditButton btnPriceExt = ViewBindings.findChildViewById(rootView, id);
      if (btnPriceExt == null) {
        break missingId;
      }

      id = R.id.btnUnitsExt;
      AskiEditButton btnUnitsExt = ViewBindings.findChildViewById(rootView, id);
      if (btnUnitsExt == null) {
        break missingId;
      }

      id = R.id.discountsCaption;
      TextView discountsCaption = ViewBindings.findChildViewById(rootView, id);
      if (discountsCaption == null) {
        break missingId;
      }

      id = R.id.newProductImageView;
      ImageView newProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (newProductImageView == null) {
        break missingId;
      }

      // The ID product_comment is stored in the productComment local and field.
      id = R.id.product_comment;
      ChangeDirectionTextView productComment = ViewBindings.findChildViewById(rootView, id);
      if (productComment == null) {
        break missingId;
      }

      id = R.id.profitLossLayout;
      ChangeDirectionLinearLayout profitLossLayout = ViewBindings.findChildViewById(rootView, id);
      if (profitLossLayout == null) {
        break missingId;
      }

      id = R.id.profitLossMsg;
      TextView profitLossMsg = ViewBindings.findChildViewById(rootView, id);
      if (profitLossMsg == null) {
        break missingId;
      }

      // This is the last check. Passing it means every required child was found, so the
      // constructor call below receives no null argument.
      id = R.id.relatedProductsButton;
      ImageButton relatedProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (relatedProductsButton == null) {
        break missingId;
      }

      // Reached only when no break occurred. The root is cast again for the first parameter and
      // also passed as ProductListrow, so both fields hold the same object. Arguments must stay in
      // the constructor's parameter order.
      return new ProductListRowBinding((UnpressableLinearLayout) rootView, BasketsImageButton,
          BundleLayout, BundleName, CaseFromDealLayout, CaseFromDealTxt, CasesBonusEditButton,
          CasesBonusLayout, CasesBonusTextView, CasesLayout, CasesLbl, DetailsButton,
          DiscountsLayout, DynamicCommentImageButton, EditButtonsLayout, ExpandedLayout,
          ExtraCasesLayout, ExtraCasesLbl, ExtraDetailsTextView, ExtraUnitsLayout, ExtraUnitsLbl,
          FillerAfterCases, FillerAfterExtraCases, FillerAfterExtraUnits, FillerAfterUnits,
          FillerBeforDiscount, FillerBeforPrice, FillerBeforeUnitsBonus, FromDealLayout,
          GradedPriceBtn, GradedPriceLayout, GradedPriceText, PriceCaption, PriceLayout,
          ProductDealText, ProductDealTextLy, ProductListrow, ProductRowCasePriceText,
          ProductRowCasePriceTextLy, ProductRowDiscountText, ProductRowDiscountTextLy,
          ProductRowNetText, ProductRowNetTextLy, ProductRowPriceText, ProductRowPriceTextLy,
          ProductRowProductCode, ProductRowProductName, ProductRowQuantitCaseText,
          ProductRowQuantitCaseTextLy, ProductRowQuantityUnitText, ProductRowQuantityUnitTextLy,
          ProfitLayout, ProfitPercent, PromotionsCanceledImageButton, PromotionsImageButton,
          PromotionsImageButtonBlue, PromotionsImageButtonYellow, QtyOnHandLinearLayout,
          QtyOnHandValue, Quantity, QuantityWeightLayout, RecommendedQuantity,
          RecommendedQuantityLayout, SerialNumberImageButton, UnitFromDealLayout,
          UnitsBonusEditButton, UnitsBonusLayout, UnitsBonusTextView, UnitsFromDealTxt, UnitsLayout,
          UnitsLbl, WeighingButton, baseDocQtyTV, btnCasesExt, btnDiscExt, btnExtraCasesExt,
          btnExtraUnitsExt, btnPriceExt, btnUnitsExt, discountsCaption, newProductImageView,
          productComment, profitLossLayout, profitLossMsg, relatedProductsButton);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form, for example one ending in id/BundleLayout, so the message names the XML ID rather than
    // the field.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException when the layout lacks a required child. Nothing in
    // this class catches it, and no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
