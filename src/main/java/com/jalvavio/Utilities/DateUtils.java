/*
 * Static helpers for dates: formatting and parsing in fixed patterns, comparing dates by day, week
 * or month, and shifting or building dates with Calendar. The Calendar helpers use the default
 * time zone and locale. Methods that call new Date() or Calendar.getInstance read the current
 * time, so results such as lastDayOfMonth and averageDate depend on when they run. Many
 * DateFormatter methods catch their own exceptions and return null or an empty string, so callers
 * must check the result rather than catch.
 */
package com.jalvavio.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public abstract class DateUtils {

    public static String currentDateTimeString() {
        // The pattern matches parseDateTime, so the output can be read back, but the two-digit
        // year drops the century.
        return new SimpleDateFormat("dd/MM/yy - HH:mm:ss").format(new Date());
    }

    public static int daysBetween(Date date1, Date date2) {
        // Each date is rebuilt from only its year, month and day fields, which drops the time of
        // day, so two moments on the same calendar day give zero.
        Date d1 = new Date(date1.getYear() - 1900, date1.getMonth(), date1.getDate());
        Date d2 = new Date(date2.getYear() - 1900, date2.getMonth(), date2.getDate());
        // The millisecond gap is divided by 86,400,000 ms per day; the result is positive when
        // date1's day is later than date2's.
        return (int) ((d1.getTime() - d2.getTime()) / (1000L * 60 * 60 * 24));
    }

    /**
     * Returns true when others is empty, even for a null date, because the loop never touches date
     * in that case.
     */
    public static boolean allSameDay(Date date, Date... others) {
        try {
            for (int i = 0; i < others.length; i++) {
                // Only month, year and day-of-month are compared, so different times on one day
                // still match.
                if (date.getMonth() != others[i].getMonth() ||
                        date.getYear() != others[i].getYear() ||
                        date.getDate() != others[i].getDate()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
        }
        // Reached only after a caught exception, such as a null others array, a null entry in it,
        // or a null date with a non-empty others; all of these give false.
        return false;
    }

    public static boolean sameMonth(Date date1, Date date2) {
        return date1.getMonth() == date2.getMonth() &&
                date1.getYear() == date2.getYear();
    }

    public static Date addToDate(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        // A null date leaves the calendar at now, so the amount is added to the current time.
        if (date != null)
            c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    public static Date averageDate(List<Date> dates) {
        Date today = new Date();
        // A null or empty list returns null before the division, so the size is never zero there.
        if (dates == null || dates.size() <= 0)
            return null;
        int sumDays = 0;
        for (Date d : dates) {
            // Each term is d's day offset from today, positive for future dates, summed in an int.
            sumDays += DateUtils.daysBetween(d, today);
        }
        // Integer division truncates toward zero: offsets +2 and +5 sum to 7, and 7 / 2 = 3, so
        // the result is three days after today.
        return AppUtils.addDays(today, sumDays / dates.size());
    }

    /**
     * @param month months here starts from 0
     */
    public static Date createDate(int year, int month, int day) {
        // The calendar starts at now, so the returned date keeps the current hour, minute, second
        // and millisecond.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        // The default Calendar is lenient, so out-of-range values roll over; day 0 becomes the
        // last day of the previous month.
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    public static int dayOfMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static Date lastDayOfMonth() {
        final Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the current month's length (28 to 31), and the time of day stays
        // at now.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static int monthNumber(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; March reads 2 and returns 3.
        return 1 + calendar.get(Calendar.MONTH);
    }

    public static String todayCompact() {
        return DateFormatter.formatCompact(Calendar.getInstance().getTime());
    }

    public static boolean sameWeek(Date date1, Date date2) {
        final Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // Week numbers follow the default locale's first day of the week, so the same pair of
        // dates can compare differently under another locale.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR);
    }

    public static abstract class DateFormatter {
        /**
         * Used by parseCompact with the default locale, while formatCompact builds its own
         * formatter with Locale.ENGLISH.
         */
        private final static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd");

        public static Date fromIntDate(int intDate) {
            try {
                // The int must hold the digits in yyyyMMdd order.
                return parseCompact(Integer.toString(intDate));
            } catch (Exception e) {
                return null;
            }
        }

        public static Date parseCompact(String date) {
            try {
                // The default parser is lenient, so out-of-range fields roll over instead of
                // failing; unparseable or null input ends in null.
                return compactFormat.parse(date);
            } catch (Exception e) {
            }
            return null;
        }

        public static Date parseCompactWithTime(String dateTime) {
            String pattern = "yyyyMMdd HH:mm:ss";
            DateFormat df = new java.text.SimpleDateFormat(pattern);
            try {
                return df.parse(dateTime);
            } catch (Exception e) {
            }
            return null;
        }

        public static String formatTimeDate(Date dateTime) {
            String pattern = "HH:mm:ss dd/MM/yyyy";
            DateFormat df = new java.text.SimpleDateFormat(pattern);
            try {
                return df.format(dateTime);
            } catch (Exception e) {
            }
            return null;
        }

        public static String formatCompact(Date date) {
            return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
        }

        public static String formatWithPattern(Date date, String pattern) {
            try {
                // An invalid pattern throws in the constructor and a null date throws in format;
                // both give an empty string, not null.
                return new SimpleDateFormat(pattern).format(date);
            } catch (Exception e) {
            }
            return "";
        }

        public static String formatShort(Date date) {
            if (date == null)
                return null;
            // The pattern is read from AppUtils.shortDatePattern on each call.
            return new SimpleDateFormat(AppUtils.shortDatePattern()).format(date);
        }

        public static String formatTimeOnly(Date date) {
            return new SimpleDateFormat("HH:mm:ss").format(date);
        }

        public static String formatParsed(String dateString, String datePattern) {
            Date parsed = parseWithPattern(dateString, datePattern);
            // Converts a string from datePattern into yyyyMMdd, passing null through when parsing
            // fails.
            return parsed == null ? null : formatCompact(parsed);
        }

        public static Date parseWithPattern(String date, String pattern) {
            DateFormat df = new java.text.SimpleDateFormat(pattern);
            try {
                // Only ParseException is caught, so a null string or an invalid pattern still
                // throws to the caller.
                return df.parse(date);
            } catch (ParseException e) {
                e.getMessage();
            }
            return null;
        }

        public static Date parseFullDate(String dateString) {
            return parseWithPattern(dateString, AppUtils.fullDatePattern());
        }

        public static Date parseDateTime(String dateString) {
            // The two-digit year is resolved within the window SimpleDateFormat sets around the
            // time the formatter is created: 80 years back and 20 ahead.
            DateFormat df = new java.text.SimpleDateFormat("dd/MM/yy - HH:mm:ss");

            try {
                return df.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        }

        public static String formatIso(Date date) {
            return getIsoFormat().format(date);
        }

        public static String formatShortFromString(String dateString) {
            return formatShort(parseCompact(dateString));
        }

        private static SimpleDateFormat isoFormat;
        private static SimpleDateFormat getIsoFormat() {
            // Created on first use and reused after that; the pattern has no zone, so the default
            // time zone applies.
            if (isoFormat == null) {
                isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }

            return isoFormat;
        }
    }
}
