/*
 * Models one manager-approval request for a sales document. Its validations map holds one entry
 * per ValidateType. A line-based type holds an ApprovalItemMap keyed by ActivityKey, and any other
 * type holds a single DocumentContext. On the requesting side, saveAll writes the header, lines,
 * validations and details into AskiDB.db tables. On the answering side, reloadAll reads
 * validations, lines and responses from the .dat files, and sendResponse writes
 * ValidateOrderResponse rows. Static helpers run after a sync through onSubmit: they load headers,
 * build screen intents and notifications, and track per-request archive states in
 * ApprovalRequestStatus. Loaded requests are shared through the ASKIApp data holder, keyed by
 * saved request UUID.
 */
package com.jalvavio.BL;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import app.callbacks.DocumentContext;
import app.callbacks.NewLineReadListener;
import app.callbacks.StartStopActions;
import app.helpers.XmlDataReader;
import app.dialogs.ConfirmDialog;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Receivers.IncomingApprovalRequestsReceiver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ManagerApprovalRequestDetailsActivity;
import com.jalvavio.android.ManagerApprovalRequestsActivity;
import com.jalvavio.android.ManagerApprovalResponsesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.RequesterApprovalRequestSendSummaryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serializable, so the whole object, including validations, lines and cached response lines,
 * travels with it when serialized.
 */
public class ApprovalRequest implements Serializable {

    /**
     * RequestLineItem objects, null until getLines loads them lazily from
     * pda_ValidateOrderLines.dat; loadLines replaces the whole list on each call.
     */
    private List lines;
    /**
     * Key under which loadRequest stores the object in the data holder, and base document of the
     * activity records this class saves; initRequestUuid fills it only when it is empty, so it
     * survives a later change of requestUuid.
     */
    private String savedRequestUuid;
    private String requestDescription;
    private String destinationUser;
    /**
     * Value written into the RequestUUID column of every row this class saves; each
     * initRequestUuid call replaces it with a fresh UUID.
     */
    private String requestUuid;
    private String sourceUuid;
    /**
     * Set only through setRequestHeader; sendResponse reads the customer id and name from it, so
     * it must be set before a response is sent.
     */
    private Request requestHeader;

    /**
     * Creates the map on first use; several other methods (containsLine, findLine,
     * getTypeDescriptions) read the field directly and rely on the constructor having created it.
     */
    public Map getValidations() {
        if (validations == null)
            validations = new HashMap();
        return validations;
    }

    /**
     * Keyed by ValidateType. Every cast in this class assumes line-based types map to an
     * ApprovalItemMap and all other types map to a single DocumentContext.
     */
    private Map validations;
    /**
     * Free-form DocumentInfo to string lookup, written by putLineKey and read by getLineKey.
     */
    private Map lineKeys;
    /**
     * Cache built once by getResponseLines from the validations; addValidation and
     * removeValidation do not reset it.
     */
    private ArrayList responseLines;
    /**
     * Filled by loadLines from the TotalGM and TotalGMPercent detail rows; both stay 0 when those
     * rows are absent or their values do not parse.
     */
    private double totalGM;
    private double totalGMPercent;

    /**
     * Joins the titles of all validation types with ", ", for example two types give "Title1,
     * Title2"; an empty map gives "". The order follows HashMap iteration. saveOrderHeader stores
     * the result as RequestTypeDescription.
     */
    public String getTypeDescriptions() {
        String desc = "";
        for (ValidateType t : (Set<ValidateType>) validations.keySet()) {
            if (!AppUtils.isEmpty3(desc)) desc += ", ";
            desc += t.getTitle();
        }
        return desc;
    }

    /**
     * Searches a collection for the item whose id equals the line's RequestLineUUID. When it meets
     * a nested ApprovalItemMap, it returns the result of searching that map and does not look at
     * later elements of the outer collection.
     */
    private DocumentContext findMatchingLine(RequestLine requestLine, Collection c) {
        DocumentContext dc;

        for (Object obj : c) {
            dc = (DocumentContext) obj;
            if (dc instanceof ApprovalItemMap)
                return findMatchingLine(requestLine, ((ApprovalItemMap) dc).values());
            else {
                if (dc.getId().equals(requestLine.getRequestLineUUID())) return dc;
            }
        }
        return null;
    }

    /**
     * An empty group gives true; a null status counts as not approved.
     */
    public boolean isAllApproved(ApprovalItemMap group) {
        for (DocumentContext dc : (Collection<DocumentContext>) group.values()) {
            if (dc.getApprovalStatus() != ApprovalStatus.Approved) return false;
        }
        return true;
    }

    /**
     * The key is built the same way saveOrderLines builds it, from line number and occurrence. The
     * method is true only when that line has a validation of the given type and getState reports
     * RequestSent, which reads the response file on every call.
     */
    public boolean isSent(Context context, ValidateType type, int lineNumber, int occurrence) {
        ActivityKey key = new ActivityKey(lineNumber, occurrence);
        return getValidations().containsKey(type)
                && ((ApprovalItemMap) getValidations().get(type)).containsKey(key)
                && getState(context).state == RequestState.RequestSent;
    }


    /**
     * Works in two passes. It first sorts the detail rows of this request by their Key column,
     * then builds one RequestLineItem per order-line row. An item is approved when its product id
     * appears among the productID detail values, and only approved items receive GM, GMPercent and
     * Wac values.
     */
    private void loadLines() {
        Set<String> productsIds = new HashSet<>();
        List<String[]> data = XmlDataReader.findRowsMatching("pda_ValidateOrderLines.dat", new String[]{requestUuid}, new int[]{RequestLineItem.RequestLineColumn.RequestUUID.ordinal()}, 0);
        Map<String, Double> GmMap = new HashMap<>();
        Map<String, Double> GmPercentMap = new HashMap<>();
        Map<String, Double> wacMap = new HashMap<>();
        // Reset so that a reload does not keep totals from an earlier request when the new one has
        // no total rows.
        totalGM = 0;
        totalGMPercent = 0;

        lines = new ArrayList<>();
        List<String[]> detailsData = XmlDataReader.findRowsMatching("pda_ValidateRequestDetails.dat", new String[]{requestUuid}, new int[]{ValidateDetailColumn.RequestUUID.ordinal()}, 0);
        // For example, a detail row (productID, P1) marks every line of product P1 as approved,
        // and a row (GM, 12.5) under line L1 later gives L1 a gm of 12.5.
        for (String[] details : detailsData) {
            if (details[ValidateDetailColumn.Key.ordinal()].equals("productID")) {
                productsIds.add(details[ValidateDetailColumn.Value.ordinal()]);
            } else if (details[ValidateDetailColumn.Key.ordinal()].equals("TotalGM")) {
                totalGM = AppUtils.parseDoubleOrZero(details[ValidateDetailColumn.Value.ordinal()]);
            } else if (details[ValidateDetailColumn.Key.ordinal()].equals("TotalGMPercent")) {
                totalGMPercent = AppUtils.parseDoubleOrZero(details[ValidateDetailColumn.Value.ordinal()]);
            } else if (details[ValidateDetailColumn.Key.ordinal()].equals("GM")) {
                GmMap.put(details[ValidateDetailColumn.RequestLineUUID.ordinal()], AppUtils.parseDoubleOrZero(details[ValidateDetailColumn.Value.ordinal()]));
            } else if (details[ValidateDetailColumn.Key.ordinal()].equals("GMPercent")) {
                GmPercentMap.put(details[ValidateDetailColumn.RequestLineUUID.ordinal()], AppUtils.parseDoubleOrZero(details[ValidateDetailColumn.Value.ordinal()]));
            } else if (details[ValidateDetailColumn.Key.ordinal()].equals("Wac")) {
                wacMap.put(details[ValidateDetailColumn.RequestLineUUID.ordinal()], AppUtils.parseDoubleOrZero(details[ValidateDetailColumn.Value.ordinal()]));
            }
        }

        for (String[] line : data) {
            RequestLineItem requestLineItem = new RequestLineItem(line);
            requestLineItem.setApproved(productsIds.contains(requestLineItem.getProductId()));
            if (requestLineItem.isApproved()) {
                try {
                    // The map lookup gives null for a line with no GM row; any exception from the
                    // setter is ignored and the item keeps its default.
                    requestLineItem.setGm(GmMap.get(requestLineItem.getRequestLineUUID()));
                } catch (Exception ex) {

                }
                try {
                    requestLineItem.setGmPercent(GmPercentMap.get(requestLineItem.getRequestLineUUID()));
                } catch (Exception ex) {

                }
                try {
                    requestLineItem.setWac(wacMap.get(requestLineItem.getRequestLineUUID()));
                } catch (Exception ex) {

                }
            }
            lines.add(requestLineItem);
        }
    }

