/*
 * Turns return barcode scans into document lines for one customer. reloadData, which
 * loadForCustomer runs, loads the customer's expected scan rows and a table of date corrections.
 * Each scanBarcode reads a product key and a week-based date from the barcode, corrects the date
 * and picks the expected row. It then finds or creates the line for that product and day and
 * counts the scan either as regular or as over-count with a rejection reason. The counted line
 * becomes activeItem so that consumeActiveItem can undo one scan, and rejection reasons are read
 * from their file once and cached.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helpers.SearchIndex;
import app.helpers.XmlDataReader;
import app.ui.SortedSearch;

public class ReturnScanDocument extends Document {
  /**
   * Line changed by the last successful scanBarcode. It is cleared by each new scan, by removeItem
   * and after an undo.
   */
  private DocumentLine activeItem = null;
  /**
   * ItemSummary rows for this customer, rebuilt by loadScanProducts: title holds the barcode key,
   * date the sheet date, rowCount the expected quantity, code the product code and totalCount the
   * rejection code.
   */
  private List scanProducts = null;
  /**
   * Barcode key mapped to a map from a wrong Date to its corrected Date, filled by
   * loadInvalidDates.
   */
  private Map invalidDates = null;
    private List rejectionReasons;

    public static class RejectionReason {
        public String description = "";
        public int code;
        /**
         * Selects how findRejectionByDate compares the day difference with dayOffset: -1 means
         * less than, 0 equal and 1 greater than; any other value never matches.
         */
        public int comparison;
        public int dayOffset;
        public int quantityLimit;
    };

    /**
     * Column positions, by ordinal, in rows of the scan products file; RejectionCode may be
     * absent.
     */
    private static enum ScanColumn {
        CustomerId,
        Barcode,
        SheetDate,
        Quantity,
        ProductCode,
        RejectionCode
    };

    private static enum InvalidDateColumn {
        Barcode,
        InvalidDate,
        ValidDate
    }

    public ReturnScanDocument(String customerId, String mode, String userId) {
    	super(customerId, mode, userId, false);
    }

    /**
     * QtyUnits counts scans up to the expected count from the summary. Further scans, or any scan
     * once a rejection is set, go to QtyUnitsBonus. The first such scan without a rejection takes the
     * one whose code equals the summary's total count, which holds the file's rejection code.
     */
    private void countScan(DocumentLine item, ItemSummary summaryRow) {
        // Example: with a rowCount of 3 and no rejection, scans one to three raise QtyUnits to 3.
        // The fourth raises QtyUnitsBonus to 1 and looks up the rejection whose code is the row's
        // totalCount, which stays null if no reason has that code.
        if ((item.QtyUnits == summaryRow.getRowCount()) || (item.getRejectionDetails() != null)) {
            item.QtyUnitsBonus++;
            if (item.getRejectionDetails() == null) {
                item.setRejectionDetails(findRejectionByCode(summaryRow.getTotalCount()));
            }
        } else {
            item.QtyUnits++;
        }
    }

    /**
     * Reverses one scan, QtyUnitsBonus before QtyUnits. With both at zero the line is removed. With
     * QtyUnits left, the rejection is cleared once QtyUnitsBonus reaches zero.
     */
    private void undoScan(DocumentLine item) {
        if (item.QtyUnitsBonus > 0) {
            item.QtyUnitsBonus--;
        } else if (item.QtyUnits > 0) {
            item.QtyUnits--;
        }
        // Example: QtyUnits 2 with QtyUnitsBonus 1 becomes 2 and 0, so the rejection is cleared,
        // even one set by date in scanBarcode; a further undo gives 1 and 0.
        if (item.QtyUnitsBonus == 0) {
            if (item.QtyUnits == 0) {
                removeItem(item);
            } else {
                item.setRejectionDetails(null);
            }
        }
    }

    /**
     * The first 11 characters of a 15-character barcode are the key matched against scan product
     * titles and invalid-date entries; an empty barcode or any other length gives an empty string.
     */
    private String extractCustomerCode(String barcode) {
        if ((!AppUtils.isEmpty3(barcode)) && (barcode.length() == 15)) {
            return barcode.substring(0, 11);
        } else {
            return "";
        }
    }

	private Date parseScanDate(String barcode) {
		if ((AppUtils.isNotEmpty(barcode)) && (barcode.length() == 15)) {
			int weekDay;
			int week;
			try {
				// Character 11 is a Calendar day-of-week digit and characters 13 and 14 are a week
				// of the year; character 12 is not read.
				weekDay = Integer.parseInt(barcode.substring(11, 12));
				week = Integer.parseInt(barcode.substring(13, 15));
			} catch (NumberFormatException ex) {
				return null;
			}
			// Example: digit 3 and week 07 give Tuesday of week 7 this year; if that lies after
			// the current moment, the year is set one back.
			Calendar currentDate = Calendar.getInstance();
			Calendar scanDate = Calendar.getInstance();
			scanDate.set(Calendar.DAY_OF_WEEK, weekDay);
			scanDate.set(Calendar.WEEK_OF_YEAR, week);
            if (scanDate.compareTo(currentDate) > 0) {
                scanDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR) - 1);
            }

			// Rebuilding the date from its compact text keeps only the fields that format holds,
			// so it can equal dates read with parseCompact from the data files.
			String dateText = DateUtils.DateFormatter.formatCompact(scanDate.getTime());
			return DateUtils.DateFormatter.parseCompact(dateText);
		} else {
			return null;
		}
	}

    /**
     * Returns the scan product whose title equals the key and whose date falls on the same day.
     * Failing that it returns the last title match in list order, and null if there is none or
     * nothing is loaded.
     */
    private ItemSummary findScanProduct(String code, Date date) {
        ItemSummary lastMatch = null;
        if (scanProducts != null) {
            for (Object obj : scanProducts) {
                ItemSummary product = (ItemSummary)obj;
                if (product.getTitle().equals(code)) {
                    if (DateUtils.allSameDay(product.getDate(), date)) {
                        return product;
                    } else {
                        lastMatch = product;
                    }
                }
            }
        }
        return lastMatch;
    }

    private Date resolveInvalidDate(Date date, String code) {
        Date resolvedDate = date;
        if (invalidDates != null) {
            // Lookup uses Date.equals, an exact time match, which both sides meet because they
            // come from parseCompact; a date with no entry is returned unchanged.
            if (invalidDates.containsKey(code) && (((Map)invalidDates.get(code)).containsKey(date))) {
                Date correctDate = (Date)((Map)invalidDates.get(code)).get(date);
                if (correctDate != null) {
                    resolvedDate = correctDate;
                }
            }
        }
        return resolvedDate;
    }

    private RejectionReason findRejectionByCode(int code) {
        RejectionReason foundReason = null;
        List reasons = loadRejections();
        for (Object obj : reasons) {
            RejectionReason reason = (RejectionReason)obj;
            if (reason.code == code) {
                foundReason = reason;
                break;
            }
        }
        return foundReason;
    }

    private RejectionReason findRejectionByDate(Date date) {
        RejectionReason foundReason = null;
        Date today = new Date();
        // Example: a reason with comparison 1 and dayOffset 30 is chosen when diff is 31 or more.
        // The first matching reason in file order wins, and null means none matched.
        int diff = DateUtils.daysBetween(today, date);
        List reasons = loadRejections();
        for (Object obj : reasons) {
            RejectionReason reason = (RejectionReason)obj;
            if (
                    ((reason.comparison == -1) && (diff < reason.dayOffset)) ||
                    ((reason.comparison == 0) && (diff == reason.dayOffset)) ||
                    ((reason.comparison == 1) && (diff > reason.dayOffset))
            ) {
                foundReason = reason;
                break;
            }
        }
        return foundReason;
    }

    /**
     * Keeps in match the document line with the given product id whose insert time is on the same
     * day as the date, or null if none is met.
     */
    private static class MatchingItemFinder extends DocumentIterator {
        private final String code;
        private final Date date;
        public DocumentLine match = null;

        public MatchingItemFinder(BaseDocument document, String code, Date date) {
            super(document);
            this.code = code;
            this.date = date;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isBasket, Iterator it) {
            if (line.ProductId.equals(code) && DateUtils.allSameDay(line.getInsertTime(), date)) {
                match = line;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    /**
     * Each product gets one line per scan day. If no line for this product and day exists, a new
     * one is added from an existing line for the product, or else loaded from the search index.
     */
    private DocumentLine findOrLoadItem(String code, Date scanDate, int quantity) {
        MatchingItemFinder finder = new MatchingItemFinder(this, code, scanDate);
        finder.Iterate();
        DocumentLine found = finder.match;
        if (found == null) {
            if (linesByProduct.containsKey(code)) {
                ProductLine itemLine = findLineByKey(code);
                ProductLine line = addSimpleLine(itemLine, null);
                if (line != null) {
                    replaceLine(line.lineData);
                    found = line.lineData;
                }
            } else {
                try {
                    // Any exception from the search index leaves found null, so scanBarcode
                    // ignores the scan.
                    if (SearchIndex.getOrLoad().entries.containsKey(code)) {
                        ItemRecord2 itemInfo = (ItemRecord2)SearchIndex.getOrLoad().entries.get(code);
                        if (itemInfo != null) {
                            ProductLine line = loadLine(itemInfo.quantity, ProductLine.LoadMode.NewLine, false);
                            replaceLine(line.lineData);
                            found = line.lineData;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            // A new line is stamped with the scan day so that later scans of that day find it, and
            // its maximum regular return quantity is the expected count.
            if (found != null) {
                found.setInsertTime(scanDate);
                found.setMaxReturnRegularQuantity(quantity);
            }
		}
        return found;
    }

    private String getCustomerKey() {
        // Right-aligned to 30 characters to match the fixed-width key column of the products index
        // file.
        return padLeft(customer.getId(), 30);
    }

    private List loadRejections() {
        if (rejectionReasons == null) {
            rejectionReasons = new ArrayList();
            List<String[]> lines = XmlDataReader.readRows("pda_ReturnScanRejectionDetails.dat");
            for (String[] words : lines) {
				RejectionReason rejectionReason = new RejectionReason();
                // Missing columns keep the defaults (code 0, empty description) and unparsable
                // numbers become 0; a row is added even when it has no columns.
                if (words.length > 0) {
                    rejectionReason.code = AppUtils.parseIntOrDefault(words[0], 0);
                }
                if (words.length > 1) {
                    rejectionReason.description = words[1];
                }
                if (words.length > 2) {
                    rejectionReason.comparison = AppUtils.parseIntOrDefault(words[2], 0);
                }
                if (words.length > 3) {
                    rejectionReason.dayOffset = AppUtils.parseIntOrDefault(words[3], 0);
                }
                if (words.length > 4) {
                    rejectionReason.quantityLimit = AppUtils.parseIntOrDefault(words[4], 0);
                }
				rejectionReasons.add(rejectionReason);
            }
        }
        return rejectionReasons;
    }

    private void loadInvalidDates() {
        // Rebuilt on every call. Rows that are short or have a blank barcode or an unparsable date
        // are skipped, and a later row with the same barcode and wrong date replaces the earlier
        // correction.
        invalidDates = new HashMap();
        List<String[]> lines = XmlDataReader.readRows("pda_ReturnScanInvalidDates.dat");
        if ((lines != null) && (lines.size() > 0)) {
            for (String[] words : lines) {
                try {
                    String barcode = words[InvalidDateColumn.Barcode.ordinal()];
                    Date invalidDate = DateUtils.DateFormatter.parseCompact(words[InvalidDateColumn.InvalidDate.ordinal()]);
                    Date validDate = DateUtils.DateFormatter.parseCompact(words[InvalidDateColumn.ValidDate.ordinal()]);
                    if ((!AppUtils.isEmpty3(barcode)) && (invalidDate != null) && (validDate != null)) {
                        if (!invalidDates.containsKey(barcode)) {
                            invalidDates.put(barcode, new HashMap());
                        }
                        ((Map)invalidDates.get(barcode)).put(invalidDate, validDate);
                    }
                } catch (Exception ex) {
                    // If any error occurs, continue to the next one.
                }
            }
        }
    }

    private void loadScanProducts() {
        scanProducts = new ArrayList();
        int indexId = -1;
        try {
            // Each index line holds the 30-character padded customer key followed by a row number,
            // which is passed to findRowsMatching. Any failure here, such as a missing file, row
            // or number, leaves indexId at -1 and the list empty.
            String[] indexLines = XmlDataReader.readLinesFrom("pda_ReturnScanProducts_Inx.dat", 0);
            String objectKey = getCustomerKey();
            int row = SortedSearch.indexOfToken(indexLines, 30, objectKey);
            String customerIndexLine = indexLines[row];
            indexId = Integer.parseInt(customerIndexLine.substring(30).trim());
        } catch (Exception ex) {
            // Keep -1 when the customer has no index entry.
        }
        if (indexId != -1) {
            try {
                List<String[]> results = XmlDataReader.findRowsMatching(
                        "pda_ReturnScanProducts.dat",
                        new String[] {customer.getId()},
                        new int[] {ScanColumn.CustomerId.ordinal()},
                        indexId);
                if ((results != null) && (results.size() > 0)) {
                    for (String[] words : results) {
                        try {
                            String customerCode = words[ScanColumn.CustomerId.ordinal()];
                            String barcode = words[ScanColumn.Barcode.ordinal()];
                            Date date = DateUtils.DateFormatter.parseCompact(words[ScanColumn.SheetDate.ordinal()]);
                            // A fractional quantity is truncated, e.g. 2.9 gives 2. The rejection
                            // code stays 0 when the row has no sixth column.
                            int quantity = (int) AppUtils.parseDoubleOrZero(words[ScanColumn.Quantity.ordinal()]);
                            String productCode = words[ScanColumn.ProductCode.ordinal()];
                            int rejectionCode = 0;
                            if (words.length > ScanColumn.RejectionCode.ordinal()) {
                                rejectionCode = AppUtils.parseIntOrDefault(words[ScanColumn.RejectionCode.ordinal()], 0);
                            }

                            ItemSummary item = new ItemSummary();
                            // Rows for other customers are dropped, and a bad row is skipped on
                            // its own without stopping the rest.
                            if (customer.getId().equals(customerCode)) {
                                item.setTitle(barcode);
                                item.setDate(date);
                                item.setRowCount(quantity);
                                item.setCode(productCode);
                                item.setTotalCount(rejectionCode);
                                scanProducts.add(item);
                            }
                        } catch (Exception ex) {
                            // If any error occurs while loading a scan product continue to the next one.
                        }
                    }
                }
            } catch (Exception ex) {
                // ignore, no data.
            }
        }
    }

    private static String padLeft(String text, int length ) {
        // Pads with spaces on the left, e.g. "123" at length 30 gives 27 spaces and then 123;
        // longer text is not cut.
        return String.format("%1$"+length+ "s", text);
    }

    public DocumentLine scanBarcode(String barcode) {
        Date scanDate = parseScanDate(barcode);
        String customerKey = extractCustomerCode(barcode);
        DocumentLine item = null;
        // Cleared first so that a scan which finds nothing leaves no line for consumeActiveItem to
        // undo.
        activeItem = null;
        // Proceeds only with a readable date and a key that AppUtils.matchesExpectedValue does not
        // accept.
        if ((scanDate != null) && (!AppUtils.matchesExpectedValue(customerKey))) {
            scanDate = resolveInvalidDate(scanDate, customerKey);
            ItemSummary scanProduct = findScanProduct(customerKey, scanDate);
            if (scanProduct != null) {
                item = findOrLoadItem(scanProduct.getCode(), scanDate, scanProduct.getRowCount());
                if (item != null) {
                    // Reached when findScanProduct fell back to a row from another day. A
                    // rejection chosen by the scan date is set before counting, which makes
                    // countScan count the scan as QtyUnitsBonus.
                    if (!DateUtils.allSameDay(scanProduct.getDate(), scanDate)) {
                        RejectionReason reason = findRejectionByDate(scanDate);
                        if (reason != null) {
                            item.setRejectionDetails(reason);
                        }
                    }
                    countScan(item, scanProduct);
                    activeItem = item;
                }
            }
        }
        return item;
    }

    public Date getScanDate() {
        Date dateFromHeader = null;
        try {
            // The scan date is the second entry of the customer's dynamic details, in compact
            // form; a missing entry or a parse failure gives null.
            String scanDateFromHeader = customer.getDetails().dynamicDetails.get(1);
            dateFromHeader = DateUtils.DateFormatter.parseCompact(scanDateFromHeader);
        } catch (Exception ex) {
            // Return null if the date was not set.
        }
        return dateFromHeader;
    }

    public String getScanDateText() {
	    String displayDate = "";
	    Date scanDate = getScanDate();
	    if (scanDate != null) {
		    displayDate = DateUtils.DateFormatter.formatShort(scanDate);
	    }
	    return displayDate;
    }

    public List getAllItems2() {
        return getLines();
    }

    /**
     * Refreshes the item records and then reloads the scan products and invalid dates; customer
     * must already be set.
     */
    public void reloadData() {
        getItemRecords().refreshWith(docType, customer);
        loadScanProducts();
        loadInvalidDates();
    }

    public boolean hasActiveItem() {
        return (activeItem != null);
    }

    public void loadForCustomer(Context context, String customerId) {
        // The customer id doubles as the document id, and the data tables are reloaded before the
        // header and lines are loaded.
        this.currentDocId = customerId;
        reloadData();
        loadHeader(context, this.currentDocId, true);
        loadDocumentData(context, this.currentDocId, Document.LoadMode.Normal, false);
    }

    public void removeItem(DocumentLine item) {
        activeItem = null;
        DocumentIterator it = new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isBasket,
                    Iterator it) {
                if (line.getKey().equals(item.getKey())) {
                    it.remove();
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket,
                    Iterator it) {
                return false;
            }
        };
        it.Iterate();
    }

    /**
     * Undoes one scan on the active line and returns its product id, or null when there is none.
     * Clearing activeItem makes a second call do nothing.
     */
    public String consumeActiveItem() {
        String productKey = null;
        if (activeItem != null) {
            productKey = activeItem.ProductId;
            undoScan(activeItem);
            activeItem = null;
        }
        return productKey;
    }

    @Override
    protected int getOrderDateNumber() {
        int dateNum;
        if (getScanDate() != null) {
            dateNum = Integer.parseInt(DateUtils.DateFormatter.formatCompact(getScanDate()));
        } else {
            dateNum = Integer.parseInt(DateUtils.DateFormatter.formatCompact(new Date()));
        }
        return dateNum;
    }

    /**
     * True if any line still has a non-zero QtyUnits.
     */
    public boolean hasPendingQuantities() {
        boolean hasPending = false;
        if (linesByProduct != null) {
            Collection lineList = linesByProduct.values();
            for (Iterator iter = lineList.iterator(); iter.hasNext();) {
                DocumentLine item = (DocumentLine) iter.next();
                if (item.QtyUnits != 0) {
                    hasPending = true;
                    break;
                }
            }
        }
        return hasPending;
    }
}
