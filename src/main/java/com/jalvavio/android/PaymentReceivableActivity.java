/*
 * Shows a customer's open invoices for the payment document held in AppData, lets the user relate
 * payment amounts to them, and drives saving that document. The document returned by
 * AppData().getCurrentPaymentDoc() is the shared state: list taps, the partial-amount dialog and
 * FIFO relating all change its receipts' related amounts, and several of those steps then call
 * RecoveryData. m_State decides the role of the screen: before or during payment entry the save
 * button leads to the payment flow or back, and after payments it starts the save chain. That
 * chain runs savePayment, checkValidationAndSave, doOnValidPayment, checkPrints, an optional
 * approval or card step, checkDocumentComments, checkPrintsAndSave and saveAndFinish. Any step can
 * stop with a message or wait on a dialog or on onActivityResult before the next one runs.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.CreditCard;
import com.jalvavio.BL.CreditCardTransactionRequestResult;
import com.jalvavio.BL.CreditQueryTransactionStatus;
import com.jalvavio.BL.TransactionInfo;
import com.jalvavio.BL.CreditTransaction;
import com.jalvavio.BL.CreditTransactionManager;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.Employee;
import com.jalvavio.BL.PaymentDoc;
import com.jalvavio.BL.PaymentValidationMode;
import com.jalvavio.BL.PaymentsValidator;
import com.jalvavio.BL.Receipt;
import com.jalvavio.BL.ReceiptManager;
import com.jalvavio.BL.RequestComment;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.CustomerCreditCardSelectionDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IEndDocumentActivity;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.OpenCreditTransactionManager;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receipt list screen built on ReceiptsViewerCustomWindow; the base class calls the protected
 * overrides near the end of the file (row views, totals, filter and lost-data hooks).
 */
