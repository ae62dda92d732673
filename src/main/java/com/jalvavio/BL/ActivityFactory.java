/*
 * Builds, cancels (storno) and copies sales documents stored in the local AskiDB.db database.
 * createDocumentForType picks a document class by activity type. processActivityWithOptions reads
 * an activity's header and storno status, then either deletes its records outright or, when the
 * document type defines a storno type, creates a negating document through createStornoOrder or
 * createStornoPayment, optionally behind a password dialog. An order cancel re-reads the stored
 * lines from DocLines and saves only when their quantities match the loaded document.
 * copyDocumentsWithListener loads and resaves existing documents, and CopyDocumentsTask runs that
 * copy in the background, then walks the created documents through invoice allocation dialogs.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;

import app.callbacks.ThreeStepHandler;
import app.callbacks.Toggleable;
import app.dialogs.ConfirmAlertDialog;
import app.dialogs.PasswordDialog;
import app.dialogs.ProgressTask;
import app.helpers.CommunicationResult;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used only through its static methods and nested types; none of the static methods keep state
 * between calls.
 */
public abstract class ActivityFactory {

    /**
     * Returns null for any activity type other than order, payment or stock document. For
     * payments, a customer whose details mark it as a vending machine gets a
     * VendingMachineDocument; if the customer lookup or its details throw, the flag stays false
     * and a plain PaymentDocument is returned.
     */
    public static BaseDocument createDocumentForType(ActivityRecord2.ActivityType type, String customerId, String docType, String orderKey) {
        switch (type) {
            case SaveOrder:
                return new Document(customerId, docType, orderKey);
            case SavePayment: {
                boolean vendingEnabled = false;
                try {
                    Customer customer = Customer.findCustomer(customerId);
                    vendingEnabled = customer.getDetails().isVendingMachine;
                } catch (Exception ignored) {
                }
                if (vendingEnabled) {
                    return new VendingMachineDocument(customerId, docType, orderKey);
                }
                return new PaymentDocument(customerId, docType, orderKey);
            }
            case SaveStockDocument:
                // If either the customer id or the order key is empty, the stock count is built
                // from the doc type alone; for example customerId "C1" with an empty orderKey
                // still uses the one-argument constructor.
                if (AppUtils.isEmpty3(customerId) || AppUtils.isEmpty3(orderKey)) {
                    return new StockCountUpload(docType);
                }
                return new StockCountUpload(customerId, docType, orderKey);
            default:
                return null;
        }
    }


    /**
     * Saves a new ActivityRecord2 for the customer of the given activity. It carries the customer
     * name, the ERP number and, as its base document, the source activity's mobile number. The ERP
     * number is empty for non-orders, since only the order query joins DocHeader. Nothing is saved
     * when the activity id matches no row.
     */
    private static void sendActivityNotification(String activityId, Context context, ActivityRecord2.ActivityType type) {
        String query;
        if (type == ActivityRecord2.ActivityType.SaveOrder) {
            query = "select  CustIDout ,CustName, ActivityTable.mobile_number AS mn , DocHeader.ERPIdOut as ERPNUM from DocHeader  INNER JOIN ActivityTable ON ActivityTable._id=DocHeader.activity_id  where ActivityTable._id =" + activityId;
        } else {
            query = "select  CustIDout ,CustName, ActivityTable.mobile_number AS mn , '' as ERPNUM from  ActivityTable  where ActivityTable._id =" + activityId;
        }
        ArrayList<Map<String, String>> res = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        if (res.size() > 0) {
            // Start and end date and time are both taken from the current moment, and two fresh
            // UUIDs are generated for the record.
            ActivityRecord2 actRec2 = new ActivityRecord2(29, AppUtils.todayAsInt()
                    , AppUtils.nowTime()
                    , AppUtils.todayAsInt()
                    , AppUtils.nowTime()
                    , AppUtils.newUuid(), 0, 0, res.get(0).get("CustIDout"), AppUtils.newUuid(), "", res.get(0).get("CustName"), res.get(0).get("ERPNUM"));
            actRec2.setBaseDoc(res.get(0).get("mn"));
            actRec2.save(context);
        }
    }

    /**
     * Same as createDocumentWithLines with no extra lines, so the approval-request branch is
     * always taken.
     */
    public static Document createDocument(Activity activity, String custId, String docType, String baseDocKey, String activityId) {
        return createDocumentWithLines(activity, custId, docType, baseDocKey, activityId, null);
    }

