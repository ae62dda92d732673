/*
 * Date helpers that compare calendar days, shift dates and convert between Date objects and text.
 * The outer methods use Calendar and the deprecated Date getters in the default time zone. They
 * rely on the nested Converter for the compact yyyyMMdd storage form, which getDayString formats
 * and then parses back. Converter wraps SimpleDateFormat and usually turns a parse or format
 * failure into null or an empty string instead of throwing. One yyyy-MM-dd HH:mm:ss formatter is
 * created once and reused; the other formatters are built on each call.
 */
package com.jalvavio.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateTimeUtils {
    private static final String sf_DateAndHourFormat = "dd/MM/yy - HH:mm:ss";


    /**
     * Compares calendar days only. Each date is rebuilt from its year, month and day so the time
     * of day drops out, and the millisecond gap is then divided by one day (86,400,000 ms) and
     * truncated. The result is positive when date1 falls after date2; for example, 10:00 on one
     * day against 23:00 the day before gives 1.
     */
    public static int GetDateDifferenceInDays(Date date1, Date date2) {
        Date d1 = new Date(date1.getYear() - 1900, date1.getMonth(), date1.getDate());
        Date d2 = new Date(date2.getYear() - 1900, date2.getMonth(), date2.getDate());


        long msPerDay = 1000 * 60 * 60 * 24;
        return (int) ((d1.getTime() - d2.getTime()) / msPerDay);

    }


    /**
     * True only when every entry in dates has the same day, month and year as date1, ignoring the
     * time. An empty varargs list leaves the flag at true. Any exception, such as one from a null
     * entry, makes the result false.
     */
    public static boolean IsDatesEquals(Date date1, Date... dates) {
        boolean isEqual = false;
        try {
            boolean isAllEquals = true;
            for (int i = 0; i < dates.length; i++) {
                isAllEquals = date1.getMonth() == dates[i].getMonth() &&
                        date1.getYear() == dates[i].getYear() &&
                        date1.getDate() == dates[i].getDate();

                if (!isAllEquals) {
                    break;
                }
            }
            isEqual = isAllEquals;
        } catch (Exception e) {
        }
        return isEqual;
    }

    /**
     * Ignores the day, so any two dates in the same month of the same year match.
     */
    public static boolean IsSameMonth(Date date1, Date date2) {
        return date1.getMonth() == date2.getMonth() &&
                date1.getYear() == date2.getYear();
    }

    public static String getTodayDateInDatabaseFormat() {
        Calendar c = Calendar.getInstance();
        return Converter.ConvertDateToDatabaseFormatString(c.getTime());
    }

    /**
     * Keeps the current time of day and moves only the day field to the month's last day, for
     * example 30 in a 30-day month.
     */
    public static Date getLastDateOfThisMonth() {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));

        return c.getTime();
    }

    /**
     * Calendar.MONTH counts from 0, so one is added to give 1 for January through 12 for December.
     */
    public static int getMonth(Date d) {

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return (c.get(Calendar.MONTH) + 1);
    }

    public static int getDayInMonth(Date d) {

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Averages how many days each date lies from today and returns today moved by that average;
     * null or empty input gives null. Example: dates 2 and 5 days ahead sum to 7, integer division
     * by 2 gives 3, so the result is three days from now.
     */
    public static Date getAccumulatedDate(List<Date> dates) {
        Date retVal = new Date();
        if (dates != null && dates.size() > 0) {
            Date today = new Date();
            int dayDiff = 0;
            for (Date date : dates) {
                dayDiff += GetDateDifferenceInDays(date, today);
            }
            dayDiff /= dates.size();

            retVal = AppUtils.addDays(today, dayDiff);
        } else {
            retVal = null;
        }
        return retVal;
    }


    /**
     * A null d starts from the current moment. calendarUnit is a Calendar field such as
     * Calendar.DAY_OF_MONTH, and a negative padding moves backwards.
     */
    public static Date addToDate(Date d, int calendarUnit, int padding) {
        Calendar c = Calendar.getInstance();
        if (d != null)
            c.setTime(d);
        c.add(calendarUnit, padding);
        return c.getTime();
    }

    public static String GetCurrentDateAndTimeWithGeneralFormat() {
        DateFormat df = new SimpleDateFormat(sf_DateAndHourFormat);
        return df.format(new Date());
    }


    /**
     * Seconds since the epoch, cut down to an int. The time zone lookup does not change the value,
     * because epoch milliseconds do not depend on the zone.
     */
    public static int getTimestamp() {
        Date currentDate = Calendar.getInstance(TimeZone.getDefault()).getTime();
        Long l = currentDate.getTime() / 1000;
        return l.intValue();
    }

    /**
     * Returns the date 30 days before now.
     */
    public static Date getLastMounthDate() {

        return AppUtils.addDays(new Date(), -30);
    }

    /**
     * Moves the caller's calendar to the given week of the year and day of the week, and the
     * calendar stays changed afterwards. Reading the week between the two sets makes Calendar
     * recompute its fields, so the week is applied before the day is chosen. Formatting to
     * yyyyMMdd and parsing back drops the time of day, which leaves midnight.
     */
    public static Date getDayString(int weekOfYear, int DayOfWeek, Calendar calendar) {
        calendar.set(Calendar.WEEK_OF_YEAR, weekOfYear);
        calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.set(Calendar.DAY_OF_WEEK, DayOfWeek);
        return Converter.Convert(Converter.ConvertDateToDatabaseFormatString(calendar.getTime()));
    }


    /**
     * Starts from a fresh calendar at the current moment, so the year comes from today.
     */
    public static Date getDayString(int weekOfYear, int DayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        return getDayString(weekOfYear, DayOfWeek, calendar);
    }

    public static class Converter {

        static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
        /**
         * Created by getDateTimeFormat on first use and then reused by every later call.
         */
        private static SimpleDateFormat DateTimeFormat;

        /**
         * A string that does not fit the pattern prints a stack trace and returns null.
         */
        public static Date ConvertStringDateInFormatToDate(String definedDate, String format) {

            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = null;
            try {
                date = formatter.parse(definedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }

        public static Date ConvertStringDateInSystemFormatToDate(String definedDate) {

            String format = AppUtils.shortDatePattern();
            return ConvertStringDateInFormatToDate(definedDate, format);

        }

        public static Date ConvertStringDateInSystemFormatFullToDate(String definedDate) {

            String format = AppUtils.fullDatePattern();
            return ConvertStringDateInFormatToDate(definedDate, format);

        }

        public static String ConvertStringDateInFormatToDatabaseFormatString(String date, String format) {

            // A date that does not match the format gives an empty string.
            Date parsed = Converter.ConvertStringDateInFormatToDate(date, format);
            return parsed == null ? "" : ConvertDateToDatabaseFormatString(parsed);

        }

        /**
         * Takes a yyyyMMdd number, turns it into its decimal digits and parses those; any failure
         * gives null.
         */
        public static Date Convert(int date) {
            Date retVal = null;
            try {
                retVal = Convert(Integer.toString(date));
            } catch (Exception ex) {

            }

            return retVal;
        }

        /**
         * Convert DB format date to date object.
         */
        public static Date Convert(String date) {
            // Any failure, including a null string, gives null instead of an exception.
            Date retVal = null;
            try {
                retVal = new SimpleDateFormat("yyyyMMdd").parse(date);
            } catch (Exception ex) {

            }

            return retVal;
        }

        public static String ConvertDateToStringWithSystemFormat(Date date) {

            // Null in gives null out, so convertStringFromDBformatToSystemFormat returns null for
            // a string that does not parse.
            if (date == null)
                return null;

            return new SimpleDateFormat(AppUtils.shortDatePattern()).format(date);

        }

        public static String ConvertDateToDatabaseFormatString(Date date) {

            return new SimpleDateFormat("yyyyMMdd").format(date);

        }

        /**
         * A null date or an invalid pattern is caught and gives an empty string.
         */
        public static String ConvertDateToStringInFormat(Date date, String format) {

            String retVal = "";
            try {
                retVal = new SimpleDateFormat(format).format(date);
            } catch (Exception ex) {

            }

            return retVal;

        }

        /**
         * Re-formats a yyyyMMdd string into dateFormat; a string that does not parse gives an
         * empty string.
         */
        public static String ConvertDateInDatabaseFormatToFormat(String StringInYYYYMMDD, String dateFormat) {

            String dateStr = "";
            Date date = Convert(StringInYYYYMMDD);

            if (date != null) {
                try {
                    dateStr = Converter.ConvertDateToStringInFormat(date, dateFormat);
                } catch (Exception ex) {

                }
            }

            return dateStr;
        }

        /**
         * Convert database Format String Date to system date format.
         */

        public static String convertStringFromDBformatToSystemFormat(String yyyyMMdd) {
            return ConvertDateToStringWithSystemFormat(Convert(yyyyMMdd));
        }

        /**
         * Convert Date object to Time format string
         *
         * @return time format string
         */
        public static String ConvertDateToTimeWithSystemFormat(Date date) {

            return new SimpleDateFormat("HH:mm:ss").format(date);
        }

        /**
         * Expects the date and the time to be separated by a single space; anything that does not
         * parse gives null.
         */
        public static Date ConvertDateANDtimeFromDBFormatToDate(String DateANDtimeFromDBFormat) {

            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            Date retVal = null;
            try {
                retVal = sf.parse(DateANDtimeFromDBFormat);
            } catch (Exception ex) {

            }

            return retVal;
        }

        /**
         * Formats a Date with the time first, then day/month/four-digit year; a null date gives
         * null.
         */
        public static String ConvertDateANDtimeFromDateFormatToString(Date DateANDtimeFromDBFormat) {

            SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
            String retVal = null;
            try {
                retVal = sf.format(DateANDtimeFromDBFormat);
            } catch (Exception ex) {

            }

            return retVal;
        }

        // ------- convert Date from "dd/MM/yy - HH:mm:ss" format -----//

        public static Date GetDateFromGeneralFormat(String date) {
            // Uses the same pattern as GetCurrentDateAndTimeWithGeneralFormat, so it reads that
            // method's output back; a string that does not match gives null.
            DateFormat df = new SimpleDateFormat("dd/MM/yy - HH:mm:ss");
            Date date2 = null;
            try {
                date2 = df.parse(date);
            } catch (ParseException e) {
            }
            return date2;
        }

        private static SimpleDateFormat getDateTimeFormat() {
            if (DateTimeFormat == null) {
                DateTimeFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
            }
            return DateTimeFormat;
        }

        public static String convertDateToDateTimeFormatString(Date date) {
            return getDateTimeFormat().format(date);
        }

    }
}
