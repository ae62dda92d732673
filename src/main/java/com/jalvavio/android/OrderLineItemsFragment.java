/*
 * Shows the lines of one archived record, either payment lines or document lines, read by SQL from
 * the local database for the OrderId argument. newInstance packs the arguments, onCreate reads the
 * archive mode, and onCreateView and onStart each set the titles and call loadLines. For Document
 * and Stock modes, lines that carry both matrix row and column ids are folded per product: the
 * first such row shows summed quantities and later rows are collapsed in the list. Tapping that
 * first row opens LineItemsDialog with the product's cells. The cursor field is shared by
 * loadLines, the adapter and onDestroy, and linesByCode, hiddenRows, groupsByPosition and docType
 * are read by the adapter while it draws.
 */
package com.jalvavio.android;

import app.database.LoggingDatabase;

import app.helpers.NumberFormatter;

import app.ui.binding.DetailScreenBinding;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.KeyedRef;
import com.jalvavio.BL.MatrixDataLoader;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class OrderLineItemsFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; the
     * arguments come from newInstance.
     */
    public OrderLineItemsFragment() {
    }

    private DetailScreenBinding binding;
    /**
     * The cursor backing the list adapter. Each loadLines that finds rows replaces it, and
     * onDestroy closes the last one.
     */
    private Cursor cursor;
    /**
     * Set by loadOrderAmount; loadLines uses it for its doc type and price queries before it
     * assigns it again itself.
     */
    private LoggingDatabase database;
    private EditOrderLineItemsActivity.ArchiveType mode;
    /**
     * Maps product code to matrix row id to column id to that cell's DocumentLine, and holds only
     * lines with both matrix ids.
     */
    private Map<String, Map<String,Map<String, DocumentLine>>> linesByCode;
    /**
     * List positions of every matrix line after a product's first one; the adapter collapses these
     * rows and the footer count leaves them out.
     */
    private Set<Integer> hiddenRows;
    private Bundle arguments;
    /**
     * Maps the list position of each product's first matrix line to a KeyedRef with its code as
     * label, its name as value, and a DocumentLine owner that adds up the quantities of all that
     * product's matrix lines.
     */
    private Map<Integer, KeyedRef> groupsByPosition;
    /**
     * Stays null in Payment mode or when the header has no matching activity; when set, its
     * allowQtUnit and allowQtPackage flags hide quantity columns.
     */
    private ProductDocSettings docType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Reads the value that newInstance stores; arguments is used without a null check, so the
        // fragment must be created with newInstance.
        mode = (EditOrderLineItemsActivity.ArchiveType) arguments.get("archiveType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailScreenBinding.inflate(inflater);
        // Uses Numerator as the shown number unless isEmpty3 reports it empty; in that case it
        // falls back to OrderId.
        binding.statusView.setText(String.format("%s %s", getString(R.string.archive_line_title), (!AppUtils.isEmpty3(arguments.getString("Numerator"))) ? arguments.getString("Numerator") : arguments.getString("OrderId")));
        // loadOrderAmount must run before loadLines here, because it assigns the database field
        // that loadLines' first queries use.
        binding.titleView.setText(String.format("%s %s", getString(R.string.print_preview), loadOrderAmount()));
        applyModeVisibility();
        loadLines();
        // The -1 defaults mark values newInstance did not store; it stores both only when at least
        // one is non-negative, so the footer is filled only in that case.
        double totalAmount = arguments.getDouble("TotalAmount", -1);
        int linesCount = arguments.getInt("LinesCount", -1);
        if ((totalAmount >= 0) || (linesCount >= 0)) {
            binding.dividerView.setVisibility(View.VISIBLE);
            binding.bottomLabelView.setText(String.format("%s %s", getString(R.string.print_preview), NumberFormatter.formatAmount(arguments.getDouble("TotalAmount"))));
            // Subtracts the collapsed matrix rows so each folded product counts once: LinesCount
            // 10 with 3 hidden rows shows 7. In Payment mode hiddenRows stays null and nothing is
            // subtracted.
            binding.infoView.setText(String.format(Locale.ENGLISH, "%s %d", getString(R.string.pref_noteMinLines), arguments.getInt("LinesCount") - (hiddenRows != null ? hiddenRows.size() : 0)));
        }
        return binding.getRoot();
    }

    public static OrderLineItemsFragment newInstance(String header, String customerId, String orderId, String amount, String numerator, EditOrderLineItemsActivity.ArchiveType archiveType, double totalAmount, int linesCount) {
        OrderLineItemsFragment fragment = new OrderLineItemsFragment();
        Bundle args = new Bundle();
        args.putString("CustomerName", header);
        args.putString("CustomerId", customerId);
        args.putString("OrderId", orderId);
        args.putString("Amount", amount);
        args.putString("Numerator", numerator);
        args.putSerializable("archiveType", archiveType);
        // Both values are stored together, or neither is, so onCreateView's -1 check sees them as
        // one pair.
        if ((totalAmount >= 0) || (linesCount >= 0)) {
            args.putDouble("TotalAmount", totalAmount);
            args.putInt("LinesCount", linesCount);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the header amount, PaymentHeader.amount for payments or DocHeader.net_amount aliased
     * to amount otherwise. It returns the formatMoney text of 0 when no header row exists.
     */
    private String loadOrderAmount() {
        String sql;
        if (mode == EditOrderLineItemsActivity.ArchiveType.Payment) {
            sql = "SELECT _id, amount FROM PaymentHeader WHERE PaymentHeader._id = " + arguments.getString("OrderId") + ";";
        } else {
            sql = "SELECT DocHeader.net_amount AS amount FROM DocHeader WHERE DocHeader._id = " + arguments.getString("OrderId") + ";";
        }
        database = DatabaseHelper.getDatabaseHelper(getContext());
        Cursor cursor = DatabaseHelper.runQueryCursor(database, sql);
        cursor.moveToFirst();
        float amountFloat = ((cursor.isAfterLast()) ? 0 : cursor.getFloat(cursor.getColumnIndex("amount")));
        cursor.close();
        return AppUtils.formatMoney(amountFloat);
    }

    /**
     * Runs the lines query for the current mode, fills the list and, for non-payment modes,
     * rebuilds the matrix maps from scratch. It runs again on each onStart, so every structure it
     * fills is recreated rather than extended.
     */
    private void loadLines() {
        String sql;
        // The default of 1 keeps prices visible for payments and when IsShowPrice is missing or
        // not an integer; the parse error below is swallowed and leaves this value.
        int showPrice = 1;
        String[] from;
        if (mode == EditOrderLineItemsActivity.ArchiveType.Payment) {
            from = new String[]{"payment_type",
                    "amount",
                    "paymentDate",
                    "checkCode"};
            sql = "select _id, header_key, payment_type, amount, paymentDate, checkCode  from PaymentLines" +
                    " where header_key=" + arguments.getString("OrderId") + " ";
        } else {
            // Finds the document type through the header's activity row. When there is no row,
            // docType keeps whatever value it already had.
            String sqlHeader = "SELECT DocTypeId FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = " + arguments.getString("OrderId");
            Cursor cursorDocTypeId = DatabaseHelper.runQueryCursor(database, sqlHeader);
            if (cursorDocTypeId.moveToFirst()) {
                String sDocTypeId = cursorDocTypeId.getString(cursorDocTypeId.getColumnIndex("DocTypeId"));
                docType = DocTypeCache.getInstance().getDocType(sDocTypeId);
            }
            cursorDocTypeId.close();
            String sqlValuePrice = "SELECT IsShowPrice FROM DocHeader WHERE _id = " + arguments.getString("OrderId");
            Cursor cursorValuePrice = DatabaseHelper.runQueryCursor(database, sqlValuePrice);
            if (cursorValuePrice.getCount() > 0) {
                cursorValuePrice.moveToFirst();
                try {
                    showPrice = Integer.parseInt(cursorValuePrice.getString(cursorValuePrice.getColumnIndex("IsShowPrice")));
                } catch (Exception ignored) {
                }
            }
            cursorValuePrice.close();
            from = new String[]{"product_code",
                    "qty_units",
                    "qty_cases",
                    "discounts",
                    "manual_discounts",
                    "Remark"};
            sql = "select _id, product_code, category_code, product_name, qty_units ,qty_cases, qty_bonus,qty_cases_bonus, qty_per_case,unit_price, " +
                    "discounts, manual_discounts, customer_discounts,Base_Price, ManualDiscountType,TAX, TotalWeight, WeightsQuantity, PriceCalculationMethod  " +
                    ", qty_units_dmg , qty_cases_dmg, Remark, ReturnReasonRemark, PackageId, PackageName, " +
                    "qty_units_deal, qty_cases_deal, MatrixSaleRowID, MatrixSaleColumnID  " +
                    "from DocLines" +
                    " where header_key=" + arguments.getString("OrderId") + " " +
                    "order by ";
            // The showHeader setting picks entry order, InsertIndex; otherwise print order,
            // PrintSortOrder, is used.
            if (AppSettings.getInstance().showHeader)
                sql += "InsertIndex;";
            else
                sql += "PrintSortOrder;";
        }
        database = DatabaseHelper.getDatabaseHelper(getContext());
        // The old cursor is kept until the new result is known: it is closed only when a new
        // adapter replaces it, and restored otherwise.
        Cursor previousCursor = cursor;
        cursor = DatabaseHelper.runQueryCursor(database, sql);
        // On an empty result only a toast is shown and the list keeps its previous adapter and
        // contents.
        if (cursor.getCount() == 0)
            AppUtils.showToastMessage(getContext(), getString(R.string.no_archive_data), Toast.LENGTH_SHORT);
        else if (mode == EditOrderLineItemsActivity.ArchiveType.Payment) {
            int[] to = {R.id.productCodeTextView, R.id.UnitsTextView, R.id.CasesTextView, R.id.DiscountValueTextView, R.id.BasePriceTextView, R.id.remarkValueTextView};
            LineItemsAdapter adapter = new LineItemsAdapter(getContext(), R.layout.order_line_item_readonly, cursor, from, to, showPrice);
            binding.listView.setAdapter(adapter);
        } else {
            // New maps on every load, so positions and sums from an earlier query never mix with
            // this one.
            linesByCode = new HashMap<>();
            hiddenRows = new HashSet<>();
            groupsByPosition = new HashMap<>();
            cursor.moveToFirst();
            // index follows the cursor position, which is also the list position the adapter and
            // click listener use as keys.
            int index = 0;
            while (!cursor.isAfterLast()) {
                String code = cursor.getString(cursor.getColumnIndex("product_code"));
                String name = cursor.getString(cursor.getColumnIndex("product_name"));
                String rowId = cursor.getString(cursor.getColumnIndex("MatrixSaleRowID"));
                String columnId = cursor.getString(cursor.getColumnIndex("MatrixSaleColumnID"));
                double qtyCases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                double qtyUnits = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                double qtyCasesBonus = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                double qtyBonus = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                // Lines missing either matrix id are not grouped; the adapter shows their own
                // cursor quantities.
                if (!AppUtils.isEmpty3(rowId) && !AppUtils.isEmpty3(columnId)) {
                    if (linesByCode.containsKey(code)) {
                        // Further matrix lines of a product are hidden and summed into its first line
                        hiddenRows.add(index);
                        // Finds the product's first-line entry by its code label and adds this
                        // line's four quantities to it. For example, matrix lines of one product
                        // at positions 2, 3 and 5 with 1, 2 and 4 cases show 7 cases at position
                        // 2, while 3 and 5 are hidden.
                        for (Map.Entry<Integer, KeyedRef> entry : groupsByPosition.entrySet()) {
                            if (entry.getValue().label.equals(code)) {
                                entry.getValue().owner.QtyCases += qtyCases;
                                entry.getValue().owner.QtyUnits += qtyUnits;
                                entry.getValue().owner.QtyCasesBonus += qtyCasesBonus;
                                entry.getValue().owner.QtyUnitsBonus += qtyBonus;
                                break;
                            }
                        }
                    } else {
                        // The first matrix line of a product becomes its visible group row, seeded
                        // with that line's own quantities.
                        linesByCode.put(code, new HashMap<>());
                        groupsByPosition.put(index, new KeyedRef(code, name, new DocumentLine(qtyUnits, qtyBonus, qtyCases, qtyCasesBonus)));
                    }
                    // A repeated row id reuses its column map. A repeated row and column pair
                    // replaces the earlier cell, while its quantities were still added to the
                    // group sum.
                    if (!linesByCode.get(code).containsKey(rowId)) {
                        linesByCode.get(code).put(rowId, new HashMap<>());
                    }
                    linesByCode.get(code).get(rowId).put(columnId, new DocumentLine(qtyUnits, qtyBonus, qtyCases, qtyCasesBonus));
                }
                cursor.moveToNext();
                index++;
            }
            cursor.moveToFirst();
            int[] to = {R.id.productCodeTextView, R.id.UnitsTextView, R.id.CasesTextView, R.id.DiscountValueTextView, R.id.BasePriceTextView, R.id.remarkValueTextView};
            LineItemsAdapter adapter = new LineItemsAdapter(getContext(), R.layout.order_line_item_readonly, cursor, from, to, showPrice);
            binding.listView.setAdapter(adapter);
            // Only a product's first matrix row reacts to taps. The dialog opens in unit mode when
            // the summed units are above zero, and in case mode otherwise.
            binding.listView.setOnItemClickListener((parent, view, position, id) -> {
                if (groupsByPosition.containsKey(position)) {
                    String code = groupsByPosition.get(position).label;
                    String name = groupsByPosition.get(position).value;
                    if (linesByCode.containsKey(code)) {
                        ProductListAdapter.ButtonType type = (groupsByPosition.get(position).owner.QtyUnits > 0) ? ProductListAdapter.ButtonType.BtnUnit : ProductListAdapter.ButtonType.BtnCase;
                        showItemDialog(type, code, name);
                    }
                }
            });

        }
        // With no new rows the list keeps its previous adapter, so its cursor stays open.
        if (previousCursor != null) {
            // A new adapter now holds the new cursor, so the one from the previous load can be
            // closed.
            if (cursor.getCount() > 0) {
                previousCursor.close();
            } else {
                // The empty cursor is closed and the field points back at the one the list still
                // shows, so onDestroy closes the right one.
                cursor.close();
                cursor = previousCursor;
            }
        }
        applyPriceVisibility(showPrice);
    }

    /**
     * Hides the header price views when IsShowPrice is 0 or 2, and the quantity header views the
     * doc type disallows. Nothing here makes a view visible again.
     */
    private void applyPriceVisibility(int showPrice) {
        if ((showPrice == 0) || (showPrice == 2)) {
            binding.noteView.setVisibility(View.INVISIBLE);
            binding.valueView.setVisibility(View.INVISIBLE);
            binding.subtitleView.setVisibility(View.INVISIBLE);
        }
        if (docType != null) {
            if (docType.allowQtUnit == 0)
                binding.summaryView.setVisibility(View.GONE);

            if (docType.allowQtPackage == 0)
                binding.detailView.setVisibility(View.GONE);


        }
    }

    /**
     * Picks which header section each archive mode shows. Stock mode also hides the group and
     * footer amount views, and Payment mode hides the divider.
     */
    private void applyModeVisibility() {
        switch (mode) {
            case Document:
                binding.row4Layout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                break;
            case Payment:
                binding.row4Layout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.dividerView.setVisibility(View.GONE);
                break;
            case Stock:
                binding.row4Layout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.group.setVisibility(View.GONE);
                binding.bottomLabelView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Passes the product's row-to-column cell map and its matrix from MatrixDataLoader to
     * loadAndShow. The last argument builds and shows a LineItemsDialog from the data that call
     * hands back.
     */
    private void showItemDialog(ProductListAdapter.ButtonType qtyTypeOfDialog, String productCode, String productName) {
        Map<String, Map<String,DocumentLine>> productToLines = linesByCode.get(productCode);
        OrderQuantityDialog.loadAndShow(
                getContext(),
                new MatrixDataLoader().getMatrix(productCode),
                true,
                productToLines,
                null,
                qtyTypeOfDialog,
                null,
                null,
                productCode,
            data -> new LineItemsDialog(OrderLineItemsFragment.this, getContext(),
                new MatrixDataLoader().getMatrix(productCode), qtyTypeOfDialog, productCode, productName, linesByCode.get(productCode),
                        data).show()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cursor the list still uses; loadLines closes the earlier ones.
        cursor.close();
    }

    /**
     * Reloads the lines and the amount each time the fragment starts, so the list is queried again
     * after onCreateView and whenever the screen returns to view.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadLines();
        binding.titleView.setText(String.format("%s %s", getString(R.string.print_preview), loadOrderAmount()));
    }

    /**
     * Draws every row itself instead of relying on the from and to column mapping. It reads the
     * fragment's mode, docType, hiddenRows and groupsByPosition, so it must run after loadLines
     * has filled them.
     */
    private class LineItemsAdapter extends SimpleCursorAdapter {
        private final Context context;
        private final Cursor cursor;
        private final int showPrices;

        public LineItemsAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int showPrices) {
            super(context, layout, c, from, to);
            this.context = context;
            LayoutInflater.from(context);
            this.cursor = c;
            this.showPrices = showPrices;
        }

        /**
         * Position serves as both the item and the id, so the click listener's id is a list
         * position and not the row _id.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Sets up each view's mode section only when it is first inflated; recycled views keep
         * that setup because the mode does not change while the list exists.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.order_line_item_readonly, null);
                View vwStockModeView = view.findViewById(R.id.StockModeView);
                View itemTableContainer = view.findViewById(R.id.itemTableContainer);
                View paymentModeView = view.findViewById(R.id.PaymentModeView);
                switch (mode) {
                    case Stock:
                        vwStockModeView.setVisibility(View.VISIBLE);
                        itemTableContainer.setVisibility(View.GONE);
                        paymentModeView.setVisibility(View.GONE);
                        break;
                    case Payment:
                        itemTableContainer.setVisibility(View.VISIBLE);
                        vwStockModeView.setVisibility(View.GONE);
                        paymentModeView.setVisibility(View.GONE);
                        view.findViewById(R.id.textViewPriceTitlePackage).setVisibility(View.GONE);
                        break;
                    default:
                        itemTableContainer.setVisibility(View.GONE);
                        vwStockModeView.setVisibility(View.GONE);
                        paymentModeView.setVisibility(View.VISIBLE);
                }
            } else {
                view = convertView;
            }
            // The deal row is hidden first and shown again only for lines with deal quantities,
            // because a recycled view may still show it from an earlier row.
            view.findViewById(R.id.linearLayout123).setVisibility(View.GONE);
            cursor.moveToPosition(position);
            // Hidden matrix rows are shrunk to 1 pixel and marked GONE. Other rows get full size
            // back because their view may have been collapsed before recycling.
            if (hiddenRows != null && hiddenRows.size() > 0) {
                if (hiddenRows.contains(position)) {
                    ((LinearLayout)view.findViewById(R.id.lineLinearLayout)).setVisibility(View.GONE);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    view.setVisibility(View.GONE);
                } else {
                    ((LinearLayout)view.findViewById(R.id.lineLinearLayout)).setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            boolean isBindPackage = false;
            switch (mode) {
                case Stock:
                    TextView qtyCases = (TextView) view.findViewById(R.id.QtyCasesTextView);
                    TextView qtyUnits = (TextView) view.findViewById(R.id.QtyUnitsTextView);
                    TextView qtyCasesDmg = (TextView) view.findViewById(R.id.QtyCasesDmgTextView);
                    TextView qtyUnitsDmg = (TextView) view.findViewById(R.id.QtyUnitsDmgTextView);
                    qtyUnits.setText(cursor.getString(cursor.getColumnIndex("qty_units")));
                    qtyCases.setText(cursor.getString(cursor.getColumnIndex("qty_cases")));
                    qtyUnitsDmg.setText(cursor.getString(cursor.getColumnIndex("qty_units_dmg")));
                    qtyCasesDmg.setText(cursor.getString(cursor.getColumnIndex("qty_cases_dmg")));
                    break;
                case Payment:
                    TextView paymentType = (TextView) view.findViewById(R.id.PaymentTypeTextView);
                    TextView payAmount = (TextView) view.findViewById(R.id.AmountTextView);
                    TextView payDate = (TextView) view.findViewById(R.id.PayDateTextView);
                    TextView checkNum = (TextView) view.findViewById(R.id.ReferenceNoTextView);
                    int payType = AppUtils.parseIntOrZero(cursor.getString(cursor.getColumnIndex("payment_type")));
                    paymentType.setText(BaseValue.PaymentType.labelForCode(payType));
                    payAmount.setText(AppUtils.formatMoney(cursor.getDouble(cursor.getColumnIndex("amount"))));
                    payDate.setText(DateUtils.DateFormatter.formatShortFromString(cursor.getString(cursor.getColumnIndex("paymentDate"))));
                    String checkNumString = "";
                    if (!(payType == BaseValue.PaymentType.Credit.getCode() && AppUtils.hasFlags(AppSettings.getInstance().bottomIndent, 1)))
                        checkNumString = cursor.getString(cursor.getColumnIndex("checkCode"));
                    checkNum.setText(checkNumString);
                    break;
                case Document:
                    TextView basePrice = (TextView) view.findViewById(R.id.BasePriceTextView);
                    qtyUnits = (TextView) view.findViewById(R.id.UnitsTextView);
                    qtyCases = (TextView) view.findViewById(R.id.CasesTextView);
                    TextView discount = (TextView) view.findViewById(R.id.DiscountValueTextView);
                    TextView unitPrice = (TextView) view.findViewById(R.id.priceTextView);
                    if (docType != null) {
                        if (docType.allowQtUnit == 0) {
                            view.findViewById(R.id.quantityHeaderView).setVisibility(View.GONE);
                            view.findViewById(R.id.quantityLabelView).setVisibility(View.GONE);
                        }
                        if (docType.allowQtPackage == 0) {
                            view.findViewById(R.id.detailHeaderView).setVisibility(View.GONE);
                            view.findViewById(R.id.detailLabelView).setVisibility(View.GONE);
                        }
                    }
                    // Base_Price goes through Double.parseDouble, while the other numeric columns
                    // below use parseLocaleDouble.
                    basePrice.setText(AppUtils.formatViewDecimals(Double.parseDouble(cursor.getString(cursor.getColumnIndex("Base_Price")))));
                    unitPrice.setText(cursor.getString(cursor.getColumnIndex("unit_price")));
                    double unitPackagePrice, unitPrice1, unitPackageBonus, unitBonus;
                    // A group row shows its product's summed matrix quantities; every other row
                    // shows its own cursor values.
                    if (groupsByPosition.containsKey(position)) {
                        unitPackagePrice = groupsByPosition.get(position).owner.QtyCases;
                        unitPrice1 = groupsByPosition.get(position).owner.QtyUnits;
                        unitPackageBonus = groupsByPosition.get(position).owner.QtyCasesBonus;
                        unitBonus = groupsByPosition.get(position).owner.QtyUnitsBonus;
                    } else {
                        unitPackagePrice = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                        unitPrice1 = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                        unitPackageBonus = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                        unitBonus = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                    }
                    // A bonus is shown in parentheses after the quantity and both are cut to whole
                    // numbers: 5 units with a bonus of 2.7 show as "5(2)".
                    if (unitBonus > 0) {
                        qtyUnits.setText(String.format(Locale.ENGLISH, "%d(%d)", (int) unitPrice1, (int) unitBonus));
                    } else {
                        qtyUnits.setText(Integer.toString((int) unitPrice1));
                    }
                    if (unitPackageBonus > 0) {
                        qtyCases.setText(String.format(Locale.ENGLISH, "%d(%d)", (int) unitPackagePrice, (int) unitPackageBonus));
                    } else {
                        qtyCases.setText(Integer.toString((int) unitPackagePrice));
                    }
                    // In discount mode, manual and regular discounts are added, so 5 and 10 show
                    // 15. Otherwise the total view shows Base_Price times qty_per_case, so 3.5
                    // times 12 shows 42.
                    if (AppSettings.getInstance().archiveLineViewMode == AppSettings.DiscountDisplay.ShowDiscount) {
                        discount.setText(AppUtils.formatViewDecimals(AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("manual_discounts")))
                                + AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("discounts")))));
                    } else {
                        view.findViewById(R.id.totalValueDiscountTextView).setVisibility(View.GONE);
                        view.findViewById(R.id.totalValuelabelDiscountTextView).setVisibility(View.VISIBLE);
                        double UnitPrice = AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("Base_Price"))) * AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_per_case")));
                        TextView totalValueAfterDiscount = ((TextView) view.findViewById(R.id.totalValueAfterDiscountTextView));
                        totalValueAfterDiscount.setText(AppUtils.formatViewDecimals(UnitPrice));
                    }
                    // Only Document mode can bind a package label; in other modes the flag stays
                    // false and both package texts are cleared after the switch.
                    isBindPackage = bindPackageLabel(view);
                    if (!isBindPackage) {
                        ((TextView) view.findViewById(R.id.qutyPackagePriceTV)).setText("");
                        ((TextView) view.findViewById(R.id.packageNameTextView)).setText("");
                    }
                    // && binds tighter than ||, so the deal row shows when either deal column is
                    // non-null and above zero.
                    if (cursor.getString(cursor.getColumnIndex("qty_units_deal")) != null &&
                            AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_units_deal"))) > 0
                            || cursor.getString(cursor.getColumnIndex("qty_cases_deal")) != null &&
                            AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_cases_deal"))) > 0) {
                        view.findViewById(R.id.linearLayout123).setVisibility(View.VISIBLE);


                        // A null deal column is shown as "0" while the other deal value is shown.
                        String sQty_units_deal="0";
                        String sQty_cases_deal="0";
                        if (cursor.getString(cursor.getColumnIndex("qty_units_deal")) !=null)
                            sQty_units_deal= NumberFormatter.formatDecimalFixed(AppUtils.parseLocaleDouble( cursor.getString(cursor.getColumnIndex("qty_units_deal"))));
                        if (cursor.getString(cursor.getColumnIndex("qty_cases_deal")) !=null)
                            sQty_cases_deal=NumberFormatter.formatDecimalFixed(AppUtils.parseLocaleDouble(cursor.getString(cursor.getColumnIndex("qty_cases_deal"))));


                        ((TextView) view.findViewById(R.id.tvqty_units_deal)).setText(sQty_units_deal);
                        ((TextView) view.findViewById(R.id.tv_qty_cases_deal)).setText(sQty_cases_deal);
                    }
                    // Unlike the header check, which hides prices only for 0 or 2, row prices are
                    // hidden for any value other than 1.
                    if ((showPrices != 1)) {
                        basePrice.setVisibility(View.INVISIBLE);
                        unitPrice.setVisibility(View.INVISIBLE);
                        discount.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            if (!isBindPackage) {
                ((TextView) view.findViewById(R.id.qutyPackagePriceTV)).setText("");
                ((TextView) view.findViewById(R.id.packageNameTextView)).setText("");
            }
            // The payment query has no product, weight or remark columns, so these views are
            // filled only in the other modes.
            if (mode != EditOrderLineItemsActivity.ArchiveType.Payment) {
                TextView productCode = (TextView) view.findViewById(R.id.productCodeTextView);
                TextView productName = (TextView) view.findViewById(R.id.nameTextView);
                productCode.setText(cursor.getString(cursor.getColumnIndex("product_code")));
                productName.setText(cursor.getString(cursor.getColumnIndex("product_name")));
                EditOrderLineItemsActivity.bindLineWeights(cursor, view);
                String remark = cursor.getString(cursor.getColumnIndex("Remark"));
                // An empty remark removes its view entirely instead of leaving a blank line.
                if (AppUtils.isEmpty3(remark)) {
                    view.findViewById(R.id.remarkValueTextView).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.remarkValueTextView).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.remarkValueTextView)).setText(remark);
                }
            }
            return view;
        }

        /**
         * Returns true only when the doc type has package flags, both PackageId and PackageName
         * fail matchesExpectedValue, and the row's own qty_cases is above zero. It then shows the
         * name in parentheses, such as "(Box)". The package price text is not set here, and on
         * false the caller clears both views.
         */
        private boolean bindPackageLabel(View view) {
            if (docType != null) {
                if (docType.getPackageFlags().size() > 0) {
                    String packagePrice = cursor.getString(cursor.getColumnIndex("PackageId"));
                    String packageName = cursor.getString(cursor.getColumnIndex("PackageName"));
                    if (!AppUtils.matchesExpectedValue(packagePrice) && !AppUtils.matchesExpectedValue(packageName)) {
                        double qtyCases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                        if (qtyCases > 0) {
                            TextView textViewName = (TextView) view.findViewById(R.id.packageNameTextView);
                            textViewName.setText(String.format("(%s)", packageName));
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }


}
