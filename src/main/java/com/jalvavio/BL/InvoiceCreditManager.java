/*
 * Reads invoice credit return reasons and records invoice credits once the user confirms. Each
 * save overload shows a Yes/No dialog and returns at once. On Yes it saves a new InvoiceCredit
 * AskiActivity for the cart's current customer and the given visit, then writes a CreditHeader row
 * pointing at it; two of the overloads also write CreditLines rows keyed to that header. The
 * overloads differ in what they store: per-item discounts, a header-only credit with dates and
 * codes, or per-line price changes.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.ViewInvoiceDetailActivity;
import com.jalvavio.android.ViewInvoiceDetailCategoryCreditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceCreditManager {

    /**
     * Reads pda_OrderReturnReason.dat and keeps only rows whose column at index 5 equals the
     * InvoiceCredit activity type value, wrapping each row array in a ReturnReason; when no row
     * matches, the list is empty.
     */
    public static List<ReturnReason> getReturnReasons() {
        ArrayList<ReturnReason> returnReasons = new ArrayList<>();

        for (String[] reason : CSVUtils.CSVReadBasisMultipleSearchFull("pda_OrderReturnReason.dat", new String[]{"" + AskiActivity.eActivityType.InvoiceCredit.getValue()}, new int[]{5}, 0)) {

            returnReasons.add(new ReturnReason(reason));

        }

        return returnReasons;
    }

    /**
     * Saves a credit made of per-line discounts. The work runs in the Yes handler after this
     * method has returned, so the caller learns the outcome only through RESULT_OK when
     * i_CloseWithResult is set.
     */
    public static void Save(Activity i_Activity, int i_CreditType, String i_InvoiceID, List<ViewInvoiceDetailActivity.InvoiceItem> i_Lines, boolean i_CloseWithResult, String i_VisitID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(i_Activity);
        alertDialog.setMessage(i_Activity.getResources().getString(R.string.SaveChangesQuestion));
        alertDialog.setPositiveButton(i_Activity.getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Both date/time pairs get today's date and the current time, along with a
                    // fresh UUID and the cart's current customer ID and name, so the cart must
                    // already hold the customer being credited.
                    AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.InvoiceCredit.getValue(), AppUtils.todayAsInt(),
                            AppUtils.nowTime(),
                            AppUtils.todayAsInt(),
                            AppUtils.nowTime(),
                            i_VisitID,
                            0,
                            0,
                            Cart.Instance().getCustomerId(),
                            AppUtils.newUuid(), "", Cart.Instance().getCustomerName(), "");
                    // The returned ID is stored as the header's activity_id, linking the credit to
                    // this activity.
                    long activityId = activity.Save(i_Activity);
                    Map<String, String> values = new HashMap<String, String>();

                    values.put("activity_id", Long.toString(activityId));
                    values.put("invoice_id", i_InvoiceID);
                    values.put("credit_type", "" + i_CreditType);

                    int creditHeaderID = (int) DBHelper.AddRecord(i_Activity, "AskiDB.db", "CreditHeader", values);
                    // A -1 key from AddRecord skips all lines; otherwise only items with a
                    // positive NewDiscount get a row, e.g. items with discounts 0, 5 and 2.5
                    // produce two CreditLines rows.
                    if (creditHeaderID > -1) {
                        for (ViewInvoiceDetailActivity.InvoiceItem item : i_Lines) {
                            if (item.NewDiscount > 0) {
                                // The shared map is cleared before each line, so header fields
                                // such as invoice_id do not end up in line rows.
                                values.clear();
                                values.put("header_key", "" + creditHeaderID);
                                values.put("line_id", item.LineID);
                                values.put("new_discount", "" + item.NewDiscount);
                                values.put("reason_code", item.ReasonCode);
                                DBHelper.AddRecord(i_Activity, "AskiDB.db", "CreditLines", values);
                            }
                        }
                    }
                    // Reached whenever no exception was thrown, whatever AddRecord returned; an
                    // exception is only printed and the activity stays open.
                    if (i_CloseWithResult){
                        i_Activity.setResult(Activity.RESULT_OK);
                        i_Activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The No handler is empty: the dialog closes and nothing is saved.
        alertDialog.setNegativeButton(i_Activity.getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Saves a header-only credit with a fixed value, a service date, a group selection code, codes
     * and a reason; no CreditLines rows are written.
     */
    public static void Save(Activity i_Activity, int i_CreditType, String i_InvoiceID,
                            String i_FromDate, String i_ToDate, String i_ServiceDate, int i_GroupSelectionCode,String i_Codes, String i_ReasonCode, double i_CreditValue, boolean i_CloseWithResult, String i_VisitID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(i_Activity);
        alertDialog.setMessage(i_Activity.getResources().getString(R.string.SaveChangesQuestion));
        alertDialog.setPositiveButton(i_Activity.getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.InvoiceCredit.getValue(), AppUtils.todayAsInt(),
                            AppUtils.nowTime(),
                            AppUtils.todayAsInt(),
                            AppUtils.nowTime(),
                            i_VisitID,
                            0,
                            0,
                            Cart.Instance().getCustomerId(),
                            AppUtils.newUuid(), "", Cart.Instance().getCustomerName(), "");
                    long activityId = activity.Save(i_Activity);

                    Map<String, String> values = new HashMap<String, String>();

                    values.put("activity_id", Long.toString(activityId));
                    // invoice_id is left out when AppUtils.isEmpty3 reports it empty, and the date
                    // range is stored only when both ends are non-empty, so a lone from or to date
                    // is dropped.
                    if (!AppUtils.isEmpty3(i_InvoiceID)) {
                        values.put("invoice_id", i_InvoiceID);
                    }
                    values.put("credit_type", "" + i_CreditType);
                    values.put("credit_value", ""+i_CreditValue);
                    if (!AppUtils.isEmpty3(i_FromDate) && !AppUtils.isEmpty3(i_ToDate)) {
                        values.put("from_date", i_FromDate);
                        values.put("to_date", i_ToDate);
                    }
                    values.put("service_date", i_ServiceDate);
                    values.put("group_selection_code", "" + i_GroupSelectionCode);
                    values.put("codes",i_Codes);
                    values.put("reason_code",i_ReasonCode);

                    // The returned key is not checked here; closing below depends only on no
                    // exception being thrown.
                    DBHelper.AddRecord(i_Activity, "AskiDB.db", "CreditHeader", values);

                    if (i_CloseWithResult){
                        i_Activity.setResult(Activity.RESULT_OK);
                        i_Activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setNegativeButton(i_Activity.getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Saves a credit made of price changes on lines grouped by category, with a total credit value
     * and a comment in the header.
     */
    public static void save(Activity i_Activity, int i_CreditType, String i_InvoiceID,
                            List<ViewInvoiceDetailCategoryCreditActivity.InvoiceCategory> i_Lines,
                            double i_CreditValue,
                            String comment,
                            boolean i_CloseWithResult,
                            String i_VisitID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(i_Activity);
        alertDialog.setMessage(i_Activity.getResources().getString(R.string.SaveChangesQuestion));
        alertDialog.setPositiveButton(i_Activity.getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.InvoiceCredit.getValue(), AppUtils.todayAsInt(),
                            AppUtils.nowTime(),
                            AppUtils.todayAsInt(),
                            AppUtils.nowTime(),
                            i_VisitID,
                            0,
                            0,
                            Cart.Instance().getCustomerId(),
                            AppUtils.newUuid(), "", Cart.Instance().getCustomerName(), "");
                    long activityId = activity.Save(i_Activity);
                    Map<String, String> values = new HashMap<String, String>();

                    values.put("activity_id", Long.toString(activityId));
                    // Unlike the previous overload, invoice_id is put without an emptiness check.
                    values.put("invoice_id", i_InvoiceID);
                    values.put("credit_type", String.valueOf(i_CreditType));
                    values.put("credit_value", String.valueOf(i_CreditValue));
                    values.put("comment",comment);

                    int creditHeaderID = (int) DBHelper.AddRecord(i_Activity, "AskiDB.db", "CreditHeader", values);
                    if (creditHeaderID > -1) {
                        for (ViewInvoiceDetailCategoryCreditActivity.InvoiceCategory categoryItem : i_Lines) {
                            // Every line of every category is visited through getOriginalItems on
                            // that category's lines.
                            for (ViewInvoiceDetailCategoryCreditActivity.InvoiceLine item : (List<ViewInvoiceDetailCategoryCreditActivity.InvoiceLine>) categoryItem.lines.getOriginalItems()) {
                                // Only lines whose price differs from maxPrice are stored, with
                                // maxPrice as price and the current price as new_price; e.g.
                                // maxPrice 10 and price 8 give price 10 and new_price 8. The
                                // doubles are compared exactly, so any difference counts.
                                if (item.price != item.maxPrice) {
                                    values.clear();
                                    values.put("header_key", String.valueOf(creditHeaderID));
                                    values.put("line_id", item.reference);
                                    values.put("qty", String.valueOf(item.unitFactor));
                                    values.put("price", String.valueOf(item.maxPrice));
                                    values.put("new_price", String.valueOf(item.price));
                                    values.put("product_id", String.valueOf(item.code));

                                    DBHelper.AddRecord(i_Activity, "AskiDB.db", "CreditLines", values);
                                }
                            }
                        }

                    }
                    if (i_CloseWithResult){
                        i_Activity.setResult(Activity.RESULT_OK);
                        i_Activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setNegativeButton(i_Activity.getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
