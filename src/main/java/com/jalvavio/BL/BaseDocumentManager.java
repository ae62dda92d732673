/*
 * Builds new documents from earlier ones. It lists regular documents from the local database and
 * approved EDI documents from the EDI header file, lets the user pick some, sums their product
 * quantities in units and starts a new document prefilled with those totals. Links between a new
 * document and its sources live in the BasedDocumentsData table, keyed by the new document number,
 * so a source already used is hidden from later selection. Balance functions compare requested
 * quantities with ERP-confirmed ones, and edits are written back to regular source documents or to
 * EdiEditedLines. Sources can also be converted to other doc types per customer, with each
 * conversion recorded in ConvertedDocuments.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Interfaces.IEndSaveDocumentObserver;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IStockMenuItem;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Print.PrintActivityParameters;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class BaseDocumentManager {
    public static final String EXTRA_DOCS_FOR_CONVERT = "EXTRA_DOCS_FOR_CONVERT";
    public static final String EXTRA_DOC_ID = "EXTRA_DOC_ID";
    public static final String EXTRA_DOC_HEADER_ID = "EXTRA_DOC_HEADER_ID";
    public static final String EXTRA_NUM_OF_BASE_DOCS = "EXTRA_NUM_OF_BASE_DOCS";
    public static final String EXTRA_MOBILE_NUMBER = "EXTRA_MOBILE_NUMBER";
    public static final String EXTRA_PRODUCT_BALANCE_ITEM = "EXTRA_PRODUCT_BALANCE_ITEM";
    public static final String EXTRA_RESULT_EDITED_ITEM = "EXTRA_RESULT_EDITED_ITEM";
    public static final String EXTRA_PRODUCT_BALANCE_REQUESTED_QTY = "EXTRA_PRODUCT_BALANCE_REQUESTED_QTY";

    /**
     * Used by getEdiDocuments as both the display name and the doc type id of every EDI
     * DocumentItem; getDocumentsToConvert puts the same literal "EDI" in as the doc type.
     */
    private static final String EDI_DOC_NAME = "EDI";
    private static final String EDI_DOCTYPE_NAME = "EDI";
    /**
     * Source kind codes, stored as SourceType in BasedDocumentsData and as DocumentType in
     * ConvertedDocuments, and carried by DocumentItem and ProductEditedItem to choose regular or
     * EDI handling.
     */
    private static final int TYPE_REGULAR = 0;
    private static final int TYPE_EDI = 1;
    /**
     * CSV files read through CSVUtils: in the relation file, column 0 is a doc type and column 1 a
     * doc type it may be based on; the convert file is read by the CONVERT_FIELD_* positions.
     */
    private static final String BASED_DOC_RELATION_FILE = "pda_BasedDocsRelation.dat";
    private static final String CUST_CONVERT_DOCUMENTS_FILE = "pda_CustConvertDocuments.dat";
    private static final int DOCTYPE_ID = 0;
    private static final int BASED_DOCTYPE_ID = 1;

    /**
     * Column positions in each convert-file row: source doc type at 0, customer id at 1, target
     * doc type at 2.
     */
    private static final int CONVERT_FIELD_CUSTOMER_ID = 1;
    private static final int CONVERT_FIELD_SOURCE_DOCTYPE = 0;
    private static final int CONVERT_FIELD_CONVERT_DOCTYPE = 2;

    /**
     * Loads the candidate source documents on a background thread behind a blocking progress
     * dialog, then shows the selection dialog on the UI thread. OK merges the checked documents
     * into a new document through prepareDataFromDocs, and Create New starts an empty document of
     * the same type.
     */
    public static void showBasedDocumentDialog(final Activity context, final DocType docType, final String customerId, final Visit currentVisit) {
        new AsyncTask<Void, Void, Void>() {

            // docList is filled on the worker thread in doInBackground and read back on the UI
            // thread in onPostExecute.
            ProgressDialog mProgressDialog;
            List<DocumentItem> docList;

            @Override
            protected void onPreExecute() {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage(context.getString(R.string.loading_));
                // Not cancelable, so the user cannot leave the wait before the list is ready.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The database query and the file reads run here, off the UI thread.
                docList = getDocuments(context, docType, customerId);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Any exception from dismissing is swallowed so that the selection dialog below
                // still opens.
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                new BasedDocumentDialog(context, docList) {
                    @Override
                    public void onOk(List<DocumentItem> documentsList) {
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
     * Starts an empty document of docType only when the customer allows orders. IsAllowOrder 1
     * starts it silently. IsAllowOrder 2 shows a warning toast and still starts it. IsAllowOrder 0
     * shows a refusal toast and starts nothing. Any other value, or a document without a customer,
     * does nothing.
     */
    private static void createNewDocument(Activity context, DocType docType, Visit currentVisit, String customerId) {
        Document document = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder, customerId, docType.IDOut, Cart.Instance().getVisitGUID());

        if ((document.customer != null && document.customer.ExtraDetails.IsAllowOrder > 0)) {
            if (document.customer.ExtraDetails.IsAllowOrder == 2) {
                AppUtils.showToastMessage(context, context.getString(R.string.CustomerNotAllowedToSaveDoc), Toast.LENGTH_SHORT);
            }
            if (document != null && document instanceof IDocument) {
                if (context instanceof VisitActivity) {
                    ((VisitActivity) context).setDocument(document);
                }
                document.Start(context, currentVisit);
            }
        } else if ((document.customer != null && document.customer.ExtraDetails.IsAllowOrder == 0)) {
            AppUtils.showToastMessage(context, context.getString(R.string.CustomerNotAllowedToCreateDoc), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Removes unselected items from the passed list in place, so the same list, now holding only
     * the chosen documents, is both merged and stored on the new document as its base list. For
     * example, with three listed and only the second checked, the list becomes just that one item.
     */
    private static void prepareDataFromDocs(Activity activity, List<DocumentItem> documentsList, final DocType docType, final Visit currentVisit, final String customerId) {
        for (Iterator<DocumentItem> iter = documentsList.iterator(); iter.hasNext(); ) {
            if (!iter.next().isSelected()) {
                iter.remove();
            }
        }
        HashMap<String, Double> productsQtyMap = getMergedDataFromDocs(activity, documentsList);
        createNewDocument(activity, productsQtyMap, docType, currentVisit, customerId, documentsList);
    }

    /**
     * Unlike the plain overload, this one does not check the customer's IsAllowOrder and returns
     * silently when the factory yields null. Lines are not filled here: the DataLinesProvider is
     * stored on the document, and its addData, when the document calls it, copies the merged unit
     * totals onto the document's lines.
     */
    private static void createNewDocument(Activity activity, final HashMap<String, Double> productsQtyMap, final DocType docType, final Visit currentVisit, final String customerId, List<DocumentItem> documentsList) {
        final Document m_Document = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder, customerId, docType.IDOut, Cart.Instance().getVisitGUID());
        if (m_Document != null) {
            m_Document.setDataLinesProvider(new Document.DataLinesProvider() {
                @Override
                public void addData(Document document) {
                    // Products the new document does not know, or that have no LineData, are
                    // skipped, so their merged quantity is dropped.
                    for (String productId : productsQtyMap.keySet()) {
                        Product product = document.getProduct(productId);
                        if (product != null && product.LineData != null) {
                            // The quantity is added onto the product's existing line, and that
                            // line is then put into linesByProduct under the product id.
                            addQtyToLine(product.LineData, productsQtyMap.get(productId), docType.BasedOnDocuments, docType);
                            document.linesByProduct.put(productId, product.LineData);
                        }
                    }
                }
            });
            m_Document.setBasedDocumentsList(documentsList);
            if (activity instanceof VisitActivity) {
                ((VisitActivity) activity).setDocument(m_Document);
            }
            m_Document.Start(activity, currentVisit);
        }
    }

    /**
     * Adds a unit quantity to a line in one of two ways. With the CONVERT_TO_CASES_ROUND_TO_NEXT
     * bit set, the units become whole cases rounded up and are added to the cases already on the
     * line. For example, 25 units at 12 per case gives ceil(2.08) = 3 cases. Without the bit,
     * SetQtysCalculatedFromUnits splits the units according to the doc type. In both cases the
     * original unit figure is kept through setBasedOnQtyInUnits.
     */
    private static void addQtyToLine(DocumentLine documentLine, double unitsQty, int BasedOnDocuments, DocType docType) {
        // The bit test passes only when BasedOnDocuments contains every bit of the flag's index.
        if ((DocType.eBasedOnDocuments.CONVERT_TO_CASES_ROUND_TO_NEXT.getIndex() & BasedOnDocuments) == DocType.eBasedOnDocuments.CONVERT_TO_CASES_ROUND_TO_NEXT.getIndex()) {
            // A per-case quantity of zero makes this division Infinity, or NaN when unitsQty is
            // also zero.
            double casesQty = Math.ceil(unitsQty / documentLine.GetQtyPerCase());
            documentLine.setQtyCases(documentLine.getQtyCases() + casesQty);
        } else {
            documentLine.SetQtysCalculatedFromUnits(unitsQty, docType);
        }
        documentLine.setBasedOnQtyInUnits(unitsQty);
    }

    /**
     * Sums the quantity in units per product id over all given documents into one map. For
     * example, doc A with 10 of P and doc B with 5 of P and 2 of Q gives {P: 15, Q: 2}. Each item
     * adds into the shared map through addLinesQuantity, so the order of documents does not
     * matter.
     */
    private static HashMap<String, Double> getMergedDataFromDocs(Context context, List<DocumentItem> documentsList) {
        HashMap<String, Double> productsQtyMap = new HashMap<String, Double>();
        for (DocumentItem item : documentsList) {
            item.addLinesQuantity(context, productsQtyMap);
        }
        return productsQtyMap;
    }

    /**
     * Builds the body of an SQL IN (...) clause from the relation file. It holds every base doc
     * type listed for this doc type, each quoted and separated by commas. It returns an empty
     * string when the file is absent or no row matches.
     */
    private static String getDocTypeListFromFile(String doctype) {
        String doctypeList = "";
        if (AppStoragePaths.xmlFilesExist(BASED_DOC_RELATION_FILE)) {
            List<String[]> list = CSVUtils.CSVReadAllBasisWithSplitFix(BASED_DOC_RELATION_FILE);
            for (String[] s : list) {
                // Rows with fewer than two fields are ignored, and the doc type comparison is
                // case-insensitive.
                if (s.length > 1 && s[0].equalsIgnoreCase(doctype)) {
                    doctypeList = doctypeList + quoted(s[1]) + ",";
                }
            }
            // Drops the trailing comma. For example, rows A,B and A,C for doc type A give 'B','C',
            // before the cut 'B','C',.
            if (doctypeList.length() > 0) {
                doctypeList = doctypeList.substring(0, doctypeList.length() - 1);
            }
        }
        return doctypeList;
    }

    /**
     * @param customerId - if null return all docs for all customers.
     */
    private static List<DocumentItem> getDocuments(Context context, DocType docType, String customerId) {
        ArrayList<DocumentItem> docList = new ArrayList<>();

        // BasedOnDocuments is a bit set. When both CURRENT_CUSTOMER and ALL_CUSTOMERS are set, the
        // current-customer filter wins, because customerId is passed whenever currentCustomer is
        // true.
        boolean allCustomers = (docType.BasedOnDocuments & DocType.eBasedOnDocuments.ALL_CUSTOMERS.getIndex()) == DocType.eBasedOnDocuments.ALL_CUSTOMERS.getIndex();
        boolean currentCustomer = (docType.BasedOnDocuments & DocType.eBasedOnDocuments.CURRENT_CUSTOMER.getIndex()) == DocType.eBasedOnDocuments.CURRENT_CUSTOMER.getIndex();

        if (currentCustomer || allCustomers) {
            // Regular documents are limited to the doc types that the relation file lists for this
            // doc type's IDOut.
            String docTypeList = getDocTypeListFromFile(docType.IDOut);
            docList.addAll(getRegularDocuments(context, currentCustomer ? customerId : null, docTypeList));
        }
        // EDI documents are added only with the EDI_DOCS bit. They are filtered by customer only
        // when CURRENT_CUSTOMER is set, whatever ALL_CUSTOMERS holds. For example, EDI_DOCS alone
        // lists EDI documents of all customers and no regular ones.
        if ((docType.BasedOnDocuments & DocType.eBasedOnDocuments.EDI_DOCS.getIndex()) == DocType.eBasedOnDocuments.EDI_DOCS.getIndex()) {
            docList.addAll(getEdiDocuments(context, !currentCustomer ? null : customerId));
        }
        return docList;
    }

    /**
     * Joins ActivityTable to DocHeader, builds the document number by concatenating prefix, number
     * and suffix, and keeps rows whose doc type is in docTypeList. Rows already recorded as a
     * regular source in BasedDocumentsData are dropped. docTypeList is inserted verbatim into IN
     * (...), so it must already be quoted as getDocTypeListFromFile produces it.
     */
    private static List<DocumentItem> getRegularDocuments(Context context, String customerId, String docTypeList) {
        //  Get the data from DB
        ArrayList<DocumentItem> docList = new ArrayList<>();
        // The customer filter is an extra AND clause placed into the second %s. It is empty when
        // customerId is null.
        String s = customerId != null ? "AND ActivityTable.CustIDout = " + quoted(customerId) : "";
        String query = "SELECT DocHeader._id as headerId, ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.DocName, ActivityTable.DocTypeId, " +
                "(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId " +
                " FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND DocTypeId IN (%s) %s";
        String finalQuery = String.format(query, docTypeList, s);
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, finalQuery);
        try {
            while (cursor.moveToNext()) {
                String docId = cursor.getString(cursor.getColumnIndex("docId"));
                // isUsed runs a separate query for each candidate row.
                if (!isUsed(context, docId, TYPE_REGULAR)) {
                    // For regular items the header key is the DocHeader _id, which
                    // addLinesForRegular later uses to read the lines.
                    String headerId = cursor.getString(cursor.getColumnIndex("headerId"));
                    String customerIdOut = cursor.getString(cursor.getColumnIndex("CustIDout"));
                    String customerName = cursor.getString(cursor.getColumnIndex("CustName"));
                    String docName = cursor.getString(cursor.getColumnIndex("DocName"));
                    String docTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));
                    DocumentItem item = new DocumentItem(TYPE_REGULAR, headerId, docId, docName, customerIdOut, customerName, docTypeId);
                    docList.add(item);
                }
            }
        } catch (Exception e) {
            // A read error is logged, and the rows collected before it are still returned.
            Log.e("getRegularDocuments", "Error reading documents", e);
        }
        cursor.close();
        return docList;
    }

    /**
     * Lists EDI documents from the EDI header file that are approved and not yet used as a regular
     * or EDI source of any base document. The customer name comes from app data.
     */
    private static List<DocumentItem> getEdiDocuments(Context context, String customerId) {
        // Get the data from .dat file

        ArrayList<DocumentItem> docList = new ArrayList<>();

        int[] whereField;
        String[] whereValue;

        // With no customer, empty field and value arrays are passed; otherwise the search is on
        // the CustomerID column.
        if (customerId == null) {
            whereField = new int[0];
            whereValue = new String[0];
        } else {
            whereField = new int[]{EDIHeader.eEDIHeader.CustomerID.ordinal()};
            whereValue = new String[]{customerId};
        }

        List<String[]> results = CSVUtils.CSVReadBasisMultipleSearchIncludeEmptyFields("pda_EDIHeaderDocument.dat", whereValue, whereField, 0);
        for (String[] row : results) {
            String rowCustomerName = "";
            String rowCustomerId = row[EDIHeader.eEDIHeader.CustomerID.ordinal()];
            // The customer name stays empty when the id is blank or the customer is not found.
            if (!AppUtils.isEmpty3(rowCustomerId)) {
                Customer customer = ASKIApp.getInstance().getData().getCustomer(rowCustomerId);
                if (customer != null) {
                    rowCustomerName = customer.getName();
                }
            }

            // A document counts as approved only when the approval query returns exactly one row;
            // zero rows or several rows both mean not approved.
            boolean isApproved = DBHelper.runQueryReturnList(context, "AskiDB.db",
                    String.format(EDIApprovalSelectionDialog.sf_APPROVAL_QUERY, row[EDIHeader.eEDIHeader.DocumentID.ordinal()])).size() == 1;
            boolean isUsed = isUsed(context, row[EDIHeader.eEDIHeader.DocumentID.ordinal()], TYPE_EDI);
            if (isApproved && !isUsed) {
                // HeaderID becomes the header key, used to find the document's rows in the EDI
                // lines file. DocumentID becomes the doc id, used for usage and edit tracking.
                DocumentItem item = new DocumentItem(TYPE_EDI, row[EDIHeader.eEDIHeader.HeaderID.ordinal()], row[EDIHeader.eEDIHeader.DocumentID.ordinal()],
                        EDI_DOC_NAME, row[EDIHeader.eEDIHeader.CustomerID.ordinal()], rowCustomerName, EDI_DOCTYPE_NAME);
                docList.add(item);
            }
        }
        return docList;
    }

    /**
     * Looks up BasedDocumentsData by source document number and kind, so the same number is
     * tracked separately for regular and EDI sources. A link to any base document counts as used.
     */
    private static boolean isUsed(Context context, String docNumber, int type) {
        String query = String.format(Locale.ENGLISH,
                "SELECT _id FROM %s WHERE SourceDocID = %s AND SourceType = %d", "BasedDocumentsData",
                quoted(docNumber), type);
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, query);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces the source links of one base document. Old rows for docNumber are deleted first, so
     * saving the same document twice leaves one set of links rather than duplicates. Each item
     * then adds a row with its kind, doc id and doc type id. An empty list only clears the links.
     */
    public static void saveUsedBasedDocumentsData(Context context, String docNumber, List<DocumentItem> basedDocumentsList) {
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        db.execSQL(String.format("DELETE FROM %s WHERE BaseDocID = %s", "BasedDocumentsData",
                quoted(docNumber)));

        for (DocumentItem row : basedDocumentsList) {
            String format = "INSERT INTO %s (BaseDocID, SourceType, SourceDocID, SourceDocType) VALUES (%s, %d, %s, %s)";
            String finalQuery = String.format(Locale.ENGLISH,
                    format, "BasedDocumentsData",
                    quoted(docNumber), row.getType(), quoted(row.getDocId()), quoted(row.getDocTypeId()));
            db.execSQL(finalQuery);
        }
    }

    /**
     * Returns the newest document, by ActivityTable _id, whose doc type is valid for the user
     * order process, with the cursor already on that row, or null when there is none. The caller
     * owns the returned cursor and must close it.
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
        // An empty result is closed here, so callers see either null or a positioned cursor.
        if (!cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    /**
     * Builds a list of quoted IDOut values separated by a comma and a space, for use in an IN
     * (...) clause. It returns an empty string when no doc type qualifies.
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
            sb.append(quoted(docType.IDOut));
        }
        return sb.toString();
    }

    /**
     * A doc type qualifies when it is flagged for the user order process and its BasedOnDocuments
     * value differs from the DISABLED ordinal.
     */
    private static boolean isValidUserDoc(DocType docType) {
        return docType.IsUserOrderProcess && docType.BasedOnDocuments != DocType.eBasedOnDocuments.DISABLED.ordinal();
    }

    /**
     * Counts the source links stored for one base document number; it returns 0 when the query
     * yields no row.
     */
    public static int getBaseDocumentsCountForUserOrderDocument(Context context, String userDocId) {
        String query = "SELECT COUNT(*) AS CountLines FROM BasedDocumentsData WHERE BaseDocID = %s";
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(
                DBHelper.OpenDBReadonly(context),
                String.format(Locale.ENGLISH, query, quoted(userDocId)));
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("CountLines")) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one balance item per product code of the document, with the requested units taken
     * from its lines and the confirmed units from the ERP answer for mobileNumber. The returned
     * list follows HashMap order, not line order.
     */
    public static ArrayList<ProductsBalanceItem> getProductsBalanceData(Context context, String docHeaderId, String mobileNumber) {
        HashMap<String, ProductsBalanceItem> itemsList = getProductsBalanceDataFromDb(context, docHeaderId);
        updateProductsBalanceDataFromErpAnswer(itemsList, mobileNumber);
        return new ArrayList<>(itemsList.values());
    }

    /**
     * Finds the ERP answer header by the request mobile number, taking only the first match, then
     * adds the Qty of each answer line to the item with the same product code. Lines for products
     * absent from the document are ignored, and several lines for one product add up.
     */
    private static void updateProductsBalanceDataFromErpAnswer(HashMap<String, ProductsBalanceItem> itemsList, String mobileNumber) {
        String headerRowId = null;
        List<String[]> erpHeaderList = CSVUtils.CSVReadBasisMultipleSearch(
                "pda_ERPAnswerHeader.dat",
                new String[]{mobileNumber},
                new int[]{ErpAnswer.eErpAnswerField.Request_MobileNumber.ordinal()}, 0);
        // No matching header, or an empty first row, leaves headerRowId null, so no confirmed
        // quantities are added.
        if (erpHeaderList.size() > 0 && erpHeaderList.get(0).length > 0) {
            headerRowId = erpHeaderList.get(0)[ErpAnswer.eErpAnswerField.Answer_RowId.ordinal()];
        }
        if (headerRowId != null) {
            List<String[]> erpLineList = CSVUtils.CSVReadBasisMultipleSearch(
                    "pda_ERPAnswerLines.dat",
                    new String[]{headerRowId},
                    new int[]{ErpAnswerLine.eErpAnswerLineField.HeaderRowId.ordinal()}, 0);
            for (String[] line : erpLineList) {
                ProductsBalanceItem productsBalanceItem = itemsList.get(line[ErpAnswerLine.eErpAnswerLineField.ProductIDOut.ordinal()]);
                if (productsBalanceItem != null) {
                    productsBalanceItem.addQtyConfirmed(AppUtils.parseDoubleSafe(line[ErpAnswerLine.eErpAnswerLineField.Qty.ordinal()]));
                }
            }
        }
    }

    /**
     * Reads the document's lines and converts each to units, including bonus cases and bonus
     * units, then groups them by product code.
     */
    private static HashMap<String, ProductsBalanceItem> getProductsBalanceDataFromDb(Context context, String docHeaderId) {
        HashMap<String, ProductsBalanceItem> itemsList = new HashMap<>();
        String query = "SELECT product_code, product_name, qty_cases, qty_units, qty_per_case, qty_cases_bonus, qty_bonus FROM DocLines " +
                "WHERE header_key = %s";
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(
                DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, query, quoted(docHeaderId)));
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("product_name"));
                String code = cursor.getString(cursor.getColumnIndex("product_code"));
                double cases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                double units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                double bonusCases = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                double bonusUnits = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                double upc = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
                // Everything is counted in units. For example, 2 cases and 1 bonus case at 12 per
                // case, plus 3 units and 4 bonus units, give 24 + 3 + 12 + 4 = 43.
                double qtyRequest = (cases * upc) + units + (bonusCases * upc) + bonusUnits;

                // Several lines with the same product code fold into one item by summing their
                // requested units.
                ProductsBalanceItem item = itemsList.get(code);
                if (item == null) {
                    ProductsBalanceItem item1 = new ProductsBalanceItem(name, code, qtyRequest);
                    itemsList.put(code, item1);
                } else {
                    item.addQtyRequest(qtyRequest);
                }
            }
        } catch (Exception e) {
            // A read error is logged, and the items collected before it are still returned.
            Log.e("getProductsBalanceData", "Error reading document lines", e);
        }
        cursor.close();
        return itemsList;
    }

    /**
     * Lists, for one product of a base document, how much each of its source documents requested,
     * keyed by source doc id. Regular and EDI sources go into the same map, so entries that share
     * a doc id are summed by add. The EDI header and line lists may be passed in already read;
     * when null they are read from the files.
     */
    public static ArrayList<ProductEditedItem> getCustomerProductData(Context context, String baseDocId, String productId,
                                                                      @Nullable List<String[]> ediHeaders,
                                                                      @Nullable List<String[]> ediLines) {
        HashMap<String, ProductEditedItem> itemsMap = new HashMap<>();
        addCustomerProductDataRegular(context, baseDocId, productId, itemsMap);
        addCustomerProductDataEdi(context, baseDocId, productId, itemsMap, ediHeaders, ediLines);
        return new ArrayList<>(itemsMap.values());
    }

    /**
     * Joins the base document's regular source links to the source header, lines and activity. It
     * matches the link's SourceDocID to the built document number and SourceDocType to DocTypeId,
     * and keeps only lines of productId. Quantities are converted to units the same way as in
     * getProductsBalanceDataFromDb.
     */
    private static void addCustomerProductDataRegular(Context context, String baseDocId, String productId, HashMap<String, ProductEditedItem> itemsMap) {
        String query = "SELECT CustName, CustIDout, SourceDocID, SourceDocType, qty_cases, qty_units, qty_cases_bonus, qty_bonus, qty_per_case " +
                ", (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS docId " +
                " FROM BasedDocumentsData INNER JOIN DocHeader INNER JOIN DocLines INNER JOIN ActivityTable " +
                " WHERE BasedDocumentsData.BaseDocID = %s " +
                "AND BasedDocumentsData.SourceType = '%d' " +
                " AND BasedDocumentsData.SourceDocID = docId " +
                " AND DocHeader._id = DocLines.header_key " +
                " AND DocLines.product_code = %s" +
                " AND ActivityTable._id = DocHeader.activity_id" +
                " AND DocTypeId = SourceDocType;";
        String finalQuery = String.format(Locale.ENGLISH, query, quoted(baseDocId), BaseDocumentManager.TYPE_REGULAR, quoted(productId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        Log.d("finalQuery", finalQuery);
        // Any exception ends the reading silently, and the entries already added stay in the map.
        try {
            while (cursor.moveToNext()) {
                String customerName = cursor.getString(cursor.getColumnIndex("CustName"));
                String customerId = cursor.getString(cursor.getColumnIndex("CustIDout"));
                String docId = cursor.getString(cursor.getColumnIndex("SourceDocID"));
                String sourceDocType = cursor.getString(cursor.getColumnIndex("SourceDocType"));
                double cases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                double units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                double bonusCases = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                double bonusUnits = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                double upc = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
                double qtyRequest = (cases * upc) + units + (bonusCases * upc) + bonusUnits;

                // Each DocLines row becomes an item. Several lines of the product in one source
                // document fold together through add, which sums both the current and the original
                // quantities.
                ProductEditedItem productEditedItem = new ProductEditedItem(TYPE_REGULAR, customerName, customerId, docId, qtyRequest, sourceDocType);
                ProductEditedItem item = itemsMap.get(docId);
                if (item == null) {
                    itemsMap.put(docId, productEditedItem);
                } else {
                    item.add(productEditedItem);
                }
            }
        } catch (Exception e) {
        }
        cursor.close();
    }

    /**
     * Adds, for each EDI document linked to the base document, the requested units of productId.
     * It takes the quantity from the EDI lines file unless EdiEditedLines holds an edited value
     * for that document.
     */
    private static void addCustomerProductDataEdi(Context context, String baseDocId, String productId,
                                                  HashMap<String, ProductEditedItem> itemsMap,
                                                  @Nullable List<String[]> ediHeaders,
                                                  @Nullable List<String[]> ediLines) {
        String query = "SELECT SourceDocID " +
                " FROM BasedDocumentsData " +
                " WHERE BasedDocumentsData.BaseDocID = %s " +
                "AND BasedDocumentsData.SourceType = '%d' ";
        String finalQuery = String.format(Locale.ENGLISH, query, quoted(baseDocId), BaseDocumentManager.TYPE_EDI);

        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        ArrayList<String> sourceHeaderNumList = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                sourceHeaderNumList.add(cursor.getString(cursor.getColumnIndex("SourceDocID")));
            }
        } finally {
            cursor.close();
        }

        // Files are read only when no list was passed, so a caller that handles many products can
        // read each file once and pass the lists in.
        if (ediHeaders == null) {
            ediHeaders = CSVUtils.CSVReadAllBasis("pda_EDIHeaderDocument.dat");
        }

        if (ediLines == null) {
            ediLines = CSVUtils.CSVReadAllBasis("pda_EDILinesDocument.dat");
        }

        // headerMap keeps only the EDI headers whose DocumentID is linked to this base document.
        // It is keyed by HeaderID so that lines can be matched through their own HeaderID column.
        HashMap<String, String[]> headerMap = new HashMap<>();
        for (String[] header : ediHeaders) {
            if (isContains(sourceHeaderNumList, header[EDIHeader.eEDIHeader.DocumentID.ordinal()])) {
                headerMap.put(header[EDIHeader.eEDIHeader.HeaderID.ordinal()], header);
            }
        }

        // Edited rows for the product are keyed by their HeaderID, which holds the EDI DocumentID,
        // so each EDI document uses only its own edited value.
        String ediQtyQuery = "SELECT HeaderID, Qty FROM '%s' WHERE ProductID = %s";
        cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, ediQtyQuery, "EdiEditedLines", quoted(productId)));

        // Maps an EDI DocumentID to the edited quantity text that updateEdiDocuments wrote for
        // this product.
        HashMap<String, String> updatedQtyMap = new HashMap<>();

        try {
            while (cursor.moveToNext()) {
                updatedQtyMap.put(cursor.getString(cursor.getColumnIndex("HeaderID")), cursor.getString(cursor.getColumnIndex("Qty")));
            }
        } finally {
            cursor.close();
        }

        for (String[] row : ediLines) {
            String headerId = row[EDIApprovalActivity.eEDILines.HeaderID.ordinal()];
            // A line counts only when its header is linked to this base document and its product
            // id equals productId exactly.
            if (isContains(headerMap.keySet(), headerId) && row[EDIApprovalActivity.eEDILines.ProductID.ordinal()].equals(productId)) {
                String docId = headerMap.get(headerId)[EDIHeader.eEDIHeader.DocumentID.ordinal()];
                String customerId = headerMap.get(headerId)[EDIHeader.eEDIHeader.CustomerID.ordinal()];

                String customerName = "";
                Customer customer = ASKIApp.getInstance().getData().getCustomer(customerId);
                if (customer != null) {
                    customerName = customer.getName();
                }

                // An edited value replaces the file quantity for the whole document. For example,
                // file Qty 12 and edited text "8.0" give 8.0. Edited text is parsed with
                // Double.parseDouble, which throws on text that is not a number.
                String updatesQty = updatedQtyMap.get(docId);
                double qtyRequest;
                if (updatesQty == null) {
                    qtyRequest = AppUtils.parseDoubleSafe(row[EDIApprovalActivity.eEDILines.Qty.ordinal()]);
                } else {
                    qtyRequest = Double.parseDouble(updatesQty);
                }
                // EDI entries carry an empty source doc type.
                ProductEditedItem productEditedItem = new ProductEditedItem(TYPE_EDI, customerName, customerId, docId, qtyRequest, "");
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
     * Produces an SQL string literal through sqlEscapeString, which wraps the value in single
     * quotes and doubles any quote inside. For example, O'Neil becomes 'O''Neil'. A null value
     * becomes the quoted text null through String.valueOf.
     */
    private static String quoted(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Linear scan using equals; a null search string never matches.
     */
    private static boolean isContains(Collection<String> stringList, String string) {
        for (String e : stringList) {
            if (e.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies edited balance quantities in four steps. It saves an UpdateUserOrder activity, flags
     * the user order header as used, rewrites each affected regular source document, and then
     * stores edited EDI quantities. Each step writes on its own, so a failure partway leaves the
     * earlier steps in place.
     */
    public static void updateDocuments(Context context, ArrayList<ProductsBalanceItem> productsBalanceItemList, String documentHeaderId) {
        createActivity(context);
        updateUserOrderDoc(context, documentHeaderId);
        updateRegularDocuments(context, productsBalanceItemList);
        updateEdiDocuments(context, productsBalanceItemList);
    }

    private static void createActivity(Context context) {
        AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.UpdateUserOrder, "");
        askiActivity.Save(context);
    }

    /**
     * Sets IsUsedForOrderProcess to '1' on the given DocHeader row; isUsedForOrderProcess reads
     * this same flag.
     */
    private static void updateUserOrderDoc(Context context, String documentHeaderId) {
        String query = "UPDATE DocHeader SET IsUsedForOrderProcess = '1' WHERE _id = %s";
        String finalQuery = String.format(Locale.ENGLISH, query, quoted(documentHeaderId));
        DBHelper.Exec(context, finalQuery);
    }

    /**
     * Writes the edited regular quantities back into their source documents. Each document is
     * loaded from its stored header, its product lines are overwritten with the new unit
     * quantities, and it is saved as an update without printing.
     */
    private static void updateRegularDocuments(Context context, ArrayList<ProductsBalanceItem> productsBalanceItemList) {
        // Groups edited items by source doc id and then by product code. A later item for the same
        // document and product replaces an earlier one.
        HashMap<String, HashMap<String, ProductEditedItem>> docsMap = new HashMap<>();

        for (ProductsBalanceItem productsBalanceItem : productsBalanceItemList) {
            for (ProductEditedItem productEditedItem : productsBalanceItem.getCustomerProductList()) {
                if (productEditedItem.getType() == TYPE_REGULAR) {
                    HashMap<String, ProductEditedItem> listEditedItem = docsMap.get(productEditedItem.getDocId());
                    if (listEditedItem == null) {
                        listEditedItem = new HashMap<>();
                        docsMap.put(productEditedItem.getDocId(), listEditedItem);
                    }
                    listEditedItem.put(productsBalanceItem.getCode(), productEditedItem);
                }
            }
        }

        // Doc type definitions are loaded again before any Document is built below.
        DocTypeManager.Instance().Load();
        for (String docId : docsMap.keySet()) {
            HashMap<String, ProductEditedItem> docData = docsMap.get(docId);
            if (docData != null && docData.size() != 0) {
                // Customer and source doc type are read from whichever item the inner map returns
                // first.
                ProductEditedItem firstItem = docData.values().iterator().next();
                if (firstItem != null) {
                    String customerId = firstItem.getCustomerId();
                    String docTypeId = firstItem.getSourceDocType();

                    // Finds the stored header by document number and doc type; the cursor is
                    // positioned on a row only when one matched.
                    Cursor headerCursor = getHeaderId(context, docId, docTypeId);

                    String headerId = headerCursor.getString(headerCursor.getColumnIndex("DocHeaderId"));
                    String visitGUID = headerCursor.getString(headerCursor.getColumnIndex("VisitGUID"));
                    headerCursor.close();

                    // A new Document is made the app's current document and then loaded from the
                    // stored header before its lines are changed.
                    Document document = new Document(customerId, docTypeId, visitGUID, false);
                    ASKIApp.Data().setCurrentDocument(document);

                    document.LoadDataForUpdateDoc(context, headerId, Document.eLoadEditedDocumentLinesMode.Normal, true);

                    for (String productId : docData.keySet()) {
                        ProductEditedItem productEditedItem = docData.get(productId);
                        DocumentLine line = (DocumentLine) document.linesByProduct.get(productId);

                        // With packages allowed, the units are split into whole cases and a
                        // remainder. For example, 43 units at 12 per case give floor(3.58) = 3
                        // cases and 43 % 12 = 7 units.
                        if (document.docType.AllowQtPackage == 1) {
                            double cases = Math.floor(productEditedItem.getQtyRequest() / line.GetQtyPerCase());
                            double units = productEditedItem.getQtyRequest() % line.GetQtyPerCase();
                            line.setQtyCases(cases);
                            line.setQtyUnits(units);
                        } else  {
                            line.setQtyCases(0);
                            line.setQtyUnits(productEditedItem.getQtyRequest());
                        }
                    }

                    document.enableSaveLinesWithoutQty();

                    // The document is marked as an update of an existing one before it is saved
                    // without printing.
                    document.IsUpdateDoc = true;
                    document.saveAndFinish(ADocument.ePrintAction.NoPrint, context);
                }
            }
        }
    }

    /**
     * Does not rewrite EDI documents. Instead, for each edited EDI document it replaces that
     * document's rows in EdiEditedLines with one row per product, keyed by the EDI DocumentID in
     * the HeaderID column.
     */
    private static void updateEdiDocuments(Context context, ArrayList<ProductsBalanceItem> productsBalanceItemList) {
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
        // Qty is written from a double through '%s', so 8 is stored as the text '8.0'; the readers
        // parse it back with Double.parseDouble.
        String insertQuery = "INSERT INTO %s (HeaderID, ProductID, Qty) VALUES (%s, %s, '%s')";

        for (String docId : docsMap.keySet()) {
            HashMap<String, ProductEditedItem> docData = docsMap.get(docId);
            if (docData != null && docData.size() != 0) {
                ProductEditedItem firstItem = docData.values().iterator().next();
                if (firstItem != null) {

                    // Old edited rows of this document are cleared first, so afterwards only the
                    // products in docData keep an edited quantity.
                    db.execSQL(String.format(deleteQuery, "EdiEditedLines", quoted(docId)));

                    for (String productId : docData.keySet()) {
                        ProductEditedItem productEditedItem = docData.get(productId);
                        db.execSQL(String.format(insertQuery, "EdiEditedLines", quoted(docId), quoted(productId), productEditedItem.getQtyRequest()));
                        Log.i("updateRegularDocuments", "        productId: " + productId + "    units: " + productEditedItem.getQtyRequest());
                    }
                }
            }
        }
    }

    /**
     * Returns an open cursor, positioned on the first row when there is a match; the caller must
     * close it.
     */
    private static Cursor getHeaderId(Context context, String headerNumber, String docTypeId) {
        String query = "SELECT DocHeader._id AS DocHeaderId, (ActivityTable.RequestPrefix || ActivityTable.RequestNumber || " +
                "ActivityTable.RequestSuffix) AS docId, DocTypeId , VisitGUID " +
                "FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND docId = %s AND " +
                "DocTypeId = %s;";
        String finalQuery = String.format(Locale.ENGLISH, query, quoted(headerNumber), quoted(docTypeId));
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), finalQuery);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * True only when the header row exists and its IsUsedForOrderProcess is '1', as set by
     * updateUserOrderDoc.
     */
    public static boolean isUsedForOrderProcess(Context context, String baseDocHeaderId) {
        String query = "SELECT IsUsedForOrderProcess FROM DocHeader WHERE _id = %s AND IsUsedForOrderProcess = '1';";
        String finalQuery = String.format(Locale.ENGLISH, query, quoted(baseDocHeaderId));
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, finalQuery);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Lists the sources of a base document that are not yet converted. Regular sources come from
     * the database join; EDI sources come from the EDI header file, filtered by the links in
     * BasedDocumentsData and by ConvertedDocuments. All returned items start unselected.
     */
    public static ArrayList<DocumentItem> getDocumentsToConvert(Context context, String DocId) {
        String query =  "SELECT BasedDocumentsData.*," +
                "DocHeader._id AS DocHeaderId, CustIDout, CustName," +
                "(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) " +
                "AS docId, DocName " +
                " FROM BasedDocumentsData INNER JOIN DocHeader INNER JOIN ActivityTable " +
                " WHERE BaseDocID = %s" +
                " AND SourceDocID = docId" +
                " AND SourceType = 0" +
                " AND SourceDocType = DocTypeId" +
                " AND DocHeader.activity_id = ActivityTable._id " +
                " AND DocHeaderId NOT IN (SELECT DocHeaderID FROM ConvertedDocuments) ;";
        String finalQuery = String.format(Locale.ENGLISH, query, quoted(DocId));
        AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, finalQuery);
        ArrayList<DocumentItem> itemsList = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                String docHeaderId = cursor.getString(cursor.getColumnIndex("DocHeaderId"));
                String sourceDocID = cursor.getString(cursor.getColumnIndex("SourceDocID"));
                String custIDout = cursor.getString(cursor.getColumnIndex("CustIDout"));
                String custName = cursor.getString(cursor.getColumnIndex("CustName"));
                String sourceDocType = cursor.getString(cursor.getColumnIndex("SourceDocType"));
                String docName = cursor.getString(cursor.getColumnIndex("DocName"));
                itemsList.add(new DocumentItem(TYPE_REGULAR, docHeaderId, sourceDocID, docName, custIDout, custName, sourceDocType));
            }
        } finally {
            cursor.close();
        }

        List<String[]> ediHeaders = CSVUtils.CSVReadAllBasis("pda_EDIHeaderDocument.dat");

        // doneSet holds the EDI HeaderIDs already converted (DocumentType 1), as
        // saveConvertedDocRowToDb records them after a successful EDI save.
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

        // ediDocId holds the EDI DocumentIDs linked to this base document.
        HashSet<String> ediDocId = new HashSet<>();
        query = "SELECT SourceDocID FROM BasedDocumentsData WHERE BaseDocID = %s AND SourceType = 1";
        cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, query, quoted(DocId)));
        try {
            while (cursor.moveToNext()) {
                String sourceDocID = cursor.getString(cursor.getColumnIndex("SourceDocID"));
                ediDocId.add(sourceDocID);
            }
        } finally {
            cursor.close();
        }

        for (String[] row : ediHeaders) {
            String docId = row[EDIHeader.eEDIHeader.DocumentID.ordinal()];
            String docHeaderId = row[EDIHeader.eEDIHeader.HeaderID.ordinal()];
            String custIDout = row[EDIHeader.eEDIHeader.CustomerID.ordinal()];
            Customer customer = ASKIApp.getInstance().getData().getCustomer(custIDout);
            // An EDI header is listed when its DocumentID is linked here and its HeaderID has not
            // been converted yet. Such items get an empty doc name and the doc type "EDI".
            if (ediDocId.contains(docId) && !doneSet.contains(docHeaderId)) {
                itemsList.add(new DocumentItem(TYPE_EDI, docHeaderId, docId, "",
                        custIDout, customer != null ? customer.getName() : "", "EDI"));
            }
        }
        return itemsList;
    }

    /**
     * Converts each selected item and returns how many threw. The convert file is read once and
     * shared by all items. A regular conversion completes inside its call. An EDI conversion only
     * starts an asynchronous save, so only an exception thrown before that save is counted.
     */
    public static int convertDocuments(Activity activity, ArrayList<DocumentItem> documentsList, ISyncRequester iSyncRequester) {
        int faild = 0;
        List<String[]> rows = CSVUtils.CSVReadAllBasis(CUST_CONVERT_DOCUMENTS_FILE);
        for (DocumentItem item : documentsList) {
            if (item.isSelected()) {
                try {
                    if (item.getType() == TYPE_REGULAR) {
                        convertRegularDocument(activity, item, rows, iSyncRequester);
                    } else if (item.getType() == TYPE_EDI) {
                        convertEdiDocument(activity, item, rows, iSyncRequester);
                    }
                } catch (Exception e) {
                    faild++;
                }
            }
        }
        return faild;
    }

    /**
     * Looks up the target doc type for this customer and source doc type. When none is found it
     * logs the problem and throws, and convertDocuments counts that as a failure. Otherwise it
     * copies the source document into the new type for this one customer and records the source
     * header as converted right after the copy call returns.
     */
    private static void convertRegularDocument(Context context, DocumentItem item, List<String[]> rows, ISyncRequester iSyncRequester) throws RuntimeException {
        String newDocTypeId = getNewDocType(rows, item.customerId, item.getDocTypeId());
        if (newDocTypeId == null) {
            String message = "No newDocTypeId found for customer:" + item.customerId + " , DocType:" + item.getDocTypeId() + ".\n check file: " + CUST_CONVERT_DOCUMENTS_FILE;
            Log.e("convertDocuments", message);
            Logger.Instance().Write(message, null);
            throw new RuntimeException();
        }
        List<String> customerId = new ArrayList<>();
        customerId.add(item.customerId);
        DocumentFactory.CreateDocsBasedOnCopyFromOtherDoc(context, customerId, newDocTypeId, item.getHeaderKey(), iSyncRequester);
        saveConvertedDocRowToDb(context, item.getHeaderKey(), item.getType());
    }

    /**
     * Builds a new document of the target doc type from an EDI document's lines, with edited
     * quantities taking precedence. It saves the document asynchronously and records the EDI
     * header as converted from the save callback.
     */
    private static void convertEdiDocument(final Activity activity, final DocumentItem item, List<String[]> rows, final ISyncRequester iSyncRequester) throws RuntimeException {
        String newDocTypeId = getNewDocType(rows, item.customerId, item.getDocTypeId());
        if (newDocTypeId == null) {
            String message = "No newDocTypeId found for customer:" + item.customerId + " , DocType:" + item.getDocTypeId() + ".\n check file: " + CUST_CONVERT_DOCUMENTS_FILE;
            Log.e("convertDocuments", message);
            Logger.Instance().Write(message, null);
            throw new RuntimeException();
        }

        List<String[]> ediLines = CSVUtils.CSVReadAllBasis("pda_EDILinesDocument.dat");
        final HashMap<String, Double> productsQtyMap = new HashMap<>();
        // Sums the file quantities per product for this EDI header. For example, two lines of P
        // with 4 and 6 give 10. Qty is parsed with Double.parseDouble, so text that is not a
        // number throws out of this method.
        for (String[] line : ediLines) {
            if (line[EDIApprovalActivity.eEDILines.HeaderID.ordinal()].equals(item.getHeaderKey())) {
                String productId = line[EDIApprovalActivity.eEDILines.ProductID.ordinal()];
                Double qty = Double.parseDouble(line[EDIApprovalActivity.eEDILines.Qty.ordinal()]);
                Double oldQty = productsQtyMap.get(productId);
                if (oldQty == null) {
                    productsQtyMap.put(productId, qty);
                } else {
                    productsQtyMap.put(productId, oldQty + qty);
                }
            }
        }

        // Edited quantities are keyed by the EDI DocumentID and overwrite the file sums rather
        // than add to them: P summed to 10 and edited to 7 becomes 7. Products found only in
        // EdiEditedLines are added as well.
        String query = "SELECT ProductID, Qty FROM EdiEditedLines WHERE HeaderID = %s";
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(activity), String.format(Locale.ENGLISH, query, quoted(item.getDocId())));
        while (cursor.moveToNext()) {
            String ProductID = cursor.getString(cursor.getColumnIndex("ProductID"));
            Double Qty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Qty")));
            productsQtyMap.put(ProductID, Qty);
        }
        cursor.close();


        // Passed to addQtyToLine as the flags; the round-to-cases branch runs only if this index
        // contains every bit of CONVERT_TO_CASES_ROUND_TO_NEXT.
        final int eBasedOnDocuments1 = DocType.eBasedOnDocuments.ALL_CUSTOMERS.getIndex();
        final Document m_Document = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder, item.getCustomerId(), newDocTypeId, Cart.Instance().getVisitGUID());
        if (m_Document != null) {
            m_Document.setDataLinesProvider(new Document.DataLinesProvider() {
                @Override
                public void addData(Document document) {
                    for (String productId : productsQtyMap.keySet()) {
                        Product product = document.getProduct(productId);
                        if (product != null && product.LineData != null) {
                            addQtyToLine(product.LineData, productsQtyMap.get(productId), eBasedOnDocuments1, m_Document.docType);
                            document.linesByProduct.put(productId, product.LineData);
                        }
                    }
                }
            });
            // Fills the lines from the provider now, before the asynchronous save starts.
            m_Document.addDataFromLinesProvider();
            m_Document.saveAsync(ADocument.ePrintAction.NoPrint, activity, new IEndSaveDocumentObserver() {
                @Override
                public void OnEndSaveDocument(boolean i_Sucess) {
                    // The converted row is written only when the save succeeded, so a failed
                    // save leaves the document available for conversion again.
                    if (i_Sucess) {
                        saveConvertedDocRowToDb(activity, item.getHeaderKey(), item.getType());
                    }
                    // The requester is notified whether or not the save succeeded.
                    iSyncRequester.AfterSyncEvent();
                }
            });
        }
    }

    /**
     * Returns the target doc type from the first row whose customer id and source doc type both
     * match exactly, or null when none does. Rows with three or fewer fields are skipped.
     */
    private static String getNewDocType(List<String[]> rows, String customerId, String sourceDocType) {
        String newDocType = null;
        for (String[] row : rows) {
            if (row.length <= 2) {
                continue;
            }
            String custId = row[CONVERT_FIELD_CUSTOMER_ID];
            String convertedTocType = row[CONVERT_FIELD_SOURCE_DOCTYPE];
            if (row.length > 2 && custId.equals(customerId) && convertedTocType.equals(sourceDocType)) {
                newDocType = row[CONVERT_FIELD_CONVERT_DOCTYPE];
                break;
            }
        }
        return newDocType;
    }

    /**
     * Records one converted source. getDocumentsToConvert reads these rows back to hide it: by
     * DocHeader id for regular sources, and by HeaderID with DocumentType 1 for EDI sources.
     */
    private static void saveConvertedDocRowToDb(Context context, String docHeaderId, int type) {
        String query = "INSERT INTO %s (DocHeaderID, DocumentType) VALUES (%s, '%d')";
        String finalQuery = String.format(Locale.ENGLISH, query, "ConvertedDocuments", quoted(docHeaderId), type);
        DBHelper.RunSQL(context, "AskiDB.db", finalQuery);
    }

    /**
     * Prints one copy of every document whose DocHeader _id is greater than the given id. A caller
     * takes that id from getMaxDocHeaderId before converting, so that only the new documents are
     * selected.
     */
    public static void printConvertedDocs(Context context, String maxDocHeaderIdBeforConvert) {
        List<PrintActivityParameters> docList = new ArrayList<>();
        int copies = 1;
        String activityId;
        AskiActivity.eActivityType activityType;
        String mobile_number;
        String DocTypeId;
        String query =  "SELECT ActivityTable._id AS activityId, ActivityType, mobile_number, DocTypeId " +
                "FROM ActivityTable, DocHeader " +
                " WHERE ActivityTable._id = DocHeader.activity_id " +
                "AND DocHeader._id > %s";
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), String.format(Locale.ENGLISH, query, quoted(maxDocHeaderIdBeforConvert)));
        try {
            while (cursor.moveToNext()) {
                activityId = cursor.getString(cursor.getColumnIndex("activityId"));
                String ActivityTypeId = cursor.getString(cursor.getColumnIndex("ActivityType"));
                mobile_number = cursor.getString(cursor.getColumnIndex("mobile_number"));
                DocTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));

                // ActivityType is stored as a number and mapped back to the enum. Text that is not
                // a number throws, is logged, and stops the loop, and the documents read so far
                // are still printed.
                activityType = AskiActivity.eActivityType.get(Integer.parseInt(ActivityTypeId));
                docList.add(new PrintActivityParameters(activityType, mobile_number, DocTypeId, activityId));
            }
        } catch (Exception e) {
            Log.e("printConvertedDocs", e.getMessage());
        } finally {
            cursor.close();
        }
        Log.i("printConvertedDocs", "Print " + docList.size() + " documents");
        // The completion callback does nothing.
        ADocument.PrintDocuments(docList, copies, new IPrintRequester() {
            @Override
            public void OnEndPrint() { }
        });
    }

    /**
     * Returns the highest DocHeader _id as text, or "0" when the query yields no row or fails. On
     * an empty table MAX gives NULL, so the value read is null rather than "0".
     */
    public static String getMaxDocHeaderId(Context context) {
        String maxDocHeaderId = "0";
        String query = "SELECT MAX(_id)AS MaxId FROM DocHeader";
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), query);
        try {
            if (cursor.moveToFirst()) {
                maxDocHeaderId = cursor.getString(cursor.getColumnIndex("MaxId"));
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        return maxDocHeaderId;
    }

    /**
     * One source document's request for one product. qtyRequest is the working value the user may
     * change; qtyRequestOriginal keeps the value it was built with.
     */
    public static class ProductEditedItem implements Serializable {
        private String customerName;
        private String customerId;
        private String docId;
        private double qtyRequest;
        private double qtyRequestOriginal;
        private int type;
        private String sourceDocType;

        public ProductEditedItem(int type, String customerName, String customerId, String docId, double qtySended, String sourceDocType) {
            this.type = type;
            this.customerName = customerName;
            this.customerId = customerId;
            this.docId = docId;
            this.qtyRequest = qtySended;
            this.qtyRequestOriginal = qtySended;
            this.sourceDocType = sourceDocType;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDocId() {
            return docId;
        }

        public double getQtyRequest() {
            return qtyRequest;
        }

        public double getQtyRequestOriginal() {
            return qtyRequestOriginal;
        }

        public int getType() {
            return type;
        }

        /**
         * Folds another entry for the same document into this one by summing both the current and
         * the original quantities.
         */
        public void add(ProductEditedItem productEditedItem) {
            qtyRequest += productEditedItem.getQtyRequest();
            qtyRequestOriginal += productEditedItem.getQtyRequestOriginal();
        }

        public void setQtyRequest(double qtySended) {
            this.qtyRequest = qtySended;
        }

        public String getSourceDocType() {
            return sourceDocType;
        }

        @Override
        public String toString() {
            return "ProductEditedItem{" +
                    "customerName='" + customerName + '\'' +
                    ", customerId='" + customerId + '\'' +
                    ", docId='" + docId + '\'' +
                    ", qtySended=" + qtyRequest +
                    ", qtyRequestOriginal=" + qtyRequestOriginal +
                    ", type=" + type +
                    "}\n";
        }
    }

    /**
     * One product's balance. qtySended is the units requested on the base document, qtyConfirmed
     * the units confirmed in the ERP answer, and customerProductList the per-source breakdown from
     * which editedTotalQty is computed.
     */
    public static class ProductsBalanceItem implements Serializable {
        private String name;
        private String code;
        private double qtySended;
        private double qtyConfirmed;
        private boolean opened = false;
        private ArrayList<ProductEditedItem> customerProductList = null;
        private boolean edited = false;
        /**
         * Stays -1 until a customer list is set; getDelta and getEditedTotalQty both read it.
         */
        private double editedTotalQty = -1;

        public ProductsBalanceItem(String name, String code, double qtySended) {
            this.name = name;
            this.code = code;
            this.qtySended = qtySended;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public double getQtySended() {
            return qtySended;
        }

        public double getQtyConfirmed() {
            return qtyConfirmed;
        }

        public void addQtyRequest(double qtyRequest) {
            this.qtySended += qtyRequest;
        }

        public void addQtyConfirmed(double qtyReceived) {
            this.qtyConfirmed += qtyReceived;
        }

        /**
         * Truncates each side to int before subtracting. For example, confirmed 10.7 and edited
         * total 8 give 10 - 8 = 2. Before any list is set, the -1 makes the delta confirmed + 1.
         */
        public int getDelta() {
            return (int) qtyConfirmed - (int) editedTotalQty;
        }

        public int getEditedTotalQty() {
            return (int) editedTotalQty;
        }

        public boolean isOpened() {
            return opened;
        }

        public void setOpened(boolean opened) {
            this.opened = opened;
        }

        /**
         * Also records whether the list was edited, which setCustomerProductList leaves unchanged.
         */
        public void setUpdatedCustomerProductList(ArrayList<ProductEditedItem> editedList, boolean isEdited) {
            customerProductList = editedList;
            edited = isEdited;
            editedTotalQty = getTotalRequired();
        }

        public void setCustomerProductList(ArrayList<ProductEditedItem> editedList) {
            customerProductList = editedList;
            editedTotalQty = getTotalRequired();
        }

        public boolean isEdited() {
            return edited;
        }

        public ArrayList<ProductEditedItem> getCustomerProductList() {
            return customerProductList;
        }

        @Override
        public String toString() {
            return "ProductsBalanceItem{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    ", qtySended=" + qtySended +
                    ", qtyConfirmed=" + qtyConfirmed +
                    ", opened=" + opened +
                    ", customerProductList=" + customerProductList +
                    ", editedTotalQty=" + editedTotalQty +
                    "}\n";
        }

        /**
         * The list must be non-null; both setters call this right after assigning it. The compound
         * += casts the running sum to int at every step. For example, 2.7 then 1.5 give (int)2.7 =
         * 2, then (int)3.5 = 3, so a true total of 4.2 is reported as 3.
         */
        public int getTotalRequired() {
            int totalReq = 0;
            for (ProductEditedItem row : customerProductList) {
                totalReq += row.getQtyRequest();
            }
            return totalReq;
        }
    }


    /**
     * A selectable source document. The header key is the DocHeader _id for regular items and the
     * EDI HeaderID for EDI items; the doc id is the built document number or the EDI DocumentID.
     */
    public static class DocumentItem implements Serializable {
        private int type;
        private String headerKey;
        private String docId;
        private String docName;
        private String customerId;

        private boolean isWeightable;

        public String getCustomerName() {
            return customerName;
        }

        private String customerName;
        private String docTypeId;
        private boolean selected;

        public DocumentItem(int type, String headerKey, String docId, String docName, String customerId, String customerName, String docType) {
            this.type = type;
            this.headerKey = headerKey;
            this.docId = docId;
            this.docName = docName;
            this.customerId = customerId;
            this.customerName = customerName;
            this.docTypeId = docType;
            this.selected = false;

            // isWeightable stays false when the doc type id is not known to DocTypeManager.
            DocType dt = DocTypeManager.Instance().getDocType(docType);
            if(dt != null)
            {
                isWeightable = dt.IsWeighableDocument();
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

        public String getDocTypeId() {
            return docTypeId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public boolean isWeightable() {
            return isWeightable;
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
                    "}\n";
        }

        /**
         * Adds this document's quantity in units per product into the shared map; any type other
         * than regular or EDI adds nothing.
         */
        public void addLinesQuantity(Context context, HashMap<String, Double> map) {
            if (type == TYPE_REGULAR) {
                addLinesForRegular(context, map);
            } else if (type == TYPE_EDI) {
                addLinesForEdi(map);
            }
        }

        /**
         * Reads the EDI lines file rows whose HeaderID equals this item's header key and adds each
         * row's Qty to its product's total.
         */
        private void addLinesForEdi(HashMap<String, Double> map) {
            List<String[]> results = CSVUtils.CSVReadBasisMultipleSearchIncludeEmptyFields("pda_EDILinesDocument.dat",
                    new String[]{headerKey}, new int[]{EDIApprovalActivity.eEDILines.HeaderID.ordinal()}, 0);
            for (String[] row : results) {
                String productId = row[EDIApprovalActivity.eEDILines.ProductID.ordinal()];
                double units = AppUtils.parseDoubleSafe(row[EDIApprovalActivity.eEDILines.Qty.ordinal()]);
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
         * Reads this document's lines by header key, converts each to units including bonus cases
         * and bonus units, and adds them to each product's total. An error ends the loop silently,
         * and the quantities added before it stay in the map.
         */
        private void addLinesForRegular(Context context, HashMap<String, Double> map) {
            String query = "SELECT product_code, qty_cases, qty_units, qty_per_case, qty_cases_bonus, qty_bonus FROM DocLines WHERE header_key = %s";
            String finalQuery = String.format(query, quoted(headerKey));
            AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
            Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, finalQuery);
            try {
                while (cursor.moveToNext()) {
                    String productId = cursor.getString(cursor.getColumnIndex("product_code"));
                    double cases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                    double units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                    double upc = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
                    double bonusCases = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
                    double bonusUnits = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));
                    double allInUnits = (cases * upc) + units + (bonusCases * upc) + bonusUnits;

                    Double qty = map.get(productId);
                    if (qty == null) {
                        qty = allInUnits;
                    } else {
                        qty += allInUnits;
                    }
                    map.put(productId, qty);
                }
            } catch (Exception e) {
            }
            cursor.close();
        }
    }

    /**
     * Stock menu entry whose title is read from resources when it is constructed; launching it
     * opens UserOrderTasksActivity from the given activity.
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
}
