/*
 * Shows one sign-off summary for a customer, covering delivery, pickup and payment totals, all
 * read from a Sopo built for the cart's customer. onCreate fills the invoice columns, rebuilds the
 * tabs, loads the comments and shows a payment-short warning. The sign button saves at once for
 * key-drop customers; otherwise it opens the signature screen, and result code 59 from that screen
 * triggers the save. After saving, printing is optionally confirmed and then run, and both print
 * callbacks close the activity with result code 60.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Cash;
import com.jalvavio.BL.Check;
import com.jalvavio.BL.Credit;
import com.jalvavio.BL.PODDeliveryInvoiceTotal;
import com.jalvavio.BL.PODSigner;
import com.jalvavio.BL.SignatureDisclaimerManager;
import com.jalvavio.BL.Sopo;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Print.PODSopoPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PODSignOnceActivity extends CustomWindow {
    private Sopo sopo;
    private EditText m_DeliveryComment;
    private EditText m_PickupComment;
    private EditText m_PaymentComment;


    @Override
    protected boolean changeGUI() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pod_sign_once_activity);
        // Built before everything else because every later setup step reads from it.
        sopo = new Sopo(this, Cart.Instance().getCustomerId());
        initReferences();
        initTabs();
        setComments();
        checkIfPaymentShort();
        AppUtils.setTitleTexts(this, String.format("%s - %s", sopo.getPodCustomer().getName(), sopo.getCustomerId()), "", "");
    }

    private void setComments() {
        m_DeliveryComment.setText(sopo.getDeliveryComment());
        m_PickupComment.setText(sopo.getPickupComment());
        m_PaymentComment.setText(sopo.getPaymentComment());
    }

    private void initReferences() {
        m_DeliveryComment = (EditText) findViewById(R.id.pod_sopo_delivery_remark);
        m_PickupComment = (EditText) findViewById(R.id.pod_sopo_pickup_remark);
        m_PaymentComment = (EditText) findViewById(R.id.pod_sopo_payment_remark);
        LinearLayout invColumn = (LinearLayout) findViewById(R.id.pod_sopo_delivery_column_container);
        // Adds one column per delivery invoice total; print() treats the first entry of this list
        // as the overall total.
        for (PODDeliveryInvoiceTotal iT : sopo.getDeliveryTotalsList()) {
            addDeliveryColumn( iT, invColumn);
        }


        invColumn = (LinearLayout) findViewById(R.id.pod_sopo_pickup_column_container);

        for (PODDeliveryInvoiceTotal iT : sopo.getPickupTotalsList()) {
            addPickupColumn( iT, invColumn);
        }

        ListView paymentsList = (ListView) findViewById(R.id.pod_sopo_payments_list);
        paymentsList.setAdapter(new SOPOPaymentsListAdapter(sopo.getPaymentsList(),this));

        // PODNcrMode 1 relabels the credit heading as a credit request.
        if (AppHash.Instance().PODNcrMode == 1) {
            ((TextView) findViewById(R.id.creditTV)).setText(R.string.POD_CreditRequest);
        }

        Button b = (Button) findViewById(R.id.pod_total_sign_button);
        // Key-drop customers get an OK label on this button; OnSignButtonClicked uses the same
        // check to skip the signature screen.
        if (isDisableSignature())
        {
            b.setText(getString(R.string.ok));
        }

        // Init Extra Charges
        initExtraCharges(AppHash.Instance().PODExtraCharge0, findViewById(R.id.deliveryTab), R.id.extraCharge0);
        // The same five configured labels go to both the delivery and pickup tabs. The lookup is
        // scoped to each tab view because both tabs reuse the extraCharge0 to extraCharge4 ids.
        initExtraCharges(AppHash.Instance().PODExtraCharge1, findViewById(R.id.deliveryTab), R.id.extraCharge1);
        initExtraCharges(AppHash.Instance().PODExtraCharge2, findViewById(R.id.deliveryTab), R.id.extraCharge2);
        initExtraCharges(AppHash.Instance().PODExtraCharge3, findViewById(R.id.deliveryTab), R.id.extraCharge3);
        initExtraCharges(AppHash.Instance().PODExtraCharge4, findViewById(R.id.deliveryTab), R.id.extraCharge4);

        initExtraCharges(AppHash.Instance().PODExtraCharge0, findViewById(R.id.pickupTab), R.id.extraCharge0);
        initExtraCharges(AppHash.Instance().PODExtraCharge1, findViewById(R.id.pickupTab), R.id.extraCharge1);
        initExtraCharges(AppHash.Instance().PODExtraCharge2, findViewById(R.id.pickupTab), R.id.extraCharge2);
        initExtraCharges(AppHash.Instance().PODExtraCharge3, findViewById(R.id.pickupTab), R.id.extraCharge3);
        initExtraCharges(AppHash.Instance().PODExtraCharge4, findViewById(R.id.pickupTab), R.id.extraCharge4);
    }

    private static void initExtraCharges(String extraCharge, View view, int id) {
        // An empty label, as isEmpty3 judges it, leaves that charge view in its layout state, so
        // unconfigured charges stay unshown.
        if (!AppUtils.isEmpty3(extraCharge))
        {
            TextView tv = (TextView) view.findViewById(id);
            tv.setText(extraCharge);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private boolean isDisableSignature() {
        // Any positive key-drop value turns the signature step off.
        return sopo.getPodCustomer().isIsKeyDrop() > 0;
    }

    private void addDeliveryColumn(PODDeliveryInvoiceTotal invTotal,LinearLayout mainColumn) {

        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; it is attached to mainColumn only after all its fields are
        // filled.
        View invoiceColumnView = inflater.inflate(R.layout.pod_total_invoice_column, null);
        TextView tvTitle = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_title);
        tvTitle.setText(invTotal.Title);

        TextView tvOrigAmount = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_original_amount);
        tvOrigAmount.setText(AppUtils.formatMoney(invTotal.OrigTotalAmount));

        // The lines total is derived by subtracting fees, taxes, misc taxes, both discounts and
        // all five extra charges, rounding half up to 2 places after each step. For example,
        // delivered 120, fees 5, tax 10, misc 0, discounts 3+2 and no extras give 115, 105, 105,
        // 100, 100.
        double totalLinesVal = AppUtils.roundHalfUp(invTotal.DeliveredTotalAmount - invTotal.TotalExtraFees, 2); // Remove total fees
        totalLinesVal = AppUtils.roundHalfUp(totalLinesVal - invTotal.DeliveredTaxValue, 2); // Remove total taxes
        totalLinesVal = AppUtils.roundHalfUp(totalLinesVal - invTotal.DeliveredMiscTaxValue, 2); // Remove total Misc taxes

        totalLinesVal = AppUtils.roundHalfUp(totalLinesVal - (invTotal.DeliveredTradeDiscountValue + invTotal.DeliveredItemDiscountValue), 2);
        totalLinesVal = AppUtils.roundHalfUp(totalLinesVal - invTotal.DeliveredExtraCharges[0] - invTotal.DeliveredExtraCharges[1]
                - invTotal.DeliveredExtraCharges[2] - invTotal.DeliveredExtraCharges[3] - invTotal.DeliveredExtraCharges[4], 2);

        TextView tvtotalLines = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_total_lines);
        tvtotalLines.setText(AppUtils.formatMoney(totalLinesVal));

        TextView tvDiscounts = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_discounts);
        tvDiscounts.setText(AppUtils.formatMoney(invTotal.DeliveredTradeDiscountValue + invTotal.DeliveredItemDiscountValue));

        TextView tvTotalFees = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_extra_fees);
        tvTotalFees.setText(AppUtils.formatMoney(invTotal.TotalExtraFees));


        TextView tvTotalTaxes = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_tax);
        tvTotalTaxes.setText(AppUtils.formatMoney(invTotal.DeliveredTaxValue));

        TextView tvTotalMiscTaxes = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_misc_tax);
        tvTotalMiscTaxes.setText(AppUtils.formatMoney(invTotal.DeliveredMiscTaxValue));

        TextView tvTotal = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_total);
        // The row total comes from the invoice total's own method rather than the derived lines
        // value above.
        tvTotal.setText(AppUtils.formatMoney(invTotal.getTotalDeliveryIncludeDiscFees()));

        TextView tvCreditTotal = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_credit);
        // The credit cell is credit total with tax, minus trade and item discounts, plus credit
        // extra charges: 50 - 2 - 1 + 3 shows 50.
        tvCreditTotal.setText(AppUtils.formatMoney(
                invTotal.CreditTotalIncludeTax - invTotal.CreditTradeDiscountValue - invTotal.CreditItemDiscountValue + invTotal.getCreditExtraCharges()));

        // Extra charge row
        PODTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge0, R.id.pod_total_inv_column_extra_charge0, 0);
        // Each call gives PODTotalActivity's static helper the configured label, the row id and
        // the slot index 0 to 4, which matches the DeliveredExtraCharges position.
        PODTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge1, R.id.pod_total_inv_column_extra_charge1, 1);
        PODTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge2, R.id.pod_total_inv_column_extra_charge2, 2);
        PODTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge3, R.id.pod_total_inv_column_extra_charge3, 3);
        PODTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge4, R.id.pod_total_inv_column_extra_charge4, 4);

        mainColumn.addView(invoiceColumnView);
    }

    private void addPickupColumn(PODDeliveryInvoiceTotal invTotal, LinearLayout mainColumn) {
        LayoutInflater inflater = getLayoutInflater();

        View invoiceColumnView = inflater.inflate(R.layout.pod_total_invoice_column, null);
        TextView tvTitle = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_title);
        tvTitle.setText(invTotal.Title);

        TextView tvOrigAmount = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_original_amount);
        tvOrigAmount.setText(AppUtils.formatMoney(invTotal.OrigTotalAmount));

        TextView tv = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_total_lines);
        // Unlike the delivery column, the pickup lines value is PickedUpTotalAmount shown
        // directly, not derived by subtraction; the fees cell uses the same TotalExtraFees field
        // as delivery.
        tv.setText(AppUtils.formatMoney(invTotal.PickedUpTotalAmount));

        tv = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_discounts);
        tv.setText(AppUtils.formatMoney(invTotal.PickedUpTradeDiscountValue + invTotal.PickedUpItemDiscountValue));

        tv = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_extra_fees);
        tv.setText(AppUtils.formatMoney(invTotal.TotalExtraFees));

        tv = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_tax);
        tv.setText(AppUtils.formatMoney(invTotal.PickedUpTaxValue));

        tv = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_misc_tax);
        tv.setText(AppUtils.formatMoney(invTotal.PickedUpMiscTaxValue));

        tv = (TextView) invoiceColumnView.findViewById(R.id.pod_total_inv_column_total);
        tv.setText(AppUtils.formatMoney(invTotal.getTotalPickupIncludeDiscFees()));

        // Extra charge row
        PODPickupTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge0, R.id.pod_total_inv_column_extra_charge0, 0);
        // Pickup extra-charge rows are filled by PODPickupTotalActivity's helper, with the same
        // label, row id and slot scheme as delivery.
        PODPickupTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge1, R.id.pod_total_inv_column_extra_charge1, 1);
        PODPickupTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge2, R.id.pod_total_inv_column_extra_charge2, 2);
        PODPickupTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge3, R.id.pod_total_inv_column_extra_charge3, 3);
        PODPickupTotalActivity.setExtraChargeRow(invoiceColumnView, invTotal, AppHash.Instance().PODExtraCharge4, R.id.pod_total_inv_column_extra_charge4, 4);
        mainColumn.addView(invoiceColumnView);
    }

    private void checkIfPaymentShort() {
        // Skipped when PodPaymentOptions is 1. The difference is payments minus net goods
        // (delivery minus pickup): payments 80, delivery 120 and pickup 20 give 80 - 100 = -20,
        // shown as short 20.00. A zero or positive difference leaves the text as laid out.
        if(AppHash.Instance().PodPaymentOptions != 1) {
            float paymentDiff = sopo.getPaymentTotalAmount() - (sopo.getDeliveryTotalAmount() - sopo.getPickupTotalAmount());
            TextView tvShortText = (TextView) findViewById(R.id.pod_sopo_payment_short_text);
            if (paymentDiff < 0) {
                tvShortText.setVisibility(View.VISIBLE);
                tvShortText.setText(getString(R.string.PaymentShort) + " " + AppUtils.formatMoney(paymentDiff * -1));
            }
        }
    }

    public void OnBackButtonClick(View v) {
        finish();
    }

    public void OnSignButtonClicked(View v) {
        // The key-drop path saves with an empty name and email and a rating of 0, and never opens
        // the signature screen.
        if (isDisableSignature()) {
            savePrintAndFinish("", "", 0);
        }  else {
            Intent i = new Intent().setClass(getBaseContext(), PODSignitureActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("Title_In", String.format("%s - %s", sopo.getPodCustomer().getName(), sopo.getCustomerId()));
            i.putExtra("SignerNames_In", PODSigner.GetAllSignerNames(sopo.getCustomerId()));
            i.putExtra("Id_In", sopo.getCustomerId());
            i.putExtra("AllowSignNameDoc", AppHash.Instance().AllowSignNameDoc);
            // The current visit guid serves as the key for this sign-off signature.
            i.putExtra("ActivityUUID_In", DBHelper.getCurrentVisitGuid(this));
            i.putExtra("RateDriver",true);
            if (AppHash.Instance().PODHideSignatureEmail == AppHash.ePODHideSignatureEmail.HideInSOPO)
                i.putExtra("HideEmail",true);
            // The customer email is prefilled only when it is non-empty.
            if (sopo.getPodCustomer().getEmail().length() != 0)
                i.putExtra("SignerEmail_In", sopo.getPodCustomer().getEmail());
            try {
                // A failure fetching the disclaimer is swallowed, so the signature screen still
                // opens without one.
                i.putExtra("Disclaimer", SignatureDisclaimerManager.getMessage());
            } catch (Exception e) {
            }
            i.putExtra("SignOption", AppHash.Instance().SopoSignOption);
            startActivityForResult(i, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 59 saves; any other result leaves this screen open and unsaved.
        // "DriverRating" falls back to 0 when absent.
        if(resultCode == 59) {
            savePrintAndFinish(data.getStringExtra("SignerName"),data.getStringExtra("SignerEmailOut"), data.getIntExtra("DriverRating",0));
        }
    }

    private void savePrintAndFinish(String signerName, String signerEmail, int driverRating) {
        // Comments are read from the edit fields at save time, so any edits made on this screen
        // are saved with the signature.
        sopo.save(this,signerName,signerEmail, driverRating, m_DeliveryComment.getText().toString(),m_PickupComment.getText().toString(),m_PaymentComment.getText().toString());
        printAndFinish();
    }

    private void printAndFinish() {
        // When IsPODPrint is set, the user is asked. Yes runs the print manager with sending to
        // the printer and No runs it without, so both paths still end through finishAfterSign.
        if (AppHash.Instance().IsPODPrint) {
            new YesNoDialog(this,getString(R.string.DoPrint))
            {
                @Override
                protected void OnYesClick() {
                    print(true);
                }

                @Override
                protected void OnNoClick() {
                    print(false);
                }
            }.Show();
        } else {

            print(false);
        }
    }

    private void finishAfterSign() {

        // Result code 60 tells the caller the sign-off finished; it is set on both print outcomes.
        setResult(60);
        finish();
    }

    private void print(boolean isWithPrintDialog) {
        // Copies are taken so that dropping the first, total entry leaves sopo's lists intact; an
        // empty list is left as is.
        ArrayList<PODDeliveryInvoiceTotal> deliveryInvList = new ArrayList<>(sopo.getDeliveryTotalsList());
        if (deliveryInvList.size() > 0)
            deliveryInvList.remove(0); // remove total
        ArrayList<PODDeliveryInvoiceTotal> pickupInvList = new ArrayList<>(sopo.getPickupTotalsList());
        if (pickupInvList.size() > 0)
            pickupInvList.remove(0); // remove total
        PrintParameters params = new PrintParameters(Sopo.getSopoPrintFilename(), 1);
        PODSopoPrintManager manager = new PODSopoPrintManager(this,
                sopo.getCustomerId(),
                sopo.getDeliveryTotal(),
                deliveryInvList,
                sopo.getPickupTotal(),
                pickupInvList,
                params, Cart.Instance().getVisitGUID()) {
            // Both the end and failure callbacks close the activity, so it finishes whatever the
            // print outcome.
            @Override
            protected void EndPrintEvent(boolean result) {
                finishAfterSign();
            }

            @Override
            protected void PrintFailedEvent() {
                finishAfterSign();
            }
        };
        manager.setShouldShowProgressDialogOnPrintingTask(this);
        // setSendToPrinter decides whether output goes to the printer, and Print() then starts the
        // job on the configured manager.
        manager.setSendToPrinter(isWithPrintDialog).Print();
    }


    private void initTabs()
    {
        // Rebuilds the tabs declared in the layout. It keeps the title views, clears the widget,
        // hides every content child, then re-adds each tab with the content child at the same
        // index. This relies on the i-th title matching the i-th content child.
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabWidget tabs = tabHost.getTabWidget();
        FrameLayout tabContent = tabHost.getTabContentView();

        int count = tabs.getTabCount();
        // The titles are captured before removeAllViews, which would detach them from the widget.
        TextView tabsTitle[] = new TextView[count];

        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            tabsTitle[i] = (TextView) tabs.getChildTabViewAt(i);
        }

        // Remove all tabs
        tabs.removeAllViews();

        for (int i = 0; i < tabContent.getChildCount(); i++)
        {
            // Hide all children of TabContent
            tabContent.getChildAt(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < count; i++)
        {
            TextView tabTitle = tabsTitle[i];
            // Declared final so the anonymous content factory can capture it and return this same
            // view for the tab.
            final View tab = tabContent.getChildAt(i);

            // Each title view's tag becomes its tab's tag.
            TabHost.TabSpec spec = tabHost.newTabSpec(
                    (String) tabTitle.getTag()).setContent(
                            new TabHost.TabContentFactory()
                            {
                                @Override
                                public View createTabContent(String tag)
                                {
                                    return tab;
                                }
                            }
                            );

            // A title with a background passes it as the indicator icon; otherwise only the text
            // is used.
            if (tabTitle.getBackground() == null)
            {
                spec.setIndicator(tabTitle.getText());
            }
            else
            {
                spec.setIndicator(tabTitle.getText(), tabTitle.getBackground());
            }

            tabHost.addTab(spec);
        }
    }
    /**
     * Adapter over sopo's payment lines, with one row per payment showing its type and amount.
     */
    public class SOPOPaymentsListAdapter extends BaseAdapter {

        private final Activity m_Context;
        private final List<APaymentLine> m_Payments;

        SOPOPaymentsListAdapter(List<APaymentLine> payments, Activity ctx)
        {
            m_Payments = payments;
            m_Context = ctx;
        }

        @Override
        public int getCount() {
            return m_Payments.size();
        }

        @Override
        public APaymentLine getItem(int i) {
            return m_Payments.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the row id, since payment lines are listed by index.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View currentView = view;
            // Inflating and hiding the cheque details and checkbox happen only for new rows;
            // recycled rows already have them hidden.
            if (currentView == null)
            {
                // Inflate the row layout and hide the cheque details and checkbox
                LayoutInflater inflater = m_Context.getLayoutInflater();
                currentView = inflater.inflate(R.layout.payment_row_with_checkbox_layout, null);
                currentView.findViewById(R.id.ChequeLayout).setVisibility(View.GONE);
                currentView.findViewById(R.id.checkbox).setVisibility(View.GONE);
            }

            APaymentLine paymentLine = getItem(i);

            TextView paymentType = (TextView) currentView.findViewById(R.id.PaymentName);

            // The type is matched by exact class, so a line of any other class leaves the label as
            // the row view already had it.
            if (paymentLine.getClass() == Cash.class) {
                paymentType.setText(m_Context.getString(R.string.Cash));
            } else if (paymentLine.getClass() == Check.class) {
                paymentType.setText(m_Context.getString(R.string.Cheque));
            } else if (paymentLine.getClass() == Credit.class) {
                paymentType.setText(m_Context.getString(R.string.Credit1));
            }

            TextView tv_payment_amount = (TextView) currentView.findViewById(R.id.Amount);
            tv_payment_amount.setText(AppUtils.formatMoney(paymentLine.getAmount()));
            return currentView;
        }
    }
}
