/*
 * Lets the user enter a credit amount for a customer. The user picks a reason from a spinner,
 * either one past invoice or a from/to date range, a service date, and categories or credit
 * groups; Save then hands everything to InvoiceCreditHelper.showCreditConfirm. start launches the
 * screen with customer and visit extras, and onCreate sets the layout before initialize reads
 * those extras, loads the reasons, fills the invoice auto-complete in the background and fills
 * both selectable lists from data files. Date buttons go through showDatePicker and applyDate into
 * serviceDate, fromDate or toDate, while the radio buttons set selectionMode, which validateInput
 * and Save both branch on. The two CreditItemAdapter lists share selectedCategories and
 * selectedCreditGroups, and a choice in one list empties the other.
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;
import app.helpers.XmlReader;

import app.ui.BaseActivity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.OrderReturnReason;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.InvoiceCreditHelper;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CreditAmountActivity extends BaseActivity {

    private String customerId;
    private String customerName;
    private String serviceDate;
    private String fromDate;
    private String toDate;
    private String invoiceId;
    private String visitId;
    /**
     * Holds the OrderReturnReason objects from InvoiceCreditHelper.getOrderReturnReasons; the
     * spinner adapter reads this list directly, so spinner positions are indexes into it.
     */
    private List customers = null;
    /**
     * The reason currently chosen in the spinner; initialize sets it to the first entry, and Save
     * sends its getId().
     */
    private OrderReturnReason selectedCustomer = null;
    /**
     * Invoice ids offered as suggestions in the invIdTxt auto-complete; both loaders clear and
     * refill it from a background task.
     */
    private List invoiceIds = null;
    private ListView categoryList = null;
    private ListView creditGroupList = null;
    /**
     * Items ticked in the category list; kept in step with each item's selected flag by
     * toggleSelection.
     */
    private List selectedCategories = null;
    /**
     * Items ticked in the credit group list; toggleSelection empties it whenever a category is
     * ticked, and the reverse.
     */
    private List selectedCreditGroups = null;
    private EditText amountEdit = null;

    /**
     * -1 until a radio button is checked; 1 means credit by invoice id, 2 means credit by from/to
     * date range. initialize checks the invoice radio, so the screen starts in mode 1.
     */
    private int selectionMode = -1;

    /**
     * type 0 is the service date, 1 the from date and 2 the to date; the same codes are passed on
     * to applyDate.
     */
    private void showDatePicker(Context context, final int type) {
        // The picker opens on today unless the matching field already holds a date, in which case
        // it opens on that date.
        Calendar today = Calendar.getInstance();
        switch (type) {
            case 0:
                if (!AppUtils.isEmpty3(serviceDate))
                    today.setTime(AppUtils.parseDate8(serviceDate));
                break;
            case 1:
                if (!AppUtils.isEmpty3(fromDate))
                    today.setTime(AppUtils.parseDate8(fromDate));
                break;
            case 2:
                if (!AppUtils.isEmpty3(toDate))
                    today.setTime(AppUtils.parseDate8(toDate));
                break;
        }
        // The listener captures type, so the chosen date lands in the same field the picker was
        // opened for.
        DatePickerDialog dlg = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker picker, int year, int month,
                                  int day) {
                Calendar d = Calendar.getInstance();
                // DatePicker and Calendar both count months from zero, so the month is passed
                // through unchanged.
                d.set(year, month, day);
                Date selectedDate = d.getTime();
                applyDate(selectedDate, type);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    /**
     * Both lists are built from data files read on the UI thread, and each adapter is given its
     * own ListView so toggleSelection can tell which list it serves.
     */
    private void loadLists() {
        categoryList = (ListView) findViewById(R.id.categoryList);
        creditGroupList = (ListView) findViewById(R.id.creditGroupList);

        // The customer's sortId picks which rows of the category sort file apply to this customer.
        Customer currentCustomer = ASKIApp.getDataHolder().getCustomer(customerId);
        currentCustomer.initDetails();
        String sortKey = currentCustomer.details.sortId;

        // Rows are matched on column 0 against sortKey; in each returned row, column 1 is the code
        // and column 2 the description.
        List rows = XmlDataReader.findRowsIgnoreCase("pda_CategorySort.dat", new String[]{
                sortKey}, new int[]{0}, 0);

        List categories_items = new ArrayList();
        for (String[] r : (List<String[]>) rows) {
            SelectableItem itm = new SelectableItem();
            itm.code = r[1];
            itm.description = r[2];
            categories_items.add(itm);
        }
        CreditItemAdapter adp = new CreditItemAdapter(categories_items, categoryList);
        categoryList.setAdapter(adp);

        List lines = XmlDataReader.readTrimmedLines("pda_CreditGroup.dat");
        List creditGroup_items = new ArrayList();
        for (String s : (List<String>) lines) {
            // Each credit group line is code~description; String.split drops trailing empty parts,
            // so a line must have text after its first "~" or f[1] will throw.
            String[] f = s.split("~");

            SelectableItem itm = new SelectableItem();
            itm.code = f[0];
            itm.description = f[1];

            creditGroup_items.add(itm);
        }
        creditGroupList.setAdapter(new CreditItemAdapter(creditGroup_items, creditGroupList));
    }

    /**
     * Joins the codes, not the descriptions, with "~": items with codes 10, 20 and 30 give
     * "10~20~30", and an empty list gives "".
     */
    private String joinSelectedNames(List items) {
        String all = "";
        int idx = 0;
        for (SelectableItem itm : (List<SelectableItem>) items) {
            if (idx > 0) {
                all += "~";
            }
            all += itm.code;
            idx++;
        }
        return all;
    }

    /**
     * The button shows the date in formatDateDefault, while the field keeps formatDateCompact; the
     * compact form is what validation checks and what Save sends.
     */
    private void applyDate(Date selectedDate, int type) {
        switch (type) {
            case 0:
                Button b;
                b = (Button) findViewById(R.id.selectServiceDateBtn);
                b.setText(AppUtils.formatDateDefault(selectedDate));
                serviceDate = AppUtils.formatDateCompact(selectedDate);
                break;
            case 1:
                b = (Button) findViewById(R.id.fromSelectBtn);
                b.setText(AppUtils.formatDateDefault(selectedDate));
                fromDate = AppUtils.formatDateCompact(selectedDate);
                break;
            case 2:
                b = (Button) findViewById(R.id.toSelectBtn);
                b.setText(AppUtils.formatDateDefault(selectedDate));
                toDate = AppUtils.formatDateCompact(selectedDate);
                break;
            default:
                break;
        }
    }

    /**
     * Collects error codes in a fixed order (category, amount, service date, then the check for
     * the current mode) and returns them; an empty list means Save may go on.
     */
    private List validateInput(boolean showErrorMessage) {
        List<Integer> errors = new ArrayList<Integer>();
        final int ERROR_NO_CATEGORY = -1;
        final int ERROR_NO_AMOUNT = -2;
        final int ERROR_NO_SERVICE_DATE = -3;
        final int ERROR_NO_INVOICE_ID = -4;
        final int ERROR_NO_DATES = -5;

        // Only one of the two lists is ever non-empty after toggleSelection, so this fails only
        // when nothing is ticked in either list.
        if (selectedCreditGroups.size() == 0 && selectedCategories.size() == 0) {
            errors.add(ERROR_NO_CATEGORY);
        }
        if (AppUtils.isEmpty3(amountEdit.getText().toString())) {
            errors.add(ERROR_NO_AMOUNT);
        }
        if (AppUtils.isEmpty3(serviceDate)) {
            errors.add(ERROR_NO_SERVICE_DATE);
        }
        // Mode 1 needs an invoice id and mode 2 needs both dates; any other mode adds no check
        // here.
        switch (selectionMode) {
            case 1:
                if (AppUtils.isEmpty3(invoiceId)) {
                    errors.add(ERROR_NO_INVOICE_ID);
                }
                break;
            case 2:
                if (AppUtils.isEmpty3(toDate) || AppUtils.isEmpty3(fromDate)) {
                    errors.add(ERROR_NO_DATES);
                }
                break;
        }

        // Builds one toast: a header line, then one line per error, with no trailing newline. For
        // example, a missing amount and service date give header, MissingAmount and
        // InvalidServiceDate on three lines.
        if (showErrorMessage) {
            String errorMessage = "";
            if (errors.size() > 0) {

                errorMessage = getString(R.string.RequiredFieldsAreMissing) + "\n";

            }
            int idx = 0;
            for (Integer e : errors) {
                switch (e) {
                    case ERROR_NO_AMOUNT:
                        errorMessage += getString(R.string.MissingAmount);
                        break;
                    case ERROR_NO_CATEGORY:
                        errorMessage += getString(R.string.SelectCategory);
                        break;
                    case ERROR_NO_DATES:
                        errorMessage += getString(R.string.EnterAMonth);
                        break;
                    case ERROR_NO_SERVICE_DATE:
                        errorMessage += getString(R.string.InvalidServiceDate);
                        break;
                    case ERROR_NO_INVOICE_ID:
                        errorMessage += getString(R.string.EmptyInvoiceId);
                        break;

                }
                if (idx < errors.size() - 1)
                    errorMessage += "\n";
                idx++;
            }
            // With no errors the message stays empty and no toast is shown.
            if (errorMessage.length() > 0)
                AppUtils.showToastMessage(this, errorMessage, Toast.LENGTH_SHORT);
        }
        return errors;
    }

    /**
     * The extra keys written here are the ones initialize reads back, so they must stay in step.
     */
    public static void start(Context caller, String customerId, String customerName, String visitId) {
        Intent i = new Intent(caller, CreditAmountActivity.class);
        i.putExtra("CustomerId", customerId);
        i.putExtra("CustomerName", customerName);
        i.putExtra("VisitID", visitId);
        caller.startActivity(i);

    }

    public void FromSelectBtnClicked(View v) {
        showDatePicker(this, 1);
    }

    /**
     * Chooses the invoice source: the .dat file in the XML folder if it exists, otherwise the
     * PastInvHeader XML. Either way, suggestions arrive later on the UI thread.
     */
    public void loadPastInvoices() {

        File file = new File(AppStoragePaths.xmlFolder() + "pda_PastInvHeader.dat");

        if (file.exists()) {
            loadInvoicesFromFile();
        } else {
            loadInvoicesFromXml();
        }
    }

    /**
     * Fills invoiceIds from the .dat file in an AsyncTask and, on success, puts them in the
     * invIdTxt dropdown; finding no rows shows DownloadFailed instead.
     */
    public void loadInvoicesFromFile() {
        if (invoiceIds == null)
            invoiceIds = new ArrayList();

        // Cleared before the task starts so that a reload does not keep ids from an earlier
        // customer.
        invoiceIds.clear();

        // The catch covers only building the dialog and starting the task; doInBackground runs
        // later on another thread, outside this try.
        try {
            final ProgressDialog dialog = new ProgressDialog(this,
                    R.style.StyledDialog);
            dialog.setMessage(getString(R.string.PleaseWait));
            new AsyncTask() {
                ArrayList<String[]> results = new ArrayList<String[]>();

                protected Boolean loadInBackground(final Void... args) {
                    // Rows whose column 0 matches customerId are this customer's invoices, and
                    // column 1 of each holds the invoice id.
                    results = (ArrayList<String[]>) XmlDataReader.findRowsMatching("pda_PastInvHeader.dat", new String[]{
                            customerId}, new int[]{0}, 0);

                    if (results.size() == 0) {
                        return false;
                    }

                    for (String[] r : results) {
                        String invoiceId = r[1];
                        invoiceIds.add(invoiceId);
                    }

                    return true;
                }

                protected void handleResult(final Boolean result) {
                    dialog.dismiss();
                    if (result) {
                        String[] invoiceIdsArray = new String[invoiceIds.size()];
                        // toArray fills the pre-sized array, so the adapter gets exactly one entry
                        // per collected id.
                        invoiceIdsArray = (String[]) invoiceIds
                                .toArray(invoiceIdsArray);
                        AutoCompleteTextView t = (AutoCompleteTextView) findViewById(R.id.invIdTxt);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                CreditAmountActivity.this,
                                android.R.layout.simple_dropdown_item_1line,
                                invoiceIdsArray);
                        t.setAdapter(adapter);

                    } else {

                        AppUtils.showToastMessage(CreditAmountActivity.this,
                                getString(R.string.DownloadFailed),
                                Toast.LENGTH_SHORT);
                    }
                    super.onPostExecute(result);
                }

                // The task is a raw AsyncTask, so the typed methods are reached through these
                // Object-based overrides.
                @Override
                protected Object doInBackground(final Object[] args) {
                    return loadInBackground((Void[]) args);
                }

                @Override
                protected void onPostExecute(final Object result) {
                    handleResult((Boolean) result);
                }

                @Override
                protected void onPreExecute() {
                    dialog.show();
                    super.onPreExecute();
                }

            }.execute(new Void[0]);
        } catch (Exception e) {
            AppUtils.showToastMessage(this,
                    getString(R.string.DownloadFailed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same flow as loadInvoicesFromFile, but the ids come from XML records, each read as a map
     * keyed by node name.
     */
    public void loadInvoicesFromXml() {
        if (invoiceIds == null)
            invoiceIds = new ArrayList();

        invoiceIds.clear();

        try {
            final ProgressDialog dialog = new ProgressDialog(this,
                    R.style.StyledDialog);
            dialog.setMessage(getString(R.string.PleaseWait));
            // Only InvID is used below; the other node names are requested but not read here.
            final String[] headerNodes = new String[]{"CustIDOut",
                    "InvID", "Amount", "Date", "DueDate", "Discount",
                    "Comment"};

            new AsyncTask() {
                ArrayList<Map> results = new ArrayList<Map>();

                @Override
                protected Object doInBackground(final Object[] args) {

                    return loadInBackground((Void[]) args);
                }

                protected Boolean loadInBackground(final Void... args) {
                    // Looks up "Inv" records with "CustIDOut" and customerId, asking for the
                    // headerNodes fields; an empty result is reported as DownloadFailed.
                    results = XmlReader.findXmlRecords("PastInvHeader.xml",
                            "Inv", "CustIDOut", customerId, headerNodes);
                    if (results.size() == 0) {
                        return false;
                    }

                    for (Map r : results) {
                        String invoiceId = (String) r.get("InvID");
                        invoiceIds.add(invoiceId);
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(final Object result) {
                    handleResult((Boolean) result);
                }

                @Override
                protected void onPreExecute() {
                    dialog.show();
                    super.onPreExecute();
                }

                protected void handleResult(final Boolean result) {
                    dialog.dismiss();
                    if (result) {
                        String[] invoiceIdsArray = new String[invoiceIds.size()];
                        invoiceIdsArray = (String[]) invoiceIds
                                .toArray(invoiceIdsArray);
                        AutoCompleteTextView t = (AutoCompleteTextView) findViewById(R.id.invIdTxt);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                CreditAmountActivity.this,
                                android.R.layout.simple_dropdown_item_1line,
                                invoiceIdsArray);
                        t.setAdapter(adapter);

                    } else {

                        AppUtils.showToastMessage(CreditAmountActivity.this,
                                getString(R.string.DownloadFailed),
                                Toast.LENGTH_SHORT);
                    }
                    super.onPostExecute(result);
                }

            }.execute(new Void[0]);
        } catch (Exception e) {
            AppUtils.showToastMessage(this,
                    getString(R.string.DownloadFailed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Does nothing if validateInput reports any error; otherwise it works out which list was used
     * and calls the confirm helper for the current mode.
     */
    public void Save(View v) {
        List errors = validateInput(true);
        if (errors.size() > 0)
            return;

        // selectCsv is 2 when credit groups are ticked and 1 when categories are; because the
        // lists exclude each other, at most one branch has items.
        int selectCsv = 0;
        String selectIds = "";
        if (selectedCreditGroups.size() > 0) {
            selectCsv = 2;
            selectIds = joinSelectedNames(selectedCreditGroups);
        } else if (selectedCategories.size() > 0) {
            selectCsv = 1;
            selectIds = joinSelectedNames(selectedCategories);
        }

        // Mode 1 sends the invoice id with empty from/to dates; mode 2 sends an empty invoice id
        // with the date range; any other mode sends nothing.
        switch (selectionMode) {
            case 1:
                InvoiceCreditHelper.showCreditConfirm(this,
                        2,
                        invoiceId,
                        "",
                        "",
                        serviceDate,
                        selectCsv,
                        selectIds,
                        selectedCustomer.getId(),
                        Double.parseDouble(amountEdit.getText().toString()),
                        true, visitId, customerId, customerName
                );
                break;
            case 2:
                InvoiceCreditHelper.showCreditConfirm(this,
                        2,

                        "",
                        fromDate,
                        toDate,
                        serviceDate,
                        selectCsv,
                        selectIds,
                        selectedCustomer.getId(),
                        Double.parseDouble(amountEdit.getText().toString()),
                        true, visitId, customerId, customerName
                );
                break;
        }
    }

    /**
     * Opens PastInvoicesActivity in selector mode under request code 0; onActivityResult handles
     * the id it returns.
     */
    public void SelectInvoiceBtnClicked(View v) {
        Intent intent = new Intent(this, PastInvoicesActivity.class);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        intent.putExtra("Selector", true);

        startActivityForResult(intent, 0);
    }

    public void SelectServiceDateBtnClicked(View v) {
        showDatePicker(this, 0);
    }

    public void ToSelectBtnClicked(View v) {
        showDatePicker(this, 2);
    }

    /**
     * A chosen invoice id is written into invIdTxt with a trailing space. The TextWatcher trims
     * it, so the id "1234" shows as "1234 " but invoiceId becomes "1234". A cancelled pick leaves
     * the field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                AutoCompleteTextView t = (AutoCompleteTextView) findViewById(R.id.invIdTxt);
                String result = data.getExtras().getString("InvoiceId");
                t.setText(result + " ");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because initialize looks up every view by id.
        setContentView(R.layout.credit_amount);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The order matters: the selection lists must exist before loadLists and the item adapters use
     * them, and the reasons must load before the spinner adapter reads customers.
     */
    public void initialize() {
        customerId = getIntent().getExtras().getString("CustomerId");
        customerName = getIntent().getExtras().getString("CustomerName");
        visitId = getIntent().getExtras().getString("VisitID");

        selectedCategories = new ArrayList();
        selectedCreditGroups = new ArrayList();

        // The reasons are fetched only when the field is still null, so a list loaded earlier is
        // reused.
        if (customers == null) {
            customers = InvoiceCreditHelper.getOrderReturnReasons();
        }

        // With no reasons the screen shows DownloadFailed, closes, and returns before any view is
        // wired.
        if (customers != null && customers.size() > 0) {
            selectedCustomer = (OrderReturnReason) customers.get(0);
        } else {
            AppUtils.showToastMessage(this,
                    getString(R.string.DownloadFailed), Toast.LENGTH_SHORT);
            finish();
            return;
        }

        loadPastInvoices();
        loadLists();

        AppUtils.setTitleTexts(this, getString(R.string.OrderCreditAmount),
                customerId + " " + customerName, "");

        Spinner s = (Spinner) findViewById(R.id.customersSpinner);
        s.setAdapter(new CreditSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item));
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView parent, View v, int pos,
                                       long id) {
                // pos indexes customers directly, matching CreditSpinnerAdapter.getItem.
                selectedCustomer = (OrderReturnReason) customers.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });

        // Each radio listener reacts only to being checked, shows its own table, hides the other
        // one, unchecks the other radio and sets selectionMode.
        RadioButton rdo = (RadioButton) findViewById(R.id.invoiceIdRadio);
        rdo.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (!checked) return;
                findViewById(R.id.invoiceIdTable).setVisibility(View.VISIBLE);
                findViewById(R.id.datesTable).setVisibility(View.INVISIBLE);
                ((RadioButton) findViewById(R.id.datesRadio)).setChecked(false);
                selectionMode = 1;
            }
        });
        // Checking this radio after its listener is attached runs the listener, which puts the
        // screen into mode 1 with the invoice table showing.
        rdo.setChecked(true);

        rdo = (RadioButton) findViewById(R.id.datesRadio);
        rdo.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (!checked) return;
                findViewById(R.id.invoiceIdTable).setVisibility(View.INVISIBLE);
                findViewById(R.id.datesTable).setVisibility(View.VISIBLE);
                ((RadioButton) findViewById(R.id.invoiceIdRadio)).setChecked(false);
                selectionMode = 2;
            }
        });

        // invoiceId follows every edit of the field, trimmed, whether the user typed it, picked a
        // suggestion or it came from onActivityResult.
        AutoCompleteTextView t = (AutoCompleteTextView) findViewById(R.id.invIdTxt);
        t.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                invoiceId = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Looked up last; validateInput and Save read the amount through this field.
        amountEdit = (EditText) findViewById(R.id.amountText);
    }

    /**
     * Built without its own objects; getItem and getCount read the outer customers list, so the
     * spinner always shows that list as it is.
     */
    class CreditSpinnerAdapter extends ArrayAdapter {
        public CreditSpinnerAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public OrderReturnReason getItem(int position) {
            return (OrderReturnReason) customers.get(position);
        }

        @Override
        public int getCount() {
            return customers.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                row = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
            }

            OrderReturnReason obj = getItem(position);
            ((CheckedTextView) row.findViewById(android.R.id.text1))
                    .setText(obj.getName());

            if (obj == selectedCustomer)
                ((CheckedTextView) row.findViewById(android.R.id.text1))
                        .setChecked(true);
            else
                ((CheckedTextView) row.findViewById(android.R.id.text1))
                        .setChecked(false);

            ((CheckedTextView) row.findViewById(android.R.id.text1))
                    .setTextColor(Color.BLACK);
            return row;
        }

        @Override
        public long getItemId(int position) {
            // The id is the reason object's hashCode, so two equal-hash reasons share an id.
            return customers.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final View row;
            if (convertView == null) {
                LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                row = inflater.inflate(
                        android.R.layout.simple_spinner_dropdown_item, null);
            } else {
                row = convertView;
            }

            OrderReturnReason obj = getItem(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(obj
                    .getName());
            ((TextView) row.findViewById(android.R.id.text1)).setTypeface(null, Typeface.BOLD);

            return row;
        }
    }

    /**
     * One row of the category or credit group list; selected mirrors whether the item is in the
     * matching selection list.
     */
    static class SelectableItem {
        public String code;
        public String description;
        public boolean selected;

        public SelectableItem() {
            selected = false;
        }
    }

    /**
     * Shows SelectableItems with a checkbox and toggles them on click; listView is the list this
     * adapter was made for, compared by identity in toggleSelection.
     */
    class CreditItemAdapter extends BaseAdapter {
        private List items = null;
        private ListView listView;

        public CreditItemAdapter(List objects, ListView listParentView) {
            // The list is kept by reference, not copied, so items and the selection lists share
            // the same SelectableItem objects.
            items = objects;
            listView = listParentView;
        }

        @Override
        public SelectableItem getItem(int position) {
            return (SelectableItem) items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        // Selecting in one list clears the selection of the other list
        private void toggleSelection(SelectableItem item) {
            // Toggling flips the flag and adds or removes the item, then clears every flag in the
            // other list and redraws that list so its checkboxes turn off.
            if (listView == creditGroupList) {
                item.selected = !item.selected;
                if (item.selected) selectedCreditGroups.add(item);
                else selectedCreditGroups.remove(item);
                notifyDataSetChanged();

                for (Object o : selectedCategories) {
                    SelectableItem r = (SelectableItem) o;
                    r.selected = false;
                }
                selectedCategories.clear();
                CreditItemAdapter adp = (CreditItemAdapter) categoryList.getAdapter();
                adp.notifyDataSetChanged();
            } else if (listView == categoryList) {
                item.selected = !item.selected;
                if (item.selected) selectedCategories.add(item);
                else selectedCategories.remove(item);
                notifyDataSetChanged();

                for (Object o : selectedCreditGroups) {
                    SelectableItem r = (SelectableItem) o;
                    r.selected = false;
                }
                selectedCreditGroups.clear();
                CreditItemAdapter adp = (CreditItemAdapter) creditGroupList.getAdapter();
                adp.notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final View row;
            // The checkbox is made non-clickable so that a tap goes to the row's click listener,
            // keeping all selection changes in toggleSelection.
            if (convertView == null) {
                LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                row = inflater.inflate(R.layout.item_credit_group, null);
                ((CheckBox) row.findViewById(R.id.selectCheckBox))
                        .setClickable(false);
            } else
                row = convertView;

            // The checkbox is set from item.selected on every bind, because recycled rows may
            // still show another item's state.
            final SelectableItem item = getItem(position);
            ((TextView) row.findViewById(R.id.selectA)).setText(item.code);
            ((TextView) row.findViewById(R.id.selectB)).setText(item.description);
            if (item.selected)
                ((CheckBox) row.findViewById(R.id.selectCheckBox))
                        .setChecked(true);
            else
                ((CheckBox) row.findViewById(R.id.selectCheckBox))
                        .setChecked(false);

            // The listener is set again on each bind so that a recycled row toggles the item it
            // now shows.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(item);
                }
            });

            return row;
        }
    }
}