    /**
     * Applies the manager's stored answers to both the order lines and the validation items. Rows
     * are keyed by RequestLineUUID, so when a line has several responses, the row read last wins.
     */
    private void loadResponses(Context context) {
        // sqlLiteral quotes and escapes the UUID before it is placed in the WHERE clause.
        List<Map> responses = DatabaseHelper.queryRows(context, "AskiDB.db", String.format("SELECT * FROM " + "ValidateOrderResponse" + " WHERE RequestUUID = %s", sqlLiteral(getRequestUuid())));
        Map<String, Map> responsesMap = new HashMap<>();
        for (Map record : responses) {
            responsesMap.put((String) record.get("RequestLineUUID"), record);
        }
        for (Object line : getLines()) {
            RequestLineItem item = (RequestLineItem) line;
            if (responsesMap.containsKey(item.getRequestLineUUID())) {
                try {
                    // RequestStatus holds an ApprovalStatus ordinal as text, so "1" gives
                    // Approved. A missing, non-numeric or out-of-range value is caught and the
                    // status stays as it was, while the note is still set below.
                    item.setStatus(ApprovalStatus.values()[Integer.parseInt((String) responsesMap.get(item.getRequestLineUUID()).get("RequestStatus"))]);
                } catch (Exception ex) {

                }
                item.setNote((String) responsesMap.get(item.getRequestLineUUID()).get("Remark"));
            }
        }

        // getResponseLines builds the validation items from the validations map on first use, so
        // loadValidations must have run before this loop.
        for (Object line : getResponseLines()) {
            ApprovableItem item = (ApprovableItem) line;
            if (responsesMap.containsKey(item.getId())) {
                try {
                    item.setApprovalStatus(ApprovalStatus.values()[Integer.parseInt((String) responsesMap.get(item.getId()).get("RequestStatus"))]);

                } catch (Exception ex) {

                }
                item.setValue((String) responsesMap.get(item.getId()).get("Remark"));
            }
        }
    }

    /**
     * Resolves the status only when exactly one response row exists; zero or several rows, an
     * empty UUID, or an out-of-range ordinal all give Untreated. A missing RequestStatus value
     * parses to 0, the first constant.
     */
    public static Request.RequestStatus getRequestStatus(String requestUUID) {
        Request.RequestStatus res = Request.RequestStatus.Untreated;
        if (!AppUtils.isEmpty3(requestUUID)) {
            String query = "SELECT * FROM " + "ValidateOrderResponse" + " WHERE RequestUUID = " + sqlLiteral(requestUUID) + " ";
            ArrayList<Map<String, String>> answerResponses = DatabaseHelper.queryFormattedMaps(ASKIApp.getContext(), "AskiDB.db", query);
            if (answerResponses.size() == 1)
                try {
                    res = Request.RequestStatus.values()[AppUtils.parseIntOrDefault(answerResponses.get(0).get("RequestStatus"), 0)];
                } catch (Exception ex) {

                }
        }
        return res;
    }

    /**
     * Builds NameCountKey pairs of product code and occurrence number for the document lines
     * flagged for manager approval. Any exception, such as a non-numeric OccurrenceNumber, stops
     * the loop and returns the pairs collected so far.
     */
    public static List getOccurrences(Context context, String docHeaderId) {
        List res = new ArrayList();
        try {
            ArrayList<Map<String, String>> rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", String.format("SELECT OccurrenceNumber, product_code FROM Doclines where header_key = %s and IsManagerApprovelRequest = 1", docHeaderId));
            for (Map<String, String> row : rows) {
                res.add(new NameCountKey(row.get("product_code"), Integer.parseInt(row.get("OccurrenceNumber"))));
            }
        } catch (
                Exception ex) {

        }
        return res;
    }

    /**
     * Reads the response rows of one request from pda_ValidateOrderResponse.dat, matching the
     * given UUID against the RequestUUID column, and wraps each row in a RequestLine.
     */
    public static List loadResponseLines(String uuid) {
        List res = new ArrayList();
        List<String[]> lines = XmlDataReader.findRowsMatching("pda_ValidateOrderResponse.dat", new String[]{uuid}, new int[]{RequestLine.RequestLineColumn.RequestUUID.ordinal()}, 0);
        for (String row[] : lines) {
            res.add(new RequestLine(row));
        }
        return res;
    }

    /**
     * Result of collectPendingRequests: whether any held request was reported, and the data-holder
     * keys of those requests.
     */
    public static class PendingResult {
        public boolean hasPending;
        public Set pendingUuids = new HashSet();
    }

    /**
     * An empty saved UUID gives RequestNotSaved. Otherwise, no response rows for requestUuid gives
     * RequestSent and at least one row gives ResponeReceived. The returned info carries those
     * rows, or an empty list when not saved.
     */
    public RequestStateInfo getState(Context context) {
        RequestState state;
        List responseLines = new ArrayList();
        if (AppUtils.isEmpty3(getSavedRequestUuid()))
            state = RequestState.RequestNotSaved;
        else {

            responseLines = loadResponseLines(getRequestUuid());
            state = responseLines.size() == 0 ? RequestState.RequestSent : RequestState.ResponeReceived;
        }
        return new RequestStateInfo(state, responseLines);

    }

