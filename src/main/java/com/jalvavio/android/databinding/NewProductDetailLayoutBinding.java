/*
 * Wraps one inflated product detail screen and gives typed access to the views inside it, so
 * callers never look views up by id themselves. The two inflate methods build the view tree from
 * R.layout.new_product_detail_layout and hand its root to bind. bind looks up every required child
 * by id, in a fixed order, and only builds the binding once all of them are found. If any one is
 * missing, no binding is built and a NullPointerException names the first missing id. After
 * construction every field stays fixed and points into the same single view tree, whose root
 * getRoot returns.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.NonLeakingWebView;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

/**
 * Instances come only from bind, because the constructor is private, so every binding has already
 * passed the full lookup of all its views. All view fields are public and final: callers read them
 * directly, and none can be pointed at another view once built. One binding serves one inflated
 * tree; inflating the layout again needs a new binding.
 */
public final class NewProductDetailLayoutBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to LinearLayout there. bind also passes the very same
   * object in as MainLayout, so rootView, getRoot() and MainLayout are one view, not three.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds a descendant of the root found by id in bind. bind returns
   * before construction if any lookup gives null, so after construction none of these fields is
   * null, which is what the NonNull marks promise.
   */
  @NonNull
  public final Button AddDealBtn;

  /**
   * ChangeDirectionLinearLayout is a custom class from the app's CustomControls package. Its
   * fields are typed as that class, not as LinearLayout, so the layout must use that exact class
   * (or a subclass) for the id, or the cast in bind fails.
   */
  @NonNull
  public final ChangeDirectionLinearLayout AddDealLayout;

  @NonNull
  public final ChangeDirectionLinearLayout BalanceDeal;

  @NonNull
  public final ImageButton BasketsImageButton;

  @NonNull
  public final ChangeDirectionLinearLayout CaseFromDealLayout;

  @NonNull
  public final TextView CaseFromDealTxt;

  @NonNull
  public final AskiEditButton ChangePriceAskiEditButton;

  @NonNull
  public final ChangeDirectionLinearLayout CustomerProductCommentLayout;

  @NonNull
  public final TextView CustomerProductCommentTextView;

  @NonNull
  public final ChangeDirectionLinearLayout DealBalanceLy;

  @NonNull
  public final TextView DealBalanceTxt;

  @NonNull
  public final TextView DealBalanceTxt2;

  @NonNull
  public final LinearLayout DealLy;

  @NonNull
  public final Button DeleteDealBtn;

  @NonNull
  public final ChangeDirectionLinearLayout DeleteDealLayout;

  /**
   * Its id in the layout is Detailes_main_layout; the field name drops the underscores and joins
   * the words. Search the layout by the id form, not the field name, when editing it. The spelling
   * is kept as it stands.
   */
  @NonNull
  public final LinearLayout DetailesMainLayout;

  /**
   * The first of eight AskiEditButton fields numbered 1 to 8. Below them come eight EditText
   * fields and eight TextView labels with the same numbers. Each is looked up on its own, so
   * dropping any one of the twenty-four from the layout makes the whole binding fail, not just
   * that input.
   */
  @NonNull
  public final AskiEditButton DynamicInputEditButton1;

  @NonNull
  public final AskiEditButton DynamicInputEditButton2;

  @NonNull
  public final AskiEditButton DynamicInputEditButton3;

  @NonNull
  public final AskiEditButton DynamicInputEditButton4;

  @NonNull
  public final AskiEditButton DynamicInputEditButton5;

  @NonNull
  public final AskiEditButton DynamicInputEditButton6;

  @NonNull
  public final AskiEditButton DynamicInputEditButton7;

  @NonNull
  public final AskiEditButton DynamicInputEditButton8;

  /**
   * The eight numbered EditText fields share one type. In the long constructor argument list,
   * swapping two of them still compiles and silently binds the wrong box, so keep numbers in step
   * there.
   */
  @NonNull
  public final EditText DynamicInputEditText1;

  @NonNull
  public final EditText DynamicInputEditText2;

  @NonNull
  public final EditText DynamicInputEditText3;

  @NonNull
  public final EditText DynamicInputEditText4;

  @NonNull
  public final EditText DynamicInputEditText5;

  @NonNull
  public final EditText DynamicInputEditText6;

  @NonNull
  public final EditText DynamicInputEditText7;

  @NonNull
  public final EditText DynamicInputEditText8;

  /**
   * Eight TextView labels numbered like the buttons and edit texts above. Matching numbers are a
   * naming link only; nothing here ties label 3 to edit text 3 beyond the name.
   */
  @NonNull
  public final TextView DynamicInputLabel1;

  @NonNull
  public final TextView DynamicInputLabel2;

  @NonNull
  public final TextView DynamicInputLabel3;

  @NonNull
  public final TextView DynamicInputLabel4;

  @NonNull
  public final TextView DynamicInputLabel5;

  @NonNull
  public final TextView DynamicInputLabel6;

  @NonNull
  public final TextView DynamicInputLabel7;

  @NonNull
  public final TextView DynamicInputLabel8;

  /**
   * The first line layout is followed by four numbered position layouts for the first line and,
   * after DynamicInputsLayout, the same five-part set for the second line. That makes eight
   * position layouts, four per line, all LinearLayout and all required by bind.
   */
  @NonNull
  public final LinearLayout DynamicInputsFirstLineLayout;

  @NonNull
  public final LinearLayout DynamicInputsFirstLinePosition1Layout;

  @NonNull
  public final LinearLayout DynamicInputsFirstLinePosition2Layout;

  @NonNull
  public final LinearLayout DynamicInputsFirstLinePosition3Layout;

  @NonNull
  public final LinearLayout DynamicInputsFirstLinePosition4Layout;

  /**
   * Sits between the first-line and second-line groups in field order only; where it lies in the
   * tree depends on the layout file, not on this order.
   */
  @NonNull
  public final LinearLayout DynamicInputsLayout;

  @NonNull
  public final LinearLayout DynamicInputsSecondLineLayout;

  @NonNull
  public final LinearLayout DynamicInputsSecondLinePosition1Layout;

  @NonNull
  public final LinearLayout DynamicInputsSecondLinePosition2Layout;

  @NonNull
  public final LinearLayout DynamicInputsSecondLinePosition3Layout;

  @NonNull
  public final LinearLayout DynamicInputsSecondLinePosition4Layout;

  /**
   * ExtraEditLayout and ExtraTitlesLayout are the only fields here typed RelativeLayout apart from
   * the three numbered row layouts further down; code that sets layout rules on their children
   * must use RelativeLayout params.
   */
  @NonNull
  public final RelativeLayout ExtraEditLayout;

  @NonNull
  public final RelativeLayout ExtraTitlesLayout;

  @NonNull
  public final ChangeDirectionLinearLayout FromDealLayout;

  /**
   * Bound from the id Goal_layout; the underscore form is what the layout uses.
   */
  @NonNull
  public final ChangeDirectionLinearLayout GoalLayout;

  /**
   * TextProgressBar is a custom class from the app's CustomControls package; bound from the id
   * Goal_progress_green. The id must sit on a view of that class, or bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextProgressBar GoalProgressGreen;

  @NonNull
  public final TextView GoalTextView;

  /**
   * An ImageButton, unlike the plain Button fields such as AddDealBtn; click handling is the same,
   * but text setters of Button are not available on it.
   */
  @NonNull
  public final ImageButton GradedPriceBtn;

  @NonNull
  public final LinearLayout GradedPriceLayout;

  @NonNull
  public final TextView GradedPriceText;

  /**
   * Not looked up by id: bind takes it straight from the root. So it is the same object as
   * getRoot(); hiding or resizing MainLayout hides or resizes the whole screen.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final Button ProductDetailButtonCategory;

  @NonNull
  public final TextView ProductDetailHistoryDateLabel;

  /**
   * One of two ListView fields; the other is l01. They are separate views with separate ids, so
   * each needs its own adapter.
   */
  @NonNull
  public final ListView ProductDetailHistoryListView;

  /**
   * One of five ToggleButton fields. This one starts ProductDetails, while the four further down
   * start ProductsDetails; search for both prefixes when looking for the toggles.
   */
  @NonNull
  public final ToggleButton ProductDetailsButtonHistory;

  @NonNull
  public final TextView ProductDetailsDisc;

  /**
   * ProductDetailsDisc, ProductDetailsDiscountPercentage and ProductDetailsPriceDiscount are all
   * TextView, while the discount input is the EditText just below; only that one takes typed
   * input.
   */
  @NonNull
  public final TextView ProductDetailsDiscountPercentage;

  @NonNull
  public final EditText ProductDetailsDiscountsEditText;

  @NonNull
  public final LinearLayout ProductDetailsDummyVisitLayout;

  /**
   * Paired with ProductDetailsManualPriceTxt, a TextView; their ids are
   * ProductDetails_ManualPrice_EditText and ProductDetails_ManualPrice_txt.
   */
  @NonNull
  public final EditText ProductDetailsManualPriceEditText;

  @NonNull
  public final TextView ProductDetailsManualPriceTxt;

  @NonNull
  public final TextView ProductDetailsPriceDiscount;

  @NonNull
  public final TextView ProductDetailsProductCode;

  /**
   * The image and the TextView below it are separate required views; the comment view must exist
   * in the layout even where no comment is shown.
   */
  @NonNull
  public final ImageView ProductDetailsProductImage;
  
  @NonNull
  public final TextView ProductDetailsProductImageComment;

  @NonNull
  public final TextView ProductDetailsProductName;

  /**
   * Cases and units quantities are two separate EditText fields, bound from
   * ProductDetails_QtyCases_EditText and ProductDetails_QtyUnits_EditText.
   */
  @NonNull
  public final EditText ProductDetailsQtyCasesEditText;

  @NonNull
  public final EditText ProductDetailsQtyUnitsEditText;

  @NonNull
  public final TextView ProductDetailsQuantityUnitText;

  /**
   * Of the four numbered row layouts, only 04 is a LinearLayout; 05, 06 and 07 are typed
   * RelativeLayout whatever their names say, and must be treated as such when adding children or
   * params.
   */
  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayout04;

  @NonNull
  public final RelativeLayout ProductDetailsRowLinearLayout05;

  @NonNull
  public final RelativeLayout ProductDetailsRowLinearLayout06;

  @NonNull
  public final RelativeLayout ProductDetailsRowLinearLayout07;

  /**
   * Five row layouts follow for the history, html message, long, short and extended detail
   * sections; each is a LinearLayout bound from an id of the form
   * ProductDetails_row_LinearLayout_<section>.
   */
  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailHistory;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailHtmlmsg;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailLong;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutDetailShort;

  @NonNull
  public final LinearLayout ProductDetailsRowLinearLayoutExtentedDetails;

  @NonNull
  public final TextView ProductDetailsUnitPrice;

  @NonNull
  public final TextView ProductDetailsUnitPriceLabel;

  @NonNull
  public final TextView ProductDetailsUnitsLabel;

  /**
   * Four labels and four EditText quantities follow, one for each mix of bonus or extra with case
   * or unit. Label ids start ProductExtentedDetail_, quantity ids start ProductExtentedDetails_;
   * the spelling is kept as it stands.
   */
  @NonNull
  public final TextView ProductExtentedDetailBonusCaseLabel;

  @NonNull
  public final TextView ProductExtentedDetailBonusUnitLabel;

  @NonNull
  public final TextView ProductExtentedDetailExtraCaseLabel;

  @NonNull
  public final TextView ProductExtentedDetailExtraUnitLabel;

  @NonNull
  public final EditText ProductExtentedDetailsBonusCaseQty;

  @NonNull
  public final EditText ProductExtentedDetailsBonusUnitQty;

  @NonNull
  public final EditText ProductExtentedDetailsExtraCaseQty;

  @NonNull
  public final EditText ProductExtentedDetailsExtraUnitQty;

  /**
   * Four ToggleButton fields with the ProductsDetails prefix, bound from ids such as
   * ProductsDetails_buttonDetails.
   */
  @NonNull
  public final ToggleButton ProductsDetailsButtonDetails;

  @NonNull
  public final ToggleButton ProductsDetailsButtonExtentedDetails;

  @NonNull
  public final ToggleButton ProductsDetailsButtonHTMLDetails;

  @NonNull
  public final ToggleButton ProductsDetailsButtonPictures;

  @NonNull
  public final ImageButton PromotionsImageButton;

  /**
   * Bound from the id Quantity, which matches the field name exactly; it is a TextView, not an
   * input.
   */
  @NonNull
  public final TextView Quantity;

  @NonNull
  public final ChangeDirectionLinearLayout QuantityWeightLayout;

  @NonNull
  public final ImageButton SerialNumberButton;

  @NonNull
  public final ChangeDirectionLinearLayout UnitFromDealLayout;

  @NonNull
  public final TextView UnitsFromDealTxt;

  @NonNull
  public final Button WeighingButton;

  /**
   * Bound from the id buttonGoBack_visit; the underscore is dropped in the field name.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final Button excelBtn;

  @NonNull
  public final Button extraMediaBtn;

  @NonNull
  public final Button imageBtn;

  /**
   * Bound from imgView_ManagerApprovalRequesr_indicator; the spelling is kept as it stands in both
   * id and field.
   */
  @NonNull
  public final ImageView imgViewManagerApprovalRequesrIndicator;

  /**
   * Bound from the id l01; a ListView separate from ProductDetailHistoryListView.
   */
  @NonNull
  public final ListView l01;

  @NonNull
  public final ChangeDirectionLinearLayout mainPriceLy;

  @NonNull
  public final Button pdfBtn;

  @NonNull
  public final Button powerPointBtn;

  @NonNull
  public final TextView productComment;

  @NonNull
  public final TextView productMessage;

  @NonNull
  public final Button productQuantitySign;

  @NonNull
  public final Button relatedProductsButton;

  @NonNull
  public final Button soundBtn;

  @NonNull
  public final Button videoBtn;

  /**
   * NonLeakingWebView is a custom class from the app's CustomControls package; the id webview must
   * sit on that class in the layout, or the cast in bind fails.
   */
  @NonNull
  public final NonLeakingWebView webview;

  /**
   * The last field, matching the last constructor parameter and the last lookup in bind.
   */
  @NonNull
  public final Button wordBtn;

  /**
   * Private, so only bind can call it, and only after every lookup has succeeded. It takes the
   * root first and then every view in a fixed order. Many neighbouring parameters share a type,
   * such as the eight AskiEditButtons, so a reordered argument still compiles but binds the wrong
   * view; the call in bind must match this list exactly.
   */
  private NewProductDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button AddDealBtn,
      @NonNull ChangeDirectionLinearLayout AddDealLayout,
      @NonNull ChangeDirectionLinearLayout BalanceDeal,
      @NonNull ImageButton BasketsImageButton,
      @NonNull ChangeDirectionLinearLayout CaseFromDealLayout, @NonNull TextView CaseFromDealTxt,
      @NonNull AskiEditButton ChangePriceAskiEditButton,
      @NonNull ChangeDirectionLinearLayout CustomerProductCommentLayout,
      @NonNull TextView CustomerProductCommentTextView,
      @NonNull ChangeDirectionLinearLayout DealBalanceLy, @NonNull TextView DealBalanceTxt,
      @NonNull TextView DealBalanceTxt2, @NonNull LinearLayout DealLy,
      @NonNull Button DeleteDealBtn,
      @NonNull ChangeDirectionLinearLayout DeleteDealLayout,
      @NonNull LinearLayout DetailesMainLayout,
      @NonNull AskiEditButton DynamicInputEditButton1,
      @NonNull AskiEditButton DynamicInputEditButton2,
      @NonNull AskiEditButton DynamicInputEditButton3,
      @NonNull AskiEditButton DynamicInputEditButton4,
      @NonNull AskiEditButton DynamicInputEditButton5,
      @NonNull AskiEditButton DynamicInputEditButton6,
      @NonNull AskiEditButton DynamicInputEditButton7,
      @NonNull AskiEditButton DynamicInputEditButton8,
      @NonNull EditText DynamicInputEditText1, @NonNull EditText DynamicInputEditText2,
      @NonNull EditText DynamicInputEditText3, @NonNull EditText DynamicInputEditText4,
      @NonNull EditText DynamicInputEditText5, @NonNull EditText DynamicInputEditText6,
      @NonNull EditText DynamicInputEditText7, @NonNull EditText DynamicInputEditText8,
      @NonNull TextView DynamicInputLabel1, @NonNull TextView DynamicInputLabel2,
      @NonNull TextView DynamicInputLabel3, @NonNull TextView DynamicInputLabel4,
      @NonNull TextView DynamicInputLabel5, @NonNull TextView DynamicInputLabel6,
      @NonNull TextView DynamicInputLabel7, @NonNull TextView DynamicInputLabel8,
      @NonNull LinearLayout DynamicInputsFirstLineLayout,
      @NonNull LinearLayout DynamicInputsFirstLinePosition1Layout,
      @NonNull LinearLayout DynamicInputsFirstLinePosition2Layout,
      @NonNull LinearLayout DynamicInputsFirstLinePosition3Layout,
      @NonNull LinearLayout DynamicInputsFirstLinePosition4Layout,
      @NonNull LinearLayout DynamicInputsLayout,
      @NonNull LinearLayout DynamicInputsSecondLineLayout,
      @NonNull LinearLayout DynamicInputsSecondLinePosition1Layout,
      @NonNull LinearLayout DynamicInputsSecondLinePosition2Layout,
      @NonNull LinearLayout DynamicInputsSecondLinePosition3Layout,
      @NonNull LinearLayout DynamicInputsSecondLinePosition4Layout,
      @NonNull RelativeLayout ExtraEditLayout, @NonNull RelativeLayout ExtraTitlesLayout,
      @NonNull ChangeDirectionLinearLayout FromDealLayout,
      @NonNull ChangeDirectionLinearLayout GoalLayout,
      @NonNull TextProgressBar GoalProgressGreen, @NonNull TextView GoalTextView,
      @NonNull ImageButton GradedPriceBtn, @NonNull LinearLayout GradedPriceLayout,
      @NonNull TextView GradedPriceText, @NonNull LinearLayout MainLayout,
      @NonNull Button ProductDetailButtonCategory,
      @NonNull TextView ProductDetailHistoryDateLabel,
      @NonNull ListView ProductDetailHistoryListView,
      @NonNull ToggleButton ProductDetailsButtonHistory, @NonNull TextView ProductDetailsDisc,
      @NonNull TextView ProductDetailsDiscountPercentage,
      @NonNull EditText ProductDetailsDiscountsEditText,
      @NonNull LinearLayout ProductDetailsDummyVisitLayout,
      @NonNull EditText ProductDetailsManualPriceEditText,
      @NonNull TextView ProductDetailsManualPriceTxt,
      @NonNull TextView ProductDetailsPriceDiscount,
      @NonNull TextView ProductDetailsProductCode, @NonNull ImageView ProductDetailsProductImage,
      @NonNull TextView ProductDetailsProductImageComment, @NonNull TextView ProductDetailsProductName,
      @NonNull EditText ProductDetailsQtyCasesEditText,
      @NonNull EditText ProductDetailsQtyUnitsEditText,
      @NonNull TextView ProductDetailsQuantityUnitText,
      @NonNull LinearLayout ProductDetailsRowLinearLayout04,
      @NonNull RelativeLayout ProductDetailsRowLinearLayout05,
      @NonNull RelativeLayout ProductDetailsRowLinearLayout06,
      @NonNull RelativeLayout ProductDetailsRowLinearLayout07,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailHistory,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailHtmlmsg,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailLong,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutDetailShort,
      @NonNull LinearLayout ProductDetailsRowLinearLayoutExtentedDetails,
      @NonNull TextView ProductDetailsUnitPrice,
      @NonNull TextView ProductDetailsUnitPriceLabel,
      @NonNull TextView ProductDetailsUnitsLabel,
      @NonNull TextView ProductExtentedDetailBonusCaseLabel,
      @NonNull TextView ProductExtentedDetailBonusUnitLabel,
      @NonNull TextView ProductExtentedDetailExtraCaseLabel,
      @NonNull TextView ProductExtentedDetailExtraUnitLabel,
      @NonNull EditText ProductExtentedDetailsBonusCaseQty,
      @NonNull EditText ProductExtentedDetailsBonusUnitQty,
      @NonNull EditText ProductExtentedDetailsExtraCaseQty,
      @NonNull EditText ProductExtentedDetailsExtraUnitQty,
      @NonNull ToggleButton ProductsDetailsButtonDetails,
      @NonNull ToggleButton ProductsDetailsButtonExtentedDetails,
      @NonNull ToggleButton ProductsDetailsButtonHTMLDetails,
      @NonNull ToggleButton ProductsDetailsButtonPictures,
      @NonNull ImageButton PromotionsImageButton, @NonNull TextView Quantity,
      @NonNull ChangeDirectionLinearLayout QuantityWeightLayout,
      @NonNull ImageButton SerialNumberButton,
      @NonNull ChangeDirectionLinearLayout UnitFromDealLayout,
      @NonNull TextView UnitsFromDealTxt, @NonNull Button WeighingButton,
      @NonNull Button buttonGoBackVisit, @NonNull Button editBtn, @NonNull Button excelBtn,
      @NonNull Button extraMediaBtn, @NonNull Button imageBtn,
      @NonNull ImageView imgViewManagerApprovalRequesrIndicator, @NonNull ListView l01,
      @NonNull ChangeDirectionLinearLayout mainPriceLy, @NonNull Button pdfBtn,
      @NonNull Button powerPointBtn, @NonNull TextView productComment,
      @NonNull TextView productMessage, @NonNull Button productQuantitySign,
      @NonNull Button relatedProductsButton, @NonNull Button soundBtn, @NonNull Button videoBtn,
      @NonNull NonLeakingWebView webview, @NonNull Button wordBtn) {
    // Each assignment copies one parameter into the field of the same name. It does no checks,
    // since bind has already made sure no argument is null.
    this.rootView = rootView;
    this.AddDealBtn = AddDealBtn;
    this.AddDealLayout = AddDealLayout;
    this.BalanceDeal = BalanceDeal;
    this.BasketsImageButton = BasketsImageButton;
    this.CaseFromDealLayout = CaseFromDealLayout;
    this.CaseFromDealTxt = CaseFromDealTxt;
    this.ChangePriceAskiEditButton = ChangePriceAskiEditButton;
    this.CustomerProductCommentLayout = CustomerProductCommentLayout;
    this.CustomerProductCommentTextView = CustomerProductCommentTextView;
    this.DealBalanceLy = DealBalanceLy;
    this.DealBalanceTxt = DealBalanceTxt;
    this.DealBalanceTxt2 = DealBalanceTxt2;
    this.DealLy = DealLy;
    this.DeleteDealBtn = DeleteDealBtn;
    this.DeleteDealLayout = DeleteDealLayout;
    this.DetailesMainLayout = DetailesMainLayout;
    this.DynamicInputEditButton1 = DynamicInputEditButton1;
    this.DynamicInputEditButton2 = DynamicInputEditButton2;
    this.DynamicInputEditButton3 = DynamicInputEditButton3;
    this.DynamicInputEditButton4 = DynamicInputEditButton4;
    this.DynamicInputEditButton5 = DynamicInputEditButton5;
    this.DynamicInputEditButton6 = DynamicInputEditButton6;
    this.DynamicInputEditButton7 = DynamicInputEditButton7;
    this.DynamicInputEditButton8 = DynamicInputEditButton8;
    this.DynamicInputEditText1 = DynamicInputEditText1;
    this.DynamicInputEditText2 = DynamicInputEditText2;
    this.DynamicInputEditText3 = DynamicInputEditText3;
    this.DynamicInputEditText4 = DynamicInputEditText4;
    this.DynamicInputEditText5 = DynamicInputEditText5;
    this.DynamicInputEditText6 = DynamicInputEditText6;
    this.DynamicInputEditText7 = DynamicInputEditText7;
    this.DynamicInputEditText8 = DynamicInputEditText8;
    this.DynamicInputLabel1 = DynamicInputLabel1;
    this.DynamicInputLabel2 = DynamicInputLabel2;
    this.DynamicInputLabel3 = DynamicInputLabel3;
    this.DynamicInputLabel4 = DynamicInputLabel4;
    this.DynamicInputLabel5 = DynamicInputLabel5;
    this.DynamicInputLabel6 = DynamicInputLabel6;
    this.DynamicInputLabel7 = DynamicInputLabel7;
    this.DynamicInputLabel8 = DynamicInputLabel8;
    this.DynamicInputsFirstLineLayout = DynamicInputsFirstLineLayout;
    this.DynamicInputsFirstLinePosition1Layout = DynamicInputsFirstLinePosition1Layout;
    this.DynamicInputsFirstLinePosition2Layout = DynamicInputsFirstLinePosition2Layout;
    this.DynamicInputsFirstLinePosition3Layout = DynamicInputsFirstLinePosition3Layout;
    this.DynamicInputsFirstLinePosition4Layout = DynamicInputsFirstLinePosition4Layout;
    this.DynamicInputsLayout = DynamicInputsLayout;
    this.DynamicInputsSecondLineLayout = DynamicInputsSecondLineLayout;
    this.DynamicInputsSecondLinePosition1Layout = DynamicInputsSecondLinePosition1Layout;
    this.DynamicInputsSecondLinePosition2Layout = DynamicInputsSecondLinePosition2Layout;
    this.DynamicInputsSecondLinePosition3Layout = DynamicInputsSecondLinePosition3Layout;
    this.DynamicInputsSecondLinePosition4Layout = DynamicInputsSecondLinePosition4Layout;
    this.ExtraEditLayout = ExtraEditLayout;
    this.ExtraTitlesLayout = ExtraTitlesLayout;
    this.FromDealLayout = FromDealLayout;
    this.GoalLayout = GoalLayout;
    this.GoalProgressGreen = GoalProgressGreen;
    this.GoalTextView = GoalTextView;
    this.GradedPriceBtn = GradedPriceBtn;
    this.GradedPriceLayout = GradedPriceLayout;
    this.GradedPriceText = GradedPriceText;
    this.MainLayout = MainLayout;
    this.ProductDetailButtonCategory = ProductDetailButtonCategory;
    this.ProductDetailHistoryDateLabel = ProductDetailHistoryDateLabel;
    this.ProductDetailHistoryListView = ProductDetailHistoryListView;
    this.ProductDetailsButtonHistory = ProductDetailsButtonHistory;
    this.ProductDetailsDisc = ProductDetailsDisc;
    this.ProductDetailsDiscountPercentage = ProductDetailsDiscountPercentage;
    this.ProductDetailsDiscountsEditText = ProductDetailsDiscountsEditText;
    this.ProductDetailsDummyVisitLayout = ProductDetailsDummyVisitLayout;
    this.ProductDetailsManualPriceEditText = ProductDetailsManualPriceEditText;
    this.ProductDetailsManualPriceTxt = ProductDetailsManualPriceTxt;
    this.ProductDetailsPriceDiscount = ProductDetailsPriceDiscount;
    this.ProductDetailsProductCode = ProductDetailsProductCode;
    this.ProductDetailsProductImage = ProductDetailsProductImage;
    this.ProductDetailsProductImageComment = ProductDetailsProductImageComment;
    this.ProductDetailsProductName = ProductDetailsProductName;
    this.ProductDetailsQtyCasesEditText = ProductDetailsQtyCasesEditText;
    this.ProductDetailsQtyUnitsEditText = ProductDetailsQtyUnitsEditText;
    this.ProductDetailsQuantityUnitText = ProductDetailsQuantityUnitText;
    this.ProductDetailsRowLinearLayout04 = ProductDetailsRowLinearLayout04;
    this.ProductDetailsRowLinearLayout05 = ProductDetailsRowLinearLayout05;
    this.ProductDetailsRowLinearLayout06 = ProductDetailsRowLinearLayout06;
    this.ProductDetailsRowLinearLayout07 = ProductDetailsRowLinearLayout07;
    this.ProductDetailsRowLinearLayoutDetailHistory = ProductDetailsRowLinearLayoutDetailHistory;
    this.ProductDetailsRowLinearLayoutDetailHtmlmsg = ProductDetailsRowLinearLayoutDetailHtmlmsg;
    this.ProductDetailsRowLinearLayoutDetailLong = ProductDetailsRowLinearLayoutDetailLong;
    this.ProductDetailsRowLinearLayoutDetailShort = ProductDetailsRowLinearLayoutDetailShort;
    this.ProductDetailsRowLinearLayoutExtentedDetails = ProductDetailsRowLinearLayoutExtentedDetails;
    this.ProductDetailsUnitPrice = ProductDetailsUnitPrice;
    this.ProductDetailsUnitPriceLabel = ProductDetailsUnitPriceLabel;
    this.ProductDetailsUnitsLabel = ProductDetailsUnitsLabel;
    this.ProductExtentedDetailBonusCaseLabel = ProductExtentedDetailBonusCaseLabel;
    this.ProductExtentedDetailBonusUnitLabel = ProductExtentedDetailBonusUnitLabel;
    this.ProductExtentedDetailExtraCaseLabel = ProductExtentedDetailExtraCaseLabel;
    this.ProductExtentedDetailExtraUnitLabel = ProductExtentedDetailExtraUnitLabel;
    this.ProductExtentedDetailsBonusCaseQty = ProductExtentedDetailsBonusCaseQty;
    this.ProductExtentedDetailsBonusUnitQty = ProductExtentedDetailsBonusUnitQty;
    this.ProductExtentedDetailsExtraCaseQty = ProductExtentedDetailsExtraCaseQty;
    this.ProductExtentedDetailsExtraUnitQty = ProductExtentedDetailsExtraUnitQty;
    this.ProductsDetailsButtonDetails = ProductsDetailsButtonDetails;
    this.ProductsDetailsButtonExtentedDetails = ProductsDetailsButtonExtentedDetails;
    this.ProductsDetailsButtonHTMLDetails = ProductsDetailsButtonHTMLDetails;
    this.ProductsDetailsButtonPictures = ProductsDetailsButtonPictures;
    this.PromotionsImageButton = PromotionsImageButton;
    this.Quantity = Quantity;
    this.QuantityWeightLayout = QuantityWeightLayout;
    this.SerialNumberButton = SerialNumberButton;
    this.UnitFromDealLayout = UnitFromDealLayout;
    this.UnitsFromDealTxt = UnitsFromDealTxt;
    this.WeighingButton = WeighingButton;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.editBtn = editBtn;
    this.excelBtn = excelBtn;
    this.extraMediaBtn = extraMediaBtn;
    this.imageBtn = imageBtn;
    this.imgViewManagerApprovalRequesrIndicator = imgViewManagerApprovalRequesrIndicator;
    this.l01 = l01;
    this.mainPriceLy = mainPriceLy;
    this.pdfBtn = pdfBtn;
    this.powerPointBtn = powerPointBtn;
    this.productComment = productComment;
    this.productMessage = productMessage;
    this.productQuantitySign = productQuantitySign;
    this.relatedProductsButton = relatedProductsButton;
    this.soundBtn = soundBtn;
    this.videoBtn = videoBtn;
    this.webview = webview;
    this.wordBtn = wordBtn;
  }

  /**
   * Meets ViewBinding's getRoot with the narrower type LinearLayout, so callers get LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attach. With a null parent LayoutInflater
   * has no parent to build layout params from, so the root's own layout_ attributes take effect
   * only once it is added to a container.
   */
  @NonNull
  public static NewProductDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent may be null only when attachToParent is false: with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static NewProductDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the inflater never attaches the view itself. The
    // parent, when given, is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.new_product_detail_layout, parent, false);
    // Attaching is done by hand after inflating, so the returned binding's root is the inflated
    // view, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached; a missing id in the layout file
    // surfaces here as the NullPointerException from bind.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout whose descendants hold every id looked up below,
   * each with a view of the field's declared type. Returns a fully filled binding, or throws
   * before building anything.
   */
  @NonNull
  public static NewProductDetailLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A labelled block, not a loop: each break jumps out of it straight to the error code after
    // it, skipping the return. id is declared outside so it still holds the last id tried when the
    // break happens.
    missingId: {
      id = R.id.AddDealBtn;
      // findChildViewById is generic, and its result is cast to the declared type here. A view
      // that is present but of another class throws ClassCastException at this point, not the
      // missing-view error.
      Button AddDealBtn = ViewBindings.findChildViewById(rootView, id);
      if (AddDealBtn == null) {
        break missingId;
      }

      id = R.id.AddDealLayout;
      ChangeDirectionLinearLayout AddDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (AddDealLayout == null) {
        break missingId;
      }

      id = R.id.BalanceDeal;
      ChangeDirectionLinearLayout BalanceDeal = ViewBindings.findChildViewById(rootView, id);
      if (BalanceDeal == null) {
        break missingId;
      }

      id = R.id.BasketsImageButton;
      ImageButton BasketsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (BasketsImageButton == null) {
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

      id = R.id.ChangePriceAskiEditButton;
      AskiEditButton ChangePriceAskiEditButton = ViewBindings.findChildViewById(rootView, id);
      if (ChangePriceAskiEditButton == null) {
        break missingId;
      }

      id = R.id.CustomerProductCommentLayout;
      ChangeDirectionLinearLayout CustomerProductCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (CustomerProductCommentLayout == null) {
        break missingId;
      }

      id = R.id.CustomerProductCommentTextView;
      TextView CustomerProductCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (CustomerProductCommentTextView == null) {
        break missingId;
      }

      id = R.id.DealBalanceLy;
      ChangeDirectionLinearLayout DealBalanceLy = ViewBindings.findChildViewById(rootView, id);
      if (DealBalanceLy == null) {
        break missingId;
      }

      id = R.id.DealBalanceTxt;
      TextView DealBalanceTxt = ViewBindings.findChildViewById(rootView, id);
      if (DealBalanceTxt == null) {
        break missingId;
      }

      id = R.id.DealBalanceTxt2;
      TextView DealBalanceTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (DealBalanceTxt2 == null) {
        break missingId;
      }

      // Example of the failure path: if the layout had no DealLy but every view before it, id is
      // R.id.DealLy at the break, and the message names that entry.
      id = R.id.DealLy;
      LinearLayout DealLy = ViewBindings.findChildViewById(rootView, id);
      if (DealLy == null) {
        break missingId;
      }

      id = R.id.DeleteDealBtn;
      Button DeleteDealBtn = ViewBindings.findChildViewById(rootView, id);
      if (DeleteDealBtn == null) {
        break missingId;
      }

      id = R.id.DeleteDealLayout;
      ChangeDirectionLinearLayout DeleteDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (DeleteDealLayout == null) {
        break missingId;
      }

      // Looks up Detailes_main_layout, not an id spelled like the field.
      id = R.id.Detailes_main_layout;
      LinearLayout DetailesMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (DetailesMainLayout == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton1;
      AskiEditButton DynamicInputEditButton1 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton1 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton2;
      AskiEditButton DynamicInputEditButton2 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton2 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton3;
      AskiEditButton DynamicInputEditButton3 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton3 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton4;
      AskiEditButton DynamicInputEditButton4 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton4 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton5;
      AskiEditButton DynamicInputEditButton5 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton5 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton6;
      AskiEditButton DynamicInputEditButton6 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton6 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton7;
      AskiEditButton DynamicInputEditButton7 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton7 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditButton8;
      AskiEditButton DynamicInputEditButton8 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditButton8 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText1;
      EditText DynamicInputEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText1 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText2;
      EditText DynamicInputEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText2 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText3;
      EditText DynamicInputEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText3 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText4;
      EditText DynamicInputEditText4 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText4 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText5;
      EditText DynamicInputEditText5 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText5 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText6;
      EditText DynamicInputEditText6 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText6 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText7;
      EditText DynamicInputEditText7 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText7 == null) {
        break missingId;
      }

      id = R.id.DynamicInputEditText8;
      EditText DynamicInputEditText8 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputEditText8 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel1;
      TextView DynamicInputLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel1 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel2;
      TextView DynamicInputLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel2 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel3;
      TextView DynamicInputLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel3 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel4;
      TextView DynamicInputLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel4 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel5;
      TextView DynamicInputLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel5 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel6;
      TextView DynamicInputLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel6 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel7;
      TextView DynamicInputLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel7 == null) {
        break missingId;
      }

      id = R.id.DynamicInputLabel8;
      TextView DynamicInputLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputLabel8 == null) {
        break missingId;
      }

      id = R.id.DynamicInputsFirstLineLayout;
      LinearLayout DynamicInputsFirstLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsFirstLineLayout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsFirstLinePosition1Layout;
      LinearLayout DynamicInputsFirstLinePosition1Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsFirstLinePosition1Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsFirstLinePosition2Layout;
      LinearLayout DynamicInputsFirstLinePosition2Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsFirstLinePosition2Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsFirstLinePosition3Layout;
      LinearLayout DynamicInputsFirstLinePosition3Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsFirstLinePosition3Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsFirstLinePosition4Layout;
      LinearLayout DynamicInputsFirstLinePosition4Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsFirstLinePosition4Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsLayout;
      LinearLayout DynamicInputsLayout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsLayout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsSecondLineLayout;
      LinearLayout DynamicInputsSecondLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsSecondLineLayout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsSecondLinePosition1Layout;
      LinearLayout DynamicInputsSecondLinePosition1Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsSecondLinePosition1Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsSecondLinePosition2Layout;
      LinearLayout DynamicInputsSecondLinePosition2Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsSecondLinePosition2Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsSecondLinePosition3Layout;
      LinearLayout DynamicInputsSecondLinePosition3Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsSecondLinePosition3Layout == null) {
        break missingId;
      }

      id = R.id.DynamicInputsSecondLinePosition4Layout;
      LinearLayout DynamicInputsSecondLinePosition4Layout = ViewBindings.findChildViewById(rootView, id);
      if (DynamicInputsSecondLinePosition4Layout == null) {
        break missingId;
      }

      id = R.id.ExtraEditLayout;
      RelativeLayout ExtraEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExtraEditLayout == null) {
        break missingId;
      }

      id = R.id.ExtraTitlesLayout;
      RelativeLayout ExtraTitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ExtraTitlesLayout == null) {
        break missingId;
      }

      id = R.id.FromDealLayout;
      ChangeDirectionLinearLayout FromDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (FromDealLayout == null) {
        break missingId;
      }

      // The three Goal views use ids Goal_layout, Goal_progress_green and Goal_TextView, each
      // different in form from its field name.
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

      id = R.id.GradedPriceBtn;
      ImageButton GradedPriceBtn = ViewBindings.findChildViewById(rootView, id);
      if (GradedPriceBtn == null) {
        break missingId;
      }

      id = R.id.GradedPriceLayout;
      LinearLayout GradedPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (GradedPriceLayout == null) {
        break missingId;
      }

      // The graded price text uses the id Graded_Price_text, while its button and layout use
      // GradedPriceBtn and GradedPriceLayout.
      id = R.id.Graded_Price_text;
      TextView GradedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (GradedPriceText == null) {
        break missingId;
      }

      // Takes the root itself rather than searching for a child. findChildViewById only searches
      // below the root, so the root is never returned by a lookup. If rootView is not a
      // LinearLayout, this cast throws ClassCastException, but only when every lookup above it has
      // already succeeded.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // Lookups continue in the same pattern; order matters only for which id is reported when
      // several are missing, since just the first miss is named.
      id = R.id.ProductDetail_button_Category;
      Button ProductDetailButtonCategory = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailButtonCategory == null) {
        break missingId;
      }

      id = R.id.ProductDetail_history_date_label;
      TextView ProductDetailHistoryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailHistoryDateLabel == null) {
        break missingId;
      }

      id = R.id.ProductDetail_History_ListView;
      ListView ProductDetailHistoryListView = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailHistoryListView == null) {
        break missingId;
      }

      id = R.id.ProductDetails_buttonHistory;
      ToggleButton ProductDetailsButtonHistory = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsButtonHistory == null) {
        break missingId;
      }

      id = R.id.ProductDetails_Disc;
      TextView ProductDetailsDisc = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsDisc == null) {
        break missingId;
      }

      id = R.id.ProductDetails_Discount_Percentage;
      TextView ProductDetailsDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.ProductDetails_Discounts_EditText;
      EditText ProductDetailsDiscountsEditText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsDiscountsEditText == null) {
        break missingId;
      }

      id = R.id.ProductDetails_dummyVisitLayout;
      LinearLayout ProductDetailsDummyVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsDummyVisitLayout == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ManualPrice_EditText;
      EditText ProductDetailsManualPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsManualPriceEditText == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ManualPrice_txt;
      TextView ProductDetailsManualPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsManualPriceTxt == null) {
        break missingId;
      }

      id = R.id.ProductDetails_price_discount;
      TextView ProductDetailsPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsPriceDiscount == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ProductCode;
      TextView ProductDetailsProductCode = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductCode == null) {
        break missingId;
      }

      // The image and its comment TextView are looked up one after the other; either one missing
      // stops the binding.
      id = R.id.ProductDetails_ProductImage;
      ImageView ProductDetailsProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductImage == null) {
        break missingId;
      }
      
      id = R.id.ProductDetails_ProductImageComment;
      TextView ProductDetailsProductImageComment = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductImageComment == null) {
        break missingId;
      }

      id = R.id.ProductDetails_ProductName;
      TextView ProductDetailsProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsProductName == null) {
        break missingId;
      }

      id = R.id.ProductDetails_QtyCases_EditText;
      EditText ProductDetailsQtyCasesEditText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsQtyCasesEditText == null) {
        break missingId;
      }

      id = R.id.ProductDetails_QtyUnits_EditText;
      EditText ProductDetailsQtyUnitsEditText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsQtyUnitsEditText == null) {
        break missingId;
      }

      id = R.id.ProductDetails_quantityUnit_text;
      TextView ProductDetailsQuantityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsQuantityUnitText == null) {
        break missingId;
      }

      // Row 04 is requested as LinearLayout and rows 05 to 07 as RelativeLayout; a layout change
      // that swaps these types breaks the cast at these lines.
      id = R.id.ProductDetails_row_LinearLayout_04;
      LinearLayout ProductDetailsRowLinearLayout04 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout04 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_05;
      RelativeLayout ProductDetailsRowLinearLayout05 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout05 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_06;
      RelativeLayout ProductDetailsRowLinearLayout06 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout06 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_07;
      RelativeLayout ProductDetailsRowLinearLayout07 = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayout07 == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_detail_history;
      LinearLayout ProductDetailsRowLinearLayoutDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayoutDetailHistory == null) {
        break missingId;
      }

      id = R.id.ProductDetails_row_LinearLayout_detail_htmlmsg;
      LinearLayout ProductDetailsRowLinearLayoutDetailHtmlmsg = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayoutDetailHtmlmsg == null) {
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

      // Uses the id spelled ProductDetails_row_LinearLayout_Extented_Details, with capital words
      // and the spelling kept as it stands.
      id = R.id.ProductDetails_row_LinearLayout_Extented_Details;
      LinearLayout ProductDetailsRowLinearLayoutExtentedDetails = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsRowLinearLayoutExtentedDetails == null) {
        break missingId;
      }

      id = R.id.ProductDetails_UnitPrice;
      TextView ProductDetailsUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsUnitPrice == null) {
        break missingId;
      }

      id = R.id.ProductDetails_UnitPrice_Label;
      TextView ProductDetailsUnitPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsUnitPriceLabel == null) {
        break missingId;
      }

      id = R.id.ProductDetails_Units_Label;
      TextView ProductDetailsUnitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductDetailsUnitsLabel == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetail_Bonus_case_label;
      TextView ProductExtentedDetailBonusCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailBonusCaseLabel == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetail_Bonus_unit_label;
      TextView ProductExtentedDetailBonusUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailBonusUnitLabel == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetail_Extra_case_label;
      TextView ProductExtentedDetailExtraCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailExtraCaseLabel == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetail_Extra_unit_label;
      TextView ProductExtentedDetailExtraUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailExtraUnitLabel == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetails_bonus_case_qty;
      EditText ProductExtentedDetailsBonusCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailsBonusCaseQty == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetails_bonus_unit_qty;
      EditText ProductExtentedDetailsBonusUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailsBonusUnitQty == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetails_extra_case_qty;
      EditText ProductExtentedDetailsExtraCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailsExtraCaseQty == null) {
        break missingId;
      }

      id = R.id.ProductExtentedDetails_extra_unit_qty;
      EditText ProductExtentedDetailsExtraUnitQty = ViewBindings.findChildViewById(rootView, id);
      if (ProductExtentedDetailsExtraUnitQty == null) {
        break missingId;
      }

      id = R.id.ProductsDetails_buttonDetails;
      ToggleButton ProductsDetailsButtonDetails = ViewBindings.findChildViewById(rootView, id);
      if (ProductsDetailsButtonDetails == null) {
        break missingId;
      }

      id = R.id.ProductsDetails_buttonExtentedDetails;
      ToggleButton ProductsDetailsButtonExtentedDetails = ViewBindings.findChildViewById(rootView, id);
      if (ProductsDetailsButtonExtentedDetails == null) {
        break missingId;
      }

      id = R.id.ProductsDetails_buttonHTMLDetails;
      ToggleButton ProductsDetailsButtonHTMLDetails = ViewBindings.findChildViewById(rootView, id);
      if (ProductsDetailsButtonHTMLDetails == null) {
        break missingId;
      }

      id = R.id.ProductsDetails_buttonPictures;
      ToggleButton ProductsDetailsButtonPictures = ViewBindings.findChildViewById(rootView, id);
      if (ProductsDetailsButtonPictures == null) {
        break missingId;
      }

      id = R.id.PromotionsImageButton;
      ImageButton PromotionsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (PromotionsImageButton == null) {
        break missingId;
      }

      // Looks up the id Quantity, whose name matches the field exactly.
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

      id = R.id.SerialNumberButton;
      ImageButton SerialNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (SerialNumberButton == null) {
        break missingId;
      }

      id = R.id.UnitFromDealLayout;
      ChangeDirectionLinearLayout UnitFromDealLayout = ViewBindings.findChildViewById(rootView, id);
      if (UnitFromDealLayout == null) {
        break missingId;
      }

      id = R.id.UnitsFromDealTxt;
      TextView UnitsFromDealTxt = ViewBindings.findChildViewById(rootView, id);
      if (UnitsFromDealTxt == null) {
        break missingId;
      }

      id = R.id.WeighingButton;
      Button WeighingButton = ViewBindings.findChildViewById(rootView, id);
      if (WeighingButton == null) {
        break missingId;
      }

      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.editBtn;
      Button editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.excelBtn;
      Button excelBtn = ViewBindings.findChildViewById(rootView, id);
      if (excelBtn == null) {
        break missingId;
      }

      id = R.id.extraMediaBtn;
      Button extraMediaBtn = ViewBindings.findChildViewById(rootView, id);
      if (extraMediaBtn == null) {
        break missingId;
      }

      id = R.id.imageBtn;
      Button imageBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageBtn == null) {
        break missingId;
      }

      id = R.id.imgView_ManagerApprovalRequesr_indicator;
      ImageView imgViewManagerApprovalRequesrIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgViewManagerApprovalRequesrIndicator == null) {
        break missingId;
      }

      // Looks up l01, the second ListView of the screen.
      id = R.id.l01;
      ListView l01 = ViewBindings.findChildViewById(rootView, id);
      if (l01 == null) {
        break missingId;
      }

      id = R.id.mainPriceLy;
      ChangeDirectionLinearLayout mainPriceLy = ViewBindings.findChildViewById(rootView, id);
      if (mainPriceLy == null) {
        break missingId;
      }

      id = R.id.pdfBtn;
      Button pdfBtn = ViewBindings.findChildViewById(rootView, id);
      if (pdfBtn == null) {
        break missingId;
      }

      id = R.id.powerPointBtn;
      Button powerPointBtn = ViewBindings.findChildViewById(rootView, id);
      if (powerPointBtn == null) {
        break missingId;
      }

      id = R.id.product_comment;
      TextView productComment = ViewBindings.findChildViewById(rootView, id);
      if (productComment == null) {
        break missingId;
      }

      id = R.id.productMessage;
      TextView productMessage = ViewBindings.findChildViewById(rootView, id);
      if (productMessage == null) {
        break missingId;
      }

      id = R.id.productQuantitySign;
      Button productQuantitySign = ViewBindings.findChildViewById(rootView, id);
      if (productQuantitySign == null) {
        break missingId;
      }

      id = R.id.relatedProductsButton;
      Button relatedProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (relatedProductsButton == null) {
        break missingId;
      }

      id = R.id.soundBtn;
      Button soundBtn = ViewBindings.findChildViewById(rootView, id);
      if (soundBtn == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      Button videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      // Must find a NonLeakingWebView; a plain WebView under this id would fail the cast here.
      id = R.id.webview;
      NonLeakingWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The final lookup; only once it succeeds does control reach the constructor call and the
      // return.
      id = R.id.wordBtn;
      Button wordBtn = ViewBindings.findChildViewById(rootView, id);
      if (wordBtn == null) {
        break missingId;
      }

      // Passes the root cast to LinearLayout, then every found view, in the constructor's
      // parameter order. MainLayout, which came from the same root, goes in its place in the list,
      // so two arguments refer to one object.
      return new NewProductDetailLayoutBinding((LinearLayout) rootView, AddDealBtn, AddDealLayout,
          BalanceDeal, BasketsImageButton, CaseFromDealLayout, CaseFromDealTxt,
          ChangePriceAskiEditButton, CustomerProductCommentLayout, CustomerProductCommentTextView,
          DealBalanceLy, DealBalanceTxt, DealBalanceTxt2, DealLy, DeleteDealBtn, DeleteDealLayout,
          DetailesMainLayout, DynamicInputEditButton1, DynamicInputEditButton2,
          DynamicInputEditButton3, DynamicInputEditButton4, DynamicInputEditButton5,
          DynamicInputEditButton6, DynamicInputEditButton7, DynamicInputEditButton8,
          DynamicInputEditText1, DynamicInputEditText2, DynamicInputEditText3, DynamicInputEditText4,
          DynamicInputEditText5, DynamicInputEditText6, DynamicInputEditText7, DynamicInputEditText8,
          DynamicInputLabel1, DynamicInputLabel2, DynamicInputLabel3, DynamicInputLabel4,
          DynamicInputLabel5, DynamicInputLabel6, DynamicInputLabel7, DynamicInputLabel8,
          DynamicInputsFirstLineLayout, DynamicInputsFirstLinePosition1Layout,
          DynamicInputsFirstLinePosition2Layout, DynamicInputsFirstLinePosition3Layout,
          DynamicInputsFirstLinePosition4Layout, DynamicInputsLayout, DynamicInputsSecondLineLayout,
          DynamicInputsSecondLinePosition1Layout, DynamicInputsSecondLinePosition2Layout,
          DynamicInputsSecondLinePosition3Layout, DynamicInputsSecondLinePosition4Layout,
          ExtraEditLayout, ExtraTitlesLayout, FromDealLayout, GoalLayout, GoalProgressGreen,
          GoalTextView, GradedPriceBtn, GradedPriceLayout, GradedPriceText, MainLayout,
          ProductDetailButtonCategory, ProductDetailHistoryDateLabel, ProductDetailHistoryListView,
          ProductDetailsButtonHistory, ProductDetailsDisc, ProductDetailsDiscountPercentage,
          ProductDetailsDiscountsEditText, ProductDetailsDummyVisitLayout,
          ProductDetailsManualPriceEditText, ProductDetailsManualPriceTxt, ProductDetailsPriceDiscount,
          ProductDetailsProductCode, ProductDetailsProductImage,ProductDetailsProductImageComment, ProductDetailsProductName,
          ProductDetailsQtyCasesEditText, ProductDetailsQtyUnitsEditText,
          ProductDetailsQuantityUnitText, ProductDetailsRowLinearLayout04,
          ProductDetailsRowLinearLayout05, ProductDetailsRowLinearLayout06,
          ProductDetailsRowLinearLayout07, ProductDetailsRowLinearLayoutDetailHistory,
          ProductDetailsRowLinearLayoutDetailHtmlmsg, ProductDetailsRowLinearLayoutDetailLong,
          ProductDetailsRowLinearLayoutDetailShort, ProductDetailsRowLinearLayoutExtentedDetails,
          ProductDetailsUnitPrice, ProductDetailsUnitPriceLabel, ProductDetailsUnitsLabel,
          ProductExtentedDetailBonusCaseLabel, ProductExtentedDetailBonusUnitLabel,
          ProductExtentedDetailExtraCaseLabel, ProductExtentedDetailExtraUnitLabel,
          ProductExtentedDetailsBonusCaseQty, ProductExtentedDetailsBonusUnitQty,
          ProductExtentedDetailsExtraCaseQty, ProductExtentedDetailsExtraUnitQty,
          ProductsDetailsButtonDetails, ProductsDetailsButtonExtentedDetails,
          ProductsDetailsButtonHTMLDetails, ProductsDetailsButtonPictures, PromotionsImageButton,
          Quantity, QuantityWeightLayout, SerialNumberButton, UnitFromDealLayout,
          UnitsFromDealTxt, WeighingButton, buttonGoBackVisit, editBtn, excelBtn, extraMediaBtn,
          imageBtn, imgViewManagerApprovalRequesrIndicator, l01, mainPriceLy, pdfBtn, powerPointBtn,
          productComment, productMessage, productQuantitySign, relatedProductsButton, soundBtn,
          videoBtn, webview, wordBtn);
    }
    // Reached only through a break from the block above, with id holding the id whose lookup
    // returned null. getResourceName turns it into the full name of the form package:id/entry, so
    // the message shows which entry was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended; callers of bind or inflate
    // who catch it get no binding and no partly filled fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
