/*
 * Lets the user pick a date range and then run one of two jobs on it: generating the tax report,
 * or fetching per-document totals. Each job runs in an AsyncTask behind a non-cancelable progress
 * dialog, and the results appear in an alert dialog that offers printing. The date pickers edit
 * the shared fromDate/toDate calendars in place, and both jobs read those same objects. A single
 * busy flag stops the jobs from overlapping. reportDate is set only by the tax-report job, and
 * both print actions pass it on.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.TaxReportCreator;
import com.jalvavio.Utilities.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaxReportsActivity extends BaseActivity {
    /**
     * pickedButton and pickedDate record which button and calendar the most recently created date
     * picker edits; createDatePicker sets them.
     */
    private Button fromButton, toButton, reportButton, detailsButton, pickedButton;
    private TextView summaryText;
    private TaxReportCreator dataManager;
    /**
     * fromDate and toDate are changed in place and never replaced, so the report creator always
     * receives the current range; reportDate is assigned on the background thread in buildReport.
     */
    private Calendar fromDate = null, toDate = null, reportDate = null, pickedDate;
    /**
     * Set before either task starts and cleared only at the end of showResult or showDetails, so
     * taps on either report button are ignored while a task is running.
     */
    private boolean busy = false;
    /**
     * Shared by both tasks: each onPreExecute creates a new dialog here and the matching result
     * handler dismisses it.
     */
    private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_reports);
        bindViews();
        setClickListeners();
	}
	
	/**
	 * Besides finding views, this creates dataManager and both calendars, so it must run after
	 * setContentView and before setClickListeners, which uses the buttons.
	 */
	private void bindViews() {
        summaryText = (TextView)findViewById(R.id.summary_info);
        fromButton = (Button)findViewById(R.id.select_from_date);
        toButton = (Button)findViewById(R.id.select_to_date);
        detailsButton = (Button)findViewById(R.id.report_details_tax);
        reportButton = (Button)findViewById(R.id.run_report);
        dataManager = new TaxReportCreator(this);
        // Both ends start at the current moment, so the initial range is a single day.
        fromDate = Calendar.getInstance();
        toDate = Calendar.getInstance();
        updateDateButton(fromButton, fromDate);
        updateDateButton(toButton, toDate);
        TextView reportValue = (TextView) findViewById(R.id.report_param_value_branch);
        reportValue.setText(dataManager.getBranchCode());
        reportValue = (TextView) findViewById(R.id.report_param_value_company);
        reportValue.setText(dataManager.getCompanyCode());
        summaryText.setText(dataManager.getOutputFolder());
    }

    private void setClickListeners() {
        fromButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Any exception while building or showing the picker is swallowed, so the tap
                // simply does nothing.
                try {
                    DatePickerDialog pickFrom = createDatePicker(fromButton, fromDate);
                    pickFrom.show();
                }
                catch (Exception e) {}
            }
		});
        toButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DatePickerDialog pickTo = createDatePicker(toButton, toDate);
                    pickTo.show();
                }
                catch (Exception e) {}
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                runTaxReport();
			}
		});
        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runDetailReport();
            }
        });
    }

    /**
     * The parameters are copied into the shared fields instead of being captured, so the listener
     * edits whichever button and calendar were passed last; the parameter fromDate shadows the
     * field of the same name, and the dialog opens on that calendar's current day.
     */
    private DatePickerDialog createDatePicker(Button fromTarget, Calendar fromDate) {
        pickedButton = fromTarget;
        pickedDate = fromDate;
        return new DatePickerDialog
                (this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth)
                    {
                        // DatePicker and Calendar both count months from zero, so month passes
                        // straight through.
                        pickedDate.set(year, month, dayOfMonth);
                        updateDateButton(pickedButton, pickedDate);
                        keepDatesOrdered();
                    }
                },
                        pickedDate.get(Calendar.YEAR),
                        pickedDate.get(Calendar.MONTH),
                        pickedDate.get(Calendar.DAY_OF_MONTH)
                        );
    }

    // Keeps the from date from falling after the to date
    private void keepDatesOrdered() {
        // The identity check (==) tells which end was edited, and the other end is pushed to match
        // rather than the pick being refused. For example, from picked as 10 Mar while to is 5 Mar
        // sets to to 10 Mar as well.
        if (pickedDate == fromDate && fromDate.after(toDate)) {
            toDate.setTime(fromDate.getTime());
            updateDateButton(toButton, toDate);
        }
        else if (pickedDate == toDate && toDate.before(fromDate)) {
            fromDate.setTime(toDate.getTime());
            updateDateButton(fromButton, fromDate);
        }
    }

    private void updateDateButton(Button target, Calendar value) {
        // A new formatter is built on each call from the app's short date pattern; these labels
        // are later passed to the report as text.
        SimpleDateFormat inFormat = new SimpleDateFormat(AppUtils.shortDatePattern());
        target.setText(inFormat.format(value.getTime()));
    }

    private void runTaxReport() {
        if (!busy) {
            busy = true;
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the UI thread, and the non-cancelable dialog blocks the
                    // screen until showResult dismisses it.
                    progressDialog = new ProgressDialog(TaxReportsActivity.this, R.style.MyProgressBarStyle);
                    progressDialog.setMessage(getString(R.string.pleaseWait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    return buildReport(params);
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    showResult(success);
                }
            }.execute();
        }
    }

    /**
     * Runs on the background thread and ignores params. It stamps reportDate with the current time
     * and then returns whatever generateReport reports for the chosen range.
     */
    private Boolean buildReport(Void... params) {
        reportDate = Calendar.getInstance();
        boolean success = dataManager.generateReport(reportDate,fromDate, toDate);
        if (!success) return success;
        return success;
    }

    /**
     * Runs on the UI thread. On success the dialog shows verification text, the non-zero record
     * counts and output details; on failure it shows only a message. The print button is offered
     * in both cases.
     */
    private void showResult(Boolean good) {
        progressDialog.dismiss();
        AlertDialog.Builder resultBox = new AlertDialog.Builder(TaxReportsActivity.this);
        if (good) {
            LinearLayout dialogLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.tax_dialog_layout, null);
            ListView summaryTable = (ListView)dialogLayout.findViewById(R.id.summary_table);
            TextView verificationText = (TextView)dialogLayout.findViewById(R.id.verification_text);
            TextView outputInfoText = (TextView)dialogLayout.findViewById(R.id.output_info_text);
            // The range is passed as the button labels, i.e. dates already formatted with the
            // short pattern.
            verificationText.setText(dataManager.getSummaryText(TaxReportsActivity.this,
                    fromButton.getText().toString(), toButton.getText().toString()));
            // Record types with a zero count are filtered out by the adapter.
            summaryTable.setAdapter(new NonZeroEntryAdapter(dataManager.getRecordCounts()));
            outputInfoText.setText(dataManager.getSummaryDetails(TaxReportsActivity.this, reportDate));
            resultBox.setView(dialogLayout);
            }
        else {
            resultBox.setMessage(R.string.tax_report_failure);
        }
        resultBox.setPositiveButton(R.string.print, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TaxReportCreator.printSummary(TaxReportsActivity.this, dataManager, fromButton.getText().toString(),
                                toButton.getText().toString(), reportDate);
                    }
                })
                .setNegativeButton(R.string.close, null)
                .create().show();
        // Cleared only after the dialog is shown, which allows the next run.
        busy = false;
    }

    private void runDetailReport() {
        if (!busy) {
            busy = true;
            new AsyncTask<Void, Void, Map>() {
                @Override
                protected void onPreExecute() {
                    progressDialog = new ProgressDialog(TaxReportsActivity.this, R.style.MyProgressBarStyle);
                    progressDialog.setMessage(getString(R.string.pleaseWait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

                @Override
                protected Map doInBackground(Void... params) {
                    return buildDetails(params);
                }

                @Override
                protected void onPostExecute(Map map) {
                    showDetails(map);
                }
            }.execute();
        }
    }

    /**
     * Runs on the background thread, ignores params and returns the document totals for the
     * current range.
     */
    private Map buildDetails(Void... params) {
        return dataManager.getDocumentTotals(fromDate, toDate);
    }
    /**
     * Runs on the UI thread. The custom layout is attached only when details has entries;
     * otherwise a title, message and close button are shown instead. The adapter and button
     * listeners are still set up either way.
     */
    private void showDetails(Map details) {
        progressDialog.dismiss();
        LinearLayout dialogLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.tax_detail_dialog, null);
        ListView detailTable = (ListView) dialogLayout.findViewById(R.id.detail_table);
        Button closeButton = (Button) dialogLayout.findViewById(R.id.close_detail_dialog);
        Button printButton = (Button) dialogLayout.findViewById(R.id.print_detail_dialog);
        detailTable.setClickable(false);
        detailTable.setAdapter(new DetailEntryAdapter(details));
        AlertDialog.Builder resultBox = new AlertDialog.Builder(TaxReportsActivity.this);
        if (details.size() > 0) {
            resultBox.setView(dialogLayout);
        }
        else {
            resultBox.setTitle(R.string.tax_report_title_no_details)
                    .setMessage(R.string.tax_report_no_details)
                    .setNegativeButton(R.string.close, null);
        }
        // Kept final so the close button's listener can dismiss this dialog.
        final AlertDialog alert = resultBox.create();
        alert.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing reuses the map already fetched plus reportDate, which holds whatever
                // the last tax-report run assigned.
                TaxReportCreator.printTaxSummary(TaxReportsActivity.this, details, dataManager,
                        fromButton.getText().toString(), toButton.getText().toString(), reportDate);
            }
        });
        busy = false;
    }

    /**
     * Caches one summary row's TextViews in the row's tag so that recycled rows skip findViewById.
     */
    private static class SummaryRowHolder {
        protected TextView codeView;
        protected TextView nameView;
        protected TextView countView;
    }

    /**
     * Copies only entries whose count is positive, keeping the map's insertion order. For example,
     * {A=3, B=0, C=1} gives two rows, A then C.
     */
    private class NonZeroEntryAdapter extends BaseAdapter {
        private final ArrayList<Map.Entry> entries = new ArrayList<Map.Entry>();

        private NonZeroEntryAdapter(LinkedHashMap<TaxReportCreator.RecordType, Integer>source) {
            for (Map.Entry<TaxReportCreator.RecordType, Integer>entry : source.entrySet()) {
                // The Integer value is unboxed here, so a null count would throw.
                if (entry.getValue() > 0) {
                    entries.add(entry);
                }
            }
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Map.Entry getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SummaryRowHolder rowHolder;
            // A null convertView means a new row must be inflated and its holder built; otherwise
            // the holder is read back from the recycled row's tag.
            if (convertView == null) {
                rowHolder = new SummaryRowHolder();
                convertView = getLayoutInflater().inflate(R.layout.tax_summary_row, null);
                rowHolder.codeView = (TextView) convertView.findViewById(R.id.tax_type_numeric);
                rowHolder.nameView = (TextView) convertView.findViewById(R.id.tax_type_English);
                rowHolder.countView = (TextView) convertView.findViewById(R.id.record_count);
                convertView.setTag(rowHolder);
            }
            else {
                rowHolder = (SummaryRowHolder) convertView.getTag();
            }
            Map.Entry entry = getItem(position);
            rowHolder.codeView.setText(((TaxReportCreator.RecordType)entry.getKey()).getCode());
            rowHolder.nameView.setText(((TaxReportCreator.RecordType)entry.getKey()).getDisplayName());
            // The raw Map.Entry returns Object, so concatenating with an empty string turns the
            // count into text for setText.
            rowHolder.countView.setText("" + entry.getValue());
            return convertView;
        }
    }

    /**
     * Same pattern as SummaryRowHolder, with an extra view for the amount.
     */
    private static class DetailRowHolder {
        protected TextView codeView;
        protected TextView nameView;
        protected TextView countView;
        protected TextView amountView;
    }

    /**
     * Unlike NonZeroEntryAdapter, keeps every entry, in the source map's iteration order.
     */
    private class DetailEntryAdapter extends BaseAdapter {
        private final ArrayList<Map.Entry> entries = new ArrayList<Map.Entry>();

        private DetailEntryAdapter(Map<TaxReportCreator.DocType, TaxReportCreator.DocTotals> source) {
            entries.addAll(source.entrySet());
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Map.Entry getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailRowHolder rowHolder;
            if (convertView == null) {
                rowHolder = new DetailRowHolder();
                convertView = getLayoutInflater().inflate(R.layout.tax_document_row, null);
                rowHolder.codeView = (TextView) convertView.findViewById(R.id.documentNumeric);
                rowHolder.nameView = (TextView) convertView.findViewById(R.id.englishName);
                rowHolder.countView = (TextView) convertView.findViewById(R.id.transactionCount);
                rowHolder.amountView = (TextView) convertView.findViewById(R.id.amountTotal);
                convertView.setTag(rowHolder);
            }
            else {
                rowHolder = (DetailRowHolder) convertView.getTag();
            }
            Map.Entry entry = getItem(position);
            // Concatenating with an empty string turns the code into text for setText.
            rowHolder.codeView.setText("" + ((TaxReportCreator.DocType)entry.getKey()).getCode());
            rowHolder.nameView.setText(((TaxReportCreator.DocType)entry.getKey()).getDisplayName());
            rowHolder.countView.setText("" + ((TaxReportCreator.DocTotals)entry.getValue()).getCount());
            // The total goes through the app's money formatter before display.
            rowHolder.amountView.setText("" + AppUtils.formatMoney(
                    ((TaxReportCreator.DocTotals)entry.getValue()).getTotal()));
            return convertView;
        }
    }
}