    /**
     * Looks up the ApprovalRequest activity whose mobile_number equals this request UUID and maps
     * the first row's IsTransmit ordinal to a TransmitStatus. No row, or a value that does not
     * parse or is out of range, gives null. Locale.ENGLISH keeps the %d digits ASCII.
     */
    public TransmitStatus getTransmitStatus(Context context) {
        List<Map> rows = DatabaseHelper.queryRows(context, "AskiDB.db",
                String.format(Locale.ENGLISH, "SELECT IsTransmit FROM ActivityTable WHERE ActivityType = %d AND mobile_number = %s", ActivityType.ApprovalRequest.getCode(), sqlLiteral(getRequestUuid())));
        try {
            if (rows.size() > 0)
                return TransmitStatus.values()[Integer.parseInt((String) rows.get(0).get("IsTransmit"))];
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Only line-based types are checked, because only they are keyed by line.
     */
    public boolean containsLine(ProductLine line) {
        for (Object k : validations.keySet()) {
            ValidateType type = (ValidateType) k;
            if (type.isLineBased()) {
                if (((ApprovalItemMap) validations.get(type)).containsKey(line.getKey()))
                    return true;
            }
        }
        return false;
    }

    /**
     * The order matters: loadResponses walks getLines and getResponseLines, and the response lines
     * come from the validations, so validations and lines must be loaded first.
     */
    public void reloadAll(Context context) {
        loadValidations();
        loadLines();
        loadResponses(context);
    }

    /**
     * True when the type has no validation yet. For a line-based value with an ActivityKey, it is
     * true when that key is free or holds the same document. Otherwise the stored value, which for
     * a line-based type is the whole ApprovalItemMap, decides through isSameDocument.
     */
    private boolean isUpdatable(ValidateType type, DocumentContext newLine) {
        if (validations.containsKey(type)) {
            if (type.isLineBased() && newLine != null && newLine.getActivityKey() != null) {
                DocumentContext prev = (DocumentContext) ((ApprovalItemMap) validations.get(type)).get(newLine.getActivityKey());
                if (prev == null) return true;
                return prev.isSameDocument(newLine);
            } else
                return ((DocumentContext) validations.get(type)).isSameDocument(newLine);
        }
        return true;
    }

    /**
     * Returns null when isUpdatable refuses the value, so callers must handle a missing dialog.
     * The prompt shows the "any product" or "specific product" text when chooseLineAfterApproval
     * is set, and the type's own description otherwise.
     */
    public ConfirmDialog createConfirmDialog(Context context, ValidateType type, DocumentContext value, StartStopActions onConfirmDialogClosed, boolean chooseLineAfterApproval, DocumentLine chosenLine) {
        if (isUpdatable(type, value)) {
            String desc = chooseLineAfterApproval ? (chosenLine == null ? context.getString(R.string.any_product2) : context.getString(R.string.specific_product_d2, chosenLine.ProductId, chosenLine.ProductName)) : type.getDescription(chosenLine);
            return new ConfirmDialog(context, desc) {
                @Override
                protected void OnNoClick() {
                    // In choose-after-approval mode, No leaves the validations untouched; in the
                    // normal mode it withdraws the validation and clears the line's request flag.
                    if (!chooseLineAfterApproval) {
                        removeValidation(type, value);
                        if (chosenLine != null)
                            chosenLine.IsManagerApprovelRequest = false;
                    }

                    // Both buttons end by notifying the optional callback (stop on No, start on
                    // Yes) and refreshing the approval state of the current document, which
                    // getDocument casts to Document.
                    if (onConfirmDialogClosed != null)
                        onConfirmDialogClosed.stop();
                    ((Document) getDocument()).refreshApproval();
                }

                @Override
                protected void OnYesClick() {
                    // The line is flagged before addValidation, so the flag is already set when
                    // start() runs.
                    if (chosenLine != null)
                        chosenLine.IsManagerApprovelRequest = true;
                    addValidation(type, value);
                    if (onConfirmDialogClosed != null)
                        onConfirmDialogClosed.start();
                    ((Document) getDocument()).refreshApproval();
                }

            };

        } else return null;
    }

    /**
     * Reads the globally held current document, not a document passed to this object.
     */
    private BaseDocument getDocument() {
        return ASKIApp.getDataHolder().getCurrentDocument();
    }

    public String getSourceUuid() {
        return sourceUuid;
    }

    /**
     * Pairs the derived RequestState with the response rows that produced it.
     */
    private static class RequestStateInfo implements Serializable {
        public RequestState state;
        public List lines;

        public RequestStateInfo(RequestState state, List lines) {
            this.state = state;
            this.lines = lines;
        }
    }

    /**
     * All text fields start blank and the validation and line-key maps empty. initRequestUuid is
     * called last, after savedRequestUuid is cleared, so a new object gets a fresh requestUuid.
     */
    public ApprovalRequest() {
        validations = new HashMap();
        savedRequestUuid = "";
        requestUuid = "";
        requestDescription = "";
        destinationUser = "";
        requestHeader = null;
        lineKeys = new HashMap();
        lines = null;
        initRequestUuid();
    }


    public void setSourceUuid(String sourceUuid) {
        this.sourceUuid = sourceUuid;
    }

    /**
     * Lazy load: the first call reads the order-lines file for requestUuid, and later calls return
     * the same list until loadLines runs again.
     */
    public List getLines() {
        if (lines == null) loadLines();
        return lines;
    }

    /**
     * Synchronized so that concurrent first calls build the cache only once. CreditExceed and
     * GeneralBlock contribute their single item. StockTransfer contributes only the first item of
     * its map, and an empty map would throw NoSuchElementException. MinimumPriceExceed contributes
     * nothing here, because sendResponse answers its products through getLines.
     */
    public synchronized List getResponseLines() {
        if (responseLines == null) {
            responseLines = new ArrayList();
            for (Object obj : getValidations().entrySet()) {
                Map.Entry<ValidateType, Object> entry = (Map.Entry<ValidateType, Object>) obj;
                switch (entry.getKey()) {
                    case CreditExceed:
                        responseLines.add((ApprovableItem) entry.getValue());
                        break;
                    case MinimumPriceExceed:
                        break;
                    case StockTransfer:
                        ApprovalItemMap itemMap = (ApprovalItemMap) entry.getValue();
                        responseLines.add((ApprovableItem) itemMap.values().iterator().next());
                        break;
                    case GeneralBlock:
                        responseLines.add((ApprovableItem) entry.getValue());
                        break;
                }
            }
        }
        return responseLines;
    }

    public void putLineKey(DocumentInfo info, String lineKey) {
        lineKeys.put(info, lineKey);
    }

    /**
     * Returns the id of the first line-based validation holding the key, or "" when none does.
     * saveOrderLines uses it, so lines without a validation are saved with an empty
     * RequestLineUUID.
     */
    public String findLineUuid(ActivityKey key) {
        for (Object obj : validations.entrySet()) {
            Map.Entry<ValidateType, Object> entry = (Map.Entry<ValidateType, Object>) obj;
            if (entry.getKey().isLineBased() && ((ApprovalItemMap) entry.getValue()).containsKey(key))
                return ((DocumentContext) ((ApprovalItemMap) entry.getValue()).get(key)).getId();
        }
        return "";
    }

    /**
     * Ordinals are stored in the ValidateType column and read back through values()[...], so the
     * order of these constants must not change; new types go at the end. Line-based types keep an
     * ApprovalItemMap keyed by ActivityKey; the others keep one DocumentContext. loadValidation
     * builds the implementation class by reflection, so each one needs a public no-argument
     * constructor.
     */
    public enum ValidateType {
        /**
         * Each constant supplies its implementation class, its line-based flag, a short-title
         * resource and a title resource. Here MinimumPriceExceed and StockTransfer are the
         * line-based ones.
         */
        CreditExceed(CreditBalanceRequest.class, false, R.string.customer_general, R.string.customer_general), MinimumPriceExceed(RequestProductItem.class, true, R.string.customer_minimum_price_short,R.string.customer_minimum_price_short), StockTransfer(SimpleListItem.class, true, R.string.stock_transfer,R.string.stock_transfer), GeneralBlock(CustomerBalanceRequest.class, false, R.string.over_min_balance, R.string.over_min_balance);

        private final boolean lineBased;
        private final Class implementationClass;
        private final int shortTitleResId;

        private final int titleResId;

        ValidateType(Class implementationClass, boolean lineBased, int shortTitleResId, int titleResId) {
            this.implementationClass = implementationClass;
            this.lineBased = lineBased;
            this.shortTitleResId = shortTitleResId;
            this.titleResId = titleResId;
        }

        /**
         * For GeneralBlock, a non-null AppSettings value takes the place of the string resource.
         */
        public CharSequence getTitle() {
            if (this == GeneralBlock && AppSettings.getInstance().dateFormat != null)
                return AppSettings.getInstance().dateFormat;
            return ASKIApp.getContext().getString(titleResId);
        }

        /**
         * Same override pattern as getTitle, using a different AppSettings value; GeneralBlock's
         * description embeds this short title.
         */
        public String getShortTitle() {
            if (this == GeneralBlock && AppSettings.getInstance().currencySymbol != null)
                return AppSettings.getInstance().currencySymbol;

            return ASKIApp.getContext().getString(shortTitleResId);
        }

        /**
         * Only MinimumPriceExceed uses the line: a null line gives the generic product message,
         * and otherwise the message is formatted with the product id and name.
         */
        public String getDescription(DocumentLine line) {
            switch (this) {


                case CreditExceed:
                    return ASKIApp.getContext().getString(R.string.general_msg);
                case MinimumPriceExceed:
                    if (line == null) {
                        return ASKIApp.getContext().getString(R.string.specific_product_msg);
                    } else {
                        return ASKIApp.getContext().getString(R.string.minimum_price_msg, line.ProductId, line.ProductName);
                    }
                case StockTransfer:
                    return "BAL BALA BLA?";

                case GeneralBlock:
                    return ASKIApp.getContext().getString(R.string.over_limit_msg, getShortTitle());

                default:
                    return "";
            }
        }


        public Class getImplementationClass() {
            return implementationClass;
        }

        public boolean isLineBased() {
            return lineBased;
        }
    }

    /**
     * Derived by getState from the saved UUID and the presence of response rows.
     */
    public enum RequestState {RequestNotSaved, RequestSent, ResponeReceived}

    /**
     * Column positions of a pda_ValidateRequests.dat row; loadValidations uses the ordinals as
     * array indexes, so the order must match the file.
     */
    public enum ValidateRequestColumn {RequestUUID, RequestLineUUID, ValidateType}

    /**
     * Column positions of a pda_ValidateRequestDetails.dat row, used as indexes by loadLines and
     * loadValidation.
     */
    public enum ValidateDetailColumn {RequestUUID, RequestLineUUID, Key, Value}

    /**
     * Ordinals are stored as text in ResponseStatus and RequestStatus and read back through
     * values()[...], so NotApproved must stay 0 and Approved 1.
     */
    public enum ApprovalStatus {NotApproved, Approved}

    public String getSavedRequestUuid() {
        return savedRequestUuid;
    }

    /**
     * The &= operator does not short-circuit, so all four steps run even after a failure; the
     * result is true only if every step succeeded.
     */
    public boolean saveAll(Context context, ApprovalRequest.ApprovableDocument document, BaseDocument baseDocument) {
        boolean result = saveOrderHeader(context, document, baseDocument);
        result &= saveOrderLines(context, document, baseDocument);
        result &= saveLineValidations(context);
        result &= saveRequestDetails(context, baseDocument);
        return result;
    }

    /**
     * Records an ApprovalRequest activity with the current date and time as both start and end,
     * the customer's id and name (blank when there is no customer), and the request UUID; its base
     * document is savedRequestUuid.
     */
    public void saveRequestActivity(Context context, ApprovableDocument document) {
        ActivityRecord2 activityRecord = new ActivityRecord2(
                ActivityType.ApprovalRequest.getCode(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils
                .todayAsInt(), AppUtils.nowTime(), "0", 0, 0,
                document.getCustomer() != null ? document.getCustomer().getId() : "", getRequestUuid(), "",
                document.getCustomer() != null ? document.getCustomer().getName() : "", "");
        activityRecord.setBaseDoc(getSavedRequestUuid());
        activityRecord.save(context);
    }

    /**
     * Maps RequestUUID to its ArchivedRecord. Because saveStatus inserts a new row on every
     * change, a UUID with several rows keeps whichever row is read last. A non-numeric Status
     * throws out of this method.
     */
    public static Map loadApprovalStatuses(Context context) {
        Map<String, ArchivedRecord> statusesMap = new HashMap<>();
        List<Map> records = DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT * FROM ApprovalRequestStatus");
        if (records.size() > 0) {
            for (Map status : records) {
                statusesMap.put((String) status.get("RequestUUID"), new ArchivedRecord(
                        (String) status.get("RequestUUID"),
                        DateUtils.DateFormatter.parseCompact((String) status.get("UpdateDate")),
                        ArchivedRecord.ArchiveStatus.values()[Integer.parseInt((String) status.get("Status"))]
                ));
            }
        }
        return statusesMap;
    }

    /**
     * Writes one ValidateRequest row per validation item that is not yet approved; approved items
     * are skipped. Within one line-based type all items are tried, but the loop over types stops
     * after the first type during which an insert failed.
     */
    private boolean saveLineValidations(Context context) {
        boolean result = true;

        for (Object obj : getValidations().entrySet()) {
            Map.Entry<ApprovalRequest.ValidateType, Object> entry = (Map.Entry<ValidateType, Object>) obj;
            if (entry.getKey().isLineBased()) {
                for (Object ob : ((ApprovalItemMap) entry.getValue()).entrySet()) {
                    Map.Entry<ActivityKey, DocumentContext> v1Entry = (Map.Entry<ActivityKey, DocumentContext>) ob;
                    if (v1Entry.getValue().getApprovalStatus() != ApprovalStatus.Approved) {
                        Map insertRow = new HashMap();
                        insertRow.put("RequestUUID", getRequestUuid());
                        insertRow.put("RequestLineUUID", v1Entry.getValue().getId());
                        // The type is stored as its ordinal; loadRequest turns it back with
                        // ValidateType.values()[...].
                        insertRow.put("ValidateType", entry.getKey().ordinal() + "");
                        try {
                            // A null status makes ordinal() throw, and the catch stores
                            // NotApproved instead.
                            insertRow.put("ResponseStatus", v1Entry.getValue().getApprovalStatus().ordinal() + "");
                        } catch (Exception ex) {
                            insertRow.put("ResponseStatus", Integer.toString(ApprovalStatus.NotApproved.ordinal()));
                        }
                        try {
                            String remark = v1Entry.getValue().getName();
                            insertRow.put("ResponseRemark", remark == null ? "" : remark);
                        } catch (Exception ex) {
                            insertRow.put("ResponseRemark", "");
                        }
                        insertRow.put("DestinationUser", getDestinationUser());
                        result &= DatabaseHelper.insertRecord(ASKIApp.getContext(), "AskiDB.db", "ValidateRequest", insertRow) > -1;
                    }
                }
            } else {

                if (((DocumentContext) entry.getValue()).getApprovalStatus() != ApprovalStatus.Approved) {
                    Map insertRow = new HashMap();
                    insertRow.put("RequestUUID", getRequestUuid());
                    insertRow.put("RequestLineUUID", ((DocumentContext) entry.getValue()).getId());
                    insertRow.put("ValidateType", entry.getKey().ordinal() + "");
                    if (((DocumentContext) entry.getValue()).getApprovalStatus() == null)
                        insertRow.put("ResponseStatus", ApprovalStatus.NotApproved.ordinal() + "");
                    else
                        insertRow.put("ResponseStatus", ((DocumentContext) entry.getValue()).getApprovalStatus().ordinal() + "");
                    // A name accepted by matchesExpectedValue is saved as a blank remark; any
                    // other name is saved unchanged.
                    if (AppUtils.matchesExpectedValue(((DocumentContext) entry.getValue()).getName()))
                        insertRow.put("ResponseRemark", "");
                    else
                        insertRow.put("ResponseRemark", ((DocumentContext) entry.getValue()).getName());

                    insertRow.put("DestinationUser", getDestinationUser());
                    result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequest", insertRow) > -1;
                }
            }
            if (!result)
                break;
        }

        return result;
    }

    /**
     * Writes one ValidateRequestDetails row per property of each unapproved validation item. Line
     * items found in a Document also get GM, GMPercent and Wac rows, and the document totals are
     * written once, under the first item processed. Totals are computed only when baseDocument is
     * a Document and stay 0 otherwise.
     */
    private boolean saveRequestDetails(Context context, BaseDocument baseDocument) {
        Map validations = getValidations();
        boolean result = true;

        double totalGm = 0;
        double ratio = 0;
        if (baseDocument instanceof Document) {
            // Only ordered lines are summed, giving amount minus cost as the total and amount
            // divided by cost as the ratio.
            LineTotalsIterator ltIt = new LineTotalsIterator(baseDocument);
            ltIt.IterateOnlyOrdered();
            totalGm = ltIt.getTotal();
            ratio = ltIt.getRatio();
        }

        String requestLineUuid = null;
        for (Object obj : validations.entrySet()) {
            Map.Entry<ApprovalRequest.ValidateType, Object> entry = (Map.Entry<ValidateType, Object>) obj;
            if (entry.getKey().isLineBased()) {
                for (Object ob : ((ApprovalItemMap) entry.getValue()).entrySet()) {
                    Map.Entry<ActivityKey, DocumentContext> v1Entry = (Map.Entry<ActivityKey, DocumentContext>) ob;
                    if (v1Entry.getValue().getApprovalStatus() != ApprovalStatus.Approved) {
                        for (Object ob2 : v1Entry.getValue().getProperties().entrySet()) {
                            Map.Entry<String, String> v2Entry = (Map.Entry<String, String>) ob2;
                            Map insertRow = new HashMap();
                            insertRow.put("RequestUUID", getRequestUuid());
                            insertRow.put("RequestLineUUID", v1Entry.getValue().getId());
                            insertRow.put("key", v2Entry.getKey());
                            String value = v2Entry.getValue();
                            if (baseDocument instanceof Document) {
                                // A stored lineNumber of "0" is replaced by the number of the
                                // matching document line, when one is found for the item's
                                // ActivityKey.
                                if (v2Entry.getKey().equals("lineNumber") && value.equals("0")) {
                                    DocumentLine dl = ((Document) baseDocument).findItem(v1Entry.getKey());
                                    if (dl != null)
                                        value = Integer.toString(dl.LineNumber);
                                }
                            }
                            insertRow.put("value", value);
                            // The totals are written before the first property row, under the
                            // first unapproved item's id. saveTotals receives the running result
                            // and returns it combined, so an earlier failure is not lost.
                            if (requestLineUuid == null) {
                                requestLineUuid = v1Entry.getValue().getId();
                                result = saveTotals(context, baseDocument, requestLineUuid, totalGm, ratio, result);
                            }
                            result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", insertRow) > -1;
                        }
                        if (baseDocument instanceof Document) {
                            DocumentLine dl = ((Document) baseDocument).findItem(v1Entry.getKey());
                            if (dl != null) {
                                Map gmRow = new HashMap();
                                gmRow.put("RequestUUID", getRequestUuid());
                                gmRow.put("RequestLineUUID", v1Entry.getValue().getId());
                                // loadLines reads these rows back as per-line GM values.
                                // loadRequest drops keys containing "GM", but keeps Wac, from the
                                // validation details.
                                gmRow.put("key", "GM");
                                // GM is cut to 3 decimals and GMPercent to 5, the same precision
                                // saveOrderLines uses.
                                gmRow.put("value", AppUtils.truncateDecimals(dl.getGrossMargin((Document) baseDocument), 3));
                                result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", gmRow) > -1;

                                Map gmPercentRow = new HashMap();
                                gmPercentRow.put("RequestUUID", getRequestUuid());
                                gmPercentRow.put("RequestLineUUID", v1Entry.getValue().getId());
                                gmPercentRow.put("key", "GMPercent");
                                gmPercentRow.put("value", AppUtils.truncateDecimals(dl.getGrossMarginPercent((Document) baseDocument),5));
                                result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", gmPercentRow) > -1;

                                Map wacRow = new HashMap();
                                wacRow.put("RequestUUID", getRequestUuid());
                                wacRow.put("RequestLineUUID", v1Entry.getValue().getId());
                                wacRow.put("key", "Wac");
                                wacRow.put("value", AppUtils.truncateDecimals(dl.CostPrice,3));
                                result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", wacRow) > -1;
                            }
                        }
                    }
                }
            } else {
                if (((DocumentContext) entry.getValue()).getApprovalStatus() != ApprovalStatus.Approved) {
                    for (Object ob : ((DocumentContext) entry.getValue()).getProperties().entrySet()) {
                        Map.Entry<String, String> vEntry = (Map.Entry<String, String>) ob;
                        Map insertRow = new HashMap();
                        insertRow.put("RequestUUID", getRequestUuid());
                        insertRow.put("RequestLineUUID", ((DocumentContext) entry.getValue()).getId());
                        insertRow.put("key", vEntry.getKey());
                        insertRow.put("value", vEntry.getValue());
                        if (requestLineUuid == null) {
                            requestLineUuid = ((DocumentContext) entry.getValue()).getId();
                            result = saveTotals(context, baseDocument, requestLineUuid, totalGm, ratio, result);
                        }
                        result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", insertRow) > -1;
                    }
                }
            }

            if (!result)
                break;
        }
        return result;
    }

    /**
     * Does nothing unless the line UUID is non-empty and the document is a Document. Example: an
     * ordered amount of 120 against a cost of 100 stores TotalGM 20 and TotalGMPercent 1.2, which
     * is the amount-to-cost ratio from getRatio.
     */
    private boolean saveTotals(Context context, BaseDocument baseDocument, String requestLineUuid, double totalGm, double ratio, boolean result) {
        if (!AppUtils.isEmpty3(requestLineUuid) && baseDocument instanceof Document) {
            Map tgmRow = new HashMap();
            tgmRow.put("RequestUUID", getRequestUuid());
            tgmRow.put("RequestLineUUID", requestLineUuid);
            tgmRow.put("key", "TotalGM");
            tgmRow.put("value", AppUtils.truncateDecimals(totalGm,3));
            result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", tgmRow) > -1;

            Map tgmPercentRow = new HashMap();
            tgmPercentRow.put("RequestUUID", getRequestUuid());
            tgmPercentRow.put("RequestLineUUID", requestLineUuid);
            tgmPercentRow.put("key", "TotalGMPercent");
            tgmPercentRow.put("value", AppUtils.truncateDecimals(ratio, 5));
            result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateRequestDetails", tgmPercentRow) > -1;

        }
        return result;
    }

    /**
     * Customer columns are left out when the document has no customer; RowsCount is the size of
     * getLines2. insertRecord returns -1 on failure, hence the > -1 test.
     */
    private boolean saveOrderHeader(Context context, ApprovableDocument document, BaseDocument baseDocument) {
        Map insertRow = new HashMap();
        insertRow.put("RequestUUID", getRequestUuid());
        if (baseDocument.customer != null) {
            insertRow.put("CustomerId", baseDocument.customer.getId());
            insertRow.put("CustomerName", baseDocument.customer.getName());
        }
        insertRow.put("TotalAmount", document.getTotalAmount());
        insertRow.put("TotalDiscount", document.getTotalDiscount());
        insertRow.put("RowsCount", document.getLines2().size() + "");
        insertRow.put("RequestDescription", getRequestDescription());
        insertRow.put("RequestTypeDescription", getTypeDescriptions());
        long result = DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateOrderHeader", insertRow);
        return result > -1;
    }

    /**
     * Writes one ValidateOrderLines row per document line and stops at the first failed insert. GM
     * and GMPercent are written only when the document is a Document; Wac is always written.
     */
    private boolean saveOrderLines(Context context, ApprovableDocument document, BaseDocument baseDocument) {
        boolean result = true;
        List<DocumentLine> lines = document.getLines2();
        for (int i = 0; i < lines.size(); i++) {
            DocumentLine line = lines.get(i);
            // Same key shape as isSent and the ApprovalItemMap entries, so findLineUuid can link
            // the row to its validation.
            ActivityKey k = new ActivityKey(line.LineNumber, line.OccurrenceNumber);
            Map insertRow = new HashMap();
            insertRow.put("RequestUUID", getRequestUuid());
            insertRow.put("RequestLineUUID", findLineUuid(k));
            insertRow.put("ProductID", line.ProductId);
            insertRow.put("ProductName", line.ProductName);
            insertRow.put("CaseQty", line.getQtyCases() + "");
            insertRow.put("UnitQty", line.getQtyUnits() + "");
            insertRow.put("QtyPerCase", line.QtyPerCase + "");
            insertRow.put("BasePrice", line.OriginalBasePrice + "");
            insertRow.put("Discount", line.ManualDiscount + "");
            insertRow.put("Price", line.GetNetPrice(false, baseDocument) + "");
            insertRow.put("QtyDmgCases", line.QtyDmgCases + "");
            insertRow.put("QtyDmgUnits", line.QtyDmgUnits + "");
            insertRow.put("ExtraQtyCases", line.ExtraQtyCases + "");
            insertRow.put("ExtraQtyUnits", line.ExtraQtyUnits + "");
            insertRow.put("OccurrenceNumber", line.OccurrenceNumber + "");

            if (document instanceof Document){
                Document doc = (Document) document;
                insertRow.put("GM", AppUtils.truncateDecimals(line.getGrossMargin(doc),3));
                insertRow.put("GMPercent", AppUtils.truncateDecimals(line.getGrossMarginPercent(doc),5));
            }

            insertRow.put("Wac", AppUtils.truncateDecimals(line.CostPrice,3));
            insertRow.put("MaxDiscount", line.MaxDiscount + "");

            result &= DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateOrderLines ", insertRow) > -1;
            if (!result)
                break;
        }

        return result;
    }

    public static boolean isAnyRequestPending(Map activityLines) {
        return collectPendingRequests(activityLines).hasPending;
    }

    /**
     * For each held request that has an entry in activityLines, the response lines are attached to
     * the matching validation items, and accept decides whether the request is reported. accept as
     * defined in this class returns true, so every matched request is marked pending, even when no
     * line attached.
     */
    public static PendingResult collectPendingRequests(Map activityLines) {
        PendingResult pr = new PendingResult();
        Map<String, ApprovalRequest> approvalRequests = ASKIApp.getDataHolder().getDocuments();
        if (approvalRequests != null && approvalRequests.size() > 0) {
            for (Object obj : approvalRequests.entrySet()) {
                Map.Entry<String, ApprovalRequest> entry = (Map.Entry<String, ApprovalRequest>) obj;
                if (activityLines.containsKey(entry.getKey())) {
                    int count = entry.getValue().attachLines((List) activityLines.get(entry.getKey()));
                    if (entry.getValue().accept(count > 0)) {
                        pr.hasPending = true;
                        pr.pendingUuids.add(entry.getKey());
                    }
                }
            }
        }
        return pr;
    }

    /**
     * Counts the response lines that findLine matched to a validation item; unmatched lines are
     * dropped.
     */
    private int attachLines(List lines) {
        int count = 0;

        for (Object obj : lines) {
            RequestLine line = (RequestLine) obj;
            DocumentContext v = findLine(line);
            if (v != null) {
                v.addLine(line);
                count++;
            }
        }

        return count;
    }

    public boolean accept(boolean any) {
        return true;
    }

    /**
     * Recurses into nested maps and treats a null or NotApproved status as pending; a null
     * collection gives false.
     */
    private boolean hasPending(Collection values) {
        if (values != null) {
            for (Object obj : values) {
                DocumentContext dc = (DocumentContext) obj;
                if (dc instanceof ApprovalItemMap) {
                    boolean hasPending = hasPending(((ApprovalItemMap) dc).values());
                    if (hasPending) return hasPending;
                } else if (dc.getApprovalStatus() == null || dc.getApprovalStatus() == ApprovalStatus.NotApproved)
                    return true;
            }
        }
        return false;
    }

    /**
     * Creates an ApprovalRespone activity with a new UUID and the request's customer, then writes
     * one ValidateOrderResponse row per validation item and per approved order line under that
     * activity id. A null status is saved as NotApproved. Insert results are not checked, and
     * notifications are sent at the end.
     */
    public void sendResponse(Context context) {
        ActivityRecord2 activityRecord = new ActivityRecord2(
                ActivityType.ApprovalRespone.getCode(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils
                .todayAsInt(), AppUtils.nowTime(), "0", 0, 0,
                requestHeader.getCustomerID(), AppUtils.newUuid(), "",
                requestHeader.getCustomerName(), "");
        activityRecord.setBaseDoc(getSavedRequestUuid());
        int activityId = (int) activityRecord.save(context);

        for (Object obj : getResponseLines()) {
            ApprovableItem line1 = (ApprovableItem) obj;
            Map insertRow = new HashMap();
            insertRow.put("activity_id", Integer.toString(activityId));
            insertRow.put("RequestUUID", getRequestUuid());
            insertRow.put("RequestLineUUID", line1.getId());
            insertRow.put("RequestStatus", (line1.getApprovalStatus() != null ? line1.getApprovalStatus() : ApprovalRequest.ApprovalStatus.NotApproved).ordinal() + "");
            insertRow.put("Remark", AppUtils.matchesExpectedValue(line1.getName()) ? "" : line1.getName());
            DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateOrderResponse", insertRow);
        }

        for (Object obj : getLines()) {
            RequestLineItem line = (RequestLineItem) obj;
            // Only lines that loadLines marked approved, meaning their product was named in a
            // productID detail, are part of the answer.
            if (!line.isApproved()) continue;
            Map insertRow = new HashMap();
            insertRow.put("activity_id", Integer.toString(activityId));
            insertRow.put("RequestUUID", getRequestUuid());
            insertRow.put("RequestLineUUID", line.getRequestLineUUID());
            insertRow.put("RequestStatus", (line.getStatus() != null ? line.getStatus() : ApprovalRequest.ApprovalStatus.NotApproved).ordinal() + "");
            insertRow.put("Remark", line.getNote());
            DatabaseHelper.insertRecord(context, "AskiDB.db", "ValidateOrderResponse", insertRow);
        }

        sendNotifications(context);
    }

    /**
     * Protected so that a subclass can change how the answer is announced; the default passes both
     * the validation items and the order lines to ApprovalNotifier.
     */
    protected void sendNotifications(Context context) {
        ApprovalNotifier.sendNotification(context, getResponseLines(), getLines(), requestUuid);
    }

    public String getLineKey(DocumentInfo info) {
        return (String) lineKeys.get(info);
    }

    /**
     * Branches on the role from AppSettings. The requesting role loads the headers and builds an
     * intent. If a manager screen is already on top, it broadcasts a reload instead of showing the
     * intent. The other role collects pending responses and shows either the send summary or a
     * notification. The default notification sound is played in every case.
     */
    public static void onSubmit(Context context) {
        if (getRoleType(context) == RoleType.Request) {
            ArrayList<Request> headers = loadHeaders();
            ApprovalNotifier.updateNotifications(context, getAllFlows());
            Intent intent = ApprovalRequest.buildIntent(context, headers, false);
            if (intent != null) {
                ComponentName cn = AppUtils.getTopActivity();
                if (cn != null && cn.getClassName().equals("com.jalvavio.android.ManagerApprovalRequestsActivity"))
                    IncomingApprovalRequestsReceiver.sendApprovalRequestBroadcast(context, IncomingApprovalRequestsReceiver.ApprovalRequestAction.ReloadDataOnRequestsActivity);
                else if (cn != null && cn.getClassName().equals("com.jalvavio.android.ManagerApprovalRequestDetailsActivity"))
                    IncomingApprovalRequestsReceiver.sendApprovalRequestBroadcast(context, IncomingApprovalRequestsReceiver.ApprovalRequestAction.LoadRequestsOnCloseDetailsActivity);
                else
                    MessageType.DisplayToUser(context, intent);
            }
        } else {
            ApprovalNotifier.updateNotifications(context, getAllFlows());
            Map responseLines = loadAllResponses();
            PendingResult pd = collectPendingRequests(responseLines);
            // Both conditions are needed: a held request can be reported pending with an empty
            // response list, and the map itself must hold at least one request.
            if (pd.hasPending && responseLines.size() > 0) {
                if (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SendAndWaitForRespone) {
                    Intent intent = buildSummaryIntent(context, null);
                    if (intent != null)
                        MessageType.DisplayToUser(context, intent);

                } else {

                    // The more specific text is used when the current document's file key is among
                    // the pending request keys.
                    String desc = ASKIApp.getContext().getString(R.string.incoming_responses);
                    if (ASKIApp.getDataHolder().getCurrentDocument() != null
                            && ASKIApp.getDataHolder().getCurrentDocument() instanceof Document
                            && ((Document) ASKIApp.getDataHolder().getCurrentDocument()).getFileKey() != null
                            && pd.pendingUuids.contains(((Document) ASKIApp.getDataHolder().getCurrentDocument()).getFileKey()))
                        desc = ASKIApp.getContext().getString(R.string.incoming_responses_active_doc);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.icon)
                            .setContentTitle(ASKIApp.getContext().getString(R.string.incoming_responses_title))
                            .setContentText(desc);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification id 0 is fixed, so each new notification replaces the previous
                    // one.
                    notificationManager.notify(0, notificationBuilder.build());
                }
            }
        }

        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            RingtoneManager.getRingtone(context, notification).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For line-based entries it searches the map's items through findMatchingLine; for single
     * entries it compares the id with the line's RequestLineUUID. It returns null when nothing
     * matches.
     */
    public DocumentContext findLine(RequestLine line) {
        DocumentContext res = null;

        for (Object obj : validations.entrySet()) {
            Map.Entry<ValidateType, Object> entry = (Map.Entry<ValidateType, Object>) obj;
            DocumentContext context = (DocumentContext) entry.getValue();
            if (context instanceof ApprovalItemMap) {
                res = findMatchingLine(line, ((ApprovalItemMap) context).values());
                if (res != null) return res;
            } else {
                if (context.getId().equals(line.getRequestLineUUID())) return context;
            }
        }

        return res;
    }

    /**
     * Returns BaseRequestUUID from the first DocHeader row with that _id, or null when docId is
     * null or no row exists.
     */
    public static String getBaseRequestUuid(Context context, String docId) {
        if (docId != null) {
            ArrayList<Map<String, String>> rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", String.format("SELECT BaseRequestUUID FROM DocHeader WHERE _id = %s", sqlLiteral(docId)));
            if (rows != null) {
                for (Map row : rows) {
                    return (String) row.get("BaseRequestUUID");
                }
            }
        }
        return null;
    }

    /**
     * Chosen by getRoleType: the Agent requester type maps to Respone, and every other type maps
     * to Request.
     */
    private enum RoleType {Request, Respone}

    public static class OrderActivityInfo {
        public String customerId, visitGuid, docTypeId, orderId;
    }

    /**
     * Loads each request into the data holder, then attaches all stored responses to them through
     * isAnyRequestPending; the boolean it returns is not used, only its side effect.
     */
    public static void sendRequests(Context context, Set uuids, boolean fromDocument) {
        for (Object obj : uuids) {
            String uuid = (String) obj;
            loadRequest(context, uuid, fromDocument);
        }
        isAnyRequestPending(loadAllResponses());
    }

    /**
     * Rebuilds a request from the ValidateRequest and ValidateRequestDetails tables. With
     * fromDocument, both UUIDs become the given one and the stored line UUIDs are kept. Otherwise
     * the UUID is kept as the source, and each item gets a new UUID under the fresh request UUIDs.
     * Only GeneralBlock, MinimumPriceExceed and CreditExceed rows are rebuilt; other types give a
     * null item and are skipped.
     */
    private static void loadRequest(Context context, String uuid, boolean fromDocument) {
        List<Map> rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                String.format("SELECT * FROM " + "ValidateRequest" + " WHERE RequestUUID = %s", sqlLiteral(uuid)));
        List<Map> detailsRows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", String.format("SELECT * FROM " + "ValidateRequestDetails" + " WHERE RequestUUID = %s", sqlLiteral(uuid)));
        Map<String, Map<String, String>> detailsMap = new HashMap<>();
        // Groups detail values by RequestLineUUID, so a later row with the same line and key
        // overwrites an earlier one.
        if (detailsRows.size() > 0) {
            for (Map r : detailsRows) {
                if (!detailsMap.containsKey(r.get("RequestLineUUID")))
                    detailsMap.put((String) r.get("RequestLineUUID"), new HashMap<String, String>());
                // gross margin entries are not part of the validation details
                if (!((String) r.get("Key")).toUpperCase().contains("GM")) {
                    ((Map) detailsMap.get(r.get("RequestLineUUID"))).put((String) r.get("Key"), (String) r.get("Value"));
                }
            }
        }
        if (rows.size() > 0) {
            ApprovalRequest request = new ApprovalRequest();
            if (fromDocument) {
                request.savedRequestUuid = uuid;
                request.requestUuid = uuid;
            } else
                request.setSourceUuid(uuid);
            for (Map row : rows) {
                // A type ordinal outside the enum makes this index throw out of the method.
                ValidateType type = ValidateType.values()[Integer.parseInt((String) row.get("ValidateType"))];
                DocumentContext dc = null;
                switch (type) {
                    case GeneralBlock:
                        dc = new CustomerBalanceRequest(AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("customerBalance")), AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("requestAmount")), fromDocument ? (String) row.get("RequestLineUUID") : AppUtils.newUuid());
                        break;
                    case MinimumPriceExceed:
                        double disc = 0;
                        try {
                            disc = AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("discount"));
                        } catch (Exception ex) {
                        }
                        int occ = 0;
                        try {
                            occ = Integer.parseInt((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("occurrenceNumber"));
                        } catch (Exception ex) {
                        }
                        // discount and occurrenceNumber fall back to 0. lineNumber goes through
                        // Integer.parseInt without a guard, so a missing or non-numeric value
                        // throws.
                        dc = new RequestProductItem((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("productID"), Integer.parseInt((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("lineNumber")), occ, AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("minimumPrice")), AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("requestedPrice")), fromDocument ? (String) row.get("RequestLineUUID") : AppUtils.newUuid(), disc);
                        break;
                    case CreditExceed:
                        dc = new CreditBalanceRequest(AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("customerBalance")), AppUtils.parseLocaleDouble((String) ((Map) detailsMap.get(row.get("RequestLineUUID"))).get("requestAmount")), fromDocument ? (String) row.get("RequestLineUUID") : AppUtils.newUuid());
                        break;
                    }
                if (dc != null) {
                    request.addValidation(type, dc);
                    // Stored under savedRequestUuid after each added item; all rows of one request
                    // use the same key and object.
                    ASKIApp.getDataHolder().putDocument(request.getSavedRequestUuid(), request);
                }
            }
        }
    }

