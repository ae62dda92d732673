/*
 * Builds and shows a dialog for editing one customer's visit schedule, and deletes a customer's
 * pending schedule records. openVisitScheduleForCustomer looks for a header joined to an activity
 * whose IsTransmit is 0 or 2. If it finds one, it loads that schedule; if not, it starts an empty
 * one, and then opens VisitsScheduleDialog. The dialog lists the scheduled dates, adds new ones
 * through a calendar dialog guarded by getDateValidator, and on save stores the comment and calls
 * VisitsSchedule.save. deleteLastActivity uses the same lookup to find the activity, header and
 * line rows it removes.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IValidator;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitsScheduleManager {

    /**
     * The %s is filled with the already escaped customer id. Only the first matching row is read,
     * so with several pending headers the one returned depends on row order.
     */
    private static final String ACTIVITY_HEADER_QUERY = "SELECT VisitsScheduleHeader._id AS HeaderId, ActivityTable._id AS ActivityId FROM ActivityTable, VisitsScheduleHeader " +
            " WHERE ActivityTable._id = VisitsScheduleHeader.activity_id " +
            " AND ActivityTable.IsTransmit IN (0, 2) " +
            " AND VisitsScheduleHeader.CustomerId = '%s'"; 

    /**
     * Edits the VisitsSchedule it is given in place; the date list, the calendar callback and save
     * all work on that one object.
     */
    private static class VisitsScheduleDialog extends AskiDialog {
        private static final String TAG = "VisitsScheduleDialog";
        private ListView listView;
        private TextView hintTV;
        private EditText commentET;
        private Button saveButton;
        private Button addBTN;
        private DialogInterface.OnDismissListener onDismissListener;
        private Adapter adapter;
        private VisitsSchedule visitsSchedule;
        /**
         * Created once on first use, then shared by the add button and the hint text, so tapping
         * either opens the same calendar flow.
         */
        private View.OnClickListener addDateListener;
        /**
         * Read from resources in initReference and handed to each date validator as its failure
         * message.
         */
        private String errorMessage;
        private String customerName;
        private Activity activity;

        private VisitsScheduleDialog(Activity activity, VisitsSchedule visitsSchedule, String customerName, DialogInterface.OnDismissListener dismissListener) {
            super(activity);
            this.activity = activity;
            this.visitsSchedule = visitsSchedule;
            this.customerName = customerName;
            onDismissListener = dismissListener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // requestWindowFeature has to run before setContentView, and the layout must be set
            // before setTitle and initReference call findViewById.
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.visits_schedule_dialog_layout);
            setTitle();
            initReference();
            initDateList();
            setDialogSize();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        private void setDialogSize() {
            // copyFrom keeps the window's other attributes, so only the width changes to fill the
            // screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }

        private void initDateList() {
            // Each delete tap removes the date from the adapter's list, and this hook then
            // refreshes the save button and empty-list state.
            adapter = new Adapter(getContext(), visitsSchedule.getSchedules()) {
                @Override
                void onDeleteRow(int index) {
                    updateStates();
                }
            };
            listView.setAdapter(adapter);
        }

        private void updateStates() {
            // An empty schedule disables save and swaps the list for the hint, so the dialog
            // cannot save a schedule with no dates.
            if (visitsSchedule.getSchedules().size() > 0) {
                saveButton.setEnabled(true);
                hintTV.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                saveButton.setEnabled(false);
                hintTV.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        private void refreshAdapter() {
            // Called after a calendar selection so the new date shows up and the list scrolls
            // toward its end.
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(adapter.getCount());
        }

        private void setTitle() {
            TextView titleTV = (TextView) findViewById(R.id.titleTV);
            titleTV.setText(customerName + " - " + visitsSchedule.getCustomerId());
        }

        private void initReference() {
            errorMessage = getContext().getString(R.string.TheDateHasBeenEnteredOrItHasBeenPassed);
            commentET = (EditText) findViewById(R.id.commentET);
            // A stored comment fills the field only when it is not empty by AppUtils.isEmpty3;
            // otherwise the layout's own text is kept.
            if(!AppUtils.isEmpty3(visitsSchedule.getComment())) {
                commentET.setText(visitsSchedule.getComment());
            }
            listView = (ListView) findViewById(R.id.listView);
            addBTN = (Button) findViewById(R.id.addBTN);
            // Focus goes to the add button, and onCreate keeps the soft keyboard hidden, so the
            // comment field does not pop the keyboard when the dialog opens.
            addBTN.requestFocus();
            addBTN.setOnClickListener(getOnAddDateClickListener());
            hintTV = (TextView) findViewById(R.id.hintTV);
            hintTV.setOnClickListener(getOnAddDateClickListener());
            saveButton = (Button) findViewById(R.id.saveButton);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            Button cancelButton = (Button) findViewById(R.id.CancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Lets the caller react however the dialog closes: after a successful save, after
            // cancel, or after a back press.
            setOnDismissListener(onDismissListener);
            // Sets the first enabled/visible state from the dates the schedule already has.
            updateStates();
        }

        private View.OnClickListener getOnAddDateClickListener() {
            if(addDateListener == null) {
                addDateListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click time is kept as todayDate for the validator. The calendar
                        // starts one day later; for example, a tap at 10:00 on some day opens it
                        // at 10:00 the next day.
                        final Date todayDate = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(todayDate);
                        calendar.add(Calendar.DATE, 1);
                        Date startDate = calendar.getTime();
                        // A copy taken at click time, so the calendar and validator see the dates
                        // that existed when the dialog opened, not ones added while it is showing.
                        List<Date> datesList = new ArrayList<Date>(visitsSchedule.getSchedules());
                        // These dates are shown in the calendar with a grey drawable and are also
                        // rejected by the validator.
                        final List<Date> serverVisits = Customer.loadScheduledCustomerIds(visitsSchedule.getCustomerId());
                        CustomCalendarViewDialog calendarDialog = new CustomCalendarViewDialog(
                                getContext(),
                                activity,  
                                startDate,
                                false,
                                datesList,
                                getDateValidator(errorMessage, datesList, serverVisits, todayDate)) {

                            @Override
                            public void OnOkButtonClick(Date selectedDate) {
                                Log.i(VisitsScheduleDialog.TAG, "Add Date: " + selectedDate);
                                // Only dates the validator accepted reach this callback. The date
                                // is added to the schedule, and then the list and button state are
                                // refreshed.
                                VisitsScheduleDialog.this.visitsSchedule.addSchedule(selectedDate);
                                VisitsScheduleDialog.this.updateStates();
                                VisitsScheduleDialog.this.refreshAdapter();
                            }
                        };
                        calendarDialog.addSelectedDayes(serverVisits, R.drawable.grey_button_selector);
                        calendarDialog.show();
                    }
                };
            }
            return addDateListener;
        }

        public void save() {
            // The comment is copied into the schedule before save so it is written with the dates.
            // If save fails, the dialog stays open and a toast is shown.
            visitsSchedule.setComment(commentET.getText().toString());
            if(visitsSchedule.save(getContext())) {
                dismiss();
            } else {
                AppUtils.showToastMessage(getContext(), "Error while saving data", Toast.LENGTH_LONG);
            }
        }

        /**
         * A subclass must supply onDeleteRow. That method runs after a row's date has been removed
         * from the list and before notifyDataSetChanged.
         */
        public abstract static class Adapter extends ArrayAdapter<Date> {

            private LayoutInflater inflator;
            private List<Date> list;

            public Adapter(Context context, List<Date> list) {
                super(context, 0, list);
                this.list = list;
                inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder holder;
                // A new row view gets its holder and its own delete listener once. A recycled row
                // reuses both, and only its index and text are rebound below.
                if (convertView == null) {
                    convertView = inflator.inflate(R.layout.visits_schedule_dialog_list_view_row, null);
                    holder = new ViewHolder();
                    holder.dateTV = (TextView) convertView.findViewById(R.id.dateTV);
                    holder.deleteIB = (ImageButton) convertView.findViewById(R.id.deleteIB);
                    holder.onDeleteListener = new OnDeleteListener();
                    holder.deleteIB.setOnClickListener(holder.onDeleteListener);
                    convertView.setTag(holder);
                    Utils.ColorReplacer.ColorAndDesigneGuiRecursive((ViewGroup)convertView);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.dateTV.setText(AppUtils.formatDateDefault(list.get(position)));
                // Because row views are recycled, the listener's index must be reset on every
                // bind, or a delete would remove the date that was last shown in that view.
                holder.onDeleteListener.setIndex(position);
                return convertView;
            }

            abstract void onDeleteRow(int index);

            static class ViewHolder {
                protected TextView dateTV;
                protected ImageButton deleteIB;
                protected OnDeleteListener onDeleteListener;

            }

            /**
             * Fades out the button's parent row, and removes the entry only when the fade ends so
             * the animation plays on the row before it is rebuilt.
             */
            private class OnDeleteListener implements android.view.View.OnClickListener {

                private int index;
                private Animation animation;

                public OnDeleteListener() {
                    animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Uses the index bound at the time the animation ends. Removing shifts
                            // later dates down by one, and notifyDataSetChanged then rebinds the
                            // indices.
                            list.remove(index);
                            onDeleteRow(index);
                            notifyDataSetChanged();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationStart(Animation animation) {}
                    });
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                @Override
                public void onClick(View v) {
                    Log.v("VisitsSchedule adapter", "delete row " + index);
                    View tr = (View) v.getParent();
                    tr.startAnimation(animation);
                }
            }
        }
    }

    private static IValidator getDateValidator(final String errorMessage, final List<Date> datesList, final List<Date> serverVisits, final Date todayDate) {
        return new IValidator() {
            @Override
            public String getMessage() {
                return errorMessage;
            }

            @Override
            public boolean IsValid(Object object) {
                if(object instanceof Date) {
                    Date date = (Date) object;
                    // Date.after and List.contains compare exact millisecond values. For example,
                    // a selected date equal to an entry in datesList to the millisecond is
                    // rejected, while one that differs by any amount is not seen as taken.
                    if(date.after(todayDate) && !datesList.contains(date) && !serverVisits.contains(date)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    public static void openVisitScheduleForCustomer(Activity context, String customerId, String customerName, DialogInterface.OnDismissListener dismissListener) {
        // A negative id means no matching header was found, so a fresh schedule holding only the
        // customer id is created; otherwise the schedule is loaded from that header.
        long dbHeaderId = getNotTransmittedHeader(context, customerId);
        VisitsSchedule visitsSchedule;
        if(dbHeaderId < 0) {
            visitsSchedule = new VisitsSchedule();
            visitsSchedule.setCustomerId(customerId);
        } else {
            visitsSchedule = new VisitsSchedule(context, dbHeaderId);
        }

        new VisitsScheduleDialog(context, visitsSchedule, customerName, dismissListener).show();
    }

    private static long getNotTransmittedHeader(Context context, String customerId) {
        return getNotTransmittedData(context, customerId, "HeaderId");
    }

    private static long getNotTransmittedActivity(Context context, String customerId) {
        return getNotTransmittedData(context, customerId, "ActivityId");
    }

    /**
     * Returns the requested column of the first matching row, or -1 when there is no cursor or no
     * row. For example, customer id a'b becomes a''b in the query.
     */
    private static long getNotTransmittedData(Context context, String customerId, String column) {
        // Single quotes in the customer id are doubled so they stay inside the SQL literal
        String escapedCustomerId = customerId == null ? null : customerId.replace("'", "''");
        String query = String.format(ACTIVITY_HEADER_QUERY, escapedCustomerId);
        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), query);
        long result = -1;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex(column));
        }
        // Only the cursor is closed; the database is the app's shared instance.
        if (cursor != null)
            cursor.close();
        return result;
    }

    public static void deleteLastActivity(Context context, String customerId) {
        // Runs the same join query twice, once for each column.
        long headerId = getNotTransmittedHeader(context, customerId);
        long activityId = getNotTransmittedActivity(context, customerId);
        // If no pending header is found, the user is told the activity cannot be deleted and
        // nothing is removed.
        if(headerId < 0 || headerId < 0) {
            AppUtils.showToastMessage(context, context.getString(R.string.YouCanNotDeleteTrasmittedActivty), Toast.LENGTH_SHORT);
            return;
        }
        // Removes the activity row, then the header, then all lines pointing at that header, each
        // through a separate RunSQL call on AskiDB.db.
        String query = "DELETE FROM ActivityTable WHERE _id = '" + activityId + "'";
        DBHelper.RunSQL(context, "AskiDB.db", query);
        query = "DELETE FROM VisitsScheduleHeader WHERE _id = '" + headerId + "'";
        DBHelper.RunSQL(context, "AskiDB.db", query);
        query = "DELETE FROM VisitsScheduleLines WHERE HeaderId = '" + headerId + "'";
        DBHelper.RunSQL(context, "AskiDB.db", query);
        AppUtils.showToastMessage(context, context.getString(R.string.DeleteCompleted), Toast.LENGTH_SHORT);
    }

    /**
     * Returns an unsaved Visit whose activity type id is the VisitSchedule enum value turned into
     * decimal text and whose name is the fixed label.
     */
    public static Visit getDummyVisit() {
        Visit dummyVisit = new Visit();
        dummyVisit.setActivityTypeId(AskiActivity.eActivityType.VisitSchedule.getValue() + "");
        dummyVisit.setName("VISIT SCHEDULE");
        return dummyVisit;
    }

}