    /**
     * With extra lines, they are attached as given. Without them, any approval request tied to the
     * activity is sent again, and if the stored request holds a saved request UUID, that UUID
     * becomes the document key. Credit allocation transfer and printing then run in either case,
     * with activityId passed on to both.
     */
    public static Document createDocumentWithLines(Activity activity, String custId, String docType, String baseDocKey, String activityId, List<DocumentLine> extraLines) {
        Document doc = new Document(custId, docType, baseDocKey);

        if (extraLines != null) {
            doc.setExtraLines(extraLines);
        } else {
            String requestUuid = ApprovalRequest.getBaseRequestUuid(activity, activityId);
            if (AppUtils.isNotEmpty(requestUuid)) {
                // sendRequests takes a set, so the single UUID is wrapped in one.
                Set<String> uuids = new HashSet<>();
                uuids.add(requestUuid);
                ApprovalRequest.sendRequests(activity, uuids, false);

                ApprovalRequest request = ASKIApp.getDataHolder().getDocument(requestUuid);
                // A missing request or an empty saved UUID leaves the key given to the
                // constructor.
                if (request != null && AppUtils.isNotEmpty(request.getSavedRequestUuid())) {
                    doc.setDocumentKey(request.getSavedRequestUuid());
                }
            }
        }

        transferCreditAllocation(activity, doc, activityId);
        doc.printWithMessage(activity, activityId);
        return doc;
    }

    /**
     * Each key is resolved to a customer, and customers whose files are not fresh are collected.
     * If none need syncing, the copy task starts right away. Otherwise a sync runs first and the
     * copy starts only when the sync succeeds; on failure neither listener is called.
     */
    public static void submitPendingDocuments(final Context context, final List<String> documentKeys, final String customerId, final String docType, final Toggleable onCompleteListener, final Toggleable onCancelListener) {
        List<Customer> customersNeedingSync = new ArrayList<>();
        for (String key : documentKeys) {
            Customer customer = Customer.findCustomer(key);
            // Set inside the loop, so after it the customer of the last key remains the current
            // activity.
            UserSession.getInstance().setCurrentActivity(customer);
            if (!com.jalvavio.Utilities.SyncHelper.hasFreshFiles(customer, customerId)) {
                customersNeedingSync.add(customer);
            }
        }

        if (customersNeedingSync.size() == 0) {
            new CopyDocumentsTask(context, documentKeys, customerId, docType, onCompleteListener, onCancelListener).execute();
        } else {
            SyncRunner.run(context, customersNeedingSync, false, false, true, customerId, new ServerDownloadTask.ResultListener() {
                @Override
                public void onSuccess(CommunicationResult result) {
                    new CopyDocumentsTask(context, documentKeys, customerId, docType, onCompleteListener, onCancelListener).execute();
                }

                @Override
                public void onFailure(CommunicationResult result) {
                }
            });
        }
    }

    /**
     * Dispatches a storno by activity type. Any type other than order or payment yields null, and
     * printMode is used only for orders.
     */
    private static BaseDocument createStornoForType(Context context, String custId, String docType, String orderKey, ActivityRecord2.ActivityType type, boolean isOnline, BaseDocument.PrintMode printMode) {
        if (type == ActivityRecord2.ActivityType.SaveOrder) {
            return createStornoOrder(context, custId, docType, orderKey, isOnline, printMode);
        } else if (type == ActivityRecord2.ActivityType.SavePayment) {
            return createStornoPayment(context, custId, docType, orderKey, isOnline);
        }
        return null;
    }

