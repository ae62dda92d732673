/*
 * Edits and transmits a vending-machine visit payment that lives in the session's current
 * document. onCreate takes that document from the cart and starts a ProgressTask that initiates
 * it. When the task completes, initViews binds the inputs, selects a visit type, and either loads
 * the document's values or closes the screen when a transmitted update may not be edited. Saving
 * validates the inputs in a fixed order, copies them into the document, saves it in another task
 * and then offers printing before finishing. PaymentTypeSelector keeps the three visit-type
 * buttons and the selected type in step.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;

import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.VendingMachineComm;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.VendingMachineDocument;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

public class VendingMachinePaymentActivity extends BaseActivity 
{
    /**
     * Session's current document, set by loadDocumentFromCart before either task starts; the other
     * methods read through it.
     */
    private VendingMachineDocument handler;
    private PaymentTypeSelector paymentTypeSelector;

    private EditText machineNumberInput;
    private EditText bagNumberInput;
    private EditText replenishmentInput;
    private EditText refundInput;

    /**
     * Makes three radio buttons act as one group and keeps selectedType in step with the checked
     * button. initViews assigns the buttons before any method here runs.
     */
    private static class PaymentTypeSelector
    {
        public RadioButton firstFillButton;
        public RadioButton regularVisitButton;
        public RadioButton liquidationButton;
        /**
         * Null until the first click; initViews sets it through selectDefault.
         */
        public VendingMachineDocument.eVendingVisitType selectedType;

        private void checkButton(RadioButton foundButton) {
            foundButton.setChecked(true);
        }

        private void uncheckAll()
        {
            firstFillButton.setChecked(false);
            regularVisitButton.setChecked(false);
            liquidationButton.setChecked(false);
        }

        /**
         * performClick goes through the shared listener into onButtonSelected, so the checks and
         * selectedType change together. A type outside these three cases leaves the current
         * selection as it is.
         */
        public void selectType(VendingMachineDocument.eVendingVisitType type)
        {
            switch (type)
            {
                case FirstFill:
                    firstFillButton.performClick();
                    break;
                case RegularVisit:
                    regularVisitButton.performClick();
                    break;
                case Liquidation:
                    liquidationButton.performClick();
                    break;
            }
        }

        public void onButtonSelected(RadioButton newSelection)
        {
            // Clearing all three first leaves exactly one button checked after checkButton. A
            // button that is none of the three still gets checked but leaves selectedType
            // unchanged.
            uncheckAll();

            if(newSelection == firstFillButton)
            {
                selectedType = VendingMachineDocument.eVendingVisitType.FirstFill;
            }
            else if(newSelection == regularVisitButton)
            {
                selectedType = VendingMachineDocument.eVendingVisitType.RegularVisit;
            }
            else if(newSelection == liquidationButton)
            {
                selectedType = VendingMachineDocument.eVendingVisitType.Liquidation;
            }
            checkButton(newSelection);
        }

        public void selectDefault() 
        {
            regularVisitButton.performClick();
        }
    }

    /**
     * Each failure carries the string resource shown in the toast. Valid's -1 is never looked up,
     * because save asks for a message only when validation fails.
     */
    private enum ValidationResult 
    {
        Valid(-1),
        MissingMachineNumber(R.string.must_select_machine_number),
        MissingBagNumber(R.string.must_select_receipt_number),
        MissingReplenishment(R.string.must_select_replenishment_amount),
        MissingRefund(R.string.must_select_refund_amount),
        MachineNumberAlreadyInUse(R.string.invalid_fridge_number),
        BagNumberAlreadyInUse(R.string.invalid_receipt_number);

        private final int messageResId;

        ValidationResult(int messageResId) {
            this.messageResId = messageResId;
        }

        public String getMessage(Context context) {
            return context.getString(messageResId);
        }

    }

    private void save() 
    {
        // Only a Valid result writes the inputs into the document and transmits it. Otherwise the
        // first failed check's message is shown and the screen stays open.
        ValidationResult validationResult = validate();
        if(validationResult == ValidationResult.Valid)
        {
            fillDocument();
            transmitInBackground();
        } 
        else 
        {
            AppUtils.showToastMessage(this, validationResult.getMessage(this), 150);
        }
    }

    private ValidationResult validate()
    {
        // Checks run in a fixed order and the first failure wins. For example, an empty machine
        // number together with an empty bag number reports only MissingMachineNumber. Field checks
        // come before the handler's lookups.
        ValidationResult validationResult = ValidationResult.Valid;
        if(AppUtils.isEmpty3(machineNumberInput.getText().toString().trim()))
        {
            validationResult = ValidationResult.MissingMachineNumber;
        }
        else if(paymentTypeSelector.selectedType != VendingMachineDocument.eVendingVisitType.FirstFill &&
                (AppUtils.isEmpty3(bagNumberInput.getText().toString().trim()) || AppUtils.parseIntOrZero(bagNumberInput.getText().toString().trim()) == 0)) 
        {
            // Reached for any visit type but FirstFill when the bag text is empty or parses to 0,
            // e.g. "0" or "abc".
            validationResult = ValidationResult.MissingBagNumber;
        }
        else if(AppUtils.isEmpty3(replenishmentInput.getText().toString().trim()) || !isNumber(replenishmentInput.getText().toString())) 
        {
            // Emptiness is tested on trimmed text and the number test on untrimmed text;
            // Double.parseDouble itself ignores surrounding whitespace, so " 5 " passes.
            validationResult = ValidationResult.MissingReplenishment;
        }
        else if(AppUtils.isEmpty3(refundInput.getText().toString().trim()) || !isNumber(refundInput.getText().toString())) 
        {
            validationResult = ValidationResult.MissingRefund;
        }
        else if(!handler.isValidMachineNumber(this, machineNumberInput.getText().toString())) 
        {
            validationResult = ValidationResult.MachineNumberAlreadyInUse;
        }
        else if(handler.isBagAlreadyInUse(this, bagNumberInput.getText().toString().trim()))
        {
            // The bag-in-use lookup runs for FirstFill visits too, with whatever the bag field
            // holds.
            validationResult = ValidationResult.BagNumberAlreadyInUse;
        }

        return validationResult;
    }

    /**
     * True for any text Double.parseDouble accepts, e.g. "12.5", "1e3" or "NaN"; "12,5" and ""
     * give false.
     */
    private static boolean isNumber(String text)
    {
        try
        {
            Double.parseDouble(text);
            return true;
        }
        catch(NumberFormatException ex)
        {
            return false;
        }
    }

    /**
     * Calls handler.Initiate inside the task and binds the views only after the task completes, so
     * the inputs are filled from the initiated document.
     */
    private void savePaymentInBackground() {
        new ProgressTask(this, false, getString(R.string.general_loading)) {
            protected Void runInBackground(Void... params) {
                handler.Initiate(VendingMachinePaymentActivity.this);
                return null;
            }

            protected void finishLoading(Void result) {
                super.onPostExecute(result);
                initViews();
            }

            // The task's entry points hand over to the typed methods above
            @Override
            protected Object doInBackground(Object[] params) {
                return runInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                finishLoading((Void) result);
            }

        }.execute(new Void[0]);
    }

    private void initViews() 
    {
        // One listener serves all three radio buttons and hands the clicked one to the selector.
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View view) 
            {
                paymentTypeSelector.onButtonSelected((RadioButton) view);
            }
        };

        machineNumberInput = (EditText) findViewById(R.id.MachineNumberEditText);
        // The machine number is display-only on this screen; its value comes from the document.
        machineNumberInput.setEnabled(false);
        bagNumberInput = (EditText) findViewById(R.id.BagNumberEditText);
        replenishmentInput = (EditText) findViewById(R.id.ReplenishmentEditText);
        refundInput = (EditText) findViewById(R.id.RefundEditText);
        paymentTypeSelector = new PaymentTypeSelector();
        paymentTypeSelector.firstFillButton = (RadioButton) findViewById(R.id.FirstFillRadioButton);
        paymentTypeSelector.regularVisitButton = (RadioButton) findViewById(R.id.RegularVisitRadioButton);
        paymentTypeSelector.liquidationButton = (RadioButton) findViewById(R.id.LiquidationRadioButton);
        paymentTypeSelector.firstFillButton.setOnClickListener(ocl);
        paymentTypeSelector.regularVisitButton.setOnClickListener(ocl);
        paymentTypeSelector.liquidationButton.setOnClickListener(ocl);
        // RegularVisit is chosen first, so a selection exists even if the document's type matches
        // none of the three cases; loadFromDocument may then replace it.
        paymentTypeSelector.selectDefault();
        if(canEditDocument())
        {
            loadFromDocument();
            updateHeader();
        } 
        else
        {
            // An update that was already transmitted cannot be edited: the screen shows an error
            // and closes.
            AppUtils.showToastMessage(this, getString(R.string.edit_doc_error), 150);
            finish();
        }
    }

    private boolean canEditDocument() 
    {
        // Editable when the document is new, or when an update has no activity data or its
        // activity is not Transmitted. Example: an update whose activity is Transmitted gives
        // false.
        return handler != null &&
                (!handler.IsUpdate() ||
                handler.getPayment().getActivityData() == null ||
                        handler.getPayment().getActivityData().getTransmitStatus() != AskiActivity.eTransmitStatus.Transmitted);
    }

    private void loadFromDocument()
    {
        // Numbers are shown through toString, so bag number 0 appears as "0" and a refund of 5 as
        // "5.0".
        machineNumberInput.setText(handler.getPayment().getMachineId());
        bagNumberInput.setText(Integer.toString(handler.getPayment().getBagNumber()));
        replenishmentInput.setText(Double.toString(handler.getPayment().getReplenishment()));
        refundInput.setText(Double.toString(handler.getPayment().getRefund()));
        paymentTypeSelector.selectType(handler.getPayment().getVendingVisitType());
    }

    private void fillDocument()
    {
        try
        {
            // A bag field that does not parse as an int, such as an empty one on a FirstFill
            // visit, stores 0.
            handler.getPayment().setBagNumber(Integer.parseInt(bagNumberInput.getText().toString()));
        }
        catch(Exception ex)
        {
            handler.getPayment().setBagNumber(0);
        }
        handler.getPayment().setMachineId(machineNumberInput.getText().toString());
        // Values are rounded half-up to decimalDigitView digits, e.g. 3.456 becomes 3.46 with 2
        // digits. validate has already checked that these fields hold numbers.
        handler.getPayment().setRefund(AppUtils.roundHalfUp(Double.parseDouble(refundInput.getText().toString()), AppSettings.getInstance().decimalDigitView));
        handler.getPayment().setReplenishment(AppUtils.roundHalfUp(Double.parseDouble(replenishmentInput.getText().toString()), AppSettings.getInstance().decimalDigitView));
        // The dex file name is stored only when such a file exists for this customer and visit;
        // otherwise the document keeps what it had.
        if(VendingMachineComm.dexFileExists(handler.Cust.getId(), handler.VisitGuid))
        {
            handler.getPayment().setDexFileName(VendingMachineComm.dexFileName(handler.Cust.getId(), handler.VisitGuid));
        }
        // selectedType reflects the radio button last checked through the selector.
        handler.getPayment().setVendingVisitType(paymentTypeSelector.selectedType);
    }

    private void transmitInBackground() 
    {
        // Saves the document inside the task; once it completes, checkBeforeFinish decides on
        // printing and closes the screen.
        new ProgressTask(this, false, getString(R.string.transmiting_paymebt)) {
            protected Void runInBackground(Void... params) 
            {
                handler.Save(VendingMachinePaymentActivity.this);
                return null;
            }

            protected void finishLoading(Void result)
            {
                super.onPostExecute(result);

                checkBeforeFinish();
            }

            @Override
            protected Object doInBackground(Object[] params)
            {
                return runInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result)
            {
                finishLoading((Void) result);
            }
        }.execute(new Void[0]);
    }

    private void updateHeader() {
        screenHelper.getTitleView().setText(R.string.waste_caption);
        screenHelper.getSubtitleView().setText(handler.Cust.getId() + " - " + handler.Cust.getName());
    }

    private void loadDocumentFromCart() throws Exception 
    {
        // The cart document must be a VendingMachineDocument; any other type throws here, and
        // onCreate logs it and closes the screen.
        handler = (VendingMachineDocument) getSession().getCurrentDocument();
        // An empty cart yields null without a cast error, so null is checked explicitly.
        if (handler == null) 
        {
            throw new Exception("No Document in Cart");
        }
    }

    // The intent is for constructing the intent to start this activity
    public static Intent createIntent(final Context context) 
    {
        return new Intent(context, VendingMachinePaymentActivity.class);
    }

    protected void checkBeforeFinish()
    {
        // With print copies configured, the user gets a non-cancelable dialog. When
        // enableCancelPrint is set it offers Print or Back; otherwise it offers only Yes, which
        // prints. Each button ends the screen, as does the branch with no copies.
        if ((handler.docType.PrintCopies > 0))
        {
            if (AppSettings.getInstance().enableCancelPrint) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(VendingMachinePaymentActivity.this);
                dlgAlert.setMessage(R.string.PrintMessageTxt).setCancelable(false)
                        .setPositiveButton(R.string.Print, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.print(VendingMachinePaymentActivity.this);
                                finish();
                            }
                        }).setNegativeButton(R.string.Back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dlgAlert.create().show();
            } else {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(VendingMachinePaymentActivity.this);
                dlgAlert.setMessage(R.string.RePrintMessageTxt).setCancelable(false)
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                handler.print(VendingMachinePaymentActivity.this);
                                finish();
                            }
                        });
                dlgAlert.create().show();
            }
        }
        else
        {
            finish();
        }
    }

    public void OnBackButtonClick(View v) {
        onBackPressed();
    }

    public void OnSaveButtonClick(View v) {
        save();
    }

    @Override
    public void onBackPressed() 
    {
        // Leaving needs confirmation; No keeps the screen and its input open. OnBackButtonClick
        // and the system back key both end up here.
        new ConfirmDialog(this, getString(R.string.ConfirmCancelDocument)) 
        {
            @Override
            protected void OnYesClick() 
            {
                finish();
            }

            @Override
            protected void OnNoClick() 
            {
            }
        }.Show();
    }

    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vending_machine_payment_activity);

        // If the document cannot be loaded, the task never starts: the error is logged and the
        // screen closes before any view is bound.
        try 
        {
            loadDocumentFromCart();
            savePaymentInBackground();
        } 
        catch (Exception e) 
        {
            FileLogger.getInstance().logError("VendingMachinePaymentActivity", e);
            finish();
        }
    }
}
