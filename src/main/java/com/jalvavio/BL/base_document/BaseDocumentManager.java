/*
 * Builds new order documents whose quantities come from earlier documents, either regular
 * documents stored in the local database or EDI documents read from data files, and later lets the
 * user edit and convert those source documents. Selection runs showBasedDocumentDialog, then
 * getDocuments, then prepareDataFromDocs, which sums each selected source's lines into units per
 * product and applies them to a newly created Document once it loads. The BasedDocumentsData table
 * links each new document (BaseDocID) to the sources it used, and that link drives the reuse
 * check, the product balance screens and getDocumentsToConvert. Edits go through updateDocuments,
 * which rewrites regular source documents and stores EDI overrides in EdiEditedLines.
 * convertDocuments then turns sources into the document types listed in
 * pda_CustConvertDocuments.dat and records each success in ConvertedDocuments so it is not offered
 * again.
 */
package com.jalvavio.BL.base_document;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import androidx.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import app.callbacks.InvoiceAllocationListener;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.EDIHeader;
import com.jalvavio.BL.ErpAnswer;
import com.jalvavio.BL.ErpAnswerLine;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.Visit;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Interfaces.IEndSaveDocumentObserver;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.Search;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.BasedDocumentDialog;
import com.jalvavio.android.EDIApprovalActivity;
import com.jalvavio.android.EDIApprovalSelectionDialog;
import com.jalvavio.android.R;
import com.jalvavio.android.UserOrderTasksActivity;
import com.jalvavio.android.VisitActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static; the shared state lives in the database tables and data files named in
 * the queries, not in fields.
 */
public class BaseDocumentManager {

    public static final String EXTRA_PRODUCT_BALANCE_REQUESTED_QTY = "EXTRA_PRODUCT_BALANCE_REQUESTED_QTY";
    public static final String EXTRA_PRODUCT_BALANCE_ITEM = "EXTRA_PRODUCT_BALANCE_ITEM";
    public static final String EXTRA_RESULT_EDITED_ITEM = "EXTRA_RESULT_EDITED_ITEM";
    public static final String EXTRA_NUM_OF_BASE_DOCS = "EXTRA_NUM_OF_BASE_DOCS";
    public static final String EXTRA_DOC_HEADER_ID = "EXTRA_DOC_HEADER_ID";
    public static final String EXTRA_DOC_ID = "EXTRA_DOC_ID";
    public static final String EXTRA_DOCS_FOR_CONVERT = "EXTRA_DOCS_FOR_CONVERT";
    public static final String EXTRA_MOBILE_NUMBER = "EXTRA_MOBILE_NUMBER";

    /**
     * Source kinds. The value is stored as SourceType in BasedDocumentsData and as DocumentType in
     * ConvertedDocuments, and it decides whether lines are read from the database or from the EDI
     * line file.
     */
    private static final int TYPE_REGULAR = 0;
    private static final int TYPE_EDI = 1;

    /**
     * Column positions in each row of CUST_CONVERT_DOCUMENTS_FILE: source doc type, customer ID
     * and target doc type, read by getNewDocType.
     */
    private static final int CONVERT_FIELD_SOURCE_DOCTYPE = 0;
    private static final int CONVERT_FIELD_CUSTOMER_ID = 1;
    private static final int CONVERT_FIELD_CONVERT_DOCTYPE = 2;

    private static final String CUST_CONVERT_DOCUMENTS_FILE = "pda_CustConvertDocuments.dat";

    /**
     * Column positions in each row of BASED_DOC_RELATION_FILE: the document type being created and
     * one document type it may be based on; a type can have several rows.
     */
    private static final int DOCTYPE_ID = 0;
    private static final int BASED_DOCTYPE_ID = 1;
    private static final String BASED_DOC_RELATION_FILE = "pda_BasedDocsRelation.dat";

    /**
     * Used as the document type ID and document name of EDI entries, which have no ActivityTable
     * row to take them from.
     */
    private static final String EDI_DOCTYPE_NAME = "EDI";
    private static final String EDI_DOC_NAME = "EDI";

