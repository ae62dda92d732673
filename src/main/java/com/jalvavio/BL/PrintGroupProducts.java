/*
 * Looks up which product ids belong to the print group of a document type, reading rows from
 * pda_PrintGroups.dat keyed on the first column. If no row matches the given type, it repeats the
 * search for rows whose type column is empty. The result is a set, so duplicate product ids
 * collapse.
 */
package com.jalvavio.BL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;

public abstract class PrintGroupProducts {

    /**
     * The ordinals are the column indexes, so the key map uses "0" for the type column and the
     * product id is read from index 1.
     */
    private enum PrintGroupColumn {
        DocTypeIdOrEmpty,
        ProductId
    }

    public static Set<String> getProductIdsByDocType(String aDocType) {
        Set<String> productIds = new HashSet<>();

        try {
            Map<String, String> keyColumns = new HashMap<>();
            keyColumns.put("" + PrintGroupColumn.DocTypeIdOrEmpty.ordinal(), aDocType);

            List<String[]> relevantRows = XmlDataReader.findRowsByKey("pda_PrintGroups.dat",
                    keyColumns,
                    PrintGroupColumn.DocTypeIdOrEmpty.ordinal());

            // The fallback runs only when the specific type returned no rows at all, so
            // type-specific rows and general rows are never combined.
            if (relevantRows.size() == 0) { // If not found, try searching the print group for all document types
                keyColumns.put("" + PrintGroupColumn.DocTypeIdOrEmpty.ordinal(), "");
                relevantRows = XmlDataReader.findRowsByKey("pda_PrintGroups.dat",
                        keyColumns,
                        PrintGroupColumn.DocTypeIdOrEmpty.ordinal());
            }

            if (relevantRows.size() > 0) {

                for (String[] row : relevantRows) {
                    // Rows shorter than two columns are skipped rather than indexed.
                    if (row.length < PrintGroupColumn.values().length) continue;
                    productIds.add(row[PrintGroupColumn.ProductId.ordinal()]);
                }
            }
        } catch (Exception e) {
            // nothing to do, just return the empty set
        }

        // If an exception is thrown, this holds whatever ids were added before it, which may be
        // none.
        return productIds;
    }
}
