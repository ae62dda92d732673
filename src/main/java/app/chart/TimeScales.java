package app.chart;

import app.util.SerializableIntHolder;

/**
 * Both arrays are indexed alike, so entry i in unitsInDays and in unitsInMillis is the same step.
 * Months count as 30 days, which makes 6 months 182 days and 12 months 365. The last entry is 1 in
 * both arrays.
 */
public abstract class TimeScales extends SerializableIntHolder {

    /**
     * Array of doubles indicating day fraction units.
     */
    public static final double unitsInDays[] = {
        1d / (1000d * 60d * 60d * 24d), // 1 millisecond
        1d / (60d * 60d * 24d), // 1 second
        5d / (60d * 60d * 24d), // 5 seconds
        10d / (60d * 60d * 24d), // 10 seconds
        15d / (60d * 60d * 24d), // 15 seconds
        30d / (60d * 60d * 24d), // 30 seconds
        1d / (60d * 24d), // 1 minute
        5d / (60d * 24d), // 5 minutes
        10d / (60d * 24d), // 10 minutes
        15d / (60d * 24d), // 15 minutes
        30d / (60d * 24d), // 30 minutes
        1 / 24d, // 1 hour
        2 / 24d, // 2 hours
        6 / 24d, // 6 hours
        12 / 24d, // 12 hours
        1, // 1 day
        2, // 2 days
        3, // 3 days
        7, // 1 week in days
        15, // 2 weeks in days
        30, // 1 month in days, always 30 days
        2 * 30, // 2 months in days
        3 * 30, // 3 months in days
        4 * 30, // 4 months in days
        6 * 30 + 2, // 6 months and two days
        12 * 30 + 5, // 12 months and 5 days
        1 // step of 1
    };
    /**
     * Month entries use a double literal because 30 days is 2,592,000,000 ms, which is past the
     * int range. Shorter entries stay int, and the largest of them, 15 days, is 1,296,000,000.
     */
    public static final double unitsInMillis[] = {
        1, // 1 millisecond
        1000, // 1 second
        5000, // 5 seconds
        10000, // 10 seconds
        15000, // 15 seconds
        30000, // 30 seconds
        1 * 60000, // 1 minute
        5 * 60000, // 5 minutes
        10 * 60000, // 10 minutes
        15 * 60000, // 15 minutes
        30 * 60000, // 30 minutes
        1 * 3600000, // 1 hour
        2 * 3600000, // 2 hours
        6 * 3600000, // 6 hours
        12 * 3600000, // 12 hours
        24 * 3600000, // 1 day
        2 * 24 * 3600000, // 2 days
        3 * 24 * 3600000, // 3 days
        7 * 24 * 3600000, // 1 week
        15 * 24 * 3600000, // 2 weeks
        1 * 30 * 24 * 3600000d, // 1 month always 30 days
        2 * 30 * 24 * 3600000d, // 2 months always 30 days
        3 * 30 * 24 * 3600000d, // 3 months always 30 days
        4 * 30 * 24 * 3600000d, // 4 months always 30 days
        6 * 30 * 24 * 3600000d + 2 * 24 * 3600000, // 6 months of 30 days and two days
        12 * 30 * 24 * 3600000d + 5 * 24 * 3600000, // 12 months of 30 days and 5 days
        1 // step of 1
    };
}
