/*
 * Static helpers for a document's PO number: whether it applies and how strongly it is enforced,
 * validating input, editing it in a dialog, and listing documents whose number is still missing.
 * Editing starts in editPoNumber, which reads the document row, computes the force flag and checks
 * the transmit status against AppSettings before showPoEditDialog opens. The dialog's buttons call
 * savePoNumber. It validates, then updates DocHeader for untransmitted or suspended documents, or
 * records a SavePONumber activity for transmitted ones. The missing-number report lays those saved
 * activities over header values.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import app.callbacks.ObjectConsumer;
import app.helpers.XmlDataReader;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.BL.ADocument.ePONumnber;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils.DateFormatter;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PoNumberHelper {

    /**
     * True when the document type has its own PO title; otherwise true only when the app-wide
     * bankName setting is non-empty. A null document type falls through to the setting.
     */
    public static boolean hasPoNumber(Context context, ProductDocSettings docType) {
        if (docType != null && !AppUtils.isEmpty3(docType.poNumberTitle)) {
            return true;
        } else {
            return !AppUtils.isEmpty3(AppSettings.getInstance().bankName);
        }
    }

    /**
     * Returns an error message for an invalid value, or null when it passes. With showRemarks on
     * and a positive flag, "0" and strings of one repeated character such as "5555" are rejected,
     * prefixed by bankName or the default PO title. Otherwise only flag 1 is checked, returning
     * the empty warning when AppUtils.matchesExpectedValue accepts the value. poNumber must be
     * non-null on the first path because it is trimmed.
     */
    public static String validatePoNumber(Context context, int mandatoryFlag, String poNumber) {
        if (AppSettings.getInstance().showRemarks && mandatoryFlag > 0) {
            String label = AppUtils.isEmpty3(AppSettings.getInstance().bankName) ? context.getString(R.string.Title_PONumber) : AppSettings.getInstance().bankName;
            if (poNumber.trim().equals("0")) {
                return label + " " + context.getString(R.string.MsgPONumber);
            } else if (isRepeatedDigits(poNumber)) {
                return label + " " + context.getString(R.string.MsgPONumberDigit);
            }
        } else if (mandatoryFlag == 1 && AppUtils.matchesExpectedValue(poNumber)) {
            return context.getString(R.string.EmptyPONumberWarning);
        }

        return null;
    }

    /**
     * Removes pending, not yet transmitted SavePONumber activities for the document; transmitted
     * ones are kept.
     */
    private static void deleteSavedPoNumber(Context context, String docId) {
        DatabaseHelper.runScript(context, "AskiDB.db", String.format("DELETE FROM ActivityTable WHERE ActivityType = %d AND IsTransmit = %d AND BaseDoc = '%s'", ActivityType.SavePONumber.getCode(), TransmitStatus.NotTransmitted.ordinal(), escapeLiteral(docId)));
    }

    /**
     * Doubles single quotes so the value can sit inside a SQL string literal, e.g. ab'c becomes
     * ab''c; null is returned as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private static void updatePoNumber(Context context, String docid, String poNumber) {
        // quotes are doubled so the entered value stays inside the SQL string literal
        DatabaseHelper.execSql(context, "UPDATE DocHeader  SET PONumber =  '" + poNumber.replace("'", "''") + "'WHERE _id = '" + escapeLiteral(docid) + "'");
    }

    /**
     * Returns one row joining the header with its activity for the given header _id.
     * canEditPoNumber and editPoNumber read its IsTransmit alias, DocTypeId, CustIDout, PONumber
     * and mobile_number columns by name.
     */
    private static String buildPoQuery(String docid) {
        return "SELECT DocHeader._id, ActivityTable.DocTypeId, DocHeader.activity_id, DocHeader.PONumber, ActivityTable.CustIDout, ActivityTable.IsTransmit as IsTransmit, ActivityTable.mobile_number FROM DocHeader, ActivityTable  WHERE DocHeader.activity_id=ActivityTable._id and DocHeader._id = '" + escapeLiteral(docid) + "'";
    }

    /**
     * Returns the enforcement level, 0 meaning none. Mode 1 takes the customer's own
     * forcePoNumber. Mode 2 looks up pda_CustDocForcePONumber.dat rows matching the document type
     * id and customer id, and if none match, retries with the customer column "*". Only exactly
     * one matching row gives a value, parsed from its IsForcePONumber column. Zero or several
     * rows, a null customer or any other mode give 0.
     */
    public static int getForcePoNumberFlag(Customer customer, ProductDocSettings docType) {
        if (customer != null && docType.forcePoNumber == 1) {
            return customer.details.forcePoNumber;
        } else if (customer != null && docType.forcePoNumber == 2) {
            String[] row = {docType.idOut, customer.getId()};
            int[] columns = {ePONumnber.DocumentID.ordinal(), ePONumnber.CustomerID.ordinal()};
            List poConditions = XmlDataReader.findRowsMatching("pda_CustDocForcePONumber.dat", row, columns, 0);
            if (poConditions.size() == 0) {
                String[] wildcardCustomerRow = {docType.idOut, "*"};
                int[] wildcardColumns = {ePONumnber.DocumentID.ordinal(), ePONumnber.CustomerID.ordinal()};
                poConditions = XmlDataReader.findRowsMatching("pda_CustDocForcePONumber.dat", wildcardCustomerRow, wildcardColumns, 0);
            }
            if (poConditions.size() == 1) {
                return AppUtils.parseIntOrZero(((String[]) poConditions.get(0))[ePONumnber.IsForcePONumber.ordinal()]);
            }
        }

        return 0;
    }

    /**
     * Saved PO numbers are loaded first so the report can prefer them over the numbers stored on
     * document headers.
     */
    public static List getMissingPONumberDocuments(Context context) {
        return buildPoReportList(context, loadSavedPoNumbers(context));
    }

    public static String getPoLabel(Context context) {
        return getPoLabelForDocType(context, null);
    }

    /**
     * Label precedence is the document type's title, then bankName, then the MyTerritory string;
     * getPoLabel passes null, so only the last two apply.
     */
    public static String getPoLabelForDocType(Context context, ProductDocSettings docType) {
        if (docType != null && !AppUtils.isEmpty3(docType.poNumberTitle)) {
            return docType.poNumberTitle;
        } else if (!AppUtils.isEmpty3(AppSettings.getInstance().bankName)) {
            return AppSettings.getInstance().bankName;
        } else {
            return context.getString(R.string.MyTerritory);
        }
    }

    /**
     * Builds report entries for saved orders whose headers are flagged UseInPOReport = 1.
     */
    private static List buildPoReportList(Context context, Map savedPos) {
        SelectQueryBuilder queryBuilder = new SelectQueryBuilder();
        List reportItems = new ArrayList();
        queryBuilder.addSelect("ActivityTable.StartDate");
        queryBuilder.addSelect("ActivityTable.RequestPrefix");
        queryBuilder.addSelect("ActivityTable.RequestNumber");
        queryBuilder.addSelect("ActivityTable.RequestSuffix");
        queryBuilder.addSelect("ActivityTable.CustIDout");
        queryBuilder.addSelect("ActivityTable.CustName");
        queryBuilder.addSelect("ActivityTable.mobile_number");
        queryBuilder.addSelect("DocHeader.PONumber");
        queryBuilder.addFrom("ActivityTable");
        queryBuilder.addFrom("DocHeader");
        queryBuilder.addWhere("ActivityTable.ActivityType = " + ActivityType.SaveOrder.getCode());
        queryBuilder.addWhere("ActivityTable._id = DocHeader.activity_id");
        queryBuilder.addWhere("DocHeader.UseInPOReport = 1");
        try {
            ArrayList records = DatabaseHelper.queryRows(context, "AskiDB.db", queryBuilder.build());
            for (Map record : (ArrayList<Map>) records) {
                String docId = (String) record.get("mobile_number");
                // The lookup key is the document's mobile_number, the same value used as BaseDoc
                // when a transmitted PO is saved. A saved activity value therefore replaces the
                // header's PONumber.
                String poNumber = (String) (savedPos.containsKey(docId) ? savedPos.get(docId) : record.get("PONumber"));
                // A row is reported only when AppUtils.matchesExpectedValue accepts the effective
                // PO number.
                if (AppUtils.matchesExpectedValue(poNumber)) {
                    MissingPONumberDocument reportItem = new MissingPONumberDocument();
                    reportItem.setCustomerId((String) record.get("CustIDout"));
                    reportItem.setCustomerName((String) record.get("CustName"));
                    reportItem.setDocumentDate(DateFormatter.parseCompact((String) record.get("StartDate")));
                    reportItem.setMobileNumber((String) record.get("mobile_number"));
                    // The numerator is prefix, number and suffix joined as they are, e.g. A, 15
                    // and B give A15B.
                    reportItem.setNumerator((String) record.get("RequestPrefix") + (String) record.get("RequestNumber") + (String) record.get("RequestSuffix"));
                    reportItems.add(reportItem);
                }
            }
        } catch (SelectQueryBuilder.SelectQueryBuilderException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Orders entries by customer id, then by numerator compared as strings, so A10 sorts
        // before A9 for the same customer.
        Collections.sort(reportItems, new Comparator() {
            public int compareItems(MissingPONumberDocument left, MissingPONumberDocument right) {
                int diff = left.getCustomerId().compareTo(right.getCustomerId());
                if (diff == 0) {
                    diff = left.getNumerator().compareTo(right.getNumerator());
                }
                return diff;
            }

            @Override
            public int compare(Object left, Object right) {
                return compareItems((MissingPONumberDocument) left, (MissingPONumberDocument) right);
            }
        });
        return reportItems;
    }

    /**
     * Maps each SavePONumber activity's BaseDoc to its Description. When one document has several
     * such rows, the one the query returns last wins.
     */
    private static Map loadSavedPoNumbers(Context context) {
        Map poNumbers = new HashMap();
        SelectQueryBuilder queryBuilder = new SelectQueryBuilder();
        queryBuilder.addSelect("ActivityTable.Description");
        queryBuilder.addSelect("ActivityTable.BaseDoc");
        queryBuilder.addFrom("ActivityTable");
        queryBuilder.addWhere("ActivityTable.ActivityType = " + ActivityType.SavePONumber.getCode());
        try {
            ArrayList records = DatabaseHelper.queryRows(context, "AskiDB.db", queryBuilder.build());
            for (Map record : (ArrayList<Map>) records) {
                poNumbers.put((String) record.get("BaseDoc"), (String) record.get("Description"));
            }
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return poNumbers;
    }

    /**
     * True only for a trimmed value of at least two characters that are all the same, such as "
     * 333 " or "aa"; "3", "" and "334" give false. Any character counts, not only digits.
     */
    public static boolean isRepeatedDigits(String val) {
        String trimmedVal = val.trim();
        if (trimmedVal.length() > 1) {
            char first = trimmedVal.charAt(0);
            for (int index = 1; index < trimmedVal.length(); index++) {
                if (first != trimmedVal.charAt(index)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Answers whether the PO number of the given header may be edited, using the same rules as
     * editPoNumber but without any dialog or message. It returns false when no edit types are
     * configured, the status cannot be parsed, or the force flag is 0. It also returns false when
     * the status is outside the untransmitted/suspended and transmitted groups.
     */
    public static boolean canEditPoNumber(Context context, String docid) {
        if (!AppSettings.getInstance().canEditPoNumberTypes.isEmpty()) {
            Cursor q = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), buildPoQuery(docid));
            q.moveToFirst();
            TransmitStatus transmitStatus = null;
            try {
                // Any parse or range failure leaves the status null, which makes the result false.
                transmitStatus = TransmitStatus.values()[Integer.parseInt(q.getString(q.getColumnIndex("IsTransmit")))];
            } catch (Exception ignored) {
            }

            ProductDocSettings docType = DocTypeCache.getInstance().getDocType(q.getString(q.getColumnIndex("DocTypeId")));

            Customer cust = ASKIApp.getDataHolder().getCustomer(q.getString(q.getColumnIndex("CustIDout")));
            q.close();
            int forcePoNumberFlag = getForcePoNumberFlag(cust, docType);
            if (forcePoNumberFlag > 0 && transmitStatus != null) {
                if ((transmitStatus == TransmitStatus.NotTransmitted || transmitStatus == TransmitStatus.Suspended)) {
                    return AppSettings.getInstance().canEditPoNumberTypes.contains(PoDocumentFilter.NotTransmittedDocuments);
                } else if ((transmitStatus == TransmitStatus.Transmitted || transmitStatus == TransmitStatus.TransmittedWithRespond)) {
                    return AppSettings.getInstance().canEditPoNumberTypes.contains(PoDocumentFilter.TransmittedDocuemnts);
                }
            }
        }

        return false;
    }

    /**
     * Tells the caller the edit was abandoned before closing the dialog; the callback may be null.
     */
    private static void cancelPoDialog(ObjectConsumer resultCallback, DialogInterface dialog) {
        if (resultCallback != null) {
            resultCallback.onCancel();
        }

        dialog.cancel();
    }

    /**
     * Validation sees the trimmed input. On success, untransmitted or suspended documents get
     * their header updated in place, and transmitted ones get a SavePONumber activity. onSaved
     * then receives the double-confirm choice. On failure a long toast shows the message and
     * onCancel is called, with nothing written.
     */
    private static void savePoNumber(Context context, String docId, int mandatoryFlag, ObjectConsumer resultCallback, TransmitStatus transmitStatus, String noapDoc, String poNumber, boolean isDoubleConfirmed) {
        String validationMessage = validatePoNumber(context, mandatoryFlag, poNumber.trim());
        if (AppUtils.isEmpty3(validationMessage)) {
            if (transmitStatus == TransmitStatus.NotTransmitted || transmitStatus == TransmitStatus.Suspended) {
                updatePoNumber(context, docId, poNumber);
            } else if (transmitStatus == TransmitStatus.Transmitted || transmitStatus == TransmitStatus.TransmittedWithRespond) {
                saveTransmittedPoNumber(context, docId, poNumber, noapDoc);
            }

            if (resultCallback != null) {
                resultCallback.onSaved(isDoubleConfirmed);
            }
        } else {
            AppUtils.showToastMessage(context, validationMessage, Toast.LENGTH_LONG);
            if (resultCallback != null) {
                resultCallback.onCancel();
            }
        }
    }

    private static void showPoEditDialog(Context context, String docId, String poNumber, int mandatoryFlag, ObjectConsumer resultCallback, TransmitStatus transmitStatus, String noapDoc, boolean isDoubleConfirmed) {
        AlertDialog.Builder editDialog = new AlertDialog.Builder(context);
        editDialog.setTitle(getPoLabel(context));
        final EditText poNumberInput = new EditText(context);
        poNumberInput.setText(poNumber);
        editDialog.setView(poNumberInput);
        if (AppSettings.getInstance().showRemarks) {
            // The numeric keyboard is used only when showRemarks is on, the same setting that
            // turns on the "0" and repeated-character checks.
            poNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        editDialog.setPositiveButton(context.getString(R.string.BtnOK), (dialog, which) -> {
            PoNumberHelper.savePoNumber(context, docId, mandatoryFlag, resultCallback, transmitStatus, noapDoc, poNumberInput.getText().toString(), false);
        });

        // With double confirmation, the negative button becomes save-and-scan, passing true to
        // onSaved, and cancel moves to the neutral button. Blank input on that path shows the
        // empty warning and cancels instead of saving.
        if (isDoubleConfirmed) {
            editDialog.setNegativeButton(context.getString(R.string.Message_DoubleConfirmLabel, context.getString(R.string.Save_And_Scan), context.getString(R.string.BtnOK)), (dialog, which) -> {
                if (poNumberInput.getText().toString().trim().length() > 0) {
                    PoNumberHelper.savePoNumber(context, docId, mandatoryFlag, resultCallback, transmitStatus, noapDoc, poNumberInput.getText().toString(), true);
                } else {
                    Toast.makeText(context, R.string.EmptyPONumberWarning, Toast.LENGTH_LONG).show();
                    PoNumberHelper.cancelPoDialog(resultCallback, dialog);
                }
            });

            editDialog.setNeutralButton(context.getString(R.string.Cancel), (dialog, which) -> {
                PoNumberHelper.cancelPoDialog(resultCallback, dialog);
            });
        } else {
            editDialog.setNegativeButton(context.getString(R.string.Cancel), (dialog, which) -> {
                PoNumberHelper.cancelPoDialog(resultCallback, dialog);
            });
        }

        editDialog.show();
    }

    /**
     * Entry point for editing: loads the document row, then opens the dialog only when the force
     * flag is positive, the status was parsed, and AppSettings allows editing documents in that
     * transmit state. Otherwise a short toast explains why.
     */
    public static void editPoNumber(Context context, String docId, ObjectConsumer resultCallback, boolean isDoubleConfirmed) {
        Cursor q = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), buildPoQuery(docId));
        q.moveToFirst();
        TransmitStatus transmitStatus = null;

        try {
            transmitStatus = TransmitStatus.values()[Integer.parseInt(q.getString(q.getColumnIndex("IsTransmit")))];
        } catch (Exception ignored) {
        }

        String poNumber = q.getString(q.getColumnIndex("PONumber"));
        String noApDoc = null;

        try {
            // mobile_number identifies the document in saved SavePONumber activities; if it cannot
            // be read, it stays null.
            noApDoc = q.getString(q.getColumnIndex("mobile_number"));
        } catch (Exception ignored) {
        }

        ProductDocSettings docType = DocTypeCache.getInstance().getDocType(q.getString(q.getColumnIndex("DocTypeId")));
        Customer cust = Customer.findCustomer(q.getString(q.getColumnIndex("CustIDout")));
        q.close();
        // Customer details are initialized before the force flag is computed, since mode 1 reads
        // customer.details.forcePoNumber.
        cust.initDetails();
        int forcePoNumberFlag = getForcePoNumberFlag(cust, docType);
        if (forcePoNumberFlag > 0 && transmitStatus != null) {
            if (transmitStatus == TransmitStatus.NotTransmitted || transmitStatus == TransmitStatus.Suspended) {
                if (AppSettings.getInstance().canEditPoNumberTypes.contains(PoDocumentFilter.NotTransmittedDocuments)) {
                    showPoEditDialog(context, docId, poNumber, forcePoNumberFlag, resultCallback, transmitStatus, noApDoc, isDoubleConfirmed);
                } else {
                    AppUtils.showToastMessage(context, context.getString(R.string.PoNumberError_TransmittedDoc), Toast.LENGTH_SHORT);
                }
            } else if (transmitStatus == TransmitStatus.Transmitted || transmitStatus == TransmitStatus.TransmittedWithRespond) {
                if (AppSettings.getInstance().canEditPoNumberTypes.contains(PoDocumentFilter.TransmittedDocuemnts)) {
                    // For transmitted documents, the latest saved activity value is shown instead
                    // of the header value when it is non-empty, since saves on this path go to
                    // activities rather than the header.
                    String rowPoNumber = loadPoFromActivity(context, noApDoc);
                    poNumber = AppUtils.isEmpty3(rowPoNumber) ? poNumber : rowPoNumber;
                    showPoEditDialog(context, docId, poNumber, forcePoNumberFlag, resultCallback, transmitStatus, noApDoc, isDoubleConfirmed);
                } else {
                    AppUtils.showToastMessage(context, context.getString(R.string.PoNumberError_TransmittedDocOnDiffDay), Toast.LENGTH_SHORT);
                }
            }
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.cannotEditPoNumber), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Earlier pending records for the document are deleted before the new one is saved. BaseDoc
     * holds the mobile number, which links the record back in the report and in
     * loadPoFromActivity.
     */
    protected static void saveTransmittedPoNumber(Context context, String docId, String poNumber, String noApDoc) {
        deleteSavedPoNumber(context, noApDoc);
        ActivityRecord2 activity = new ActivityRecord2(ActivityType.SavePONumber, "");
        activity.setDescription(poNumber);
        activity.setBaseDoc(noApDoc);
        activity.save(context);
    }

    /**
     * Reads the trimmed Description of the highest-_id SavePONumber activity for the given
     * BaseDoc; no row, a null value or a query error gives null.
     */
    private static String loadPoFromActivity(Context context, String docId) {
        String poQuery = String.format("SELECT Description FROM ActivityTable WHERE _id = (SELECT MAX(_id) as MaxId FROM ActivityTable WHERE ActivityType = %d AND BaseDoc = '%s')", ActivityType.SavePONumber.getCode(), escapeLiteral(docId));

        String poNumber = null;
        try {
            ArrayList queryResults = DatabaseHelper.queryRows(context, "AskiDB.db", poQuery);
            poNumber = ((String) ((Map) queryResults.get(0)).get("Description")).trim();
        } catch (Exception ignored) {
        }

        return poNumber;
    }

    /**
     * Document groups that AppSettings.canEditPoNumberTypes may list as editable: untransmitted or
     * suspended, and transmitted.
     */
    public enum PoDocumentFilter {
        NotTransmittedDocuments,
        TransmittedDocuemnts
    }
}
