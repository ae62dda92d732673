package app.helpers;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.android.ASKIApp;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Utility class for consistent number formatting across the application.
 * Centralizes all DecimalFormat creation and caching to ensure consistency.
 */
public abstract class NumberFormatter {

    // Fixed-format decimal formatters (always use same precision)
    private static final DecimalFormat integerFormat = new DecimalFormat("###,###" + getNegativePatternSuffix("###,###"));
    /**
     * The fixed formats are built once, when the class loads. The RTL negative pattern is fixed at
     * that moment and is not affected by resetFormats.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("###,###.##" + getNegativePatternSuffix("###,###.##"));
    /**
     * Built from the same pattern as integerFormat, so formatIntegerFixed and formatInteger give
     * the same output.
     */
    private static final DecimalFormat integerFormatSuffixed = new DecimalFormat("###,###" + getNegativePatternSuffix("###,###"));
    private static final DecimalFormat decimalFormatSuffixed = new DecimalFormat("###,###.##" + getNegativePatternSuffix("###,###.##"));

    // Cached formatters that can be reset when settings change
    private static DecimalFormat numberFormat;
    private static DecimalFormat quantityFormat;

    /**
     * Resets all cached number formatters so they are recreated on next use.
     */
    public static void resetFormats() {
        numberFormat = null;
        quantityFormat = null;
    }

    /**
     * Creates a DecimalFormat based on the specified number of decimal digits.
     * Includes negative number pattern for RTL languages.
     *
     * @param decimalDigitView Number of decimal places (1-5, any other value gives 2)
     * @return DecimalFormat configured with the appropriate pattern
     */
    private static DecimalFormat createFormat(int decimalDigitView) {
        // Always shows exactly the given number of decimals, and at least one integer digit.
        // Example: 3 formats 1234.5 as "1,234.500" and 0.5 as "0.500".
        String decimal_digit_pattern = null;
        switch (decimalDigitView) {
            case 1:
                decimal_digit_pattern = "###,##0.0";
                break;
            case 2:
                decimal_digit_pattern = "###,##0.00";
                break;
            case 3:
                decimal_digit_pattern = "###,##0.000";
                break;
            case 4:
                decimal_digit_pattern = "###,##0.0000";
                break;
            case 5:
                decimal_digit_pattern = "###,##0.00000";
                break;
            default:
                decimal_digit_pattern = "###,##0.00";
                break;
        }

        DecimalFormat format = new DecimalFormat(decimal_digit_pattern + getNegativePatternSuffix(decimal_digit_pattern));

        return format;
    }

    /**
     * format the value by preserving the configured precision, and adding
     * thousands separators
     *
     * @param value the value to format
     * @return a String representation of the number
     */
    public static String formatAmount(double value) {
        return getAmountFormat().format(value);
    }

    public static String formatInteger(int value) {
        return integerFormat.format(value);
    }

    public static String formatLong(long value) {
        return integerFormat.format(value);
    }

    /**
     * format the value by preserving the configured precision, and adding
     * thousands separators
     *
     * @param valueStr the value string to format
     * @return a String representation of the number
     */
    public static String formatAmountString(String valueStr) {
        // A null or unparsable string is formatted as 0.
        double value = 0;
        try {
            value = Double.parseDouble(valueStr);
        } catch (Exception ignored) {
        }
        return getAmountFormat().format(value);
    }

    /**
     * format the value with up to two decimals, and adding
     * thousands separators
     *
     * @param value the value to format
     * @return a String representation of the number
     */
    public static String formatDecimal(double value) {
        return decimalFormat.format(value);
    }

    /**
     * format the value with up to two decimals, and adding
     * thousands separators
     *
     * @param value the value to format
     * @return a String representation of the number
     */
    public static String formatDecimalFixed(double value) {
        return decimalFormatSuffixed.format(value);
    }

    public static String formatIntegerFixed(int value) {
        return integerFormatSuffixed.format(value);
    }

    public static String formatDecimalString(String valueStr) {
        double value = 0;
        try {
            value = Double.parseDouble(valueStr);
        } catch (Exception ignored) {
        }
        return formatDecimalFixed(value);
    }

    /**
     * format the value by preserving the configured (quantity) precision, and adding
     * thousands separators
     *
     * @param value the value to format
     * @return a String representation of the number
     */
    public static String formatQuantity(double value) {
        return getQuantityFormat().format(value);
    }

    /**
     * Get the cached format, with the pre-determined precision configured.
     * Creates a new format if one doesn't exist or has been reset.
     *
     * @return cached decimalFormat
     */
    public static NumberFormat getAmountFormat() {
        if (numberFormat == null) {
            // Before AppSettings exists, -1 selects the two-decimal default. That format stays
            // cached after the settings load, until resetFormats is called.
            numberFormat = createFormat(AppSettings.isInstanceCreated() ?
                    AppSettings.getInstance().decimalDigitView : -1);
        }
        return numberFormat;
    }

    /**
     * Get the quantity format with configured precision value.
     * Creates a new format if one doesn't exist or has been reset.
     *
     * @return quantity formatter
     */
    public static NumberFormat getQuantityFormat() {
        if (quantityFormat == null) {
            quantityFormat = createFormat(AppSettings.isInstanceCreated() ?
                    AppSettings.getInstance().stockDecimalView : -1);
        }
        return quantityFormat;
    }

    private static String getNegativePatternSuffix(String decimal_digit_pattern) {
        // In RTL layouts this adds a negative subpattern with a trailing minus, so -5 with two
        // decimals gives "5.00-". It is also evaluated during class loading for the fixed formats.
        return AndroidViewUtil.isRtlLayout(ASKIApp.getAppContext()) ? ";" + decimal_digit_pattern + "-" : "";
    }
}
