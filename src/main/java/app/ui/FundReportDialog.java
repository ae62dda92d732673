/*
 * Lets the user pick a start and an end date, then prints a fund report for that range. onCreate
 * inflates the layout, and initViews wires four buttons. The two date buttons go through
 * pickFromDate and pickToDate into a shared showDatePicker, whose callback hands the chosen date
 * to setDate. A selector of 0 means the start date and 1 the end date throughout, and setDate
 * keeps each button's label in step with its field.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.jalvavio.Print.FundReportPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Calendar;
import java.util.Date;

public class FundReportDialog extends BaseDialog {

    /**
     * Kept so the date picker dialogs, which need a context to be built, can be created later.
     */
    Context context;
    /**
     * Both range ends are read when printing and seed the date picker; initViews sets both to the
     * current moment.
     */
    private Date fromDate;
    private Date toDate;

    public FundReportDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initViews() {
        // Both dates default to now, so printing without picking anything passes the same moment
        // as both ends of the range.
        fromDate = Calendar.getInstance().getTime();
        ((Button) findViewById(R.id.from_date_button)).setText(AppUtils.formatDateDefault(fromDate));
        ((Button) findViewById(R.id.from_date_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromDate();
            }
        });

        toDate = Calendar.getInstance().getTime();
        ((Button) findViewById(R.id.to_date_button)).setText(AppUtils.formatDateDefault(toDate));
        ((Button) findViewById(R.id.to_date_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickToDate();
            }
        });

        ((Button) findViewById(R.id.print_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing is skipped while either end is unset.
                if (fromDate == null || toDate == null)
                    return;

                new FundReportPrintManager(1, fromDate, toDate).Print();
                // The dialog closes only after the print call returns.
                dismiss();
            }
        });

        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showDatePicker(Context context, int which) {
        // The picker opens on the stored date for the chosen end, or on today when that date is
        // null or the selector is neither 0 nor 1.
        final Calendar calendar = Calendar.getInstance();
        switch (which) {
            case 0:
                if (fromDate != null)
                    calendar.setTime(fromDate);
                break;
            case 1:
                if (toDate != null)
                    calendar.setTime(toDate);
                break;
            default:
                break;
        }
        DatePickerDialog dateDlg = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day and replaces only year, month and
                // day. The month is zero-based in both the picker and Calendar, so picking March
                // passes 2 and lands in March.
                final Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);

                final Date date = calendar.getTime();
                // setDate ignores any selector other than 0 and 1, so such a pick is dropped.
                setDate(date, which);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        dateDlg.show();
    }

    /**
     * Relabels the matching button with the app's default date format and stores the date in the
     * matching field; an unknown selector changes nothing.
     */
    private void setDate(Date date, int which) {
        switch (which) {
            case 0:
                ((Button) findViewById(R.id.from_date_button)).setText(AppUtils.formatDateDefault(date));
                fromDate = date;
                break;
            case 1:
                ((Button) findViewById(R.id.to_date_button)).setText(AppUtils.formatDateDefault(date));
                toDate = date;
                break;
            default:
                break;
        }
    }

    public void pickFromDate() {
        showDatePicker(context, 0);
    }

    public void pickToDate() {
        showDatePicker(context, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById returns null for views that
        // are not yet inflated.
        setContentView(R.layout.fund_report_dialog);
        initViews();
    }
}