    /**
     * Groups every row of the response file by its RequestUUID column, creating the list the first
     * time a UUID is seen.
     */
    public static Map loadAllResponseMap() {
        Map<String, List> res = new HashMap<>();
        List<String[]> lines = XmlDataReader.readRows("pda_ValidateOrderResponse.dat");
        String uuid;
        for (String[] line : lines) {
            uuid = line[RequestLine.RequestLineColumn.RequestUUID.ordinal()];
            if (!res.containsKey(uuid)) {
                res.put(uuid, new ArrayList());
            }
            res.get(uuid).add(new RequestLine(line));
        }

        return res;
    }

    public void setDestinationUser(String destination) {
        destinationUser = destination;
    }

    public String getDestinationUser() {
        return destinationUser;
    }

    public static List getAllFlows() {
        List res = new ArrayList();
        Map<String, ApprovalRequest> approvalRequests = ASKIApp.getDataHolder().getDocuments();
        if (approvalRequests != null && approvalRequests.size() > 0) {
            for (ApprovalRequest request : approvalRequests.values()) {

            }
        }
        return res;
    }

    /**
     * True only in split-save mode, for an existing Document whose validations contain
     * minimum-price requests but no CreditExceed or GeneralBlock, and which has more lines than
     * minimum-price requests. Example: 5 lines with 2 price requests gives true; 2 lines with 2
     * requests gives false.
     */
    public static boolean isSplitSaveCandidate(ApprovableDocument document) {
        if (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend) {
            if (document instanceof Document && !((Document) document).isNew2 && document.getApprovalRequest() != null && document.getApprovalRequest().getValidations() != null) {

                Map validations = document.getApprovalRequest().getValidations();
                ApprovalItemMap minPriceRequests = (ApprovalItemMap) validations.get(ValidateType.MinimumPriceExceed);

                if (minPriceRequests != null && !minPriceRequests.isEmpty() && validations.get(ValidateType.CreditExceed) == null && validations.get(ValidateType.GeneralBlock) == null && (document.getLines2().size() > minPriceRequests.size()))
                    return true;

            }
        }

        return false;
    }

