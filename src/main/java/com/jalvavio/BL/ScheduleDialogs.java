/*
 * Shows a full-width dialog for planning a customer's future visit dates and saving them with a
 * note. showScheduleDialog looks up a pending schedule header for the customer, loads that
 * schedule or starts a new VisitsSchedule, and shows the dialog. The add button or the empty-state
 * text opens a calendar that admits only unplanned dates after today. Each pick goes into the
 * model's schedule list, which the list adapter shares, and each delete removes a date from it
 * after a fade. Save stores the note as the comment and closes the dialog only if the model saves.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.DataLayer.DatabaseHelper;
import app.database.LoggingDatabase;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.dialogs.BaseDialog;
import app.dialogs.CalendarDialog;
import app.callbacks.ValueMatcher;

public abstract class ScheduleDialogs {
    
    /**
     * Edits one VisitsSchedule model in place: its schedule list is what the list shows and what
     * save writes.
     */
    private static class ReturnScanDialog extends BaseDialog {

        private View.OnClickListener dateClickListener;
        private Activity activity;
        private VisitsSchedule model;
        private TextView emptyView;
        private Button addDateButton;
        private ListView listView;
        private DateListAdapter adapter;
        /**
         * Loaded in initViews and used as the calendar filter's error message, unlike header,
         * which is the caller's title shown with the customer id.
         */
        private String title;
        private EditText noteEdit;
        private Button saveButton;
        private String header;
        private DialogInterface.OnDismissListener dismissListener;


        /**
         * Wraps the given list itself, so removing from dates changes what the adapter shows;
         * subclasses get onItemDeleted after each removal.
         */
        public abstract static class DateListAdapter extends ArrayAdapter {
            private List dates;
            private LayoutInflater inflater;

            public DateListAdapter(Context context, List dates) {
                super(context, 0, dates);
                this.dates = dates;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public View getView(int pos, View v, ViewGroup parent) {
                ViewHolder holder;

                // Row views are recycled: each one gets a single delete listener when created, and
                // its position is reset on every getView, so the button deletes whichever row the
                // view shows now.
                if (v == null) {
                    v = inflater.inflate(R.layout.return_scan_list_item, null);
                    holder = new ViewHolder();
                    holder.dateText = (TextView) v.findViewById(R.id.date_label);
                    holder.deleteButton = (ImageButton) v.findViewById(R.id.delete_btn);
                    holder.deleteListener = new DeleteClickListener();
                    holder.deleteButton.setOnClickListener(holder.deleteListener);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }

                Date date = (Date) dates.get(pos);
                holder.dateText.setText(AppUtils.formatDateShort(date));
                holder.deleteListener.setPosition(pos);

                return v;
            }

            static class ViewHolder {
                protected TextView dateText;
                protected ImageButton deleteButton;
                protected DeleteClickListener deleteListener;
            }

            /**
             * A click fades out the button's parent row. The date is removed only when the fade
             * ends, at the position held then, followed by onItemDeleted and a refresh.
             */
            private class DeleteClickListener implements View.OnClickListener {
                
                private int position;
                private Animation fadeOut;
                
                public DeleteClickListener() {
                    fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // position is an int, so this removes by index from the shared
                            // schedule list.
                            dates.remove(position);
                            onItemDeleted(position);
                            notifyDataSetChanged();
                        }
                    });
                }

                public void setPosition(int pos) {
                    this.position = pos;
                }

                @Override
                public void onClick(View v) {
                    View parent = (View) v.getParent();
                    parent.startAnimation(fadeOut);
                }
            }

            abstract void onItemDeleted(int position);

        }
        
        private ReturnScanDialog(Activity activity, VisitsSchedule modal, String title, DialogInterface.OnDismissListener dismissListener) {
            super(activity);
            this.activity = activity;
            this.model = modal;
            this.header = title;
            this.dismissListener = dismissListener;

        }
        
        /**
         * Created once and shared by the add button and the empty-state text.
         */
        private View.OnClickListener getDateClickListener() {
            if (dateClickListener == null) {
                dateClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The calendar opens on tomorrow, but the filter compares with the current
                        // moment rather than the start of today.
                        Date today = new Date();
                        Calendar c = Calendar.getInstance();
                        c.setTime(today);
                        c.add(Calendar.DAY_OF_MONTH, 1);
                        Date tomorrow = c.getTime();
                        // Copy of the planned dates taken when the calendar opens; it is passed to
                        // the calendar and used by the filter.
                        List<Date> vis = new ArrayList(model.getSchedules());
                        // These dates are both refused by the filter and highlighted with
                        // date_marker.
                        List<Date> scheduledCustomerVisits = Customer.loadScheduledCustomerIds(model.getCustomerId());
                        CalendarDialog calendar = new CalendarDialog(getContext(), activity, tomorrow, false, vis, createDateFilter(title, vis, scheduledCustomerVisits, today)) {
                            @Override
                            public void onDateSelected(Date date) {
                                Objects.toString(date);
                                // Adds the picked date to the model's list, which the adapter
                                // shares, then updates the empty view and save button before
                                // refreshing and scrolling the list.
                                model.addSchedule(date);
                                updateEmptyState();
                                refreshList();
                            }
                        };
                        calendar.addHighlights(scheduledCustomerVisits, R.drawable.date_marker);
                        calendar.show();
                    }

                };
            }

            return dateClickListener;
        }

        private void initList() {
            adapter = new DateListAdapter(getContext(), model.getSchedules()) {

                @Override
                void onItemDeleted(int position) {
                    updateEmptyState();
                }

            };

            listView.setAdapter(adapter);            
        }

        /**
         * Accepts only Date values strictly after today that are not equal, by Date.equals, to any
         * entry in either list; getErrorMessage gives title for refused dates.
         */
        private static ValueMatcher createDateFilter(final String title, final List vis, final List<Date> scheduledCustomerVisits, final Date today) {
            return new ValueMatcher() {
                @Override
                public String getErrorMessage() {
                    return title;
                }
                
                @Override
                public boolean matches(Object o) {
                    if (o instanceof Date) {
                        Date date = (Date)o;
                        if (date.after(today) && !vis.contains(date) && !scheduledCustomerVisits.contains(date)) {
                            return true;
                        }
                    }
                    return false;
                }
            };
        }

        /**
         * Runs after setContentView, and every view that updateEmptyState touches must be found
         * before its call at the end. An existing comment is put in the note field, and a blank
         * one is left out.
         */
        private void initViews() {
            title = this.getContext().getString(R.string.planned_visits_container_title);
            noteEdit = ((EditText)findViewById(R.id.note_edit));
            if (!AppUtils.isEmpty3(model.getComment())) {
                noteEdit.setText(model.getComment());
            }
            
            listView = ((ListView)findViewById(R.id.lvDateList));
            
            addDateButton = ((Button)findViewById(R.id.add_date_button));
            addDateButton.requestFocus();
            addDateButton.setOnClickListener(getDateClickListener());
            
            emptyView = ((TextView)findViewById(R.id.emptyElement));
            emptyView.setOnClickListener(getDateClickListener());
            
            saveButton = ((Button)findViewById(R.id.save_btn));
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            
            Button cancelButton = ((Button)findViewById(R.id.cancel_btn));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            if (dismissListener != null) {
                setOnDismissListener(dismissListener);
            }

            updateEmptyState();
        }

        /**
         * Scrolls toward the end of the list after the data change.
         */
        private void refreshList() {
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(adapter.getCount());
        }

        /**
         * Keeps the window's current attributes and only changes the width to match the parent.
         */
        private void setFullWidth() {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }

        private void setTitleText() {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(header + " - " + model.getCustomerId());
        }

        /**
         * Save is enabled only while at least one date is planned, so an empty schedule can't be
         * saved here; the clickable empty text takes the list's place.
         */
        private void updateEmptyState() {
            if (model.getSchedules().size() > 0) {
                saveButton.setEnabled(true);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                saveButton.setEnabled(false);
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        /**
         * The note field's text becomes the comment; if saving fails, the dialog stays open and a
         * toast is shown.
         */
        public void save() {
            model.setComment(noteEdit.getText().toString());
            if (model.save(this.getContext())) {
                dismiss();
            } else {
                AppUtils.showToastMessage(this.getContext(), "Error while saving data", Toast.LENGTH_LONG);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // requestWindowFeature must come before setContentView, and the title, view and list
            // setup all need the inflated layout.
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.return_scan_dialog);
            setTitleText();
            initViews();
            initList();
            setFullWidth();

            // Keeps the soft keyboard hidden when the dialog opens, even though it has a note
            // field.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
    
    
    /**
     * Finds a schedule header for this customer whose activity has IsTransmit 0 or 2 and returns
     * the named column of the first row, or -1 when there is none; the cursor is closed in every
     * case. Single quotes are doubled, e.g. a'b becomes a''b, so the id stays one SQL literal, and
     * a null id becomes the text null.
     */
    private static long queryHeaderId(Context context, String customerId, String column) {
        String query = String.format("SELECT VisitsScheduleHeader._id AS HeaderId, ActivityTable._id AS ActivityId FROM ActivityTable, VisitsScheduleHeader " +
            " WHERE ActivityTable._id = VisitsScheduleHeader.activity_id " +
            " AND ActivityTable.IsTransmit IN (0, 2) " +
            " AND VisitsScheduleHeader.CustomerId = '%s'", customerId == null ? null : customerId.replace("'", "''"));
        LoggingDatabase helper = DatabaseHelper.getDatabaseHelper(context);
        Cursor headerCursor = DatabaseHelper.runQueryCursor(helper, query);
        try {
            if (headerCursor != null && headerCursor.moveToFirst()) {
                return headerCursor.getLong(headerCursor.getColumnIndex(column));
            }
            return -1;
        } finally {
            if (headerCursor != null) {
                headerCursor.close();
            }
        }
    }

    private static long getHeaderId(Context context, String customerId) {
        return queryHeaderId(context, customerId, "HeaderId");
    }

    /**
     * A negative header id means no pending schedule, so a new model holding only the customer id
     * is used; otherwise the stored schedule is loaded. The call returns once the dialog is shown,
     * and l runs when it is dismissed, whether by save or by cancel.
     */
    public static void showScheduleDialog(Activity activity, String customerId, String title, DialogInterface.OnDismissListener l) {
        long headerId = getHeaderId(activity, customerId);
        VisitsSchedule model;
        if (headerId < 0) {
            model = new VisitsSchedule();
            model.setCustomerId(customerId);
        } else {
            model = new VisitsSchedule(activity, headerId);
        }
        new ReturnScanDialog(activity, model, title, l).show();
    }

}
