/*
 * Fetches print data for a customer and item pair from a data file. A sorted, fixed-width index
 * file supplies the line at which the data-file search starts. When the customer has no entry, the
 * lookup falls back to a general entry stored under a blank customer id. A second index keyed by
 * customer alone supports reading all of one customer's items at once, filtered to a given set of
 * item ids.
 */
package com.jalvavio.BL;

import android.util.Log;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerPrintItemDataManager {
	public enum eCustomerItemData {
		CustIDOut,
		ProductIDOut,
		Data
	}
	/**
	 * Each index record holds the customer in columns 0–29, the item in 30–59 and a line number in
	 * 60–69; the second index drops the item part.
	 */
	private static int CUSTOMER_WIDTH = 30;
	private static int ITEM_WIDTH = 30;
	private static int INDEX_WIDTH = 10;

	public static String getData(String cusId, String itemId) {
		return getFieldData(cusId, itemId, eCustomerItemData.Data);
	}

	public static String getFieldData(String cusId, String itemId, eCustomerItemData fieldType) {
		String [] itemDataAttributes = readCustomerItemData(cusId, itemId);
		// Returns null when no row is found or the row is too short for the requested column.
		if (itemDataAttributes != null && itemDataAttributes.length > fieldType.ordinal())
			return itemDataAttributes[fieldType.ordinal()];
		return null;
	}

	private static String dataFile = "pda_PrintCustItemData.dat";
	private static String indexFile = "pda_PrintCustItemDataInx.dat";
	private static String[] readCustomerItemData(String custId, String itemId) {
		boolean isFoundGeneralLine = false;
		int lineIndexSearch = getLineIndex(custId, itemId);
		if (lineIndexSearch == -1) {
			// isFoundGeneralLine is set even when this lookup also returns -1; in that case the
			// data file is not read and null is returned.
			lineIndexSearch = getLineIndex("", itemId);
			isFoundGeneralLine=true;
		}
		if (lineIndexSearch != -1) {
			List<String[]> cursorCustomerItemData = CSVUtils.CSVReadBasisMultipleSearch(
					dataFile, new String[] {isFoundGeneralLine ? "" : custId, itemId },
					new int[] { 0, 1 }, lineIndexSearch - 1);
			if (cursorCustomerItemData.size() > 0) {
				return cursorCustomerItemData.get(0);
			}
		}
		return null;
	}

	private static int getLineIndex(String custId, String itemId) {
		// Left-padding with spaces to 30 characters makes the key match the index layout; "CT1"
		// becomes 27 spaces followed by "CT1", and "" becomes 30 spaces.
		custId = AppUtils.padLeft(custId, CUSTOMER_WIDTH, ' ');
		itemId = AppUtils.padLeft(itemId, ITEM_WIDTH, ' ');
		String res = CSVUtils.FindLineWithBinarySearchReturnLine(indexFile, CUSTOMER_WIDTH + ITEM_WIDTH, custId+itemId, true);
		if (!AppUtils.isEmpty3(res)) {
			// Reads the 10-character line-number field at columns 60–69 and trims the padding
			// before parsing.
			return Integer.parseInt(res.substring(CUSTOMER_WIDTH + ITEM_WIDTH,
					CUSTOMER_WIDTH + ITEM_WIDTH + INDEX_WIDTH).trim());
		}
		return -1;
	}

	public static void test(){
		Log.i("CustomerItemDataManager::test", ""+getData("CT00002","7290081522002"));
	}
	private static String sf_NewIndexFile = "pda_PrintCustItemDataInx2.dat";
	private static int getLineIndex2(String custId) {
		custId = AppUtils.padLeft(custId, CUSTOMER_WIDTH, ' ');
		String res = CSVUtils.FindLineWithBinarySearchReturnLine(sf_NewIndexFile, CUSTOMER_WIDTH , custId, true);
		if (!AppUtils.isEmpty3(res)) {
			return Integer.parseInt(res.substring(CUSTOMER_WIDTH,
					CUSTOMER_WIDTH + INDEX_WIDTH).trim());
		}
		return -1;
	}
	/**
	 * Returns null when the second index file does not exist and an empty map when nothing
	 * matches. Only rows whose item is in lst are kept, rows with fewer than three columns are
	 * skipped, and a later row overwrites an earlier one for the same item.
	 */
	public static Map<String, String> getDataFilteredByNewIndexFile(String customerId, Set<String> lst) {
		Map<String, String> res = null;
		if (new File(AppStoragePaths.xmlFolder() + sf_NewIndexFile).exists()) {

			res = new HashMap<>();
			try {
				boolean isFoundGeneralLine = false;
				int lineIndexSearch = getLineIndex2(customerId);

				if (lineIndexSearch == -1) {
					lineIndexSearch = getLineIndex2("");
					isFoundGeneralLine=true;
				}
				if (lineIndexSearch != -1) {
					List<String[]> cursorCustomerItemData = CSVUtils.CSVReadBasisMultipleSearch(
							dataFile, new String[] {isFoundGeneralLine ? "" : customerId},
							new int[] { 0 }, lineIndexSearch - 1);
					if (cursorCustomerItemData.size() > 0) {
						for (String[] customerItemData : cursorCustomerItemData) {
							try {
								String itemId = customerItemData[1];
								String data = customerItemData[2];
								if (lst.contains(itemId)) {
									res.put(itemId, data);
								}
							} catch (Exception e) {}
						}
					}
				}
			} catch (Exception ex) { }

		}
		return res;
	}
}