    /**
     * Realigns pending RequestProductItems with the line number their product now has in the
     * document, taken from linesByProduct first and otherwise from the first package line. The
     * maps are rebuilt because changing a key's typeId changes its value after it was placed. Any
     * exception is printed and leaves the validations as they were.
     */
    public void updateLineCounts(Document baseDocument) {
        if (validations == null || validations.isEmpty())
            return;
        try {
            Map thisMap = new HashMap();
            boolean isUpdated = false;
            for(Object obj : validations.keySet()){
                ValidateType type = (ValidateType) obj;
                if (type.isLineBased()) {
                    ApprovalItemMap approvals = (ApprovalItemMap)validations.get(type);
                    ApprovalItemMap newApprovals = new ApprovalItemMap();

                    for(Object keyObj:approvals.keySet()){
                        ActivityKey key = (ActivityKey) keyObj;
                        DocumentContext dc = (DocumentContext) approvals.get(key);
                        if (dc.getApprovalStatus() != ApprovalStatus.Approved) {
                            if (dc instanceof RequestProductItem) {
                                RequestProductItem item = (RequestProductItem) dc;
                                DocumentLine dl = null;


                                if (baseDocument.linesByProduct.containsKey(item.getProductId())) {
                                    dl = (DocumentLine) baseDocument.linesByProduct.get(item.getProductId());
                                } else if (baseDocument.packageLines.containsKey(item.getProductId()))
                                    dl = (DocumentLine) ((List) baseDocument.packageLines.get(item.getProductId())).get(0);
                                // An item whose product is no longer in the document is not
                                // copied, so it disappears from the rebuilt map when that map is
                                // adopted.
                                if (dl == null)
                                    continue;
                                if (dl.LineNumber != item.getLineNumber()) {
                                    key.setTypeId(dl.LineNumber);
                                    item.setLineNumber(dl.LineNumber);
                                    isUpdated = true;
                                }

                            }
                        }
                        newApprovals.put(key, dc);
                    }
                    thisMap.put(type, newApprovals);

                } else
                    thisMap.put(type, validations.get(type));
            }
            // The rebuilt map replaces the old one only when some line number changed; otherwise
            // the original map and its entries stay in use.
            if(isUpdated)
                validations = thisMap;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * What a document must provide to raise approval requests: its lines, totals, customer, the
     * attached ApprovalRequest and the switches for read-only, split and suspended sending.
     */
    public interface ApprovableDocument {
        List getLineItems(boolean includeReturned);

        void setMinPriceActive( boolean approvalRequired);
        ApprovalRequest getApprovalRequest();
        List getLines2();
        void backupMinPriceMap(ApprovalRequest request, boolean skip);

        void refreshApproval();

        Customer getCustomer();

        boolean isDirty();

        double getTotalDiscount();

        double getTotalAmount();

        boolean hasMinimumPriceExceed(ApprovalRequest request);

        boolean isAllowedFor(DocumentInfo info);

        boolean isSingleMode();

        void setReadOnly2(boolean b);

        public boolean isSuspendedSave();

        List processAllocations(boolean unroll);

        boolean isSendByLine();

        boolean isSplitSend();

        void setSplitSend(boolean splitSend);

         }

    /**
     * Requests archived as Deleted are removed from the list through the iterator, so the list
     * must be mutable. Requests archived as Old are deselected. Requests with no status row are
     * selected, and with markOld they are saved as Old, so on a later call they come back
     * deselected.
     */
    private static void markStatuses(Context context, List requests, Map statusMap, boolean markOld) {
        Iterator iter = requests.iterator();
        List freshRequests = new ArrayList();
        while (iter.hasNext()) {
            Request request = (Request) iter.next();
            if (statusMap.containsKey(request.getRequestUUID())) {

                ArchivedRecord record = (ArchivedRecord) statusMap.get(request.getRequestUUID());

                if (record.getStatus() == ArchivedRecord.ArchiveStatus.Deleted) {
                    iter.remove();
                } else if (record.getStatus() == ArchivedRecord.ArchiveStatus.Old) {
                    request.setSelected(false);
                }
            } else {
                request.setSelected(true);
                if (markOld)
                    freshRequests.add(request);
            }
        }

        if (markOld) markOld(context, freshRequests);
    }

    /**
     * Counts the requests that are not archived as Deleted; a null or empty list gives 0.
     */
    private static int countPendingRequests(Context context, ArrayList requests) {
        int count = 0;
        Map statuses = loadApprovalStatuses(context);
        if (requests != null && requests.size() > 0)
            for (Object o : requests) {
                if (statuses.containsKey(((Request) o).getRequestUUID()) && ((ArchivedRecord) statuses.get(((Request) o).getRequestUUID())).getStatus() == ArchivedRecord.ArchiveStatus.Deleted)
                    continue;
                count++;
            }
        return count;
    }

    /**
     * Returns the first request not archived as Deleted. When every request is deleted it falls
     * back to the first element, and an empty list would throw.
     */
    private static Request firstPendingRequest(Context context, ArrayList requests) {
        Map statuses = loadApprovalStatuses(context);
        for (Object o : requests) {
            if (statuses.containsKey(((Request) o).getRequestUUID()) && ((ArchivedRecord) statuses.get(((Request) o).getRequestUUID())).getStatus() == ArchivedRecord.ArchiveStatus.Deleted)
                continue;
            return (Request) o;
        }
        return (Request) requests.get(0);
    }

    /**
     * After applying the archive states, any request with at least one ValidateOrderResponse row
     * is marked Treated.
     */
    public static void markTreated(Context context, List requests, boolean markOld) {
        markStatuses(context, requests, loadApprovalStatuses(context), markOld);
        List<Map> rows = DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT DISTINCT RequestUUID FROM ValidateOrderResponse");
        Set<String> uuids = new HashSet<>();
        for (Map row : rows) {
            uuids.add((String) row.get("RequestUUID"));
        }

        for (Object obj : requests) {
            Request request = (Request) obj;
            if (uuids.contains(request.getRequestUUID()))
                request.setStatus(Request.RequestStatus.Treated);
        }

    }

    /**
     * Each row of pda_ValidateOrderHeader.dat becomes one Request; returning true from the
     * listener keeps the reading going to the end of the file.
     */
    public static ArrayList loadHeaders() {

        final ArrayList<Request> headers = new ArrayList<>();
        XmlDataReader.forEachLine("pda_ValidateOrderHeader.dat", true, new NewLineReadListener() {
            @Override
            public boolean OnNewLineRead(String[] columns) {
                headers.add(new Request(columns));
                return true;
            }
        });

        return headers;
    }

    private static RoleType getRoleType(Context context) {
        return AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Agent ? RoleType.Respone : RoleType.Request;
    }

    /**
     * Matches this request's UUID against column 0, the RequestUUID position in
     * ValidateRequestColumn. Each row gives a type and line UUID, and rows whose item cannot be
     * built are skipped.
     */
    private void loadValidations() {
        List<String[]> rows = XmlDataReader.findRowsMatching("pda_ValidateRequests.dat", new String[]{requestUuid}, new int[]{0}, 0);
        onReset();
        for (String[] row : rows) {
            // A type value that does not parse gives ordinal 0, the first constant.
            ValidateType type = ValidateType.values()[AppUtils.parseIntOrZero(row[ValidateRequestColumn.ValidateType.ordinal()])];
            DocumentContext value = loadValidation(type, row[ValidateRequestColumn.RequestLineUUID.ordinal()]);
            if (value != null)
                addValidation(type, value);
        }
    }

    /**
     * Gathers every Key/Value detail row stored under this request and line UUID into one property
     * map, and gives it to a fresh instance of the type's implementation class, with the line UUID
     * as its name. If instantiation fails it returns null; if a setter fails it returns the partly
     * filled object.
     */
    private DocumentContext loadValidation(ValidateType type, String requestLineUuid) {
        HashMap details = new HashMap();
        List<String[]> rows = XmlDataReader.findRowsMatching("pda_ValidateRequestDetails.dat", new String[]{requestUuid, requestLineUuid},
                new int[]{ValidateDetailColumn.RequestUUID.ordinal(), ValidateDetailColumn.RequestLineUUID.ordinal()}, 0);
        for (String[] row : rows) {
            details.put(row[ValidateDetailColumn.Key.ordinal()], row[ValidateDetailColumn.Value.ordinal()]);
        }
        DocumentContext value = null;
        try {
            // each validation type is restored through its implementation class
            value = (DocumentContext) Class.forName(type.getImplementationClass().getName()).newInstance();
            value.setName(requestLineUuid);
            value.setProperties(details);
            return value;
        } catch (Exception ex) {
            ex.printStackTrace();
            return value;
        }
    }

    private void onReset() {

    }

    /**
     * The header must not be null. It overwrites the request UUID, saved UUID and description, so
     * call it before loading lines or responses for that header.
     */
    public void setRequestHeader(Request requestHeader) {
        this.requestHeader = requestHeader;
        requestUuid = requestHeader.getRequestUUID();
        savedRequestUuid = this.requestHeader.getBaseRequestUUID();
        this.requestDescription = this.requestHeader.getRemark();
    }

    /**
     * Line-based types create their ApprovalItemMap on first use and ignore values without an
     * ActivityKey. Other types replace any earlier value. Exceptions are swallowed, so a failed
     * add leaves the map unchanged.
     */
    public void addValidation(ValidateType type, DocumentContext value) {
        try {
            if (type.isLineBased()) {
                if (!validations.containsKey(type))
                    validations.put(type, new ApprovalItemMap());
                if (value.getActivityKey() != null)
                    ((ApprovalItemMap) validations.get(type)).addEntry(value);
            } else {
                validations.put(type, value);
            }
        } catch (
                Exception ex) {

        }

    }

    /**
     * For a line-based type present in the map, only the entry for the value's key is removed and
     * the map itself stays. For any other type the whole entry is removed, whatever value is
     * passed.
     */
    public void removeValidation(ValidateType type, DocumentContext value) {
        try {
            if (type.isLineBased() && validations.containsKey(type)) {
                if (value != null && value.getActivityKey() != null) {
                    ((ApprovalItemMap) validations.get(type)).removeEntry(value);
                }
            } else {
                validations.remove(type);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same test as hasPending: any item, nested or single, with a null or NotApproved
     * status gives true.
     */
    public boolean hasRejected() {
        if (validations != null) {
            for (Object o : validations.entrySet()) {
                Map.Entry obj = (Map.Entry) o;
                if (((Map.Entry) obj).getValue() instanceof ApprovalItemMap) {
                    boolean hasPending = hasPending(((ApprovalItemMap) ((Map.Entry) obj).getValue()).values());
                    if (hasPending) return hasPending;
                } else if (((DocumentContext) ((Map.Entry) obj).getValue()).getApprovalStatus() == null || ((DocumentContext) ((Map.Entry) obj).getValue()).getApprovalStatus() == ApprovalStatus.NotApproved)
                    return true;
            }
        }
        return false;
    }

    /**
     * One pending request opens its details in Edit mode. With markOld, it opens the request list
     * when the first header, after Deleted ones are removed, is already Treated. Several pending
     * requests open the list, and none gives null.
     */
    public static Intent buildIntent(Context context, ArrayList headers, boolean markOld) {
        Intent res = null;
        int count = countPendingRequests(context, headers);
        if (count == 1) {
            if (markOld) {
                try {
                    markTreated(context, headers, true);
                    if (((Request) headers.get(0)).getStatus() == Request.RequestStatus.Treated)
                        return ManagerApprovalRequestsActivity.createIntent(context, headers);
                } catch (Exception ex) {

                }
            }
            return ManagerApprovalRequestDetailsActivity.createIntent(context, firstPendingRequest(context, headers), ManagerApprovalRequestDetailsActivity.ScreenMode.Edit);

        } else if (count > 1)
            return ManagerApprovalRequestsActivity.createIntent(context, headers);
        return res;
    }

    /**
     * Builds the intent from headers freshly read from the header file, with markOld set, and
     * shows a short toast when there is no request to open.
     */
    public static void showRequest(Context context, ArrayList headers) {
        Intent intent = buildIntent(context, loadHeaders(), true);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.no_requests) + " " + context.getString(R.string.in_company_mail), Toast.LENGTH_SHORT);
        }

    }

    public static void openResponses(Context context) {
        context.startActivity(new Intent(context, ManagerApprovalResponsesActivity.class));
    }

    /**
     * Uses itemGroup.header as the request UUID and then overwrites it with the customer name, so
     * a second call would query by that name. When there is no row, the exception is swallowed and
     * the fields set so far remain.
     */
    public static void loadActivityDetails(Context context, ItemGroup itemGroup) {
        try {
            List<Map> rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                    String.format("SELECT ActivityTable.CustIDout, ActivityTable.CustName, ActivityTable.IsTransmit, ActivityTable.DocTypeId, ActivityTable.UpdateDate, ActivityTable.UpdateTime, DocHeader._id as OrderId from DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader.BaseRequestUUID = %s", sqlLiteral(itemGroup.header)));
            itemGroup.title = (String) rows.get(0).get("CustIDout");
            itemGroup.header = (String) rows.get(0).get("CustName");
            itemGroup.subtitle = (String) rows.get(0).get("DocTypeId");
            itemGroup.detail = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String) rows.get(0).get("IsTransmit"))];
            itemGroup.footer = DateUtils.DateFormatter.formatShortFromString((String) rows.get(0).get("UpdateDate")) + " - " + rows.get(0).get("UpdateTime");
        } catch (Exception ex) {

        }

    }

    private static void markOld(Context context, List requests) {
        for (Object obj : requests) {
            Request request = (Request) obj;
            saveStatus(context, request, ArchivedRecord.ArchiveStatus.Old);
        }
    }

    /**
     * Inserts a new row on each call instead of updating; loadApprovalStatuses keeps one row per
     * UUID.
     */
    private static void saveStatus(Context context, Request request, ArchivedRecord.ArchiveStatus status) {
        Map statusRow = new HashMap();
        statusRow.put("RequestUUID", request.getRequestUUID());
        statusRow.put("Status", Integer.toString(status.ordinal()));
        statusRow.put("UpdateDate", DateUtils.todayCompact());
        DatabaseHelper.insertRecord(context, "AskiDB.db", "ApprovalRequestStatus", statusRow);
    }

    /**
     * For each marked request, existing status rows are deleted first, so exactly one Deleted row
     * remains for it.
     */
    public static void deleteRequests(Context context, List fullHeaders) {
        Map approvalStatuses = loadApprovalStatuses(context);
        for (Object obj : fullHeaders) {
            Request request = (Request) obj;
            if (request.isMarked()) {
                if (approvalStatuses.containsKey(request.getRequestUUID()))
                    DatabaseHelper.runScript(context, "AskiDB.db", String.format("DELETE FROM ApprovalRequestStatus WHERE RequestUUID = %s", sqlLiteral(request.getRequestUUID())));
                saveStatus(context, request, ArchivedRecord.ArchiveStatus.Deleted);
            }
        }
    }

    public String getRequestDescription() {
        return requestDescription;
    }

    /**
     * Returns the new UUID. The saved UUID is set only when it was blank, so a request already
     * stored keeps its data-holder key.
     */
    public String initRequestUuid() {
        String newLineUuid = AppUtils.newUuid();
        if (AppUtils.isEmpty3(savedRequestUuid)) savedRequestUuid = newLineUuid;
        requestUuid = newLineUuid;
        return newLineUuid;
    }

    public String getRequestUuid() {
        return requestUuid;
    }

    public void setRequestDescription(String requestDescription) {
        this.requestDescription = requestDescription;
    }

    public double getTotalGM() {
        return totalGM;
    }

    public double getTotalGMPercent() {
        return totalGMPercent;
    }

    /**
     * Always opens the send summary in Respone mode.
     */
    public static Intent buildSummaryIntent(Context context, List items) {
        return RequesterApprovalRequestSendSummaryActivity.createIntent(context, RequesterApprovalRequestSendSummaryActivity.SummaryMode.Respone);

    }

    /**
     * A ActivityKey's typeId can appear once per line-based type.
     */
    public ArrayList getLineIds() {
        // Collects the typeId of every line-based key, the line number that updateLineCounts keeps
        // aligned with the document.
        ArrayList res = new ArrayList();
        for (Object obj : validations.entrySet()) {
            Map.Entry<ValidateType, Object> entry = (Map.Entry<ValidateType, Object>) obj;
            if (entry.getKey().isLineBased()) {
                for (Object keyObj : ((ApprovalItemMap) entry.getValue()).keySet()) {
                    ActivityKey k = (ActivityKey) keyObj;
                    res.add(k.getTypeId());
                }
            }
        }
        return res;
    }

    /**
     * Keys the result by the data-holder key but reads rows by each request's own requestUuid.
     * Every held request gets an entry, possibly an empty list, so collectPendingRequests sees all
     * of them.
     */
    public static Map loadAllResponses() {
        Map<String, List> res = new HashMap<>();
        Map<String, ApprovalRequest> approvalRequests = ASKIApp.getDataHolder().getDocuments();
        if (approvalRequests != null && approvalRequests.size() > 0)
            for (Map.Entry<String, ApprovalRequest> entry : approvalRequests.entrySet()) {
                List<String[]> lines = XmlDataReader.findRowsMatching("pda_ValidateOrderResponse.dat",
                        new String[]{entry.getValue().getRequestUuid()}, new int[]{RequestLine.RequestLineColumn.RequestUUID.ordinal()}, 0);
                if (!res.containsKey(entry.getKey())) res.put(entry.getKey(), new ArrayList());

                for (String[] record : lines) {
                    ((List) res.get(entry.getKey())).add(new RequestLine(record));

                }
            }
        return res;
    }

    /**
     * Takes the first DocHeader/ActivityTable row linked to the request; when there is none, the
     * exception is swallowed and all fields stay null.
     */
    public static OrderActivityInfo loadActivityInfo(Context context, String requestUuid) {
        OrderActivityInfo result = new OrderActivityInfo();
        List<Map> rows = null;
        try {
            rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                    String.format("SELECT ActivityTable.CustIDout, ActivityTable.VisitGUID, ActivityTable.DocTypeId, DocHeader._id as OrderId from DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader.BaseRequestUUID = %s", sqlLiteral(requestUuid)));
            result.customerId = (String) rows.get(0).get("CustIDout");
            result.visitGuid = (String) rows.get(0).get("VisitGUID");
            result.docTypeId = (String) rows.get(0).get("DocTypeId");
            result.orderId = (String) rows.get(0).get("OrderId");
        } catch (
                Exception ex) {

        }
        return result;
    }

    /**
     * String.valueOf turns null into the text "null". sqlEscapeString then wraps the value in
     * single quotes and doubles any embedded quote, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Sums line amounts and weighted costs while iterating the document's lines; mix-and-match
     * baskets return false from their callback and add nothing.
     */
    private static class LineTotalsIterator extends DocumentIterator {
        private double totalAmount = 0.0;
        private double totalCost = 0.0;

        public LineTotalsIterator(BaseDocument document) {
            super(document);
        }

        // gross margin: amount minus weighted average cost
        public double getTotal() {
            return totalAmount - totalCost;
        }

        /**
         * Amount divided by cost, for example 120 / 100 = 1.2; a zero cost gives 0 to avoid
         * division by zero.
         */
        public double getRatio() {
            double cost = totalCost;
            return cost != 0.0 ? totalAmount / cost : 0.0;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean flag, Iterator iterator) {
            totalAmount += line.getTotalPriceWithDiscount((Document) m_Document);
            // Extra quantity is costed as well: a cost price of 2 with 10 units and 2 extra units
            // adds 24.
            totalCost += line.CostPrice * (line.getQuantity() + line.GetExtraQtyInUnits());
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basketLine, Iterator iterator) {
            return false;
        }
    }

}
