/*
 * Binds the views of R.layout.totals to typed public fields so callers reach each control without
 * their own findViewById calls. inflate builds the view tree from that layout and passes its root
 * to bind; bind can also be called on a tree inflated elsewhere. bind looks up every required id
 * under the root in a fixed order and calls the private constructor only when all of them are
 * found. If any id is absent, bind throws NullPointerException naming the first missing id, so no
 * binding object ever holds a null view. getRoot then returns the root LinearLayout for the caller
 * to show or attach.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.android.R;

/**
 * The only ViewBinding contract used here is getRoot. The view references live in public final
 * fields that the private constructor sets once, so a binding cannot be pointed at another tree;
 * call bind again for a new inflation. Holding the binding keeps every bound view, and through
 * them their Context, reachable, so drop it when the view tree is discarded.
 */
public final class TotalsBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, typed LinearLayout because bind casts it. It is reached only
   * through getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is non-null by construction: bind returns only after each lookup succeeded,
   * and the constructor is private, so code using a binding need not null-check these views. A
   * field's declared type must match the view class in the layout, or bind fails with
   * ClassCastException at that lookup.
   */
  @NonNull
  public final ChangeDirectionTableRow AccumulatedDiscountLayout;

  @NonNull
  public final TextView AccumulatedDiscountTextView;

  @NonNull
  public final CheckBox AddDepositToTotalCheckBox;

  @NonNull
  public final ChangeDirectionTableRow AddDepositToTotalTableRow;

  @NonNull
  public final TableLayout AirConditionTable;

  /**
   * CasesLayout has a different id from GetCasesLayout and is looked up separately, so keep the
   * two apart when editing the layout.
   */
  @NonNull
  public final ChangeDirectionLinearLayout CasesLayout;

  @NonNull
  public final EditText CasesQuantityEditText;

  @NonNull
  public final CheckBox CashDiscCheck;

  /**
   * Bound from R.id.CashDisc_manual_row. Despite the Row suffix, its declared type is
   * ChangeDirectionLinearLayout, not ChangeDirectionTableRow, so the layout element under that id
   * must be a ChangeDirectionLinearLayout.
   */
  @NonNull
  public final ChangeDirectionLinearLayout CashDiscManualRow;

  @NonNull
  public final EditText CashDiscTxt;

  @NonNull
  public final TextView CashDiscountLabelTextView;

  /**
   * Comment groups 0, 1 and 2 each bind an EditText, a label and a LinearLayout under separate
   * ids. Adding another group needs a new field, constructor parameter, assignment, lookup in bind
   * and argument at the constructor call.
   */
  @NonNull
  public final EditText Comment0EditText;

  /**
   * The field and the id both spell Lable. If the layout id were changed to Label, bind would no
   * longer find it and would throw.
   */
  @NonNull
  public final TextView Comment0LableTextView;

  @NonNull
  public final LinearLayout Comment0LinearLayout;

  @NonNull
  public final EditText Comment1EditText;

  @NonNull
  public final TextView Comment1LableTextView;

  @NonNull
  public final LinearLayout Comment1LinearLayout;

  @NonNull
  public final EditText Comment2EditText;

  @NonNull
  public final TextView Comment2LableTextView;

  @NonNull
  public final LinearLayout Comment2LinearLayout;

  @NonNull
  public final LinearLayout CommentSelectionLayout;

  /**
   * Typed CloseableSpinner, while CreditTermSpinner and extra1Spinner are typed plain Spinner. A
   * view under this id that is not a CloseableSpinner makes bind throw ClassCastException.
   */
  @NonNull
  public final CloseableSpinner CommentSelectionSpinner;

  @NonNull
  public final ChangeDirectionTableRow CreditEnterRow;

  @NonNull
  public final EditText CreditOrderTxt;

  @NonNull
  public final Spinner CreditTermSpinner;

  @NonNull
  public final Button CreditTermsDialogButton;

  @NonNull
  public final ChangeDirectionTableRow CreditTermsDialogTableRow;

  @NonNull
  public final TextView CreditTermsTextView;

  /**
   * The field and the id are both spelled CustDiscLyout. This view is distinct from
   * CustomerDiscountRow, which has its own id and lookup.
   */
  @NonNull
  public final ChangeDirectionTableRow CustDiscLyout;

  @NonNull
  public final EditText CustDiscTxt;

  @NonNull
  public final CheckBox CustomerDestroyedInShopCheckBox;

  @NonNull
  public final ChangeDirectionTableRow CustomerDiscountRow;

  @NonNull
  public final EditText DebitNetworkNumberEditText;

  @NonNull
  public final ChangeDirectionTableRow DiscountValueRow;

  @NonNull
  public final LinearLayout DynamicComment;

  @NonNull
  public final Button DynamicCommentBTN;

  @NonNull
  public final Button GatheringReportButton;

  @NonNull
  public final ChangeDirectionLinearLayout GetCasesLayout;

  @NonNull
  public final LinearLayout GetProductsLayout;

  /**
   * Bound from R.id.GetTotals_quantity_cases_TextView. This is not the same view as
   * TotalsQuantityCasesTextView, whose id has no GetTotals prefix; both ids must exist in the
   * layout.
   */
  @NonNull
  public final TextView GetTotalsQuantityCasesTextView;

  /**
   * Bound from R.id.GetTotals_quantity_units_TextView. It is kept separate from
   * TotalsQuantityUnitsTextView, which is found under Totals_quantity_units_TextView.
   */
  @NonNull
  public final TextView GetTotalsQuantityUnitsTextView;

  @NonNull
  public final ChangeDirectionLinearLayout GetUnitsLayout;

  @NonNull
  public final ChangeDirectionLinearLayout GoalLayout;

  /**
   * Typed TextProgressBar, so the element under Goal_progress_green must be that class or a
   * subclass of it.
   */
  @NonNull
  public final TextProgressBar GoalProgressGreen;

  @NonNull
  public final TextView GoalTextView;

  @NonNull
  public final TextView GoalValueTextView;

  /**
   * Typed TableLayout, as are AirConditionTable, TotalsNetPriceTable and TotalsPriceTable. Each of
   * these ids must name a TableLayout or a subclass of it.
   */
  @NonNull
  public final TableLayout GuriCheckTableLayout;

  @NonNull
  public final CheckBox IsPhoneDocCheckBox;

  @NonNull
  public final ChangeDirectionTableRow IsPhoneDocTableRow;

  @NonNull
  public final TextView LabelForCommentSelectionFromSpinner;

  @NonNull
  public final TextView MaxCashDiscountLabelTextView;

  @NonNull
  public final EditText PONumberEditText;

  @NonNull
  public final LinearLayout PONumberLinearLayout;

  @NonNull
  public final TextView PONumberTitle;

  @NonNull
  public final CheckBox PaymentPostponementCheckBox;

  @NonNull
  public final TextView PaymentPostponementLabelTextView;

  @NonNull
  public final ChangeDirectionTableRow PaymentPostponementTableRow;

  @NonNull
  public final TextView ProductionPercent;

  @NonNull
  public final EditText ReturnCaseBarcodeEditText;

  @NonNull
  public final TextView RoundValueWithoutVat;

  @NonNull
  public final ChangeDirectionTableRow RoundValueWithoutVatRow;

  @NonNull
  public final Button SignatureButton;

  @NonNull
  public final Button SimulationButton;

  @NonNull
  public final ChangeDirectionTableRow TotalDepositTableRow;

  @NonNull
  public final LinearLayout TotalLinesLayout;

  @NonNull
  public final TextView TotalPurchaseTax;

  @NonNull
  public final ChangeDirectionTableRow TotalPurchaseTaxTableRow;

  @NonNull
  public final ChangeDirectionLinearLayout TotalVolumeLayout;

  @NonNull
  public final TextView TotalVolumeTV;

  @NonNull
  public final ChangeDirectionLinearLayout TotalWeightLayout;

  @NonNull
  public final TextView TotalWeightTextView;

  /**
   * Bound from R.id.Totals_Amount_TextView. The underscores in the id are dropped only in the
   * field name.
   */
  @NonNull
  public final TextView TotalsAmountTextView;

  /**
   * Save is found under Totals_button_save, and Update under Totals_buttonUpdate. The two ids use
   * different underscore styles, and each must match the layout exactly.
   */
  @NonNull
  public final Button TotalsButtonSave;

  @NonNull
  public final Button TotalsButtonUpdate;

  /**
   * Bound from R.id.Totals_CashDisc_row. The checkbox CashDiscCheck, the EditText CashDiscTxt and
   * the row CashDisc_manual_row each have their own ids.
   */
  @NonNull
  public final ChangeDirectionTableRow TotalsCashDiscRow;

  @NonNull
  public final TextView TotalsCashDiscountTextView;

  /**
   * The credit-terms label and spinner rows come from Totals_CreditTerms_label_row and
   * Totals_CreditTerms_spinner_row. Both are typed LinearLayout, unlike the
   * ChangeDirectionTableRow fields such as CreditTermsDialogTableRow.
   */
  @NonNull
  public final LinearLayout TotalsCreditTermsLabelRow;

  @NonNull
  public final LinearLayout TotalsCreditTermsSpinnerRow;

  /**
   * Bound from R.id.Totals_CustomerDiscount_TextView. It is separate from TotalsDiscountTextView,
   * which comes from Totals_Discount_TextView.
   */
  @NonNull
  public final TextView TotalsCustomerDiscountTextView;

  @NonNull
  public final TextView TotalsDiscountTextView;

  /**
   * Bound from R.id.Totals_dummyLayout. It is required like every other id, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout TotalsDummyLayout;

  /**
   * The extra1 rows come from Totals_extra1_label_row and Totals_extra1_spinner_row. The label and
   * spinner themselves are bound separately as extra1Label and extra1Spinner.
   */
  @NonNull
  public final LinearLayout TotalsExtra1LabelRow;

  @NonNull
  public final LinearLayout TotalsExtra1SpinnerRow;

  /**
   * Bound from R.id.Totals_ManualDiscount_row. Its type is ChangeDirectionTableRow, unlike
   * CashDiscManualRow.
   */
  @NonNull
  public final ChangeDirectionTableRow TotalsManualDiscountRow;

  /**
   * Bound from R.id.Totals_NetAmount_TextView. The two tables that follow come from
   * Totals_Net_Price_Table and Totals_Price_Table.
   */
  @NonNull
  public final TextView TotalsNetAmountTextView;

  @NonNull
  public final TableLayout TotalsNetPriceTable;

  @NonNull
  public final TableLayout TotalsPriceTable;

  /**
   * The four quantity views come from Totals_quantity_cases_label_TextView,
   * Totals_quantity_cases_TextView, Totals_quantity_units_label_TextView and
   * Totals_quantity_units_TextView. Label and value are distinct views with distinct ids.
   */
  @NonNull
  public final TextView TotalsQuantityCasesLabelTextView;

  @NonNull
  public final TextView TotalsQuantityCasesTextView;

  @NonNull
  public final TextView TotalsQuantityUnitsLabelTextView;

  @NonNull
  public final TextView TotalsQuantityUnitsTextView;

  /**
   * Bound from R.id.Totals_Supply_Date as a Button, so the layout element must be a Button or a
   * subclass of it. Its row is Totals_Supply_Date_row, typed ChangeDirectionTableRow.
   */
  @NonNull
  public final Button TotalsSupplyDate;

  @NonNull
  public final ChangeDirectionTableRow TotalsSupplyDateRow;

  /**
   * Bound from R.id.Totals_suspended_sync as a CheckBox. Its row comes from
   * Totals_suspended_sync_row.
   */
  @NonNull
  public final CheckBox TotalsSuspendedSync;

  @NonNull
  public final ChangeDirectionTableRow TotalsSuspendedSyncRow;

  @NonNull
  public final ChangeDirectionLinearLayout UnitsLayout;

  @NonNull
  public final Button buttonBaskets;

  @NonNull
  public final Button buttonGoBackVisit;

  /**
   * extra1Label and extra1Spinner use ids that match their names exactly. They differ from the
   * Totals_extra1 row ids.
   */
  @NonNull
  public final TextView extra1Label;

  @NonNull
  public final Spinner extra1Spinner;

  @NonNull
  public final TextView totDepositCaption;

  @NonNull
  public final TextView totDepositValue;

  @NonNull
  public final TextView totalsLinesTextView;

  @NonNull
  public final TextView totalvalueTextView;

  @NonNull
  public final LinearLayout vatLayout;

  @NonNull
  public final TextView vatvalueTextView;

  /**
   * volumeTitle and TotalVolumeTV are separate ids, both required; TotalVolumeLayout is a third
   * one.
   */
  @NonNull
  public final TextView volumeTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance. It takes one argument
   * per field in declaration order, with rootView first. Many parameters share a type, so swapping
   * two TextView arguments at the call in bind still compiles but binds each field to the other's
   * view.
   */
  private TotalsBinding(@NonNull LinearLayout rootView, @NonNull ChangeDirectionTableRow AccumulatedDiscountLayout,
      @NonNull TextView AccumulatedDiscountTextView, @NonNull CheckBox AddDepositToTotalCheckBox,
      @NonNull ChangeDirectionTableRow AddDepositToTotalTableRow,
      @NonNull TableLayout AirConditionTable, @NonNull ChangeDirectionLinearLayout CasesLayout,
      @NonNull EditText CasesQuantityEditText, @NonNull CheckBox CashDiscCheck,
      @NonNull ChangeDirectionLinearLayout CashDiscManualRow, @NonNull EditText CashDiscTxt,
      @NonNull TextView CashDiscountLabelTextView, @NonNull EditText Comment0EditText,
      @NonNull TextView Comment0LableTextView, @NonNull LinearLayout Comment0LinearLayout,
      @NonNull EditText Comment1EditText, @NonNull TextView Comment1LableTextView,
      @NonNull LinearLayout Comment1LinearLayout, @NonNull EditText Comment2EditText,
      @NonNull TextView Comment2LableTextView, @NonNull LinearLayout Comment2LinearLayout,
      @NonNull LinearLayout CommentSelectionLayout,
      @NonNull CloseableSpinner CommentSelectionSpinner,
      @NonNull ChangeDirectionTableRow CreditEnterRow, @NonNull EditText CreditOrderTxt,
      @NonNull Spinner CreditTermSpinner, @NonNull Button CreditTermsDialogButton,
      @NonNull ChangeDirectionTableRow CreditTermsDialogTableRow,
      @NonNull TextView CreditTermsTextView, @NonNull ChangeDirectionTableRow CustDiscLyout,
      @NonNull EditText CustDiscTxt, @NonNull CheckBox CustomerDestroyedInShopCheckBox,
      @NonNull ChangeDirectionTableRow CustomerDiscountRow,
      @NonNull EditText DebitNetworkNumberEditText,
      @NonNull ChangeDirectionTableRow DiscountValueRow, @NonNull LinearLayout DynamicComment,
      @NonNull Button DynamicCommentBTN, @NonNull Button GatheringReportButton,
      @NonNull ChangeDirectionLinearLayout GetCasesLayout, @NonNull LinearLayout GetProductsLayout,
      @NonNull TextView GetTotalsQuantityCasesTextView,
      @NonNull TextView GetTotalsQuantityUnitsTextView,
      @NonNull ChangeDirectionLinearLayout GetUnitsLayout,
      @NonNull ChangeDirectionLinearLayout GoalLayout, @NonNull TextProgressBar GoalProgressGreen,
      @NonNull TextView GoalTextView, @NonNull TextView GoalValueTextView,
      @NonNull TableLayout GuriCheckTableLayout, @NonNull CheckBox IsPhoneDocCheckBox,
      @NonNull ChangeDirectionTableRow IsPhoneDocTableRow,
      @NonNull TextView LabelForCommentSelectionFromSpinner,
      @NonNull TextView MaxCashDiscountLabelTextView, @NonNull EditText PONumberEditText,
      @NonNull LinearLayout PONumberLinearLayout, @NonNull TextView PONumberTitle,
      @NonNull CheckBox PaymentPostponementCheckBox,
      @NonNull TextView PaymentPostponementLabelTextView,
      @NonNull ChangeDirectionTableRow PaymentPostponementTableRow,
      @NonNull TextView ProductionPercent, @NonNull EditText ReturnCaseBarcodeEditText,
      @NonNull TextView RoundValueWithoutVat,
      @NonNull ChangeDirectionTableRow RoundValueWithoutVatRow, @NonNull Button SignatureButton,
      @NonNull Button SimulationButton, @NonNull ChangeDirectionTableRow TotalDepositTableRow,
      @NonNull LinearLayout TotalLinesLayout, @NonNull TextView TotalPurchaseTax,
      @NonNull ChangeDirectionTableRow TotalPurchaseTaxTableRow,
      @NonNull ChangeDirectionLinearLayout TotalVolumeLayout, @NonNull TextView TotalVolumeTV,
      @NonNull ChangeDirectionLinearLayout TotalWeightLayout,
      @NonNull TextView TotalWeightTextView, @NonNull TextView TotalsAmountTextView,
      @NonNull Button TotalsButtonSave, @NonNull Button TotalsButtonUpdate,
      @NonNull ChangeDirectionTableRow TotalsCashDiscRow,
      @NonNull TextView TotalsCashDiscountTextView,
      @NonNull LinearLayout TotalsCreditTermsLabelRow,
      @NonNull LinearLayout TotalsCreditTermsSpinnerRow,
      @NonNull TextView TotalsCustomerDiscountTextView, @NonNull TextView TotalsDiscountTextView,
      @NonNull LinearLayout TotalsDummyLayout, @NonNull LinearLayout TotalsExtra1LabelRow,
      @NonNull LinearLayout TotalsExtra1SpinnerRow,
      @NonNull ChangeDirectionTableRow TotalsManualDiscountRow,
      @NonNull TextView TotalsNetAmountTextView, @NonNull TableLayout TotalsNetPriceTable,
      @NonNull TableLayout TotalsPriceTable,
      @NonNull TextView TotalsQuantityCasesLabelTextView,
      @NonNull TextView TotalsQuantityCasesTextView,
      @NonNull TextView TotalsQuantityUnitsLabelTextView,
      @NonNull TextView TotalsQuantityUnitsTextView, @NonNull Button TotalsSupplyDate,
      @NonNull ChangeDirectionTableRow TotalsSupplyDateRow,
      @NonNull CheckBox TotalsSuspendedSync,
      @NonNull ChangeDirectionTableRow TotalsSuspendedSyncRow,
      @NonNull ChangeDirectionLinearLayout UnitsLayout, @NonNull Button buttonBaskets,
      @NonNull Button buttonGoBackVisit, @NonNull TextView extra1Label,
      @NonNull Spinner extra1Spinner, @NonNull TextView totDepositCaption,
      @NonNull TextView totDepositValue, @NonNull TextView totalsLinesTextView,
      @NonNull TextView totalvalueTextView, @NonNull LinearLayout vatLayout,
      @NonNull TextView vatvalueTextView, @NonNull TextView volumeTitle) {
    // These are plain reference stores with no checks. The non-null guarantee comes from bind's
    // lookups, not from here; the @NonNull annotations only guide tools and do not reject null at
    // run time.
    this.rootView = rootView;
    this.AccumulatedDiscountLayout = AccumulatedDiscountLayout;
    this.AccumulatedDiscountTextView = AccumulatedDiscountTextView;
    this.AddDepositToTotalCheckBox = AddDepositToTotalCheckBox;
    this.AddDepositToTotalTableRow = AddDepositToTotalTableRow;
    this.AirConditionTable = AirConditionTable;
    this.CasesLayout = CasesLayout;
    this.CasesQuantityEditText = CasesQuantityEditText;
    this.CashDiscCheck = CashDiscCheck;
    this.CashDiscManualRow = CashDiscManualRow;
    this.CashDiscTxt = CashDiscTxt;
    this.CashDiscountLabelTextView = CashDiscountLabelTextView;
    this.Comment0EditText = Comment0EditText;
    this.Comment0LableTextView = Comment0LableTextView;
    this.Comment0LinearLayout = Comment0LinearLayout;
    this.Comment1EditText = Comment1EditText;
    this.Comment1LableTextView = Comment1LableTextView;
    this.Comment1LinearLayout = Comment1LinearLayout;
    this.Comment2EditText = Comment2EditText;
    this.Comment2LableTextView = Comment2LableTextView;
    this.Comment2LinearLayout = Comment2LinearLayout;
    this.CommentSelectionLayout = CommentSelectionLayout;
    this.CommentSelectionSpinner = CommentSelectionSpinner;
    this.CreditEnterRow = CreditEnterRow;
    this.CreditOrderTxt = CreditOrderTxt;
    this.CreditTermSpinner = CreditTermSpinner;
    this.CreditTermsDialogButton = CreditTermsDialogButton;
    this.CreditTermsDialogTableRow = CreditTermsDialogTableRow;
    this.CreditTermsTextView = CreditTermsTextView;
    this.CustDiscLyout = CustDiscLyout;
    this.CustDiscTxt = CustDiscTxt;
    this.CustomerDestroyedInShopCheckBox = CustomerDestroyedInShopCheckBox;
    this.CustomerDiscountRow = CustomerDiscountRow;
    this.DebitNetworkNumberEditText = DebitNetworkNumberEditText;
    this.DiscountValueRow = DiscountValueRow;
    this.DynamicComment = DynamicComment;
    this.DynamicCommentBTN = DynamicCommentBTN;
    this.GatheringReportButton = GatheringReportButton;
    this.GetCasesLayout = GetCasesLayout;
    this.GetProductsLayout = GetProductsLayout;
    this.GetTotalsQuantityCasesTextView = GetTotalsQuantityCasesTextView;
    this.GetTotalsQuantityUnitsTextView = GetTotalsQuantityUnitsTextView;
    this.GetUnitsLayout = GetUnitsLayout;
    this.GoalLayout = GoalLayout;
    this.GoalProgressGreen = GoalProgressGreen;
    this.GoalTextView = GoalTextView;
    this.GoalValueTextView = GoalValueTextView;
    this.GuriCheckTableLayout = GuriCheckTableLayout;
    this.IsPhoneDocCheckBox = IsPhoneDocCheckBox;
    this.IsPhoneDocTableRow = IsPhoneDocTableRow;
    this.LabelForCommentSelectionFromSpinner = LabelForCommentSelectionFromSpinner;
    this.MaxCashDiscountLabelTextView = MaxCashDiscountLabelTextView;
    this.PONumberEditText = PONumberEditText;
    this.PONumberLinearLayout = PONumberLinearLayout;
    this.PONumberTitle = PONumberTitle;
    this.PaymentPostponementCheckBox = PaymentPostponementCheckBox;
    this.PaymentPostponementLabelTextView = PaymentPostponementLabelTextView;
    this.PaymentPostponementTableRow = PaymentPostponementTableRow;
    this.ProductionPercent = ProductionPercent;
    this.ReturnCaseBarcodeEditText = ReturnCaseBarcodeEditText;
    this.RoundValueWithoutVat = RoundValueWithoutVat;
    this.RoundValueWithoutVatRow = RoundValueWithoutVatRow;
    this.SignatureButton = SignatureButton;
    this.SimulationButton = SimulationButton;
    this.TotalDepositTableRow = TotalDepositTableRow;
    this.TotalLinesLayout = TotalLinesLayout;
    this.TotalPurchaseTax = TotalPurchaseTax;
    this.TotalPurchaseTaxTableRow = TotalPurchaseTaxTableRow;
    this.TotalVolumeLayout = TotalVolumeLayout;
    this.TotalVolumeTV = TotalVolumeTV;
    this.TotalWeightLayout = TotalWeightLayout;
    this.TotalWeightTextView = TotalWeightTextView;
    this.TotalsAmountTextView = TotalsAmountTextView;
    this.TotalsButtonSave = TotalsButtonSave;
    this.TotalsButtonUpdate = TotalsButtonUpdate;
    this.TotalsCashDiscRow = TotalsCashDiscRow;
    this.TotalsCashDiscountTextView = TotalsCashDiscountTextView;
    this.TotalsCreditTermsLabelRow = TotalsCreditTermsLabelRow;
    this.TotalsCreditTermsSpinnerRow = TotalsCreditTermsSpinnerRow;
    this.TotalsCustomerDiscountTextView = TotalsCustomerDiscountTextView;
    this.TotalsDiscountTextView = TotalsDiscountTextView;
    this.TotalsDummyLayout = TotalsDummyLayout;
    this.TotalsExtra1LabelRow = TotalsExtra1LabelRow;
    this.TotalsExtra1SpinnerRow = TotalsExtra1SpinnerRow;
    this.TotalsManualDiscountRow = TotalsManualDiscountRow;
    this.TotalsNetAmountTextView = TotalsNetAmountTextView;
    this.TotalsNetPriceTable = TotalsNetPriceTable;
    this.TotalsPriceTable = TotalsPriceTable;
    this.TotalsQuantityCasesLabelTextView = TotalsQuantityCasesLabelTextView;
    this.TotalsQuantityCasesTextView = TotalsQuantityCasesTextView;
    this.TotalsQuantityUnitsLabelTextView = TotalsQuantityUnitsLabelTextView;
    this.TotalsQuantityUnitsTextView = TotalsQuantityUnitsTextView;
    this.TotalsSupplyDate = TotalsSupplyDate;
    this.TotalsSupplyDateRow = TotalsSupplyDateRow;
    this.TotalsSuspendedSync = TotalsSuspendedSync;
    this.TotalsSuspendedSyncRow = TotalsSuspendedSyncRow;
    this.UnitsLayout = UnitsLayout;
    this.buttonBaskets = buttonBaskets;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.extra1Label = extra1Label;
    this.extra1Spinner = extra1Spinner;
    this.totDepositCaption = totDepositCaption;
    this.totDepositValue = totDepositValue;
    this.totalsLinesTextView = totalsLinesTextView;
    this.totalvalueTextView = totalvalueTextView;
    this.vatLayout = vatLayout;
    this.vatvalueTextView = vatvalueTextView;
    this.volumeTitle = volumeTitle;
  }

  /**
   * Returns the same view object that bind received. After inflate with attachToParent true it is
   * already a child of parent; otherwise the caller must add it, for example through
   * setContentView or addView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater creates no parent
   * LayoutParams for the layout's root, so its layout_ attributes take effect only when the caller
   * adds the root to a container.
   */
  @NonNull
  public static TotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView is
   * called on null and throws NullPointerException.
   */
  @NonNull
  public static TotalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // parent instead of the new view, and bind needs the layout's own root. Passing parent still
    // lets the inflater build LayoutParams of parent's type from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.totals, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. bind searches only below root, so attaching first does
      // not let parent's other children match an id.
      parent.addView(root);
    }
    // If an id is missing, bind throws here. When attachToParent was true, the root is already in
    // parent at that point and stays attached.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as long as rootView is a LinearLayout containing every
   * required id. Lookups run in a fixed order and stop at the first absent id. Calling bind twice
   * on one tree gives two bindings that share the same view objects.
   */
  @NonNull
  public static TotalsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still in scope after
    // break. Each step assigns id before searching.
    int id;
    // Labeled block: any lookup that returns null jumps past the return to the throw at the end,
    // so the statements after the block run only on failure. The label and the later String
    // missingId share a name but live in separate Java namespaces.
    missingId: {
      // Worked case: if the layout has no view with this id, the null check breaks out at once
      // with id still set to R.id.AccumulatedDiscountLayout. No later id is tried, so the error
      // names only this first missing view.
      id = R.id.AccumulatedDiscountLayout;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id. The generic result is cast to the declared type at this assignment, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      ChangeDirectionTableRow AccumulatedDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (AccumulatedDiscountLayout == null) {
        break missingId;
      }

      id = R.id.AccumulatedDiscountTextView;
      TextView AccumulatedDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (AccumulatedDiscountTextView == null) {
        break missingId;
      }

      id = R.id.AddDepositToTotalCheckBox;
      CheckBox AddDepositToTotalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (AddDepositToTotalCheckBox == null) {
        break missingId;
      }

      id = R.id.AddDepositToTotalTableRow;
      ChangeDirectionTableRow AddDepositToTotalTableRow = ViewBindings.findChildViewById(rootView, id);
      if (AddDepositToTotalTableRow == null) {
        break missingId;
      }

      id = R.id.AirConditionTable;
      TableLayout AirConditionTable = ViewBindings.findChildViewById(rootView, id);
      if (AirConditionTable == null) {
        break missingId;
      }

      id = R.id.CasesLayout;
      ChangeDirectionLinearLayout CasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (CasesLayout == null) {
        break missingId;
      }

      id = R.id.CasesQuantityEditText;
      EditText CasesQuantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (CasesQuantityEditText == null) {
        break missingId;
      }

      id = R.id.CashDiscCheck;
      CheckBox CashDiscCheck = ViewBindings.findChildViewById(rootView, id);
      if (CashDiscCheck == null) {
        break missingId;
      }

      // The id is spelled CashDisc_manual_row, while the field drops the underscores. Renaming the
      // id in the layout means changing this line.
      id = R.id.CashDisc_manual_row;
      ChangeDirectionLinearLayout CashDiscManualRow = ViewBindings.findChildViewById(rootView, id);
      if (CashDiscManualRow == null) {
        break missingId;
      }

      id = R.id.CashDiscTxt;
      EditText CashDiscTxt = ViewBindings.findChildViewById(rootView, id);
      if (CashDiscTxt == null) {
        break missingId;
      }

      id = R.id.CashDiscountLabelTextView;
      TextView CashDiscountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (CashDiscountLabelTextView == null) {
        break missingId;
      }

      id = R.id.Comment0EditText;
      EditText Comment0EditText = ViewBindings.findChildViewById(rootView, id);
      if (Comment0EditText == null) {
        break missingId;
      }

      id = R.id.Comment0LableTextView;
      TextView Comment0LableTextView = ViewBindings.findChildViewById(rootView, id);
      if (Comment0LableTextView == null) {
        break missingId;
      }

      id = R.id.Comment0LinearLayout;
      LinearLayout Comment0LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (Comment0LinearLayout == null) {
        break missingId;
      }

      id = R.id.Comment1EditText;
      EditText Comment1EditText = ViewBindings.findChildViewById(rootView, id);
      if (Comment1EditText == null) {
        break missingId;
      }

      id = R.id.Comment1LableTextView;
      TextView Comment1LableTextView = ViewBindings.findChildViewById(rootView, id);
      if (Comment1LableTextView == null) {
        break missingId;
      }

      id = R.id.Comment1LinearLayout;
      LinearLayout Comment1LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (Comment1LinearLayout == null) {
        break missingId;
      }

      id = R.id.Comment2EditText;
      EditText Comment2EditText = ViewBindings.findChildViewById(rootView, id);
      if (Comment2EditText == null) {
        break missingId;
      }

      id = R.id.Comment2LableTextView;
      TextView Comment2LableTextView = ViewBindings.findChildViewById(rootView, id);
      if (Comment2LableTextView == null) {
        break missingId;
      }

      id = R.id.Comment2LinearLayout;
      LinearLayout Comment2LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (Comment2LinearLayout == null) {
        break missingId;
      }

      id = R.id.CommentSelectionLayout;
      LinearLayout CommentSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (CommentSelectionLayout == null) {
        break missingId;
      }

      // Cast to CloseableSpinner. A view under this id that is not a CloseableSpinner throws
      // ClassCastException and never reaches the missing-id message.
      id = R.id.CommentSelectionSpinner;
      CloseableSpinner CommentSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (CommentSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.CreditEnterRow;
      ChangeDirectionTableRow CreditEnterRow = ViewBindings.findChildViewById(rootView, id);
      if (CreditEnterRow == null) {
        break missingId;
      }

      id = R.id.CreditOrderTxt;
      EditText CreditOrderTxt = ViewBindings.findChildViewById(rootView, id);
      if (CreditOrderTxt == null) {
        break missingId;
      }

      id = R.id.CreditTermSpinner;
      Spinner CreditTermSpinner = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermSpinner == null) {
        break missingId;
      }

      id = R.id.CreditTermsDialogButton;
      Button CreditTermsDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermsDialogButton == null) {
        break missingId;
      }

      id = R.id.CreditTermsDialogTableRow;
      ChangeDirectionTableRow CreditTermsDialogTableRow = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermsDialogTableRow == null) {
        break missingId;
      }

      id = R.id.CreditTermsTextView;
      TextView CreditTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (CreditTermsTextView == null) {
        break missingId;
      }

      id = R.id.CustDiscLyout;
      ChangeDirectionTableRow CustDiscLyout = ViewBindings.findChildViewById(rootView, id);
      if (CustDiscLyout == null) {
        break missingId;
      }

      id = R.id.CustDiscTxt;
      EditText CustDiscTxt = ViewBindings.findChildViewById(rootView, id);
      if (CustDiscTxt == null) {
        break missingId;
      }

      id = R.id.CustomerDestroyedInShopCheckBox;
      CheckBox CustomerDestroyedInShopCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (CustomerDestroyedInShopCheckBox == null) {
        break missingId;
      }

      id = R.id.CustomerDiscountRow;
      ChangeDirectionTableRow CustomerDiscountRow = ViewBindings.findChildViewById(rootView, id);
      if (CustomerDiscountRow == null) {
        break missingId;
      }

      id = R.id.DebitNetworkNumberEditText;
      EditText DebitNetworkNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (DebitNetworkNumberEditText == null) {
        break missingId;
      }

      id = R.id.DiscountValueRow;
      ChangeDirectionTableRow DiscountValueRow = ViewBindings.findChildViewById(rootView, id);
      if (DiscountValueRow == null) {
        break missingId;
      }

      id = R.id.DynamicComment;
      LinearLayout DynamicComment = ViewBindings.findChildViewById(rootView, id);
      if (DynamicComment == null) {
        break missingId;
      }

      id = R.id.DynamicCommentBTN;
      Button DynamicCommentBTN = ViewBindings.findChildViewById(rootView, id);
      if (DynamicCommentBTN == null) {
        break missingId;
      }

      id = R.id.GatheringReportButton;
      Button GatheringReportButton = ViewBindings.findChildViewById(rootView, id);
      if (GatheringReportButton == null) {
        break missingId;
      }

      id = R.id.GetCasesLayout;
      ChangeDirectionLinearLayout GetCasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (GetCasesLayout == null) {
        break missingId;
      }

      id = R.id.GetProductsLayout;
      LinearLayout GetProductsLayout = ViewBindings.findChildViewById(rootView, id);
      if (GetProductsLayout == null) {
        break missingId;
      }

      id = R.id.GetTotals_quantity_cases_TextView;
      TextView GetTotalsQuantityCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (GetTotalsQuantityCasesTextView == null) {
        break missingId;
      }

      id = R.id.GetTotals_quantity_units_TextView;
      TextView GetTotalsQuantityUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (GetTotalsQuantityUnitsTextView == null) {
        break missingId;
      }

      id = R.id.GetUnitsLayout;
      ChangeDirectionLinearLayout GetUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (GetUnitsLayout == null) {
        break missingId;
      }

      // Goal ids use underscores (Goal_layout, Goal_progress_green, Goal_TextView), except
      // GoalValueTextView, which has none. Each spelling must match the layout exactly.
      id = R.id.Goal_layout;
      ChangeDirectionLinearLayout GoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (GoalLayout == null) {
        break missingId;
      }

      // Cast to TextProgressBar. A plain progress bar under Goal_progress_green would throw
      // ClassCastException here.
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

      id = R.id.GuriCheckTableLayout;
      TableLayout GuriCheckTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (GuriCheckTableLayout == null) {
        break missingId;
      }

      id = R.id.IsPhoneDocCheckBox;
      CheckBox IsPhoneDocCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (IsPhoneDocCheckBox == null) {
        break missingId;
      }

      id = R.id.IsPhoneDocTableRow;
      ChangeDirectionTableRow IsPhoneDocTableRow = ViewBindings.findChildViewById(rootView, id);
      if (IsPhoneDocTableRow == null) {
        break missingId;
      }

      id = R.id.LabelForCommentSelectionFromSpinner;
      TextView LabelForCommentSelectionFromSpinner = ViewBindings.findChildViewById(rootView, id);
      if (LabelForCommentSelectionFromSpinner == null) {
        break missingId;
      }

      id = R.id.MaxCashDiscountLabelTextView;
      TextView MaxCashDiscountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (MaxCashDiscountLabelTextView == null) {
        break missingId;
      }

      id = R.id.PONumberEditText;
      EditText PONumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (PONumberEditText == null) {
        break missingId;
      }

      id = R.id.PONumberLinearLayout;
      LinearLayout PONumberLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (PONumberLinearLayout == null) {
        break missingId;
      }

      id = R.id.PONumberTitle;
      TextView PONumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (PONumberTitle == null) {
        break missingId;
      }

      id = R.id.PaymentPostponementCheckBox;
      CheckBox PaymentPostponementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (PaymentPostponementCheckBox == null) {
        break missingId;
      }

      id = R.id.PaymentPostponementLabelTextView;
      TextView PaymentPostponementLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (PaymentPostponementLabelTextView == null) {
        break missingId;
      }

      id = R.id.PaymentPostponementTableRow;
      ChangeDirectionTableRow PaymentPostponementTableRow = ViewBindings.findChildViewById(rootView, id);
      if (PaymentPostponementTableRow == null) {
        break missingId;
      }

      id = R.id.ProductionPercent;
      TextView ProductionPercent = ViewBindings.findChildViewById(rootView, id);
      if (ProductionPercent == null) {
        break missingId;
      }

      id = R.id.ReturnCaseBarcodeEditText;
      EditText ReturnCaseBarcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (ReturnCaseBarcodeEditText == null) {
        break missingId;
      }

      id = R.id.RoundValueWithoutVat;
      TextView RoundValueWithoutVat = ViewBindings.findChildViewById(rootView, id);
      if (RoundValueWithoutVat == null) {
        break missingId;
      }

      id = R.id.RoundValueWithoutVatRow;
      ChangeDirectionTableRow RoundValueWithoutVatRow = ViewBindings.findChildViewById(rootView, id);
      if (RoundValueWithoutVatRow == null) {
        break missingId;
      }

      id = R.id.SignatureButton;
      Button SignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (SignatureButton == null) {
        break missingId;
      }

      id = R.id.SimulationButton;
      Button SimulationButton = ViewBindings.findChildViewById(rootView, id);
      if (SimulationButton == null) {
        break missingId;
      }

      id = R.id.TotalDepositTableRow;
      ChangeDirectionTableRow TotalDepositTableRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalDepositTableRow == null) {
        break missingId;
      }

      id = R.id.TotalLinesLayout;
      LinearLayout TotalLinesLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalLinesLayout == null) {
        break missingId;
      }

      id = R.id.TotalPurchaseTax;
      TextView TotalPurchaseTax = ViewBindings.findChildViewById(rootView, id);
      if (TotalPurchaseTax == null) {
        break missingId;
      }

      id = R.id.TotalPurchaseTaxTableRow;
      ChangeDirectionTableRow TotalPurchaseTaxTableRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalPurchaseTaxTableRow == null) {
        break missingId;
      }

      id = R.id.TotalVolumeLayout;
      ChangeDirectionLinearLayout TotalVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalVolumeLayout == null) {
        break missingId;
      }

      id = R.id.TotalVolumeTV;
      TextView TotalVolumeTV = ViewBindings.findChildViewById(rootView, id);
      if (TotalVolumeTV == null) {
        break missingId;
      }

      id = R.id.TotalWeightLayout;
      ChangeDirectionLinearLayout TotalWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalWeightLayout == null) {
        break missingId;
      }

      id = R.id.TotalWeightTextView;
      TextView TotalWeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalWeightTextView == null) {
        break missingId;
      }

      id = R.id.Totals_Amount_TextView;
      TextView TotalsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsAmountTextView == null) {
        break missingId;
      }

      id = R.id.Totals_button_save;
      Button TotalsButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (TotalsButtonSave == null) {
        break missingId;
      }

      id = R.id.Totals_buttonUpdate;
      Button TotalsButtonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (TotalsButtonUpdate == null) {
        break missingId;
      }

      id = R.id.Totals_CashDisc_row;
      ChangeDirectionTableRow TotalsCashDiscRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsCashDiscRow == null) {
        break missingId;
      }

      id = R.id.Totals_CashDiscount_TextView;
      TextView TotalsCashDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsCashDiscountTextView == null) {
        break missingId;
      }

      id = R.id.Totals_CreditTerms_label_row;
      LinearLayout TotalsCreditTermsLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsCreditTermsLabelRow == null) {
        break missingId;
      }

      id = R.id.Totals_CreditTerms_spinner_row;
      LinearLayout TotalsCreditTermsSpinnerRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsCreditTermsSpinnerRow == null) {
        break missingId;
      }

      id = R.id.Totals_CustomerDiscount_TextView;
      TextView TotalsCustomerDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsCustomerDiscountTextView == null) {
        break missingId;
      }

      id = R.id.Totals_Discount_TextView;
      TextView TotalsDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsDiscountTextView == null) {
        break missingId;
      }

      id = R.id.Totals_dummyLayout;
      LinearLayout TotalsDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (TotalsDummyLayout == null) {
        break missingId;
      }

      id = R.id.Totals_extra1_label_row;
      LinearLayout TotalsExtra1LabelRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsExtra1LabelRow == null) {
        break missingId;
      }

      id = R.id.Totals_extra1_spinner_row;
      LinearLayout TotalsExtra1SpinnerRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsExtra1SpinnerRow == null) {
        break missingId;
      }

      id = R.id.Totals_ManualDiscount_row;
      ChangeDirectionTableRow TotalsManualDiscountRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsManualDiscountRow == null) {
        break missingId;
      }

      id = R.id.Totals_NetAmount_TextView;
      TextView TotalsNetAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsNetAmountTextView == null) {
        break missingId;
      }

      id = R.id.Totals_Net_Price_Table;
      TableLayout TotalsNetPriceTable = ViewBindings.findChildViewById(rootView, id);
      if (TotalsNetPriceTable == null) {
        break missingId;
      }

      id = R.id.Totals_Price_Table;
      TableLayout TotalsPriceTable = ViewBindings.findChildViewById(rootView, id);
      if (TotalsPriceTable == null) {
        break missingId;
      }

      id = R.id.Totals_quantity_cases_label_TextView;
      TextView TotalsQuantityCasesLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsQuantityCasesLabelTextView == null) {
        break missingId;
      }

      id = R.id.Totals_quantity_cases_TextView;
      TextView TotalsQuantityCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsQuantityCasesTextView == null) {
        break missingId;
      }

      id = R.id.Totals_quantity_units_label_TextView;
      TextView TotalsQuantityUnitsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsQuantityUnitsLabelTextView == null) {
        break missingId;
      }

      id = R.id.Totals_quantity_units_TextView;
      TextView TotalsQuantityUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (TotalsQuantityUnitsTextView == null) {
        break missingId;
      }

      // Looked up as a Button, while the next lookup, Totals_Supply_Date_row, is cast to
      // ChangeDirectionTableRow. The two ids differ only by the _row suffix.
      id = R.id.Totals_Supply_Date;
      Button TotalsSupplyDate = ViewBindings.findChildViewById(rootView, id);
      if (TotalsSupplyDate == null) {
        break missingId;
      }

      id = R.id.Totals_Supply_Date_row;
      ChangeDirectionTableRow TotalsSupplyDateRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsSupplyDateRow == null) {
        break missingId;
      }

      id = R.id.Totals_suspended_sync;
      CheckBox TotalsSuspendedSync = ViewBindings.findChildViewById(rootView, id);
      if (TotalsSuspendedSync == null) {
        break missingId;
      }

      id = R.id.Totals_suspended_sync_row;
      ChangeDirectionTableRow TotalsSuspendedSyncRow = ViewBindings.findChildViewById(rootView, id);
      if (TotalsSuspendedSyncRow == null) {
        break missingId;
      }

      id = R.id.UnitsLayout;
      ChangeDirectionLinearLayout UnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (UnitsLayout == null) {
        break missingId;
      }

      id = R.id.buttonBaskets;
      Button buttonBaskets = ViewBindings.findChildViewById(rootView, id);
      if (buttonBaskets == null) {
        break missingId;
      }

      // The id is buttonGoBack_visit, and the field drops the underscore. A layout id spelled
      // buttonGoBackVisit would not be found.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.extra1Label;
      TextView extra1Label = ViewBindings.findChildViewById(rootView, id);
      if (extra1Label == null) {
        break missingId;
      }

      id = R.id.extra1Spinner;
      Spinner extra1Spinner = ViewBindings.findChildViewById(rootView, id);
      if (extra1Spinner == null) {
        break missingId;
      }

      // The deposit ids tot_DepositCaption and tot_DepositValue carry a tot_ prefix and underscore
      // that the fields drop. TotalDepositTableRow is looked up under its own separate id.
      id = R.id.tot_DepositCaption;
      TextView totDepositCaption = ViewBindings.findChildViewById(rootView, id);
      if (totDepositCaption == null) {
        break missingId;
      }

      id = R.id.tot_DepositValue;
      TextView totDepositValue = ViewBindings.findChildViewById(rootView, id);
      if (totDepositValue == null) {
        break missingId;
      }

      // totals_lines_TextView, totalvalue_TextView and vatvalue_TextView all lose their
      // underscores in the field names. Search the layout by these ids, not by the field spelling.
      id = R.id.totals_lines_TextView;
      TextView totalsLinesTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalsLinesTextView == null) {
        break missingId;
      }

      id = R.id.totalvalue_TextView;
      TextView totalvalueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalvalueTextView == null) {
        break missingId;
      }

      id = R.id.vatLayout;
      LinearLayout vatLayout = ViewBindings.findChildViewById(rootView, id);
      if (vatLayout == null) {
        break missingId;
      }

      id = R.id.vatvalue_TextView;
      TextView vatvalueTextView = ViewBindings.findChildViewById(rootView, id);
      if (vatvalueTextView == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id in this block was found,
      // so the constructor receives no null.
      id = R.id.volumeTitle;
      TextView volumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitle == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout; any other root throws
      // ClassCastException here, after all child lookups have passed. Arguments are positional and
      // must follow the constructor's parameter order exactly.
      return new TotalsBinding((LinearLayout) rootView, AccumulatedDiscountLayout,
          AccumulatedDiscountTextView, AddDepositToTotalCheckBox, AddDepositToTotalTableRow,
          AirConditionTable, CasesLayout, CasesQuantityEditText, CashDiscCheck, CashDiscManualRow,
          CashDiscTxt, CashDiscountLabelTextView, Comment0EditText, Comment0LableTextView,
          Comment0LinearLayout, Comment1EditText, Comment1LableTextView, Comment1LinearLayout,
          Comment2EditText, Comment2LableTextView, Comment2LinearLayout, CommentSelectionLayout,
          CommentSelectionSpinner, CreditEnterRow, CreditOrderTxt, CreditTermSpinner,
          CreditTermsDialogButton, CreditTermsDialogTableRow, CreditTermsTextView, CustDiscLyout,
          CustDiscTxt, CustomerDestroyedInShopCheckBox, CustomerDiscountRow,
          DebitNetworkNumberEditText, DiscountValueRow, DynamicComment, DynamicCommentBTN,
          GatheringReportButton, GetCasesLayout, GetProductsLayout, GetTotalsQuantityCasesTextView,
          GetTotalsQuantityUnitsTextView, GetUnitsLayout, GoalLayout, GoalProgressGreen,
          GoalTextView, GoalValueTextView, GuriCheckTableLayout, IsPhoneDocCheckBox,
          IsPhoneDocTableRow, LabelForCommentSelectionFromSpinner, MaxCashDiscountLabelTextView,
          PONumberEditText, PONumberLinearLayout, PONumberTitle, PaymentPostponementCheckBox,
          PaymentPostponementLabelTextView, PaymentPostponementTableRow, ProductionPercent,
          ReturnCaseBarcodeEditText, RoundValueWithoutVat, RoundValueWithoutVatRow, SignatureButton,
          SimulationButton, TotalDepositTableRow, TotalLinesLayout, TotalPurchaseTax,
          TotalPurchaseTaxTableRow, TotalVolumeLayout, TotalVolumeTV, TotalWeightLayout,
          TotalWeightTextView, TotalsAmountTextView, TotalsButtonSave, TotalsButtonUpdate,
          TotalsCashDiscRow, TotalsCashDiscountTextView, TotalsCreditTermsLabelRow,
          TotalsCreditTermsSpinnerRow, TotalsCustomerDiscountTextView, TotalsDiscountTextView,
          TotalsDummyLayout, TotalsExtra1LabelRow, TotalsExtra1SpinnerRow, TotalsManualDiscountRow,
          TotalsNetAmountTextView, TotalsNetPriceTable, TotalsPriceTable,
          TotalsQuantityCasesLabelTextView, TotalsQuantityCasesTextView,
          TotalsQuantityUnitsLabelTextView, TotalsQuantityUnitsTextView, TotalsSupplyDate,
          TotalsSupplyDateRow, TotalsSuspendedSync, TotalsSuspendedSyncRow, UnitsLayout,
          buttonBaskets, buttonGoBackVisit, extra1Label, extra1Spinner, totDepositCaption,
          totDepositValue, totalsLinesTextView, totalvalueTextView, vatLayout, vatvalueTextView,
          volumeTitle);
    }
    // Reached only through a break out of the block above. getResourceName returns
    // "package:type/entry", so a missing CashDiscTxt gives a message ending in
    // "com.jalvavio.android:id/CashDiscTxt".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException even though nothing was dereferenced. Only the first missing id
    // is reported, so with several absent ids each appears in turn, in the order of the checks
    // above, as earlier ones are added back to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
