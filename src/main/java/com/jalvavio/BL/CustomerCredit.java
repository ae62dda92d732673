/*
 * Reads the credit position for a customer and document type from pda_CustDocCreditType.dat. The
 * customer id is matched in column 0 and the document type in column 1.
 */
package com.jalvavio.BL;

import app.helpers.XmlDataReader;
import com.jalvavio.Utilities.FileLogger;

import java.util.List;

public abstract class CustomerCredit {
    public static String getCreditPosition(final String customerId, final String docType) {
        String position = null;

        try {
            List rows = XmlDataReader
                    .findRowsIgnoreCase("pda_CustDocCreditType.dat", new String[] {customerId, docType}, new int[] { 0, 1 }, 0);

            // If no specific position for a customer is found - get the default one
            if (rows.size() == 0)
                rows = XmlDataReader
                        .findRowsIgnoreCase("pda_CustDocCreditType.dat", new String[] {"", docType}, new int[] { 0, 1 }, 0);

            // The position is the third field of the first matching row. When no row matches or
            // the row has fewer than three fields, the method returns null.
            if (rows.size() > 0 && ((String[]) rows.get(0)).length >= 3) {
                String[] row = ((String[]) rows.get(0));
                position = row[2];
            }
        } catch (Exception ex) {
            // Failures are logged and give null instead of propagating.
            FileLogger.getInstance().logError("getCreditPositionForCustomer", ex);
        }

        return position;
    }
}
