package app.helpers;

import android.content.Context;

/**
 * Spells whole numbers in English words, for amounts printed in words (the Romanian spelling is
 * NumberToWords2).
 */
public class NumberToWords {

    private static final String[] BELOW_TWENTY = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};
    private static final String[] GROUPS = {"", " thousand", " million", " billion"};

    private final Context context;

    public NumberToWords(Context context) {
        this.context = context;
    }

    /**
     * For example 1205 gives "one thousand two hundred five"; a negative number starts with
     * "minus".
     */
    public String toWords(int number) {
        if (number == 0) {
            return BELOW_TWENTY[0];
        }
        if (number < 0) {
            return "minus " + toWords(-(long) number);
        }
        return toWords((long) number);
    }

    private String toWords(long number) {
        String result = "";
        int group = 0;
        while (number > 0) {
            int part = (int) (number % 1000);
            if (part > 0) {
                String words = belowThousand(part) + GROUPS[group];
                result = result.isEmpty() ? words : words + " " + result;
            }
            number /= 1000;
            group++;
        }
        return result;
    }

    private static String belowThousand(int number) {
        String result = "";
        if (number >= 100) {
            result = BELOW_TWENTY[number / 100] + " hundred";
            number %= 100;
            if (number == 0) {
                return result;
            }
            result += " ";
        }
        if (number < 20) {
            return result + BELOW_TWENTY[number];
        }
        result += TENS[number / 10];
        return number % 10 == 0 ? result : result + "-" + BELOW_TWENTY[number % 10];
    }
}
