/*
 * Loads open accounts-receivable items for one customer, one visit or every customer. Rows come
 * from CustomerARManager, the AR table and payments that are not yet related, and the amounts
 * already related in PaymentAR are subtracted. Each row becomes a Receipt in a filterable list.
 * Groups by date, month or day range are built lazily by getGroups and cached until initItems or
 * initFromReceipt clears them. Selection methods check receipts and set their related amounts, and
 * the total methods sum over the filtered items. Sorting and grouping read the AppSettings
 * singleton at the time of each call.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

import app.helpers.XmlDataReader;
import app.helpers.DecimalMath;
import app.ui.SortedSearch;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serializable, but groupedItems is transient, so after deserialization it is null and getGroups
 * rebuilds the groups from the items list.
 */
public class CustomerOpenItems implements Serializable {

    /**
     * The constructors store only ForAllData, ForCustomer or ForReceipt in scope; ForVisit is
     * passed straight to loadItems when a visit-limited load is requested.
     */
    public enum DataScope {
        ForCustomer,
        ForReceipt,
        ForAllData,
        ForVisit
    }

    /**
     * Holds every loaded Receipt; the getters read either its full list or its filtered view.
     */
    private MultiListFilter items;
    /**
     * Null means the groups must be rebuilt; getGroups fills it on first use and the init methods
     * reset it.
     */
    private transient MultiListFilter groupedItems;
    /**
     * Distinct non-empty Filter values of the loaded receipts, collected only when keepOpen is on;
     * selectedGroupIndex indexes into this list.
     */
    private List display_groups = new ArrayList();
    /**
     * Set by selectCustomer. When true, payment rows are not loaded, rows whose balance drops to
     * exactly zero are kept, and initItems skips its sort and flag steps.
     */
    private boolean isCustomerSelected;
    private DataScope scope;

    public int selectedGroupIndex = 0;

    public CustomerOpenItems() {
        this.scope = DataScope.ForAllData;
        this.initItems("", false);
    }

    /**
     * When isAllData is false nothing is loaded, and items and scope stay null until
     * selectCustomer is called.
     */
    public CustomerOpenItems(boolean isAllData) {
        if (isAllData){
            this.scope = DataScope.ForAllData;
            this.initItems("", false);
        }
    }

    public CustomerOpenItems(String custId) {
        this.scope = DataScope.ForCustomer;
        this.initItems(custId, false);
    }

    /**
     * With isForVisit the rows are loaded with the ForVisit scope while the scope field stays
     * ForCustomer, so initItems still sorts and flags them; display_groups is not rebuilt on this
     * path.
     */
    public CustomerOpenItems(String custId, boolean isForVisit) {
        this.scope = DataScope.ForCustomer;
        this.initItems(custId, isForVisit);
    }

    /**
     * Wraps just this receipt; useTemp is false, so no database or file access takes place.
     */
    public CustomerOpenItems(Receipt receipt) {
        this.scope = DataScope.ForReceipt;
        this.initFromReceipt(receipt, false, null);
    }

    /**
     * A null comparator makes Collections.sort fall back to the natural ordering of the elements.
     */
    private Comparator getSortComparator() {
        switch (AppSettings.getInstance().dateKind) {
            case IssueDate:
                return getIssueDateComparator();
            case DueDate:
                return getDueDateComparator();
            default:
                return null;
        }
    }

    /**
     * Ascending, so the earliest due date comes first.
     */
    private Comparator getDueDateComparator() {
        return new Comparator<Receipt>() {
            @Override
            public int compare(Receipt r1, Receipt r2) {
                return r1.getDueDate().compareTo(r2.getDueDate());
            }
        };
    }

    private Comparator getIssueDateComparator() {
        return new Comparator<Receipt>() {
            @Override
            public int compare(Receipt r1, Receipt r2) {
                return r1.getDate().compareTo(r2.getDate());
            }
        };
    }

