/*
 * Builds new sales, payment and stock documents, copies an existing order to one or many
 * customers, and voids or deletes saved orders and payments. Create picks the concrete document
 * class for an activity type, and the copy and storno helpers all build their documents through
 * it. Copies for several customers first download any customer data that is missing, then save in
 * a background task whose result drives the caller's callbacks. DeleteDoc reads an activity's type
 * and storno state from the local database. It then either removes the document's rows or saves a
 * negating document and marks the original as canceled. The Cart singleton is written while copies
 * are prepared, and storno orders read its visit GUID.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.CustomControls.ALoginRequesterDialog;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentFactory {

    /**
     * Maps an activity type to a new, unsaved document for the customer, doc type and visit.
     * SaveOrder, SavePayment and SaveStockDocument build their objects directly, while the two POD
     * cases use PODDeliveryDocument.newInstance with the class to create.
     */
    public static BaseDocument Create(AskiActivity.eActivityType activityType, String custId, String docTypeId, String visitID) {
        switch (activityType) {
            case SaveOrder:
                return new Document(custId, docTypeId, visitID);
            case SavePODDeliveryDocument:
                return PODDeliveryDocument.newInstance(ASKIApp.getContext(), PODDeliveryDocument.class, custId, docTypeId, visitID, false);
            case PODPickup:
                return PODDeliveryDocument.newInstance(ASKIApp.getContext(), PODPickupDocument.class, custId, docTypeId, visitID, false);
            case SavePayment: {
                boolean isVM = false;
                // Any exception while loading the customer or its extra details leaves isVM false,
                // so an unknown customer id yields a plain PaymentDoc instead of an error.
                try {
                    Customer customer = Customer.GetCustomer(custId);
                    isVM = customer.getExtraDetails().IsVendingMachine;
                } catch (Exception e) {
                    // do nothing
                }
                return isVM ? new VendingMachineDocument(custId, docTypeId, visitID) : new PaymentDoc(custId, docTypeId, visitID);
            }
            case SaveStockDocument: {

                // A stock document is bound to a customer and visit only when both ids pass
                // isEmpty3. If either is missing, for example a customer id with no visit id, only
                // the doc type is used.
                if (!AppUtils.isEmpty3(custId) && !AppUtils.isEmpty3(visitID)) {
                    return new StockDocument(custId, docTypeId, visitID);
                } else {
                    return new StockDocument(docTypeId);
                }

            }
        }

        // Other activity types give null, so callers that cast the result must pass one of the
        // types above.
        return null;
    }

    /**
     * Builds a new order for one customer from an existing document header, prints it with a
     * message tied to that header, and returns it. The cast is valid because Create always returns
     * a Document for SaveOrder.
     */
    public static Document CreateDocBasedOnCopyFromOtherDoc(Activity activity, String custId, String docTypeId, String visitID, String basedDocHeaderKey, List<ProductIdentifierByCode> copyDocProdList) {
        Document doc = (Document) Create(AskiActivity.eActivityType.SaveOrder, custId, docTypeId, visitID);

        // A supplied product list takes priority, and the approval-request lookup runs only when
        // the list is null.
        if (copyDocProdList != null) {
            doc.setExtraLines(copyDocProdList);
        } else {
            String baseRequestUUID = ApprovalRequestManager.getBaseRequestUUIDByHeaderKey(activity, basedDocHeaderKey);

            if (AppUtils.isNotEmpty(baseRequestUUID)) {
                Set<String> baseRequestUUIDS = new HashSet<>();
                baseRequestUUIDS.add(baseRequestUUID);
                // The manager for the base request has to be loaded from saved requests first, or
                // getApprovalRequestManagerByCopy has nothing to find for that UUID.
                ApprovalRequestManager.LoadManagersWithSavedRequests(activity, baseRequestUUIDS, false);
                ApprovalRequestManager requestManager = ASKIApp.Data().getApprovalRequestManagerByCopy(baseRequestUUID);

                if (requestManager != null && AppUtils.isNotEmpty(requestManager.getBaseRequestUUID())) {
                    // The copy reuses the base request's UUID as its own document key, which links
                    // it to the same approval request.
                    doc.setDocumentKey(requestManager.getBaseRequestUUID());
                }
            }
        }

        // The credit allocation transfer runs on both branches and before printing, so the printed
        // copy already carries any transferred contract number.
        transferCreditAllocationIfNeeded(activity, doc, basedDocHeaderKey);

        doc.printWithMessage(activity, basedDocHeaderKey);

        return doc;
    }
    /**
     * Passing null for the product list sends the copy down the approval-request branch.
     */
    public static Document CreateDocBasedOnCopyFromOtherDoc(Activity activity, String custId, String docTypeId, String visitID, String basedDocHeaderKey) {
        return CreateDocBasedOnCopyFromOtherDoc(activity, custId, docTypeId, visitID, basedDocHeaderKey, null);
    }


    /**
     * Copies a document to several customers. It downloads server data only for customers whose
     * files are missing, then saves every copy in a SaveAsync task. If the download fails, only a
     * log line is written, and neither requester is called.
     */
    public static void CreateDocsBasedOnCopyFromOtherDoc(final Context i_Context, final List<String> i_CustomerIDs, final String i_DocTypeId, final String BasedDocHeaderKey, final ISyncRequester requester, final ISyncRequester i_DoAfterSucceeded) {

        Log.v("mytest", "CreateDocsBasedOnCopyFromOtherDoc");
        List<Customer> customers = new ArrayList<Customer>();

        for (String custID : i_CustomerIDs) {
            Customer customer = Customer.GetCustomer(custID);
            // The Cart singleton is overwritten for each id, so after the loop it holds the last
            // customer in the list.
            Cart.Instance().setCustomerId(customer.getId());
            Cart.Instance().setCustomer(customer);
            Cart.Instance().setCustomerName(customer.getName());

            // Customers whose files already exist for this doc type are left out of the download
            // list.
            if (!SyncServiceUtils.FilesExistForCustomer(customer, i_DocTypeId)) {
                customers.add(customer);
            }
        }

        final ADownloadServerDataManager.IOnDownloadServerDataResult DoOnDownloadResult = new ADownloadServerDataManager.IOnDownloadServerDataResult() {
            @Override
            public void OnDownloadCompleteSuccessfully(ACommunicationResult i_ArgsObject) {
                Log.v("mytest", "AfterSyncEvent");
                // The save task receives the full id list, not only the customers that were
                // downloaded.
                new SaveAsync(i_Context, i_CustomerIDs, i_DocTypeId, BasedDocHeaderKey, requester, i_DoAfterSucceeded).execute();
            }

            @Override
            public void OnDownloadFailed(ACommunicationResult i_ArgsObject) {
                Log.v("mytest", "AfterSyncFailed");
            }
        };


        // When every customer already has its files, the save starts at once without contacting
        // the server.
        if (customers.size() == 0) {

            new SaveAsync(i_Context, i_CustomerIDs, i_DocTypeId, BasedDocHeaderKey, requester, i_DoAfterSucceeded).execute();

        } else {

            CommunicationManager.DownloadCustomerDataFromServer(i_Context, customers, false, false, true, i_DocTypeId, DoOnDownloadResult);

        }


    }

    /**
     * Saves one copy of the base document per customer and folds the outcomes into a single
     * SaveCopyResult. A failed customer does not stop the loop. An empty list returns a null
     * header key, success true and a null customer id.
     */
    public static SaveCopyResult saveCopyDocuments(Context context, List<String> customerIDs, String docTypeId, String basedDocHeaderKey) {
        boolean succeeded = true;
        String headerKey = null;
        String lastSavedCustomerId = null;
        Log.d("saveCopyDocuments", "start");
        for (String custID : customerIDs) {
            // The id is recorded before the attempt, so CustomerId is the last id tried, whatever
            // its outcome.
            lastSavedCustomerId = custID;
            try {
                // Each copy gets a fresh Document with no visit id. saveDocument then fills it
                // from the base header and returns false if that load did not succeed.
                final Document doc = new Document(custID, docTypeId, "");

                if (doc.saveDocument(context, basedDocHeaderKey)) {
                    transferCreditAllocationIfNeeded(context, doc, basedDocHeaderKey);
                    boolean isSaveSuccess = doc.save(BaseDocument.PrintMode.NoPrint, context);
                    // The flag is an AND over all customers. For ids A, B and C where only B
                    // fails, the result is false, while headerKey comes from C's save and
                    // CustomerId is C.
                    succeeded = succeeded && isSaveSuccess;
                    headerKey = doc.getNote();

                    Log.v("mytest", String.format("Finish %s", custID + (isSaveSuccess ? " Sucess " : " Failed ")));
                } else {
                    succeeded = false;
                }
            } catch (Exception e) {
                // Exceptions are logged and counted as failure. The toast is wrapped separately so
                // that a failure to show it cannot break out of the loop, which runs on the
                // background thread.
                succeeded = false;
                String errorString = "Copy doc failed ";
                Logger.Instance().Write(errorString + e.getMessage(), e);
                try {
                    AppUtils.showToastMessage(context, errorString + e.getMessage(), Toast.LENGTH_LONG);

                } catch (Exception ignored) {
                }
            }
        }

        return new SaveCopyResult(headerKey, succeeded, lastSavedCustomerId);
    }

    /**
     * Moves an online credit allocation from the base document to the new one, at most once per
     * base document. It applies only when both doc types are balance-online and the new document
     * is for the same customer as the base. The base header's CreditAllocationTransferred flag is
     * set to 1 so that later copies skip it.
     */
    private static void transferCreditAllocationIfNeeded(Context context, Document doc, String basedDocHeaderKey) {
        if (doc.docType.isBalanceOnline()) {

            String basedDocSqlCommand = "SELECT DocHeader._id, DocHeader.OnlineCreditApprovalNumber, DocHeader.OnlineTransactionRequestUUID, DocHeader.CreditAllocationTransferred, CustIDout, DocTypeId " +
                    " FROM DocHeader, ActivityTable WHERE DocHeader.activity_id=ActivityTable._id  and DocHeader._id=" + basedDocHeaderKey;
            ArrayList<Map<String, String>> basedDocInfoList = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", basedDocSqlCommand);

            // Only the first row of the base-header query is used. An unknown header key gives no
            // rows and only the warning below.
            if (basedDocInfoList.size() > 0 && isNeedTransferCreditAllocation(doc, basedDocInfoList.get(0).get("DocTypeId"), basedDocInfoList.get(0).get("CustIDout"))) {
                String onlineCreditApprovalNumber = basedDocInfoList.get(0).get("OnlineCreditApprovalNumber");
                String onlineTransactionRequestUUID = basedDocInfoList.get(0).get("OnlineTransactionRequestUUID");
                String creditAllocationTransferred = basedDocInfoList.get(0).get("CreditAllocationTransferred");

                // A null flag counts as not yet transferred, the same as 0. The flag is written
                // right after the values are copied, so a second copy of the same header goes to
                // the else branch.
                if (creditAllocationTransferred == null || creditAllocationTransferred.equals("0")) {
                    doc.setContractNumber(onlineCreditApprovalNumber);
                    doc.setCustomerName(onlineTransactionRequestUUID);
                    String updateSQL = "UPDATE DocHeader SET CreditAllocationTransferred = '1' WHERE _id = " + basedDocHeaderKey;
                    DBHelper.RunSQL(context, "AskiDB.db", updateSQL);
                    Log.d("transferCreditAlloc", "Allocation transferred to new doc");
                } else {
                    Log.w("transferCreditAlloc", "Allocation not transferred to new doc, becuse it's already tranferrd to other doc");
                }
            } else {
                Log.w("transferCreditAlloc", "Allocation not transferred to new doc, there is no allocation for doc and customer");
            }
        }
    }

    /**
     * Requires the base document's type to be balance-online and its customer id to equal the new
     * document's customer id. For example, copying customer A's order to customer B returns false.
     */
    private static boolean isNeedTransferCreditAllocation(Document doc, String basedDocTypeId, String basedDocClientId) {
        DocType docType = DocTypeManager.Instance().getDocType(basedDocTypeId);

        return docType.isBalanceOnline() && doc.getCustomer().getId().equals(basedDocClientId);
    }

    /**
     * Outcome of a batch copy: the note of the last successful save, the combined success flag,
     * and the last customer id attempted.
     */
    public static class SaveCopyResult {
        public String HeaderKey;
        public boolean IsSucceeded;
        public String CustomerId;

        public SaveCopyResult(String headerKey, boolean isSucceeded, String customerId) {
            this.HeaderKey = headerKey;
            this.IsSucceeded = isSucceeded;
            this.CustomerId = customerId;
        }
    }

    /**
     * Runs saveCopyDocuments off the UI thread behind a progress dialog. On success it calls the
     * after-success listener and then the requester. On failure it names the customer in an OK
     * dialog and calls AfterSyncFailed only when OK is pressed.
     */
    public static class SaveAsync extends AsyncTaskWithProgressDialog<Void, Void, SaveCopyResult> {
        List<String> m_CustomerIDs;
        String m_DocTypeId;
        String m_BasedDocHeaderKey;
        ISyncRequester m_requester;
        private Context m_Context;
        private final ISyncRequester m_DoAfterSucceeded;

        public SaveAsync(Context mContext, List<String> mCustomerIDs, String mDocTypeId, String basedDocHeaderKey, ISyncRequester requester, ISyncRequester doAfterSucceeded) {
            super(mContext, false, mContext.getString(R.string.SavingData___));
            m_Context = mContext;
            m_CustomerIDs = mCustomerIDs;
            m_DocTypeId = mDocTypeId;
            m_BasedDocHeaderKey = basedDocHeaderKey;
            m_requester = requester;
            m_DoAfterSucceeded = doAfterSucceeded;
        }

        @Override
        protected SaveCopyResult doInBackground(Void... voids) {
            return saveCopyDocuments(m_Context, m_CustomerIDs, m_DocTypeId, m_BasedDocHeaderKey);
        }

        @Override
        protected void onPostExecute(SaveCopyResult result) {
            super.onPostExecute(result);
            if (result.IsSucceeded) {
                if (m_DoAfterSucceeded != null)
                    m_DoAfterSucceeded.AfterSyncEvent();

                if (m_requester != null)
                    m_requester.AfterSyncEvent();
            } else {
                String customerName = "";
                // If the customer cannot be loaded, the name stays empty. The null check below
                // also covers getName returning null.
                try {
                    customerName = Customer.GetCustomer(result.CustomerId).getName();
                } catch (Exception e) {
                }

                new OkDialog(m_Context, m_Context.getString(R.string.ASKIMessage), m_Context.getString(R.string.ErrorThereIsDataProblemForCustomer_) + " " + (customerName != null ? customerName : "")) {
                    @Override
                    protected void OnOkClick() {
                        if (m_requester != null)
                            m_requester.AfterSyncFailed();
                    }
                }.Show();
            }
        }
    }

    /**
     * Voids or deletes the order or payment behind an activity id. The returned text is a refusal
     * message, or empty when the method acted, found nothing, or hit an unsupported type.
     * Documents whose type defines a storno doc type get a negating document, and others have
     * their rows deleted. The password branch works asynchronously: the method returns before the
     * user answers, and iOkCancelListener is called only from that dialog.
     */
    public static String DeleteDoc(Activity i_Activity, String i_Activity_id, boolean CreateDeleteRequest, final IOkCancelListener iOkCancelListener) {
        try {
            {
                // The activity's mobile number is used to remove comment files for this document.
                // This cleanup and the two below are each best-effort, and their exceptions are
                // ignored.
                AskiActivity activity = AskiActivity.Load(Integer.parseInt(i_Activity_id));

                String baseDoc = activity.getMobileNumber();

                DocumentComments.deleteFilesContaining(baseDoc);
            }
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

        String err_message = "";

        String ReadCommand = "select ActivityType from ActivityTable  where _id = " + i_Activity_id;

        ArrayList<Map<String, String>> data =
                com.jalvavio.DataLayer.DBHelper.executeQueryReturnList(i_Activity, "AskiDB.db", ReadCommand);

        // An activity id with no row in ActivityTable returns the empty message and changes
        // nothing in the database.
        if (data.size() <= 0)
            return err_message;

        final AskiActivity.eActivityType activityType = AskiActivity.eActivityType.get(Integer.parseInt(data.get(0).get("ActivityType")));

        // Orders and payments keep their headers in different tables, so the join is chosen by
        // type. Any other activity type returns without action.
        if (activityType == AskiActivity.eActivityType.SaveOrder) {

            ReadCommand = "select ActivityTable.DocTypeId as DocTypeId , ActivityTable.CustIDout as CustIDout , ActivityTable.StartDate as StartDate ,  DocHeader.StornoStatus as SStatus , DocHeader._id as HeaderKey from DocHeader  " +
                    "INNER JOIN ActivityTable ON ActivityTable._id=DocHeader.activity_id " +
                    " where ActivityTable._id = " + i_Activity_id;

        } else {
            if (activityType == AskiActivity.eActivityType.SavePayment)
                ReadCommand = "select ActivityTable.DocTypeId as DocTypeId , ActivityTable.CustIDout as CustIDout , ActivityTable.StartDate as StartDate ,  PaymentHeader.StornoStatus as SStatus , PaymentHeader._id as HeaderKey from PaymentHeader  " +
                        "INNER JOIN ActivityTable ON ActivityTable._id=PaymentHeader.activity_id " +
                        " where ActivityTable._id = " + i_Activity_id;
            else
                return err_message;
        }


        ArrayList<Map<String, String>> dataOfDoc =
                DBHelper.executeQueryReturnList(i_Activity, "AskiDB.db", ReadCommand);

        if (dataOfDoc.size() <= 0)
            return err_message;

        final String HeaderKey = dataOfDoc.get(0).get("HeaderKey");

        // A missing or non-numeric StornoStatus stays 0 and is then compared with the CancelState
        // ordinals.
        int stornoStatus = 0;
        try {
            stornoStatus = Integer.parseInt(dataOfDoc.get(0).get("SStatus"));
        } catch (Exception ignored) {
        }


        // A document that is already canceled, or is itself a negating document, is refused with a
        // message. Any other non-None status falls through to the void logic.
        if (stornoStatus != com.jalvavio.BL.Document.CancelState.None.ordinal()) {
            if (stornoStatus == com.jalvavio.BL.Document.CancelState.Canceled.ordinal()) {
                err_message = i_Activity.getString(R.string.IsCanceledDocument);
                return err_message;
            }

            if (stornoStatus == com.jalvavio.BL.Document.CancelState.Negating.ordinal()) {
                err_message = i_Activity.getString(R.string.IsNegatingDocument);
                return err_message;
            }
        }

        final DocType docType = DocTypeManager.Instance().getDocType(dataOfDoc.get(0).get("DocTypeId"));

        // A non-empty storno doc type means the document is voided by a negating document rather
        // than deleted.
        if (docType != null && !AppUtils.isEmpty3(docType.StornoDocTypeIDOut)) {
            // Storno behavior flag 2: storno allowed only for documents of today
            if ((docType.StornoBehavior & 2) == 2) {
                // StartDate is compared as an integer with todayAsInt, so a document from any
                // other day is refused when this flag bit is set.
                int date = Integer.parseInt(dataOfDoc.get(0).get("StartDate"));

                if (date != AppUtils.todayAsInt()) {
                    err_message = i_Activity.getString(R.string.IsNotTodayDoc);
                    return err_message;
                }
            }
            final String CustIdOut = dataOfDoc.get(0).get("CustIDout");

            // Storno behavior flag 1: ask for a password before voiding
            if ((docType.StornoBehavior & 1) == 1) {
                // Only a successful login creates the delete request and then the storno, and only
                // then is onOk called. Cancel calls onCancel and changes nothing.
                new ALoginRequesterDialog(i_Activity) {

                    @Override
                    protected String setTitle() {
                        return i_Activity.getString(R.string.VoidDocument);
                    }

                    @Override
                    protected void onCancelButtonClick() {
                        if (iOkCancelListener != null) {
                            iOkCancelListener.onCancel();
                        }
                    }

                    @Override
                    protected void doOnLoginSucceeded(ePasswordSuccessType pType) {
                        if (CreateDeleteRequest) {
                            CreateDeleteRequest(i_Activity_id, i_Activity, activityType);
                        }
                        CreateStornoDoc(i_Activity, CustIdOut, docType.StornoDocTypeIDOut, HeaderKey, activityType);
                        if (iOkCancelListener != null) {
                            iOkCancelListener.onOk();
                        }
                    }

                }.show();
            } else {
                // Without a password, the storno is created immediately, and iOkCancelListener is
                // not called on this path.
                if (CreateDeleteRequest) {
                    CreateDeleteRequest(i_Activity_id, i_Activity, activityType);
                }
                CreateStornoDoc(i_Activity, CustIdOut, docType.StornoDocTypeIDOut, HeaderKey, activityType);
            }
        } else {

            // Doc types without a storno type are removed outright, after the optional delete
            // request has been recorded.
            if (CreateDeleteRequest)
                CreateDeleteRequest(i_Activity_id, i_Activity, activityType);

            if (activityType == AskiActivity.eActivityType.SaveOrder)
                ADocument.DeleteDocTables(i_Activity, HeaderKey, Long.parseLong(i_Activity_id));
            else if (activityType == AskiActivity.eActivityType.SavePayment)
                PaymentDoc.DeletePaymentDoc(i_Activity, i_Activity_id, HeaderKey);

        }

        return err_message;
    }

    /**
     * Records a new activity of type 29 that refers to the removed document. It stores the
     * customer, the customer name and, for orders, the ERP number, with its base doc set to the
     * original's mobile number. If the lookup finds no row, nothing is saved.
     */
    private static void CreateDeleteRequest(String i_Activity_id, Context i_Context, AskiActivity.eActivityType i_Type) {

        String query = "select  CustIDout ,CustName, ActivityTable.mobile_number AS mn , '' as ERPNUM from  ActivityTable  where ActivityTable._id =" + i_Activity_id;

        // Only orders join DocHeader to read ERPIdOut, and other types use the blank ERPNUM column
        // from the default query.
        if (i_Type == AskiActivity.eActivityType.SaveOrder)
            query = "select  CustIDout ,CustName, ActivityTable.mobile_number AS mn , DocHeader.ERPIdOut as ERPNUM from DocHeader  " +
                    "INNER JOIN ActivityTable ON ActivityTable._id=DocHeader.activity_id " +
                    " where ActivityTable._id =" + i_Activity_id;

        ArrayList<Map<String, String>> reader = DBHelper.runQueryReturnList(i_Context, "AskiDB.db", query);

        if (reader == null || reader.size() <= 0)
            return;


        // Start and end both use the current date and time, and two fresh UUIDs are generated for
        // the new activity.
        AskiActivity newActivity = new AskiActivity(29, AppUtils.todayAsInt(),
                AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(),
                AppUtils.newUuid(), 0, 0, reader.get(0).get("CustIDout"), AppUtils.newUuid(),
                "", reader.get(0).get("CustName"), reader.get(0).get("ERPNUM"));
        newActivity.setBaseDoc(reader.get(0).get("mn"));
        newActivity.Save(i_Context);
    }

    /**
     * Sends orders and payments to their own storno builders. True lets an order storno also void
     * a linked payment, and any other type is ignored.
     */
    private static void CreateStornoDoc(Activity activity, String custId, String docTypeId, String headerKey, AskiActivity.eActivityType activityType) {

        if (activityType == AskiActivity.eActivityType.SaveOrder)
            createStornoForDocument(activity, custId, docTypeId, headerKey, true);
        else if (activityType == AskiActivity.eActivityType.SavePayment)
            CreateStornoForPayment(activity, custId, docTypeId, headerKey, true);

    }

    /**
     * Reads the original document's lines into a map of cases and units, keyed by product code and
     * occurrence number. Missing or unparseable numbers become 0.
     */
    private static Map<ProductIdentifierByCode, ProductSimpleQuantites> getDocumentQuantities(Context context, String headerKey) {
        Map<ProductIdentifierByCode, ProductSimpleQuantites> documentQuantities = new HashMap<ProductIdentifierByCode, ProductSimpleQuantites>();
        String docSql = "select _id, product_code, OccurrenceNumber, qty_units ,qty_cases from DocLines where header_key = " + headerKey;
        final ArrayList<Map<String, String>> docLines = DBHelper.executeQueryReturnList(context, "AskiDB.db", docSql);

        for (Map<String, String> line : docLines) {

            String productID = line.get("product_code");

            int OccurrenceNumber = AppUtils.parseIntOrDefault(line.get("OccurrenceNumber"), 0);
            double qtyUnits = AppUtils.parseDoubleOrZero(line.get("qty_units"));
            double qtyCases = AppUtils.parseDoubleOrZero(line.get("qty_cases"));

            ProductIdentifierByCode currentProduct = new ProductIdentifierByCode(productID, OccurrenceNumber);
            documentQuantities.put(currentProduct, new ProductSimpleQuantites(qtyCases, qtyUnits));

        }

        return documentQuantities;
    }

    /**
     * Saves a negating copy of an order in the current cart visit and marks the original canceled
     * only after that save succeeds. When allowed, it then voids the payment linked through
     * PaymentMobileNumber. A failed load, quantity check or save shows StornoSaveError and leaves
     * the original unchanged.
     */
    private static void createStornoForDocument(Activity activity, String custId, String docTypeId, String headerKey, boolean shouldCancelLinkedPayments) {
        String sql = "select ActivityTable._id as ActId ,  ActivityTable.RequestNumber as Numerator, DocHeader.PaymentMobileNumber  from DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id  and DocHeader._id=" + headerKey;
        ArrayList<Map<String, String>> actMaps = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", sql);

        Map<String, String> docHeader = actMaps.size() > 0 ? actMaps.get(0) : null;
        // The storno reuses the original's RequestNumber, or the activity id when that is null.
        // For example, a null Numerator and ActId 57 give "57", and no row at all gives an empty
        // numerator.
        String numerator = docHeader != null ? docHeader.get(docHeader.get("Numerator") == null ? "ActId" : "Numerator") : "";

        Document stornoDoc = (Document) Create(AskiActivity.eActivityType.SaveOrder, custId, docTypeId, Cart.Instance().getVisitGUID());
        boolean docLoaded = stornoDoc.saveDocument(activity, headerKey);

        stornoDoc.setCancelState(Document.CancelState.Negating);
        stornoDoc.setRequestNumber(numerator);

        if (docLoaded) {
            boolean isQtyLoadedValid = true;
            Map<ProductIdentifierByCode, ProductSimpleQuantites> tempDocumentQuantities = getDocumentQuantities(activity, headerKey);

            // The loaded lines are checked against the database before saving, so a storno that
            // would not fully reverse the original is never written.
            isQtyLoadedValid = isQtyLoadedValid(stornoDoc, tempDocumentQuantities);

            if (isQtyLoadedValid) {
                ADocument.ePrintAction action = ADocument.ePrintAction.NoPrint;
                if (stornoDoc.docType.printCopy > 0)
                    action = ADocument.ePrintAction.RegularPrint;

                // valueOf(action.name()) needs PrintMode to have constants with the same names as
                // ePrintAction. The document prints only when its type has a print copy count
                // above 0.
                if (stornoDoc.save(BaseDocument.PrintMode.valueOf(action.name()), activity)) {

                    // The original header records the storno's number and header key, and its
                    // Canceled status makes DeleteDoc refuse it next time.
                    DBHelper.RunSQL(activity, "AskiDB.db", "Update DocHeader set StornoStatus = " + Document.CancelState.Canceled.ordinal() + " , StornoNumerator = " + stornoDoc.getNumber() + " , StornoHeaderKey = " + stornoDoc.getNote() + " where _id = " + headerKey);
                    // The linked payment storno is called with false, so that path does not reach
                    // back into document stornos.
                    if (shouldCancelLinkedPayments && docHeader != null && !AppUtils.isEmpty3(docHeader.get("PaymentMobileNumber"))) {
                        createStornoForPaymentFromMobileNumber(activity, docHeader.get("PaymentMobileNumber"));
                    }
                    AppUtils.showToastMessage(activity, activity.getString(R.string.CancelDocSucess), 150);
                } else {
                    AppUtils.showToastMessage(activity, activity.getString(R.string.StornoSaveError), Toast.LENGTH_LONG);
                }
            } else {
                AppUtils.showToastMessage(activity, activity.getString(R.string.StornoSaveError), Toast.LENGTH_LONG);
            }
        } else {
            AppUtils.showToastMessage(activity, activity.getString(R.string.StornoSaveError), Toast.LENGTH_LONG);
        }
    }

    /**
     * Checks that the storno holds exactly the original's lines. It first compares line counts,
     * then walks each line and compares its quantities. For example, 3 database lines against 2
     * loaded lines fail at once, without walking the lines.
     */
    private static boolean isQtyLoadedValid(Document stornoDoc, Map<ProductIdentifierByCode, ProductSimpleQuantites> tempDocumentQuantities) {
        boolean isQtyLoadedValid = true;
        int linesCount = stornoDoc.countQualifyingItems(true, true);
        int basketSize = tempDocumentQuantities.size();
        if (basketSize == linesCount) {
            QuantitiesIterator qtyIterator = new QuantitiesIterator(stornoDoc, tempDocumentQuantities);
            qtyIterator.Iterate();
            isQtyLoadedValid = qtyIterator.IsQtyLoadedValid;
            if (!isQtyLoadedValid)
                Logger.Instance().Write("Storno load problem: isQtyLoadedValid: Loaded products where not equals to original document", null);
        } else {
            Logger.Instance().Write("Storno load problem: isQtyLoadedValid: totalFromDB = " + basketSize + " totalLinesFromDocument = " + linesCount, null);
            isQtyLoadedValid = false;
        }
        return isQtyLoadedValid;
    }

    /**
     * Compares each loaded storno line with the database map. A missing product or a differing
     * case or unit quantity clears IsQtyLoadedValid and is logged. The method returns true for
     * every line, so the result is carried only by the flag.
     */
    private static class QuantitiesIterator extends DocumentLinesIterator {

        private final Map<ProductIdentifierByCode, ProductSimpleQuantites> m_Qtys;
        public boolean IsQtyLoadedValid = true;

        public QuantitiesIterator(Document doc, Map<ProductIdentifierByCode, ProductSimpleQuantites> qtys) {
            super(doc);
            m_Qtys = qtys;
        }

        @Override
        protected boolean doOnItarate(DocumentLine line, boolean shouldCheckStopCancelationFlag,
                                      Iterator<DocumentLine> docLinesIterator) {
            ProductIdentifierByCode pId = new ProductIdentifierByCode(line.ProductId, line.OccurrenceNumber);

            if (this.m_Qtys.containsKey(pId)) {
                // Both sides are rounded with roundCalcDecimals before comparing, so values that
                // differ only beyond that precision count as equal.
                if (AppUtils.roundCalcDecimals(this.m_Qtys.get(pId).Cases) != AppUtils.roundCalcDecimals(line.QtyCases)
                        || AppUtils.roundCalcDecimals(this.m_Qtys.get(pId).Units) != AppUtils.roundCalcDecimals(line.QtyUnits)) {
                    String logMsg = String.format("Storno load problem: isQtyLoadedValid: QuantitiesIterator: Quantities was not equals: DB(case: %s, units: %s), Doc(case: %s, units: %s)",
                            Double.toString(this.m_Qtys.get(pId).Cases), Double.toString(this.m_Qtys.get(pId).Units), Double.toString(line.QtyCases), Double.toString(line.QtyUnits));
                    Logger.Instance().Write(logMsg, null);
                    IsQtyLoadedValid = false;
                }
            } else {
                Logger.Instance().Write("Storno load problem: isQtyLoadedValid: QuantitiesIterator: missing product in original doc: " + pId.getProductCode() + " Occurrence: " + pId.getOccurrenceNumber(), null);
                IsQtyLoadedValid = false;
            }
            return true;
        }

        /**
         * Baskets are not checked, and this returns false for each one.
         */
        @Override
        protected boolean doOnBasketItarate(Basket basket, Iterator<Basket> docLinesIterator) {
            return false;
        }
    }

    /**
     * Finds the payment whose activity has the given mobile number and voids it with the recursion
     * flag false. If several rows match, only the first is used, and no match does nothing.
     */
    private static void createStornoForPaymentFromMobileNumber(Activity i_Activity, String mobileNumber) {

        final String GET_PAYMENT_DOC =
                "SELECT ActivityTable.DocTypeId, ActivityTable.CustIDout, PaymentHeader._id FROM PaymentHeader, ActivityTable " +
                        " WHERE PaymentHeader.activity_id = ActivityTable._id AND ActivityTable.mobile_number = '" + mobileNumber + "'";

        ArrayList<Map<String, String>> maps = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", GET_PAYMENT_DOC);
        if (maps.size() <= 0)
            return;
        Map<String, String> row = maps.get(0);
        CreateStornoForPayment(i_Activity, row.get("CustIDout"), row.get("DocTypeId"), row.get("_id"), false);
    }

    /**
     * Saves a negating copy of a payment. It uses the same numerator rule as orders, taking
     * RequestNumber when present and otherwise the activity id. Only after a successful save does
     * it mark the original canceled and hand the database to ShareClientsDataManager.
     */
    private static void CreateStornoForPayment(Activity i_Activity, String custId, String docTypeId, String headerKey, boolean isRecusive) {

        String sql = "select ActivityTable._id as ActId ,  ActivityTable.RequestNumber as Numerator  from PaymentHeader, ActivityTable where PaymentHeader.activity_id=ActivityTable._id  and PaymentHeader._id=" + headerKey;
        ArrayList<Map<String, String>> actMaps = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", sql);

        String numerator = "";

        if (actMaps.size() > 0) {
            Map<String, String> item = actMaps.get(0);

            numerator = item.get(item.get("Numerator") == null ? "ActId" : "Numerator");
        }

        // Create is given a null visit id, so the storno payment is not tied to a visit.
        PaymentDoc stornoDoc = (PaymentDoc) Create(AskiActivity.eActivityType.SavePayment, custId, docTypeId, null);

        stornoDoc.LoadDataBasedOnDoc(i_Activity, headerKey);

        stornoDoc.setStornoStatus(Document.CancelState.Negating);
        stornoDoc.setStornoNumerator(numerator);

        stornoDoc.Save(i_Activity, false);
        // Only a saved storno keeps its in-save flag set; if the save failed the original keeps
        // its status and can be voided again.
        if (!stornoDoc.GetIsInSaveFunc()) {
            AppUtils.showToastMessage(i_Activity, i_Activity.getString(R.string.StornoSaveError), Toast.LENGTH_LONG);
            return;
        }

        // The original payment stores the storno's numerator and saved header key, which blocks a
        // second void through DeleteDoc.
        DBHelper.RunSQL(i_Activity, "AskiDB.db", "Update PaymentHeader set StornoStatus = " + Document.CancelState.Canceled.ordinal() + " , StornoNumerator = " + stornoDoc.getNumerator() + " , StornoHeaderKey = " + stornoDoc.GetSavedDocHeaderKey() + " where _id = " + headerKey);

        // Transmission runs only after the original header has been updated, and it is skipped
        // entirely when the save failed.
        ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(i_Activity);

        AppUtils.showToastMessage(i_Activity, i_Activity.getString(R.string.CancelDocSucess), 150);
    }

}