    /**
     * Loads the original order into a new document marked Negating and saves it, then flags the
     * original header Canceled with the new document's number. Returns the saved document, or null
     * after a failure toast when loading, the quantity check or the save fails.
     */
    private static Document createStornoOrder(Context context, String custId, String docType, String orderKey, boolean isOnline, BaseDocument.PrintMode printMode) {
        boolean isSuccess = false;
        String query = "select ActivityTable._id as ActId ,  ActivityTable.RequestNumber as Numerator, DocHeader.PaymentMobileNumber  from DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id  and DocHeader._id=" + orderKey;
        ArrayList<Map<String, String>> res = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", query);
        Map<String, String> map = null;
        if (res.size() > 0) {
            map = res.get(0);
        }
        // Uses RequestNumber when present, else the activity id. A row with Numerator "17" and
        // ActId "42" gives "17"; one with a null Numerator gives "42"; no row at all gives an
        // empty string.
        String key = map != null ? map.get((map.get("Numerator") == null ? "ActId" : "Numerator")) : "";

        Document doc = new Document(custId, docType, UserSession.getInstance().getVisitGuid());
        // The boolean from saveDocument with the order key gates every later step; a false result
        // only shows the failure toast.
        boolean isLoaded = doc.saveDocument(context, orderKey);
        doc.setCancelState(Document.CancelState.Negating);
        doc.setRequestNumber(key);

        if (isLoaded) {
            // The lines are re-read from DocLines so that the loaded document can be checked
            // against what was stored.
            Map<NameCountKey, DoublePair> loadedProducts = loadDocumentLines(context, orderKey);
            if (isStornoQuantityValid(doc, loadedProducts)) {

                // With no print mode given, the doc type decides: a printCopy above zero prints
                // regularly, while zero or less skips printing.
                if (printMode == null) {
                    if (doc.docType.printCopy > 0) {
                        printMode = BaseDocument.PrintMode.RegularPrint;
                    } else {
                        printMode = BaseDocument.PrintMode.NoPrint;
                    }
                }
                isSuccess = doc.save(printMode, context);
                if (isSuccess) {
                    // Marking the original Canceled makes a later processActivity call on it
                    // return the already-cancelled message instead of negating it twice.
                    DatabaseHelper.runScript(context, "AskiDB.db", "Update DocHeader set " +
                            "StornoStatus = " + Document.CancelState.Canceled.ordinal()
                            + " , StornoNumerator = " + doc.getNumber()
                            + " , StornoHeaderKey = " + doc.getNote()
                            + " where _id = " + orderKey
                    );
                    if (isOnline) {
                        // A cancel in online mode whose header stored a payment mobile number also
                        // cancels the payment found by that number; a null row or an empty number
                        // skips this.
                        if (map == null || AppUtils.isEmpty3(map.get("PaymentMobileNumber"))) {
                        } else {
                            createStornoPaymentForMobile(context, map.get("PaymentMobileNumber"));
                        }
                    }

                    AppUtils.showToastMessage(context, context.getString(R.string.TransactionSucessfullyCanceled), 150);
                } else {
                    AppUtils.showToastMessage(context, context.getString(R.string.FailedToCancelTransaction), 1);
                }
            } else {
                AppUtils.showToastMessage(context, context.getString(R.string.FailedToCancelTransaction), 1);
            }
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.FailedToCancelTransaction), 1);
        }

        if (isSuccess) {
            return doc;
        } else {
            return null;
        }
    }

    /**
     * Builds a payment document (vending or regular, by customer), loads the linked original into
     * it, marks it Negating and saves it. An empty save result counts as failure and returns null.
     * On success the original PaymentHeader row is flagged Canceled and the database is synced.
     */
    private static PaymentDocument createStornoPayment(Context context, String custId, String docType, String orderKey, boolean isOnline) {

        String query = "select ActivityTable._id as ActId ,  ActivityTable.RequestNumber as Numerator  from PaymentHeader, ActivityTable where PaymentHeader.activity_id=ActivityTable._id  and PaymentHeader._id=" + orderKey;
        ArrayList<Map<String, String>> res = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", query);
        String key = "";
        if (res.size() > 0) {
            Map<String, String> map = res.get(0);
            // Same rule as for orders: RequestNumber if not null, else the activity id, and an
            // empty key when no row matches.
            key = map.get((map.get("Numerator") == null ? "ActId" : "Numerator"));
        }

        // A null order key is passed here; the original payment is attached by loadLinkedPayment
        // on the next line.
        PaymentDocument doc = (PaymentDocument) createDocumentForType(ActivityRecord2.ActivityType.SavePayment, custId, docType, null);
        doc.loadLinkedPayment(context, orderKey);
        doc.setCancelState(Document.CancelState.Negating);
        doc.setRequestNumber(key);
        String saved = doc.saveDocument(context, false);
        if (AppUtils.isEmpty3(saved)) {
            AppUtils.showToastMessage(context, context.getString(R.string.FailedToCancelTransaction), 1);
            return null;
        }

        DatabaseHelper.runScript(context, "AskiDB.db", "Update PaymentHeader set " +
                "StornoStatus = " + Document.CancelState.Canceled.ordinal()
                + " , StornoNumerator = " + doc.getNumber()
                + " , StornoHeaderKey = " + doc.getHeaderKey()
                + " where _id = " + orderKey
        );
        DatabaseUtils.syncDatabase(context);
        AppUtils.showToastMessage(context, context.getString(R.string.TransactionSucessfullyCanceled), 150);

        return doc;

    }

    /**
     * Receives the storno document from processActivityWithOptions, which may be null when the
     * cancel failed.
     */
    public interface ResultListener {
        void onResult(BaseDocument doc);
    }

    /**
     * Default options: the invoice-allocation document callback as listener, online mode, and a
     * null print mode, so order cancels take their printing from the doc type.
     */
    public static String processActivity(Context context, final String activityId, final boolean shouldSendNotification, final ThreeStepHandler callback) {

        return processActivityWithOptions(context, activityId, shouldSendNotification, callback, InvoiceAllocationManager.createDocumentCallback(context), true, null);
    }

    /**
     * Returns an empty string when the cancel ran, deleted the records or was handed to a dialog,
     * or else a localized message saying why it was refused. Cleanup of comment, product and
     * category files runs first, and a failure in any of the three is ignored so the others still
     * run.
     */
    public static String processActivityWithOptions(Context context, final String activityId, final boolean shouldSendNotification, final ThreeStepHandler callback, final ResultListener listener, final boolean isOnline, final BaseDocument.PrintMode printMode) {

        try {
            ActivityRecord2 ar2 = ActivityRecord2.loadActivity(Integer.parseInt(activityId));
            DocumentComments.deleteFilesContaining(ar2.getMobileNumber());
        } catch (Exception e) {
        }
        try {
            Document.deleteProductFiles3();
        } catch (Exception e) {
        }
        try {
            Document.deleteCategoryFiles();
        } catch (Exception e) {
        }

        // An unknown activity id yields an empty string with nothing done.
        ArrayList<Map<String, String>> res = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", "select ActivityType from ActivityTable  where _id = " + activityId);
        if (res.size() == 0)
            return "";

        final ActivityRecord2.ActivityType type = ActivityRecord2.ActivityType.fromCode(Integer.parseInt(res.get(0).get("ActivityType")));
        String querySql;

        // Only orders and payments can be cancelled; any other activity type returns an empty
        // string.
        if (type == ActivityRecord2.ActivityType.SaveOrder) {
            querySql = "select ActivityTable.DocTypeId as DocTypeId , ActivityTable.CustIDout as CustIDout , ActivityTable.StartDate as StartDate ,  DocHeader.StornoStatus as SStatus , DocHeader._id as HeaderKey from DocHeader  INNER JOIN ActivityTable ON ActivityTable._id=DocHeader.activity_id  where ActivityTable._id = " + activityId;
        } else if (type == ActivityRecord2.ActivityType.SavePayment) {
            querySql = "select ActivityTable.DocTypeId as DocTypeId , ActivityTable.CustIDout as CustIDout , ActivityTable.StartDate as StartDate ,  PaymentHeader.StornoStatus as SStatus , PaymentHeader._id as HeaderKey from PaymentHeader  INNER JOIN ActivityTable ON ActivityTable._id=PaymentHeader.activity_id  where ActivityTable._id = " + activityId;
        } else {
            return "";
        }

        res = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", querySql);
        if (res.size() > 0) {
            final String key = res.get(0).get("HeaderKey");

            // A null or unparsable StornoStatus leaves 0.
            int stornoStatus = 0;
            try {
                stornoStatus = Integer.parseInt(res.get(0).get("SStatus"));
            } catch (Exception e) {
            }

            // None and Negating proceed; Canceled and any other value return a refusal message.
            if (stornoStatus == Document.CancelState.None.ordinal()) {
            } else if (stornoStatus == Document.CancelState.Canceled.ordinal()) {
                return context.getString(R.string.CannotCancelTheDocumentWhereJusrDocAlreadyCancelled);
            } else if (stornoStatus == Document.CancelState.Negating.ordinal()) {
            } else {
                return context.getString(R.string.CannotCancelWHereGotSomeStatus);
            }


            final ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType(res.get(0).get("DocTypeId"));
            // Without a storno doc type the activity is removed instead of negated: orders through
            // clearDocument, payments through deletePaymentRecords. The notification is sent
            // before the deletion.
            if (docSettings == null || AppUtils.isEmpty3(docSettings.stornoDocTypeIdOut)) {

                if (shouldSendNotification) {
                    sendActivityNotification(activityId, context, type);
                }

                if (type == ActivityRecord2.ActivityType.SaveOrder) {
                    BaseDocument.clearDocument(context, key, Long.parseLong(activityId));
                } else if (type == ActivityRecord2.ActivityType.SavePayment) {
                    PaymentDocument.deletePaymentRecords(context, activityId, key);
                }

            } else {

                // stornoBehaviour is a bit set: bit 1 (value 2) limits cancels to documents
                // started today, and bit 0 (value 1) requires a password. For example, 3 needs
                // both, 2 only the same-day check, and 1 only the password.
                if (((docSettings.stornoBehaviour & (1 << 1)) >> 1) == 1) {
                    // StartDate is compared in the same integer form that todayAsInt returns, and
                    // any mismatch refuses the cancel.
                    if (Integer.parseInt(res.get(0).get("StartDate")) != AppUtils.todayAsInt()) {
                        return context.getString(R.string.StornoWarnInvalidDate);
                    }
                }
                final String custId = res.get(0).get("CustIDout");

                // With a password required, the storno runs later inside the dialog callback and
                // this method returns an empty string at once. The callback's onSuccess and
                // onCancel are invoked only from this dialog.
                if (((docSettings.stornoBehaviour & (1 << 0)) >> 0) == 1) {

                    // Ask for a password before cancelling
                    new PasswordDialog(context) {

                        @Override
                        protected void onPasswordVerified(PasswordType passwordType) {
                            if (shouldSendNotification) {
                                sendActivityNotification(activityId, context, type);
                            }
                            BaseDocument doc = createStornoForType(context, custId, docSettings.stornoDocTypeIdOut, key, type, isOnline, printMode);
                            if (listener != null) {
                                listener.onResult(doc);
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        protected void onCancelled() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        protected String getTitleText() {
                            return context.getString(R.string.StornoWarning);
                        }
                    }.show();
                    return "";
                }
                if (shouldSendNotification) {
                    sendActivityNotification(activityId, context, type);
                }
                // Without a password the storno runs immediately, and the listener receives its
                // result, which may be null.
                BaseDocument doc = createStornoForType(context, custId, docSettings.stornoDocTypeIdOut, key, type, isOnline, printMode);
                if (listener != null) {
                    listener.onResult(doc);
                }
            }
        }
        return "";
    }

    /**
     * Finds the payment whose activity carries the given mobile number and cancels it with online
     * mode off. Only the first matching row is used. Single quotes are doubled so the number is
     * embedded as an SQL string literal.
     */
    private static void createStornoPaymentForMobile(Context context, String referenceData) {
        String selectRecordsQuery = "SELECT ActivityTable.DocTypeId, ActivityTable.CustIDout, PaymentHeader._id FROM PaymentHeader, ActivityTable " +
                " WHERE PaymentHeader.activity_id = ActivityTable._id" +
                " AND ActivityTable.mobile_number = '" + referenceData.replace("'", "''") + "'";
        ArrayList<Map<String, String>> list = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", selectRecordsQuery);
        Map<String, String> row = list.get(0);
        createStornoPayment(context, row.get("CustIDout"), row.get("DocTypeId"), row.get("_id"), false);

    }

    /***
     * Load document lines from DB, and return them into Map<NameCountKey, DoublePair> object
     */
    private static Map<NameCountKey, DoublePair> loadDocumentLines(Context context, String headerKey) {
        Map<NameCountKey, DoublePair> loadedProducts = new HashMap<>();

        ArrayList<Map<String, String>> data = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                "select _id, product_code, OccurrenceNumber, qty_units ,qty_cases from DocLines" +
                        " where header_key = " + headerKey
        );

        for (Map<String, String> record : data) {
            String name = record.get("product_code");
            int occurrence = AppUtils.parseIntOrDefault(record.get("OccurrenceNumber"), 0);
            double units = AppUtils.parseDoubleOrZero(record.get("qty_units"));
            double cases = AppUtils.parseDoubleOrZero(record.get("qty_cases"));

            // Rows with the same product code and occurrence number overwrite each other, so the
            // last row wins. Pairs hold cases first and units second: 2 cases and 5 units give
            // first 2 and second 5. Unparsable quantities and a missing occurrence become 0.
            loadedProducts.put(new NameCountKey(name, occurrence), new DoublePair(cases, units));
        }
        return loadedProducts;
    }

    /**
     * Counts entries with a positive case or unit quantity, so a stored line with 0 cases and 0
     * units is not counted.
     */
    private static int countLoadedProducts(Map<NameCountKey, DoublePair> loadedProducts) {
        int productsFromDB = 0;
        for (NameCountKey key : loadedProducts.keySet()) {
            DoublePair pair = loadedProducts.get(key);
            if (pair == null) continue;
            if (pair.first > 0 || pair.second > 0) {
                ++productsFromDB;
            }
        }
        return productsFromDB;
    }

    /**
     * Checks each document line against the loaded quantities. valid starts true and is only ever
     * cleared, so one mismatching or missing line fails the whole check.
     */
    private static class StornoQuantityValidator extends DocumentIterator {
        public boolean valid = true;
        private final Map<NameCountKey, DoublePair> loadedQuantities;

        public StornoQuantityValidator(Document inputDocument, Map<NameCountKey, DoublePair> loadedQuantities) {
            super(inputDocument);
            this.loadedQuantities = loadedQuantities;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isFirstLine, Iterator<DocumentLine> iterator) {
            NameCountKey key = new NameCountKey(line.ProductId, line.OccurrenceNumber);

            if (loadedQuantities.containsKey(key)) {
                // Values are rounded before comparing, and units are compared after the line's
                // sign is applied. A loaded 5 units matches a line with QtyUnits 5 and sign 1; a
                // loaded -5 matches QtyUnits 5 with sign -1.
                if (AppUtils.roundCalcDecimals(loadedQuantities.get(key).first) != AppUtils.roundCalcDecimals(line.QtyCases) ||
                        AppUtils.roundCalcDecimals(loadedQuantities.get(key).second) != AppUtils.roundCalcDecimals(line.QtyUnits) * line.getSign()) {
                    String msg = String.format("Storno load problem:" +
                                    " isQtyLoadedValid: QuantitiesIterator: Quantities was not equals:" +
                                    " DB(case: %s, units: %s), Doc(case: %s, units: %s)",
                            loadedQuantities.get(key).first, loadedQuantities.get(key).second, line.QtyCases, line.QtyUnits);
                    FileLogger.getInstance().logError(msg, null);
                    valid = false;
                }
            } else {
                String msg = "Storno load problem: isQtyLoadedValid: QuantitiesIterator: missing product in original doc: " + key.getName() + " Occurrence: " + key.getCount();
                FileLogger.getInstance().logError(msg, null);
                valid = false;
            }

            // Returns true for every line, whether it matched or not.
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator<MixMatchBasket> iterator) {
            return false;
        }
    }

    /**
     * Passes only when the count of loaded products with a non-zero quantity equals the document's
     * qualifying item count and every line matches. With differing counts, for example 3 from the
     * database against 4 in the document, the per-line check is skipped and the two counts are
     * logged.
     */
    private static boolean isStornoQuantityValid(Document inputDocument, Map<NameCountKey, DoublePair> loadedProducts) {
        boolean isQtyVerified = true;
        boolean isLoadedToDB = true;

        int totalLinesFromDocument = inputDocument.countQualifyingItems(true, false);
        int productsFromDB = countLoadedProducts(loadedProducts);

        if (productsFromDB == totalLinesFromDocument) {
            StornoQuantityValidator validator = new StornoQuantityValidator(inputDocument, loadedProducts);
            validator.Iterate();
            isQtyVerified = validator.valid;

            if (!isQtyVerified) {
                String msg = "Storno load problem:" +
                        " isQtyLoadedValid: Loaded products where not equals to original document";
                FileLogger.getInstance().logError(msg, null);
            }
        } else {
            isLoadedToDB = false;
            String msg = "Storno load problem:" +
                    " isQtyLoadedValid: totalFromDB = " + productsFromDB +
                    " totalLinesFromDocument = " + totalLinesFromDocument;
            FileLogger.getInstance().logError(msg, null);
        }

        return isQtyVerified && isLoadedToDB;
    }

    /**
     * Reads the vendingEnabled flag from the extension of the settings for the given doc type.
     */
    public static boolean isFlagEnabledForDocument(String docType) {
        ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType(docType);
        DocSettingsExtension docSettingsExtension = docSettings.getExtension();
        return docSettingsExtension.vendingEnabled;
    }

    //returns the header_key of the last copied document.
    public static CopyResult copyDocuments(Context context, List<String> orderNumbers, String custId, String docType) {
        // Runs with no listener and with NoPrint.
        return copyDocumentsWithListener(context, orderNumbers, custId, docType, null, BaseDocument.PrintMode.NoPrint);
    }

    /**
     * Each order number is loaded into a fresh document and saved again with the given print mode.
     * The listener hears the load check and, if it passed, receives the loaded document before the
     * save. Saved documents above the threshold are collected for invoice allocation. The result
     * carries the last loaded document's note as the header key and the last order number
     * attempted.
     */
    public static CopyResult copyDocumentsWithListener(Context context, List<String> orderNumbers, String custId, String docType, CopyListener listener, BaseDocument.PrintMode printMode) {
        boolean isSuccess = true;
        ArrayList<InvoiceAllocationManager.DocumentData> createdDocuments = new ArrayList<>();

        String key = null;
        String currentOrderNumber = null;
        for (String orderNumber : orderNumbers) {
            currentOrderNumber = orderNumber;
            // A document that fails to load or throws marks the whole copy as failed
            boolean documentCopied = false;
            try {
                Document doc = new Document(orderNumber, custId, "");
                boolean tempSuccess = doc.saveDocument(context, docType);
                if (listener != null) {
                    listener.onDocumentChecked(tempSuccess, doc);
                }
                if (tempSuccess) {
                    transferCreditAllocation(context, doc, docType);
                    if (listener != null) {
                        listener.onDocumentLoaded(doc);
                    }
                    tempSuccess = doc.save(printMode, context);
                    if (tempSuccess) {
                        if (doc.isAboveThreshold()) {
                            createdDocuments.add(new InvoiceAllocationManager.DocumentData(doc));
                        }
                    }
                    isSuccess = isSuccess && tempSuccess;
                    key = doc.getNote();
                    documentCopied = isSuccess;
                }
            } catch (Exception e) {
                FileLogger.getInstance().logError("Copy doc failed " + e.getMessage(), e);
                // A failing toast is swallowed so the loop still goes on to the next order number.
                try {
                    AppUtils.showToastMessage(context, "Copy doc failed " + e.getMessage(), 1);
                } catch (Exception ignored) {
                }
            }
            isSuccess = documentCopied;
        }
        return new CopyResult(key, isSuccess, currentOrderNumber, createdDocuments);
    }

    /**
     * Outcome of a copy run: the note of the last loaded document, the success flag, the last
     * order number attempted, and the DocumentData entries still to be allocated.
     */
    public static class CopyResult {
        public String lastHeaderKey;
        public boolean success;
        public String lastInputKey;
        public ArrayList createdDocuments;

        public CopyResult(String lastHeaderKey, boolean success, String lastInputKey, ArrayList createdDocuments) {
            this.lastHeaderKey = lastHeaderKey;
            this.success = success;
            this.lastInputKey = lastInputKey;
            this.createdDocuments = createdDocuments;
        }
    }

    /**
     * Runs copyDocuments behind a please-wait progress display. On success it shows one allocation
     * dialog per created document and then turns on both listeners. On failure it shows a message
     * naming the customer of the last attempted key, and the complete listener is turned off once
     * the user confirms.
     */
    public static class CopyDocumentsTask extends ProgressTask<Void, Void, CopyResult> {

        private Context context;
        List<String> documentKeys;
        String customerId;
        String docType;
        Toggleable onCompleteListener;
        private final Toggleable onCancelListener;

        public CopyDocumentsTask(Context context, List<String> documentKeys, String customerId,
                                 String docType, Toggleable onCompleteListener,
                                 final Toggleable onCancelListener) {
            super(context, false, context.getString(R.string.PleasWait));
            this.context = context;
            this.documentKeys = documentKeys;
            this.customerId = customerId;
            this.docType = docType;
            this.onCompleteListener = onCompleteListener;
            this.onCancelListener = onCancelListener;
        }

        /**
         * Consumes the list from the front. Each allocation dialog opens the next one when it
         * closes, and once the list is empty both listeners get turnOn.
         */
        private void showNextAllocation(final ArrayList<InvoiceAllocationManager.DocumentData> pending) {
            if (pending.isEmpty()) {
                if (onCancelListener != null) {
                    onCancelListener.turnOn();
                }
                if (onCompleteListener != null) {
                    onCompleteListener.turnOn();
                }
                return;
            }

            InvoiceAllocationManager.DocumentData data = pending.remove(0);
            // The callback ignores whether the allocation was accepted; every close moves on to
            // the next entry, so the list drains one dialog at a time.
            InvoiceAllocationManager allocationManager = new InvoiceAllocationManager(data, (accepted, key, doc) -> showNextAllocation(pending));

            allocationManager.show4(context);
        }

        @Override
        protected CopyResult doInBackground(Void... voids) {
            // Copies with no listener and with NoPrint.
            return copyDocuments(context, documentKeys, customerId, docType);
        }

        @Override
        protected void onPostExecute(CopyResult result) {
            super.onPostExecute(result);
            if (result.success) {
                // Show the invoice allocation for each created document before finishing
                if (!result.createdDocuments.isEmpty()) {
                    showNextAllocation(result.createdDocuments);
                } else {
                    if (onCancelListener != null) {
                        onCancelListener.turnOn();
                    }
                    if (onCompleteListener != null) {
                        onCompleteListener.turnOn();
                    }
                }
            } else {
                // Any lookup failure or null name leaves the name empty, so the failure message
                // still shows.
                String customerName = "";
                try {
                    Customer customer = Customer.findCustomer(result.lastInputKey);
                    customerName = customer.getName();
                } catch (Exception ex) {
                }
                if (customerName == null) {
                    customerName = "";
                }
                new ConfirmAlertDialog(context, context.getString(R.string.COPY_DOC_FAILED_MESSAGE), context.getString(R.string.ErrorOpeningAllDocumentsForCustomer) + " " + customerName) {

                    @Override
                    protected void onConfirm() {
                        if (onCompleteListener != null) {
                            onCompleteListener.turnOff();
                        }
                    }
                }.show();
            }
        }
    }

    /***
     * Notified when a document has been checked and when it has been loaded
     */
    public interface CopyListener {
        void onDocumentLoaded(Document doc);

        void onDocumentChecked(boolean success, Document doc);
    }

    /**
     * True when the doc type looked up by the first id argument is balance-online and the
     * document's lookup customer equals oldCustId.
     */
    private static boolean isSameCustomerAndType(Document doc, String currentCustId, String oldCustId) {
        ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType(currentCustId);
        return docSettings.isBalanceOnline() && doc.getLookupData().getCustomerId().equals(oldCustId);
    }

    /**
     * Only for balance-online doc types. It copies the credit approval number and the online
     * transaction request UUID from the DocHeader row keyed by docType into the document, then
     * sets that row's CreditAllocationTransferred to '1'. A later call for the same header
     * therefore leaves the document untouched. A null value or '0' counts as not yet transferred.
     */
    private static void transferCreditAllocation(Context context, Document doc, String docType) {
        if (doc.docType.isBalanceOnline()) {
            String query = "SELECT DocHeader._id, DocHeader.OnlineCreditApprovalNumber," +
                    " DocHeader.OnlineTransactionRequestUUID, DocHeader.CreditAllocationTransferred, CustIDout, DocTypeId " +
                    " FROM DocHeader, ActivityTable" +
                    " WHERE DocHeader.activity_id=ActivityTable._id  and DocHeader._id=" + docType;
            ArrayList<Map<String, String>> res = com.jalvavio.DataLayer.DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", query);

            if (res.size() > 0 && isSameCustomerAndType(doc, res.get(0).get("DocTypeId"), res.get(0).get("CustIDout"))) {
                String approvalNumber = res.get(0).get("OnlineCreditApprovalNumber");
                String onlineTransactionRequestUUID = res.get(0).get("OnlineTransactionRequestUUID");
                String creditAllocationTransferred = res.get(0).get("CreditAllocationTransferred");
                if (creditAllocationTransferred == null || creditAllocationTransferred.equals("0")) {
                    doc.setContractNumber(approvalNumber);
                    doc.setCustomerName(onlineTransactionRequestUUID);
                    DatabaseHelper.runScript(context, "AskiDB.db", "UPDATE DocHeader SET" +
                            " CreditAllocationTransferred = '1'" +
                            " WHERE _id = " + docType);
                }
            }
        }
    }


}
