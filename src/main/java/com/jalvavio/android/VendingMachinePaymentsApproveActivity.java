/*
 * Lets an operator review and edit the loaded vending machine payment amounts, then approve them
 * with a password, save a deposit, print a report and sync with the server. onCreate loads the
 * items on a background task. approveAndPrint then either shows them in an editable list or, with
 * one item or none, offers to reprint today's earlier report or closes the screen. Tapping a row's
 * amount button sets paymentType and selectedIndex, which the adapter and the on-screen keyboard
 * share to decide which button takes keyboard input; entered text is parsed into the item and the
 * totals are recomputed. The approve menu item runs the password dialog, then saving, printing and
 * a sync that finishes the activity.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;
import app.callbacks.DialogController;
import app.dialogs.ConfirmDialog;
import app.dialogs.PasswordDialog;
import app.dialogs.ProgressTask;
import app.helpers.CommunicationResult;
import com.jalvavio.android.ProductListAdapter.ButtonType;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AltPackagesView;
import com.jalvavio.BL.AmountHolder;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.BL.OrderDocument;
import com.jalvavio.BL.VendingPaymentManager;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Print.VendingMachineReportPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import java.util.List;

public class VendingMachinePaymentsApproveActivity extends BaseActivity
        implements DialogController {

    // Keyboard target selection
    private int selectedIndex = 0;
    /**
     * Which of a row's two buttons the keyboard edits. It starts as Bills, so the second button of
     * the selected row is the active one until a tap on a first button switches to Coins.
     */
    private PaymentType paymentType = PaymentType.Bills;

    private ListView listView;
    /**
     * Filled by loadItemsInBackground. The adapter, both sums and setEnteredAmount all read it and
     * cast each element to AltPackagesView.
     */
    private List paymentItems;

    /**
     * Shared on-screen keypad: highlightButtons points its display at the selected button, and the
     * activity receives its input through the DialogController callbacks.
     */
    private Keyboard keyboard;
    private boolean isBinding;

    private TextView firstTotalView;
    private TextView secondTotalView;
    private TextView grandTotalView;

    /**
     * Last raw text entered for each payment type, kept so that a rebound selected row can hand it
     * back to the keyboard as lastText.
     */
    private String coinsValue;
    private String billsValue;

    private enum PaymentType {Coins, Bills}

    // -------------------------------------------------------------------------
    // Row + ListView adapter
    // -------------------------------------------------------------------------

    private static class RowHolder {
        /**
         * Views are looked up once when a row is inflated and stored as the row's tag, so recycled
         * rows skip the findViewById calls.
         */
        public Button a, b;
        public TextView c, d, e, f;
        public LinearLayout g, h;
        public TextView i, j, k;
    }

    /**
     * Binds paymentItems to rows, each with two amount buttons that select the row for keyboard
     * entry. The adapter is built on the same list the edits change, so notifyDataSetChanged
     * redraws the new amounts.
     */
    public class PaymentRowAdapter extends ArrayAdapter {

        public PaymentRowAdapter(Activity context) {
            super(context, R.layout.vending_machine_payment_entry_item_layout, paymentItems);
        }

        /**
         * Always enables the inactive button. The active button becomes the keyboard display and
         * is disabled only on the selected row while the keyboard is open; on every other row it
         * stays enabled and tappable.
         */
        private void highlightButtons(Button active, Button inactive, int position) {
            inactive.setEnabled(true);
            if (keyboard.open) {
                if (selectedIndex == position) {
                    keyboard.display = active;
                    keyboard.display.setEnabled(false);
                    switch (paymentType) {
                        case Coins:
                            // Seeds the keyboard with the last text typed for this payment type,
                            // clears its current text and cancels its timer before the rebound row
                            // takes input.
                            keyboard.lastText = coinsValue;
                            break;
                        case Bills:
                            keyboard.lastText = billsValue;
                            break;
                    }
                    keyboard.text = "";
                    keyboard.timer.cancel();
                } else {
                    active.setEnabled(true);
                }
            } else {
                active.setEnabled(true);
            }
        }

        /**
         * Makes position the keyboard target and opens the keyboard if it is closed; the refresh
         * lets getView hand this row's active button to the keyboard as its display.
         */
        protected void selectRow(int position) {
            selectedIndex = position;
            if (!keyboard.open) {
                keyboard.show();
            }
            keyboard.clearOnNext = true;
            notifyDataSetChanged();
        }

        @Override
        public synchronized View getView(int position, View v, ViewGroup parent) {

            AltPackagesView currentItem = (AltPackagesView) paymentItems.get(position);

            RowHolder holder;
            // Cleared again at the end of getView. Callbacks arriving in between are ignored by
            // onValueSet and onValueChanged.
            isBinding = true;

            // New rows are inflated and their views cached in a RowHolder; recycled rows reuse the
            // holder from their tag.
            if (v == null) {
                holder = new RowHolder();
                v = getLayoutInflater().inflate(
                        R.layout.vending_machine_payment_entry_item_layout, null);

                holder.a = v.findViewById(R.id.PP_DetailRowCartonPriceBtn);
                holder.b = v.findViewById(R.id.PP_DetailRowPackagePriceBtn);
                holder.c = v.findViewById(R.id.PP_DetailRowFirstDescriptionTV);
                holder.d = v.findViewById(R.id.PP_DetailRowSecondDescriptionTV);
                holder.e = v.findViewById(R.id.PP_DetailRowTypeTV);
                holder.f = v.findViewById(R.id.PP_DetailRowItemsCountTV);
                holder.g = v.findViewById(R.id.PP_DetailRowDocumentSubTitleLayout);
                holder.h = v.findViewById(R.id.PP_DetailRowDocumentDiscountLayout);
                holder.i = v.findViewById(R.id.PP_DetailRowWarehouseTV);
                holder.j = v.findViewById(R.id.PP_DetailRowFirstCellSubTV);
                holder.k = v.findViewById(R.id.PP_DetailRowSecondCellSubTV);

                v.setTag(holder);
            } else {
                holder = (RowHolder) v.getTag();
            }


            // Order documents show customer, document id and line count with the subtitle and
            // discount areas visible. Any other item shows the warehouse name from settings and
            // hides those areas.
            if (currentItem instanceof OrderDocument) {
                holder.i.setVisibility(View.GONE);
                holder.g.setVisibility(View.VISIBLE);
                holder.h.setVisibility(View.VISIBLE);
                holder.f.setText(Integer.toString((
                        (OrderDocument) currentItem).getLineCount()));
                holder.c.setText(((OrderDocument) currentItem).getCustomerName());
                holder.d.setText(((OrderDocument) currentItem).getCustomerId());
                holder.e.setText(((OrderDocument) currentItem).getDocumentId());
                holder.j.setText(R.string.LineCount);
                holder.k.setText(R.string.Document);
            } else {
                holder.i.setVisibility(View.VISIBLE);
                holder.i.setText(AppSettings.getInstance().warehouseName);
                holder.g.setVisibility(View.GONE);
                holder.h.setVisibility(View.GONE);
                holder.j.setText(R.string.Totals);
                holder.k.setText(R.string.Payment);
            }

            // Listeners are set again on every bind because a recycled view may now show a
            // different position. The first button selects Coins (net amount) and the second
            // selects Bills (balance).
            holder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public synchronized void onClick(View v) {
                    paymentType = PaymentType.Coins;

                    selectRow(position);
                }
            });

            holder.b.setOnClickListener(new View.OnClickListener() {
                @Override
                public synchronized void onClick(View v) {
                    paymentType = PaymentType.Bills;

                    selectRow(position);
                }
            });

            // The selected row's active button keeps whatever the keyboard wrote into it, so only
            // the other rows reset that text from the item. Example: with Coins and selectedIndex
            // 2, row 2's first button keeps the typed text while rows 0 and 1 show their net
            // amounts.
            switch (paymentType) {
                case Coins:
                    holder.b.setText(Double.toString(currentItem.getBalance()));
                    if (selectedIndex != position) {
                        holder.a.setText(Double.toString(currentItem.getNetAmount()));
                    }
                    highlightButtons(holder.a, holder.b, position);
                    break;
                case Bills:
                    holder.a.setText(Double.toString(currentItem.getNetAmount()));
                    if (selectedIndex != position) {
                        holder.b.setText(Double.toString(currentItem.getBalance()));
                    }
                    highlightButtons(holder.b, holder.a, position);
                    break;

            }


            isBinding = false;

            return (v);
        }
    }

    // -------------------------------------------------------------------------
    // Keyboard callbacks
    // -------------------------------------------------------------------------

    @Override
    public void onKeyboardOpened() {
        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Both keyboard callbacks take the same path, so the selected item and the totals are updated
     * from either one.
     */
    @Override
    public void onValueSet(ButtonType type, String value) {
        if (!isBinding) {
            setEnteredAmount(value);
        }
    }

    @Override
    public synchronized void onValueChanged(ButtonType type, String value) {
        if (!isBinding) {
            setEnteredAmount(value);
        }
    }

    /**
     * Accepting closes the keyboard here. selectedIndex -1 matches no row, so the refresh
     * re-enables every button and no button stays the display. The method always returns false.
     */
    @Override
    public boolean canAccept() {
        keyboard.clearOnNext = true;
        keyboard.timer.cancel();
        keyboard.hide();
        selectedIndex = -1;
        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
        return false;
    }

    @Override
    public void onKeyboardClosed() {
        // no-op
    }

    // -------------------------------------------------------------------------
    // Amount helpers
    // -------------------------------------------------------------------------

    private void setEnteredAmount(String value) {
        // Parses the text with the locale-aware parser and stores it on the row at selectedIndex:
        // Coins goes into the net amount and Bills into the balance. The raw text is also kept for
        // highlightButtons, and the list and totals are refreshed.
        switch (paymentType) {
            case Coins:
                coinsValue = value;
                ((AltPackagesView) paymentItems.get(selectedIndex))
                        .setNetAmount(AppUtils.parseLocaleDouble(value));
                break;
            case Bills:
                billsValue = value;
                ((AltPackagesView) paymentItems.get(selectedIndex))
                        .setBalance(AppUtils.parseLocaleDouble(value));
                break;
            default:
                break;
        }
        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
        updateTotals();
    }

    /**
     * Adds the balances, which are set through the second button, of every item that is not an
     * AmountHolder. A list of one item or none gives 0, matching hasMultipleItems.
     */
    private double sumCoinsValue() {
        double total = 0;
        if (paymentItems != null && paymentItems.size() > 1) {
            for (AltPackagesView currentItem : (List<AltPackagesView>) paymentItems) {
                if (!(currentItem instanceof AmountHolder)) {
                    total += currentItem.getBalance();
                }
            }
        }
        return total;
    }

    /**
     * Adds the net amounts, which are set through the first button, of every item that is not an
     * AmountHolder. A list of one item or none gives 0.
     */
    private double sumBillsValue() {
        double total = 0;
        if (paymentItems != null && paymentItems.size() > 1) {
            for (AltPackagesView currentItem : (List<AltPackagesView>) paymentItems) {
                if (!(currentItem instanceof AmountHolder)) {
                    total += currentItem.getNetAmount();
                }
            }
        }
        return total;
    }

    // -------------------------------------------------------------------------
    // Setup helpers
    // -------------------------------------------------------------------------

    private void initViews() {
        // Must run after setContentView, because every lookup is in the activity layout.
        firstTotalView = (TextView) findViewById(R.id.PaymentEntryFirtsTotalTV);
        secondTotalView = (TextView) findViewById(R.id.PaymentEntrySecondTotalTV);
        grandTotalView = (TextView) findViewById(R.id.PaymentEntryTotalTV);

        listView = (ListView) findViewById(R.id.PaymentEntryItemsLV);

        keyboard = findViewById(R.id.keyboard);
        keyboard = ((Keyboard) findViewById(R.id.keyboard));
        // The activity receives the keyboard's value and accept callbacks, and the point key is
        // enabled so amounts can have decimals.
        keyboard.callback = this;
        keyboard.panel = ((LinearLayout) findViewById(R.id.keyboardContainer));
        keyboard.setPointEnabled(true);
    }

    private void setupToolbar() {
        // Home-as-up shows a back arrow whose click reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar((Toolbar) findViewById(R.id.PaymentEntryToolbar));
        ActionBar actionBarH = getSupportActionBar();
        if (actionBarH != null) {
            actionBarH.setDisplayShowTitleEnabled(true);
            actionBarH.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A single item counts as nothing to edit, so approveAndPrint takes the reprint path for it.
     */
    private boolean hasMultipleItems() {
        return paymentItems != null && paymentItems.size() > 1;
    }

    // -------------------------------------------------------------------------
    // Approve-and-print flow
    // -------------------------------------------------------------------------

    /**
     * Entry point from the options menu. Shows the password dialog and, on
     * success, saves the entered payments and prints the report.
     */
    public void requestPassword() {
        showPasswordDialog();
    }

    /**
     * approveAndPrint runs only in onPostExecute, after doInBackground has assigned paymentItems,
     * because it reads that list.
     */
    private void loadItemsInBackground() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.LoadingItems)) {
            @Override
            protected Void doInBackground(Void... voids) {
                paymentItems = VendingPaymentManager.getPaymentsToPrint(VendingMachinePaymentsApproveActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void data) {
                super.onPostExecute(data);
                approveAndPrint();
            }
        }.execute(new Void[]{ });
    }

    /**
     * Shows the password dialog; the entered code is checked against the
     * code list entry selected in the settings.
     */
    private void showPasswordDialog() {
        new PasswordDialog(this) {
            // Accepts the code when any stored operator password has the given type and exactly
            // equals the entered text. An empty password list rejects every code.
            private boolean isValidCode(int codeId, String enteredCode) {
                for (VanSaleOperatorPassword item : VanSaleOperatorPassword.GetAllData()) {
                    if (item.getPasswordType() == codeId
                            && item.getPassword().equals(enteredCode)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            protected void onPasswordVerified(PasswordType type) {
                // Only a verified password leads to saving. Cancelling leaves the edited amounts
                // on screen, unsaved.
                saveItemsInBackground();
            }

            @Override
            protected void onCancelled() {
                // User cancelled the dialog - do nothing (stay on the screen)
            }

            @Override
            protected boolean verifyPassword(String enteredCode) {
                // The password type to match comes from tranInfoPwdType in the app settings.
                return isValidCode(AppSettings.getInstance().tranInfoPwdType, enteredCode);
            }

            @Override
            protected String getTitleText() {
                return VendingMachinePaymentsApproveActivity.this.getString(R.string.EnterPasswordTitle);
            }
        }.show();
    }

    /**
     * Shows the loaded items for editing. When there is nothing new, offers
     * to reprint today's report, or closes the screen if there are no
     * payments today.
     */
    private void approveAndPrint() {

        // Example: 3 loaded items show the list. 1 or 0 items fall through to the reprint
        // question, or to a toast and finish when there are no payments today.
        if (hasMultipleItems()) {
            showItemsList();
            return;
        }

        if (VendingPaymentManager.hasTodayPayments(this)) {
            new ConfirmDialog(this, getString(R.string.ApproveQuestion)) {
                @Override
                protected void OnYesClick() {
                    // Hiding is wrapped so that an exception from the keyboard cannot stop the
                    // reprint.
                    try {
                        keyboard.hide();
                    } catch (Exception ignored) {
                    }
                    // Reprints with the PreviosDataFromToday type, and a print failure closes the
                    // screen.
                    VendingMachineReportPrintManager manager =
                            new VendingMachineReportPrintManager(
                                    new PrintParameters("VendingReport.xml", 1),
                                    VendingMachineReportPrintManager
                                            .eVendingMachineReportPrintType
                                            .PreviosDataFromToday) {
                                @Override
                                protected void PrintFailedEvent() {
                                    VendingMachinePaymentsApproveActivity.this.finish();
                                }
                            };

                    manager.Print();
                }

                @Override
                protected void OnNoClick() {
                    VendingMachinePaymentsApproveActivity.this.finish();
                }
            }.Show();
        } else {
            AppUtils.showToastMessage(this, getString(R.string.DidntprintPreviosNoDocs), 150);
            this.finish();
        }
    }

    private void saveItemsInBackground() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.Saving)) {
            @Override
            protected Void doInBackground(Void... voids) {
                // createDeposit gets the edited list. Printing and the sync start in
                // onPostExecute, only after createDeposit has returned.
                VendingPaymentManager.createDeposit(VendingMachinePaymentsApproveActivity.this, paymentItems);
                return null;
            }

            @Override
            protected void onPostExecute(Void data) {
                super.onPostExecute(data);
                printNewDataAndExit();
            }
        }.execute(new Void[]{ });
    }


    /**
     * Prints the new data and exits
     */
    private void printNewDataAndExit() {
        // Print is called with the NewData type, and completeAndExit runs straight after the call.
        new VendingMachineReportPrintManager(
                new PrintParameters("VendingReport.xml", 1),
                VendingMachineReportPrintManager.eVendingMachineReportPrintType
                        .NewData).Print();

        completeAndExit();
    }

    private void showItemsList() {
        // A new adapter is built on the loaded list. The keyboard first targets row 0, the initial
        // selectedIndex, with paymentType Bills.
        listView.setAdapter(new PaymentRowAdapter(this));
        // The keyboard opens over the list: onKeyboardOpened refreshes the list's adapter.
        keyboard.show();
        updateTotals();
    }

    /**
     * Syncs with the server and closes the screen; a failed connection is
     * reported with a toast.
     */
    private void completeAndExit() {
        // The screen closes whether the sync succeeds or fails; only a failure adds a toast.
        SyncRunner.run(this, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                finish();
            }

            @Override
            public void onFailure(CommunicationResult result) {
                AppUtils.showToastMessage(
                        VendingMachinePaymentsApproveActivity.this,
                        getString(R.string.UploaderActivity_FailedConnectingServer),
                        150);
                finish();
            }
        });
    }

    /**
     * Writes the two payment totals and their sum to the total views.
     * Called after any edit to keep the UI consistent.
     */
    private void updateTotals() {
        // first sums net amounts and second sums balances. Example: net amounts 2.5 and 1.0 with
        // balances 10 and 20 give 3.5 under CoinsLbl, 30 under BillsLbl and 33.5 as the total.
        double first = sumBillsValue();
        double second = sumCoinsValue();
        firstTotalView.setText(String.format("%s %s",
                getString(R.string.CoinsLbl), AppUtils.formatMoney(first)));
        secondTotalView.setText(String.format("%s %s",
                getString(R.string.BillsLbl), AppUtils.formatMoney(second)));
        grandTotalView.setText(String.format("%s %s",
                getString(R.string.Total),
                AppUtils.formatMoney(first + second)));
    }

    // -------------------------------------------------------------------------
    // Factory + lifecycle
    // -------------------------------------------------------------------------

    public static Intent createIntent(Context context) {
        // The intent carries no extras, because onCreate loads everything the screen needs.
        return new Intent(context, VendingMachinePaymentsApproveActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vending_machine_payment_approve_activity_layout);

        // The toolbar and views must exist before loadItemsInBackground, whose completion uses
        // listView, keyboard and the total views.
        setupToolbar();
        initViews();
        loadItemsInBackground();
    }

    // -------------------------------------------------------------------------
    // Menu helpers
    // -------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vending_approve_print, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_approve_report) {
            requestPassword();
        }
        return super.onOptionsItemSelected(item);
    }
}
