/*
 * Shows an invoice's lines grouped by product category and lets the user enter a lower price per
 * line or per category, adding up the resulting credit. onCreate reads the intent extras and wires
 * the views in initViews. loadInvoiceLines then reads the invoice lines and category rows in a
 * background task and fills the field categories, which onPostExecute hands to a
 * CreditCategoryAdapter. The adapter and the activity share the same InvoiceCategory and
 * InvoiceLine objects. So a price typed on the custom Keyboard, routed through onValueChanged to
 * applyPrice, changes the amounts that refreshTotals, calculateTotal and Save later read. Save
 * first asks for a comment, then passes the categories and total to
 * InvoiceCreditHelper.showCategoryCredit.
 */
package com.jalvavio.android;

import app.callbacks.DialogController;
import app.callbacks.StringContainsChecker;
import app.callbacks.ValueHandler;

import app.helpers.XmlDataReader;

import app.ui.BaseActivity;
import app.ui.SortedSearch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.InvoiceCreditHelper;
import com.jalvavio.BL.ProductCategory;
import com.jalvavio.BL.FilterableList2;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is set as the Keyboard's callback in initViews, so keyboard value changes and
 * closes arrive in onValueChanged and onKeyboardClosed.
 */
public class ViewInvoiceDetailCategoryCreditActivity extends BaseActivity implements DialogController, ValueHandler {

    /**
     * Categories in display order, with the uncategorised group last; null before the load
     * finishes or after it fails, and onPostExecute then replaces null with an empty list.
     */
    private ArrayList<InvoiceCategory> categories;
    private String                invoiceId;
    private String                customerId;
    private String                customerName;
    private ExpandableListView     expandableList;
    private TextView               totalText;
    private AutoCompleteTextView   searchBox;
    private ViewGroup              focusContainer;
    private Button                 saveButton;
    private Keyboard               keyboard;
    /**
     * Category level used to group lines, clamped to 0..5 in initViews; 0 selects the default sort
     * file, and the value also indexes each product's hierarchy array.
     */
    private int                    sortLevel;
    /**
     * Set from the comment dialog; Save keeps showing that dialog until this is non-empty.
     */
    private String                 comment;
    private String                visitId;
    private CreditCategoryAdapter adapter;

    /**
     * One invoice row with its invoiced price (maxPrice) and the credit price the user enters;
     * rows are built in loadInvoiceLines and shown as the children of a category.
     */
    public static class InvoiceLine implements StringContainsChecker, Keyboard.TextSource, com.jalvavio.BL.ItemRows.ItemRow {
        public String code;
        public String name;
        public double unitFactor;
        public double maxPrice;
        public String priceText;
        public double price;
        public double lineTotal;
        public double rate;
        public double difference;
        /**
         * Stays 0 until setEnteredPrice runs, so a freshly loaded invoice totals 0 and the save
         * button starts disabled.
         */
        public double amountDue;
        public String reference;
        /**
         * Marks the line whose price button owns the keyboard; the adapter's selectedItem allows
         * one selected line or category at a time.
         */
        public boolean selected;

