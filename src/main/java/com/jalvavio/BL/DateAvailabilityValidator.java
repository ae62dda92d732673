/*
 * Validates a chosen delivery date by rejecting null and past dates, then optionally requiring the
 * date's formatted string to be in an allowed list, then scanning a date file and rejecting a date
 * found in it. Each rejection reason overwrites the error message that getErrorMessage reads back.
 * The file is opened once in the constructor, kept for the validator's life and rewound on every
 * check.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import app.callbacks.ValueMatcher;
import app.helpers.FileAccess;

import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateAvailabilityValidator implements ValueMatcher {


    private RandomAccessFile file;
    private Context context;
    private final boolean required;
    private List allowedDates;
    private boolean checkAllowedDates;

    /**
     * Starts as the generic select-from-calendar text and is overwritten by matches but never
     * reset, so it describes the latest failure only right after a false result.
     */
    private String message;

    public DateAvailabilityValidator(Context context,String dataFileName,List allowedDates,boolean checkAllowedDates,boolean required) {
        file = null;

        this.required = required;
        this.allowedDates = allowedDates;
        this.checkAllowedDates = checkAllowedDates;

        this.context = context;
        this.message = context.getString(R.string.msg_selectDeliveryDateFromCalendar);
        file = FileAccess.openRandomAccessFile(dataFileName);
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public boolean matches(Object value) {
        Date deliveryDate = (Date) value;

        if (deliveryDate == null) {
            return false;
        }

        // A negative daysBetween against the current time counts as a past date and fails.
        if (DateUtils.daysBetween(deliveryDate, Calendar.getInstance().getTime()) < 0) {
            message = context.getString(R.string.msg_selectFutureDeliveryDate);
            return false;
        } else if (checkAllowedDates){
            SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.fullDatePattern());
            String candidateAsString = sdf.format(deliveryDate);
            // A null list skips the allowed-date check even when checkAllowedDates is true.
            if (allowedDates != null) {
                if (!allowedDates.contains(candidateAsString)) {
                    message = context.getString(R.string.msg_unavailableDeliveryOnDate);
                    return false;
                }

            }
        }

        int compareResult = 0;

        try {
            // The same file is reused by every call, so without rewinding a second call would
            // start reading where the previous scan stopped.
            FileAccess.rewind(file);
            boolean ignoreRow = true;
            String row;

            // The scan ends with true at end of file or at the first row comparing below zero, and
            // with false at a row whose date equals the delivery date, so rows after a
            // smaller-comparing one are never reached.
            do {
                row = FileAccess.readLineSafely(file);

                if (row == null) {
                    return true;
                }

                // the first row carries a three-character prefix
                if(ignoreRow){
                    row=row.substring(3);
                    ignoreRow = false;
                }
                // Characters 0-3 are the year, 4-5 the month and 6-7 the day; the deprecated Date
                // constructor counts years from 1900 and months from 0, hence the subtractions.
                String dateStr = row.substring(0, 4);
                int year = Integer.parseInt(dateStr);
                dateStr = row.substring(4, 6);
                int month = Integer.parseInt(dateStr);
                dateStr = row.substring(6, 8);
                int day = Integer.parseInt(dateStr);

                Date rowDate = new Date(year - 1900, month - 1, day);

                compareResult = DateUtils.daysBetween(deliveryDate, rowDate);
                if (compareResult < 0) {
                    return true;
                }
            }while (compareResult != 0);

            message = context.getString(R.string.msg_unavailableDeliveryOnDate);
            return false;

        } catch (Exception e) {
            return true;
        }
    }


}
