/*
 * Records invoice credit requests once the user confirms a yes/no dialog. All three show methods
 * build the same dialog, and "no" only dismisses it. On "yes", each saves an ActivityRecord2 of
 * the InvoiceCredit type and uses its returned key as activity_id in a CreditHeader row. The line
 * and category variants then add CreditLines rows that point back to the new header through
 * header_key. When _finish is set, the activity returns RESULT_OK and closes; an exception
 * anywhere before that is printed, and the activity stays open. getOrderReturnReasons separately
 * loads the return reasons that apply to the same credit activity type.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.ViewInvoiceDetailActivity;
import com.jalvavio.android.ViewInvoiceDetailCategoryCreditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

public abstract class InvoiceCreditHelper
{
    /**
     * Nothing is written until the user taps yes. Numeric arguments are stored as strings by
     * joining them to an empty string; for example, iCreditType 3 becomes "3" and creditValue 12.5
     * becomes "12.5".
     */
    public static void showCreditConfirm(final Activity activity, final int iCreditType, final String InvoiceRef, final String FromDate, final String ToDate, final String ManyInvocies, final int IteratorSelection, final String IteratorValues, final String ReasonCode, final double creditValue, final boolean _finish, final String comment, final String sourceKey, final String picture)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.sure_to_send));
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    // The activity record is saved before the header because its key is the
                    // header's activity_id. Both date/time pairs passed to it come from the
                    // current moment, and each confirmation gets a fresh UUID.
                    final long newKey = new ActivityRecord2(ActivityRecord2.ActivityType.InvoiceCredit.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), comment, 0, 0 , sourceKey, AppUtils.newUuid(),"", picture, "").save(activity);

                    Map<String, String> columns = new HashMap<String, String>();
                    columns.put("activity_id", Long.toString(newKey));
                    // invoice_id is omitted when AppUtils.isEmpty3 treats InvoiceRef as empty, so
                    // a credit without an invoice still gets a header row.
                    if(!AppUtils.isEmpty3(InvoiceRef)) {
                        columns.put("invoice_id", InvoiceRef);
                    }
                    columns.put("credit_type", "" + iCreditType);
                    columns.put("credit_value", "" + creditValue);
                    // The date range is stored only when both ends are non-empty; a single date on
                    // its own is dropped, not saved half-filled.
                    if(!AppUtils.isEmpty3( FromDate ) && !AppUtils.isEmpty3( ToDate )) {
                        columns.put("from_date", FromDate);
                        columns.put("to_date", ToDate);
                    }
                    columns.put("service_date", ManyInvocies);
                    columns.put("group_selection_code", "" + IteratorSelection);
                    columns.put("codes", IteratorValues);
                    columns.put("reason_code", ReasonCode);
                    // Unlike the other two variants, this one writes only the header, with no
                    // CreditLines rows.
                    DatabaseHelper.insertRecord(activity, "AskiDB.db", "CreditHeader", columns);

                    // The finish only happens if the insert returned without throwing, so the
                    // calling screen sees RESULT_OK only after the records were written.
                    if( _finish )
                    {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }

    /**
     * Credit by lines. Only lines with NewDiscount above zero become CreditLines rows; LineID
     * goes to line_id, NewDiscount to new_discount and ReasonCode to reason_code.
     */
    public static void showCreditWithLines(final Activity activity, final int iCreditType, final String InvoiceRef, final List<ViewInvoiceDetailActivity.InvoiceItem> lines, final boolean _finish, final String comment, final String sourceKey, final String picture)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.sure_to_send));
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    // The activity record is saved before the header because the header's
                    // activity_id comes from its key.
                    final long newKey = new ActivityRecord2(ActivityRecord2.ActivityType.InvoiceCredit.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), comment, 0,0, sourceKey, AppUtils.newUuid(), "", picture, "").save(activity);

                    Map<String, String> columns = new HashMap<String, String>();
                    columns.put("activity_id", Long.toString(newKey));
                    // invoice_id is always set here, even for an empty reference, unlike
                    // showCreditConfirm.
                    columns.put("invoice_id", InvoiceRef);
                    columns.put("credit_type", "" + iCreditType);
                    // The returned id becomes header_key on every line row. If it is below zero,
                    // no line rows are written, yet the activity record already saved remains and
                    // _finish still applies.
                    long creditHeaderID = (int) DatabaseHelper.insertRecord(activity, "AskiDB.db", "CreditHeader", columns);
                    if(creditHeaderID > -1 ){
                        for( ViewInvoiceDetailActivity.InvoiceItem line : lines) {
                            if(line.NewDiscount > 0) {
                                // One map is cleared and reused for each line, so the header's
                                // columns such as activity_id and credit_type do not carry over
                                // into line rows. A list where no line has NewDiscount above zero
                                // produces a header with no lines.
                                columns.clear();
                                columns.put("header_key", "" + creditHeaderID);
                                columns.put("line_id", line.LineID);
                                columns.put("new_discount", "" + line.NewDiscount);
                                columns.put("reason_code", line.ReasonCode);
                                DatabaseHelper.insertRecord(activity, "AskiDB.db", "CreditLines", columns);
                            }
                        }
                    }
                    if( _finish )
                    {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }

    /**
     * Uses XmlDataReader.findRowsIgnoreCase on pda_OrderReturnReason.dat, searching for the
     * InvoiceCredit activity code at index 5, and wraps each matching row in an OrderReturnReason.
     * The raw list is empty when nothing matches.
     */
    public static List getOrderReturnReasons() {
        List retList = new ArrayList();
        List<String[]> lstFileLines = XmlDataReader.findRowsIgnoreCase(
                "pda_OrderReturnReason.dat",
                new String[]{"" + ActivityRecord2.ActivityType.InvoiceCredit.getCode()},
                new int[]{5},
                0);

        for( String[] fileLine : lstFileLines) {
            retList.add(new OrderReturnReason( fileLine ));
        }
        return retList;
    }

    /**
     * categories must hold ViewInvoiceDetailCategoryCreditActivity.InvoiceCategory objects whose
     * lines.getItems() hold InvoiceLine objects. Any other type fails a cast inside the click
     * handler; the catch prints it, and the activity is neither finished nor given a result.
     */
    public static void showCategoryCredit(final Activity activity, final int creditType, final String invoiceRef, final List categories, final double creditValue, final String comment, final  boolean _finish, final String activityComment, final String sourceKey, final String picture) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.sure_to_send));
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {

                    // activityComment goes on the activity record, while comment is stored
                    // separately in the CreditHeader row.
                    final long newKey = new ActivityRecord2(ActivityRecord2.ActivityType.InvoiceCredit.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), activityComment, 0,0, sourceKey, AppUtils.newUuid(), "", picture, "").save(activity);

                    Map<String, String> columns = new HashMap<>();
                    columns.put("activity_id", Long.toString(newKey));
                    columns.put("invoice_id", invoiceRef);
                    columns.put("credit_type", String.valueOf(creditType));
                    columns.put("credit_value", String.valueOf(creditValue));
                    columns.put("comment", comment);
                    // A header id below zero skips every category. The activity record saved above
                    // stays, and _finish still runs.
                    long creditHeaderID = (int) DatabaseHelper.insertRecord(activity, "AskiDB.db", "CreditHeader", columns);
                    if(creditHeaderID > -1 ){

                        for(Object categoryLines : categories) {

                            ViewInvoiceDetailCategoryCreditActivity.InvoiceCategory invoiceCategory = (ViewInvoiceDetailCategoryCreditActivity.InvoiceCategory) categoryLines;

                            for( ViewInvoiceDetailCategoryCreditActivity.InvoiceLine line : (List<ViewInvoiceDetailCategoryCreditActivity.InvoiceLine>) invoiceCategory.lines.getItems() ) {
                                // only lines whose price was changed are sent
                                if(line.price != line.maxPrice ) {
                                    // Each changed line stores its original maxPrice as price and
                                    // the edited price as new_price, with unitFactor in qty and
                                    // code in product_id. For example, maxPrice 10.0 edited to 8.5
                                    // is stored as price "10.0" and new_price "8.5".
                                    columns.clear();
                                    columns.put("header_key", String.valueOf(creditHeaderID));
                                    columns.put("line_id", line.reference);
                                    columns.put("qty", String.valueOf(line.unitFactor));
                                    columns.put("price", String.valueOf(line.maxPrice));
                                    columns.put("new_price", String.valueOf(line.price));
                                    columns.put("product_id", String.valueOf(line.code));
                                    DatabaseHelper.insertRecord(activity, "AskiDB.db", "CreditLines", columns);
                                }
                            }
                        }

                    }
                    if( _finish )
                    {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();

    }
}