    /**
     * type is compared with the ordinal of AppUtils.DocumentType written as a decimal string. PDF
     * and Image get explicit MIME types; any other type sets only the content URI.
     */
    public static Intent createOpenFileIntent(Context context, String fileName, String type) {
        String filePath = getLocalFilePath(fileName);

        Intent fileOpenIntent = new Intent();
        fileOpenIntent.setAction(Intent.ACTION_VIEW);

        File fileOfInterest = new File(filePath);
        // FileProvider only accepts this authority if it matches a provider declared by the app,
        // and the file must lie under one of that provider's configured paths.
        Uri uriFile = FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", fileOfInterest);

        // setFlags replaces any earlier flags, so the clear-top flag for PDFs has to be added
        // afterwards with addFlags.
        fileOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (type.equals(AppUtils.DocumentType.PDF.ordinal() + "")) {
            fileOpenIntent.setDataAndType(uriFile, "application/pdf");
            fileOpenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (type.equals(AppUtils.DocumentType.Image.ordinal() + "")) {
            fileOpenIntent.setDataAndType(uriFile, "image/png");
        } else {
            fileOpenIntent.setData(uriFile);
        }

        return fileOpenIntent;
    }

    /**
     * The name is lowercased, so "INV1.PDF" and "inv1.pdf" resolve to the same path in the
     * invoices folder.
     */
    private static String getLocalFilePath(String fileName) {
        return AppStoragePaths.invoicesFolder() + fileName.toLowerCase();
    }

    /**
     * Unless a day-range mode is set, grouping falls back to groupByDateOrMonth. Otherwise five
     * boundaries are placed 30, 45, 60, 90 and 91 days from midnight today, moving forward or
     * backward. Each receipt joins the first boundary it does not pass in that direction. Example
     * in future mode with today D: a receipt dated D+40 passes D+30 and lands in the 45 bucket,
     * and a receipt dated D-5 lands in the 30 bucket.
     */
    private List groupByDateRange() {
        if (AppSettings.getInstance().groupingMode != AppSettings.GroupingMode.ByFutureDateRange && AppSettings.getInstance().groupingMode != AppSettings.GroupingMode.ByPastDateRange)
            return groupByDateOrMonth();
        int[] days = { 30, 45, 60, 90, 91 };
        List groups = new ArrayList();

        Calendar calendar = Calendar.getInstance();
        // Clearing the time fields puts every boundary at the start of a day, so a receipt dated
        // on a boundary day falls inside that bucket.
        calendar.set( Calendar.HOUR_OF_DAY, 0 );
        calendar.set( Calendar.MINUTE, 0 );
        calendar.set( Calendar.SECOND, 0 );
        calendar.set( Calendar.MILLISECOND, 0 );
        Date today = calendar.getTime();
        // direction flips the sign of each offset and of each comparison, so a single loop handles
        // both past and future ranges.
        int direction = AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByFutureDateRange ? 1 : -1;

        // one bucket per day range, counted from today in the grouping direction
        for (int i = 0; i < days.length; i++) {
            Date date = DateUtils.addToDate(today, Calendar.DAY_OF_MONTH, ( days[i] * direction ) );
            DueItem newGroup = new DueItem( false, new ArrayList(), date, days[i] );
            groups.add(newGroup);
        }
        for (Receipt receipt : (List<Receipt>) items.getFilteredList()) {
            boolean found = false;
            for (DueItem group : ((List<DueItem>) groups)) {
                // In past mode a receipt dated D-50 compares after D-60, and -1 times 1 is at most
                // zero, so it joins the 60 bucket after failing the 30 and 45 buckets.
                if ( ( receipt.getRelevantDate().compareTo( group.getDate() ) * direction <= 0 ) ) {
                    group.getItems().add(receipt);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // beyond the last range: the last bucket is extended to this date
                DueItem group = (DueItem) groups.get(groups.size() - 1);
                // Moving the last boundary means later receipts up to that date also match it.
                // Example: D+120 extends the last boundary to D+120, and a following D+100 then
                // matches it without moving it.
                group.setDate( receipt.getRelevantDate() );
                group.getItems().add(receipt);
            }
        }
        // Buckets that received no receipt are dropped, so only non-empty ranges are returned.
        Iterator<DueItem> iterator = groups.iterator();
        while (iterator.hasNext()) {
            DueItem current = iterator.next();
            if (current.getItems().size() == 0) {
                iterator.remove();
            }
        }

        return groups;
    }

    /**
     * A single group with a null date, built from the current filtered list.
     */
    private List createUngroupedList() {
        List groups = new ArrayList();
        groups.add(new DueItem(false, items.getFilteredList(), null));
        return groups;
    }

    /**
     * In ByDate mode a receipt joins a group only when its relevant date compares equal to the
     * group date. In ByMonth mode DateUtils.sameMonth decides. Each new group takes the date of
     * its first receipt, and groups appear in the order of first occurrence. In any other mode the
     * condition never holds, so every receipt gets a group of its own.
     */
    private List groupByDateOrMonth() {
        List groups = new ArrayList();

        for (Receipt receipt : (List<Receipt>) items.getFilteredList()) {
            boolean found = false;
            for (DueItem group : ((List<DueItem>) groups)) {
                if ((AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByDate && receipt.getRelevantDate().compareTo(group.getDate()) == 0)
                        || (AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByMonth && DateUtils.sameMonth(receipt.getRelevantDate(), group.getDate()))) {
                    group.getItems().add(receipt);
                    found = true;
                    break;
                }
            }
            if (!found) {
                List invoiceList = new ArrayList();
                invoiceList.add(receipt);
                DueItem newGroup = new DueItem( false, invoiceList, receipt.getRelevantDate() );
                groups.add(newGroup);
            }
        }
        return groups;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal. For example,
     * O'Brien becomes O''Brien. Null stays null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads AR rows with ActivityTypeId 1 or 101, limited to custId unless the scope is
     * ForAllData. Each row is renamed into the same keys the other row sources use, for example
     * FullNumerator to InvID and InvoiceDate to Date, so that Receipt(map) can read all sources
     * alike.
     */
    private static void addInvoiceRows(ArrayList list, String custId, DataScope scope) {
        String ArQuery = "select AR.header_key, AR.FullNumerator, AR.InvoiceDate, AR.DueDate, AR.Amount, AR.DocTypeId, AR.Filter, AR.Comment, AR.MediaFileName, AR.MediaFileType, AR.CustIDout, AR.RelatedCash, AR.OrigAmount, AR.VersionName, AR.DocTypeId from AR WHERE ActivityTypeId IN (1, 101) ";
        if (scope != DataScope.ForAllData) {
            ArQuery = ArQuery.concat("and AR.CustIDout = '" + escapeSqlLiteral(custId) + "'");
        }

            if (scope == DataScope.ForVisit) {
                String visitGuid = DatabaseHelper.getCurrentVisitGuid(ASKIApp.getAppContext(), custId);
                // For a visit, only documents whose activity carries the visit GUID that
                // DatabaseHelper reports as current for this customer are kept.
                ArQuery = ArQuery.concat(" and header_key in (select DocHeader._id from ActivityTable, DocHeader where ActivityTable._id = DocHeader.activity_id and VisitGUID = '" + visitGuid + "')");
            }
        ArrayList<Map> pairs = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", ArQuery);
        for (Map item : pairs) {
            Map map = new HashMap();
            map.put("header_key", (String) item.get("header_key"));
            map.put("CustIDOut", (String) item.get("CustIDout"));
            map.put("InvID", (String) item.get("FullNumerator"));
            map.put("Amount", (String) item.get("Amount"));
            // Both dates are passed through AppUtils.toFullDateString, so AR rows carry the same
            // date format as payment rows.
            map.put("Date", AppUtils.toFullDateString((String) item.get("InvoiceDate")));
            map.put("DueDate", AppUtils.toFullDateString((String) item.get("DueDate")));
            map.put("OrigAmount", (String) item.get("OrigAmount"));
            map.put("Comment", (String) item.get("Comment"));
            map.put("Filter", (String) item.get("Filter"));
            map.put("MediaFileName", (String) item.get("MediaFileName"));
            map.put("MediaFileType", (String) item.get("MediaFileType"));
            map.put("RelatedCash", (String) item.get("RelatedCash"));
            map.put("DocTypeId", (String) item.get("DocTypeId"));
            map.put("VersionName", (String) item.get("VersionName"));
            list.add(map);
        }

    }

    // limits payments to those made after the customer's last debt reset
    private static String getActivityFilter(String custId) {
        String filter = "";
        List<Map<String, String>> results = ActivityRecord2.getActivitiesForCust(ASKIApp.getAppContext(), custId, ActivityRecord2.ActivityType.ResetCustDebt);
        long activityId = -1;
        if (results.size() > 0) {
            // Only the first returned reset activity is used. Its id, for example 57, gives "AND
            // ActivityTable._id > '57' "; when no reset exists the filter stays empty and every
            // payment is included.
            activityId = Long.parseLong(results.get(0).get("_id"));
        }
        if (activityId != -1) {
            filter = "AND ActivityTable._id > " + "\'" + activityId + "\' ";
        }

        return filter;
    }

    private static String getSignPrefix(Map item) {
        // A return ("1") keeps its amount positive, and any other payment is prefixed with "-". As
        // a result, ordinary payments count against the balance.
        return ((String) item.get("IsReturn")).equals("1") ? "" : "-";
    }

    /**
     * Adds one row for each payment that still has an unrelated amount above zero. InvID is the
     * payment id with a leading "#". Both Date and DueDate are the payment date. isForRelateOnly
     * is set to "1". Example: payment 12 with NonRelatedAmount "150" and IsReturn "0" gives InvID
     * "#12" and Amount "-150".
     */
    private static void addPaymentRows(ArrayList list, String custId, DataScope scope) {
        String query = " SELECT  PaymentHeader._id, PaymentHeader.NonRelatedAmount, PaymentHeader.paymentDate, PaymentHeader.amount, ActivityTable.CustIDout AS CustomerIdOut, PaymentHeader.IsReturn, DocTypeId  FROM  PaymentHeader, ActivityTable  WHERE  ActivityTable._id = PaymentHeader.activity_id  AND PaymentHeader.NonRelatedAmount > 0 ";

        if (scope != DataScope.ForAllData) {
            query = query.concat("AND ActivityTable.CustIDout = '" + escapeSqlLiteral(custId) + "' ");
        }
        // The reset filter is looked up for custId in every scope, including ForAllData.
        query = query.concat(getActivityFilter(custId));
        ArrayList<Map> pairs = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", query);

        for (Map item : pairs) {
            Map map = new HashMap();
            String sign = getSignPrefix(item);
            map.put("CustIDOut", (String) item.get("CustomerIdOut"));
            map.put("InvID", "#" + (String) item.get("_id"));
            map.put("Amount", sign + (String) item.get("NonRelatedAmount"));
            map.put("Date", AppUtils.toFullDateString((String) item.get("paymentDate")));
            map.put("DueDate", AppUtils.toFullDateString((String) item.get("paymentDate")));
            map.put("OrigAmount", sign + (String) item.get("amount"));
            map.put("Comment", "");
            map.put("RelatedCash", "0");
            map.put("Filter", null);
            map.put("isForRelateOnly", "1");
            map.put("DocTypeId", (String) item.get("DocTypeId"));
            list.add(map);
        }
    }

    /**
     * Clears the cached groups first so that the next getGroups call rebuilds them from the new
     * items. The only caller passes useTemp as false, so items becomes a one-element list holding
     * the receipt.
     */
    private void initFromReceipt(Receipt receipt, boolean useTemp, String custId) {
        this.groupedItems = null;
        List invoicesToPay = new ArrayList();
        invoicesToPay.add(receipt);

        if (useTemp) {
            invoicesToPay = this.loadItems(custId, this.scope);
            this.sortGroupsByDisplay();
            applyRelatedFlags(custId);
            sortItems();
        }

        this.items = new MultiListFilter(invoicesToPay);
    }

    /**
     * items must be assigned before applyRelatedFlags and sortItems run, because both read
     * this.items. The visit path uses loadItems and leaves display_groups untouched, while the
     * customer path rebuilds display_groups.
     */
    private void initItems(String custId, boolean isForVisit) {
        this.groupedItems = null;
        if (isForVisit) {
            this.items = new MultiListFilter(loadItems(custId, DataScope.ForVisit));
        } else {
            this.items = new MultiListFilter(loadItemsForCustomer(custId));
        }
        // The sort and flag steps are skipped after selectCustomer and for all-data lists.
        if (!this.isCustomerSelected && this.scope != DataScope.ForAllData) {
            sortGroupsByDisplay();
            applyRelatedFlags(custId);
            sortItems();
        }
    }

    /**
     * The result is today plus the average days-to-due of the checked items with a positive
     * amount, weighted by their related amounts truncated to int. Example: related 100 due in 10
     * days and related 300 due in 30 days give (1000+9000)/400 = 25 days. With no weight the
     * result is null; a related amount below 1 adds no weight.
     */
    private static Date getWeightedDueDate(List relatedAmount) {
        Date today = new Date();
        double sumRevenueTimesAverage = 0;
        double sumRevenue = 0;
        for (int i = 0; i < relatedAmount.size(); ++i) {
            Receipt o = (Receipt) relatedAmount.get(i);
            if (o.isChecked() && o.getAmount() > 0) {
                int revenue = (int) o.getRelatedAmount();
                sumRevenue += revenue;
                sumRevenueTimesAverage += AppUtils.daysBetween(today, o.getDueDate()) * revenue;
            }
        }
        if (sumRevenue != 0) {
            int numberOfWeightedDays = (int) Math.round((double) sumRevenueTimesAverage / sumRevenue);
            Date weightedAvgDate = AppUtils.addDays(today, numberOfWeightedDays);
            return weightedAvgDate;
        }
        return null;
    }

    public static boolean hasLocalFile(String fileName) {
        boolean so = false;
        // When AppUtils.matchesExpectedValue accepts the name, the result is false without any
        // file-system check.
        if (AppUtils.matchesExpectedValue(fileName)) {
            return false;
        }
        String filePath = getLocalFilePath(fileName);
        File file = new File(filePath);

        if (file.exists()) {
            so = true;
        }

        return so;
    }

    /**
     * Linear scan on the display member; it keeps display_groups free of duplicates.
     */
    private boolean containsGroup(String currCriteria) {
        Iterator<DisplayItem> iterator = this.display_groups.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            DisplayItem tempdiflinkGorups = iterator.next();
            if (currCriteria.equals(tempdiflinkGorups.GetDisplayMember())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * A null DocTypeId becomes "", so that keys built from AR rows and from PaymentAR rows compare
     * equal when either side lacks a doc type. Pair equality compares both elements.
     */
    private static Pair createKey(String invoice, String docTypeId) {
        if (docTypeId == null) {
            docTypeId = "";
        }
        return new Pair(invoice, docTypeId);
    }

    /**
     * Finds custId in the index file, parses the text after the first 30 characters of the
     * matching line as an offset into the data file, and collects distinct values from
     * "~"-separated lines starting there. Any exception, such as a missing file or a non-numeric
     * offset, is swallowed. An empty set is returned instead, so callers never receive null.
     */
    private static Set loadRelatedIds(String custId) {

        Set result = null;
        try {
            String[] lines = XmlDataReader.readLinesArray("pda_SaleInvoiceLine_Inx.dat");
            int lineStart = SortedSearch.indexOfToken(lines, 30, custId);
            if (lineStart != -1) {
                String field = lines[lineStart];
                int lineOffset = Integer.parseInt(field.substring(30).trim());
                result = XmlDataReader.collectDistinctValues("pda_SaleInvoiceLine.dat", "~", lineOffset, 1, custId);
            }
        } catch (Exception e) {
        }
        if (result == null) {
            result = new HashSet();
        }

        return result;
    }

    /**
     * Marks each filtered receipt as selected exactly when its invoice ID is in the related set.
     * With an empty set the existing flags are left unchanged rather than cleared.
     */
    private void applyRelatedFlags(String custId) {
        Set related = CustomerOpenItems.loadRelatedIds(custId);
        if (related != null && related.size() > 0 && items.getFilteredList().size() > 0) {
            for (Receipt receipt : (List<Receipt>) items.getFilteredList()) {
                receipt.setSelected(related.contains(receipt.getInvoiceId()));
            }
        }
    }

    /**
     * Sums related amounts and related cash per invoice and doc type, with returns counted
     * negative. Example: relations of 100 and a return of 30 give 70. The summed amount is stored
     * in NameValuePair.key and the summed cash in NameValuePair.value.
     */
    public static Map loadRelatedAmounts(Context context, String custId) {
        String SELECT_AMOUNTS = "SELECT invoiceID ,DocTypeId, SUM(CASE WHEN IsReturn = 1 THEN -amountRelated ELSE amountRelated END) as SumamountRelated,  SUM(CASE WHEN IsReturn = 1 THEN -RelatedCash ELSE RelatedCash END) as SumamountCashRelated  FROM PaymentAR  WHERE  CustIDout = '"
                + escapeSqlLiteral(custId) + "' GROUP BY invoiceID, DocTypeId";

        Map result = new HashMap();

        ArrayList<Map> alRecTemp = DatabaseHelper
                .queryStringMaps(context, SELECT_AMOUNTS);
        for (Map record : alRecTemp) {
            NameValuePair values = new NameValuePair();
            values.key = (String) record.get("SumamountRelated");
            values.value = (String) record.get("SumamountCashRelated");
            result.put(createKey((String) record.get("invoiceID"), (String) record.get("DocTypeId")), values);
        }
        return result;
    }

    /**
     * Builds row maps from up to three sources: CustomerARManager rows, AR table invoices and
     * unrelated payments. It then resets the checkbox and related flags and subtracts the amounts
     * already related.
     */
    private static List loadRows(String custId, DataScope scope, boolean isCustomerSelected) {
        ArrayList list = new ArrayList();

        if (scope != DataScope.ForVisit) {
            // CustomerARManager rows are read only outside visit scope and only when
            // calcCustBalance is None.
            if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.None) {
                try {
                    List rows;
                    if (scope == DataScope.ForAllData) {
                        rows = CustomerARManager.getArData();
                    } else {
                        rows = CustomerARManager.getCustomerArRows(custId);
                    }
                    Iterator it = rows.iterator();
                    while (it.hasNext()) {
                        String[] line = (String[]) it.next();
                        Map map = new HashMap();
                        map.put("CustIDOut", line[CustomerARManager.ArColumn.CustomerId.ordinal()]);
                        map.put("InvID", line[CustomerARManager.ArColumn.InvoiceId.ordinal()]);
                        map.put("Amount", line[CustomerARManager.ArColumn.Amount.ordinal()]);
                        map.put("Date", line[CustomerARManager.ArColumn.Date.ordinal()]);
                        map.put("DueDate", line[CustomerARManager.ArColumn.DueDate.ordinal()]);
                        map.put("OrigAmount", line[CustomerARManager.ArColumn.OriginalAmount.ordinal()]);
                        // Short lines fall back to defaults for the trailing columns: "" for the
                        // text fields and "0" for RelatedCash.
                        map.put("Comment", line.length > CustomerARManager.ArColumn.Comment.ordinal() ? line[CustomerARManager.ArColumn.Comment.ordinal()] : "");
                        map.put("Filter", line.length > CustomerARManager.ArColumn.Filter.ordinal() ? line[CustomerARManager.ArColumn.Filter.ordinal()] : "");
                        map.put("MediaFileName", line.length > CustomerARManager.ArColumn.MediaFileName.ordinal() ? line[CustomerARManager.ArColumn.MediaFileName.ordinal()] : "");
                        map.put("MediaFileType", line.length > CustomerARManager.ArColumn.MediaFileType.ordinal() ? line[CustomerARManager.ArColumn.MediaFileType.ordinal()] : "");
                        map.put("RelatedCash", line.length > CustomerARManager.ArColumn.RelatedCash.ordinal() ? line[CustomerARManager.ArColumn.RelatedCash.ordinal()] : "0");
                        list.add(map);
                    }
                } catch (Exception ex) {
                }
            }
        }

        addInvoiceRows(list, custId, scope);
        // Payment rows are left out once a customer has been selected, and also when showNonRelatedPosPay is
        // off.
        if (!isCustomerSelected)
            if (AppSettings.getInstance().showNonRelatedPosPay) {
                addPaymentRows(list, custId, scope);
            }


        // Every row map was created as a HashMap, so the cast holds.
        for (int i = 0; i < list.size(); i++) {
            ((HashMap) list.get(i)).put("checkbox", "0");
            ((HashMap) list.get(i)).put("related", "0");
        }

        // subtract amounts already related to payments; fully paid rows are dropped
        Map groups = CustomerOpenItems.loadRelatedAmounts(ASKIApp.getAppContext(), custId);
        // Caches the related amounts per customer so that each customer's PaymentAR query runs at
        // most once when all customers' rows are processed.
        Map groupsByCustomer = new HashMap();
        for (Iterator it = list.iterator();
             it.hasNext(); ) {
            HashMap map = (HashMap) it.next();
            if (scope == DataScope.ForAllData) {
                // rows of every customer are loaded, so related amounts are read per row's customer
                String rowCustId = (String) map.get("CustIDOut");
                groups = (Map) groupsByCustomer.get(rowCustId);
                if (groups == null) {
                    groups = CustomerOpenItems.loadRelatedAmounts(ASKIApp.getAppContext(), rowCustId);
                    groupsByCustomer.put(rowCustId, groups);
                }
            }
            // Payment rows use their "#"-prefixed id, so they match only PaymentAR entries stored
            // under that same key.
            Pair key = createKey((String) map.get("InvID"), (String) map.get("DocTypeId"));
            if (groups.containsKey(key)) {
                // Example: Amount "500", related sum "200", PaymentAR cash "50" and row
                // RelatedCash "20" give Amount "300.0" and RelatedCash "70.0".
                double original = Double.parseDouble((String) map.get("Amount"));
                double amount = original - Double.parseDouble(((NameValuePair) groups.get(key)).key);
                double relatedCash = AppUtils.parseDoubleOr(((NameValuePair) groups.get(key)).value, 0) + AppUtils.parseDoubleOr((String) map.get("RelatedCash"), 0);

                // Only an exact zero counts as fully paid; such rows are dropped unless a customer
                // has been selected.
                if ((amount == 0) && (!isCustomerSelected)) {
                    it.remove();
                } else {
                    map.put("Amount", Double.toString(amount));
                    map.put("RelatedCash", Double.toString(relatedCash));
                }
            }
        }

        return list;
    }

    private void deselectAllGroups() {
        // getGroups builds the groups first if they are not cached yet.
        for (DueItem group : (List<DueItem>) getGroups()) {
            group.selected = false;
        }
    }

    boolean isGroupMatch(Receipt receipt) {
        // With keepOpen off every receipt matches. Otherwise the receipt's Filter must equal the
        // display member of the group at selectedGroupIndex, and with no display groups nothing
        // matches.
        return !AppSettings.getInstance().keepOpen || (getDisplayGroups().size() > 0 && receipt.getFilter().equals(((DisplayItem) getDisplayGroups().get(selectedGroupIndex)).GetDisplayMember()));
    }

    /**
     * Checking applies only to receipts that pass isGroupMatch and sets each one's related amount
     * to its full amount. Unchecking applies to every receipt and zeroes its related amount. The
     * return value is true only when every receipt ends up checked, including those already
     * checked before; an empty list returns true.
     */
    private boolean applySelection(List items, boolean check) {
        boolean allMatched = true;

        for (Receipt item : (List<Receipt>) items) {
            if (!check || isGroupMatch(item)) {
                item.setChecked(check);
                if (check) {
                    item.setRelatedAmount(item.getAmount());
                } else {
                    item.setRelatedAmount(0);
                }
            }
            allMatched &= item.isChecked();
        }

        return allMatched;
    }

    private void sortItems() {
        List items = this.items.getFilteredList();
        // Sorts the list returned by getFilteredList in place, using the date kind from the
        // settings.
        Collections.sort(items, getSortComparator());
    }

    private void sortGroupItems(List items) {
        Collections.sort(items, getSortComparator());
    }

    private void sortGroups(List groups) {
        Collections.sort(groups, new Comparator<DueItem>() {
            @Override
            public int compare(DueItem g1, DueItem g2) {
                // Groups are ordered ascending by their date.
                return g1.getDate().compareTo(g2.getDate());
            }
        });
    }

    private void sortGroupsByDisplay() {
        // Sorting reorders display_groups, so a given selectedGroupIndex may refer to a different
        // group afterwards.
        if (AppSettings.getInstance().keepOpen) {
            Comparator< DisplayItem > keepopenSort = new Comparator< DisplayItem >()
            {
                @Override
                public int compare(DisplayItem lhs, DisplayItem rhs)
                {
                    return lhs.GetDisplayMember().compareTo(rhs.GetDisplayMember());
                }
            };

            Collections.sort(display_groups, keepopenSort);
        }
    }

    /**
     * Turns each row into a Receipt without touching display_groups.
     */
    private List loadItems(String custId, DataScope scope) {
        List result = new ArrayList();
        List rows = loadRows(custId, scope, isCustomerSelected);
        for (HashMap map : (List<HashMap>) rows) {
            Receipt receipt = new Receipt(map);
            result.add(receipt);
        }
        return result;
    }

    private List loadItemsForCustomer(String custId) {
        List result = new ArrayList();
        List rows = loadRows(custId, scope, isCustomerSelected);
        // display_groups is rebuilt from scratch, so groups from an earlier load do not carry
        // over.
        this.display_groups = new ArrayList();

        for (HashMap map : (List<HashMap>) rows) {
            Receipt receipt = new Receipt(map);
            result.add(receipt);

            if (AppSettings.getInstance().keepOpen && !AppUtils.isEmpty3(receipt.getFilter())) {

                if (!containsGroup(receipt.getFilter()))
                    display_groups.add(new DisplayItem(receipt.getFilter()));

            }
        }
        return result;
    }

    public List getDisplayGroups() {

        return display_groups;
    }

    public static void resetAmounts(List items) {
        // Zeroes related amounts but keeps the checked flags.
        resetItems(items, false);
    }

    /**
     * Sums related minus paid over the checked filtered items, using DecimalMath, and rounds to
     * two decimals. Items are excluded by invoice ID, so any receipt sharing the excluded ID is
     * left out, not only the same object.
     */
    public double getTotalExcluding(Receipt exceptItem) {
        double sum = 0;
        for (Receipt item : (List<Receipt>) getItems()) {
            if (item.isChecked() && !item.getInvoiceId().equals(exceptItem.getInvoiceId())) {
                sum += DecimalMath.subtract2(item.getRelatedAmount(), item.getPaidAmount());
            }
        }
        return AppUtils.roundTwoDecimals(sum);
    }

    public Receipt findItem(String invoiceId) {
        // Searches the full list, so items hidden by the filter are found too; the first matching
        // invoice ID wins.
        for (Receipt item : (List<Receipt>) items.getFullList()) {
            if (item.getInvoiceId().equals(invoiceId)) {
                return item;
            }
        }
        return null;
    }

    public DueItem findGroup(String invoiceId) {
        for (DueItem item : (List<DueItem>) getGroups()) {
            // Returns the first group for which hasInvoice is true, or null.
            if (item.hasInvoice(invoiceId)) {
                return item;
            }
        }
        return null;
    }

    public List<Receipt> getItems() {
        return this.items.getFilteredList();
    }

    public List getGroups() {

        // Groups are built from the items filtered at that moment and stay cached until an init
        // method clears them.
        if (this.groupedItems == null) {
            List groupItems = AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.NoGroup
                    ? createUngroupedList() : groupByDateRange();
            // groupedItems must be set before updateAllGroups, since updateAllGroups calls
            // getGroups; a null field there would rebuild the groups again.
            this.groupedItems = new MultiListFilter(groupItems);
            updateAllGroups();
        }

        return this.groupedItems.getFilteredList();
    }

    /**
     * Sums the paid amounts of the checked items, whereas getSelectedTotal sums full amounts and
     * getSelectedPaidTotal sums related amounts.
     */
    public double getSelectedAmount() {
        double sum = 0;
        for (Receipt item : (List<Receipt>) getItems()) {
            if (item.isChecked()) {
                sum += item.getPaidAmount();
            }
        }

        return AppUtils.roundTwoDecimals(sum);
    }

    public double getAmountExcluding(Receipt excludedReceipt) {
        double sum = 0;
        for (Receipt item : (List<Receipt>) getItems()) {
            if (item.isChecked() && !item.getInvoiceId().equals(excludedReceipt.getInvoiceId())) {
                sum += item.getPaidAmount();
            }
        }
        return AppUtils.roundTwoDecimals(sum);
    }

    public List getSelectedItems() {
        List selectedItems = new ArrayList();
        for (Receipt item : (List<Receipt>) this.items.getFullList()) {
            if (item.isChecked()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public double getSelectedTotal() {
        double sum = 0;
        for (Receipt item : (List<Receipt>) getItems()) {
            if (item.isChecked()) {
                sum += item.getAmount();
            }
        }
        return AppUtils.roundTwoDecimals(sum);
    }

    /**
     * Switches to a single customer and reloads. The returned object is this one, so calls can be
     * chained.
     */
    public CustomerOpenItems selectCustomer(String customerId) {
        this.scope = DataScope.ForCustomer;
        this.isCustomerSelected = true;
        this.initItems(customerId, false);
        return this;
    }

    public double getTotalAmount() {
        double sum = 0;
        for (Receipt item : (List<Receipt>) getItems()) {
            sum += item.getAmount();
        }
        return AppUtils.roundTwoDecimals(sum);
    }

    public Date getDueDate() {
        // Only checked items count, weighted by related amount.
        return getWeightedDueDate(this.items.getFullList());
    }

    /**
     * Same weighting as getWeightedDueDate, but every item with a positive amount counts whether
     * checked or not, weighted by its full amount truncated to int.
     */
    public Date getAverageDueDate() {
        Date today = new Date();
        List relatedAmount = this.items.getFullList();
        double sumRevenueTimesAverage = 0;
        double sumRevenue = 0;
        for (int i = 0; i < relatedAmount.size(); ++i) {
            Receipt o = (Receipt) relatedAmount.get(i);
            if (o.getAmount() > 0) {
                int revenue = (int) o.getAmount();
                sumRevenue += revenue;
                sumRevenueTimesAverage += AppUtils.daysBetween(today, o.getDueDate()) * revenue;
            }
        }
        if (sumRevenue != 0) {
            int numberOfWeightedDays = (int) Math.round((double) sumRevenueTimesAverage / sumRevenue);
            Date weightedAvgDate = AppUtils.addDays(today, numberOfWeightedDays);
            return weightedAvgDate;
        }
        return null;
    }

    /**
     * Request items are skipped. Any other item with no version name, or with a version below
     * value, returns true. Example: value 3.5 and version "3.2" give true.
     */
    public boolean hasItemBelow(double value) {
        for (Receipt item : (List<Receipt>) getAllItems()) {
            if (item.isRequest()) {
                continue;
            }

            if (item.getVersionName() == null || Double.parseDouble(item.getVersionName()) < value) {
                return true;
            }
        }
        return false;
    }

    public double getSelectedPaidTotal() {
        double sum = 0;
        for (Receipt item : (List<Receipt>) getItems()) {
            if (item.isChecked()) {
                sum += item.getRelatedAmount();
            }
        }

        return AppUtils.roundTwoDecimals(sum);
    }

    /**
     * Averages the days from today over the payments, weighted by amount truncated to int.
     * Payments that are not DatedItem count as today. Example: 100 today and 100 ten days ahead
     * give today plus 5 days. The result is null for a null or empty list, or when the amounts
     * cancel out, such as 100 and -100.
     */
    static Date getAverageDate(List ListOfPayments) {
        Date today = new Date();
        double sumAmountTimesDays = 0;
        double sumAmount = 0;
        if (ListOfPayments != null && ListOfPayments.size() > 0) {

            Iterator<BaseValue> iterator = ListOfPayments.iterator();

            while (iterator.hasNext()) {
                BaseValue currPayment = iterator.next();

                Date itemDate;

                if (currPayment instanceof DatedItem)
                    itemDate = ((DatedItem) currPayment).getDate();
                else
                    itemDate = new Date();

                int itemAmount = (int) currPayment.getAmount();
                sumAmount += itemAmount;
                sumAmountTimesDays += AppUtils.daysBetween(today, itemDate) * itemAmount;
            }


        }
        if (sumAmount != 0) {
            int numberOfDays = (int) Math.round((double) sumAmountTimesDays / sumAmount);
            Date avgDate = AppUtils.addDays(today, numberOfDays);
            return avgDate;
        }
        return null;
    }

    /**
     * Items whose related amount is already zero keep their checked flag; then every group is
     * deselected, which builds the groups if needed.
     */
    public void resetSelection() {
        resetItems(this.items.getFullList(), true);
        deselectAllGroups();
    }

    /**
     * Only the checked flag changes; related amounts stay as they are.
     */
    public static void deselectItems(List items) {
        for (Receipt item : (List<Receipt>) items) {
            item.setChecked(false);
        }
    }

    /**
     * Only items with a nonzero related amount are touched; with isFullReset those items are also
     * unchecked.
     */
    public static void resetItems(List items, boolean isFullReset) {
        for (Receipt item : (List<Receipt>) items) {
            if (item.getRelatedAmount() != 0) {
                item.setRelatedAmount(0);
                if (item.isChecked() && isFullReset) {
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * In NoGroup mode the filter goes to items. Otherwise it goes to the cached groups and to each
     * remaining group's receipts, and does nothing while the groups are not yet built. The key is
     * paired with currCriteria only when keepOpen is on and the criteria is not empty. The lists
     * are re-sorted afterwards.
     */
    public void addGroupingValue(String key, String currCriteria) {
        if (AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.NoGroup) {
            if (this.items != null) {
                if (AppSettings.getInstance().keepOpen && !AppUtils.isEmpty3(currCriteria)) {
                    this.items.Filter(new String[]{key, currCriteria});
                } else {
                    this.items.Filter(key);
                }
                sortItems();
            }
        } else if (this.groupedItems != null) {
            if (AppSettings.getInstance().keepOpen && !AppUtils.isEmpty3(currCriteria)) {
                this.groupedItems.Filter(new String[]{key, currCriteria});
            } else {
                this.groupedItems.Filter(key);
            }
            sortGroups(this.groupedItems.getFilteredList());
            for (DueItem group : (List<DueItem>) this.groupedItems.getFilteredList()) {
                if (AppSettings.getInstance().keepOpen && !AppUtils.isEmpty3(currCriteria)) {
                    group.getReceiptGroup().Filter(new String[]{key, currCriteria});
                } else
                    group.getReceiptGroup().Filter(key);
                sortGroupItems(group.getItems());
            }
        }
    }

    /**
     * In grouped modes groupedItems is read directly, so getGroups must have run first. Each
     * group's selected flag is set from whether all of its receipts ended up checked.
     */
    public void selectAllItems(boolean confirmable) {
        if (AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.NoGroup) {
            applySelection(this.items.getFullList(), confirmable);
        } else {
            for (DueItem group : (List<DueItem>) this.groupedItems.getFullList()) {
                boolean select = applySelection(group.getReceiptGroup().getFullList(), confirmable);
                group.selected = select;
            }

        }
    }

    /**
     * The index refers to the filtered groups. Unlike applySelection this ignores isGroupMatch and
     * leaves the group's selected flag unchanged.
     */
    public void selectGroupItems(int groudIndex, boolean confirmable) {
        DueItem group = (DueItem) getGroups().get(groudIndex);
        List groupItems = group.getItems();
        if (confirmable) {
            for (Receipt receipt : (List<Receipt>) groupItems) {
                receipt.setChecked(true);
                receipt.setRelatedAmount(receipt.getAmount());
            }
        } else {
            for (Receipt receipt : (List<Receipt>) groupItems) {
                receipt.setChecked(false);
                receipt.setRelatedAmount(0);
            }
        }
    }

    public boolean updateGroupSelection(DueItem group) {
        // The group is toggled only when its selected flag disagrees with isFullyRelated; the
        // return value tells whether it changed.
        if (group.isFullyRelated() ^ group.selected) {
            group.toggleSelected();
            return true;
        }
        return false;
    }

    public boolean selectGroup(String key) {
        // key is an invoice ID, and the group containing that invoice is updated.
        DueItem group = findGroup(key);
        if (group != null) {
            return updateGroupSelection(group);
        }
        return false;
    }

    public void updateAllGroups() {
        for (DueItem group : (List<DueItem>) getGroups()) {
            updateGroupSelection(group);
        }
    }

    public List getAllItems() {
        return items.getFullList();
    }

    public void setItemAmount(String key, double amount) {
        // Unknown keys are ignored, and the checked flag is not changed.
        Receipt item = findItem(key);
        if (item != null) {
            item.setRelatedAmount(amount);
        }
    }

    public List getSelectedGroups() {
        List result = new ArrayList();
        // Only filtered groups are considered.
        for (DueItem group : (List<DueItem>) getGroups()) {
            if (group.selected) {
                result.add(group);
            }
        }
        return result;
    }

}