    /**
     * Loads the candidate source documents off the UI thread behind a non-cancelable progress
     * dialog, then shows BasedDocumentDialog. OK merges the selected sources into a new document,
     * while Create New starts an empty one. The task keeps a reference to the Activity until it
     * finishes.
     */
    public static void showBasedDocumentDialog(final Activity context,
                                               final DocType docType,
                                               final String customerId,
                                               final Visit currentVisit) {
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog mProgressDialog;
            List<DocumentItem> docList;

            @Override
            protected void onPreExecute() {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage(context.getString(R.string.loading_));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a worker thread; docList is read in onPostExecute on the UI thread only
                // after this returns.
                docList = getDocuments(context, docType, customerId);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // Dismiss errors, for example when the window is already gone, are swallowed so
                // the selection dialog still opens.
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                new BasedDocumentDialog(context, docList, docType) {
                    @Override
                    public void onOk(List<DocumentItem> documentsList) {
                        // Receives the list shown in the dialog; prepareDataFromDocs narrows it to
                        // the selected entries itself.
                        prepareDataFromDocs(context, documentsList, docType, currentVisit, customerId);
                    }

                    @Override
                    public void onCreateNew() {
                        createNewDocument(context, docType, currentVisit, customerId);
                    }
                }.show();
            }
        }.execute();
    }

    /**
     * Starts an empty document of docType for the customer, gated by the customer's IsAllowOrder
     * value. Any positive value starts it, with 2 also showing a warning toast first; 0 shows a
     * refusal toast; a null customer or a negative value does nothing.
     */
    public static void createNewDocument(final Activity context, final DocType docType, final Visit currentVisit, final String customerId) {
        BaseDocument document = DocumentFactory.Create(
                AskiActivity.eActivityType.SaveOrder,
                customerId, docType.IDOut, Cart.Instance().getVisitGUID());
        if (document.customer != null
                && document.customer.ExtraDetails.IsAllowOrder > 0) {
            if (document.customer.ExtraDetails.IsAllowOrder == 2) {
                AppUtils.showToastMessage(context, context.getString(R.string.CustomerNotAllowedToSaveDoc), Toast.LENGTH_SHORT);
            }
            // Only documents implementing IDocument can be started here; the VisitActivity is
            // given the document before Start so it already holds it while the document runs.
            if (document instanceof IDocument) {
                if (context instanceof VisitActivity) {
                    ((VisitActivity) context).setDocument(document);
                }
                ((IDocument) document).Start(context, currentVisit);
            }
        } else if (document.customer != null
                && document.customer.ExtraDetails.IsAllowOrder == 0) {
            AppUtils.showToastMessage(context, context.getString(R.string.CustomerNotAllowedToCreateDoc), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Keeps only selected entries, removing the rest from the caller's own list, then merges their
     * lines into unit totals per product and opens a new document prefilled with them.
     */
    public static void prepareDataFromDocs(final Activity activity, List<DocumentItem> documentsList, final DocType docType, final Visit currentVisit, final String customerId) {
        for (Iterator<DocumentItem> iter = documentsList.iterator(); iter.hasNext(); ) {
            DocumentItem next = iter.next();
            if (!next.isSelected()) {
                iter.remove();
            }
        }

        // Example: two selected sources holding 10 and 5 units of product P give the map {P:
        // 15.0}.
        HashMap<String, Double> productsQtyMap = getMergedDataFromDocs(activity, documentsList);
        createNewDocument(activity, productsQtyMap, docType, currentVisit, customerId, documentsList);

    }

    /**
     * Creates the document and registers a load callback that adds each merged quantity to the
     * matching line; products with no line in the new document are dropped. The listener and
     * filtered categories are set before startDocument, which starts the loading.
     */
    private static void createNewDocument(final Activity activity, final HashMap<String, Double> productsQtyMap, final DocType docType, final Visit currentVisit, final String customerId, List<DocumentItem> documentsList) {

        final Document m_Document = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder,
                customerId, docType.IDOut, Cart.Instance().getVisitGUID());

        if (m_Document != null) {
            // With DECREASE_QUANTITIES the document first takes its recommended quantities, so
            // onLoaded subtracts the source totals from them instead of setting them.
            if ((docType.BasedOnDocuments & DocType.eBasedOnDocuments.DECREASE_QUANTITIES.getIndex()) == DocType.eBasedOnDocuments.DECREASE_QUANTITIES.getIndex()) {
                Search.Instance().InitSearch(docType, Customer.GetCustomer(customerId));
                m_Document.applyRecommendedQuantities();
            }

            m_Document.setListener(new Document.DocumentCallback() {
                @Override
                public void onLoaded(Document document) {
                    for (String productId : productsQtyMap.keySet()) {
                        ProductLine product = document.findLineByKey(productId);
                        if (product != null && product.lineData != null) {
                            addQtyToLine(product.lineData, productsQtyMap.get(productId), docType.BasedOnDocuments, docType, m_Document);

                            // Puts the changed line back into linesByProduct so it is the one held
                            // for that product.
                            document.linesByProduct.put(productId, product.lineData);
                        }
                    }
                }

                @Override
                public void onDocumentSaved(Document document) {
                }
            });
            m_Document.setFilteredCategories(documentsList);

            if (activity instanceof VisitActivity) {
                ((VisitActivity) activity).setDocument(m_Document);
            }

            m_Document.startDocument(activity);
        }
    }

    /**
     * Applies a source total in units to one line; the first matching flag wins.
     * CONVERT_TO_CASES_ROUND_TO_NEXT adds whole cases rounded up (25 units at 12 per case:
     * ceil(2.08) = 3 cases added to the existing cases). DECREASE_QUANTITIES subtracts from the
     * line's current units with a floor of 0 (30 − 25 = 5, while 30 − 40 gives 0). Otherwise the
     * line is set to the total.
     */
    private static void addQtyToLine(DocumentLine line, double unitsQty, int BasedOnDocuments, DocType docType, Document i_document) {
        if ((DocType.eBasedOnDocuments.CONVERT_TO_CASES_ROUND_TO_NEXT.getIndex() & BasedOnDocuments) == DocType.eBasedOnDocuments.CONVERT_TO_CASES_ROUND_TO_NEXT.getIndex()) {
            double casesQty = Math.ceil(unitsQty / line.GetQtyPerCase());
            line.setQtyCases(line.getQtyCases() + casesQty);
        } else if ((DocType.eBasedOnDocuments.DECREASE_QUANTITIES.getIndex() & BasedOnDocuments) == DocType.eBasedOnDocuments.DECREASE_QUANTITIES.getIndex()) {
            line.SetQtysCalculatedFromUnits(Math.max(0, line.GetQtyInUnits() - unitsQty), docType, i_document);
        } else {
            line.SetQtysCalculatedFromUnits(unitsQty, docType, i_document);
        }
        // The unmodified source total is kept on the line whichever branch ran.
        line.setBasedOnQtyInUnits(unitsQty);
    }

    /**
     * Each DocumentItem adds its own lines into the shared map, so a product found in several
     * sources is summed across them.
     */
    private static HashMap<String, Double> getMergedDataFromDocs(Context context, List<DocumentItem> documentsList) {
        HashMap<String, Double> productsQtyMap = new HashMap<>();

        for (DocumentItem item : documentsList) {
            item.addLinesQuantity(context, productsQtyMap);
        }

        return productsQtyMap;
    }


    /**
     * Returns the based-on document types for doctype as a comma-separated list of quoted SQL
     * literals ready for IN (...); e.g. rows A,B and A,C give 'B','C' for A. The first column is
     * matched ignoring case, rows with fewer than two columns are skipped, and a missing file or
     * no match gives an empty string.
     */
    private static String getDocTypeListFromFile(String doctype) {
        String doctypeList = "";
        if (AppStoragePaths.xmlFilesExist(BASED_DOC_RELATION_FILE)) {
            List<String[]> list = CSVUtils.CSVReadAllBasisWithSplitFix(BASED_DOC_RELATION_FILE);
            for (String[] row : list) {
                if (row.length > BASED_DOCTYPE_ID) {
                    if (row[DOCTYPE_ID].equalsIgnoreCase(doctype)) {
                        doctypeList += sqlString(row[BASED_DOCTYPE_ID]) + ",";
                    }
                }
            }
            // Drops the trailing comma added after the last literal.
            if (doctypeList.length() > 0) {
                doctypeList = doctypeList.substring(0, doctypeList.length() - 1);
            }
        }
        return doctypeList;
    }

    /**
     * Turns any value into a single-quoted SQL string literal with embedded quotes doubled; every
     * value spliced into a query in this class goes through it.
     */
    private static String sqlString(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Collects candidate sources according to the docType.BasedOnDocuments bit flags and sorts
     * them by customer name. CURRENT_CUSTOMER limits both the regular and EDI searches to
     * customerId; without it no customer filter is applied.
     */
    public static List<DocumentItem> getDocuments(final Context context, final DocType docType, final String customerId) {
        ArrayList<DocumentItem> docList = new ArrayList<>();

        boolean allCustomers = (docType.BasedOnDocuments & DocType.eBasedOnDocuments.ALL_CUSTOMERS.getIndex()) == DocType.eBasedOnDocuments.ALL_CUSTOMERS.getIndex();

        boolean currentCustomer = (docType.BasedOnDocuments & DocType.eBasedOnDocuments.CURRENT_CUSTOMER.getIndex()) == DocType.eBasedOnDocuments.CURRENT_CUSTOMER.getIndex();


        // Regular documents are searched only when one of the two customer flags is set, and only
        // among the types listed in the relation file.
        if (currentCustomer || allCustomers) {
            String docTypeList = getDocTypeListFromFile(docType.IDOut);
            docList.addAll(getRegularDocuments(context, currentCustomer ? customerId : null, docTypeList, docType));
        }

        // EDI documents are added independently of the customer flags, but are still filtered by
        // customer when CURRENT_CUSTOMER is set.
        if ((docType.BasedOnDocuments & DocType.eBasedOnDocuments.EDI_DOCS.getIndex()) == DocType.eBasedOnDocuments.EDI_DOCS.getIndex()) {
            docList.addAll(getEdiDocuments(context, currentCustomer ? customerId : null, docType));
        }

        // compareTo on names gives a case-sensitive order by character code, not a locale-aware
        // order.
        Collections.sort(docList, new Comparator<DocumentItem>() {
            @Override
            public int compare(DocumentItem o1, DocumentItem o2) {
                return o1.getCustomerName().compareTo(o2.getCustomerName());
            }
        });

        return docList;
    }

    /**
     * Reads documents whose type is in docTypeList by joining ActivityTable to DocHeader, and
     * keeps those isUsable allows. The document number is prefix, number and suffix concatenated;
     * that same composed value is what BasedDocumentsData stores as SourceDocID. Rows with
     * IsTransmit equal to '2' are left out.
     */
    private static List<DocumentItem> getRegularDocuments(Context context,
                                                          String customerId,
                                                          String docTypeList,
                                                          DocType docType) {
        ArrayList<DocumentItem> docList = new ArrayList<>();

        String customerWhere = (customerId != null ? "AND ActivityTable.CustIDout = " + sqlString(customerId) : "");

        String query = "SELECT DocHeader._id as headerId, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.DocName, ActivityTable.DocTypeId, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId, DocHeader.supply_date FROM ActivityTable, DocHeader " +
                "WHERE ActivityTable._id = DocHeader.activity_id AND DocTypeId IN (%s) %s AND ActivityTable.IsTransmit != '2'";
        // docTypeList is inserted as is because it already holds quoted literals; customerWhere is
        // empty when all customers are searched.
        final String finalQuery = String.format(query, docTypeList, customerWhere);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);

        // A read error is logged and the rows collected so far are returned.
        try {
            while (cursor.moveToNext()) {
                String docId = cursor.getString(cursor.getColumnIndex("docId"));
                if (isUsable(context, docId, TYPE_REGULAR, docType)) {
                    String headerId = cursor.getString(cursor.getColumnIndex("headerId"));
                    String customerIdOut = cursor.getString(cursor.getColumnIndex("CustIDout"));
                    String customerName = cursor.getString(cursor.getColumnIndex("CustName"));
                    String docName = cursor.getString(cursor.getColumnIndex("DocName"));
                    String docTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));
                    String supplyDate = cursor.getString(cursor.getColumnIndex("supply_date"));
                    DocumentItem item = new DocumentItem(
                            TYPE_REGULAR, headerId, docId, docName, customerIdOut, customerName, docTypeId, supplyDate);
                    docList.add(item);
                }
            }
        } catch (Exception e) {
            Log.e("getRegularDocuments", "Error reading documents", e);
        }
        cursor.close();

        return docList;
    }

    /**
     * Reads EDI headers from pda_EDIHeaderDocument.dat, filtered by CustomerID when customerId is
     * given, and keeps those that are both approved and usable. Customer names come from the app's
     * customer data and stay empty when the ID is blank or unknown.
     */
    private static List<DocumentItem> getEdiDocuments(Context context,
                                                      String customerId,
                                                      DocType docType) {
        ArrayList<DocumentItem> docList = new ArrayList<>();

        int whereField[];
        String whereValue[];

        // Empty search arrays match on no column, so all header rows are read.
        if (customerId == null) {
            whereField = new int[0];
            whereValue = new String[0];
        } else {
            whereField = new int[]{EDIHeader.eEDIHeader.CustomerID.ordinal()};
            whereValue = new String[]{customerId};
        }

        List<String[]> results = CSVUtils.CSVReadBasisMultipleSearchIncludeEmptyFields(
                "pda_EDIHeaderDocument.dat", whereValue, whereField, 0);

        for (String[] row : results) {
            String rowCustomerName = "";

            String rowCustomerId = row[EDIHeader.eEDIHeader.CustomerID.ordinal()];
            if (!AppUtils.isEmpty3(rowCustomerId)) {
                Customer customer = ASKIApp.getInstance().getData()
                        .getCustomer(rowCustomerId);
                if (customer != null) {
                    rowCustomerName = customer.getName();
                }
            }

            // A header counts as approved only when the approval query for its DocumentID returns
            // exactly one row; zero or several rows both mean not approved.
            boolean isApproved = DBHelper
                    .runQueryReturnList(context,
                            "AskiDB.db",
                            String.format(EDIApprovalSelectionDialog.sf_APPROVAL_QUERY,
                                    row[EDIHeader.eEDIHeader.DocumentID.ordinal()]))
                    .size() == 1;

            // EDI sources are checked for reuse by DocumentID, the value later saved as
            // SourceDocID.
            boolean isUsable = isUsable(context, row[EDIHeader.eEDIHeader.DocumentID.ordinal()], TYPE_EDI, docType);

            if (isApproved && isUsable) {
                DocumentItem item = new DocumentItem(
                        TYPE_EDI,
                        row[EDIHeader.eEDIHeader.HeaderID.ordinal()],
                        row[EDIHeader.eEDIHeader.DocumentID.ordinal()],
                        EDI_DOC_NAME,
                        row[EDIHeader.eEDIHeader.CustomerID.ordinal()],
                        rowCustomerName,
                        EDI_DOCTYPE_NAME,
                        row[EDIHeader.eEDIHeader.SupplyDate.ordinal()]);
                docList.add(item);
            }
        }

        return docList;
    }

    /**
     * A source is usable when the doc type has REUSE_BASE_DOC set, or when no BasedDocumentsData
     * row links it yet; with the flag set the database is not queried at all.
     */
    private static boolean isUsable(Context context, String docNumber, int type, DocType docType) {
        return ((docType.BasedOnDocuments & DocType.eBasedOnDocuments.REUSE_BASE_DOC.getIndex()) == DocType.eBasedOnDocuments.REUSE_BASE_DOC.getIndex())
                || !isUsed(context, docNumber, type);
    }

    /**
     * True when any base document already records this source number with the same source kind;
     * the same number recorded under the other kind does not count.
     */
    private static boolean isUsed(Context context, String docNumber, int type) {
        String query = String.format(
                Locale.ENGLISH,
                "SELECT _id FROM %s WHERE SourceDocID = %s AND SourceType = %d",
                "BasedDocumentsData",
                sqlString(docNumber),
                type);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), query);

        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces the source links of base document docNumber: existing rows are deleted, then one
     * row is inserted per item. Calling it twice leaves only the second list, and an empty list
     * clears the links. The SourceDocID and SourceType written here are what isUsed and the
     * balance queries later match.
     */
    public static void saveUsedBasedDocumentsData(Context context, String docNumber, List<DocumentItem> basedDocumentsList) {
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        db.execSQL(String.format("DELETE FROM %s WHERE BaseDocID = %s", "BasedDocumentsData", sqlString(docNumber)));
        for (DocumentItem row : basedDocumentsList) {
            String insertRow = "INSERT INTO %s (BaseDocID, SourceType, SourceDocID, SourceDocType) VALUES (%s, %d, %s, %s)";
            String finalQuery = String.format(Locale.ENGLISH, insertRow, "BasedDocumentsData", sqlString(docNumber),
                    row.getType(), sqlString(row.getDocId()), sqlString(row.getDocTypeId()));
            db.execSQL(finalQuery);
        }
    }

    /**
     * Returns a cursor already on the newest user order document (the highest ActivityTable._id
     * among valid user order types), or null when there is none; the caller must close a non-null
     * cursor.
     */
    @Nullable
    public static Cursor getLastUserOrderDocument(Context context) {
        String docTypeStringList = getValidDocTypes();
        String query = "SELECT DocHeader._id AS DocHeaderId, ActivityTable._id, ActivityTable.StartDate, " +
                "ActivityTable.StartTime, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId, " +
                "ActivityTable.IsTransmit, ActivityTable.mobile_number " +
                " FROM ActivityTable, DocHeader WHERE DocHeader.activity_id = ActivityTable._id AND " +
                " DocTypeId IN (%s) ORDER BY +ActivityTable._id DESC LIMIT 1;";
        String finalQuery = String.format(Locale.ENGLISH, query, docTypeStringList);
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, finalQuery);
        if (!cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    /**
     * Lists the user order documents started on selectedDate, newest first, keeping only those
     * with at least one source still waiting to be converted; each kept item already holds that
     * list.
     */
    public static List<UserOrderDocItem> getUserOrderDocuments(Context context, Date selectedDate) {
        List<UserOrderDocItem> userOrderDocList = new ArrayList<>();
        String date = DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(selectedDate);
        String docTypeStringList = getValidDocTypes();

        String query = "SELECT DocHeader._id AS DocHeaderId, ActivityTable._id, ActivityTable.StartDate, ActivityTable.StartTime, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId, ActivityTable.IsTransmit, ActivityTable.mobile_number  FROM ActivityTable, DocHeader WHERE DocHeader.activity_id = ActivityTable._id AND ActivityTable.StartDate = %s AND  DocTypeId IN (%s) ORDER BY +ActivityTable._id DESC ;";
        String finalQuery = String.format(Locale.ENGLISH, query, date, docTypeStringList);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        try {
            while (cursor.moveToNext()) {
                String orderId = cursor.getString(cursor.getColumnIndex("docId"));
                String orderDate = cursor.getString(cursor.getColumnIndex("StartDate"));
                String baseDocHeaderId = cursor.getString(cursor.getColumnIndex("DocHeaderId"));
                int transmitStatus = cursor.getInt(cursor.getColumnIndex("IsTransmit"));
                String mobileNumber = cursor.getString(cursor.getColumnIndex("mobile_number"));

                UserOrderDocItem userOrderDocItem = new UserOrderDocItem(orderId, orderDate, baseDocHeaderId, mobileNumber, transmitStatus);
                // initDocumentsConvertList runs its own queries for each order, so the cost grows
                // with the number of orders that day.
                if (userOrderDocItem.initDocumentsConvertList(context)) {
                    userOrderDocList.add(userOrderDocItem);
                }
            }
        } finally {
            cursor.close();
        }

        return userOrderDocList;
    }

    /**
     * Builds the IN (...) list of quoted IDOut values for the doc types that pass isValidUserDoc,
     * separated by ", "; the result is empty when none pass.
     */
    private static String getValidDocTypes() {
        Collection<DocType> docTypeCollection = DocTypeManager.Instance().getDocTypes().values();
        ArrayList<DocType> validDocTypeList = new ArrayList<>();
        for (DocType docType : docTypeCollection) {
            if (isValidUserDoc(docType)) {
                validDocTypeList.add(docType);
            }
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (DocType docType : validDocTypeList) {
            if (!first) {
                sb.append(", ");
            } else {
                first = false;
            }
            sb.append(sqlString(docType.IDOut));
        }
        return sb.toString();
    }

    /**
     * A user order type must have IsUserOrderProcess set and a BasedOnDocuments value other than
     * the DISABLED ordinal.
     */
    private static boolean isValidUserDoc(DocType docType) {
        return docType.IsUserOrderProcess && docType.BasedOnDocuments != DocType.eBasedOnDocuments.DISABLED.ordinal();
    }

    /**
     * Counts the source rows linked to userDocId in BasedDocumentsData; 0 when there are none.
     */
    public static int getBaseDocumentsCountForUserOrderDocument(Context context, String userDocId) {
        String query = "SELECT COUNT(*) AS CountLines FROM BasedDocumentsData WHERE BaseDocID = %s";
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(
                DBHelper.OpenDBReadonly(context),
                String.format(
                        Locale.ENGLISH,
                        query,
                        sqlString(userDocId)));
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("CountLines"));
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one balance item per product of the user order document: requested quantities from
     * its DocLines, then confirmed quantities added from the ERP answer files matched by
     * mobileNumber. The list order follows the HashMap, not the document.
     */
    public static ArrayList<ProductsBalanceItem> getProductsBalanceData(Context context, String docHeaderId, String mobileNumber) {
        HashMap<String, ProductsBalanceItem> itemsList = getProductsBalanceDataFromDb(context, docHeaderId);
        updateProductsBalanceDataFromErpAnswer(itemsList, mobileNumber);
        return new ArrayList<>(itemsList.values());
    }

    /**
     * Finds the first ERP answer header whose request mobile number matches, then adds each of its
     * lines' quantities to the balance item of the same product. Lines for products not in the
     * document are ignored, and without a matching header nothing changes.
     */
    private static void updateProductsBalanceDataFromErpAnswer(HashMap<String, ProductsBalanceItem> itemsList, String mobileNumber) {
        String headerRowId = null;
        List<String[]> erpHeaderList = CSVUtils.CSVReadBasisMultipleSearch(
                "pda_ERPAnswerHeader.dat",
                new String[]{mobileNumber},
                new int[]{ErpAnswer.AnswerColumn.Request_MobileNumber.ordinal()},
                0);
        if (erpHeaderList.size() > 0 && erpHeaderList.get(0).length > 0) {
            headerRowId = erpHeaderList.get(0)[ErpAnswer.AnswerColumn.Answer_RowId.ordinal()];
        }
        if (headerRowId != null) {
            List<String[]> erpLineList = CSVUtils.CSVReadBasisMultipleSearch(
                    "pda_ERPAnswerLines.dat",
                    new String[]{headerRowId},
                    new int[]{ErpAnswerLine.eErpAnswerLineField.HeaderRowId.ordinal()},
                    0);
            for (String[] line : erpLineList) {
                ProductsBalanceItem productsBalanceItem = itemsList.get(line[ErpAnswerLine.eErpAnswerLineField.ProductIDOut.ordinal()]);
                if (productsBalanceItem != null) {
                    productsBalanceItem.addQtyConfirmed(AppUtils.parseDoubleSafe(line[ErpAnswerLine.eErpAnswerLineField.Qty.ordinal()]));
                }
            }
        }
    }

    /**
     * Sums every line of the document header into units per product code, so repeated lines of one
     * product add up.
     */
    private static HashMap<String, ProductsBalanceItem> getProductsBalanceDataFromDb(Context context, String docHeaderId) {
        HashMap<String, ProductsBalanceItem> itemsList = new HashMap<>();

        String query =
                "SELECT " +
                        "product_code," +
                        " product_name," +
                        " qty_cases," +
                        " qty_units," +
                        " qty_per_case," +
                        " qty_cases_bonus," +
                        " qty_bonus" +
                        " FROM DocLines WHERE header_key = %s";
        String finalQury = String.format(Locale.ENGLISH, query, sqlString(docHeaderId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQury);

        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("product_name"));
                String code = cursor.getString(cursor.getColumnIndex("product_code"));
                double cases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                double units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                double bonusCases = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                double bonusUnits = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                double upc = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));

                // Everything is converted to units, bonus included: 2 cases and 3 units plus 1
                // bonus case and 1 bonus unit at 12 per case give 24 + 3 + (1 + 12) = 40.
                double qtyRequest = cases * upc + units + (bonusUnits + bonusCases * upc);

                // Lines of the same product are merged into one item
                ProductsBalanceItem item = itemsList.get(code);
                if (item == null) {
                    // The package shown for a new item comes from the ProductsBalanceDefaultCase
                    // setting.
                    com.jalvavio.BL.Package pack = com.jalvavio.BL.Package.getPackage(AppHash.Instance().ProductsBalanceDefaultCase, code);
                    ProductsBalanceItem newItem = new ProductsBalanceItem(
                            name,
                            code,
                            qtyRequest,
                            pack);
                    itemsList.put(code, newItem);
                } else {
                    item.addQtyRequestInUnits(qtyRequest);
                }
            }
        } catch (Exception e) {
            // On a read error the items built so far are kept and returned.
            Log.e("getProductsBalanceData", "Error reading document lines", e);
        }
        cursor.close();

        return itemsList;
    }

    /**
     * Lists, per source document, how much of productId was taken from each source of base
     * document baseDocId, regular sources first and then EDI. Entries are keyed by source docId,
     * so several lines of one source merge into one item. Callers handling many products can pass
     * the EDI header and line rows once; null makes this call read the files.
     */
    public static ArrayList<ProductEditedItem> getCustomerProductData(Context context,
                                                                      String baseDocId,
                                                                      String productId,
                                                                      @Nullable List<String[]> ediHeaders,
                                                                      @Nullable List<String[]> ediLines) {
        HashMap<String, ProductEditedItem> itemsMap = new HashMap<>();
        addCustomerProductDataRegular(context, baseDocId, productId, itemsMap);
        addCustomerProductDataEdi(context, baseDocId, productId, itemsMap, ediHeaders, ediLines);

        return new ArrayList<>(itemsMap.values());
    }

    /**
     * Joins the base document's regular source links to their headers, lines and activities,
     * matching the stored number to the composed document number and the stored source type to
     * DocTypeId, and keeps lines of productId only. Read errors end the loop quietly with the
     * items found so far.
     */
    private static void addCustomerProductDataRegular(Context context,
                                                      String baseDocId,
                                                      String productId,
                                                      HashMap<String, ProductEditedItem> itemsMap) {
        String query = "SELECT " +
                "OnlineCreditApprovalNumber, " +
                "CustName, " +
                "CustIDout, " +
                "SourceDocID, " +
                "SourceDocType, " +
                "qty_cases, " +
                "qty_units, " +
                "qty_cases_bonus, " +
                "qty_bonus, " +
                "qty_per_case , " +
                "(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix)" +
                " AS docId, " +
                "PackageId, " +
                "PackageName " +
                " FROM BasedDocumentsData" +
                " INNER JOIN DocHeader" +
                " INNER JOIN DocLines" +
                " INNER JOIN ActivityTable" +
                " " +
                " WHERE " +
                "BasedDocumentsData.BaseDocID = %s" +
                " AND BasedDocumentsData.SourceType = '%d' " +
                " AND BasedDocumentsData.SourceDocID = docId " +
                " AND DocHeader._id = DocLines.header_key " +
                " AND DocLines.product_code = %s" +
                " AND ActivityTable._id = DocHeader.activity_id" +
                " AND DocTypeId = SourceDocType;";

        String finalQuery = String.format(Locale.ENGLISH, query, sqlString(baseDocId), TYPE_REGULAR, sqlString(productId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        Log.d("finalQuery", finalQuery);

        try {
            while (cursor.moveToNext()) {
                String customerName = cursor.getString(cursor.getColumnIndex("CustName"));
                String customerId = cursor.getString(cursor.getColumnIndex("CustIDout"));
                String docId = cursor.getString(cursor.getColumnIndex("SourceDocID"));
                String sourceDocType = cursor.getString(cursor.getColumnIndex("SourceDocType"));
                String onlineCreditApprovalNumber = cursor.getString(cursor.getColumnIndex("OnlineCreditApprovalNumber"));
                double cases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                double units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                double bonusCases = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                double bonusUnits = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                double upc = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));

                // Same unit formula as the balance data: units + cases × per-case + bonus units +
                // bonus cases × per-case.
                double qtyRequest = units + cases * upc + (bonusUnits + bonusCases * upc);
                String packageId = cursor.getString(cursor.getColumnIndex("PackageId"));
                String packagename = cursor.getString(cursor.getColumnIndex("PackageName"));

                ProductEditedItem productEditedItem = new ProductEditedItem(
                        TYPE_REGULAR,
                        customerName,
                        customerId,
                        docId,
                        qtyRequest,
                        sourceDocType,
                        packageId,
                        packagename,
                        upc,
                        onlineCreditApprovalNumber
                );

                // A second line of the same product in one source is added into the first item.
                ProductEditedItem item = itemsMap.get(docId);
                if (item == null) {
                    itemsMap.put(docId, productEditedItem);
                } else {
                    item.add(productEditedItem);
                }
            }
        } catch (Exception ignored) {
        }
        cursor.close();
    }

    /**
     * Collects EDI quantities of productId for base document baseDocId. Its EDI source numbers
     * come from BasedDocumentsData, the matching headers from the header rows and the quantities
     * from the line rows, with any saved edit taking precedence.
     */
    private static void addCustomerProductDataEdi(Context context,
                                                  String baseDocId,
                                                  String productId,
                                                  HashMap<String, ProductEditedItem> itemsMap,
                                                  @Nullable List<String[]> ediHeaders,
                                                  @Nullable List<String[]> ediLines) {
        String query = "SELECT " +
                "SourceDocID " +
                " FROM BasedDocumentsData " +
                " WHERE " +
                "BasedDocumentsData.BaseDocID = %s" +
                " AND BasedDocumentsData.SourceType = '%d' ";

        String finalQuery = String.format(Locale.ENGLISH, query, sqlString(baseDocId), TYPE_EDI);

        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        ArrayList<String> sourceHeaderNumList = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                sourceHeaderNumList.add(cursor.getString(cursor.getColumnIndex("SourceDocID")));
            }
        } finally {
            cursor.close();
        }

        if (ediHeaders == null) {
            ediHeaders = CSVUtils
                    .CSVReadAllBasis("pda_EDIHeaderDocument.dat");
        }

        if (ediLines == null) {
            ediLines = CSVUtils
                    .CSVReadAllBasis("pda_EDILinesDocument.dat");
        }

        // Keyed by HeaderID because EDI line rows refer to their header by HeaderID, while the
        // links store DocumentID.
        HashMap<String, String[]> headerMap = new HashMap<>();
        for (String[] header : ediHeaders) {
            if (isContains(sourceHeaderNumList, header[EDIHeader.eEDIHeader.DocumentID.ordinal()])) {
                headerMap.put(header[EDIHeader.eEDIHeader.HeaderID.ordinal()], header);
            }
        }


        // EdiEditedLines.HeaderID holds the EDI DocumentID written by updateEdiDocuments, which is
        // why the map below is looked up by docId.
        String ediQtyQuery = "SELECT HeaderID, Qty FROM '%s' WHERE ProductID = %s";
        Cursor cursor1 = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, ediQtyQuery, "EdiEditedLines", sqlString(productId)));
        HashMap<String, String> updatedQtyMap = new HashMap<>();

        try {
            while (cursor1.moveToNext()) {
                updatedQtyMap.put(cursor1.getString(cursor1.getColumnIndex("HeaderID")), cursor1.getString(cursor1.getColumnIndex("Qty")));
            }
        } finally {
            cursor1.close();
        }

        for (String[] row : ediLines) {
            final String headerId = row[EDIApprovalActivity.EDILineColumn.HeaderID.ordinal()];
            if (isContains(headerMap.keySet(), headerId) && row[EDIApprovalActivity.EDILineColumn.ProductID.ordinal()].equals(productId)) {
                String docId = headerMap.get(headerId)[EDIHeader.eEDIHeader.DocumentID.ordinal()];
                String customerId = headerMap.get(headerId)[EDIHeader.eEDIHeader.CustomerID.ordinal()];
                Customer customer = ASKIApp.getInstance().getData().getCustomer(customerId);
                String customerName = customer != null ? customer.getName() : "";
                // An edited quantity replaces the file quantity: a file line of 10 with a saved
                // edit of 8 gives 8.
                String updatesQty = updatedQtyMap.get(docId);
                double qtyRequest = updatesQty == null ?
                        AppUtils.parseDoubleSafe(row[EDIApprovalActivity.EDILineColumn.Qty.ordinal()])
                        : Double.parseDouble(updatesQty);

                ProductEditedItem productEditedItem = new ProductEditedItem(
                        TYPE_EDI,
                        customerName,
                        customerId,
                        docId,
                        qtyRequest,
                        "",
                        ""
                );
                ProductEditedItem item = itemsMap.get(docId);
                if (item == null) {
                    itemsMap.put(docId, productEditedItem);
                } else {
                    item.add(productEditedItem);
                }
            }
        }
    }

    /**
     * Linear search by equals; returns false for an empty collection.
     */
    private static boolean isContains(Collection<String> stringList, String string) {
        for (String item : stringList) {
            if (item.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the user's edits for one user order document in a fixed order: it records an
     * UpdateUserOrder activity, marks the document header as used for order processing, rewrites
     * changed regular sources, then stores EDI quantities. statusListener is called per source
     * document in each phase, and the count restarts for the EDI phase.
     */
    public static void updateDocuments(Context context, ArrayList<ProductsBalanceItem> productsBalanceItemList, String documentHeaderId, StatusListener statusListener) {
        createActivity(context);

        updateUserOrderDoc(context, documentHeaderId);
        updateRegularDocuments(context, productsBalanceItemList, statusListener);
        updateEdiDocuments(context, productsBalanceItemList, statusListener);
    }

    private static void createActivity(Context context) {
        AskiActivity askiActivity = new AskiActivity(
                AskiActivity.eActivityType.UpdateUserOrder, "");
        askiActivity.Save(context);
    }

    /**
     * Sets IsUsedForOrderProcess to '1', the value isUsedForOrderProcess checks for.
     */
    private static void updateUserOrderDoc(Context context, String documentHeaderId) {
        String query = "UPDATE DocHeader SET IsUsedForOrderProcess = '1' WHERE _id = %s";
        final String finalQury = String.format(Locale.ENGLISH, query, sqlString(documentHeaderId));
        DBHelper.Exec(context, finalQury);
    }

    /**
     * Groups edited regular entries by source docId and product code, then for each source loads
     * its stored document, sets each product line to the new total and saves it without printing.
     * Balance items not marked as edited are skipped entirely.
     */
    private static void updateRegularDocuments(final Context context, ArrayList<ProductsBalanceItem> productsBalanceItemList, final StatusListener statusListener) {
        HashMap<String, HashMap<String, ProductEditedItem>> map = new HashMap<>();

        for (ProductsBalanceItem productsBalanceItem : productsBalanceItemList) {
            if (!productsBalanceItem.isEdited()) {
                continue;
            }
            for (ProductEditedItem productEditedItem : productsBalanceItem.getCustomerProductList()) {
                if (productEditedItem.getType() == TYPE_REGULAR) {
                    HashMap<String, ProductEditedItem> listEditedItem = map.get(productEditedItem.getDocId());
                    if (listEditedItem == null) {
                        listEditedItem = new HashMap<>();
                        map.put(productEditedItem.getDocId(), listEditedItem);
                    }
                    listEditedItem.put(productsBalanceItem.getCode(), productEditedItem);
                }
            }
        }

        DocTypeManager.Instance();
        // Status starts at 1 and is reported before a source may be skipped, so skipped sources
        // still take a step.
        int statusIndex = 1;
        for (String docId : map.keySet()) {
            statusListener.onStatusChanged(statusIndex, map.size());
            HashMap<String, ProductEditedItem> docData = map.get(docId);
            if (docData == null || docData.size() == 0) {
                continue;
            }
            ProductEditedItem firstItem = docData.values().iterator().next();

            if (firstItem == null) {
                continue;
            }
            String customerId = firstItem.getCustomerId();
            String docTypeId = firstItem.getSourceDocType();
            // Looks the header up by composed document number and doc type; the cursor is
            // positioned on the first row when one exists.
            Cursor headerCursor = getHeaderId(context, docId, docTypeId);
            String headerId = headerCursor.getString(headerCursor.getColumnIndex("DocHeaderId"));
            String visitGUID = headerCursor.getString(headerCursor.getColumnIndex("VisitGUID"));
            headerCursor.close();

            // The document becomes the app's current document before its data is loaded.
            Document document = new Document(customerId, docTypeId, visitGUID, false);
            ASKIApp.Data().setCurrentDocument(document);
            document.loadDocumentData(context, headerId, Document.LoadMode.Normal, true);

            for (String productId : docData.keySet()) {
                ProductEditedItem productEditedItem = docData.get(productId);
                DocumentLine line = (DocumentLine) document.linesByProduct.get(productId);

                // With allowQtPackage 1 the units are split into whole cases plus the remainder:
                // 27 units at 12 per case give 2 cases and 3 units. Otherwise cases are cleared
                // and all 27 go to units.
                if (document.docType.allowQtPackage == 1) {
                    double cases = Math.floor(productEditedItem.getQtyRequestInUnits() / line.GetQtyPerCase());
                    double units = productEditedItem.getQtyRequestInUnits() % line.GetQtyPerCase();

                    line.setQtyCases(cases);
                    line.setQtyUnits(units);
                } else {
                    line.setQtyCases(0);
                    line.setQtyUnits(productEditedItem.getQtyRequestInUnits());
                }
            }
            // Lines edited down to zero are allowed to be saved, and isNew2 is cleared before the
            // loaded document is saved.
            document.enableSaveLinesWithoutQty();
            document.isNew2 = false;

            document.save(BaseDocument.PrintMode.NoPrint, context);

            statusIndex++;
        }
    }

    /**
     * Groups EDI entries by source DocumentID and product code, then for each source deletes its
     * rows in EdiEditedLines and inserts one row per product with the new unit quantity. Unlike
     * the regular phase, every balance item is included whether edited or not.
     */
    private static void updateEdiDocuments(Context context, ArrayList<ProductsBalanceItem> productsBalanceItemList, StatusListener statusListener) {
        HashMap<String, HashMap<String, ProductEditedItem>> docsMap = new HashMap<>();

        for (ProductsBalanceItem productsBalanceItem : productsBalanceItemList) {
            for (ProductEditedItem productEditedItem : productsBalanceItem.getCustomerProductList()) {
                if (productEditedItem.getType() == TYPE_EDI) {
                    HashMap<String, ProductEditedItem> listEditedItem = docsMap.get(productEditedItem.getDocId());
                    if (listEditedItem == null) {
                        listEditedItem = new HashMap<>();
                        docsMap.put(productEditedItem.getDocId(), listEditedItem);
                    }
                    listEditedItem.put(productsBalanceItem.getCode(), productEditedItem);
                }
            }
        }

        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        String deleteQuery = "DELETE FROM %s WHERE HeaderID = %s";
        // Qty is written as the quoted text of a double, e.g. '12.0', which the readers parse back
        // into a number.
        String insertQuery = "INSERT INTO %s (HeaderID, ProductID, Qty) VALUES (%s, %s, '%s')";
        int statusIndex = 1;
        for (String docId : docsMap.keySet()) {
            statusListener.onStatusChanged(statusIndex, docsMap.size());
            HashMap<String, ProductEditedItem> docData = docsMap.get(docId);
            if (docData == null || docData.size() == 0) {
                continue;
            }
            ProductEditedItem firstItem = docData.values().iterator().next();

            if (firstItem == null) {
                continue;
            }
            // Deleting first makes this run's values fully replace the source's earlier saved
            // edits.
            db.execSQL(String.format(deleteQuery, "EdiEditedLines", sqlString(docId)));
            for (String productId : docData.keySet()) {
                ProductEditedItem productEditedItem = docData.get(productId);
                db.execSQL(
                        String.format(
                                insertQuery,
                                "EdiEditedLines",
                                sqlString(docId),
                                sqlString(productId),
                                productEditedItem.getQtyRequestInUnits()));
                Log.i("updateRegularDocuments", "        productId: " + productId + "    units: " + productEditedItem.getQtyRequestInUnits());
            }
            statusIndex++;
        }
    }

    /**
     * Returns the open cursor for the caller to read and close; when no header matches it is left
     * before the first row.
     */
    private static Cursor getHeaderId(Context context, String headerNumber, String docTypeId) {
        String query = "SELECT DocHeader._id AS DocHeaderId, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId, DocTypeId , VisitGUID FROM ActivityTable, DocHeader " +
                "WHERE ActivityTable._id = DocHeader.activity_id AND docId = %s AND DocTypeId = %s;";
        String finalQuery = String.format(Locale.ENGLISH, query, sqlString(headerNumber), sqlString(docTypeId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * True only when the header exists with IsUsedForOrderProcess = '1'.
     */
    public static boolean isUsedForOrderProcess(Context context, String baseDocHeaderId) {
        String query = "SELECT IsUsedForOrderProcess FROM DocHeader WHERE _id = %s AND IsUsedForOrderProcess = '1';";
        String finalQuery = String.format(Locale.ENGLISH, query, sqlString(baseDocHeaderId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Lists the sources of base document DocId still to be converted. Regular sources come from
     * the database, joined on composed number and doc type, excluding headers found in
     * ConvertedDocuments under any type, and sorted by customer name. EDI sources follow, taken
     * from the header file when their DocumentID is linked as SourceType 1 and their HeaderID is
     * not recorded with DocumentType 1.
     */
    public static ArrayList<DocumentItem> getDocumentsToConvert(Context context, String DocId) {
        String query = "SELECT BasedDocumentsData.*," +
                "DocHeader._id AS DocHeaderId, CustIDout, CustName," +
                "(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId," +
                " DocName " +
                " FROM BasedDocumentsData INNER JOIN DocHeader INNER JOIN ActivityTable " +
                " WHERE BaseDocID = %s " +
                "AND SourceDocID = docId AND SourceType = 0 AND SourceDocType = DocTypeId " +
                "AND DocHeader.activity_id = ActivityTable._id " +
                " AND DocHeaderId NOT IN (SELECT DocHeaderID FROM ConvertedDocuments) ORDER BY CustName;";
        String finalQuery = String.format(Locale.ENGLISH, query, sqlString(DocId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        ArrayList<DocumentItem> itemsList = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                String docHeaderId = cursor.getString(cursor.getColumnIndex("DocHeaderId"));
                String sourceDocID = cursor.getString(cursor.getColumnIndex("SourceDocID"));
                String custIDout = cursor.getString(cursor.getColumnIndex("CustIDout"));
                String custName = cursor.getString(cursor.getColumnIndex("CustName"));
                String sourceDocType = cursor.getString(cursor.getColumnIndex("SourceDocType"));
                String docName = cursor.getString(cursor.getColumnIndex("DocName"));

                // headerKey is DocHeader._id here, the key convertRegularDocument copies from and
                // then records as converted.
                itemsList.add(new DocumentItem(TYPE_REGULAR, docHeaderId, sourceDocID, docName, custIDout, custName, sourceDocType, ""));
            }
        } finally {
            cursor.close();
        }

        List<String[]> ediHeaders = CSVUtils
                .CSVReadAllBasis("pda_EDIHeaderDocument.dat");
        HashSet<String> doneSet = new HashSet<>();

        query = "SELECT DocHeaderID FROM ConvertedDocuments WHERE DocumentType = 1";
        cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), query);

        try {
            while (cursor.moveToNext()) {
                String sourceDocID = cursor.getString(cursor.getColumnIndex("DocHeaderID"));

                doneSet.add(sourceDocID);
            }
        } finally {
            cursor.close();
        }

        HashSet<String> ediDocId = new HashSet<>();

        query = "SELECT SourceDocID FROM BasedDocumentsData WHERE BaseDocID = %s AND SourceType = 1";
        Cursor cursor1 = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, query, sqlString(DocId)));
        try {
            while (cursor1.moveToNext()) {
                String sourceDocID = cursor1.getString(cursor1.getColumnIndex("SourceDocID"));

                ediDocId.add(sourceDocID);
            }
        } finally {
            cursor1.close();
        }
        for (String[] row : ediHeaders) {
            String docId = row[EDIHeader.eEDIHeader.DocumentID.ordinal()];
            String docHeaderId = row[EDIHeader.eEDIHeader.HeaderID.ordinal()];
            String custIDout = row[EDIHeader.eEDIHeader.CustomerID.ordinal()];
            Customer customer = ASKIApp.getInstance().getData().getCustomer(custIDout);

            // EDI entries keep file order and are appended after the sorted regular ones.
            if (ediDocId.contains(docId) && !doneSet.contains(docHeaderId)) {
                itemsList.add(new DocumentItem(TYPE_EDI,
                        docHeaderId,
                        docId,
                        "",
                        custIDout,
                        customer != null ? customer.getName() : "",
                        "EDI",
                        ""));
            }
        }
        return itemsList;
    }

    /**
     * Converts each selected item to the document type mapped for its customer and type, reading
     * the mapping file once for all items. Returns how many items threw during conversion; an item
     * with no mapping only shows an error and is not counted.
     */
    public static int convertDocuments(Activity activity, ArrayList<DocumentItem> documentsList, final ISyncRequester iSyncRequester) {
        int failed = 0;
        List<String[]> rows = CSVUtils.CSVReadAllBasis(CUST_CONVERT_DOCUMENTS_FILE);
        for (final DocumentItem item : documentsList) {
            Log.i("convertDocuments", item.docId + " " + item.getHeaderKey());
            if (item.isSelected()) {
                final Context context = activity;
                try {
                    if (item.getType() == TYPE_REGULAR) {
                        convertRegularDocument(context, item, rows, iSyncRequester);
                    } else if (item.getType() == TYPE_EDI) {
                        convertEdiDocument(activity, item, rows, iSyncRequester);
                    }
                } catch (Exception e) {
                    failed++;
                }
            }
        }
        return failed;
    }

    /**
     * Copies the source document named by its header key into a new document of the mapped type.
     * The second ISyncRequester records the source in ConvertedDocuments when the copy reports
     * success; nothing is recorded on failure.
     */
    private static void convertRegularDocument(final Context context, final DocumentItem item, List<String[]> rows, final ISyncRequester iSyncRequester) throws RuntimeException {
        String newDocTypeId = getNewDocType(rows, item.customerId, item.getDocTypeId());

        if (newDocTypeId != null) {
            List<String> customerId = new ArrayList<>();
            customerId.add(item.customerId);
            DocumentFactory.CreateDocsBasedOnCopyFromOtherDoc(
                    context,
                    customerId,
                    newDocTypeId,
                    item.getHeaderKey(),
                    iSyncRequester,
                    new ISyncRequester() {
                        @Override
                        public void AfterSyncEvent() {
                            saveConvertedDocRowToDb(context, item.getHeaderKey(), item.getType());
                        }

                        @Override
                        public void AfterSyncFailed() {

                        }
                    }
            );
        } else {
            showErrorMessage(context, item.customerId, item.getDocTypeId());
        }
    }

    /**
     * Reports a missing mapping to the log, to the app Logger and as a long toast naming the
     * customer.
     */
    private static void showErrorMessage(Context context, String customerId, String docTypeId) {
        String message = "No newDocTypeId found for customer:" + customerId + " , DocType:" + docTypeId + ".\n check file: " + CUST_CONVERT_DOCUMENTS_FILE;
        Log.e("convertDocuments", message);
        Logger.Instance().Write(message, null);
        Toast.makeText(context, context.getString(R.string.ErrorThereIsDataProblemForCustomer_) + customerId, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a new document of the mapped type from the EDI lines of this header. Quantities per
     * product are summed from the line file, saved edits replace those sums, and then the document
     * is created, filled through its load callback and saved asynchronously without printing.
     */
    private static void convertEdiDocument(final Activity activity, final DocumentItem item, List<String[]> rows, final ISyncRequester iSyncRequester) throws RuntimeException {
        String newDocTypeId = getNewDocType(rows, item.customerId, item.getDocTypeId());
        if (newDocTypeId != null) {
            List<String[]> ediLines = CSVUtils.CSVReadAllBasis("pda_EDILinesDocument.dat");

            final HashMap<String, Double> productsQtyMap = new HashMap<>();
            for (String[] line : ediLines) {
                // Lines belong to the item when their HeaderID equals the item's header key; e.g.
                // two lines of 4 and 6 for one product give 10.
                if (line[EDIApprovalActivity.EDILineColumn.HeaderID.ordinal()].equals(item.getHeaderKey())) {
                    String productId = line[EDIApprovalActivity.EDILineColumn.ProductID.ordinal()];
                    // Double.parseDouble throws on a blank or malformed quantity, and
                    // convertDocuments counts that as a failure.
                    Double qty = Double.parseDouble(line[EDIApprovalActivity.EDILineColumn.Qty.ordinal()]);
                    Double oldQty = productsQtyMap.get(productId);
                    if (oldQty == null) {
                        productsQtyMap.put(productId, qty);
                    } else {
                        productsQtyMap.put(productId, oldQty + qty);
                    }
                }
            }

            // Edited quantities override the quantities from the EDI file
            String query = "SELECT ProductID, Qty FROM EdiEditedLines WHERE HeaderID = %s";
            // Edits are looked up by DocumentID, the key under which updateEdiDocuments stored
            // them, and each one replaces the summed file quantity.
            Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(activity),
                    String.format(Locale.ENGLISH, query, sqlString(item.getDocId())));

            while (cursor.moveToNext()) {
                String ProductID = cursor.getString(cursor.getColumnIndex("ProductID"));
                Double Qty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Qty")));
                productsQtyMap.put(ProductID, Qty);
            }
            cursor.close();

            // Only the ALL_CUSTOMERS bit is passed as the flags, so addQtyToLine chooses its
            // branch from that bit alone rather than from the target type's settings.
            final int basedOnDocumentsFlag = DocType.eBasedOnDocuments.ALL_CUSTOMERS.getIndex();

            final Document m_Document = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder,
                    item.getCustomerId(), newDocTypeId, Cart.Instance().getVisitGUID());

            if (m_Document != null) {

                m_Document.setListener(new Document.DocumentCallback() {
                    @Override
                    public void onLoaded(Document document) {
                        for (String productId : productsQtyMap.keySet()) {
                            ProductLine product = document.findLineByKey(productId);
                            if (product != null && product.lineData != null) {
                                addQtyToLine(product.lineData, productsQtyMap.get(productId), basedOnDocumentsFlag, DocTypeManager.Instance().getDocType(m_Document.docType.idOut), m_Document);

                                document.linesByProduct.put(productId, product.lineData);
                            }
                        }
                    }

                    @Override
                    public void onDocumentSaved(Document document) {
                    }
                });
                // Fires the load callback at once so the quantities are on the lines before the
                // save starts.
                m_Document.fireLoadListener();

                m_Document.saveAsync2(BaseDocument.PrintMode.NoPrint, activity, new InvoiceAllocationListener() {
                    @Override
                    public void onResult(boolean i_Sucess) {
                        // Recorded only after a successful save, so a failed save leaves the
                        // document available for conversion again.
                        if (i_Sucess) {
                            // Recording happens only on success, so a failed save leaves the
                            // source listed by getDocumentsToConvert.
                            saveConvertedDocRowToDb(activity, item.getHeaderKey(), item.getType());
                        }
                        // The requester is notified whether or not the save succeeded.
                        iSyncRequester.AfterSyncEvent();
                    }
                });
            }
        } else {
            showErrorMessage(activity, item.customerId, item.getDocTypeId());
        }
    }

    /**
     * Returns the target doc type from the first row whose customer and source type match exactly
     * (case-sensitive), or null when none matches; rows with fewer than three columns are skipped.
     */
    private static String getNewDocType(List<String[]> rows, String customerId, String sourceDocType) {
        String newDocType = null;
        for (String[] row : rows) {
            if (row.length <= CONVERT_FIELD_CONVERT_DOCTYPE) {
                continue;
            }
            String custId = row[CONVERT_FIELD_CUSTOMER_ID];
            String convertedTocType = row[CONVERT_FIELD_SOURCE_DOCTYPE];

            if (row.length > CONVERT_FIELD_CONVERT_DOCTYPE && custId.equals(customerId) && convertedTocType.equals(sourceDocType)) {
                newDocType = row[CONVERT_FIELD_CONVERT_DOCTYPE];
                break;
            }
        }
        return newDocType;
    }

    /**
     * Records a converted source so getDocumentsToConvert leaves it out afterwards; type is
     * written as a quoted number.
     */
    private static void saveConvertedDocRowToDb(Context context, String docHeaderId, int type) {
        String query = "INSERT INTO %s (DocHeaderID, DocumentType) VALUES (%s, '%d')";
        String finalQuery = String.format(Locale.ENGLISH, query, "ConvertedDocuments", sqlString(docHeaderId), type);
        DBHelper.RunSQL(context, "AskiDB.db", finalQuery);
    }

    /**
     * Prints one copy of every document whose DocHeader._id is above maxDocHeaderIdBeforConvert;
     * taking getMaxDocHeaderId before convertDocuments and passing it here selects the documents
     * created since. Read errors are logged, and whatever was collected is still printed.
     */
    public static void printConvertedDocs(final Context context, String maxDocHeaderIdBeforConvert) {
        final List<PrintActivityParameters> docList = new ArrayList<>();
        int copies = 1;
        String query = "SELECT ActivityTable._id AS activityId, ActivityType, mobile_number, DocTypeId" +
                " FROM ActivityTable, DocHeader " +
                " WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id > %s";
        Cursor cursor = DBHelper
                .runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, query, sqlString(maxDocHeaderIdBeforConvert)));
        try {
            while (cursor.moveToNext()) {
                String activityId = cursor.getString(cursor.getColumnIndex("activityId"));
                String ActivityTypeId = cursor.getString(cursor.getColumnIndex("ActivityType"));
                String mobile_number = cursor.getString(cursor.getColumnIndex("mobile_number"));
                String DocTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));
                // The stored ActivityType number is mapped to the print activity type through its
                // code value.
                AskiActivity.eActivityType activityType = AskiActivity.eActivityType.get(Integer.parseInt(ActivityTypeId));
                docList.add(new PrintActivityParameters(
                        com.jalvavio.BL.ActivityRecord2.ActivityType.fromCode(activityType.getValue()),
                        mobile_number,
                        DocTypeId,
                        activityId));
            }
        } catch (Exception e) {
            Log.e("printConvertedDocs", e.getMessage());
        } finally {
            cursor.close();
        }
        Log.i("printConvertedDocs", "Print " + docList.size() + " documents");
        ADocument.PrintDocuments(docList,
                copies,
                new IPrintRequester() {
                    @Override
                    public void OnEndPrint() {

                    }
                });
    }

    /**
     * Returns the highest DocHeader._id as a string, or "0" when no row is read or the query
     * fails.
     */
    public static String getMaxDocHeaderId(Context context) {
        String maxDocHeaderId = "0";
        String query = "SELECT MAX(_id)AS MaxId FROM DocHeader";
        Cursor cursor = DBHelper
                .runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), query);
        try {
            if (cursor.moveToFirst()) {
                maxDocHeaderId = cursor.getString(cursor.getColumnIndex("MaxId"));
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        return maxDocHeaderId;
    }

    /**
     * One user order document in the task list; orderId is the composed document number, the same
     * value used as BaseDocID for its sources.
     */
    public static final class UserOrderDocItem {
        private String orderId;
        private String orderDate;
        private String baseDocHeaderId;
        private String mobileNumber;
        private int transmitStatus;
        private ArrayList<DocumentItem> documentsConvertList;

        UserOrderDocItem(String orderId, String orderDate, String baseDocHeaderId, String mobileNumber, int transmitStatus) {
            this.orderId = orderId;
            this.orderDate = orderDate;
            this.baseDocHeaderId = baseDocHeaderId;
            this.mobileNumber = mobileNumber;
            this.transmitStatus = transmitStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getBaseDocHeaderId() {
            return baseDocHeaderId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public int getTransmitStatus() {
            return transmitStatus;
        }

        /**
         * Must run before getDocumentsConvertList, which returns null until then; returns whether
         * any source is left to convert.
         */
        boolean initDocumentsConvertList(Context context) {
            documentsConvertList = BaseDocumentManager.getDocumentsToConvert(context, getOrderId());
            return documentsConvertList.size() > 0;
        }

        public ArrayList<DocumentItem> getDocumentsConvertList() {
            return documentsConvertList;
        }

        @Override
        public String toString() {
            return orderId;
        }
    }

    /**
     * One candidate or linked source document. For regular sources headerKey is DocHeader._id and
     * docId the composed document number; for EDI sources they are the file's HeaderID and
     * DocumentID. Entries start unselected.
     */
    public static class DocumentItem implements Serializable {
        private int type;
        private String headerKey;
        private String docId;
        private String docName;
        private String customerId;
        private String customerName;
        private String docTypeId;
        private String supplyDate;
        private boolean selected;
        private boolean isWeightable;

        DocumentItem(int type,
                     String headerKey,
                     String docId,
                     String docName,
                     String customerId,
                     String customerName,
                     String docType,
                     String supplyDate) {
            this.type = type;
            this.headerKey = headerKey;
            this.docId = docId;
            this.docName = docName;
            this.customerId = customerId;
            this.customerName = customerName;
            this.docTypeId = docType;
            this.supplyDate = supplyDate;
            selected = false;
            // isWeightable stays false when docType is not a known doc type.
            DocType dt = DocTypeManager.Instance().getDocType(docType);
            if (dt != null) {
                this.isWeightable = dt.IsWeighableDocument();
            }
        }

        public int getType() {
            return type;
        }

        public String getDocId() {
            return docId;
        }

        public String getDocName() {
            return docName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getDocTypeId() {
            return docTypeId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        String getHeaderKey() {
            return headerKey;
        }

        public boolean isWeightable() {
            return isWeightable;
        }

        public String getSupplyDate() {
            return supplyDate;
        }

        @Override
        public String toString() {
            return "DocumentItem{" +
                    "type=" + type +
                    ", docId='" + docId + '\'' +
                    ", docName='" + docName + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", customerName='" + customerName + '\'' +
                    ", selected=" + selected +
                    ", supplyDate=" + supplyDate +
                    "}\n";
        }

        /**
         * Adds this source's line quantities, in units, into map; items of any other type add
         * nothing.
         */
        void addLinesQuantity(Context context, HashMap<String, Double> map) {
            if (type == TYPE_REGULAR) {
                addLinesForRegular(context, map);
            } else if (type == TYPE_EDI) {
                addLinesForEdi(map);
            }
        }

        /**
         * Reads the EDI lines whose HeaderID is headerKey and adds each line's quantity per
         * product; quantities are read through parseDoubleSafe.
         */
        private void addLinesForEdi(HashMap<String, Double> map) {
            List<String[]> results = CSVUtils.CSVReadBasisMultipleSearchIncludeEmptyFields("pda_EDILinesDocument.dat", new String[]{headerKey}, new int[]{EDIApprovalActivity.EDILineColumn.HeaderID.ordinal()}, 0);
            for (String[] row : results) {
                String productId = row[EDIApprovalActivity.EDILineColumn.ProductID.ordinal()];
                double units = AppUtils.parseDoubleSafe(row[EDIApprovalActivity.EDILineColumn.Qty.ordinal()]);
                Double qty = map.get(productId);
                if (qty == null) {
                    qty = units;
                } else {
                    qty += units;
                }
                map.put(productId, qty);
            }
        }

        /**
         * Reads the DocLines of headerKey and adds each line's total in units, with cases and
         * bonus cases converted by qty_per_case. A read error stops quietly, keeping the sums
         * already added.
         */
        private void addLinesForRegular(Context context, HashMap<String, Double> map) {
            String query = "SELECT " +
                    "product_code," +
                    " qty_cases," +
                    " qty_units," +
                    " qty_per_case," +
                    " qty_cases_bonus," +
                    " qty_bonus" +
                    " FROM DocLines WHERE header_key = %s";
            String finalQury = String.format(query, sqlString(headerKey));
            Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQury);

            try {
                while (cursor.moveToNext()) {
                    String productId = cursor.getString(cursor.getColumnIndex("product_code"));
                    double cases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                    double units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                    double upc = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
                    double bonusCases = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                    double bonusUnits = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));

                    double allInUnits = units + cases * upc + (bonusUnits + bonusCases * upc);

                    Double qty = map.get(productId);
                    if (qty == null) {
                        qty = allInUnits;
                    } else {
                        qty += allInUnits;
                    }
                    map.put(productId, qty);
                }
            } catch (Exception ignored) {
            }
            cursor.close();
        }
    }

    /**
     * Stock menu entry that opens UserOrderTasksActivity; its title is read from resources once,
     * at construction.
     */
    public static class BaseDocStockMenuItem implements IStockMenuItem {
        private String title;

        public BaseDocStockMenuItem(Context context) {
            title = context.getString(R.string.UserOrder);
        }

        @Override
        public void Lunch(Activity i_Activity) {
            Intent i = new Intent(i_Activity, UserOrderTasksActivity.class);
            i_Activity.startActivity(i);
        }

        @Override
        public String GetDisplayMember() {
            return title;
        }
    }

    /**
     * Progress callback: current is 1-based and total is the number of source documents in the
     * phase that is running.
     */
    public interface StatusListener {
        void onStatusChanged(int current, int total);
    }

}
