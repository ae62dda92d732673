/*
 * Binds the views of the payment_layout resource to typed fields, so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass an already inflated root straight to bind. bind looks up each view
 * field except mainLayout in a fixed order and builds an instance only when every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find. A built instance holds no other
 * state; its fields are final and point into the one view tree under the root.
 */
package com.jalvavio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.CustomControls.ChangeDirectionTableRow;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.android.R;

public final class PaymentLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind received and
   * that mainLayout also holds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found below the root for the matching R.id and is fixed at
   * construction. Since bind throws instead of passing a null, none of these fields is null on a
   * built instance.
   */
  @NonNull
  public final EditText AccountCode;

  @NonNull
  public final CloseableSpinner AccountsSelectionSpinner;

  @NonNull
  public final ChangeDirectionTableRow AccountsTableRow;

  @NonNull
  public final EditText BankCode;

  @NonNull
  public final CloseableSpinner BankCodeSpinner;

  @NonNull
  public final EditText BranchCode;

  @NonNull
  public final CloseableSpinner BranchCodeSpinner;

  @NonNull
  public final EditText BranchCodeToChoose;

  @NonNull
  public final EditText CashAmount;

  @NonNull
  public final ToggleButton CashBtn;

  @NonNull
  public final ChangeDirectionLinearLayout CashLayout;

  @NonNull
  public final EditText CheckAmount;

  @NonNull
  public final EditText CheckCode;

  @NonNull
  public final ImageView CheckPicture;

  @NonNull
  public final ToggleButton ChequeBtn;

  @NonNull
  public final LinearLayout ChequeLayout;

  @NonNull
  public final Button ContinueToAR;

  @NonNull
  public final EditText CreditAmountEditText;

  @NonNull
  public final Button CreditDateButton;

  @NonNull
  public final ChangeDirectionTableRow CreditDateTableRow;

  @NonNull
  public final ListView CreditDatesList;

  @NonNull
  public final LinearLayout CreditDatesListLayout;

  @NonNull
  public final LinearLayout CreditLinearLayout;

  @NonNull
  public final EditText CreditNumberEditText;

  @NonNull
  public final ChangeDirectionTableRow CreditPaymentsLayout;

  @NonNull
  public final ToggleButton CreditToggleButton;

  @NonNull
  public final EditText CreditTransactionAmount;

  @NonNull
  public final LinearLayout CreditTransactionLayout;

  @NonNull
  public final ToggleButton CreditTransactionToggleButton;

  @NonNull
  public final ChangeDirectionTableRow PictureCheckTableRow;

  @NonNull
  public final ChangeDirectionTableRow RemainAmountTableRow;

  @NonNull
  public final TextView RemainAmountTextView;

  @NonNull
  public final ChangeDirectionTableRow bankTableRow;

  @NonNull
  public final CloseableSpinner bankTransferBankCodeSpinner;

  @NonNull
  public final LinearLayout bankTransferLayout;

  @NonNull
  public final ToggleButton bankTransferToggleButton;

  /**
   * Filled from R.id.buttonGoBack_visit, so the field name and the resource id differ; search the
   * layout for the id, not the field name.
   */
  @NonNull
  public final Button buttonGoBackVisit;

  @NonNull
  public final Button buttonShowDuties;

  @NonNull
  public final LinearLayout buttonShowDutiesContainer;

  /**
   * Declared as a plain Spinner, while the other spinner fields use CloseableSpinner. Changing the
   * view's class in the layout must keep it assignable to this type, or bind fails with a cast
   * error.
   */
  @NonNull
  public final Spinner creditPaymentsSpinner;

  /**
   * Not looked up by id: bind assigns the root itself here, so mainLayout and getRoot() always
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Filled from R.id.pay_dummyLayout, whose id differs from the field name.
   */
  @NonNull
  public final LinearLayout payDummyLayout;

  @NonNull
  public final Button pickDate;

  @NonNull
  public final Button pickTransferDate;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final ChangeDirectionTableRow tableRow1;

  @NonNull
  public final EditText transferAmount;

  @NonNull
  public final EditText transferBankCode;

  @NonNull
  public final EditText transferCode;

  /**
   * Private, so bind is the only way to build an instance, and every instance has passed all of
   * bind's null checks.
   */
  private PaymentLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText AccountCode,
      @NonNull CloseableSpinner AccountsSelectionSpinner,
      @NonNull ChangeDirectionTableRow AccountsTableRow, @NonNull EditText BankCode,
      @NonNull CloseableSpinner BankCodeSpinner, @NonNull EditText BranchCode,
      @NonNull CloseableSpinner BranchCodeSpinner, @NonNull EditText BranchCodeToChoose,
      @NonNull EditText CashAmount, @NonNull ToggleButton CashBtn,
      @NonNull ChangeDirectionLinearLayout CashLayout, @NonNull EditText CheckAmount,
      @NonNull EditText CheckCode, @NonNull ImageView CheckPicture, @NonNull ToggleButton ChequeBtn,
      @NonNull LinearLayout ChequeLayout, @NonNull Button ContinueToAR,
      @NonNull EditText CreditAmountEditText, @NonNull Button CreditDateButton,
      @NonNull ChangeDirectionTableRow CreditDateTableRow, @NonNull ListView CreditDatesList,
      @NonNull LinearLayout CreditDatesListLayout, @NonNull LinearLayout CreditLinearLayout,
      @NonNull EditText CreditNumberEditText,
      @NonNull ChangeDirectionTableRow CreditPaymentsLayout,
      @NonNull ToggleButton CreditToggleButton, @NonNull EditText CreditTransactionAmount,
      @NonNull LinearLayout CreditTransactionLayout,
      @NonNull ToggleButton CreditTransactionToggleButton,
      @NonNull ChangeDirectionTableRow PictureCheckTableRow,
      @NonNull ChangeDirectionTableRow RemainAmountTableRow, @NonNull TextView RemainAmountTextView,
      @NonNull ChangeDirectionTableRow bankTableRow,
      @NonNull CloseableSpinner bankTransferBankCodeSpinner,
      @NonNull LinearLayout bankTransferLayout, @NonNull ToggleButton bankTransferToggleButton,
      @NonNull Button buttonGoBackVisit, @NonNull Button buttonShowDuties,
      @NonNull LinearLayout buttonShowDutiesContainer, @NonNull Spinner creditPaymentsSpinner,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout payDummyLayout,
      @NonNull Button pickDate, @NonNull Button pickTransferDate,
      @NonNull TableLayout tableLayout1, @NonNull ChangeDirectionTableRow tableRow1,
      @NonNull EditText transferAmount, @NonNull EditText transferBankCode,
      @NonNull EditText transferCode) {
    // Plain stores with no checks of their own; the non-null guarantee comes entirely from bind,
    // which checks each value before calling here.
    this.rootView = rootView;
    this.AccountCode = AccountCode;
    this.AccountsSelectionSpinner = AccountsSelectionSpinner;
    this.AccountsTableRow = AccountsTableRow;
    this.BankCode = BankCode;
    this.BankCodeSpinner = BankCodeSpinner;
    this.BranchCode = BranchCode;
    this.BranchCodeSpinner = BranchCodeSpinner;
    this.BranchCodeToChoose = BranchCodeToChoose;
    this.CashAmount = CashAmount;
    this.CashBtn = CashBtn;
    this.CashLayout = CashLayout;
    this.CheckAmount = CheckAmount;
    this.CheckCode = CheckCode;
    this.CheckPicture = CheckPicture;
    this.ChequeBtn = ChequeBtn;
    this.ChequeLayout = ChequeLayout;
    this.ContinueToAR = ContinueToAR;
    this.CreditAmountEditText = CreditAmountEditText;
    this.CreditDateButton = CreditDateButton;
    this.CreditDateTableRow = CreditDateTableRow;
    this.CreditDatesList = CreditDatesList;
    this.CreditDatesListLayout = CreditDatesListLayout;
    this.CreditLinearLayout = CreditLinearLayout;
    this.CreditNumberEditText = CreditNumberEditText;
    this.CreditPaymentsLayout = CreditPaymentsLayout;
    this.CreditToggleButton = CreditToggleButton;
    this.CreditTransactionAmount = CreditTransactionAmount;
    this.CreditTransactionLayout = CreditTransactionLayout;
    this.CreditTransactionToggleButton = CreditTransactionToggleButton;
    this.PictureCheckTableRow = PictureCheckTableRow;
    this.RemainAmountTableRow = RemainAmountTableRow;
    this.RemainAmountTextView = RemainAmountTextView;
    this.bankTableRow = bankTableRow;
    this.bankTransferBankCodeSpinner = bankTransferBankCodeSpinner;
    this.bankTransferLayout = bankTransferLayout;
    this.bankTransferToggleButton = bankTransferToggleButton;
    this.buttonGoBackVisit = buttonGoBackVisit;
    this.buttonShowDuties = buttonShowDuties;
    this.buttonShowDutiesContainer = buttonShowDutiesContainer;
    this.creditPaymentsSpinner = creditPaymentsSpinner;
    this.mainLayout = mainLayout;
    this.payDummyLayout = payDummyLayout;
    this.pickDate = pickDate;
    this.pickTransferDate = pickTransferDate;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.transferAmount = transferAmount;
    this.transferBankCode = transferBankCode;
    this.transferCode = transferCode;
  }

  /**
   * Returns the view handed to bind, which is the inflated payment_layout root when the instance
   * came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to add.
   */
  @NonNull
  public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it directly
   * with addView.
   */
  @NonNull
  public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The inflater then returns the layout's
    // own root rather than the parent, and that root is what bind needs. Passing parent still lets
    // the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.payment_layout, parent, false);
    // Attaching happens after inflation but before bind, so a failing lookup in bind throws with
    // the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the exception thrown by bind, so inflate never returns a
    // partly filled binding.
    return bind(root);
  }

  @NonNull
  public static PaymentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves this labeled block with break, and control jumps to the error code
    // after it. At that point id still holds the id that failed, so one shared error path can name
    // it. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      // id is set before each lookup rather than passed inline, so that after a break it names the
      // view that was missing.
      id = R.id.AccountCode;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none has the id. If two views share an id, the first one the search
      // finds is bound. The result type is inferred from the local variable, so a view of the
      // wrong class fails with a ClassCastException here.
      EditText AccountCode = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first miss. If both BankCode and CashAmount were
      // absent, only BankCode would be reported, because its check comes first.
      if (AccountCode == null) {
        break missingId;
      }

      id = R.id.AccountsSelectionSpinner;
      CloseableSpinner AccountsSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (AccountsSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.AccountsTableRow;
      ChangeDirectionTableRow AccountsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (AccountsTableRow == null) {
        break missingId;
      }

      id = R.id.BankCode;
      EditText BankCode = ViewBindings.findChildViewById(rootView, id);
      if (BankCode == null) {
        break missingId;
      }

      id = R.id.BankCodeSpinner;
      CloseableSpinner BankCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (BankCodeSpinner == null) {
        break missingId;
      }

      id = R.id.BranchCode;
      EditText BranchCode = ViewBindings.findChildViewById(rootView, id);
      if (BranchCode == null) {
        break missingId;
      }

      id = R.id.BranchCodeSpinner;
      CloseableSpinner BranchCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (BranchCodeSpinner == null) {
        break missingId;
      }

      id = R.id.BranchCodeToChoose;
      EditText BranchCodeToChoose = ViewBindings.findChildViewById(rootView, id);
      if (BranchCodeToChoose == null) {
        break missingId;
      }

      id = R.id.CashAmount;
      EditText CashAmount = ViewBindings.findChildViewById(rootView, id);
      if (CashAmount == null) {
        break missingId;
      }

      id = R.id.CashBtn;
      ToggleButton CashBtn = ViewBindings.findChildViewById(rootView, id);
      if (CashBtn == null) {
        break missingId;
      }

      id = R.id.CashLayout;
      ChangeDirectionLinearLayout CashLayout = ViewBindings.findChildViewById(rootView, id);
      if (CashLayout == null) {
        break missingId;
      }

      id = R.id.CheckAmount;
      EditText CheckAmount = ViewBindings.findChildViewById(rootView, id);
      if (CheckAmount == null) {
        break missingId;
      }

      id = R.id.CheckCode;
      EditText CheckCode = ViewBindings.findChildViewById(rootView, id);
      if (CheckCode == null) {
        break missingId;
      }

      id = R.id.CheckPicture;
      ImageView CheckPicture = ViewBindings.findChildViewById(rootView, id);
      if (CheckPicture == null) {
        break missingId;
      }

      id = R.id.ChequeBtn;
      ToggleButton ChequeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ChequeBtn == null) {
        break missingId;
      }

      id = R.id.ChequeLayout;
      LinearLayout ChequeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ChequeLayout == null) {
        break missingId;
      }

      // ContinueToAR also exists in payment_main_layout; each binding looks it up only within its
      // own root, so the two never resolve to each other's button.
      id = R.id.ContinueToAR;
      Button ContinueToAR = ViewBindings.findChildViewById(rootView, id);
      if (ContinueToAR == null) {
        break missingId;
      }

      id = R.id.CreditAmountEditText;
      EditText CreditAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (CreditAmountEditText == null) {
        break missingId;
      }

      id = R.id.CreditDateButton;
      Button CreditDateButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditDateButton == null) {
        break missingId;
      }

      id = R.id.CreditDateTableRow;
      ChangeDirectionTableRow CreditDateTableRow = ViewBindings.findChildViewById(rootView, id);
      if (CreditDateTableRow == null) {
        break missingId;
      }

      id = R.id.CreditDatesList;
      ListView CreditDatesList = ViewBindings.findChildViewById(rootView, id);
      if (CreditDatesList == null) {
        break missingId;
      }

      id = R.id.CreditDatesListLayout;
      LinearLayout CreditDatesListLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreditDatesListLayout == null) {
        break missingId;
      }

      id = R.id.CreditLinearLayout;
      LinearLayout CreditLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreditLinearLayout == null) {
        break missingId;
      }

      id = R.id.CreditNumberEditText;
      EditText CreditNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (CreditNumberEditText == null) {
        break missingId;
      }

      id = R.id.CreditPaymentsLayout;
      ChangeDirectionTableRow CreditPaymentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreditPaymentsLayout == null) {
        break missingId;
      }

      id = R.id.CreditToggleButton;
      ToggleButton CreditToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditToggleButton == null) {
        break missingId;
      }

      id = R.id.CreditTransactionAmount;
      EditText CreditTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (CreditTransactionAmount == null) {
        break missingId;
      }

      id = R.id.CreditTransactionLayout;
      LinearLayout CreditTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (CreditTransactionLayout == null) {
        break missingId;
      }

      id = R.id.CreditTransactionToggleButton;
      ToggleButton CreditTransactionToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (CreditTransactionToggleButton == null) {
        break missingId;
      }

      id = R.id.PictureCheckTableRow;
      ChangeDirectionTableRow PictureCheckTableRow = ViewBindings.findChildViewById(rootView, id);
      if (PictureCheckTableRow == null) {
        break missingId;
      }

      id = R.id.RemainAmountTableRow;
      ChangeDirectionTableRow RemainAmountTableRow = ViewBindings.findChildViewById(rootView, id);
      if (RemainAmountTableRow == null) {
        break missingId;
      }

      id = R.id.RemainAmountTextView;
      TextView RemainAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (RemainAmountTextView == null) {
        break missingId;
      }

      id = R.id.bankTableRow;
      ChangeDirectionTableRow bankTableRow = ViewBindings.findChildViewById(rootView, id);
      if (bankTableRow == null) {
        break missingId;
      }

      id = R.id.bankTransferBankCodeSpinner;
      CloseableSpinner bankTransferBankCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferBankCodeSpinner == null) {
        break missingId;
      }

      id = R.id.bankTransferLayout;
      LinearLayout bankTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferLayout == null) {
        break missingId;
      }

      id = R.id.bankTransferToggleButton;
      ToggleButton bankTransferToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferToggleButton == null) {
        break missingId;
      }

      // The resource id has an underscore that the field name buttonGoBackVisit drops; renaming
      // the id in the layout would make this lookup fail.
      id = R.id.buttonGoBack_visit;
      Button buttonGoBackVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackVisit == null) {
        break missingId;
      }

      id = R.id.buttonShowDuties;
      Button buttonShowDuties = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDuties == null) {
        break missingId;
      }

      id = R.id.buttonShowDutiesContainer;
      LinearLayout buttonShowDutiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDutiesContainer == null) {
        break missingId;
      }

      id = R.id.creditPaymentsSpinner;
      Spinner creditPaymentsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (creditPaymentsSpinner == null) {
        break missingId;
      }

      // mainLayout names the root view itself, which the child search cannot find, so the root is
      // cast instead. A root that is not a LinearLayout fails here with a ClassCastException, not
      // with the missing-view exception.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // The lookups resume after the cast, so a missing pay_dummyLayout or a later view is still
      // reported through the same break path.
      id = R.id.pay_dummyLayout;
      LinearLayout payDummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (payDummyLayout == null) {
        break missingId;
      }

      id = R.id.pickDate;
      Button pickDate = ViewBindings.findChildViewById(rootView, id);
      if (pickDate == null) {
        break missingId;
      }

      id = R.id.pickTransferDate;
      Button pickTransferDate = ViewBindings.findChildViewById(rootView, id);
      if (pickTransferDate == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      ChangeDirectionTableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.transferAmount;
      EditText transferAmount = ViewBindings.findChildViewById(rootView, id);
      if (transferAmount == null) {
        break missingId;
      }

      id = R.id.transferBankCode;
      EditText transferBankCode = ViewBindings.findChildViewById(rootView, id);
      if (transferBankCode == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every required view exists, and control reaches
      // the constructor call.
      id = R.id.transferCode;
      EditText transferCode = ViewBindings.findChildViewById(rootView, id);
      if (transferCode == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter and also passed as mainLayout,
      // so both refer to the same object.
      return new PaymentLayoutBinding((LinearLayout) rootView, AccountCode, AccountsSelectionSpinner,
          AccountsTableRow, BankCode, BankCodeSpinner, BranchCode, BranchCodeSpinner,
          BranchCodeToChoose, CashAmount, CashBtn, CashLayout, CheckAmount, CheckCode, CheckPicture,
          ChequeBtn, ChequeLayout, ContinueToAR, CreditAmountEditText, CreditDateButton,
          CreditDateTableRow, CreditDatesList, CreditDatesListLayout, CreditLinearLayout,
          CreditNumberEditText, CreditPaymentsLayout, CreditToggleButton, CreditTransactionAmount,
          CreditTransactionLayout, CreditTransactionToggleButton, PictureCheckTableRow,
          RemainAmountTableRow, RemainAmountTextView, bankTableRow, bankTransferBankCodeSpinner,
          bankTransferLayout, bankTransferToggleButton, buttonGoBackVisit, buttonShowDuties,
          buttonShowDutiesContainer, creditPaymentsSpinner, mainLayout, payDummyLayout, pickDate,
          pickTransferDate, tableLayout1, tableRow1, transferAmount, transferBankCode,
          transferCode);
    }
    // Runs only after a break. getResourceName turns the failed id into a package:type/entry name,
    // so a missing CheckCode shows up as a name ending in id/CheckCode rather than as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException carrying the resource name; callers see it
    // from bind or from either inflate method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
