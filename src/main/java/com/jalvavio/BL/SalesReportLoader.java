/*
 * Builds lists of ReportRowEntity rows for the sales report, for either the agent or one customer,
 * from .dat files read through XmlDataReader. The public loaders map ByQuarter to ByMonth, load
 * summary rows, fold them into quarters with groupByQuarter when asked, then prune them with
 * filterEntries. Each summary row gets child rows from a sub-row loader, which builds a
 * Detail-level ReportSettings and passes it to buildAgentRows or buildCustomerRows. With ByMonth
 * and loadMonthGoal, two hidden, selected total rows are appended: code "13" for the year and "14"
 * for months up to now.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;

public abstract class SalesReportLoader {

    /**
     * Removes rows in place through the iterator so the list can be changed while it is walked. A
     * row survives if it is selected (the hidden "13" and "14" totals are) or if matchesName
     * accepts the name. The list must be modifiable; the loaders always pass their own ArrayList.
     */
    private static void filterEntries(List entries, String name) {
        ListIterator iterator = entries.listIterator();
        while (iterator.hasNext()) {
            ReportRowEntity entry = (ReportRowEntity) iterator.next();
            if (!entry.isSelected() && !entry.matchesName(name)) {
                iterator.remove();
            }
        }
    }

    /**
     * Same column layout as parseRow but with no child rows; the agent running total merges these.
     */
    private static ReportRowEntity parseSimpleRow(String[] row) {
        return parseRow(row, null);
    }

    /**
     * Column map for agent month rows: code in column 1, name in column 6, and eight numbers from
     * columns 2, 7, 3, 4, 9, 5, 10 and 11. Each number is parsed as a double and truncated, so
     * "12.9" becomes 12. A non-numeric cell throws NumberFormatException, and a row shorter than
     * 12 cells throws ArrayIndexOutOfBoundsException. Callers check row.length > 11 first.
     */
    private static ReportRowEntity parseRow(String[] row, List children) {
        ReportRowEntity entity = new ReportRowEntity(
                row[1],
                row[6],
                (int) Double.parseDouble(row[2]),
                (int) Double.parseDouble(row[7]),
                (int) Double.parseDouble(row[3]),
                (int) Double.parseDouble(row[4]),
                (int) Double.parseDouble(row[9]),
                (int) Double.parseDouble(row[5]),
                (int) Double.parseDouble(row[10]),
                (int) Double.parseDouble(row[11]),
                children);
        // The extra fields sit in columns 12 to 16 of the same row.
        entity.parseFields(row, 12, 13, 14, 15, 16);
        return entity;
    }

    /**
     * Grouping runs before filtering, so the name filter sees quarter rows and the appended
     * totals, not single months.
     */
    public static List loadAgentSales(Context context, SalesReportActivity.SplitType type, boolean loadMonthGoal, SalesReportItem selectedItem, String name) {
        // Quarters are built from month rows, so ByQuarter loads the ByMonth files.
        SalesReportActivity.SplitType loadType = type == SalesReportActivity.SplitType.ByQuarter
                ? SalesReportActivity.SplitType.ByMonth
                : type;
        List entries = loadAgentSummary(context, loadType, loadMonthGoal, selectedItem);
        if (type == SalesReportActivity.SplitType.ByQuarter) {
            entries = groupByQuarter(context, entries);
        }
        filterEntries(entries, name);
        return entries;
    }

    /**
     * Builds the child rows under one summary row. If the group is Month and the code is "13" (the
     * year-total row), category year totals are read from pda_YearCategorySalesTotal.dat.
     * Otherwise month or category detail rows are read. The dynamic file is used for a Dynamic
     * split, or when settings.selectedItem has a value and the group is Category or Month.
     */
    private static List buildAgentRows(SalesReportActivity.SplitType type, ReportSettings settings, SalesReportItem selectedItem) {
        List rows = new ArrayList();
        SalesReportActivity.GroupType groupType = settings.groupType;
        SalesReportActivity.GroupType monthGroupType = SalesReportActivity.GroupType.Month;
        // For Month grouping with code "13" the else branch reads the whole-year totals instead of
        // month detail.
        if (groupType != monthGroupType || !settings.selectedCode.equals("13")) {
            List dataRows;
            String fileName;
            boolean dynamic = type == SalesReportActivity.SplitType.Dynamic;
            fileName = dynamic
                    ? "pda_DynamicYearCategorySalesByMonth.dat"
                    : (settings.selectedItem != null
                    && settings.selectedItem.getValue() != null
                    && groupType == SalesReportActivity.GroupType.Category
                    ? "pda_DynamicYearCategorySalesByMonth.dat"
                    : (settings.selectedItem != null
                    && settings.selectedItem.getValue() != null
                    && groupType == monthGroupType
                    ? "pda_DynamicYearCategorySalesByMonth.dat"
                    : "pda_YearCategorySalesByMonth.dat"));
            if (groupType == monthGroupType) {
                if (settings.selectedItem != null && settings.selectedItem.getValue() != null) {
                    // Passes both the selected code and the item value to findRowsMatching,
                    // together with the column indexes 1 and 14.
                    dataRows = XmlDataReader.findRowsMatching(fileName, new String[]{settings.selectedCode, settings.selectedItem.getValue()}, new int[]{1, 14}, 0);
                } else {
                    // With no item selected, the lookup uses only the selected code, under query
                    // key "0" with column argument 1.
                    HashMap query = new HashMap();
                    query.put("0", settings.selectedCode);
                    dataRows = XmlDataReader.findRowsByKey(fileName, query, 1);
                }
            } else if (dynamic) {
                HashMap query = new HashMap();
                query.put("0", selectedItem.getValue());
                // Uses the selectedItem parameter, not settings.selectedItem, and dereferences it
                // without a null check. A Dynamic split therefore needs a non-null selectedItem.
                dataRows = XmlDataReader.findRowsByKey(fileName, query, 14);
            } else if (settings.selectedItem != null
                    && settings.selectedItem.getValue() != null
                    && groupType == SalesReportActivity.GroupType.Category) {
                HashMap query = new HashMap();
                query.put("0", settings.selectedItem.getValue());
                dataRows = XmlDataReader.findRowsByKey(fileName, query, 14);
            } else {
                // With no key to filter on, every row of the file is read. The code check in the
                // loop below then picks the rows to keep.
                dataRows = XmlDataReader.readRows(fileName);
            }
            // Month grouping keeps every row returned, with the code in column 2 and the name in
            // column 3. Category grouping keeps only rows whose column 2 equals the selected code,
            // with the code in column 1 and the name in column 8.
            for (String[] row : (List<String[]>) dataRows) {
                ReportRowEntity entity = null;
                try {
                    if (groupType == monthGroupType) {
                        entity = new ReportRowEntity(
                                row[2],
                                row[3],
                                (int) Double.parseDouble(row[5]),
                                (int) Double.parseDouble(row[9]),
                                (int) Double.parseDouble(row[4]),
                                (int) Double.parseDouble(row[6]),
                                (int) Double.parseDouble(row[11]),
                                (int) Double.parseDouble(row[7]),
                                (int) Double.parseDouble(row[12]),
                                (int) Double.parseDouble(row[13]));
                    } else if (row[2].equals(settings.selectedCode)) {
                        entity = new ReportRowEntity(
                                row[1],
                                row[8],
                                (int) Double.parseDouble(row[5]),
                                (int) Double.parseDouble(row[9]),
                                (int) Double.parseDouble(row[4]),
                                (int) Double.parseDouble(row[6]),
                                (int) Double.parseDouble(row[11]),
                                (int) Double.parseDouble(row[7]),
                                (int) Double.parseDouble(row[12]),
                                (int) Double.parseDouble(row[13]));
                    }
                    // The entity stays null for category rows whose column 2 differs from the
                    // selected code, so those rows are skipped.
                    if (entity != null) {
                        // The dynamic file has its extra fields one column further right (15–19
                        // against 14–18). The test uses the chosen file name, not the split type.
                        if (fileName.equals("pda_DynamicYearCategorySalesByMonth.dat")) {
                            entity.parseFields(row, 15, 16, 17, 18, 19);
                        } else {
                            entity.parseFields(row, 14, 15, 16, 17, 18);
                        }
                        // A row is added only after parseFields succeeds. A bad cell lands in the
                        // empty catch and drops just that row.
                        rows.add(entity);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // Year totals: every row of the totals file becomes a child row, code from column 1
            // and name from column 2. The last two numbers are fixed at 0.
            for (String[] row : (List<String[]>) XmlDataReader.readRows("pda_YearCategorySalesTotal.dat")) {
                try {
                    ReportRowEntity entity = new ReportRowEntity(
                            row[1],
                            row[2],
                            (int) Double.parseDouble(row[4]),
                            (int) Double.parseDouble(row[7]),
                            (int) Double.parseDouble(row[3]),
                            (int) Double.parseDouble(row[5]),
                            (int) Double.parseDouble(row[8]),
                            (int) Double.parseDouble(row[6]),
                            0,
                            0);
                    entity.parseFields(row, 11, 12, 13, 14, 15);
                    rows.add(entity);
                } catch (Exception e) {
                }
            }
        }
        return rows;
    }

    /**
     * ByMonth children are grouped by Month and every other split by Category. The parent row's
     * code and name go into an Agent, Detail-level ReportSettings.
     */
    private static List loadAgentSubRows(String id, String name, SalesReportActivity.SplitType type, SalesReportItem selectedItem) {
        SalesReportActivity.GroupType groupType = type == SalesReportActivity.SplitType.ByMonth
                ? SalesReportActivity.GroupType.Month
                : SalesReportActivity.GroupType.Category;
        ReportSettings settings = new ReportSettings(
                null,
                id,
                name,
                SalesReportActivity.RecipientType.Agent,
                SalesReportActivity.ReportLevel.Detail,
                groupType,
                true);
        return buildAgentRows(type, settings, selectedItem);
    }

    /**
     * The file depends on the split: month rows for ByMonth, dynamic category totals for Dynamic,
     * and static category totals for anything else. Each summary row loads its own children, so
     * there is one extra file lookup per row.
     */
    private static List loadAgentSummary(Context context, SalesReportActivity.SplitType type, boolean loadMonthGoal, SalesReportItem selectedItem) {
        List entries = new ArrayList();
        String fileName;
        switch (type) {
            case ByMonth:
                fileName = "pda_YearUserSalesByMonth.dat";
                break;
            case Dynamic:
                fileName = "pda_DynamicYearCategorySalesTotal.dat";
                break;
            default:
                fileName = "pda_YearCategorySalesTotal.dat";
                break;
        }
        List rows;
        // Dynamic rows are looked up by the selected item's value with column argument 11. The
        // other files are read whole.
        if (type == SalesReportActivity.SplitType.Dynamic) {
            HashMap query = new HashMap();
            query.put("0", selectedItem.getValue());
            rows = XmlDataReader.findRowsByKey(fileName, query, 11);
        } else {
            rows = XmlDataReader.readRows(fileName);
        }
        // This loop has no try/catch, so a non-numeric cell ends the whole call with
        // NumberFormatException. Rows with eight or fewer cells are skipped.
        if (rows.size() > 0) {
            for (String[] row : (List<String[]>) rows) {
                // Only ByMonth rows with more than 11 cells use the parseRow layout. A ByMonth row
                // with 9 to 11 cells falls through to the category-total layout below.
                if (type == SalesReportActivity.SplitType.ByMonth && row.length > 11) {
                    entries.add(parseRow(row, loadAgentSubRows(row[1], row[6], type, selectedItem)));
                } else if (row.length > 8) {
                    // Category-total layout: code in column 1, name in column 2, numbers from
                    // columns 3, 7, 4, 5, 8 and 6, with the last two fixed at 0.
                    List subRows = loadAgentSubRows(row[1], row[2], type, selectedItem);
                    ReportRowEntity entity = new ReportRowEntity(
                            row[1],
                            row[2],
                            (int) Double.parseDouble(row[3]),
                            (int) Double.parseDouble(row[7]),
                            (int) Double.parseDouble(row[4]),
                            (int) Double.parseDouble(row[5]),
                            (int) Double.parseDouble(row[8]),
                            (int) Double.parseDouble(row[6]),
                            0,
                            0,
                            subRows);
                    // The extra fields start at column 12 for the dynamic file, 11 for the static
                    // totals file and 9 for the month file.
                    if (type == SalesReportActivity.SplitType.Dynamic) {
                        entity.parseFields(row, 12, 13, 14, 15, 16);
                    } else if (fileName.equals("pda_YearCategorySalesTotal.dat")) {
                        entity.parseFields(row, 11, 12, 13, 14, 15);
                    } else {
                        entity.parseFields(row, 9, 10, 11, 12, 13);
                    }
                    entries.add(entity);
                }
            }
        }
        // Appends the two hidden totals only for the month split with goals requested. ByQuarter
        // counts too, since it arrives here mapped to ByMonth.
        if (type == SalesReportActivity.SplitType.ByMonth && loadMonthGoal) {
            List monthRows = XmlDataReader.readRows("pda_YearUserSalesTotal.dat");
            if (monthRows.size() > 0) {
                try {
                    String[] row = (String[]) monthRows.get(0);
                    if (row.length > 6) {
                        // Code "13" marks the year total; buildAgentRows treats "13" under Month
                        // grouping as a request for category year totals. Only the first row of
                        // pda_YearUserSalesTotal.dat is used, and it needs more than 6 cells.
                        ReportRowEntity entity = new ReportRowEntity(
                                "13",
                                context.getString(R.string.MonthTotal),
                                (int) Double.parseDouble(row[1]),
                                (int) Double.parseDouble(row[5]),
                                (int) Double.parseDouble(row[2]),
                                (int) Double.parseDouble(row[3]),
                                (int) Double.parseDouble(row[6]),
                                (int) Double.parseDouble(row[4]),
                                0,
                                0);
                        // Hidden but selected, so filterEntries keeps it whatever the name.
                        // groupByQuarter also appends it after the quarter rows instead of
                        // bucketing it.
                        entity.setVisible(false);
                        entity.setSelected(true);
                        entity.parseFields(row, 7, 8, 9, 10, 11);
                        entries.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Running total: every month row whose month (column 1) is not after the current month
            // is merged into the first such row with mergeWith. For example, in April the rows for
            // months 1 to 4 are merged and months 5 to 12 are ignored.
            if (rows.size() > 0) {
                try {
                    // Both names start from the first file row, even when that month is skipped.
                    // With a single merged month the label reads "X - X".
                    String firstCatName = ((String[]) rows.get(0))[6];
                    String lastCatName = ((String[]) rows.get(0))[6];
                    ReportRowEntity total = null;
                    for (String[] row : (List<String[]>) rows) {
                        if (isMonthNotFuture(row[1]) && row.length > 11) {
                            ReportRowEntity entity = parseSimpleRow(row);
                            if (total == null) {
                                total = entity;
                            } else {
                                // lastCatName follows the latest merged row, so the label spans
                                // the first and last months in file order.
                                lastCatName = entity.catName;
                                total.mergeWith(entity);
                            }
                        }
                    }
                    if (total != null) {
                        // Code "14" marks the running total; it is hidden and selected like the
                        // "13" row.
                        total.groupName = "14";
                        total.catName = firstCatName + " - " + lastCatName;
                        total.setVisible(false);
                        total.setSelected(true);
                        entries.add(total);
                    }
                } catch (Exception e) {
                }
            }
        }
        return entries;
    }

    /**
     * Same pipeline as loadAgentSales, but all lookups are keyed on settings.customer.
     */
    public static List loadCustomerSales(Context context, ReportSettings settings, SalesReportActivity.SplitType type, boolean loadMonthGoal, String name) {
        SalesReportActivity.SplitType loadType = type == SalesReportActivity.SplitType.ByQuarter
                ? SalesReportActivity.SplitType.ByMonth
                : type;
        List entries = loadCustomerSummary(context, loadType, settings.customer, loadMonthGoal);
        if (type == SalesReportActivity.SplitType.ByQuarter) {
            entries = groupByQuarter(context, entries);
        }
        filterEntries(entries, name);
        return entries;
    }

    /**
     * ByMonth children are grouped by Month and every other split by Category. The parent row's
     * code and name go into a Cust, Detail-level ReportSettings for the given customer.
     */
    private static List loadCustomerSubRows(Customer customer, String id, String name, SalesReportActivity.SplitType type) {
        SalesReportActivity.GroupType groupType = type == SalesReportActivity.SplitType.ByMonth
                ? SalesReportActivity.GroupType.Month
                : SalesReportActivity.GroupType.Category;
        ReportSettings settings = new ReportSettings(
                customer,
                id,
                name,
                SalesReportActivity.RecipientType.Cust,
                SalesReportActivity.ReportLevel.Detail,
                groupType,
                true);
        return buildCustomerRows(settings);
    }

    /**
     * For Month grouping with code "13", returns the customer's category year totals. Otherwise it
     * scans the customer's month-by-category rows and keeps those matching the selected code.
     */
    private static List buildCustomerRows(ReportSettings settings) {
        List rows = new ArrayList();
        if (settings.groupType == SalesReportActivity.GroupType.Month
                && settings.selectedCode.equals("13")) {
            HashMap query = new HashMap();
            query.put("0", settings.customer.getId());
            // The last three numbers are fixed at 0 here, unlike the agent year-total branch.
            List dataRows = XmlDataReader.findRowsByKey("pda_YearCustomerCategoryTotal.dat", query, 1);
            for (String[] row : (List<String[]>) dataRows) {
                try {
                    ReportRowEntity entity = new ReportRowEntity(
                            row[2],
                            row[3],
                            (int) Double.parseDouble(row[4]),
                            (int) Double.parseDouble(row[7]),
                            (int) Double.parseDouble(row[5]),
                            (int) Double.parseDouble(row[6]),
                            (int) Double.parseDouble(row[8]),
                            0,
                            0,
                            0);
                    entity.parseFields(row, 11, 12, 13, 14, 15);
                    rows.add(entity);
                } catch (Exception e) {
                }
            }
        } else {
            HashMap query = new HashMap();
            query.put("0", settings.customer.getId());
            // Marks that rows of the selected month have started. Non-matching rows before that
            // point are skipped; after it, the first non-matching row ends the scan.
            boolean matched = false;
            List dataRows = XmlDataReader.findRowsByKey("pda_YearCustomerCategorySalesByMonth.dat", query, 1);
            for (String[] row : (List<String[]>) dataRows) {
                ReportRowEntity entity = null;
                try {
                    if (settings.groupType == SalesReportActivity.GroupType.Month) {
                        // Under Month grouping the selected code is matched against column 2, and
                        // the child's code and name come from columns 3 and 4.
                        if (settings.selectedCode.equals(row[2])) {
                            entity = new ReportRowEntity(
                                    row[3],
                                    row[4],
                                    (int) Double.parseDouble(row[5]),
                                    (int) Double.parseDouble(row[9]),
                                    (int) Double.parseDouble(row[6]),
                                    (int) Double.parseDouble(row[7]),
                                    (int) Double.parseDouble(row[10]),
                                    0,
                                    0,
                                    0);
                            entity.parseFields(row, 11, 12, 13, 14, 15);
                            matched = true;
                        } else if (matched) {
                            // rows of one month follow each other, so the first other month ends them
                            return rows;
                        }
                    } else if (settings.selectedCode.equals(row[3])) {
                        entity = new ReportRowEntity(
                                row[2],
                                row[8],
                                (int) Double.parseDouble(row[5]),
                                (int) Double.parseDouble(row[9]),
                                (int) Double.parseDouble(row[6]),
                                (int) Double.parseDouble(row[7]),
                                (int) Double.parseDouble(row[10]),
                                0,
                                0,
                                0);
                        entity.parseFields(row, 11, 12, 13, 14, 15);
                    }
                } catch (Exception e) {
                }
                // The entity is null when the row did not match or a cell failed to parse.
                if (entity != null) {
                    rows.add(entity);
                }
            }
        }
        return rows;
    }

    /**
     * ByMonth reads the customer's month rows (column argument 3). Every other split reads the
     * customer's category totals (column argument 1). Each row's children are loaded through
     * loadCustomerSubRows, one lookup per row.
     */
    private static List loadCustomerSummary(Context context, SalesReportActivity.SplitType type, Customer customer, boolean loadMonthGoal) {
        List entries = new ArrayList();
        List rows;
        HashMap query;
        switch (type) {
            case ByMonth:
                query = new HashMap();
                query.put("0", customer.getId());
                rows = XmlDataReader.findRowsByKey("pda_YearCustomerSalesByMonth.dat", query, 3);
                break;
            default:
                query = new HashMap();
                query.put("0", customer.getId());
                rows = XmlDataReader.findRowsByKey("pda_YearCustomerCategoryTotal.dat", query, 1);
                break;
        }
        for (String[] row : (List<String[]>) rows) {
            try {
                ReportRowEntity entity;
                if (type == SalesReportActivity.SplitType.ByMonth) {
                    List subRows = loadCustomerSubRows(customer, row[1], row[7], type);
                    // Percentage of column 5 over column 8, truncated: 45 / 60 * 100 = 75. With
                    // column 8 at 0 the double division gives Infinity, which casts to 2147483647,
                    // or NaN for 0/0, which casts to 0.
                    double percent = (Double.parseDouble(row[5]) / Double.parseDouble(row[8])) * 100.0;
                    entity = new ReportRowEntity(
                            row[1],
                            row[7],
                            (int) Double.parseDouble(row[4]),
                            (int) Double.parseDouble(row[8]),
                            (int) Double.parseDouble(row[5]),
                            (int) Double.parseDouble(row[6]),
                            (int) percent,
                            0,
                            0,
                            0,
                            subRows);
                    entity.parseFields(row, 10, 11, 12, 13, 14);
                } else {
                    // Category rows take their code and name from columns 2 and 3, and read
                    // columns 9 and 10 into the last two numbers.
                    List subRows = loadCustomerSubRows(customer, row[2], row[3], type);
                    entity = new ReportRowEntity(
                            row[2],
                            row[3],
                            (int) Double.parseDouble(row[4]),
                            (int) Double.parseDouble(row[7]),
                            (int) Double.parseDouble(row[5]),
                            (int) Double.parseDouble(row[6]),
                            (int) Double.parseDouble(row[8]),
                            0,
                            (int) Double.parseDouble(row[9]),
                            (int) Double.parseDouble(row[10]),
                            subRows);
                    entity.parseFields(row, 11, 12, 13, 14, 15);
                }
                // The try covers the whole row, so any bad cell or child lookup failure drops that
                // summary row only.
                entries.add(entity);
            } catch (Exception e) {
            }
        }
        // Same two hidden totals as on the agent side. Here the year total comes from the
        // customer's first row in pda_YearCustomerSaleGoalTotal.dat.
        if (type == SalesReportActivity.SplitType.ByMonth && loadMonthGoal) {
            query = new HashMap();
            query.put("0", customer.getId());
            List totalRows = XmlDataReader.findRowsByKey("pda_YearCustomerSaleGoalTotal.dat", query, 1);
            try {
                if (totalRows.size() > 0) {
                    String[] row = (String[]) totalRows.get(0);
                    ReportRowEntity entity = new ReportRowEntity(
                            "13",
                            context.getString(R.string.MonthTotal),
                            (int) Double.parseDouble(row[2]),
                            (int) Double.parseDouble(row[5]),
                            (int) Double.parseDouble(row[3]),
                            (int) Double.parseDouble(row[4]),
                            (int) Double.parseDouble(row[6]),
                            0,
                            0,
                            0);
                    entity.setVisible(false);
                    entity.setSelected(true);
                    entity.parseFields(row, 7, 8, 9, 10, 11);
                    entries.add(entity);
                }
            } catch (Exception e) {
            }
            // The running total uses the month file's columns: name in column 7 and extra fields
            // from column 9, one column left of the visible month rows (10–14).
            if (rows.size() > 0) {
                try {
                    String firstCatName = ((String[]) rows.get(0))[7];
                    String lastCatName = ((String[]) rows.get(0))[7];
                    ReportRowEntity total = null;
                    for (String[] row : (List<String[]>) rows) {
                        // The inner try lets one bad month be skipped without losing the total
                        // built so far.
                        try {
                            if (isMonthNotFuture(row[1]) && row.length > 8) {
                                ReportRowEntity entity = new ReportRowEntity(
                                        row[1],
                                        row[7],
                                        (int) Double.parseDouble(row[4]),
                                        (int) Double.parseDouble(row[8]),
                                        (int) Double.parseDouble(row[5]),
                                        (int) Double.parseDouble(row[6]),
                                        0,
                                        0,
                                        0,
                                        0);
                                entity.parseFields(row, 9, 10, 11, 12, 13);
                                if (total == null) {
                                    total = entity;
                                } else {
                                    lastCatName = entity.catName;
                                    total.mergeWith(entity);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (total != null) {
                        total.groupName = "14";
                        total.catName = firstCatName + " - " + lastCatName;
                        total.setVisible(false);
                        total.setSelected(true);
                        entries.add(total);
                    }
                } catch (Exception e) {
                }
            }
        }
        return entries;
    }

    /**
     * Buckets each unselected row by quarter, where quarter = (month - 1) / 3 + 1, and builds one
     * summed row per quarter. Unit and target fields are summed; the accumulated value is averaged
     * over the months present; the due values come from the latest month. Every groupName must
     * parse as an int, or NumberFormatException escapes.
     */
    private static List groupByQuarter(Context context, List entries) {
        String quarterPrefix = context.getString(R.string.QuarterPrefix);
        Map quarterMap = new HashMap();
        List result = new ArrayList();
        // With no entries nothing is grouped and an empty list is returned.
        if (entries.size() > 0) {
            for (int index = 0; index < entries.size(); index++) {
                if (!((ReportRowEntity) entries.get(index)).isSelected()) {
                    // Integer division gives month 5 → 4 / 3 + 1 = 2 and month 12 → 11 / 3 + 1 =
                    // 4.
                    int quarter = ((Integer.parseInt(((ReportRowEntity) entries.get(index)).groupName) - 1) / 3) + 1;
                    if (!quarterMap.containsKey(quarter)) {
                        quarterMap.put(quarter, new ArrayList());
                    }
                    List quarterEntries = (List) quarterMap.get(quarter);
                    if (quarterEntries != null) {
                        quarterEntries.add((ReportRowEntity) entries.get(index));
                    }
                }
            }
            for (Map.Entry quarterEntry : (Set<Map.Entry>) quarterMap.entrySet()) {
                // The quarter row's code is the quarter number ("2"), and its name is the
                // localized prefix followed by that number.
                ReportRowEntity quarterRow = new ReportRowEntity(
                        Integer.toString(((Integer) quarterEntry.getKey())),
                        quarterPrefix + " " + quarterEntry.getKey(),
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0);
                // Tracks the month with the highest number in the bucket, whatever the list order.
                ReportRowEntity lastMonthRow = null;
                for (ReportRowEntity monthRow : (List<ReportRowEntity>) quarterEntry.getValue()) {
                    if (lastMonthRow == null
                            || Integer.parseInt(monthRow.groupName) > Integer.parseInt(lastMonthRow.groupName)) {
                        lastMonthRow = monthRow;
                    }
                    quarterRow.actualUnits += monthRow.actualUnits;
                    quarterRow.targetBase += monthRow.targetBase;
                    quarterRow.targetCases += monthRow.targetCases;
                    // Accumulated values are first summed here, then divided by the month count
                    // below. Months with 10, 20 and 30 give 60 / 3 = 20.
                    quarterRow.setAccumulated(quarterRow.getAverageAccumulated() + monthRow.getAverageAccumulated());
                }
                // Each bucket holds at least one row, so the divisor is never zero.
                quarterRow.setAccumulated(quarterRow.getAverageAccumulated() / ((List) quarterEntry.getValue()).size());
                if (lastMonthRow != null) {
                    // Due values are taken from the latest month, not summed.
                    quarterRow.dueUnits = lastMonthRow.dueUnits;
                    quarterRow.dueCases = lastMonthRow.dueCases;
                } else {
                    quarterRow.dueUnits = 0;
                    quarterRow.dueCases = 0;
                }
                if (quarterRow.targetBase == 0) {
                    quarterRow.percentOfTarget = 0;
                } else {
                    // Integer percentage, truncated: 150 actual against a target of 200 gives 75.
                    // A zero target gives 0 rather than a division error.
                    quarterRow.percentOfTarget = (quarterRow.actualUnits * 100) / quarterRow.targetBase;
                }
                if (quarterRow.targetCases == 0) {
                    quarterRow.percentOfCases = 0;
                } else {
                    quarterRow.percentOfCases = (quarterRow.actualUnits * 100) / quarterRow.targetCases;
                }
                result.add(quarterRow);
            }
            // HashMap iteration order is not defined, so the quarter rows are put in order by
            // getSortIndex.
            Collections.sort(result, (ReportRowEntity lhs, ReportRowEntity rhs) -> lhs.getSortIndex() - rhs.getSortIndex());
            // Selected rows, such as the "13" and "14" totals, are appended unchanged after the
            // quarters, in their original order.
            for (ReportRowEntity row : (List<ReportRowEntity>) entries) {
                if (row.isSelected()) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    /**
     * True when the app's report type has the HideSalesReport flag, as judged by
     * AppUtils.flagMatches.
     */
    public static boolean isSalesReportHidden() {
        return AppUtils.flagMatches(
                AppSettings.getInstance().reportType,
                AppSettings.ReportType.HideSalesReport.value);
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added to compare with 1-based month codes. In March,
     * "3" gives true and "4" gives false. A code that does not parse, such as an empty string,
     * gives false.
     */
    private static boolean isMonthNotFuture(String month) {
        try {
            int value = Integer.parseInt(month);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            return value <= currentMonth;
        } catch (Exception e) {
            return false;
        }
    }
}
