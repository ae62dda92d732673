/*
 * Maps on-screen input positions to product input types for one document type, read lazily from
 * pda_ProductInputPosition.dat. The first lookup loads rows for the document type id. When none
 * match, it falls back to rows with an empty id and keeps the result for the object's lifetime.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import app.helpers.XmlDataReader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductInputConfig implements Serializable {
    /**
     * Maps Integer positions to ProductInputType values; it is null until first use.
     */
    private Map cache = null;
    private String docTypeId;

    public ProductInputConfig(String docType) {
        this.docTypeId = docType;
    }

    private Map getPositions() {
        if (this.cache == null) {
            this.cache = new HashMap();
            loadPositions();
        }
        return this.cache;
    }

    private void loadPositions() {
        String datFileName = "pda_ProductInputPosition.dat";
        try {
            Map searchCriteria = new HashMap();
            searchCriteria.put("0", this.docTypeId);
            int keyColumn = ProductInputColumn.OptionalDocTypeId.ordinal();
            List rows = XmlDataReader.findRowsByKey(datFileName, searchCriteria, keyColumn);
            if (rows.size() == 0) {
                searchCriteria.put("0", "");
                rows = XmlDataReader.findRowsByKey(datFileName, searchCriteria, keyColumn);
            }
            // Positions must be positive and the type code must resolve, and a row failing either
            // test is skipped. A non-numeric position throws and ends loading, keeping the
            // positions read so far.
            for (Iterator it = rows.iterator(); it.hasNext(); ) {
                String[] row = (String[]) it.next();
                int position = Integer.parseInt(row[ProductInputColumn.Position.ordinal()]);
                ProductInputType inputType = ProductInputType.fromCode(row[ProductInputColumn.ProductInputType.ordinal()]);
                if (position > 0 && inputType != null) {
                    this.cache.put(position, inputType);
                }
            }
        } catch (Exception ex) {

        }
    }

    public boolean hasPositions() {
        if (this.cache == null) {
            getPositions();
        }
        return getPositions().size() > 0;
    }

    /**
     * Returns null for a position with no configured type; the int is boxed to Integer, matching
     * the stored keys.
     */
    public ProductInputType getInputType(int position) {
        if (getPositions().containsKey(position)) {
            return (ProductInputType) getPositions().get(position);
        }
        return null;
    }

    public enum ProductInputType {
        Units("units"),
        Cases("cases"),
        UnitsBonus("units_bonus"),
        CasesBonus("cases_bonus"),
        UnitsExtra("units_extra"),
        CasesExtra("cases_extra"),
        Price("price"),
        Discount("discount");

        private final String code;

        ProductInputType(String code) {
            this.code = code;
        }

        /**
         * Matches the code case-insensitively, e.g. "UNITS_BONUS" gives UnitsBonus. Returns null
         * when AppUtils.matchesExpectedValue accepts the value or no code matches.
         */
        public static ProductInputType fromCode(String value) {
            if (!AppUtils.matchesExpectedValue(value)) {
                for (ProductInputType type : values()) {
                    if (type.getCode().equalsIgnoreCase(value)) {
                        return type;
                    }
                }
            }

            return null;
        }

        public String getCode() {
            return this.code;
        }
    }

    /**
     * Column order in the dat rows, where each ordinal is the column index read by loadPositions.
     */
    private enum ProductInputColumn {
        OptionalDocTypeId,
        ProductInputType,
        Position
    }
}
