/*
 * Finds per-customer item data in a delimited data file by binary-searching a fixed-width index
 * file for a starting row offset, then scanning rows from that offset. getCustItemData and
 * getCustItemField use the customer-plus-product index to fetch one record. getCustItemDataMap
 * uses the customer-only index to collect a customer's rows, kept only for the requested product
 * ids. When a customer has no index entry, both retry with an empty customer id, which is padded
 * to blanks before the search.
 */
package com.jalvavio.BL;

import app.helpers.XmlDataReader;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Reads customer item data from pda_PrintCustItemData.dat, locating rows
 *         through the fixed-width index files pda_PrintCustItemDataInx.dat
 *         and pda_PrintCustItemDataInx2.dat.
 */
public abstract class CustItemDataReader {
    /**
     * Column widths of the index lines: a 30-character customer key, a 30-character product key,
     * then a 10-character offset. Keys are padded with spaces to these widths before searching.
     */
    private static int keyWidth = 30;
    private static int productIdWidth = 30;
    private static int valueWidth = 10;
    private static String dataFileName = "pda_PrintCustItemData.dat";
    private static String indexFileName = "pda_PrintCustItemDataInx.dat";
    private static String index2FileName = "pda_PrintCustItemDataInx2.dat";

	/**
	 * Retrieves Data field value for given customer and product.
	 * 
	 * @param custId
	 *            customer id
	 * @param productId
	 *            product id
	 * @return Data field value for given customer and product
	 */
	public static String getCustItemData(String custId, String productId) {
        return getCustItemField(custId, productId, CustItemField.Data);
	}

    public static Map getCustItemDataMap(String custId, Set productIds) {
        // Returns null only when the customer-only index file is absent; an empty map means the
        // file exists but nothing matched.
        if (new File(AppStoragePaths.xmlFolder() + index2FileName).exists()) {
            int custOffset;
            boolean afterCustomer = false;

            Map result = new HashMap();

            try {

                custOffset = findCustOffset(custId);

                // No entry for this customer, so the rows stored under the empty customer id are
                // used instead.
                if (custOffset == -1) {
                    custId = "";
                    custOffset = findCustOffset(custId);
                    afterCustomer = true;
                }

                if (custOffset != -1) {
                    // Rows must match the customer id in column 0. The scan starts at the stored
                    // offset minus one.
                    List lines = XmlDataReader.findRowsMatching(dataFileName, new String[]{afterCustomer ? "" : custId}, new int[]{0}, custOffset - 1);
                    if (lines.size() > 0) {

                        for (String[] line : (List<String[]>) lines) {
                            try {
                                // Column 1 holds the product id and column 2 the data; a row too
                                // short to have them throws and is skipped.
                                String productId = line[1];
                                String data = line[2];
                                if(productIds.contains(productId))
                                    result.put(productId, data);
                            } catch (Exception e) {

                            }

                        }



                    }
                }

            } catch (Exception innerEx) {
            }

            // Any failure during the lookup returns whatever was collected before it.
            return result;
        }else
            return null;
    }

    /**
     * Returns the column at the field's ordinal, or null when no record exists or the row is too
     * short for that column.
     */
    public static String getCustItemField(String custId, String productId,
                                          CustItemField field) {
        String[] result = findRecord(custId, productId);
        if (result != null && result.length > field.ordinal())
            return result[field.ordinal()];
        else
            return null;
    }

    /**
     * Declaration order is the data file's column order: 0, 1 and 2.
     */
    public enum CustItemField {
    	CustIDOut, ProductIDOut, Data
    }

    /**
     * Builds a 60-character key from the padded customer and product ids, e.g. "C1" becomes 28
     * spaces plus "C1". It reads the offset from characters 60 to 70 of the matching index line,
     * or returns -1 when there is no match.
     */
    private static int findIndexOffset(String custId, String productId) {
        custId = AppUtils.padLeft(custId, keyWidth, ' ');
        productId = AppUtils.padLeft(productId, productIdWidth, ' ');
        String custIndexLine = XmlDataReader.binarySearchLineWithFlag(
                indexFileName, keyWidth + productIdWidth, custId + productId,
                true);
        if (!AppUtils.isEmpty3(custIndexLine)) {
            return Integer.parseInt(custIndexLine.substring(keyWidth
                    + productIdWidth, keyWidth + productIdWidth + valueWidth)
                    .trim());
        } else
            return -1;
    }

    /**
     * Same as findIndexOffset, but searches the customer-only index, whose offset sits at
     * characters 30 to 40.
     */
    private static int findCustOffset(String custId) {
        custId = AppUtils.padLeft(custId, keyWidth, ' ');
        String custIndexLine = XmlDataReader.binarySearchLineWithFlag(
                index2FileName, keyWidth, custId, true);
        if (!AppUtils.isEmpty3(custIndexLine)) {
            return Integer.parseInt(custIndexLine.substring(keyWidth,
                    keyWidth + valueWidth).trim());
        } else
            return -1;
    }

    /**
     * Returns the first row from the offset whose columns 0 and 1 equal the customer and product
     * ids, or null. It retries with the empty customer id when the customer has no entry.
     */
    private static String[] findRecord(String custId, String productId) {
        int offset = findIndexOffset(custId, productId);
        boolean afterCustomer = false;
        if (offset == -1) {
            custId = "";
            offset = findIndexOffset(custId, productId);
            afterCustomer = true;
        }
        if (offset != -1) {
            List lines = XmlDataReader.findRowsMatching(dataFileName,
                    new String[] { afterCustomer ? "" : custId, productId },
                    new int[] { 0, 1 }, offset - 1);
            if (lines.size() > 0) {
                return (String[]) lines.get(0);
            }
        }
        return null;
    }

}
