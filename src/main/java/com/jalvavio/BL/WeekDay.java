/*
 * Maps day numbers 1 to 7 onto Sunday through Saturday and back.
 */
package com.jalvavio.BL;

public enum WeekDay {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday;

    public static WeekDay fromDayNumber(int number) {
        // Numbers outside 1 to 7 give null, not an exception.
        if(number < 1 || number > 7)
            return null;

        WeekDay[] all = WeekDay.values();
        return all[number - 1];
    }

    public int toDayNumber() {
        return ordinal() + 1;
    }
}
