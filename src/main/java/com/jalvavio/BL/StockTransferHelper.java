/*
 * Static helpers that send a stock-transfer approval request and act on the replies to it.
 * sendStockTransfer attaches a StockTransfer validation to the upload's ApprovalRequest, saves it
 * on a background task and then starts a sync. treatMatchingLines pairs untreated StockTransfer
 * rows in ValidateRequest with incoming response lines. For each pair, handleResponse rebuilds the
 * approved lines from ValidateOrderLines and saves them as a stock document whose doc type is read
 * from ValidateRequestDetails, then broadcasts the response and marks the row treated.
 * deleteValidations clears the validation tables of transmitted approval activities up to a start
 * date.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.dialogs.ProgressTask;
import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.ApprovalRequest.ApprovalStatus;
import com.jalvavio.BL.ApprovalRequest.ValidateType;
import com.jalvavio.BL.RequestLineItem.RequestLineColumn;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;

import com.jalvavio.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StockTransferHelper {
    /**
     * Sets the approver, then builds a validation definition. It carries the current user code and
     * the upload's doc type id, is titled from a resource and is named with a fresh UUID. Only
     * after that is it saved and synced by runSendTask.
     */
    public static void sendStockTransfer(final Activity activity,
            final StockCountUpload stock, String approver,
            final ServerDownloadTask.ResultListener listener) {
        stock.getApprovalRequest().setDestinationUser(approver);
        Map properties = new HashMap();
        properties.put("user", UserSession.getInstance().getUserCode());
        properties.put("docTypeId", stock.docType.idOut);
        SimpleListItem definition = new SimpleListItem(activity.getString(R.string.StockTransferRequest), 0, 0,
                properties);
        definition.setName(AppUtils.newUuid());
        stock.getApprovalRequest().addValidation(ValidateType.StockTransfer, definition);
        runSendTask(activity, stock, listener);
    }

    /**
     * The first four tables are cleared for ApprovalRequest activities and ValidateOrderResponse
     * for ApprovalRespone activities; startdate goes into the SQL as given, without quotes.
     */
    public static void deleteValidations(Context context, String startdate) {
        String activityType = Integer
                .toString(ActivityType.ApprovalRequest.getCode());
        DatabaseHelper.runScript(context, "AskiDB.db",
                buildDeleteQuery("ValidateOrderHeader", activityType,
                        startdate));
        DatabaseHelper.runScript(context, "AskiDB.db",
                buildDeleteQuery("ValidateOrderLines ", activityType,
                        startdate));
        DatabaseHelper.runScript(context, "AskiDB.db", buildDeleteQuery("ValidateRequest", activityType, startdate));
        DatabaseHelper.runScript(context, "AskiDB.db", buildDeleteQuery("ValidateRequestDetails",activityType, startdate));
        DatabaseHelper.runScript(context, "AskiDB.db",
                buildDeleteQuery("ValidateOrderResponse",
                        Integer.toString(ActivityType.ApprovalRespone
                                .getCode()), startdate));
    }

    /**
     * Removes rows whose RequestUUID equals the mobile_number of an ActivityTable row that has the
     * given activity type, an IsTransmit in the transmit status list and a StartDate no later than
     * startdate.
     */
    private static String buildDeleteQuery(String table, String activityCode,
            String startdate) {
        String query = "delete from "
                + table
                + " where RequestUUID in ( select mobile_number from ActivityTable "
                + "where ActivityType  = '" + activityCode + "' and  IsTransmit in ("
                + DatabaseHelper.getTransmitStatusList() + ") and StartDate <= "
                + startdate + " )";
        return query;
    }

    /**
     * Returns the Value of the first details row whose key is docTypeId, or "" when there is none;
     * the cursor is closed in finally even if reading fails.
     */
    private static String getDocTypeIdForLine(Context context, String uuid,
            String lineUuid) {
        String docTypeId = "";
        String query = " SELECT * "
                + " FROM ValidateRequestDetails "
                + " WHERE RequestUUID = " + sqlString(uuid)
                + " AND RequestLineUUID = " + sqlString(lineUuid)
                + " AND Key = 'docTypeId' ";
        Cursor cursor = DatabaseHelper.runQueryCursor(
                DatabaseHelper.getDatabaseHelper(context), query);
        try {
            if (cursor.moveToFirst()) {
                docTypeId = cursor
                        .getString(cursor.getColumnIndex("Value"));
            }
        } finally {
            cursor.close();
        }
        return docTypeId;
    }

    /**
     * Each ValidateOrderLines row becomes a String[] indexed by RequestLineColumn ordinals, so
     * slots that are not filled stay null and keys missing from the row also give null.
     */
    private static List loadLineItems(Context context, String requestUuid,
            String lineUuid) {
        String query = " SELECT * "
                         + " FROM ValidateOrderLines "
                         + " WHERE RequestUUID = " + sqlString(requestUuid)
                         + " AND RequestLineUUID = " + sqlString(lineUuid) + " ";
        ArrayList<Map<String, String>> linesQuery = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        List lines = new ArrayList();
        for (Map<String, String> item : linesQuery) {
            String[] values = new String[RequestLineColumn.values().length];
            values[RequestLineColumn.RequestUUID.ordinal()] = item.get("RequestUUID");
            values[RequestLineColumn.RequestLineUUID.ordinal()] = item.get("RequestLineUUID");
            values[RequestLineColumn.ProductID.ordinal()] = item.get("ProductID");
            values[RequestLineColumn.ProductName.ordinal()] = item
                    .get("ProductName");
            values[RequestLineColumn.BasePrice.ordinal()] = item.get("BasePrice");
            values[RequestLineColumn.Discount.ordinal()] = item.get("Discount");
            values[RequestLineColumn.Price.ordinal()] = item.get("Price");
            values[RequestLineColumn.CaseQty.ordinal()] = item.get("CaseQty");
            values[RequestLineColumn.UnitQty.ordinal()] = item.get("UnitQty");
            values[RequestLineColumn.QtyPerCase.ordinal()] = item
                    .get("QtyPerCase");
            values[RequestLineColumn.QtyDmgCases.ordinal()] = item
                    .get("QtyDmgCases");
            values[RequestLineColumn.QtyDmgUnits.ordinal()] = item
                    .get("QtyDmgUnits");
            values[RequestLineColumn.ExtraQtyCases.ordinal()] = item
                    .get("ExtraQtyCases");
            values[RequestLineColumn.ExtraQtyUnits.ordinal()] = item
                    .get("ExtraQtyUnits");
            // A failure while filling any of these four optional columns leaves that slot null,
            // and the line is still added.
            try {
                values[RequestLineColumn.GM.ordinal()]= item
                        .get("GM");
            }catch (Exception ex){}
            try {
                values[RequestLineColumn.GMPercent.ordinal()]= item
                        .get("GMPercent");
            }catch (Exception ex){}
            try {
                values[RequestLineColumn.Wac.ordinal()]= item
                        .get("Wac");
            }catch (Exception ex){}
            try {
                values[RequestLineColumn.MaxDiscount.ordinal()]= item
                        .get("MaxDiscount");
            }catch (Exception ex){}
            lines.add(new RequestLineItem(values));
        }
        return lines;
    }

    /**
     * The ordinals are what the TreatedStatus column stores: 0 for NOT_TREATED and 1 for TREATED.
     */
    public enum TreatedStatus {
        NOT_TREATED, TREATED,
    }

    /**
     * For each untreated StockTransfer row, the first response with the same RequestUUID and
     * RequestLineUUID is handled and the scan moves on to the next row. The result is true when at
     * least one row matched.
     */
    static boolean treatMatchingLines(Context context, List list) {
        boolean result = false;
        String query = " SELECT * "
                + " FROM ValidateRequest "
                + " WHERE TreatedStatus = '" + TreatedStatus.NOT_TREATED.ordinal() + "'"
                + " AND ValidateType = '" + ValidateType.StockTransfer.ordinal() + "'";
        List matching = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        for (Object row : matching) {
            for (Object first : list) {
                Map currentRow = (Map) row;
                RequestLine response = (RequestLine) first;
                if (currentRow.get("RequestUUID").equals(
                        response.getRequestUUID())
                        && currentRow.get("RequestLineUUID").equals(
                                response.getRequestLineUUID())) {
                    handleResponse(context, currentRow ,response);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Writing TREATED keeps the row out of later treatMatchingLines queries; the response is
     * stored as the ApprovalStatus ordinal.
     */
    private static void updateTreatedStatus(Context context, String uuid,
                                            String lineUuid, ApprovalStatus approvalStatus) {
        DatabaseHelper.runScript(context, "AskiDB.db",
                " UPDATE ValidateRequest "
                        + " SET TreatedStatus = " + TreatedStatus.TREATED.ordinal() + " , ResponseStatus = " + approvalStatus.ordinal() + " WHERE RequestUUID = " + sqlString(uuid) + " "
                        + " AND RequestLineUUID = " + sqlString(lineUuid)
                        + " ");
    }

    /**
     * String.valueOf keeps null from reaching the escape call, and the result comes back already
     * single-quoted.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * saveAll runs in the background. On success the request activity is saved and a sync is
     * started with the caller's listener; on failure a toast is shown. An exception while starting
     * the task is only printed.
     */
    private static void runSendTask(final Activity activity, final StockCountUpload upload,
            final ServerDownloadTask.ResultListener listener) {
        try {
            new ProgressTask<Void, Void, Boolean>(activity, false, "") {
                protected Boolean doInBackground(Void... arg0) {
                    ApprovalRequest request = upload.getApprovalRequest();
                    return Boolean
                            .valueOf(request.saveAll(activity, upload, upload));
                }

                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if (result.booleanValue()) {
                        upload.getApprovalRequest().saveRequestActivity(activity, upload);
                        SyncRunner.startSync(activity, listener);
                    }else {
                        AppUtils.showToast(activity, R.string.StockTransferSaveFailed, 500);
                    }
                }
            }.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty doc type id is logged and nothing is saved. Only lines whose RequestLineUUID equals
     * lineUuid go into the document, with quantities turned into strings and CageQuantity fixed at
     * "0". No document is saved when no line matches.
     */
    static void sendStockLines(Context context, String uuid, String lineUuid, List lines,
            String tofDocId) {
        if (AppUtils.isEmpty3(tofDocId)) {
            FileLogger.getInstance().logError("The parameter JALVAVIO_TransStocDocID is empty.", null);
            return;
        }
        // Only the lines of the given request line become the stock document
        List productMapList = new ArrayList();
        for (Object item : lines) {
            RequestLineItem line = (RequestLineItem) item;
            if (line.getRequestLineUUID().equals(lineUuid)) {
                Map productItem = new HashMap();
                productItem.put("product_code", line.getProductId());
                productItem.put("ProductName", line.getProductName());
                productItem.put("CaseQty", "" + line.getCaseQty());
                productItem.put("UnitQty", "" + line.getUnitQty());
                productItem.put("DamagedCaseQty", "" + line.getQtyDmgCases());
                productItem.put("DamagedUnitQty", "" + line.getQtyDmgUnits());
                productItem.put("QtyPerCase", "" + line.getQtyPerCase());
                productItem.put("CageQuantity", "0");
                productItem.put("ExtraQtyCases", "" + line.getExtraQtyCases());
                productItem.put("ExtraQtyUnits", "" + line.getExtraQtyUnits());
                productMapList.add(productItem);
            }
        }
        if (productMapList.size() > 0) {
            StockCountUpload stockCount = new StockCountUpload(tofDocId);
            stockCount.loadStockEntities(productMapList);
            stockCount.saveDocument(context);
        }
    }

    /**
     * The doc type comes from ValidateRequestDetails and is "" when no row is stored, which
     * sendStockLines checks with isEmpty3.
     */
    private static void sendLinesForLine(Context context, String requestUuid,
            String requestLineUuid) {

        List lines = loadLineItems(context, requestUuid, requestLineUuid);
        String docTypeId = getDocTypeIdForLine(context, requestUuid, requestLineUuid);
        sendStockLines(context, requestUuid, requestLineUuid, lines, docTypeId);
    }

    /**
     * Only the first item in list is checked, and it must be Approved. In that case the item's id
     * is used as the request line UUID and the doc type comes from AppSettings, not from
     * ValidateRequestDetails. The result tells whether lines were sent.
     */
    static boolean sendIfApproved(Context context, List list, List lines, String requestUUid) {
        ApprovableItem item = null;
        if (list != null && list.size() > 0) {
            item = (ApprovableItem) list.get(0);
        }
        if (item != null
                && item.approvalStatus != null
                && item.approvalStatus == ApprovalStatus.Approved) {
            String tofDoctypeId = AppSettings.getInstance().transStocDocId;
            sendStockLines(context, requestUUid, item.getId(), lines, tofDoctypeId);
            return true;
        }
        return false;
    }

    private static void broadcastResponse(Context context, RequestLine response) {
        // Listeners registered for this action receive the response as the "response" extra.
        Intent intent = new Intent("com.jalvavio.android.StockActivity");
        intent.putExtra("response", response);
        context.sendBroadcast(intent);
    }

    /**
     * On approval, the stock document is saved before the sync starts and the sent toast is shown;
     * any other status only shows the rejected toast. In both cases the response is broadcast, the
     * row is marked treated, and the document is removed from the data holder by RequestUUID, with
     * errors from that removal ignored.
     */
    private static void handleResponse(Context context, Map currentRow, RequestLine response) {
        String uuid = (String) currentRow.get("RequestUUID");
        String lineUuid = (String) currentRow.get("RequestLineUUID");
        if (response.getStatus() == ApprovalStatus.Approved) {
            sendLinesForLine(context, uuid, lineUuid);
            SyncRunner.startSync(context, null);
            AppUtils.showToastMessage(context, context.getString(R.string.StockTransferSent), 0);
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.StockTransferRejected), 1);
        }
        broadcastResponse(context, response);
        // The stored response status is the one carried by the response, whatever branch ran
        // above.
        updateTreatedStatus(context, uuid, lineUuid, response.getStatus());
        try {
            ASKIApp.getDataHolder().removeDocument(response.getRequestUUID());
        } catch (Exception e) {
        }
    }
}