        @Override
        public boolean IsContainString(String text) {
            // Case-insensitive match on code or name, lowercased with the English locale so the
            // result does not depend on the device language.
            return code.toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))
                    || name.toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH));
        }

        @Override
        public String getCurrentText() {
            // Supplies this line's price text to the keyboard, which the adapter attaches through
            // setOnOverrideCurrentTextListener.
            return priceText;
        }

        /**
         * Recomputes the credit from a typed price: difference is the invoiced price minus the
         * entered one, and amountDue scales it by unitFactor. For example, maxPrice 12.5, entered
         * 10 and unitFactor 4 give difference 2.5 and amountDue 10. applyPrice makes sure the
         * price is not above maxPrice before calling this.
         */
        public void setEnteredPrice(String text) {
            priceText         = text;
            price             = AppUtils.parseDoubleOr(text, 0);
            difference        = maxPrice - price;
            amountDue         = difference * unitFactor;
        }
    }

    /**
     * A group of invoice lines; lines stays null until a first line is assigned in
     * loadInvoiceLines, and only categories that receive lines reach the list. expanded marks the
     * group whose price button is selected, not whether the list group is open.
     */
    public static class InvoiceCategory implements StringContainsChecker, Keyboard.TextSource, com.jalvavio.BL.ItemRows.ItemRow {
        public String             code;
        public String             title;
        public FilterableList2 lines;
        public double              amount;
        /**
         * Taken from the maxPrice of the first line placed in the category.
         */
        public double              initialAmount;
        public String             priceText;
        public boolean             expanded;
        /**
         * Position of the category's row in its source file, used by the comparator in
         * loadInvoiceLines.
         */
        public int               sortOrder;

        @Override
        public boolean IsContainString(String text) {
            // A title or code match keeps the category with all its lines restored; otherwise the
            // answer comes from filtering the category's own lines with the same text, which also
            // narrows what the group shows.
            if (title.toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))
                    || code.toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))) {
                lines.resetItems();
                return true;
            }
            return lines.filterByText(text);
        }

        @Override
        public String getCurrentText() {
            return priceText;
        }
    }

    /**
     * Lines are read in doInBackground, and the adapter is built in onPostExecute on the UI
     * thread. The bottom panel stays invisible from onPreExecute until the adapter exists, so the
     * total and save button only appear once there is data.
     */
    private void loadInvoiceLines() {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setMessage(getString(R.string.RetrieveingData));

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                List<InvoiceLine>  tempLines = new ArrayList<>();
                try {

                    // Each index entry holds a search token in its first 30 characters and a line
                    // count after them; the entry is found by searching for customerId.
                    String[] invInxLines = XmlDataReader.readLinesArray("pda_SaleInvoiceLine_Inx.dat");
                    int iLineInx;
                    try {
                        // Any exception from the search is mapped to -2 so it takes the negative
                        // path. -1 shows the invoice-not-found message, and any other negative
                        // value shows the index-file message.
                        iLineInx = SortedSearch.indexOfToken(invInxLines, 30, customerId);
                    } catch (Exception e) {
                        iLineInx = -2;
                    }
                    if(iLineInx < 0) {
                        final String message = getString(iLineInx == -1 ? R.string.InvoiceNotFound : R.string.IndexFileNotFound);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToastMessage(ViewInvoiceDetailCategoryCreditActivity.this, message, Toast.LENGTH_SHORT);
                            }
                        });
                        // onPostExecute still runs after this return and, with categories still
                        // null, builds the adapter on an empty list.
                        return null;
                    }

                    // For example, count text " 12" after column 30 gives nLines 12; a non-numeric
                    // count throws and lands in the outer catch.
                    int nLines = Integer.parseInt( invInxLines[iLineInx].substring(30).trim() );

                    // Rows are matched case-insensitively on columns 0 and 1 against the customer
                    // and invoice ids, with nLines passed on to the reader.
                    List<String[]> lines = XmlDataReader.findRowsIgnoreCase("pda_SaleInvoiceLine.dat", new String[]{customerId, invoiceId}, new int[]{0,1}, nLines);

                    List<String> productIds = new ArrayList<>();

                    // Columns used: 2 code, 3 name, 4 unit factor, 5 invoiced price, 6 line total,
                    // 7 rate, 11 reference. A non-numeric value in columns 4 to 7 throws
                    // NumberFormatException, which aborts the whole load through the catch.
                    for (String[] aline : lines) {
                        InvoiceLine line = new InvoiceLine();
                        line.code           = aline[2];
                        line.name           = aline[3];
                        line.maxPrice       = Double.parseDouble(aline[5]);
                        // The entered price starts at the invoiced price, which means no credit
                        // until the user changes it.
                        line.price          = line.maxPrice;
                        line.priceText      = aline[5];
                        line.unitFactor     = Double.parseDouble(aline[4]);
                        line.lineTotal      = Double.parseDouble(aline[6]);
                        line.rate           = Double.parseDouble(aline[7]);
                        line.reference      = aline[11];
                        tempLines.add(line);
                        // Product ids are collected once each, in first-seen order, for the
                        // hierarchy lookup.
                        if(!productIds.contains(line.code)) {
                            productIds.add(line.code);
                        }
                    }

                    // Maps a product id to its category codes; the entry at index sortLevel is the
                    // code used for grouping.
                    Map<String, String[]> categoryHierarchies = ProductCategory.loadCategoryHierarchy(productIds);

                    Map<String, InvoiceCategory> categories;

                    // This map, keyed by category code, only supplies the InvoiceCategory objects;
                    // which of them are shown depends on the lines assigned below.
                    if (sortLevel == 0) {
                        categories = loadDefaultCategories();
                    } else {
                        categories = loadCategoriesByLevel(sortLevel);
                    }

                    // This assigns the outer field, not the local map above. If an exception
                    // occurs later, the catch clears it and shows the error.
                    ViewInvoiceDetailCategoryCreditActivity.this.categories = new ArrayList<>();

                    // Lines without a category are collected in a single group that is added last
                    InvoiceCategory other = null;
                    for (InvoiceLine tempLine : tempLines) {

                        String categoryCode;

                        // A product with no hierarchy entry, or with an empty code at this level,
                        // goes to the Other group.
                        if (categoryHierarchies.containsKey(tempLine.code)) {
                            categoryCode = categoryHierarchies.get(tempLine.code)[sortLevel];
                        } else {
                            categoryCode = "";
                        }

                        InvoiceCategory category;

                        if (TextUtils.isEmpty(categoryCode)) {
                            category = other;
                            if(other == null) {
                                other = new InvoiceCategory();
                                other.code = "";
                                other.title = getString(R.string.Other);
                                category = other;
                            }
                        } else {
                            // A code missing from the loaded map gives null, and that line is then
                            // placed in no group.
                            category = categories.get(categoryCode);
                        }

                        if (category != null) {
                            // The first line of a category creates its lines list, seeds the
                            // category price from that line and adds the category to the list.
                            // Each category is therefore added once, and categories without lines
                            // never appear.
                            if (category.lines == null) {
                                category.lines = new FilterableList2();
                                category.initialAmount = tempLine.maxPrice;
                                category.amount = category.initialAmount;
                                category.priceText = tempLine.priceText;

                                // The Other group is kept out here so the sort below cannot move
                                // it; it is appended afterwards.
                                if(!TextUtils.isEmpty(categoryCode)) {
                                    ViewInvoiceDetailCategoryCreditActivity.this.categories.add(category);
                                }
                            }

                            category.lines.addItem(tempLine);
                        }
                    }

                    // Orders categories by their row position in the category file; the values are
                    // small row counters, so the subtraction cannot overflow.
                    Collections.sort(ViewInvoiceDetailCategoryCreditActivity.this.categories, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return ((InvoiceCategory) o1).sortOrder - ((InvoiceCategory) o2).sortOrder;
                        }
                    });

                    if(other != null) {
                        ViewInvoiceDetailCategoryCreditActivity.this.categories.add(other);
                    }

                } catch (final Exception e) {
                    // Nulling the field makes onPostExecute show an empty list instead of a partly
                    // built one.
                    ViewInvoiceDetailCategoryCreditActivity.this.categories = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showToastMessage(ViewInvoiceDetailCategoryCreditActivity.this, e.toString(), Toast.LENGTH_SHORT);
                        }
                    });
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Covers both the early return for a missing index entry and the failed load.
                if (categories == null) {
                    categories = new ArrayList<>();
                }

                // The adapter gets its own list but shares the category objects, so prices entered
                // through it change what calculateTotal and Save read from the field.
                adapter = new CreditCategoryAdapter(ViewInvoiceDetailCategoryCreditActivity.this, keyboard, new ArrayList<>(categories));

                adapter.setSelectionListener(new CreditCategoryAdapter.SelectionListener() {
                    @Override
                    public void onSelected() {
                        // Focus moves to the container so the search box no longer holds it while
                        // the price keyboard is in use.
                        focusContainer.requestFocus();
                        AppUtils.hideKeyboard(ViewInvoiceDetailCategoryCreditActivity.this, searchBox);
                    }
                });

                expandableList.setAdapter(adapter);
                expandableList.setOnGroupCollapseListener(adapter);
                expandableList.setOnGroupExpandListener(adapter);

                progressDialog.dismiss();

                // refreshTotals reads from the adapter, so it can only run after the adapter is
                // set.
                refreshTotals();

                findViewById(R.id.bottomPanel).setVisibility(View.VISIBLE);

                super.onPostExecute(aVoid);
            }

            @Override
            protected void onPreExecute() {
                findViewById(R.id.bottomPanel).setVisibility(View.INVISIBLE);
                progressDialog.show();
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * Reads category rows whose column 0 equals the level, with column 2 as code and column 3 as
     * title. A repeated code replaces the earlier entry and takes the later row's position,
     * because the counter advances for every row.
     */
    private Map<String, InvoiceCategory> loadCategoriesByLevel(int level) {
        String fileName = AppStoragePaths.productFileNameByType(5);

        List<String[]> rows = XmlDataReader.findRowsMatching(fileName, new String[]{String.valueOf(level)}, new int[]{0}, 0);
        Map<String, InvoiceCategory> categories = new HashMap<>();

        int sortOrder = 0;

        for(String[] row: rows) {
            InvoiceCategory category = new InvoiceCategory();
            category.code       = row[2];
            category.title      = row[3];
            category.sortOrder  = sortOrder++;

            categories.put(category.code, category);
        }

        return categories;
    }

    /**
     * Sums amountDue over every original line of every category, ignoring the search filter, so
     * lines hidden by a search still count; the adapter's getTotal gives the same sum.
     */
    private double calculateTotal() {
        double result = 0;
        for(InvoiceCategory category : categories) {
            for(InvoiceLine line : (List<InvoiceLine>) category.lines.getOriginalItems()) {
                result += line.amountDue;
            }
        }
        return result;
    }

    private void showCommentDialog() {
        final EditText edittext = new EditText(this);

        edittext.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.EnterComment)
                .setView(edittext)
                .setPositiveButton(R.string.Save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry leaves comment empty, so the Save call below opens this
                        // dialog again.
                        comment = edittext.getText().toString();
                        Save(null);
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .create()
                .show();
    }

    /**
     * A zero total disables saving, and onBackPressed reads the button's state to decide whether
     * to ask before leaving.
     */
    private void refreshTotals() {
        double total = adapter.getTotal();
        saveButton.setEnabled(total != 0);

        totalText.setText( getString(R.string.Total_, AppUtils.formatAmount(total)));
    }

    @Override
    public boolean tryHandle(ProductListAdapter.ButtonType bt, String text) {
        return false;
    }

    /**
     * Reads rows with column 0 equal to "0" from the category sort file, with the code in column 1
     * and the title in column 2. The first row for a code wins, and later duplicates do not use up
     * a sort position.
     */
    public Map<String, InvoiceCategory> loadDefaultCategories() {
        List<String[]> rows = XmlDataReader.findRowsMatching("pda_CategorySort.dat", new String[]{"0"}, new int[]{0}, 0);
        Map<String, InvoiceCategory> categories = new HashMap<>();

        int sortOrder = 0;

        for(String[] row: rows) {
            if (!categories.containsKey(row[1])) {
                InvoiceCategory category = new InvoiceCategory();
                category.code = row[1];
                category.title = row[2];
                category.sortOrder = sortOrder++;

                categories.put(category.code, category);
            }
        }

        return categories;
    }

    /**
     * Without a comment it only opens the comment dialog, whose Save button calls back here once
     * the comment is set. With a comment, it hands off the field categories and a freshly computed
     * total.
     */
    public void Save(View view) {
        if(TextUtils.isEmpty(comment)) {
            showCommentDialog();
        } else {
            InvoiceCreditHelper.showCategoryCredit(this, 3, invoiceId, categories, calculateTotal(), comment, true, visitId, customerId, customerName);
        }
    }

    @Override
    public void onValueSet(ProductListAdapter.ButtonType bt, String name) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An activity result with code 5 finishes this screen as well; other codes leave it open.
        if(resultCode == 5) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The save button is enabled exactly when the credit total is non-zero, so a confirmation
        // is asked for only then.
        if(!saveButton.isEnabled()) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.UnsavedDataWillBeLostExit))
                    .setPositiveButton(getString(R.string.YesString), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ViewInvoiceDetailCategoryCreditActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(getString(R.string.NoString), null)
                    .create()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoice_detail_by_categories);
        // initViews must run first: the background load reads customerId, invoiceId and sortLevel,
        // and onPostExecute uses expandableList, keyboard and saveButton, all of which initViews
        // sets.
        initViews();
        loadInvoiceLines();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onKeyboardOpened() {

    }

    @Override
    public boolean canAccept() {
        return false;
    }

    @Override
    public void onKeyboardClosed() {
        // Clearing the selection re-enables the price button that was disabled while it owned the
        // keyboard.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onValueChanged(ProductListAdapter.ButtonType bt, String text) {
        // Each keyboard change goes to the selected line or category, and the total is redrawn at
        // once.
        adapter.applyPrice(text);
        refreshTotals();
    }

    public void initViews() {
        invoiceId   = getIntent().getStringExtra("InvoiceId");
        final String invoiceDate = getIntent().getStringExtra("Date");
        customerId   = getIntent().getStringExtra("CustomerId");
        customerName = getIntent().getStringExtra("CustomerName");
        visitId = getIntent().getStringExtra("VisitID");

        AppUtils.setTitleTexts(this, getString(R.string.Nacharichsachar), customerId + " " + customerName, "");

        focusContainer = findViewById(R.id.focusContainer);

        // For example, a setting of 7 becomes 5 and -1 becomes 0.
        sortLevel = Math.max(Math.min(AppSettings.getInstance().invoiceCreditCatLevel, 5), 0);

        String sortString = sortLevel == 0 ? getString(R.string.Default) : getString(R.string.NacharaKitchi_, String.valueOf(sortLevel));
        ((TextView) findViewById(R.id.Txt_SortType)).setText(getString(R.string.SortBy_, sortString));

        expandableList  = findViewById(R.id.expandableList);
        totalText       = findViewById(R.id.Txt_Total);

        ((TextView) findViewById(R.id.Txt_InvoiceNumber)).setText(getString(R.string.InvoiceNumber, invoiceId));
        ((TextView) findViewById(R.id.Txt_InvoiceDate)).setText(getString(R.string.InvoiceDate, invoiceDate));

        keyboard = findViewById(R.id.Keyboard);

        // The keyboard starts hidden and is shown only when the adapter binds it to a selected
        // price button.
        keyboard.callback = this;
        keyboard.panel = findViewById(R.id.Ll_ScanProduct_Panel);
        keyboard.setPointEnabled(true);
        keyboard.setInterval(2000L);
        keyboard.hide();

        searchBox = findViewById(R.id.Ed_Filter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the load ends does nothing because the adapter is still null;
                // afterwards any price entry is closed and the groups are filtered.
                if(adapter != null) {
                    keyboard.hide();
                    adapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search box ends any price entry by hiding the keyboard and clearing
                // the selection.
                if(hasFocus) {
                    keyboard.hide();
                    onKeyboardClosed();
                }
            }
        });

        saveButton = findViewById(R.id.bt_save);
    }

    /**
     * Shows categories as groups and their lines as children, each with a price button.
     * selectedItem holds the one line or category bound to the keyboard, and data wraps the
     * categories in a FilterableList2 so a search changes which groups are shown.
     */
    private static class CreditCategoryAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
        private final FilterableList2   data;
        private final LayoutInflater    inflater;
        private       SelectionListener listener;
        private final Keyboard          keyboard;
        private       Object            selectedItem;

        private CreditCategoryAdapter(Context context, Keyboard keyboard, List<InvoiceCategory> data) {
            this.data     = new FilterableList2(data);
            this.keyboard = keyboard;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Same sum as calculateTotal, taken over the original (unfiltered) categories and lines.
         */
        private double getTotal() {
            double result = 0;
            for (InvoiceCategory category : (List<InvoiceCategory>) data.getOriginalItems()) {
                for (InvoiceLine line : (List<InvoiceLine>) category.lines.getOriginalItems()) {
                    result += line.amountDue;
                }
            }
            return result;
        }

        // Hides the keyboard when the group holding the selected line collapses, shows it when it expands
        private void updateKeyboardForGroup(int groupPosition, boolean collapsed) {
            if (selectedItem instanceof InvoiceLine) {
                InvoiceCategory category = getGroup(groupPosition);

                // Checks only the group's visible lines, so a selected line hidden by the filter
                // does not move the keyboard.
                if (category.lines.getItems().contains(selectedItem)) {
                    if(collapsed) {
                        keyboard.hide();
                    } else {
                        keyboard.show();
                    }
                }
            }
        }

        private void bindKeyboardToButton(View button) {
            // Points the keyboard's display at the button being drawn, so the typed text appears
            // on it.
            keyboard.display    = (Button) button;
            keyboard.buttonType = ProductListAdapter.ButtonType.BtnPrice;
            keyboard.show();
        }

        /**
         * For a line, the text is accepted only if it does not exceed the invoiced price. For a
         * category, every line takes the entered price, or its own maxPrice when that is lower.
         */
        private void applyPrice(String text) {
            double price = AppUtils.parseDoubleOr(text, 0);

            if (selectedItem instanceof InvoiceLine) {
                InvoiceLine line = (InvoiceLine) selectedItem;

                // A price above the invoiced one is rejected and the previous text restored
                if (price > line.maxPrice) {
                    keyboard.setCurrentText(line.priceText);
                    return;
                } else {
                    line.setEnteredPrice(text);
                }
            } else if (selectedItem instanceof InvoiceCategory) {
                InvoiceCategory category = (InvoiceCategory) selectedItem;

                boolean lessExists = false;

                // Lines priced below the entered value keep their own invoiced price
                for (InvoiceLine line : (List<InvoiceLine>) category.lines.getOriginalItems()) {
                    // For example, entering 10 for lines invoiced at 8 and 15 sets the first to 8
                    // (no credit) and the second to 10.
                    if (price > line.maxPrice) {
                        line.setEnteredPrice(String.valueOf(line.maxPrice));
                    } else {
                        lessExists = true;
                        line.setEnteredPrice(text);
                    }
                }

                // When every line is invoiced below the entry, the category shows the first line's
                // price instead. For example, lines at 8 and 6 with 20 typed stay at 8 and 6, and
                // the category shows "8.0". get(0) is safe because a category only exists once it
                // holds a line.
                if(!lessExists) {
                    price   = ((InvoiceLine) category.lines.getOriginalItems().get(0)).price;
                    text    = String.valueOf(price);
                    keyboard.setCurrentText(text);
                }

                category.amount     = price;
                category.priceText  = text;
            }

            notifyDataSetChanged();
        }

        public void filter(String s) {
            data.filterByText(s);

            // Clearing the search restores the lines of every visible category, since an earlier
            // text may have narrowed them.
            if(s.length() == 0) {
                for (InvoiceCategory category : (List<InvoiceCategory>) data.getItems()) {
                    category.lines.resetItems();
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public InvoiceLine getChild(final int groupPosition, final int childPosition) {
            return (InvoiceLine) ((InvoiceCategory) data.getItem(groupPosition)).lines.getItem(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids come from hashCode, and hasStableIds returns false, so they are not treated as
            // stable across data changes.
            return ((InvoiceLine) ((InvoiceCategory) data.getItem(groupPosition)).lines.getItem(childPosition)).hashCode();
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            View view = convertView;

            if(view == null) {
                view = inflater.inflate(R.layout.list_item_invoice_category_credit, null);
            }

            final InvoiceLine line = getChild(groupPosition, childPosition);

            ((TextView) view.findViewById(R.id.Txt_Code)).setText(String.valueOf(line.code));
            ((TextView) view.findViewById(R.id.Txt_Name)).setText(String.valueOf(line.name));
            ((TextView) view.findViewById(R.id.Txt_Factor)).setText(String.valueOf(line.unitFactor));
            ((TextView) view.findViewById(R.id.Txt_Price)).setText(String.valueOf(line.maxPrice));
            ((TextView) view.findViewById(R.id.Txt_LineTotal)).setText(AppUtils.formatAmount(line.lineTotal));

            final Button button = view.findViewById(R.id.Btn_EnterPrice);
            button.setText(String.valueOf(line.priceText));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous selection is cleared and this line is marked; the redraw then
                    // binds the keyboard to its button through the selected check below.
                    keyboard.setOnOverrideCurrentTextListener(line);
                    keyboard.clearOnNext = true;
                    clearSelection();
                    selectedItem = line;
                    line.selected = true;
                    notifyDataSetChanged();

                    if(listener != null) {
                        listener.onSelected();
                    }
                }
            });

            // Drawing is what attaches the keyboard: a selected row's button becomes the keyboard
            // display and is disabled so it cannot be picked again.
            if (line.selected) {
                bindKeyboardToButton(button);
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }

            // Tapping anywhere on the row acts like tapping its price button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.performClick();
                }
            });

            ((TextView) view.findViewById(R.id.Txt_Difference)).setText(AppUtils.formatAmount(line.difference));
            ((TextView) view.findViewById(R.id.Txt_InvoiceDue)).setText(AppUtils.formatAmount(line.amountDue));

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return ((InvoiceCategory) data.getItem(groupPosition)).lines.size();
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return ((InvoiceCategory) data.getItem(groupPosition)).hashCode();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = inflater.inflate(R.layout.list_item_invoice_category_sum, null);
            }

            final InvoiceCategory category = getGroup(groupPosition);

            ((TextView) view.findViewById(R.id.Txt_Title)).setText(category.title);

            final Button button = view.findViewById(R.id.Btn_EnterPrice);
            button.setText(String.valueOf(category.priceText));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works like selecting a line, but sets expanded, which here marks the
                    // selected group.
                    keyboard.setOnOverrideCurrentTextListener(category);
                    keyboard.clearOnNext = true;
                    clearSelection();
                    selectedItem = category;
                    category.expanded = true;
                    notifyDataSetChanged();

                    if(listener != null) {
                        listener.onSelected();
                    }
                }
            });

            if (category.expanded) {
                bindKeyboardToButton(button);
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }

            return view;
        }

        @Override
        public InvoiceCategory getGroup(int groupPosition) {
            return (InvoiceCategory) data.getItem(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void setSelectionListener(SelectionListener listener) {
            this.listener = listener;
        }

        /**
         * Resets whichever flag marks the current selection; callers redraw afterwards.
         */
        public void clearSelection() {
            if(selectedItem instanceof InvoiceLine) {
                ((InvoiceLine) selectedItem).selected = false;
            } else if(selectedItem instanceof InvoiceCategory) {
                ((InvoiceCategory) selectedItem).expanded = false;
            }

            selectedItem = null;
        }

        interface SelectionListener {
            public void onSelected();
        }

        /**
         * Registered in onPostExecute as the list's collapse and expand listener, so the keyboard
         * follows the group that holds the selected line.
         */
        @Override
        public void onGroupCollapse(int groupPosition) {
            updateKeyboardForGroup(groupPosition, true);
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            updateKeyboardForGroup(groupPosition, false);
        }
    }
}
