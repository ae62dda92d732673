/*
 * Shows a customer's credit and balance summary. It renders either as an HTML page chosen by
 * settings or as native text fields, and can run as a dialog or as an embedded view. newInstance
 * packs the customer id, the dialog flag and the close button type into arguments; onCreate reads
 * them and builds a CreditStatusData from the customer's credit status row and from
 * settings-dependent calculations. onCreateView then picks the HTML or native path and wires the
 * close controls. In the native view, two underlined amounts open the receivable and payable
 * activities for the same customer.
 */
package app.payment;

import app.helpers.NumberFormatter;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;

import app.ui.binding.DetailScreenBinding2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.ObligoHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.AccountsPayableActivity;
import com.jalvavio.android.AccountsReceivableActivity;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSummaryFragment extends DialogFragment {

    private DetailScreenBinding2 binding;
    /**
     * Built in onCreate and read by fillSummary, so it must exist before onCreateView runs.
     */
    private CreditStatusData summary;
    private String customerId;
    private boolean showAsDialog;
    private OnCloseListener listener;
    private int closeButtonType;

    private void loadHtml() {
        // The page comes from Customer.buildHtmlMessage and the financeTabHtml setting. The web
        // view and detailGroup are mutually exclusive: each path shows one and hides the other.
        String html = Customer.buildHtmlMessage(customerId, AppSettings.getInstance().financeTabHtml);
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        binding.webView.setVisibility(View.VISIBLE);
        binding.detailGroup.setVisibility(View.GONE);
    }

    private void showNativeSummary() {
        bindLinks();
        fillSummary();
        binding.webView.setVisibility(View.GONE);
        binding.detailGroup.setVisibility(View.VISIBLE);
    }

    private void bindLinks() {
        TextView textView = binding.infoTextOne;
        // OR-ing in the underline flag keeps any paint flags the view already has.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView textView1 = binding.captionText;
        textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The info amount opens receivables and the caption amount opens payables. getContext is
        // read at click time, not when the listener is bound.
        binding.infoTextOne.setOnClickListener(v -> openReceivableActivity(getContext()));
        binding.captionText.setOnClickListener(v -> openPayableActivity(getContext()));
    }

    public static AccountSummaryFragment newInstance(String customerCode, boolean showAsDialog, int closeButtonType) {
        AccountSummaryFragment fragment = new AccountSummaryFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerCode);
        args.putBoolean("showAsDialog", showAsDialog);
        args.putInt("closeButtonType", closeButtonType);
        fragment.setArguments(args);
        return fragment;
    }

    private void fillSummary() {
        // Each number goes through NumberFormatter. A value CreditStatusData never assigned stays
        // at 0.0 and is shown as a formatted zero.
        binding.subtitleText.setText(NumberFormatter.formatAmount(summary.subtitle));
        binding.infoTextOne.setText(NumberFormatter.formatAmount(summary.infoOne));
        binding.captionText.setText(NumberFormatter.formatAmount(summary.caption));
        binding.titleText.setText(NumberFormatter.formatAmount(summary.title));
        binding.summaryText.setText(NumberFormatter.formatAmount(summary.summary));
        binding.valueLabelText.setText(NumberFormatter.formatAmount(summary.valueLabel));
        binding.valueText.setText(NumberFormatter.formatAmount(summary.value));
        // detail is the credit terms name, so it is set as plain text without formatting.
        binding.detailText.setText(summary.detail);
    }

    private boolean usesHtml() {
        // Any positive financeTabHtml selects the HTML page; zero or a negative value shows the
        // native summary.
        return AppSettings.getInstance().financeTabHtml > 0;
    }

    private void openPayableActivity(Context context) {
        Intent intent = new Intent().setClass(context, AccountsPayableActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", ASKIApp.getDataHolder().getCustomer(customerId).getName());
        // Only the payable intent carries checksKind "open"; the receivable intent sends just the
        // id and name.
        intent.putExtra("checksKind", "open");
        context.startActivity(intent);
    }

    private void openReceivableActivity(Context context) {
        Intent intent = new Intent().setClass(context, AccountsReceivableActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", ASKIApp.getDataHolder().getCustomer(customerId).getName());
        context.startActivity(intent);
    }

    @Override
    public int getTheme() {
        // The dialog theme is used only when the fragment was created to show as a dialog.
        if (showAsDialog) {
            return R.style.AppThemeDialogFragment;
        }
        return super.getTheme();
    }

    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, showAsDialog stays false, closeButtonType stays 0 and customerId
        // becomes an empty string.
        if (getArguments() != null) {
            showAsDialog = getArguments().getBoolean("showAsDialog");
        }

        if (getArguments() != null) {
            closeButtonType = getArguments().getInt("closeButtonType", 0);
        }
        // onCreateView later reads this back through getShowsDialog to decide whether close
        // controls appear.
        setShowsDialog(showAsDialog);
        customerId = getArguments() != null ? getArguments().getString("CUSTOMER_ID") : "";
        // The summary is computed here, before the view exists, so onCreateView can fill the fields straight
        // away.
        summary = new CreditStatusData(getContext(), customerId);
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailScreenBinding2.inflate(inflater, container, false);

        // Show content based on settings
        if (usesHtml()) {
            loadHtml();
        } else {
            showNativeSummary();
        }
        // Close controls appear only when getShowsDialog() is true. Type 1 shows closeButton, type 0 shows
        // actionButton, and any other value shows neither.
        if (getShowsDialog()) {
            // infoTextTwo is revealed only in dialog mode.
            binding.infoTextTwo.setVisibility(View.VISIBLE);

            if (closeButtonType == 1) {
                // A cancelable dialog can also be closed without the button. The listener is
                // called only from the button handlers here.
                setCancelable(true);
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.closeButton.setOnClickListener(v -> {
                    // dismiss runs before the listener, which is notified only if one was set.
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                });
            } else if (closeButtonType == 0) {
                // Not cancelable, so the action button is the only way to close this dialog.
                setCancelable(false);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.actionButton.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                });
            }
        }
        return binding.getRoot();
    }

    /**
     * Holds the amounts taken from fixed column positions of the customer's credit status row.
     * Some columns change with the clearOnSave setting, and some values are computed live instead
     * of read from the row.
     */
    static class CreditStatusData {
        double subtitle;
        double infoOne;
        double caption;
        double title;
        double summary;
        double valueLabel;
        double value;
        String detail;

        public CreditStatusData(Context context, String customerId) {
            // When no row is found this is an array of 20 nulls. Every column then parses to 0,
            // and the guarded columns 19 and 20 are read or skipped safely.
            String[] row = loadCreditStatus(customerId);

            subtitle = parseAmount(row[2]);

            // clearOnSave moves infoOne from column 3 to 18, caption from 4 to 19 and title from 6
            // to 20.
            int infoOneFieldId = 3;
            if (AppSettings.getInstance().clearOnSave) {
                infoOneFieldId = 18;
            }

            // Any calculation mode other than None takes infoOne from CustomerARManager instead of
            // the file row.
            if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None) {
                infoOne = CustomerARManager.getCustomerAmount(context, customerId);
            } else {
                infoOne = parseAmount(row[infoOneFieldId]);
            }

            if (AppSettings.getInstance().clearOnSave) {
                // If the row has no column 19, caption keeps its default 0.
                if (row.length > 19) {
                    caption = parseAmount(row[19]);
                }
            } else {
                caption = parseAmount(row[4]);
            }

            // title comes from the file only when the mode is None and online credit is not
            // allowed. For example, mode None with online credit allowed still uses
            // AppUtils.getCustomerCredit.
            if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.None &&
                    !ObligoHelper.isOnlineCreditAllowed(customerId)) {
                if (!AppSettings.getInstance().clearOnSave) {
                    title = parseAmount(row[6]);
                } else if (row.length > 20) {
                    title = parseAmount(row[20]);
                }
            } else {
                title = AppUtils.getCustomerCredit(context, customerId);
            }

            summary = parseAmount(row[12]);
            valueLabel = parseAmount(row[15]);
            value = parseAmount(row[16]);
            detail = findCreditTerms(context, customerId);
        }

        private String findCreditTerms(Context context, String customerId) {
            // Resolves the customer's credit id, then scans the Credit_Terms.xml records. The Name
            // of the first record whose IDOut matches, ignoring case, is returned; with no match
            // the result is "".
            String termsId = ASKIApp.getDataHolder().getCustomer(customerId).getDetails().creditId;
            String[] termFields = {"IDOut", "Name"};
            final String CREDIT_TERMS_SOURCE_FILE = "Credit_Terms.xml";
            ArrayList<HashMap<String, String>> result = XmlReader.parseXmlRecords(context, CREDIT_TERMS_SOURCE_FILE, termFields);

            for (HashMap<String, String> record : result) {
                String recordId = record.get("IDOut");
                // Records without IDOut are skipped. A null termsId matches nothing, because
                // equalsIgnoreCase returns false for null.
                if (recordId != null && recordId.equalsIgnoreCase(termsId)) {
                    return record.get("Name");
                }
            }
            return "";
        }

        private String[] loadCreditStatus(String customerId) {
            final String SOURCE_FILE = "pda_CreditStatus.dat";
            Map<String, String> filters = new HashMap<>();
            filters.put("0", customerId);
            // The filter maps column "0" to the customer id. Only the first matching row is used.
            List<String[]> rows = XmlDataReader.findRowsByKey(SOURCE_FILE, filters, 0);

            if (rows.size() > 0) {
                return rows.get(0);
            }
            return new String[20];
        }

        /**
         * Catching Exception turns both a null column and non-numeric text into 0.
         */
        private double parseAmount(String raw) {
            try {
                return Double.parseDouble(raw);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Called after dismiss when the close or action button is pressed.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
