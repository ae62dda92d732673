/*
 * Reads discount requests and their lines from the pda_ONPRequestsHeader.dat and
 * pda_ONPRequestsLines.dat row files, and records reject and send actions as activities in
 * AskiDB.db. Statuses and sent flags from the files are overlaid with local activities. A
 * NotTreated request whose code matches the description of a send-to-ERP or disable activity
 * becomes Treated or Rejected, and a line linked to a mail or ERP activity counts as sent. Each
 * action saves one activity described by the request code, then inserts an ONPDiscountRequestLines
 * row for each affected line. The background variants run the action in a ProgressTask and start a
 * sync on success.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.dialogs.ProgressTask;
import app.helpers.XmlDataReader;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import com.jalvavio.android.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class DiscountRequestService implements Serializable {

    /**
     * Each target carries the activity type saved when lines are sent that way. loadRequestLines
     * queries these same types to rebuild the sent flags.
     */
    public enum SendTarget {
        SendByMail(ActivityRecord2.ActivityType.ONPDiscountRequestSendMail),
        SendToERP(ActivityRecord2.ActivityType.ONPDiscountRequestSendToERP);

        private final ActivityRecord2.ActivityType activityType;

        SendTarget(ActivityRecord2.ActivityType activityType) {
            this.activityType = activityType;
        }

        public ActivityRecord2.ActivityType getActivityType() {
            return activityType;
        }
    }

    /**
     * Only a NotTreated request can be rejected. The status change is made on the passed object
     * only, and every line in the list is linked, selected or not. Each element must be an
     * OnpRequestLine or the cast throws.
     */
    public static boolean rejectRequest(Context context, DiscountRequest request, List lines) {
        if (request.getStatus() != DiscountRequest.RequestStatus.NotTreated) {
            return false;
        }

        // The activity is saved first because its returned id is the key written into each link
        // row.
        long activityId = createActivity(context, request, ActivityRecord2.ActivityType.ONPDiscountRequestDisableRequest);
        request.setStatus(DiscountRequest.RequestStatus.Rejected);
        for (Object lineObject : lines) {
            linkLineToActivity(context, request, activityId, (OnpRequestLine) lineObject);
        }
        return true;
    }

    /**
     * Builds the list of customers that have requests, as StringPair2 objects holding name then
     * id. Repeated customers are skipped through contains, so uniqueness follows StringPair2's
     * equality.
     */
    public static List loadCustomers() {
        List items = new ArrayList();

        try {
            List<String[]> customerRows = XmlDataReader.readRows("pda_ONPRequestsHeader.dat");
            if (customerRows == null || customerRows.size() <= 0) {
                return items;
            }

            for (String[] row : customerRows) {
                String customerId = row[RequestHeaderColumn.CustomerId.ordinal()];
                String customerName = row[RequestHeaderColumn.CustomerName.ordinal()];
                StringPair2 item = new StringPair2(customerName, customerId);
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
        } catch (Exception exception) {
        }

        // Whatever was collected before an exception is returned, and a missing or empty file
        // gives an empty list.
        return items;
    }

    public static List loadRequestLines(Context context, DiscountRequest request) {
        List lines = new ArrayList();

        try {
            // Selects line rows whose column 0 equals the request code. request.getQuantity()
            // carries the RequestLinesStartLineIndex value that parseRequest stored, and it is
            // passed on to the reader.
            List<String[]> lineRows = XmlDataReader.findRowsMatching(
                    "pda_ONPRequestsLines.dat",
                    new String[]{
                            request.getCode()
                    },
                    new int[]{
                            0
                    },
                    request.getQuantity()
            );

            // A null result would throw here and fall to the outer catch, which also yields an
            // empty list.
            if (lineRows.size() <= 0) {
                return lines;
            }

            // Line ids already linked to mail and ERP activities for this request code.
            // parseRequestLine uses them to mark lines as sent.
            Set mailSentLineIds = loadLineIdsByActivity(
                    context,
                    request.getCode(),
                    ActivityRecord2.ActivityType.ONPDiscountRequestSendMail
            );
            Set erpSentLineIds = loadLineIdsByActivity(
                    context,
                    request.getCode(),
                    ActivityRecord2.ActivityType.ONPDiscountRequestSendToERP
            );

            for (String[] row : lineRows) {
                OnpRequestLine line = null;
                // A row that fails to parse is skipped, and the remaining rows are still loaded.
                try {
                    line = parseRequestLine(row, mailSentLineIds, erpSentLineIds);
                } catch (Exception exception) {
                }

                if (line != null) {
                    lines.add(line);
                }
            }
        } catch (Exception exception) {
        }

        return lines;
    }

    /**
     * requestStatuses must not be null, because matchesFilter calls contains on it. A null or
     * empty customerId and a null dateRange mean no filtering on those fields.
     */
    public static List loadRequests(
            Context context,
            DateRange dateRange,
            String customerId,
            EnumSet requestStatuses
    ) {
        List requests = new ArrayList();

        try {
            List<String[]> headerRows = XmlDataReader.readRows("pda_ONPRequestsHeader.dat");
            if (headerRows == null || headerRows.size() <= 0) {
                return requests;
            }

            // Both description sets are loaded once per call instead of once per row. If either
            // query throws, the outer catch returns an empty list.
            Set treatedRequestDescriptions = loadSentToErpDescriptions(context);
            Set disabledRequestDescriptions = loadDisabledRequestDescriptions(context);

            for (String[] row : headerRows) {
                DiscountRequest request = null;
                try {
                    // parseRequest returns null for rows the filter rejects. A row whose numbers
                    // fail to parse throws and is skipped.
                    request = parseRequest(
                            dateRange,
                            customerId,
                            requestStatuses,
                            treatedRequestDescriptions,
                            disabledRequestDescriptions,
                            row
                    );
                } catch (Exception exception) {
                }

                if (request != null) {
                    requests.add(request);
                }
            }
        } catch (Exception exception) {
        }

        return requests;
    }

    /**
     * Returns false and writes nothing when the list is null or empty, when an ERP send targets a
     * request that is already Treated, or when no line passes isLineSendable. Otherwise it saves
     * one activity, marks the request Treated for ERP, and links and flags only the sendable
     * lines.
     */
    public static boolean sendRequestLines(
            Context context,
            DiscountRequest request,
            List lines,
            SendTarget sendTarget
    ) {
        if (lines == null || lines.size() <= 0) {
            return false;
        }
        if (!canSendRequest(request, sendTarget) || !hasSendableLine(lines, sendTarget)) {
            return false;
        }

        long activityId = createActivity(context, request, sendTarget.getActivityType());
        // A mail send leaves the request status unchanged, so the same request can be mailed again
        // and still be sent to ERP later.
        if (sendTarget == SendTarget.SendToERP) {
            request.setStatus(DiscountRequest.RequestStatus.Treated);
        }

        for (Object lineObject : lines) {
            OnpRequestLine line = (OnpRequestLine) lineObject;
            // This uses the same test as hasSendableLine, so once that check has passed at least
            // one link row is written.
            if (!isLineSendable(line, sendTarget)) {
                continue;
            }

            linkLineToActivity(context, request, activityId, line);
            switch (sendTarget) {
                case SendToERP:
                    line.setSentToErp(true);
                    break;
                case SendByMail:
                    line.setSentToMail(true);
                    break;
            }

        }

        return true;
    }

    /**
     * Returns the RequestLineId values linked to activities of the given type whose description
     * equals the request code. GROUP BY collapses lines linked by several activities into one id,
     * and any error yields an empty set.
     */
    private static Set loadLineIdsByActivity(
            Context context,
            String description,
            ActivityRecord2.ActivityType activityType
    ) {
        Set lineIds = new HashSet();

        try {
            // Escape quotes so the id cannot break out of the SQL string literal
            String escapedDescription = description == null ? null : description.replace("'", "''");
            List rows = DatabaseHelper.queryFormattedMaps(
                    context,
                    "AskiDB.db",
                    String.format(
                            Locale.ENGLISH,
                            "SELECT ONPDiscountRequestLines.RequestLineId FROM ActivityTable, ONPDiscountRequestLines WHERE ActivityTable.ActivityType = %d AND ActivityTable._id = ONPDiscountRequestLines.activityId AND ActivityTable.Description = '%s' GROUP BY ONPDiscountRequestLines.RequestLineId",
                            activityType.getCode(),
                            escapedDescription
                    )
            );

            if (rows.size() <= 0) {
                return lineIds;
            }

            for (Object rowObject : rows) {
                Map row = (Map) rowObject;
                lineIds.add((String) row.get("RequestLineId"));
            }
        } catch (Exception exception) {
        }

        return lineIds;
    }

    /**
     * Collects the descriptions, which are request codes, of every disable activity. There is no
     * catch here, so a failing query propagates to loadRequests.
     */
    private static Set loadDisabledRequestDescriptions(Context context) {
        Set descriptions = new HashSet();

        List rows = DatabaseHelper.queryFormattedMaps(
                context,
                "AskiDB.db",
                "SELECT Description FROM ActivityTable WHERE ActivityType = "
                        + ActivityRecord2.ActivityType.ONPDiscountRequestDisableRequest.getCode()
                        + " GROUP BY Description"
        );

        if (rows.size() <= 0) {
            return descriptions;
        }

        for (Object rowObject : rows) {
            Map row = (Map) rowObject;
            descriptions.add((String) row.get("Description"));
        }

        return descriptions;
    }

    /**
     * Collects the request codes of every send-to-ERP activity. parseRequest uses them to show
     * NotTreated requests as Treated.
     */
    private static Set loadSentToErpDescriptions(Context context) {
        Set descriptions = new HashSet();

        List rows = DatabaseHelper.queryFormattedMaps(
                context,
                "AskiDB.db",
                "SELECT Description FROM ActivityTable WHERE ActivityType = "
                        + ActivityRecord2.ActivityType.ONPDiscountRequestSendToERP.getCode()
                        + " GROUP BY Description"
        );

        if (rows.size() <= 0) {
            return descriptions;
        }

        for (Object rowObject : rows) {
            Map row = (Map) rowObject;
            descriptions.add((String) row.get("Description"));
        }

        return descriptions;
    }

    /**
     * Reads fields by their RequestLineColumn positions. Boolean columns are true only for the
     * exact text "1". fromCode returns null for an unknown numeric status and throws for
     * non-numeric text, which makes the caller skip the row.
     */
    private static OnpRequestLine parseRequestLine(
            String[] row,
            Set mailSentLineIds,
            Set erpSentLineIds
    ) {
        OnpRequestLine line = new OnpRequestLine();
        String requestLineId = row[RequestLineColumn.RequestLineId.ordinal()];
        String productId = row[RequestLineColumn.ProductId.ordinal()];
        String productName = row[RequestLineColumn.ProductName.ordinal()];

        double requestedDiscount = AppUtils.parseDoubleOrZero(
                row[RequestLineColumn.RequestedDiscount.ordinal()]
        );
        double approvedDiscount = AppUtils.parseDoubleOrZero(
                row[RequestLineColumn.ApprovedDiscount.ordinal()]
        );
        double quantity = AppUtils.parseDoubleOrZero(
                row[RequestLineColumn.Quantity.ordinal()]
        );

        boolean temporaryDiscount = row[RequestLineColumn.IsTemporaryDiscount.ordinal()].equals("1");
        Date fromDate = DateUtils.DateFormatter.parseCompact(row[RequestLineColumn.FromDate.ordinal()]);
        Date toDate = DateUtils.DateFormatter.parseCompact(row[RequestLineColumn.ToDate.ordinal()]);
        String managerComments = row[RequestLineColumn.ManagerComments.ordinal()];
        String generalComments = row[RequestLineColumn.GeneralComments.ordinal()];
        OnpRequestLine.ApprovalStatus status = OnpRequestLine.ApprovalStatus.fromCode(
                row[RequestLineColumn.StatusId.ordinal()]
        );

        boolean sentToErp = row[RequestLineColumn.IsSentToERP.ordinal()].equals("1");
        boolean sentToMail = row[RequestLineColumn.IsSentToMail.ordinal()].equals("1");
        // A sent flag is true if either the file or a local activity link says so. A line with
        // IsSentToMail "0" whose id is in mailSentLineIds therefore loads as sent by mail.
        if (!sentToMail && mailSentLineIds.contains(requestLineId)) {
            sentToMail = true;
        }
        if (!sentToErp && erpSentLineIds.contains(requestLineId)) {
            sentToErp = true;
        }

        line.setRequestLineId(requestLineId);
        line.setProductId(productId);
        line.setProductName(productName);
        line.setRequestedDiscount(requestedDiscount);
        line.setApprovedDiscount(approvedDiscount);
        line.setQuantity(quantity);
        line.setTemporaryDiscount(temporaryDiscount);
        line.setFromDate(fromDate);
        line.setToDate(toDate);
        line.setManagerComments(managerComments);
        line.setGeneralComments(generalComments);
        line.setStatus(status);
        line.setSentToErp(sentToErp);
        line.setSentToMail(sentToMail);
        return line;
    }

    /**
     * Mail sends are always allowed. An ERP send is refused once the request is Treated, whether
     * that status came from the file or from a local ERP activity.
     */
    private static boolean canSendRequest(
            DiscountRequest request,
            SendTarget sendTarget
    ) {
        if (sendTarget != SendTarget.SendToERP) {
            return true;
        }
        return request.getStatus() != DiscountRequest.RequestStatus.Treated;
    }

    /**
     * A line must be selected. For ERP, a declined line is also excluded, so a selected Decline
     * line can be mailed but not sent to ERP. A null status counts as not declined.
     */
    private static boolean isLineSendable(
            OnpRequestLine line,
            SendTarget sendTarget
    ) {
        if (!line.isSelected()) {
            return false;
        }

        if (sendTarget != SendTarget.SendToERP) {
            return true;
        }

        return line.getStatus() != OnpRequestLine.ApprovalStatus.Decline;
    }

    private static boolean hasSendableLine(
            List lines,
            SendTarget sendTarget
    ) {
        for (Object lineObject : lines) {
            if (isLineSendable((OnpRequestLine) lineObject, sendTarget)) {
                return true;
            }
        }
        return false;
    }


    /**
     * An empty customer filter, as judged by isEmpty3, matches every customer. A null dateRange
     * matches every date. The status must be in requestStatuses, so an empty set matches nothing.
     */
    private static boolean matchesFilter(
            String customerIdFilter,
            DateRange dateRange,
            EnumSet requestStatuses,
            String customerId,
            Date requestDate,
            DiscountRequest.RequestStatus status
    ) {
        if (!AppUtils.isEmpty3(customerIdFilter) && !customerIdFilter.equals(customerId)) {
            return false;
        }

        if (dateRange != null && !dateRange.isDateInRange(requestDate)) {
            return false;
        }

        if (!requestStatuses.contains(status)) {
            return false;
        }

        return true;
    }

    /**
     * The customer id and name come from the request's subtitle and title, where parseRequest put
     * them. The description holds the request code, which is the key every loader matches on. The
     * id returned by save is handed on to the link rows.
     */
    private static long createActivity(
            Context context,
            DiscountRequest request,
            ActivityRecord2.ActivityType activityType
    ) {
        ActivityRecord2 activityRecord = new ActivityRecord2(activityType, "");
        activityRecord.setCustomerId(request.getSubtitle());
        activityRecord.setCustomerName(request.getTitle());
        activityRecord.setDescription(request.getCode());
        return activityRecord.save(context);
    }

    /**
     * Writes one link row per line, with every value stored as a string, including the activity
     * id.
     */
    private static void linkLineToActivity(
            Context context,
            DiscountRequest request,
            long activityId,
            OnpRequestLine line
    ) {
        HashMap linkRow = new HashMap();
        linkRow.put("activityId", Long.toString(activityId));
        linkRow.put("RequestId", request.getCode());
        linkRow.put("RequestLineId", line.getRequestLineId());
        DatabaseHelper.insertRecord(
                context,
                "AskiDB.db",
                "ONPDiscountRequestLines",
                linkRow
        );
    }

    /**
     * Runs rejectRequest off the UI thread behind a progress dialog. A false result shows a
     * failure toast and skips the sync, so the listener is only reached on success.
     */
    public static void rejectRequestInBackground(
            final Context appContext,
            final DiscountRequest request,
            final List lines,
            final ServerDownloadTask.ResultListener listener
    ) {
        ProgressTask task = new ProgressTask(
                appContext,
                false,
                appContext.getString(R.string.SendingRequest),
                false
        ) {
            protected Boolean runTask(Void... params) {
                return DiscountRequestService.rejectRequest(appContext, request, lines);
            }

            protected void onTaskFinished(Boolean success) {
                // Lets ProgressTask's own post-execute handling run with the result before the
                // result is acted on.
                super.onPostExecute(success);
                if (!success) {
                    AppUtils.showToastMessage(appContext, appContext.getString(R.string.DiscountRequestFailed), 0);
                    return;
                }

                DiscountRequestService.refreshScreen(appContext, listener);
            }

            // The raw doInBackground and onPostExecute overrides forward to the typed runTask and
            // onTaskFinished. The casts depend on execute being given a Void array and runTask
            // returning a Boolean.
            @Override
            protected Object doInBackground(Object[] params) {
                return this.runTask((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                this.onTaskFinished((Boolean) result);
            }
        };
        task.execute(new Void[0]);
    }

    /**
     * Same flow as rejectRequestInBackground, but it runs sendRequestLines for the given target.
     */
    public static void sendRequestLinesInBackground(
            final Context appContext,
            final DiscountRequest request,
            final List lines,
            final SendTarget sendTarget,
            final ServerDownloadTask.ResultListener listener
    ) {
        ProgressTask task = new ProgressTask(
                appContext,
                false,
                appContext.getString(R.string.SendingRequest),
                false
        ) {
            protected Boolean runTask(Void... params) {
                return DiscountRequestService.sendRequestLines(appContext, request, lines, sendTarget);
            }

            protected void onTaskFinished(Boolean success) {
                super.onPostExecute(success);
                if (!success) {
                    AppUtils.showToastMessage(appContext, appContext.getString(R.string.DiscountRequestFailed), 0);
                    return;
                }

                DiscountRequestService.refreshScreen(appContext, listener);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return this.runTask((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                this.onTaskFinished((Boolean) result);
            }
        };
        task.execute(new Void[0]);
    }

    /**
     * The screen is refreshed by starting a full sync, which reports back through the listener.
     */
    private static void refreshScreen(Context context, ServerDownloadTask.ResultListener listener) {
        SyncRunner.startSync(context, listener);
    }

    /**
     * The StatusId column is used as an index into RequestStatus.values(), so "0" gives the first
     * constant. An out-of-range or non-numeric value throws and the row is skipped. A local ERP
     * activity takes precedence over a local disable activity when both exist.
     */
    private static DiscountRequest parseRequest(
            DateRange dateRange,
            String customerIdFilter,
            EnumSet requestStatuses,
            Set treatedRequestDescriptions,
            Set disabledRequestDescriptions,
            String[] row
    ) {
        String customerId = row[RequestHeaderColumn.CustomerId.ordinal()];
        Date requestDate = DateUtils.DateFormatter.parseCompact(row[RequestHeaderColumn.RequestDate.ordinal()]);
        com.jalvavio.BL.DiscountRequest.RequestStatus status =
                com.jalvavio.BL.DiscountRequest.RequestStatus.values()[
                        Integer.parseInt(row[RequestHeaderColumn.StatusId.ordinal()])
                        ];
        String requestId = row[RequestHeaderColumn.RequestId.ordinal()];

        if (status == com.jalvavio.BL.DiscountRequest.RequestStatus.NotTreated && treatedRequestDescriptions.contains(requestId)) {
            status = com.jalvavio.BL.DiscountRequest.RequestStatus.Treated;
        } else if (status == com.jalvavio.BL.DiscountRequest.RequestStatus.NotTreated && disabledRequestDescriptions.contains(requestId)) {
            status = com.jalvavio.BL.DiscountRequest.RequestStatus.Rejected;
        }

        // Filtering happens after the local override. A request the user acted on therefore drops
        // out of a NotTreated-only view even though its file status is unchanged.
        if (!matchesFilter(customerIdFilter, dateRange, requestStatuses, customerId, requestDate, status)) {
            return null;
        }

        String customerName = row[RequestHeaderColumn.CustomerName.ordinal()];
        String requestTime = row[RequestHeaderColumn.RequestTime.ordinal()];
        int sortOrder = Integer.parseInt(row[RequestHeaderColumn.SortOrder.ordinal()]);
        int startLineIndex = Integer.parseInt(
                row[RequestHeaderColumn.RequestLinesStartLineIndex.ordinal()]
        );

        DiscountRequest request = new DiscountRequest();
        request.setSubtitle(customerId);
        request.setTitle(customerName);
        request.setCode(requestId);
        request.setDate(requestDate);
        request.setDescription(requestTime);
        request.setPriority(sortOrder);
        request.setStatus(status);
        // The quantity field carries the start line index, which loadRequestLines later reads back
        // through getQuantity.
        request.setQuantity(startLineIndex);
        return request;
    }

    /**
     * Constant order is the column order of header rows, and ordinals are used as array indexes.
     * Reordering constants changes which column each field reads.
     */
    private enum RequestHeaderColumn {
        RequestId,
        RequestDate,
        RequestTime,
        SortOrder,
        CustomerId,
        CustomerName,
        StatusId,
        RequestLinesStartLineIndex
    }

    /**
     * Constant order is the column order of line rows, so RequestLineId is read from index 1 and
     * IsSentToMail from index 14.
     */
    private enum RequestLineColumn {
        RequestId,
        RequestLineId,
        ProductId,
        ProductName,
        RequestedDiscount,
        ApprovedDiscount,
        Quantity,
        IsTemporaryDiscount,
        FromDate,
        ToDate,
        ManagerComments,
        GeneralComments,
        StatusId,
        IsSentToERP,
        IsSentToMail
    }
}
