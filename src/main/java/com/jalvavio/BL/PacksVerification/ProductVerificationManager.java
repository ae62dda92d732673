/*
 * Holds the verification-mode constants and static helpers. The helpers tell whether a document
 * type or product document settings turn verification on, and write the scanned serials of a
 * ProductVerificarion into the VerificationLines table for one document.
 */
package com.jalvavio.BL.PacksVerification;

import android.content.Context;

import com.jalvavio.BL.DocType;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;

import java.util.Locale;

public class ProductVerificationManager {
    /**
     * Mode values; isVerificationEnabled treats any positive value, mandatory or optional, as
     * enabled.
     */
    public static final int VERIFICATION_DISABLED = 0;
    public static final int VERIFICATION_ENABLED_MANDATORY = 1;
    public static final int VERIFICATION_ENABLED_OPTIONAL = 2;

    public static boolean isVerificationEnabled(DocType docType) {
        return docType.DocumentProductVerification > 0;
    }

    public static boolean isVerificationEnabled(com.jalvavio.BL.ProductDocSettings docType) {
        return docType.documentProductVerification > 0;
    }



    /**
     * Deletes the document's existing rows first, so each save replaces the previous one; returns
     * false and logs on any exception.
     */
    public static boolean save(Context context, String documentGuid, ProductVerificarion productVerificarion) {
        boolean result = false;
        try {

            AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);

            db.execSQL(String.format("DELETE FROM %s WHERE docHeaderId = '%s'", "VerificationLines", AppUtils.escapeSqlQuotes(documentGuid)));

            for (ProductItem productItem : productVerificarion.getProductItemsList()) {
                // One row per serial, so an item with no scanned serials writes nothing.
                for (SerialEntry serialItem : productItem.getSerials()) {


                    // Locale.ENGLISH keeps '.' as the decimal mark for %f, so a quantity of 0.1 is
                    // written as 0.100000 even under a locale that would print 0,100000.
                    db.execSQL(String.format(Locale.ENGLISH, "INSERT INTO %s (docHeaderId, productCode, scannedSerial, quantity) VALUES ('%s', '%s', '%s', %f)",
                            "VerificationLines",
                            AppUtils.escapeSqlQuotes(documentGuid),
                            AppUtils.escapeSqlQuotes(productItem.getItemCode()),
                            AppUtils.escapeSqlQuotes(serialItem.getSerial()),
                            serialItem.getQuantity()));

                }

            }

            result = true;

        } catch (Exception exception) {
            Logger.Instance().Write("ProductVerificationManager.save failed", exception);
        }
        return result;
    }
}