public class PaymentReceivableActivity extends
        ReceiptsViewerCustomWindow implements IEndDocumentActivity {
    private static final long serialVersionUID = 1L;
    public static final String sf_PaymentExtra = "Payments";
    /**
     * Result code set just before finishing when, with InvoicesFromCurrentVisit, the payments
     * total is below the related total; finishActivitySetResults uses different codes.
     */
    public static final int sf_FailedSaveReaultCode = 341211;
    /**
     * Request code for CreditTransactionActivity; onActivityResult handles its results by result
     * code.
     */
    private static final int sf_RequestCodeCreditTransaction = 1010;
    /**
     * Receipt whose related amount MyCustomDialog is editing; set when a row's edit button is
     * tapped and cleared once Enter is accepted.
     */
    private Receipt m_CurrentEditReceipt = null;
    /**
     * Created only by loadCommentSpinner, so it stays null unless one of the comment bits is set;
     * the validation checks test it for null.
     */
    private CommentsAdapter m_CommentsAdapter = null;
    /**
     * Layout that takes focus on create and on resume so the text fields don't keep it.
     */
    private LinearLayout mDummyLayout;
    /**
     * Last value typed on the partial-amount keyboard, as text; emptied when the dialog opens, and
     * an empty value on Enter leaves the related amount unchanged.
     */
    private String m_CurrentEditAmount = "";
    private Bundle m_Extra;
    private Button m_SaveButton;
    private Spinner m_CommentSpinner;
    private EditText m_CommentEditTexr;
    private Button m_RelateAutomaticallyButton;
    private EditText m_PONumberEditText;
    private String m_CustomerId;
    /**
     * Lazy cache from delivery invoice _id to its InvoiceNumber, filled on the first row bind.
     */
    private Map<String, String> m_InvoiceNumbers;
    /**
     * Blocks re-entry into OnSaveButtonClick only during the synchronous part of that handler; it
     * is reset before the handler returns.
     */
    private boolean saveBtnWasPressed = false;
    /**
     * Set by checkPrintsAndSave once every check has passed; OnSaveButtonClick reads it after a
     * direct save started from onCreate.
     */
    private boolean m_IsSavingSucceeded = false;
    /**
     * True while the save chain waits on an approval dialog or a card screen; cleared at the start
     * of each save click.
     */
    private boolean m_IsWaitingForSaveInput = false;

    /**
     * Builds the launch intent from the Cart singleton's customer; State is stored as the enum's
     * ordinal int, not the enum itself, so it depends on the order of eState's constants.
     */
    public static Intent CreateIntent(Context context, eState i_State) {
        Intent intent = new Intent(context, PaymentReceivableActivity.class);
        intent.putExtra("CustomerId", Cart.Instance().getCustomerId());
        intent.putExtra("CustomerName", Cart.Instance().getCustomerName());
        intent.putExtra("State", i_State.ordinal());

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_receivable_list_layout);

        // initReference must run first: it reads the intent extras, binds the views, and can
        // already call finishActivitySetResults when no payment document exists.
        initReference();
        // Relating before setAdapter means the first draw of the list already shows the
        // FIFO-related amounts.
        relateFifoIfNeed();

        // Without a document in AppData the screen closes with a state-dependent result code
        // instead of binding the list.
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();
        else {
            setAdapter(AppData().getCurrentPaymentDoc().receiptManager);
            setListeners(AppData().getCurrentPaymentDoc().receiptManager);
            initiateReceiptFiltersSpinner(AppData().getCurrentPaymentDoc().receiptManager, AppData().getCurrentPaymentDoc().receiptManager.LastSelectedReceiptTypeFilterPosition);
        }

        // The save chain starts at once with a null view, so the invoice list is only a
        // pass-through here; OnSaveButtonClick closes the screen if that chain stops early.
        if (AppData().getCurrentPaymentDoc() != null && AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit) // bypass relating invoices
            OnSaveButtonClick(null);
    }

    /**
     * Relates receipts automatically after payments were added; skipped when IsCocaCola is set.
     */

    private void relateFifoIfNeed() {
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();
        else if (!AppHash.Instance().IsCocaCola &&
                m_State == eState.AfterAddPayments && !AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit) {
            // AutomaticReceiptFifo decides how earlier manual relations meet the new payments.
            // Example with payments of 500 and one invoice already checked: the first mode clears
            // it and relates FIFO, the second only clears it, and NoInfluence keeps it and relates
            // nothing. FIFO relating is skipped whenever the payments total is 0 or less.
            switch (AppHash.Instance().AutomaticReceiptFifo) {
                case RemoveAnyRelatedAmountIfExistAndRelateFifo:
                    if (AppData().getCurrentPaymentDoc().IsAnyReceiptChecked())
                        ReceiptManager.RemoveRelatedAmountAndUncheck(
                                AppData().getCurrentPaymentDoc().receiptManager.getReceipts(), true);
                    if (AppData().getCurrentPaymentDoc().GetPaymentsAmountSum() > 0)
                        AppData().getCurrentPaymentDoc().RelateReceiptsFifo();
                    break;

                case RemoveAnyRelatedAmountIfExist:
                    if (AppData().getCurrentPaymentDoc().IsAnyReceiptChecked())
                        ReceiptManager
                                .RemoveRelatedAmountAndUncheck(AppData().getCurrentPaymentDoc().receiptManager.getReceipts(), true);
                    break;
                case NoInfluence:
                    if (AppData().getCurrentPaymentDoc().GetPaymentsAmountSum() > 0 && !AppData().getCurrentPaymentDoc().IsAnyReceiptChecked())
                        AppData().getCurrentPaymentDoc().RelateReceiptsFifo();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Moves focus back to the dummy layout each time the screen returns, so neither text field
        // holds it.
        mDummyLayout.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 356 with RESULT_OK carries a list under RETURNED_DATA, which replaces the
        // document's comments for the SavePayment activity type; the cast needs that extra to be
        // an ArrayList.
        if (requestCode == 356
                && resultCode == RESULT_OK) {
            Serializable retList = data.getSerializableExtra("RETURNED_DATA");
            AppData()
                    .getCurrentPaymentDoc()
                    .getDocumentComments()
                    .setCommentsAndType((ArrayList) retList,
                            ActivityRecord2.ActivityType.SavePayment);
        } else if (requestCode == sf_RequestCodeCreditTransaction) {
            // Stores the card transaction status when it can be read and continues at
            // checkDocumentComments; a missing or unreadable Status extra is skipped and the save
            // still goes on.
            if (resultCode == RESULT_OK) { // if credit transaction succeed
                try {
                    CreditQueryTransactionStatus creditQueryTransactionStatus = CreditQueryTransactionStatus.from((TransactionInfo) data
                            .getExtras()
                            .getSerializable("Status"));
                    if (creditQueryTransactionStatus != null)
                        AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(
                                creditQueryTransactionStatus);

                } catch (Exception e) {
                }
                checkDocumentComments();
            } else if (resultCode == 785) {
                // Result code 785 stores the status but does not continue the save, so the user
                // stays on the list with m_IsWaitingForSaveInput still set.
                try {

                    final CreditQueryTransactionStatus creditQueryTransactionStatus = CreditQueryTransactionStatus.from((TransactionInfo) data
                            .getExtras()
                            .getSerializable("Status"));
                    if (creditQueryTransactionStatus != null)
                        AppData().getCurrentPaymentDoc().setCreditQueryTransactionStatus(
                                creditQueryTransactionStatus);

                } catch (Exception ex) {
                }
            } else if (resultCode == 784) {
                // Result code 784 builds a prompt from the status description when present, then
                // the save-anyway text, e.g. "Declined. " followed by that text; only Yes stores
                // the status and resumes at checkDocumentComments, and No leaves the document
                // unsaved.
                String message = "";
                CreditQueryTransactionStatus creditQueryTransactionStatus = null;

                try {
                    creditQueryTransactionStatus = CreditQueryTransactionStatus.from((TransactionInfo) data
                            .getExtras()
                            .getSerializable("Status"));

                } catch (Exception ex) {
                }

                if (creditQueryTransactionStatus != null
                        && !AppUtils.isEmpty3(creditQueryTransactionStatus
                        .getTransactionStatusDesc()))
                    message += creditQueryTransactionStatus
                            .getTransactionStatusDesc() + ". ";

                message += getString(R.string.SaveAnyway___);

                // Copied into a final local because the anonymous dialog class can only capture
                // effectively final variables.
                final CreditQueryTransactionStatus finalCreditQueryTransactionStatus = creditQueryTransactionStatus;
                new YesNoDialog(this, message) {

                    @Override
                    protected void OnYesClick() {

                        if (finalCreditQueryTransactionStatus != null)
                            AppData().getCurrentPaymentDoc()
                                    .setCreditQueryTransactionStatus(
                                            finalCreditQueryTransactionStatus);
                        checkDocumentComments();
                    }

                    @Override
                    protected void OnNoClick() {

                    }
                }.Show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any other request that comes back cancelled also closes this screen, including 356
            // and the payment flow opened with request code 0; finish still defers to the
            // document's isCanExit.
            finish();
        }
    }

    public void OnRelateAutomaticallyButtonClick(View i_View) {
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();
        else {
            // Relates the payments FIFO over the receipts, redraws the list and totals, and then
            // records recovery data after the change.
            AppData().getCurrentPaymentDoc().RelateReceiptsFifo();
            refreshAll();
            AppData().getCurrentPaymentDoc().RecoveryData();
        }
    }

    public void OnSelectCommentButtonClick(View i_View) {

        List<RequestComment> lRequestComment = PaymentDoc.getPaymentComments();
        // An empty comment list gives a short toast instead of an empty dialog. A chosen comment's
        // id goes to the document and its text replaces the comment box, which the TextWatcher
        // copies back into the document's comment field.
        if (lRequestComment.size() > 0) {
            SelectReasonDialog<RequestComment> selectReasonDialog = new SelectReasonDialog<RequestComment>(
                    this, lRequestComment, AppData().getCurrentPaymentDoc()
                    .getSelectedCommentId(), true) {

                @Override
                public void OnSelection(
                        RequestComment requestComment) {
                    AppData().getCurrentPaymentDoc().setSelectedCommentId(
                            requestComment.getId());
                    m_CommentEditTexr.setText(requestComment.getText());
                    AppData().getCurrentPaymentDoc().RecoveryData();
                }

                @Override
                public void OnClose() {

                }
            };
            selectReasonDialog.setTitle(getString(R.string.select));
            selectReasonDialog.show();

        } else
            AppUtils.showToastMessage(this,
                    getString(R.string.no_information_found), 150);
    }

    private void initReference() {
        m_Extra = getIntent().getExtras();
        initiateListViews();

        m_SaveButton = (Button) findViewById(R.id.SaveButton);

        m_CommentSpinner = (Spinner) findViewById(R.id.CommentSpinner);
        // The comment spinner appears when any of bits 0x02, 0x04 or 0x10 of StaticRemForRequest
        // is set; e.g. a value of 0x14 sets both 0x04 and 0x10, the two bits
        // checkValidationAndSave acts on.
        if ((AppHash.Instance().StaticRemForRequest & 0x02) == 0x02
                || (AppHash.Instance().StaticRemForRequest & 0x04) == 0x04
                || (AppHash.Instance().StaticRemForRequest & 0x10) == 0x10) {
            findViewById(R.id.CommentSpinnerLayout).setVisibility(View.VISIBLE);
            loadCommentSpinner();
        }

        m_RelateAutomaticallyButton = (Button) findViewById(R.id.RelateAutomaticallyButton);
        // INVISIBLE keeps the button's space in the layout; refreshTotals later hides or enables
        // it by state.
        m_RelateAutomaticallyButton
                .setVisibility(AppHash.Instance().IsHideAutoRelate ? View.INVISIBLE
                        : View.VISIBLE);

        mDummyLayout = (LinearLayout) findViewById(R.id.Payment_AR_dummyLayout);
        mDummyLayout.requestFocus();

        // The customer id comes from the intent extras, not from Cart, and getCustomerId returns
        // this copy.
        m_CustomerId = m_Extra.getString("CustomerId");
        AppUtils.setTitleTexts(
                this,
                getResources().getString(R.string.account_receivables),
                m_Extra.getString("CustomerId") + "   "
                        + m_Extra.getString("CustomerName"), "");

        m_CommentEditTexr = (EditText) findViewById(R.id.commentBox);

        m_PONumberEditText = (EditText) findViewById(R.id.PONumberEditText);

        // The TextWatcher below re-checks the document on every keystroke and closes the screen if
        // it is gone.
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();
        else {

            m_CommentEditTexr.setText(AppData().getCurrentPaymentDoc().comment);

            // Every keystroke writes the whole text into the document's comment field, so the
            // comment needs no separate save step.
            m_CommentEditTexr.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (AppData().getCurrentPaymentDoc() == null)
                        finishActivitySetResults();
                    else
                        AppData().getCurrentPaymentDoc().comment = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            setViewByState();

            // IsPONumberValidate switches the field to a numeric keyboard; the zero and
            // repeated-digit checks in checkValidationAndSave go with this setting.
            if (AppHash.Instance().IsPONumberValidate)
                m_PONumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (!AppUtils.isEmpty3(AppData().getCurrentPaymentDoc().PONumber))
                m_PONumberEditText.setText(AppData().getCurrentPaymentDoc().PONumber);

            // IsForcePONumber 1 or 2 shows the field; only 1 makes it required in
            // checkValidationAndSave, while any value above 0 gets the numeric checks when
            // IsPONumberValidate is set.
            if ((AppData().getCurrentPaymentDoc().IsForcePONumber == 1) || (AppData().getCurrentPaymentDoc().IsForcePONumber == 2)) {
                findViewById(R.id.PONumberLinearLayout).setVisibility(View.VISIBLE);
                if (!AppUtils.isEmpty3(AppHash.Instance().PaymentPONumberTitle))
                    ((TextView) findViewById(R.id.PONumberTitle)).setText(AppHash.Instance().PaymentPONumberTitle);
            } else
                findViewById(R.id.PONumberLinearLayout).setVisibility(View.GONE);
        }

        // The dynamic comment button shows unless UseDynamicComments is NotActive, and its caption
        // is replaced only when a custom caption is configured.
        findViewById(R.id.DynamicComment).setVisibility(
                AppData().getCurrentPaymentDoc().docType.UseDynamicComments ==
                        DocType.eUseDynamicComments.NotActive ? View.GONE : View.VISIBLE);
        if (AppData().getCurrentPaymentDoc().docType.UseDynamicComments !=
                DocType.eUseDynamicComments.NotActive &&
                !AppUtils.isEmpty3(AppHash.Instance().PaymentDynamicCommentCaption))
            ((Button) findViewById(R.id.DynamicCommentBTN))
                    .setText(AppHash.Instance().PaymentDynamicCommentCaption);


        // With DisablePaymentInput the payment follows the relations: each amount change reported
        // through the inherited listener rewrites the first payment through resetPaymentAmount.
        if (AppData().getCurrentPaymentDoc().docType.DisablePaymentInput) {
            setOnPaymentAmountChangedListener(new OnPaymentAmountChangedListener() {
                @Override
                public void onPaymentAmountChanged(double newAmount) {
                    resetPaymentAmount(newAmount);
                }
            });
        }
    }

    public void onDynamicCommentClick(View v) {
        startDynamicDetailsActivity();
    }

    private void startDynamicDetailsActivity() {
        // Uses the payment caption when one is set, else the general documentCommentsTitle; a
        // failure reading docType.IDOut falls back to an empty id.
        String caption = AppUtils.isEmpty3(AppHash.Instance().PaymentDynamicCommentCaption)
                ? AppHash.Instance().documentCommentsTitle
                : AppHash.Instance().PaymentDynamicCommentCaption;
        String idOut;
        try {
            idOut = AppData().getCurrentPaymentDoc().docType.IDOut;
        }catch (Exception e){idOut="";}
        DynamicDetailsActivity.start(this, AppData()
                        .getCurrentPaymentDoc().getDocumentComments()
                        .loadComments(ActivityRecord2.ActivityType.SavePayment), false, false,
                caption, null,
                AppUtils.nullToEmpty(idOut));
    }

    private void setViewByState() {
        // Before or during payment entry the save button reads as next, because saveByState sends
        // those states to the payment flow or back rather than saving.
        switch (m_State) {
            case BeforeAddPayments:
            case InMiddleOfPayment:
                m_SaveButton.setText(getString(R.string.next));
                break;
            case AfterAddPayments:
                break;
        }
    }

    public void GoBackToPayment(View i_View) {
        doOnBackPressed();
    }

    private void doOnBackPressed() {
        // Leaving is refused only when the AppHash flag that relateFifoIfNeed also tests is on,
        // receipts are grouped, the state is past BeforeAddPayments and some group has a negative
        // related amount; in that case a toast explains it instead.
        if (!AppHash.Instance().IsCocaCola
                || (AppHash.Instance().IsCocaCola && AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.NoGroup)
                || (AppHash.Instance().IsCocaCola && AppHash.Instance().GroupReceiptsMode != AppHash.GroupReceiptMode.NoGroup && m_State == eState.BeforeAddPayments)
                || (AppHash.Instance().IsCocaCola && AppHash.Instance().GroupReceiptsMode != AppHash.GroupReceiptMode.NoGroup && m_State != eState.BeforeAddPayments && !AppData()
                .getCurrentPaymentDoc().IsAnyGroupHasNegativeRelatedAmount())) {
            // IsOneLinePerPayment returns result code 4321 on leaving; otherwise any result set
            // earlier stays.
            if (AppHash.Instance().IsOneLinePerPayment)
                setResult(4321);

            finish();
        } else
            AppUtils.showToastMessage(
                    this,
                    getString(R.string.CannotRelateAmount_TotalAmountIsNegative),
                    150);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    private void checkValidationAndSave() {
        // The checks run in order and the first failing one returns with a toast: partly related
        // invoices with no comment (bit 0x04), mismatched totals with no comment (bit 0x10),
        // payments below the related total for InvoicesFromCurrentVisit, a missing or malformed PO
        // number, and finally the PaymentsValidator.
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();

        if ((AppHash.Instance().StaticRemForRequest & 0x04) == 0x04) {
            String msg = getString(R.string.FollowingInvoicesAreNotFullyRelated_);
            PaymentDoc custPayDoc = AppData().getCurrentPaymentDoc();

            boolean needToShowMessage = false;
            for (Receipt invoice : custPayDoc.receiptManager.getReceipts()) {
                // An invoice counts as partly related when its related amount is neither 0 nor its
                // full amount. For example, amount 1000 with related 400 is listed by display id,
                // while related 0 or 1000 is not. The comparison is exact, with no rounding.
                if (invoice.getAmount() != invoice.getRelatedAmount()
                        && invoice.getRelatedAmount() != 0) {
                    msg += "\n";
                    msg += "- " + invoice.getDisplayInvoiceId();
                    needToShowMessage = true;
                }
            }

            msg += "\n";
            msg += getString(R.string.PleaseSelectACommentFromTheList_);

            // The adapter exists here because loadCommentSpinner runs whenever bit 0x04 is set;
            // the placeholder item counts as no comment, since selecting it stores null.
            if (needToShowMessage
                    && m_CommentsAdapter != null
                    && m_CommentsAdapter.getSelectedComment() == null) {
                AppUtils.showToastMessage(this, msg, 0);
                return;
            }
        }

        // Bit 0x10: the total related amount must equal the payments total, or a comment must be
        // chosen. Example: payments 500 with related 450 needs a comment. Related 0 does not. The
        // totals are compared after rounding to two decimals.
        if ((AppHash.Instance().StaticRemForRequest & 0x10) == 0x10) {
            String msg = getString(R.string.TotalRelatedAmountNotEqualsToTotalAmount);
            PaymentDoc custPayDoc = AppData().getCurrentPaymentDoc();

            double totalRelatedAmount = 0;
            for (Receipt invoice : custPayDoc.receiptManager.getReceipts()) {
                totalRelatedAmount += invoice.getRelatedAmount();
            }

            totalRelatedAmount = AppUtils.roundTwoDecimals(totalRelatedAmount);
            boolean needToShowMessage = AppUtils.roundTwoDecimals(custPayDoc.GetPaymentsAmountSum()) != totalRelatedAmount
                    && totalRelatedAmount != 0;

            msg += "\n";
            msg += getString(R.string.PleaseSelectACommentFromTheList_);

            if (needToShowMessage
                    && m_CommentsAdapter != null
                    && m_CommentsAdapter.getSelectedComment() == null) {
                AppUtils.showToastMessage(this, msg, 0);
                return;
            }

        }

        if (AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit) {
            double totalRelatedAmount = 0;
            for (Receipt invoice : AppData().getCurrentPaymentDoc().receiptManager
                    .getReceipts()) {
                totalRelatedAmount += invoice.getRelatedAmount();
            }
            totalRelatedAmount = AppUtils.roundTwoDecimals(totalRelatedAmount);
            // Example: payments of 300 against related 350 fails, closes the screen with
            // sf_FailedSaveReaultCode and saves nothing, while related 0 passes. Only the related
            // total is rounded here, not the payments sum.
            if (AppData().getCurrentPaymentDoc().GetPaymentsAmountSum() < totalRelatedAmount
                    && totalRelatedAmount != 0) {
                AppUtils.showToastMessage(
                        this,
                        getString(R.string.CannotInsertSmallPaymentOfRelatedAmount),
                        0);
                setResult(sf_FailedSaveReaultCode);
                finish();
                return;
            }
        }

        if (AppData().getCurrentPaymentDoc().IsForcePONumber == 1) {
            if (m_PONumberEditText.getText().toString().trim().length() == 0) {
                // A blank PO number blocks the save; the message uses the configured
                // PaymentPONumberTitle when there is one, and the generic stamp text otherwise.
                if (AppUtils.isEmpty3(AppHash.Instance().PaymentPONumberTitle))
                    AppUtils.showToastMessage(
                            this,
                            getString(R.string.MustStamp),
                            150);
                else
                    AppUtils.showToastMessage(
                            this,
                            getString(R.string.MustInsert) + " " + AppHash.Instance().PaymentPONumberTitle,
                            150);
                return;
            }
        }


        // With validation on, a PO number of exactly "0", or one digit repeated such as "1111", is
        // refused, while "007" passes both checks.
        if (AppHash.Instance().IsPONumberValidate && AppData().getCurrentPaymentDoc().IsForcePONumber > 0) {
            if (m_PONumberEditText.getText().toString().trim().equals("0")) {
                AppUtils.showToastMessage(
                        this,
                        (AppUtils.isEmpty3(AppHash.Instance().PaymentPONumberTitle) ? getString(R.string.Stamp) : AppHash.Instance().PaymentPONumberTitle)
                                + " " + getString(R.string.CantBeZero),
                        150);
                return;
            }

            if (isPONumberRepeatConsecutive()) {
                AppUtils.showToastMessage(
                        this,
                        (AppUtils.isEmpty3(AppHash.Instance().PaymentPONumberTitle) ? getString(R.string.Stamp) : AppHash.Instance().PaymentPONumberTitle)
                                + " " + getString(R.string.CantRepeatConsecutive),
                        150);
                return;
            }
        }

        // The PO number is written to the document only after those checks pass, so a refused
        // value never reaches it.
        AppData().getCurrentPaymentDoc().PONumber = m_PONumberEditText.getText().toString();

        // The validator sees the payments and the current state. A None reason continues with the
        // date-exceeding condition it reports; any other reason picks a message, and a reason not
        // listed shows an empty toast.
        PaymentValidationMode lPaymentValidationMode = AppData().getCurrentPaymentDoc().PaymentsValidator.IsValid(AppData().getCurrentPaymentDoc().Payments, m_State);

        PaymentsValidator.eInvalidPaymentReason lInvalidPaymentReason = lPaymentValidationMode.getInvalidPaymentReason();
        if (lInvalidPaymentReason == PaymentsValidator.eInvalidPaymentReason.None) {

            doOnValidPayment(lPaymentValidationMode.geteAllowDateExceedingCondition());

        } else {

            AppUtils.showToastMessage(
                    this,
                    lInvalidPaymentReason == PaymentsValidator.eInvalidPaymentReason.InvalidDate ? getString(R.string.InvalidPaymentDate) :
                            lInvalidPaymentReason == PaymentsValidator.eInvalidPaymentReason.ExceedMaxCheckAmount ? getString(R.string.check_exceeded_max_value) :
                                    lInvalidPaymentReason == PaymentsValidator.eInvalidPaymentReason.ExceedMaxCashAmount ? getString(R.string.cash_exceeded_max_value) :
                                            lInvalidPaymentReason == PaymentsValidator.eInvalidPaymentReason.LessThenMinimumAllowed ? getString(R.string.LessThenMinimumAllowed) + " (" + String.valueOf(AppHash.Instance().MinimumPaymentAmount) + ") " :
                                                    lInvalidPaymentReason == PaymentsValidator.eInvalidPaymentReason.ExceedMaxCashAmountToRelate ? getString(R.string.MaxCashAllowToRelateReceipt, AppUtils.formatMoney(AppHash.Instance().MaxCashAmountRelate)) : "",
                    100);
        }
    }

    private void selectSelectApprovalAuthority(Employee.ApproveLevel i_OnlyEmloyeeType) {
        // Marks the chain as waiting so that a direct save from onCreate does not close the screen
        // while the dialog is open.
        m_IsWaitingForSaveInput = true;
        // Lists only employees of the required approval level; picking one stores it on the
        // document and resumes at the card step, while closing the dialog leaves the save stopped.
        SelectReasonDialog<Employee> selectReasonDialog = new SelectReasonDialog<Employee>(this,
                Employee.loadEmployees(EnumSet.of(i_OnlyEmloyeeType)), "", true, getString(R.string.SelectApprovalAuthority_)) {
            @Override
            public void OnSelection(Employee i_Employee) {
                AppData().getCurrentPaymentDoc().setApprovalAuthority(i_Employee);
                checkCreditTransactionPrintAndSave();
                AppData().getCurrentPaymentDoc().RecoveryData();
            }

            @Override
            public void OnClose() {

            }

        };

        selectReasonDialog.show();
    }

    private void doOnValidPayment(final PaymentsValidator.eAllowDateExceedingCondition i_Condition) {
        // A positive remainder means payment money not yet related, and a negative one means more
        // is related than paid, which is the case the branches below report as related above
        // payment.
        Double remainingCurrencyToRelate = AppData().getCurrentPaymentDoc().CalculateRemainingAmountToRelate();
        // BlockPymntOverInv 1 requires everything to be related; any remainder, positive or
        // negative, blocks with a toast.
        if (AppHash.Instance().BlockPymntOverInv == 1) {
            if (remainingCurrencyToRelate != 0) {
                AppUtils.showToastMessage(this, getString(R.string.NotAllAssociatedBlock),
                        0);
            } else {
                checkPrints(i_Condition);

            }
        } else if (AppHash.Instance().BlockPymntOverInv == 2) {
            // Value 2 asks for confirmation whenever a remainder exists; Yes continues to
            // checkPrints and No leaves the list open.
            if (remainingCurrencyToRelate != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setMessage(
                        getString(R.string.NotAllAssociatedContinue))
                        .setCancelable(false)
                        .setPositiveButton(R.string.Yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                        checkPrints(i_Condition);
                                    }
                                })
                        .setNegativeButton(R.string.No,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                checkPrints(i_Condition);
            }
        } else if (AppHash.Instance().BlockPymntOverInv != 0) {
            // Any other nonzero value is a tolerance for unrelated money. Example with 50:
            // remaining -10 reports related above payment, remaining 30 asks for confirmation, and
            // remaining 80 is blocked with the over-payment message showing 50.
            if (remainingCurrencyToRelate != 0) {
                // Value 3 allows all or nothing: the save goes on when nothing at all is related,
                // e.g. payments 500 with remaining 500, and any partial remainder is blocked.
                if (AppHash.Instance().BlockPymntOverInv == 3) {

                    if (remainingCurrencyToRelate == AppData().getCurrentPaymentDoc().GetPaymentsAmountSum()
                            || remainingCurrencyToRelate == 0) {
                        checkPrints(i_Condition);
                    } else
                        AppUtils.showToastMessage(this, getString(R.string.NotAllAssociatedBlock),
                                0);

                } else if (remainingCurrencyToRelate < 0)
                    if (AppHash.Instance().IsCocaCola) {
                        // Under the AppHash flag the error is shown as a dialog instead of a
                        // toast; its empty OK handler only closes it, and the save does not
                        // continue.
                        AlertDialog messageDialog = new AlertDialog.Builder(
                                PaymentReceivableActivity.this)
                                .setTitle(R.string.Warning)
                                .setMessage(getString(R.string.RelatedAmountGreaterThanPaymentAmount))
                                .setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();

                    } else
                        AppUtils.showToastMessage(
                                this,
                                getString(R.string.RelatedAmountGreaterThanPaymentAmount),
                                0);
                else if (remainingCurrencyToRelate != 0 && AppHash.Instance().BlockPymntOverInv >= remainingCurrencyToRelate) {
                    // A remainder within the tolerance asks for confirmation before checkPrints.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);
                    builder.setMessage(
                            getString(R.string.NotAllAssociatedContinue))
                            .setCancelable(false)
                            .setPositiveButton(R.string.Yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.dismiss();
                                            checkPrints(i_Condition);
                                        }
                                    })
                            .setNegativeButton(R.string.No,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (remainingCurrencyToRelate > AppHash.Instance().BlockPymntOverInv) {

                    if (AppHash.Instance().IsCocaCola) {
                        AlertDialog messageDialog = new AlertDialog.Builder(
                                PaymentReceivableActivity.this)
                                .setTitle(R.string.Warning)
                                .setMessage(getString(R.string.OverPaymentMessage) + ": " + AppHash.Instance().BlockPymntOverInv)
                                .setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                    } else
                        AppUtils.showToastMessage(
                                this,
                                getString(R.string.OverPaymentMessage) + ": " + AppHash.Instance().BlockPymntOverInv,
                                0);
                }
            } else {
                checkPrints(i_Condition);
            }

        } else {
            // BlockPymntOverInv 0 never blocks on unrelated amounts.
            checkPrints(i_Condition);
        }
    }

    public void OnSaveButtonClick(View i_View) {
        // Nested calls during the synchronous part are ignored; dialogs and activities opened by
        // the chain don't keep the flag set, because it is cleared before returning.
        if (saveBtnWasPressed) return;
        saveBtnWasPressed = true;
        m_IsWaitingForSaveInput = false;

        // The same group test as doOnBackPressed without the state condition, so a negative group
        // blocks saving in every state.
        if (!AppHash.Instance().IsCocaCola
                || (AppHash.Instance().IsCocaCola && AppHash.Instance().GroupReceiptsMode == AppHash.GroupReceiptMode.NoGroup)
                || (AppHash.Instance().IsCocaCola && AppHash.Instance().GroupReceiptsMode != AppHash.GroupReceiptMode.NoGroup && !AppData().getCurrentPaymentDoc().IsAnyGroupHasNegativeRelatedAmount())) {
            checkPaymentWithCustomerDebts();
        } else
            AppUtils.showToastMessage(
                    this,
                    getString(R.string.CannotRelateAmount_TotalAmountIsNegative),
                    150);

        saveBtnWasPressed = false;
        // With InvoicesFromCurrentVisit, onCreate calls this handler directly. If the save chain
        // stopped before checkPrintsAndSave set m_IsSavingSucceeded (a validation toast) and is not
        // waiting for a card screen or approval selection, the screen is closed instead of showing
        // the invoice list.
        if (AppData().getCurrentPaymentDoc().docType.InvoicesFromCurrentVisit && !m_IsSavingSucceeded
                && !m_IsWaitingForSaveInput)
            finish();
    }

    private boolean isBlockWhenPaymentIsGreaterThenDebt() {
        // With IsCheckPaymentWithDebt, payments above the debt at start block the save; e.g. with
        // debt 800, payments of 1000 are refused and 800 passes, since the test is strictly
        // greater.
        return AppData().getCurrentPaymentDoc().docType.IsCheckPaymentWithDebt &&
                AppData().getCurrentPaymentDoc().GetPaymentsAmountSum() >
                        AppData().getCurrentPaymentDoc().getDebtOnStart();
    }

    private void checkPaymentWithCustomerDebts() {
        if (isBlockWhenPaymentIsGreaterThenDebt())
            AppUtils.showToastMessage(
                    this,
                    getString(R.string.PaymentAmountCannotBeGreaterThenDebt, Double.toString(
                            AppData().getCurrentPaymentDoc().getDebtOnStart())),
                    0);
        else {
            saveByState();
        }
    }

    private void saveByState() {
        // BeforeAddPayments opens the payment flow with request code 0, which onActivityResult
        // handles only when it is cancelled; InMiddleOfPayment returns as if back were pressed;
        // only AfterAddPayments saves.
        switch (m_State) {
            case BeforeAddPayments:
                startActivityForResult(
                        PaymentFlowCustomWindow
                                .CreatePaymentIntent(this), 0);
                break;
            case InMiddleOfPayment:
                doOnBackPressed();
                break;
            case AfterAddPayments:
                savePayment();
                break;
        }
    }

    private void savePayment() {
        // Under the AppHash flag a negative related total is refused before any other check.
        if (AppHash.Instance().IsCocaCola
                && AppData().getCurrentPaymentDoc().receiptManager
                .CalculateRelatedAmount() < 0)
            AppUtils.showToastMessage(this, getString(R.string.CannotAscribeNegativeAmount), 100);
        else {
            // GetIsInSaveFunc stops a second save while the document reports that one is in
            // progress.
            if (AppData().getCurrentPaymentDoc() != null
                    && AppData().getCurrentPaymentDoc().GetIsInSaveFunc())
                return;

            checkValidationAndSave();

        }
    }

    private void checkPrints(PaymentsValidator.eAllowDateExceedingCondition i_Condition) {
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();

        // A null condition continues directly. AllowWithAlert warns and continues, and the two
        // approval conditions wait for an approver of that level. Any other value ends the chain
        // without saving and without a message.
        if (i_Condition == null)
            checkCreditTransactionPrintAndSave();
        else
            switch (i_Condition) {
                case AllowWithAlert:
                    AppUtils.showToastMessage(this, getString(R.string.YouExccededPaymentDate), 150);
                    checkCreditTransactionPrintAndSave();
                    break;
                case AllowAfterApproveSelectionFromType1:
                    selectSelectApprovalAuthority(Employee.ApproveLevel.ApproveLevel1);
                    break;
                case AllowAfterApproveSelectionFromType2:
                    selectSelectApprovalAuthority(Employee.ApproveLevel.ApproveLevel2);
                    break;
                default:
                    break;
            }
    }

    protected void checkCreditTransactionPrintAndSave() {
        // A non-null transaction from the document means a card charge comes before saving. Stored
        // cards for the customer are offered first; otherwise the card entry screen opens and its
        // result returns through onActivityResult.
        CreditTransaction CreditTransaction = AppData().getCurrentPaymentDoc()
                .IsShouldSendTransaction();

        if (CreditTransaction != null) {
            m_IsWaitingForSaveInput = true;
            final List<CreditCard> existigCreditRequests = CreditTransactionManager
                    .getCustomerExisitingCreditCardDetails(AppData()
                            .getCurrentPaymentDoc().Cust.getId());
            if (existigCreditRequests.size() > 0) {
                showCreditCardSelectionDialog(existigCreditRequests, CreditTransaction);
            } else
                askUserCreditCardDetails(CreditTransaction, null);

        } else
            checkDocumentComments();
    }

    private void askUserCreditCardDetails(CreditTransaction i_Transaction, CreditCardTransactionRequestResult data) {
        // data is null for a fresh entry, and carries the open-request result when the server
        // answered with a redirect URL.
        startActivityForResult(CreditTransactionActivity.CreateIntent(this,
                AppData().getCurrentPaymentDoc().Cust.getId(), i_Transaction, data),
                sf_RequestCodeCreditTransaction);
    }

    private void showCreditCardSelectionDialog(List<CreditCard> creditCards, CreditTransaction i_Transaction) {
        final CreditTransaction finalTransaction = i_Transaction;
        // Choosing a new card opens the entry screen; choosing a stored card sends the open
        // request directly.
        CustomerCreditCardSelectionDialog dialog = new CustomerCreditCardSelectionDialog(this, creditCards) {

            @Override
            public void OnSelectNew() {
                askUserCreditCardDetails(finalTransaction, null);
            }

            @Override
            public void OnSelection(CreditCard creditCard) {
                performCreditTransaction(creditCard, finalTransaction);
            }
        };

        dialog.show();
    }

    private void askOpenRequestAgain(String errorCode, final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
        // Try again repeats the same request with the same card; cancel goes through
        // onBackPressed, which the group test and finish's isCanExit check can still refuse.
        new YesNoDialog(this, errorCode,
                getString(R.string.TryAgain), getString(R.string.cancel)) {

            @Override
            protected void OnYesClick() {
                performCreditTransaction(i_CreditCard, i_Transaction);
            }

            @Override
            protected void OnNoClick() {
                PaymentReceivableActivity.this.onBackPressed();
            }

        }.Show();
    }

    public void OnReadRequestResult(CreditCardTransactionRequestResult i_CreditCardTransactionRequestResult, final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
        // A successful open request with a redirect URL continues in the card screen. Without one,
        // the status is read from the query result and stored if it parses, and the save continues
        // even when it does not.
        if (i_CreditCardTransactionRequestResult.isOk()) // if open request
        // succeeded
        {
            if (AppUtils.isNotEmpty(i_CreditCardTransactionRequestResult
                    .getRedirectURL()))// if should redirect
                askUserCreditCardDetails(i_Transaction,
                        i_CreditCardTransactionRequestResult);
            else // no redirect
            {
                try {
                    CreditQueryTransactionStatus creditQueryTransactionStatus = CreditTransactionManager
                            .getCreditQueryTransactionStatus(
                                    i_CreditCardTransactionRequestResult
                                            .getQueryTransactionResult(), true);
                    if (creditQueryTransactionStatus != null)
                        AppData().getCurrentPaymentDoc()
                                .setCreditQueryTransactionStatus(
                                        creditQueryTransactionStatus);

                } catch (Exception ex) {
                }

                checkDocumentComments();
            }
        } else // if open request failed (Exception or Failed status code
            // [UNexpected!])
            askOpenRequestAgain(i_CreditCardTransactionRequestResult
                    .getErrorCode(), i_CreditCard, i_Transaction);
    }

    private void performCreditTransaction(final CreditCard i_CreditCard, final CreditTransaction i_Transaction) {
        // perform open credit transaction request
        CommunicationManager
                .OpenCreditTransaction(
                        this,
                        this.m_CustomerId,
                        i_Transaction,
                        i_CreditCard,
                        new ADownloadServerDataManager.IOnDownloadServerDataResult<OpenCreditTransactionManager.CreditCardTransactionCommunicationResult>() {

                            @Override
                            public void OnDownloadCompleteSuccessfully(
                                    OpenCreditTransactionManager.CreditCardTransactionCommunicationResult i_TransactionCommunicationResult) {
                                OnReadRequestResult(
                                        i_TransactionCommunicationResult
                                                .getJsonResult(), i_CreditCard,
                                        i_Transaction);
                            }

                            @Override
                            public void OnDownloadFailed(
                                    OpenCreditTransactionManager.CreditCardTransactionCommunicationResult i_TransactionCommunicationResult) {
                                askOpenRequestAgain(
                                        getString(R.string.CannotReadData),
                                        i_CreditCard, i_Transaction);
                            }
                        });
    }

    private void checkPrintsAndSave() {
        // Set before any print dialog, so reaching this point counts as success even while a
        // dialog is still open.
        m_IsSavingSucceeded = true;
        // With print copies configured, EnableCancelPrint off gives only an OK that saves and
        // prints; with it on, Yes prints and No saves without printing. With no copies configured
        // it saves without printing.
        if (AppData().getCurrentPaymentDoc().docType.PrintCopies > 0) {
            if (!AppHash.Instance().EnableCancelPrint) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.WillSentToPrinter)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        saveAndFinish(true);
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.DoPrint)
                        .setCancelable(false)
                        .setPositiveButton(R.string.Yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        saveAndFinish(true);
                                    }
                                })
                        .setNegativeButton(R.string.No,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        saveAndFinish(false);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            saveAndFinish(false);
        }
    }

    private void saveAndFinish(
            boolean i_ShouldPrint) {

        // Saves the document, transmits the database to shared clients if needed, then closes with
        // the result code from finishActivitySetResults.
        AppData().getCurrentPaymentDoc().Save(this, i_ShouldPrint);
        ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(this);
        finishActivitySetResults();
    }

    private void checkDocumentComments() {
        // Only the Active setting enforces answers. Unanswered questions show a confirm dialog
        // that opens the dynamic details screen, and the save does not resume from there, so the
        // user must press save again. Any other setting goes straight to checkPrintsAndSave.
        if (AppData().getCurrentPaymentDoc().docType.UseDynamicComments ==
                DocType.eUseDynamicComments.Active) {
            String lNonAnswered = AppData().getCurrentPaymentDoc().
                    getDocumentComments().getMissingQuestionsText();
            if (!AppUtils.isEmpty3(lNonAnswered))
                DocumentComments.showConfirmDialog(
                        this,
                        lNonAnswered,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDynamicDetailsActivity();
                            }
                        },
                        AppHash.Instance().documentCommentsTitle
                );
            else
                checkPrintsAndSave();
        } else
            checkPrintsAndSave();
    }

    private void finishActivitySetResults() {
        Intent intent = new Intent();

        // IsOneLinePerPayment with payments entered gives RESULT_CANCELED and with other states 5;
        // otherwise the result is 2. finish may still refuse to close.
        if (AppHash.Instance().IsOneLinePerPayment)
            if (m_State == eState.AfterAddPayments)
                setResult(RESULT_CANCELED);
            else
                setResult(5, intent);
        else
            setResult(2, intent);
        finish();

    }

    @Override
    protected void doOnItemClick(Receipt i_SelectedItem) {
        // Before or during payment entry a tap relates the whole invoice, cash part included, or
        // clears it. After payments the check toggles first; then, with DisablePaymentInput, the
        // full-invoice rule applies and the first payment is reset to the related total, otherwise
        // the document's manual remaining calculation runs.
        switch (m_State) {
            case BeforeAddPayments:
            case InMiddleOfPayment:
                if (i_SelectedItem.isChecked()) {
                    i_SelectedItem.setRelatedAmount(0D);
                    i_SelectedItem.setRelatedCashAmount(0d);
                    i_SelectedItem.setChecked(false);
                } else {
                    i_SelectedItem.setRelatedAmount(i_SelectedItem.getAmount());
                    i_SelectedItem.setRelatedCashAmount(AppData().getCurrentPaymentDoc()
                            .CalculateRelatedCashAmount(i_SelectedItem));
                    i_SelectedItem.setChecked(true);
                }
                break;
            case AfterAddPayments:
                i_SelectedItem.setChecked(!i_SelectedItem.isChecked());
                if (AppData().getCurrentPaymentDoc() == null) {
                    finishActivitySetResults();
                    return;
                } else if (AppData().getCurrentPaymentDoc().docType.DisablePaymentInput) {
                    if (i_SelectedItem.isChecked()) {
                        i_SelectedItem.setRelatedAmount(i_SelectedItem.getAmount());
                        i_SelectedItem.setRelatedCashAmount(i_SelectedItem.getRelatedCashAmount());
                    } else {
                        i_SelectedItem.setRelatedAmount(0D);
                        i_SelectedItem.setRelatedCashAmount(0d);
                    }

                    resetPaymentAmount(AppData().getCurrentPaymentDoc().receiptManager
                            .CalculateRelatedAmount());
                } else
                    AppData().getCurrentPaymentDoc().UpdateRemainingAmountToRelateManual(
                            i_SelectedItem);

                // Warns when a negative invoice is checked while a non-negative one is also
                // checked; the tapped invoice is negative here, so only another receipt can make
                // isRegularReceiptChecked true.
                if (i_SelectedItem.isChecked() &&
                        i_SelectedItem.getAmount() < 0 && isRegularReceiptChecked())
                    Toast.makeText(this,
                            getString(R.string.NegativeInvoiceAttachedWarning),
                            Toast.LENGTH_SHORT).show();
                break;
        }

        // Recovery data is written after each tap in every state; the null-document branch returns
        // before reaching it.
        AppData().getCurrentPaymentDoc().RecoveryData();
    }

    private boolean isRegularReceiptChecked() {
        // Stops at the first checked receipt with an amount of zero or more, so zero-amount
        // receipts count as regular.
        for (Receipt receipt : AppData().getCurrentPaymentDoc().receiptManager.getReceipts()
                ) {
            if(receipt.isChecked() && receipt.getAmount() >= 0)
                return true;
        }
        return false;
    }

    @Override
    public View getReceiptView(View convertView, final Receipt i_Receipt, final Context context) {
        final Receipt receipt = i_Receipt;
        View v = convertView;
        // Rows are reused when convertView is given, so every view state below (visibility,
        // checked state, listeners) is set on each bind and not only on inflation.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.payment_receivable_list_row, null);
        }

        TextView col11 = (TextView) v.findViewById(R.id.col11);
        TextView col12 = (TextView) v.findViewById(R.id.col12);
        TextView col21 = (TextView) v.findViewById(R.id.col21);
        TextView col22 = (TextView) v.findViewById(R.id.col22);
        TextView DateTxt = (TextView) v.findViewById(R.id.col4);
        TextView InvDate = (TextView) v.findViewById(R.id.col5);
        TextView txtOriginalAmount = (TextView) v.findViewById(R.id.txt_payment_receivable_OriginalAmount);
        CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);

        String dateTxt = DateTimeUtils.Converter
                .ConvertDateToStringWithSystemFormat(i_Receipt.getDate());
        String invDate = DateTimeUtils.Converter
                .ConvertDateToStringWithSystemFormat(i_Receipt.getDueDate());

        int diffDays = DateTimeUtils.GetDateDifferenceInDays(Calendar
                .getInstance().getTime(), i_Receipt.getDueDate());

        // Both column pairs get the same number and amount; the day difference from now to the due
        // date only picks which pair shows, positive for the first and zero or negative for the
        // second, and INVISIBLE keeps the hidden pair's space.
        if (diffDays > 0){
            col11.setVisibility(View.VISIBLE);
            col12.setVisibility(View.VISIBLE);
            col21.setVisibility(View.INVISIBLE);
            col22.setVisibility(View.INVISIBLE);
        }
        else {
            col11.setVisibility(View.INVISIBLE);
            col12.setVisibility(View.INVISIBLE);
            col21.setVisibility(View.VISIBLE);
            col22.setVisibility(View.VISIBLE);
        }
        // The number shown is the delivery invoice number when the cache maps this id, and the raw
        // invoice id otherwise.
        final String invoiceId = i_Receipt.getInvoiceId(),
                invoiceNumber = getInvoiceNumber(context, i_Receipt.getCustomerId(), invoiceId);
        col11.setText(invoiceNumber);
        col12.setText(AppUtils.formatAmount((i_Receipt.getAmount())));

        col21.setText(invoiceNumber);
        col22.setText(AppUtils.formatAmount(Double
                .valueOf(i_Receipt.getAmount())));
        DateTxt.setText(dateTxt);
        InvDate.setText(invDate);

        txtOriginalAmount.setText(AppUtils.formatAmount(i_Receipt.getOriginalAmount()));

        final TextView RemainTxt = (TextView) v.findViewById(R.id.RemainTxt);
        RemainTxt.setText(AppUtils.formatAmount((i_Receipt
                        .getRelatedAmount())));
        final ImageButton editBtn = (ImageButton) v.findViewById(R.id.editBtn);
        // Clears any listener left from a recycled row before the new one is attached further
        // down.
        editBtn.setOnClickListener(null);

        final TextView commentTxt = (TextView) v.findViewById(R.id.commentAR);
        if (!AppUtils.isEmpty3(i_Receipt.getComment())) {
            commentTxt.setVisibility(View.VISIBLE);
            AppUtils.setHtmlText(commentTxt, i_Receipt.getComment());
        } else {

            commentTxt.setVisibility(View.GONE);

        }

        final ImageView relationButton = (ImageView) v.findViewById(R.id.relationCommentButton);
        // The relation comment dialog allows at most 100 characters, starts with the existing
        // comment and the cursor at its end, and only Save writes it back to the receipt; the soft
        // keyboard is requested right after the dialog shows.
        relationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(PaymentReceivableActivity.this);
                et.setHint(R.string.comment);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                et.setText(receipt.getRelationComment());
                et.setSelection(et.getText().length());
                new AlertDialog.Builder(PaymentReceivableActivity.this)
                        .setTitle(getString(R.string.invoice_relation_comment, receipt.getInvoiceId()))
                        .setView(et)
                        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                receipt.setRelationComment(et.getText().toString());
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
                AppUtils.showSoftKeyboard(PaymentReceivableActivity.this);
            }
        });
        int originalVisibility;
        // Unchecked rows hide the related amount and the edit and relation buttons; checked rows
        // show them.
        if (!i_Receipt.isChecked()) {
            originalVisibility = View.INVISIBLE;
            cb.setChecked(false);
            RemainTxt.setVisibility(originalVisibility);
            editBtn.setVisibility(View.GONE);
            relationButton.setVisibility(View.GONE);
        } else {
            originalVisibility = View.VISIBLE;
            cb.setChecked(true);
            RemainTxt.setVisibility(originalVisibility);
            editBtn.setVisibility(View.VISIBLE);
            relationButton.setVisibility(View.VISIBLE);
        }

        editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit button's grandparent is the row, from which col12 and RemainTxt are
                // read back as text. Example: texts 1000 and 600 give a diff of 400, formatted to
                // two decimals; if either text fails to parse, diff stays 0.
                LinearLayout linearlayout = (LinearLayout) v.getParent()
                        .getParent();

                TextView tvAmountBefore = (TextView) linearlayout
                        .findViewById(R.id.col12);

                TextView tvAmountAfter = (TextView) linearlayout
                        .findViewById(R.id.RemainTxt);

                String s_AmountBefore = tvAmountBefore.getText().toString(), s_AmountAfter = tvAmountAfter
                        .getText().toString();

                Double diff = 0d;
                try {
                    diff = Double.parseDouble(s_AmountBefore)
                            - Double.parseDouble(s_AmountAfter);
                } catch (Exception ex) {

                }

                // Clears the last typed value, so pressing Enter without typing leaves the related
                // amount unchanged.
                m_CurrentEditAmount = "";
                m_CurrentEditReceipt = i_Receipt;
                new MyCustomDialog(v.getContext(),
                        m_CurrentEditReceipt.getInvoiceId(), s_AmountBefore,
                        s_AmountAfter, AppUtils.formatTwoDecimalsUs(diff))
                        .show();
            }
        });
        final ImageButton detailsButton = (ImageButton) v.findViewById(R.id.DetailsButton);
        // The details button shows only for receipts that contain details, and an error while
        // opening them is caught.
        if (i_Receipt.isContainingDetails()) {
            detailsButton.setVisibility(View.VISIBLE);
            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        goToViewInvoiceDetailActivity(i_Receipt, Cart.Instance().getCustomerName());
                    } catch (Exception e) {
                    }
                }
            });
        } else
            detailsButton.setVisibility(View.GONE);

        ImageView mediaFileView = (ImageView) v.findViewById(R.id.mediaFile);
        // The media icon shows only if the file exists, with the PDF icon for that type and a
        // generic icon otherwise; the click listener is attached even when the icon is hidden.
        if (ReceiptManager.isInvoiceMediaFileExist(i_Receipt.getMediaFileName())) {
            AppUtils.DocumentType mediaFileType = AppUtils.DocumentType.fromIndex(i_Receipt.getMediaFileType());
            if (mediaFileType == AppUtils.DocumentType.PDF)
                mediaFileView.setBackgroundResource(R.drawable.pdf48);
            else
                mediaFileView.setBackgroundResource(R.drawable.ic_menu_paste_holo_light);
            mediaFileView.setVisibility(View.VISIBLE);
        } else
            mediaFileView.setVisibility(View.GONE);

        mediaFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent attachedFileIntent = ReceiptManager.
                        getInvoiceMediaFileIntent(context, i_Receipt.getMediaFileName(),
                                i_Receipt.getMediaFileType());
                startActivity(attachedFileIntent);
            }
        });
        return v;
    }

    private String getInvoiceNumber(Context context, String custId, String invoiceId) {
        // The map is built once, on the first call, from that call's customer id, and later rows
        // reuse it whatever their customer id. If the query fails the map stays empty and is not
        // rebuilt, so every row falls back to its invoice id.
        if (m_InvoiceNumbers == null) {
            m_InvoiceNumbers = new HashMap<String, String>();
            try {
                // escape quotes so the customer id cannot break out of the SQL literal
                String safeCustId = custId == null ? null : custId.replace("'", "''");
                String query = String.format("SELECT InvoiceNumber, _id FROM PODDeliveryInvoice" +
                        " WHERE CustomerIdOut = '%s'", safeCustId);
                List<Map<String, String>> invoices = DBHelper.executeQueryReturnList(
                        context, "AskiDB.db", query);
                if (invoices.size() > 0)
                    for (Map<String, String> invoice : invoices) {
                        String id = (String) invoice.get("_id");
                        String number = (String) invoice.get("InvoiceNumber");
                        m_InvoiceNumbers.put(id, number);
                    }
            } catch (Exception ex) {
            }
        }
        return m_InvoiceNumbers.containsKey(invoiceId) ? m_InvoiceNumbers.get(invoiceId) : invoiceId;
    }

    @Override
    protected boolean changeGUI() {
        return false;
    }

    /**
     * Partial-amount dialog for one receipt driven by the custom Keyboard: keys report through
     * SetClickActions into m_CurrentEditAmount, and Enter applies that value to
     * m_CurrentEditReceipt.
     */
    public class MyCustomDialog extends AskiDialog implements IkeyboardContainer {

        String InvAmount, RelatedAmount, Diff;
        Keyboard MyKeyboard;

        boolean Hide = true;

        MyCustomDialog(Context context, String i_DocId, String i_InvAmount, String s_AmountAfter, String i_Diff) {

            super(context);
            InvAmount = i_InvAmount;
            RelatedAmount = s_AmountAfter;
            Diff = i_Diff;
            setTitle(PaymentReceivableActivity.this.getResources().getString(R.string.Invoicenum) + " " + i_DocId);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.partial_payment_dialog);

            DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());
            // The minimum width is 80% of the screen width; e.g. 1000 px gives 800.
            findViewById(R.id.MainLayout).setMinimumWidth(
                    (int) (metrics.widthPixels - metrics.widthPixels * 0.2));
            final TextView txtInvAmount = (TextView) findViewById(R.id.invAmounttxt);
            final TextView txtRemAmount = (TextView) findViewById(R.id.remainAmounttxt);
            txtInvAmount.setText(InvAmount);
            txtRemAmount.setText(Diff);
            final Button button = (Button) findViewById(R.id.btn);

            MyKeyboard = (Keyboard) findViewById(R.id.MyKeyboard);
            MyKeyboard.setPointEnabled(true);

            // Input is capped at 8 characters with a decimal point allowed; the disabled button
            // only displays the value, starting with the current related amount.
            MyKeyboard.maxLength = 8;
            MyKeyboard.display = button;
            MyKeyboard.callback = this;
            MyKeyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
            button.setEnabled(false);
            button.setText(RelatedAmount);
            MyKeyboard.clearOnNext = true;
        }

        @Override
        public void SetTickActions(ProductListAdapter.ButtonType btn, String i_remAmount) {

        }

        @Override
        public void SetHideActions() {
            dismiss();
        }

        @Override
        public void SetShowAction() {

        }

        @Override
        public void SetClickActions(ProductListAdapter.ButtonType btn, String i_remAmount) {
            // Keeps the keyboard's text in the activity field that SetEnterActions parses.
            m_CurrentEditAmount = i_remAmount;
        }

        @Override
        public boolean SetEnterActions() {
            // Empty input just closes the dialog. An amount above the invoice amount is refused
            // and the dialog stays open because false is returned; e.g. for invoice 1000, 1200 is
            // refused and 600 becomes the related amount with its cash part recalculated. A
            // negative invoice refuses any amount above its own negative value.
            if (!m_CurrentEditAmount.equals("")) {
                Double newRemAmount = Double
                        .parseDouble(m_CurrentEditAmount);

                if (newRemAmount > m_CurrentEditReceipt.getAmount()) {
                    Hide = false;
                    return false;
                } else {
                    m_CurrentEditReceipt.setRelatedAmount(newRemAmount);
                    m_CurrentEditReceipt
                            .setRelatedCashAmount(AppData().getCurrentPaymentDoc()
                                    .CalculateRelatedCashAmount(
                                            m_CurrentEditReceipt));
                    refreshAll();
                }
            }

            // The edited receipt is cleared, recovery data written and the dialog dismissed;
            // refreshAll ran only if an amount was applied.
            m_CurrentEditReceipt = null;

            AppData().getCurrentPaymentDoc().RecoveryData();
            dismiss();
            return true;
        }
    }

    @Override
    protected String getCustomerId() {
        return m_CustomerId;
    }

    @Override
    protected void refreshTotals() {

        // The relate button is hidden under the AppHash flag, enabled after payments only while
        // unrelated money remains (remaining above 0), and disabled in the other states; the
        // document then updates its totals views.
        if (AppHash.Instance().IsCocaCola)
            m_RelateAutomaticallyButton.setVisibility(View.GONE);
        else if (m_State == eState.AfterAddPayments)
            if (AppData().getCurrentPaymentDoc() == null)
                finishActivitySetResults();
            else {
                double lRemainingAmountToRelate = AppData().getCurrentPaymentDoc().CalculateRemainingAmountToRelate();
                m_RelateAutomaticallyButton.setEnabled(lRemainingAmountToRelate > 0);

            }
        else
            m_RelateAutomaticallyButton.setEnabled(false);

        AppData().getCurrentPaymentDoc().UpdateTotalsTextViews(this);
    }

    @Override
    protected void doOnFilterSelection(int i_Position) {
        // A filter change passes false to the receipt manager's SetCheckedByGroupType, or closes
        // the screen when the document is gone.
        if (AppData().getCurrentPaymentDoc() == null)
            finishActivitySetResults();
        else
            AppData().getCurrentPaymentDoc().receiptManager
                    .SetCheckedByGroupType(false);
    }

    @Override
    protected void doOnLostData() {
        // Lost data closes the screen with the same result codes as a missing document.
        finishActivitySetResults();
    }

    private void loadCommentSpinner() {
        List<RequestComment> lRequestComment = PaymentDoc
                .getPaymentComments();

        List<CommentItem> items = new ArrayList<CommentItem>();
        // The first item is a placeholder with id -1 meaning no comment; selecting it clears both
        // the adapter's selection and the document's comment id.
        items.add(new CommentItem("-1", getString(R.string.SelectAComment)));
        for (RequestComment currRequestComment : lRequestComment)
            items.add(new CommentItem(currRequestComment.getId(),
                    currRequestComment.getText()));

        m_CommentsAdapter = new CommentsAdapter(this, items);
        m_CommentSpinner.setAdapter(m_CommentsAdapter);
        m_CommentSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        CommentItem currCommentItem = (CommentItem) m_CommentSpinner
                                .getSelectedItem();
                        if (currCommentItem == null
                                || currCommentItem.ID.equals("-1")) {
                            m_CommentsAdapter.setSelectedComment(null);
                            AppData().getCurrentPaymentDoc()
                                    .setSelectedCommentId(null);
                        } else {
                            m_CommentsAdapter
                                    .setSelectedComment((CommentItem) m_CommentSpinner
                                            .getSelectedItem());
                            AppData().getCurrentPaymentDoc()
                                    .setSelectedCommentId(
                                            currCommentItem.ID);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Spinner row pairing the comment id stored on the document with its display text.
     */
    class CommentItem {
        public String ID;
        public String Text;

        CommentItem(String i_ID, String i_Text) {
            ID = i_ID;
            Text = i_Text;
        }
    }

    /**
     * Keeps its own list instead of ArrayAdapter's storage, so getCount and getItem are overridden
     * to read m_Comments; it also remembers the selected item for the validation checks.
     */
    class CommentsAdapter extends ArrayAdapter<CommentItem> {
        private Context m_Context;
        private List<CommentItem> m_Comments;
        private CommentItem m_SelectedComment = null;

        CommentsAdapter(Context i_Context, List<CommentItem> i_Comments) {
            super(i_Context, android.R.layout.simple_spinner_dropdown_item);

            m_Context = i_Context;
            m_Comments = i_Comments;
        }

        @Override
        public int getCount() {
            return m_Comments.size();
        }

        @Override
        public CommentItem getItem(int position) {
            return m_Comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // CommentItem does not override hashCode, so the id is the object's identity hash and
            // differs between objects even when their text is equal.
            return m_Comments.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) m_Context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(android.R.layout.simple_spinner_dropdown_item, null);
            }

            final CommentItem currItem = getItem(position);

            ((CheckedTextView) v.findViewById(android.R.id.text1))
                    .setText(currItem.Text);
            ((CheckedTextView) v.findViewById(android.R.id.text1)).setTypeface(null,
                    Typeface.BOLD);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) m_Context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(android.R.layout.simple_list_item_single_choice, null);
            }

            final CommentItem currItem = getItem(position);

            ((CheckedTextView) v.findViewById(android.R.id.text1))
                    .setText(currItem.Text);

            // The dropdown marks the selected item by reference, not by id, so only the same
            // CommentItem object shows as checked; the text is drawn in black.
            if (currItem == m_SelectedComment)
                ((CheckedTextView) v.findViewById(android.R.id.text1))
                        .setChecked(true);
            else
                ((CheckedTextView) v.findViewById(android.R.id.text1))
                        .setChecked(false);

            ((CheckedTextView) v.findViewById(android.R.id.text1)).setTextColor(0xff000000);

            return v;
        }

        void setSelectedComment(CommentItem i_SelectedComment) {
            m_SelectedComment = i_SelectedComment;
        }

        CommentItem getSelectedComment() {
            return m_SelectedComment;
        }
    }

    @Override
    public void finish() {
        // Closes only when there is no document or the document allows exit, deleting the recovery
        // file first; otherwise every finish call in this class, including those from
        // finishActivitySetResults, does nothing.
        if (AppData().getCurrentPaymentDoc() == null || AppData().getCurrentPaymentDoc().isCanExit()) {
            RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
            super.finish();
        }
    }

    @Override
    public void DoOnEnd() {
        // End hook from IEndDocumentActivity; it goes through the same guarded finish.
        finish();
    }

    private boolean isPONumberRepeatConsecutive() {
        // Trimmed text longer than one character, with every character equal to the first, counts
        // as repeated: "1111" is true, "1121" false, and a single "7" false.
        String pONumber = m_PONumberEditText.getText().toString().trim();
        if (pONumber.length() > 1) {
            char firstNumber = pONumber.charAt(0);
            for (int i = 1; i < pONumber.length(); i++) {
                if (firstNumber != pONumber.charAt(i))
                    return false;
            }
            return true;
        }
        return false;
    }

    private void resetPaymentAmount(double i_Amount) {
        // Writes the first payment's amount, so Payments must hold at least one entry, and the
        // save button is disabled while the amount is 0. Example: checking invoices of 300 and 200
        // gives 500 and enables save, and unchecking both gives 0 and disables it.
        AppData().getCurrentPaymentDoc().Payments.
                get(0).setAmount(i_Amount);
        m_SaveButton.setEnabled(i_Amount != 0);
    }
}
