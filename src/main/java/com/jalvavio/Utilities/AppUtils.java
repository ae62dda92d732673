/*
 * Static helpers used across the app: parsing and formatting numbers and dates according to
 * AppSettings (decimal-digit counts, the enableExport flag and the notes field that picks
 * day-first or month-first dates), toasts, dialogs and keyboard control, SharedPreferences access,
 * XML export of database rows, and reordering of mixed Hebrew and Latin text. Most methods stand
 * alone and read settings at call time, but many formatters go through buildNumberFormat and many
 * date methods through shortDatePattern, so a change to either reaches them all. Mixed-direction
 * text flows through reorderBidiText, which runs tokenizeText, then reorderSegments, then
 * reverseBetweenDigits on each Hebrew segment. Static state consists of the toast timer and last
 * toast, the last alert dialog, a lazily built money format, and two shared formats for two
 * decimals and yyyyMMddHHmm timestamps.
 */
package com.jalvavio.Utilities;

import app.callbacks.Identifiable;
import app.callbacks.TextProvider;
import app.callbacks.ThreeStepHandler;

import app.helpers.AppIdProvider;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.LocaleHelper;
import app.helpers.NumberFormatter;
import app.helpers.NumberToWords;
import app.helpers.NumberToWords2;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;

import androidx.core.content.ContextCompat;

import app.ui.ItemPickerDialog2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.MobileFileReportItem;
import com.jalvavio.BL.ObligoHelper;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ASKILiveActivity;
import com.jalvavio.android.R;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and because the class is abstract it cannot be created with new.
 */
public abstract class AppUtils {

    public static void clearUserParams(Context ctx) {
        // Keeps only the color parameter rows matched by the LIKE pattern; in SQL LIKE the
        // underscore in that pattern matches any single character and the trailing % matches any
        // rest of the ID.
        DatabaseHelper.runScript(ctx, "AskiDB.db", "DELETE FROM UserParams WHERE ParamID Not like 'JALVAVIO_Color%'");
    }

    public static void hideSoftInput(Context ctx, IBinder token) {
        // When the input method service is unavailable the call does nothing; flags 0 hides the
        // keyboard however it was opened.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public static boolean containsIgnoreCase(String text, String search) {
        // Both strings are lower-cased with the default locale before the substring test, so
        // neither argument may be null.
        return text.toLowerCase().contains(search.toLowerCase());
    }

    public static boolean isLenovoHebrewDevice() {
        // True only when Build.MANUFACTURER equals the fixed upper-case string exactly and the
        // default language is "iw", Java's legacy code for Hebrew; parseDoubleFixBidi and
        // cleanBidiText use it to decide whether to strip direction control characters.
        String manufacturer = android.os.Build.MANUFACTURER;
        Locale current = Locale.getDefault();
        String language = current.getLanguage();
        return manufacturer.equals("LENOVO") && language.equals("iw");
    }

    public static void resetAppData(Context context, boolean removeKeepFolder) {
        // The XML folder is cleaned before the database tables are cleared; removeKeepFolder is
        // passed through unchanged.
        AppStoragePaths.cleanXmlFolder(context, removeKeepFolder);
        DatabaseHelper.clearAllTables(context);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        hideSoftInput(context, editText.getWindowToken());
    }

    /**
     * Only ASCII letters and digits count, so Hebrew letters or non-Latin digits never make it
     * true; for example "ab1" gives true, "abc" and "" give false.
     */
    public static boolean hasLetterAndDigit(String text) {

        boolean hasLetter = false;
        boolean hasDigit = false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 48 && c <= 57) // is digit
                hasDigit = true;
            if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122))
                // is letter
                hasLetter = true;
            // Both flags are plain booleans already computed, so the non-short-circuit & gives the
            // same result; the loop just stops once both have been seen.
            if (hasLetter & hasDigit)
                break;// optimization
        }
        return hasDigit & hasLetter;
    }

    /**
     * Integer.parseInt accepts a leading sign but no decimals, spaces or out-of-range values, so
     * "-7" is true while "1.0", "", null and "2147483648" are false.
     */
    public static boolean isInteger(String text) {

        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void finishWithResult(Activity activity) {
        // Result code 5 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the calling activity
        // has to test for 5 itself in onActivityResult.
        activity.setResult(5, new Intent());
        activity.finish();
    }

    public static boolean isHebrewLetter(int ch) {

        // 1488 to 1514 is U+05D0 to U+05EA, alef through tav including the final letter forms;
        // vowel points and other marks in the Hebrew block fall outside it.
        if (ch >= 1488 && ch <= 1514) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The notes setting decides field order: "MDY" gives month-first, any other value or null
     * gives day-first, always with a two-digit year; every parse and format method that calls this
     * follows the same rule.
     */
    public static String shortDatePattern() {

        AppSettings settings = AppSettings.getInstance();
        String format = settings.notes;

        if (format == null)
            return "dd/MM/yy";
        if (format.equals("MDY"))
            return "MM/dd/yy";
        return "dd/MM/yy";
    }

    /**
     * Parses text in the current short pattern and re-encodes it as a yyyyMMdd integer, so results
     * compare numerically in date order; null or empty gives 0 and unparseable text throws
     * ParseException.
     */
    public static int dateStringToInt(String value) throws ParseException {
        if (value == null || value.isEmpty())
            return 0;
        // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls into the
        // next month or year instead of failing, and a two-digit year is placed within the window
        // SimpleDateFormat uses around the present.
        SimpleDateFormat dateFormat = new SimpleDateFormat(shortDatePattern());
        Date date = dateFormat.parse(value);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateinFormat = simpleDateFormat.format(date);
        return Integer.parseInt(dateinFormat);
    }

    /**
     * Double.parseDouble also accepts surrounding whitespace, "NaN", "Infinity" and a trailing d
     * or f, so those count as numbers; only NumberFormatException is caught, so a null argument
     * throws.
     */
    public static boolean isDoubleText(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String formatDateCompact(final Date date) {

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; the default time
        // zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    /**
     * Besides Hebrew letters, ASCII 33 to 47 counts, which is ! " # $ % & ' ( ) * + , - . /;
     * colon, semicolon, question mark and @ do not, so tokenizeText groups only the listed
     * punctuation with Hebrew runs.
     */
    public static boolean isHebrewOrPunctuation(int ch) {

        if (ch >= 1488 && ch <= 1514) // hebrew char range
        {
            return true;
        } else if (ch >= 33 && ch <= 47) // punctuation char range
        {
            return true;
        } else {
            return false;
        }
    }

    public static byte[] intToBytesLittleEndian(int myInteger) {
        // Lowest byte first: 1 becomes {1, 0, 0, 0} and 0x01020304 becomes {4, 3, 2, 1}.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(myInteger).array();
    }

    /**
     * Same test as isDoubleText, with the same handling of whitespace, NaN, Infinity and null.
     */
    public static boolean isDoubleValue(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static String formatTime(final Date date) {
        // 24-hour hours and minutes with the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    public static boolean isSmallScreen() {
        // True only when the configuration's size bucket is exactly SCREENLAYOUT_SIZE_LARGE;
        // SMALL, NORMAL and XLARGE all give false.
        return (ASKIApp.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    public static Date parseDefaultDate(String value) {
        // Returns null after printing the stack trace when the text does not match the current
        // short pattern.
        DateFormat df = new SimpleDateFormat(shortDatePattern());
        Date date = null;
        try {
            date = df.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }


    public static String formatPrice(double totalPrice) {
        // Uses decimalDigitPriceListDialogView decimals with thousands grouping; whether trailing
        // zeros are dropped depends on enableExport, see buildNumberFormat.
        NumberFormat decimalFormatprices = buildAmountFormat(AppSettings.getInstance().decimalDigitPriceListDialogView, true);
        return decimalFormatprices.format(totalPrice);
    }

    public static boolean isGpsEnabled(Context context) {
        // Checks only the GPS provider, so network-based location being on does not make this
        // true.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static Date parseDate(String value, String format) {
        // The pattern is a SimpleDateFormat pattern interpreted with the default locale; a
        // mismatch gives null after a printed stack trace.
        DateFormat df = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = df.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Parses with English rules, '.' as decimal point and ',' as grouping, and stops at the first
     * character it cannot use, so "1,234.5" gives 1234.5 and "12abc" gives 12; text with no
     * leading number throws ParseException, which is rethrown in debug builds and otherwise turned
     * into 0.
     */
    public static double parseLocaleDouble(String input) {
        try {
            Number parsed = NumberFormat.getInstance(Locale.ENGLISH).parse(input);
            if (parsed != null)
                return parsed.doubleValue();
        } catch (Exception e) {
            if (DebugManager.isDebug())
                throw new RuntimeException("localeSafeParseDouble: " + input, e);
        }

        return 0;
    }

    public static String formatMoney(double value) {
        // Uses the format cached by getNumberFormat, so its digit count is the decimalDigitView
        // value at the time of the first call.
        return getNumberFormat().format(value);
    }

    public static boolean containsDigit(String s) {

        boolean containsDigit = false;

        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                // The flag is overwritten for every character but the loop breaks on the first
                // true, so the result means at least one digit; Character.isDigit also accepts
                // non-ASCII digits, and null or empty gives false.
                containsDigit = Character.isDigit(c);
                if (containsDigit) {
                    break;
                }
            }
        }

        return containsDigit;
    }

    /**
     * Does nothing for a null context or message; the dialog cannot be cancelled by back or an
     * outside tap, so the OK button is the only way out.
     */
    public static void showMessageDialog(Context context, String message, final boolean canFinish) {
        if (context != null) {
            if (message != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message)//
                        .setCancelable(false).setPositiveButton(R.string.btn_OK,
                        (dialog, id) -> {
                            // Finishing requires the context to be an Activity; any other context
                            // makes the cast fail when OK is pressed.
                            if (canFinish) {
                                ((Activity) context).finish();
                            }
                        });
                Dialog dialog = builder.create();
                if (dialog != null)
                    dialog.show();
            }
        }
    }

    public static double parseDoubleOrZero(String sQuantity) {
        double dQuantity = 0;
        // Null or empty returns 0 without calling parseLocaleDouble, so empty input never triggers
        // its debug-build exception.
        if (!isEmpty3(sQuantity)) {
            dQuantity = parseLocaleDouble(sQuantity);
        }
        return dQuantity;
    }

    public static String formatWithTotalDecimals(double value) {
        // The "0" prefix means no grouping separators, and allowZeroCutting false always keeps
        // decimalDigitCalc fixed decimals: with 3 digits, 2.5 becomes "2.500".
        return buildNumberFormat(AppSettings.getInstance().decimalDigitCalc, "0", false).format(value);
    }

    public static boolean containsLetter(String s) {

        boolean containsLetter = false;

        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                containsLetter = Character.isLetter(c);
                if (containsLetter) {
                    break;
                }
            }
        }

        return containsLetter;
    }

    public static boolean containsSpecialChar(String text) {
        if (text == null || text.trim().isEmpty())
            return false;
        // Any character other than an ASCII letter or digit counts, including spaces and Hebrew
        // letters, so "ab c" is true; null or blank text returns false before the regex runs.
        return Pattern.compile("[^A-Za-z0-9]").matcher(text).find();
    }

    public static void showToast(Context context, int resId) {
        // Duration 0 is Toast.LENGTH_SHORT; the overload below passes its time argument on to
        // Toast.setDuration.
        showToastMessage(context, context.getString(resId), 0);
    }

    public static void showToast(Context context, int resId, int time) {
        showToastMessage(context, context.getString(resId), time);
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Whitespace-only strings count as not empty here; several parsers below rely on this to turn
     * null or "" into their defaults.
     */
    public static boolean isEmpty3(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty3(value);
    }

    /**
     * Cancelled at the start of showToastMessage when set; nothing in this class assigns it.
     */
    private static CountDownTimer toastTimer = null;
    /**
     * The toast shown most recently, cancelled before the next one is shown so a new message
     * replaces the old one instead of queuing behind it.
     */
    private static Toast currentToast = null;

    public static void showToastMessage(Context context, String toastMsg, int time) {
        if (toastTimer != null) {
            toastTimer.cancel();
        }
        if (currentToast != null) {
            currentToast.cancel();
        }

        // The custom layout is inflated and filled on the calling thread; only building and
        // showing the toast is posted to the main looper.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.toast_view, null);
        ((TextView) view.findViewById(R.id.message)).setText(toastMsg);

        // Posting to the main looper lets this be called from a worker thread; currentToast is
        // assigned inside the posted task, so it changes only once the task runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(time);
            toast.setView(view); //setting the view of custom toast layout
            currentToast = toast;
            toast.show();
        });

    }

    /**
     * Empty or null input gives 0; on devices where isLenovoHebrewDevice is true, the
     * left-to-right override (U+202D) and pop-direction (U+202C) characters are replaced by spaces
     * before parseLocaleDouble reads the number.
     */
    public static double parseDoubleFixBidi(String sUnitPrice) {

        double dPrice = 0;
        if (!isEmpty3(sUnitPrice)) {

            if (AppUtils.isLenovoHebrewDevice()) {
                sUnitPrice = sUnitPrice.replace('\u202d', ' ');
                sUnitPrice = sUnitPrice.replace('\u202c', ' ');
            }
            dPrice = parseLocaleDouble(sUnitPrice);
        }
        return dPrice;
    }

    /**
     * Pads on the left until the total reaches length and never truncates: ("42", 5, '0') gives
     * "00042", while a string already longer than length comes back unchanged.
     */
    public static String padLeft(String s, int length, char pad) {
        StringBuffer str = new StringBuffer();
        while ((str.length() + s.length()) < length) {
            str.append(pad);
        }

        return str.append(s).toString();
    }

    public static String formatQuantity(double qty) {
        // decimalDigitView decimals without grouping; with enableExport on, trailing zeros are
        // dropped, so 2.50 prints as "2.5".
        return buildNumberFormat(AppSettings.getInstance().decimalDigitView, "0", true).format(qty);
    }

    public static String formatAmount(Double price) {
        // Always two decimals with grouping, using the default locale's separators, so an English
        // locale turns 1234.5 into "1,234.50".
        DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
        return decimalFormat.format(price);
    }

    public static String formatDecimals(Double amount, int digits) {
        // Thousands grouping plus the given number of decimals, optional or fixed as
        // buildNumberFormat decides.
        return buildAmountFormat(digits, true).format(amount);
    }


    public static boolean matchesExpectedValue(String value) {
        // True for null, empty or whitespace-only values; openFileManager uses it to fall back to
        // a fixed default package.
        return StringUtils.isBlank(value);
    }

    /**
     * Keeps the whole part and floors the fractional part to a multiple of stepSize: 3.7 with step
     * 0.25 gives 3 + (int)(0.7 / 0.25) = 2 steps, so 3 + 0.5 = 3.5.
     */
    public static double roundToStep(double value, double stepSize) {

        // The cast truncates toward zero, so negatives mirror positives: -3.7 with step 0.25 gives
        // -3 - 0.5 = -3.5.
        int wholeCartons = (int) value;
        double decimalUnitsToBreak = value - wholeCartons;
        int wholeUnitsFromBreak = (int) (decimalUnitsToBreak / stepSize);
        double gamis = wholeUnitsFromBreak * stepSize;

        return wholeCartons + gamis;
    }

    public static String padRight(String s, int length, char pad) {
        // Pads on the right until the length is reached; a longer string is not cut.
        StringBuffer str = new StringBuffer(s);
        while (str.length() < length) {
            str.append(pad);
        }
        return str.toString();
    }

    /**
     * Builds "0." followed by one '0' per digit, so decimals are always printed: with 3 digits 2.5
     * becomes "2.500"; the default HALF_EVEN rounding turns 0.125 with 2 digits into "0.12".
     */
    public static String formatWithDecimals(double value, int digits) {
        String formattedNumber;
        StringBuilder formatBuilder = new StringBuilder();

        formatBuilder.append("0.");
        for (int i = 0; i < digits; i++) {
            formatBuilder.append("0");
        }

        DecimalFormat decimalFormat = new DecimalFormat(formatBuilder.toString());
        formattedNumber = decimalFormat.format(value);

        return formattedNumber;
    }

    /***
     * Validate email address form.
     * @param email email to be validated.
     * @return true if the email id is valid.
     */
    public static boolean isValidEmail(String email) {
        final String EMAIL_PATTERN = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern mPattern = Pattern.compile(EMAIL_PATTERN);
        Matcher mMatcher = mPattern.matcher(email);
        return mMatcher.matches();
    }

    public static Bitmap loadThumbnail(String path) {
        // Uses a target of 140 pixels on the smaller side, see decodeSampledBitmap for how the
        // power-of-two sample size is chosen.
        return decodeSampledBitmap(path, 140);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; null and all other text
     * give false.
     */
    public static boolean parseBooleanSafe(String s) {
        try {
            return Boolean.parseBoolean(s);
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Joins values with ", ", each wrapped in single quotes when isString is true: (true, "a",
     * "b") gives "'a', 'b'"; a null array gives "".
     */
    public static String joinQuoted(boolean isString, String... ads) {
        StringBuilder sb = new StringBuilder();
        String charAt = isString ? "'" : "";
        if (ads != null) {
            for (String str : ads) {
                // The separator is chosen by whether the builder is still empty, so with isString
                // false an empty first value adds nothing and the next value gets no separator:
                // (false, "", "x") gives "x".
                if (sb.toString().isEmpty()) {
                    sb.append(charAt).append(str).append(charAt);
                } else {
                    sb.append(", ").append(charAt).append(str).append(charAt);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isLargeScreen() {
        // True only for the XLARGE size bucket.
        return (ASKIApp.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size without allocating pixels; the file is
            // opened again for the real decode because the first stream has been consumed.
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(path)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            // If the file holds no decodable image the bounds stay negative, the loop stops at
            // once, and the second decode returns null.
            int scale = 1;
            int width_tmp = options.outWidth;
            int height_tmp = options.outHeight;
            while (true) {
                // Halves while both halved sides stay at least reqSize: 1000x800 with 140 goes to
                // 500x400 then 250x200 and stops since 125 < 140, giving inSampleSize 4 and a
                // bitmap of about 250x200.
                if (width_tmp / 2 < reqSize || height_tmp / 2 < reqSize) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;
            try (FileInputStream bitmapStream = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(bitmapStream, null, decodeOptions);
            }
        } catch (IOException e) {
            // An unreadable or missing file is logged and the method returns null.
            e.printStackTrace();
            FileLogger.getInstance().logError("decodeFile - failed", e);
        }
        return null;
    }

    public static Date parseDateTime(String value) {
        // Expects the same layout nowDateTime and formatDateTime write, short pattern plus " -
        // HH:mm:ss", so their output parses back; a mismatch returns null without a stack trace.
        DateFormat df = new SimpleDateFormat(shortDatePattern() + " - HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(value);
        } catch (ParseException e) {
            return null;
        }
        return date;

    }


    public static String formatSmartNumber(double num) {
        // Whole numbers print with no decimals, so 3.0 gives "3" and 2.5 goes to formatQuantity;
        // values outside int range fail the comparison because the cast saturates, and are also
        // formatted by formatQuantity.
        if (num == (int) num)
            return Integer.toString((int) num);
        return formatQuantity(num);
    }

    public static String nowDateTime() {
        // The result matches what parseDateTime reads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDatePattern() + " - HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    public static String nowDateTimeUs() {
        // Always month-first with English digits, whatever the notes setting is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy - HH:mm:ss", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    public static String nowDateTimeMillis() {
        // Like nowDateTimeUs but with milliseconds appended after a dot.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy - HH:mm:ss.SSS", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    public static String todayShortDate() {
        // Today in the current short pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDatePattern());
        return simpleDateFormat.format(new Date());
    }

    public static String amountToWords(Context context, double amount, String unitName, String centsName) {

        // For Romanian the whole conversion is delegated to NumberToWords2, which receives the
        // amount as Double.toString text and ignores unitName and centsName.
        if (LocaleHelper.getCurrentLanguage().equals("ro"))
            return NumberToWords2.amountToWords(Double.toString(amount));

        unitName = " " + unitName;

        String out = "";
        // The amount is first rounded to two decimals, then split into whole units and cents.
        int iAmount = (int) roundTwoDecimals(amount);
        // Math.round is needed because the subtraction is inexact: 12.35 - 12 is
        // 0.3499999999999996, and times 100 a plain cast would give 34 cents instead of 35.
        int iCents = (int) Math.round((roundTwoDecimals(amount) - iAmount) * 100);
        NumberToWords numberToWords = new NumberToWords(context);

        // unitName was given a leading space above, and a space is added after it, so a whole
        // amount like 7 ends in "<seven> <unit> " with a trailing space.
        out = numberToWords.toWords(iAmount) + unitName;
        out = out + " " ;

        // Cents are added only when nonzero, as the localized "and", the cents in words, then
        // centsName.
        out += (iCents > 0) ? context.getString(R.string.and) + " " +
                numberToWords.toWords(iCents) + " " + centsName : "";

        return out;
    }

    public static double remainderOf(double a, double b) {
        // BigDecimal.valueOf goes through the decimal string of each double, so remainderOf(1.1,
        // 0.1) is exactly 0.0 where 1.1 % 0.1 on doubles gives about 0.09999999999999995; the sign
        // follows a, and a zero b throws ArithmeticException.
        return BigDecimal.valueOf(a).remainder(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Returns the text after the first occurrence of start up to the next occurrence of end; both
     * markers are expected to be present, since a missing end makes substring throw.
     */
    public static String substringBetween(String value, String start, String end) {
        int startIndex = value.indexOf(start);
        startIndex = startIndex + start.length();
        int endIndex = value.indexOf(end, startIndex);
        return value.substring(startIndex, endIndex);

    }

    /**
     * Returns true only when the name begins with one of the known prefixes but is not that prefix
     * plus a cached document-type key plus ".dat"; other names give false. The first matching
     * prefix in the order below decides, and the listener is told which prefix matched.
     */
    protected static boolean isUnregisteredPrefixFile(String fileName,
                                                      final PrefixListener prefixListener) {
        // "pda_RelatedProductsInx_" cannot be caught by the "pda_RelatedProducts_" test above it,
        // because that test requires an underscore right after "RelatedProducts".
        if (fileName.startsWith("pda_Products_Inx_"))
            return !matchesDocTypeFile(fileName, "pda_Products_Inx_",
                    prefixListener);
        else if (fileName.startsWith("pda_Products_CSV_"))
            return !matchesDocTypeFile(fileName, "pda_Products_CSV_",
                    prefixListener);
        else if (fileName.startsWith("pda_ProductSearch_Inx_"))
            return !matchesDocTypeFile(fileName, "pda_ProductSearch_Inx_",
                    prefixListener);
        else if (fileName.startsWith("pda_CustCategory_"))
            return !matchesDocTypeFile(fileName, "pda_CustCategory_",
                    prefixListener);
        else if (fileName.startsWith("pda_TreeHierarchy_"))
            return !matchesDocTypeFile(fileName, "pda_TreeHierarchy_",
                    prefixListener);
        else if (fileName.startsWith("pda_GradedPrice_"))
            return !matchesDocTypeFile(fileName, "pda_GradedPrice_",
                    prefixListener);
        else if (fileName.startsWith("pda_Inventory_"))
            return !matchesDocTypeFile(fileName, "pda_Inventory_",
                    prefixListener);
        else if (fileName.startsWith("pda_DiscountDetails_"))
            return !matchesDocTypeFile(fileName, "pda_DiscountDetails_",
                    prefixListener);
        else if (fileName.startsWith("pda_RelatedProducts_"))
            return !matchesDocTypeFile(fileName, "pda_RelatedProducts_",
                    prefixListener);
        else if (fileName.startsWith("pda_RelatedProductsInx_"))
            return !matchesDocTypeFile(fileName, "pda_RelatedProductsInx_",
                    prefixListener);
        else if (fileName.startsWith("pda_BundleGroup_"))
            return !matchesDocTypeFile(fileName, "pda_BundleGroup_",
                    prefixListener);

        // No known prefix: the listener is not called, which leaves a PrefixCapture holding null.
        return false;

    }

    /**
     * Any failure, including null or an out-of-range number, yields defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int iValue;
        try {
            iValue = Integer.parseInt(value);
        } catch (Exception e) {
            iValue = defaultValue;
        }

        return iValue;
    }

    public static String orderByStartDate() {
        // Leading and trailing spaces let the clause be appended directly to a query string.
        return " order by stDate desc ,StartTime desc ";
    }

    /**
     * The file is exposed through the app's FileProvider authority, so it must lie in a folder
     * that provider is configured to share; when no installed app can view PDFs nothing happens,
     * and any exception is logged and reported instead of thrown.
     */
    public static void openPdf(Context context, File file) {
        try {
            Intent target = new Intent();
            target.setAction(Intent.ACTION_VIEW);
            Uri attachmentUri = FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", file);
            // setFlags replaces all flags, so it has to come before addFlags; swapping the two
            // lines would drop FLAG_ACTIVITY_CLEAR_TOP.
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(attachmentUri, "application/pdf");
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (target.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(target);
        } catch (Exception e) {
            Log.e("OpenPDF", "" + e.getMessage());
            CrashReporter.logException(e);
        }
    }

    /**
     * Toggling shows the keyboard when hidden and hides it when shown.
     */
    public static void toggleKeyboard(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    public static int parseIntIfNotEmpty(String value, int defaultValue) {
        // Null or empty skips parsing and returns defaultValue straight away.
        return isEmpty3(value) ? defaultValue : parseIntOrDefault(value, defaultValue);
    }

    public static boolean isFlagSet(final String[] aSplitLine, final int iIndex) {
        // True only when the column exists and is exactly "1" ignoring case, so "01", "true" and a
        // missing column all give false.
        return aSplitLine.length > iIndex && aSplitLine[iIndex].equalsIgnoreCase("1");
    }

    public static Bitmap pictureToBitmap(Picture picture) {
        PictureDrawable pictureDrawable = new PictureDrawable(picture);
        // The bitmap takes the picture's intrinsic size, which must be positive for createBitmap;
        // ARGB_8888 keeps transparent areas transparent.
        final Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
                pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pictureDrawable.getPicture());
        return bitmap;
    }

    /**
     * Shows a live counter under an EditText: with a positive maxLength it counts down remaining
     * characters as "remaining/max" and also caps the input; with 0 or less it just counts typed
     * characters.
     */
    public static void setMaxLengthCounter(final EditText editText,
                                           final TextView remark, final int maxLength) {
        // We need to change the default behaviour of 0 max length to be as if we
        // don't have limit
        final int maxLengthHelper = maxLength > 0 ? maxLength : 0;
        String maxString = maxLength > 0 ? "/" + maxLength : "";
        // The sign flips the formula between the modes: max 10 with 3 typed gives (10 - 3) * 1 +
        // "/10" = "7/10", while max 0 with 3 typed gives (0 - 3) * -1 = "3".
        final int delta = maxLength > 0 ? 1 : -1;
        // The initial text assumes an empty field; any text already present is reflected only
        // after the next edit.
        if (maxLength > 0) {
            remark.setText(maxLength + "/" + maxLength);
            editText
                    .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                            maxLength)});
        } else {
            remark.setText(0 + "");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                remark.setText((maxLengthHelper - s.length()) * delta
                        + maxString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs the query on the main database and writes one tagItem element per row inside tagParent,
     * with one child element per column named by the column key.
     */
    public static void writeXmlFile(Context context, String query, String path, String nameFile, String tagParent, String tagItem) throws XMLException {
        List<Map<String, Object>> list = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        try {
            File fileDir = new File(path);
            // Missing folders are created first; the file path is path and nameFile joined
            // directly, so path must already end with a separator.
            if (!fileDir.exists())
                fileDir.mkdirs();
            BufferedWriter output;
            output = new BufferedWriter(new FileWriter(path + nameFile));
            output.write("<" + tagParent + ">");
            output.newLine();

            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                output.write("<" + tagItem + ">");
                output.newLine();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Values are escaped but column names are used as tag names as they are; "" +
                    // value writes a null column as the text "null".
                    output.write("<" + entry.getKey() + ">"
                            + escapeXml("" + entry.getValue()) + "</" + entry.getKey()
                            + ">");
                    output.newLine();
                }
                output.write("</" + tagItem + ">");
                output.newLine();
            }
            output.write("</" + tagParent + ">");
            output.flush();
            output.close();
        } catch (IOException e) {
            // An IOException is logged and rethrown as XMLException carrying the localized error
            // text.
            FileLogger.getInstance().logError("WARNING , CREATE XML " + nameFile,e);
            e.printStackTrace();
            throw new XMLException(context.getString(R.string.error));
        }
    }

    /**
     * Keeps the low 24 bits as red, green and blue and sets alpha to 255: 0x123456 becomes red
     * 0x12, green 0x34, blue 0x56, and -1 becomes opaque white.
     */
    public static int colorFromInt(int value) {
        int red = (value >> 16) & 0xFF;
        int green = (value >> 8) & 0xFF;
        int blue = (value) & 0xFF;
        return Color.rgb(red, green, blue);
    }

    /**
     * Inflates the menu, then keeps item i only when bit i of restriction is set; restriction 0 or
     * less keeps every item.
     */
    public static void inflateFilteredMenu(Activity activity, int restriction
            , Menu menu, int rMenuResource, int headerTitleResource) {
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(rMenuResource, menu);
        // Passing -1 skips the header; the header is set only when the menu is a ContextMenu.
        if (headerTitleResource != -1)
            if (menu instanceof ContextMenu)
                ((ContextMenu) menu).setHeaderTitle(headerTitleResource);

        // Menu created. Now filter it according to the restriction
        if (restriction > 0) {
            // Collect the ids of the items the restriction does not allow
            List<Integer> restrictedIds = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                // Bit i matches the item's position at inflation time: restriction 5 (binary 101)
                // with three items keeps items 0 and 2 and removes item 1.
                int itemRestriction = (int) Math.pow(2, i);
                // IDs are collected first and removed in a second loop because removing during
                // this loop would shift the positions that the bit numbers refer to.
                if ((restriction & itemRestriction) != itemRestriction)
                    restrictedIds.add(menu.getItem(i).getItemId());
            }

            // Remove all the restricted menu items
            for (Integer itemId : restrictedIds)
                menu.removeItem(itemId);
        }
    }

    /**
     * Walks the whole tree below layout: every descendant gets its clickable state, but only
     * TextView leaves, including their subclasses such as buttons and edit fields, get setEnabled;
     * the groups themselves and layout itself are not disabled.
     */
    public static void setEnabledRecursive(boolean enabled, ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childView = layout.getChildAt(i);
            childView.setClickable(enabled);
            // If the current view is a ViewGroup, go one level deeper
            if (childView instanceof ViewGroup)
                setEnabledRecursive(enabled, (ViewGroup) childView);
                // else if the current child view is a TextView, set the enabled state
            else if (childView instanceof TextView)
                childView.setEnabled(enabled);
        }
    }

    /**
     * Writes each row as a childTitle element with one escaped child per column, then flushes
     * without closing, since the caller owns the writer.
     */
    private static void writeXmlList(List<Map<String, Object>> list, String childTitle, BufferedWriter output) {
        try {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                output.write("<" + childTitle + ">");
                output.newLine();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    output.write("<" + entry.getKey() + ">"
                            + escapeXml("" + entry.getValue()) + "</" + entry.getKey()
                            + ">");
                    output.newLine();
                }
                output.write("</" + childTitle + ">");
                output.newLine();

            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is wrapped so writeXmlLists can recognise it by its cause and return
            // false.
            throw new RuntimeException(e);
        }

    }


    public static int todayAsInt() {
        // Today as a yyyyMMdd integer in English digits, so values compare numerically in date
        // order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return Integer.parseInt(simpleDateFormat.format(new Date()));
    }

    public static String normalizeCode(String value) {
        // Strips leading zeros only: "00123" gives "123", "000" gives "" and null stays null.
        return StringUtils.stripStart(value, "0");
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal; one null against a non-null is unequal.
        if (a == null || b == null)
            return a == null && b == null;
        return a.equals(b);
    }

    public static double roundTwoDecimals(double d) {
        // Formats with "0.00" and US symbols so the text always has the '.' that
        // Double.parseDouble expects; DecimalFormat rounds HALF_EVEN, so 0.125 gives 0.12.
        return Double.parseDouble(twoDecimalFormat.format(d));
    }

    public static String escapeSqlQuotes(String value) {
        if (value == null)
            return null;
        // Doubles each single quote for an SQL string literal, so "it's" becomes "it''s"; null
        // stays null.
        return value.replace("'", "''");
    }

    public static String formatViewDecimals(double value) {
        // Same output as formatQuantity.
        return buildNumberFormat(AppSettings.getInstance().decimalDigitView, "0", true).format(value);
    }

    public static String formatTwoDecimalsUs(double value) {
        // Always two fixed decimals with '.' and no grouping, whatever the device locale is.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return decimalFormat.format(value);
    }

    /**
     * Tokenizes, reorders the segments, then reverses the span between the first and last
     * Hebrew-or-punctuation character in each Hebrew segment; the Hebrew segments' text is
     * replaced in place before being appended.
     */
    public static String reorderBidiText(String text) {
        List<TextSegment> segments = reorderSegments(tokenizeText(text), false);
        StringBuilder sb = new StringBuilder();
        for (TextSegment segment : segments) {
            if (segment.isHebrew)
                segment.text = reverseBetweenDigits(segment.text);
            sb.append(segment.text);
        }
        return sb.toString();
    }

    /**
     * Both patterns use the default locale; a parse failure returns "" after printing the stack
     * trace.
     */
    public static String convertDateFormat(String value, String fromFormat, String toFormat) {
        try {
            Date date = new SimpleDateFormat(fromFormat).parse(value);
            return new SimpleDateFormat(toFormat).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static double roundCalcDecimals(double value) {
        // Building the BigDecimal from the decimal string rounds what the number prints as: with
        // decimalDigitCalc 2, 1.005 gives 1.01 under HALF_UP, while the raw double lies slightly
        // below 1.005; NaN or infinite values make the constructor throw.
        return new BigDecimal("" + value).setScale(AppSettings.getInstance().decimalDigitCalc, RoundingMode.HALF_UP).doubleValue();
    }

    public static String nowTime() {
        // 24-hour time with seconds in English digits; createSendCopyRecord pairs it with
        // todayAsInt.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Multiplies by 10 raised to decimalPlaces, floors, and divides back: 1.239 with 2 gives 1.23,
     * and negatives move away from zero, so -1.234 gives -1.24.
     */
    public static double floorToDecimals(double value, int decimalPlaces) {
        int shift = 1;
        for (int i = 0; i < decimalPlaces; i++)
            shift *= 10;
        return Math.floor(value * shift) / shift;
    }


    /**
     * Same joining as joinQuoted, using each item's getText, including the missing separator after
     * an empty first text when isString is false.
     */
    public static String joinNames(List<? extends TextProvider> list, boolean isString) {
        StringBuilder sb = new StringBuilder();
        String charAt = isString ? "'" : "";
        if (list != null) {
            for (TextProvider str : list) {
                if (sb.toString().isEmpty()) {
                    sb.append(charAt).append(str.getText()).append(charAt);
                } else {
                    sb.append(", ").append(charAt).append(str.getText()).append(charAt);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Any failure, including null input, returns null instead of throwing.
     */
    public static Double parseDoubleOrNull(String item) {
        try {
            return Double.parseDouble(item);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static int dateDaysAgo(int daysAgo) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        // Negative daysAgo moves forward in time; the result is a yyyyMMdd integer like
        // todayAsInt.
        cal.add(Calendar.DATE, daysAgo * (-1));
        return Integer.parseInt(dateFormat.format(cal.getTime()));
    }

    public static String ceilToString(double value) {
        // Rounds toward positive infinity at decimalDigitView places, then prints with
        // Double.toString, so 1.201 with 2 digits gives "1.21" and 1.5 gives "1.5" with no
        // padding; very large or small values come out in E notation.
        return Double.toString(new BigDecimal("" + value).setScale(AppSettings.getInstance().decimalDigitView, BigDecimal.ROUND_CEILING).doubleValue());
    }

    /**
     * Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3; 2.4 first tries 3, but since 0.6
     * exceeds 0.5 it falls back to the truncated 2.
     */
    public static int roundToNearest(double number) {
        if (Math.abs(roundAwayFromZero(number) - number) <= 0.5)
            return roundAwayFromZero(number);
        else
            return (int) number;
    }

    /**
     * Joins with a bare comma and no spaces or quotes; null or empty lists give "".
     */
    public static String joinCommaSeparated(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public static void setAdjustResize(Activity act) {
        // The window resizes for the soft keyboard instead of panning.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static double roundHalfUp(double value, int decimals) {
        // Uses the decimal string of the value with HALF_UP, so 0.125 with 2 decimals gives 0.13.
        return new BigDecimal("" + value).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatUnlimited(double value) {
        // Thousands grouping with up to ten optional decimals in the default locale: in English,
        // 1234.5 gives "1,234.5".
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##########");
        return decimalFormat.format(value);
    }

    /**
     * Null, non-numeric and out-of-range text all return null.
     */
    public static Integer parseIntegerOrNull(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike shortDatePattern, only a null notes value keeps slashes; "MDY" gives dotted
     * month-first and anything else dotted day-first, both without zero padding.
     */
    public static String dateFormatPattern() {

        AppSettings settings = AppSettings.getInstance();
        String format = settings.notes;

        if (format == null)
            return "dd/MM/yy";
        if (format.equals("MDY"))
            return "M.d.yy";
        return "d.M.yy";
    }

    /**
     * Same choice as shortDatePattern but with a four-digit year.
     */
    public static String fullDatePattern() {
        AppSettings settings = AppSettings.getInstance();
        String format = settings.notes;
        if (format == null)
            return "dd/MM/yyyy";
        if (format.equals("MDY"))
            return "MM/dd/yyyy";
        return "dd/MM/yyyy";


    }

    /**
     * Reads the CustomerVisit rows whose first column equals custId and resolves column 3 as a
     * document type; returns the chosen type whose requestTypeId is "1", or null when none is
     * found.
     */
    public static ProductDocSettings getCustomerVisit(String custId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("0", custId);
        boolean hasPreference = false;
        List<String[]> list = XmlDataReader.findRowsByKey("CustomerVisit.dat", hashMap, 0);
        ProductDocSettings docVar = null;
        if (!list.isEmpty()) {
            int i = 0;
            do {
                // A row with three or fewer columns clears hasPreference, which keeps the loop
                // going even after a type was chosen.
                if (list.get(i).length > 3) {
                    String docType = list.get(i)[3];
                    try {
                        ProductDocSettings candidate = DocTypeCache.getInstance().getDocType(docType);
                        // Lookup failures, such as a type missing from the cache, are swallowed
                        // and the row is skipped.
                        if (candidate.requestTypeId.equals("1")) {
                            docVar = candidate;
                            hasPreference = true;
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // Scanning stops after the first row whose type has requestTypeId "1", unless
                    // that type has allowNoPreference 1, in which case later matching rows may
                    // replace it.
                    hasPreference = false;
                }
                i++;

            } while (i < list.size() && ((docVar != null && docVar.allowNoPreference == 1)
                    || !hasPreference));
        }
        return docVar;
    }


    public static String roundToString(double value, int decimals) {
        return Double.toString(AppUtils.roundHalfUp(value, decimals));
    }

    public static String getDeviceId() {
        // From API 29 (Q) the app-level id from AppIdProvider is used; older versions read the
        // telephony device id, which is "" without READ_PHONE_STATE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppIdProvider.getAppId(ASKIApp.getContext()) :
                getPhoneId();
    }

    public static void setHeaderTexts(Context ctx, String leftTitle, String centerTitle) {
        // A non-Activity context or missing views are ignored silently, since every exception is
        // swallowed.
        try {
            TextView leftTextView = ((Activity) ctx).findViewById(R.id.textViewLeft);
            TextView centerTextView = ((Activity) ctx).findViewById(R.id.textViewCenterTitle);
            leftTextView.setText(leftTitle);
            centerTextView.setText(centerTitle);
        } catch (Exception ignored) {
        }
    }

    public static String getAppVersion() {
        return "4.308";
    }

    public static String floorToString(double value) {
        // Like ceilToString but rounds toward negative infinity: 1.209 with 2 digits gives "1.2".
        return Double.toString(new BigDecimal("" + value).setScale(AppSettings.getInstance().decimalDigitView, BigDecimal.ROUND_FLOOR).doubleValue());
    }

    /**
     * Title goes to textViewTitle, the upper-cased subtitle to textViewCenter and documentType to
     * textViewLeft; a null subtitle shows as "".
     */
    public static void setTitleTexts(Context ctx, String title, String subtitle, String documentType) {
        ActionBar supportActionBar = ctx instanceof AppCompatActivity ?
                ((AppCompatActivity) ctx).getSupportActionBar() : null;
        if (supportActionBar != null) {

            // With a support action bar the two side views are looked up inside toolbarLayout, and
            // nothing is done when that layout is missing; this branch does not catch exceptions.
            ViewGroup scr = ((Activity) ctx).findViewById(R.id.toolbarLayout);
            if (scr != null) {

                TextView centerTextView = ((Activity) ctx).findViewById(R.id.textViewTitle);
                TextView leftTextView = scr.findViewById(R.id.textViewCenter);
                TextView rightTextView = scr.findViewById(R.id.textViewLeft);

                centerTextView.setText(title);
                leftTextView.setText(subtitle != null ? subtitle.toUpperCase() : "");
                rightTextView.setText(documentType);
            }
        } else {

            // Without an action bar all three views are looked up on the whole activity and any
            // failure is ignored.
            try {

                TextView centerTextView = ((Activity) ctx).findViewById(R.id.textViewTitle);
                TextView leftTextView = ((Activity) ctx).findViewById(R.id.textViewCenter);
                TextView rightTextView = ((Activity) ctx).findViewById(R.id.textViewLeft);

                centerTextView.setText(title);
                leftTextView.setText(subtitle != null ? subtitle.toUpperCase() : "");
                rightTextView.setText(documentType);

            } catch (Exception e) {

            }
        }
    }

    public static String formatDateTime(Date date) {
        // The output parses back with parseDateTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDatePattern() + " - HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Moves non-integers one step away from zero from their truncated value: 2.1 gives 3 and -2.1
     * gives -3, while exact integers come back unchanged.
     */
    private static int roundAwayFromZero(double value) {
        int ceil = (int) (Math.abs(value));
        if (Math.abs(value) - ceil == 0)
            return (int) (value);
        else
            return (int) (value) < 0 ? -(ceil + 1) : ceil + 1;
    }

    /**
     * All the pref helpers share one private preferences file; commit writes synchronously before
     * returning.
     */
    public static void saveBoolPref(Context mContext, String key, boolean myVal) {
        final SharedPreferences.Editor prefs = mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).edit();
        prefs.putBoolean(key, myVal);
        prefs.commit();
    }

    public static String formatDateShort(Date data) {
        // Same result as formatDateDefault.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppUtils.shortDatePattern());
        return simpleDateFormat.format(data);
    }

    public static String formatDateDotted(Date data) {
        // Always dotted day-first with a two-digit year, whatever the notes setting is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy");
        return simpleDateFormat.format(data);
    }

    public static double parseDoubleOr(String item, double defaultDouble) {
        // Null or unparseable input gives defaultDouble.
        Double res = AppUtils.parseDoubleOrNull(item);
        return res != null ? res : defaultDouble;
    }

    public static String formatDateTimeFull(Date data) {
        // Four-digit year plus hours and minutes separated by a plain space, with no seconds and
        // no " - ".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppUtils.fullDatePattern() + " HH:mm");
        return simpleDateFormat.format(data);
    }

    /**
     * Saves an activity record first because its generated id links the SendCopyTable row to it;
     * the row then lists recipients and sets IsEmail and IsFax to "1" only for non-empty lists.
     */
    public static void queueSendCopy(Context ctx, String mobileNumber, List<String> lstEmailsToSendTo, List<String> lstFaxes, boolean isOriginal) {

        String strExtraData = isOriginal ? "IsOriginal:1" : "";

        ActivityRecord2 activityRecord2 = createSendCopyRecord(strExtraData);
        long activityId = activityRecord2.save(ctx);

        Map<String, String> mapValues = new HashMap<String, String>();
        mapValues.put("activity_id", Long.toString(activityId));
        mapValues.put("MobileNumberToSend", mobileNumber);
        mapValues.put("IsEmail", lstEmailsToSendTo != null && !lstEmailsToSendTo.isEmpty() ? "1" : "0");
        mapValues.put("IsFax", lstFaxes != null && !lstFaxes.isEmpty() ? "1" : "0");
        // Each fax number and each address is followed by ';', so ["a", "b"] is stored as "a;b;"
        // and a null or empty list as "".
        String strToSend = "";
        if (lstFaxes != null) {
            for (String fax : lstFaxes) {
                strToSend += fax + ";";
            }
        }
        String strEmails = "";
        if (lstEmailsToSendTo != null) {
            for (String email : lstEmailsToSendTo) {
                strEmails += email + ";";
            }
        }
        mapValues.put("FaxNumbers", strToSend);
        mapValues.put("EmailAddresses", strEmails);

        DatabaseHelper.insertRecord(ctx, "AskiDB.db", "SendCopyTable", mapValues);
    }

    /**
     * Turns a per-customer data file name into a customer key: the prefix is stripped, then
     * ".dat", an optional "Base_", and the last "_" suffix. The file name must start with one of
     * the prefixes isUnregisteredPrefixFile knows, because the captured prefix is passed to
     * replace.
     */
    protected static String extractCustomerKey(File xmlFile,
                                               final List<Customer> customers) {
        String sCustomerKey = null;

        CustomerKeyType customerKeyType = AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut ? CustomerKeyType.CustomerId
                : CustomerKeyType.RowId;

        PrefixCapture prefixCapture = new PrefixCapture();
        // Only the callback matters here; the return value is ignored and the listener records
        // which prefix matched.
        AppUtils.isUnregisteredPrefixFile(xmlFile.getName(), prefixCapture);
        String sPrefix = prefixCapture.prefix;
        String sIdNumer = xmlFile.getName();

        // For "pda_Inventory_Base_123_7.dat": prefix and ".dat" removed gives "Base_123_7",
        // "Base_" removed gives "123_7", and the cut below gives "123".
        sIdNumer = sIdNumer.replace(sPrefix, "").replace(".dat", "");

        if (sIdNumer.startsWith("Base_"))
            sIdNumer = sIdNumer.replace("Base_", "");

        // Only the part from the last underscore is dropped, so "12_3_4" becomes "12_3".
        if (sIdNumer.contains("_"))
            sIdNumer = sIdNumer.substring(0, sIdNumer.lastIndexOf("_"));

        // In row-id mode the number is matched against each customer's numeric id and that
        // customer's id is returned; a non-numeric value or no match gives null. In customer-id
        // mode the text itself is the key.
        if (customerKeyType == CustomerKeyType.RowId)
            try {
                int iRowId = Integer.parseInt(sIdNumer);
                for (Customer customer : customers)
                    if (customer.getNumericId() == iRowId) {
                        sCustomerKey = customer.getId();
                        break;
                    }
            } catch (NumberFormatException e) {
            }
        else
            sCustomerKey = sIdNumer;

        return sCustomerKey;
    }

    public static void saveIntPref(Context mContext, String key, int myVal) {
        final SharedPreferences.Editor prefs = mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).edit();
        prefs.putInt(key, myVal);
        prefs.commit();
    }

    /**
     * Builds an export zip in the export folder and returns its file name; on failure the
     * exception message is shown as a long toast and "" is returned.
     */
    public static String readAppFile(final Context context) {
        ActivityExporter atExp = new ActivityExporter(context);
        String strOutputFileName = "";
        File destPath = new File(AppStoragePaths.exportZipFolder());
        try {
            strOutputFileName = atExp.createZipFile(destPath, false, false);
        } catch (Exception e) {
            showToastMessage(context, e.getMessage(), Toast.LENGTH_LONG);
        }

        return strOutputFileName;
    }
    public static String convertYyyyMmDd(String strDate) {
        // yyyyMMdd text to the current short pattern; unparseable text gives "".
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = "";
        try {
            Date date = originalFormat.parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDatePattern());
            formattedDate = simpleDateFormat.format(date);
        } catch (ParseException e) {
        }
        return formattedDate;

    }

    /**
     * Each part is added only when present, so missing addresses, subject, text or attachments
     * simply leave that field empty in the mail app.
     */
    public static void sendMailIntent(Context context, String[] emailAddresses, String emailSubject, String emailText, String[] emailAttachments) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);

        email.setType("text/plain");
        if (emailAddresses != null && emailAddresses.length > 0) {
            try {
                email.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses);
            } catch (Exception ignored) {
            }
        }

        if (!AppUtils.isEmpty3(emailSubject)) {
            try {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            } catch (Exception ignored) {
            }
        }

        if (!AppUtils.isEmpty3(emailText)) {
            try {
                email.putExtra(android.content.Intent.EXTRA_TEXT, emailText);
            } catch (Exception ignored) {
            }
        }

        // Attachment paths are turned into FileProvider content URIs; a path that cannot be
        // converted is skipped without notice.
        if (emailAttachments != null && emailAttachments.length > 0) {
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String path : emailAttachments) {
                try {
                    uriList.add(FileProvider.getUriForFile(context, "com.jalvavio.android.fileprovider", new File(path)));
                } catch (Exception ignored) {
                }
            }
            try {
                email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            } catch (Exception ignored) {
            }
        }

        // The read-permission flag lets the chosen mail app open the attached content URIs;
        // setFlags here replaces any earlier flags on the intent.
        email.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(email, "Send mail..."));
    }

    /**
     * Returns the first non-loopback address of the requested family in interface enumeration
     * order, or "" when there is none or enumeration fails.
     */
    public static String getLocalIpAddress(boolean useIPv4) {

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();


                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (isIPv4 == useIPv4) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        return "";

    }

    public static void saveLongPref(Context mContext, String key, long myVal) {
        final SharedPreferences.Editor prefs = mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).edit();
        prefs.putLong(key, myVal);
        prefs.commit();
    }

    public static String toDdMmYy(String strDate) {
        // yyyyMMdd text to ddMMyy with no separators; unparseable text gives "".
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = "";
        try {
            Date date = originalFormat.parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyy");
            formattedDate = simpleDateFormat.format(date);
        } catch (ParseException e) {
        }
        return formattedDate;

    }

    public static void showKeyboard(Context context, EditText editText) {
        // Same 300 ms delayed show without selecting the text.
        showKeyboardDelayed(context, editText, false);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void saveStringPref(Context mContext, String key, String myVal) {
        final SharedPreferences.Editor prefs = mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).edit();
        prefs.putString(key, myVal);
        prefs.commit();
    }

    public static String toDdMmYyyy(String strDate) {
        // yyyyMMdd text to ddMMyyyy with no separators; unparseable text gives "".
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = "";
        try {
            Date date = originalFormat.parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
            formattedDate = simpleDateFormat.format(date);
        } catch (ParseException e) {
        }
        return formattedDate;

    }

    public static void showKeyboardDelayed(final Context ctx, final EditText editText, final boolean selectAll) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // with one, normally the main thread; focus, keyboard and optional select-all happen 300
        // ms later.
        new Handler().postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager lManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            lManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            if (selectAll)
                editText.selectAll();
        }, 300);
    }

    private static String getPhoneId() {
        String deviceUniqueIdentifier = "";
        try {
            TelephonyManager tm = null;
            // The telephony service is used only when READ_PHONE_STATE is granted; otherwise, or
            // on any exception, the result stays "".
            if (ContextCompat.checkSelfPermission(ASKIApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                tm = (TelephonyManager) ASKIApp.getInstance().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            if (tm != null) {
                deviceUniqueIdentifier = tm.getDeviceId();
            }

        } catch (Exception e) {

        }
        return deviceUniqueIdentifier;
    }

    /**
     * Null text clears the view and a null view is ignored; the SPANNABLE buffer type lets the
     * HTML spans be changed later.
     */
    public static void setHtmlText(TextView textView, String text) {
        if (textView != null) {
            if (text == null) {
                textView.setText("");
            } else {
                textView.setText(android.text.Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT), TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Uses the shared yyyyMMddHHmm format; a mismatch returns null after printing the stack trace.
     */
    public static Date parseTimestamp(String value) {
        Date date = null;
        try {
            date = timestampFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatTimestamp(Date value) {
        return timestampFormat.format(value);
    }

    /**
     * Splits into pieces of maxLength characters, the last one shorter: ("abcdefg", 3) gives
     * ["abc", "def", "g"], and "" gives an empty list; maxLength must be positive.
     */
    public static List<String> chunkString(String src, int maxLength) {
        List<String> list = new ArrayList<>();
        while (src.length() > maxLength) {
            list.add(src.substring(0, maxLength));
            src = src.substring(maxLength);
        }
        if (!src.isEmpty()) {
            list.add(src);
        }
        return list;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public abstract static class ExternalAppLauncher {

        /**
         * Tries to open pathToOpen as a folder through the "resource/folder" type; if that throws,
         * for example because no app handles it, the store details page for packageName is opened
         * instead.
         */
        public static void openExternalLink(Context context, String packageName, String pathToOpen) {
            try {
                Uri selectedUri = Uri.parse(pathToOpen);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(selectedUri, "resource/folder");

                context.startActivity(intent);


            } catch (Exception ex) {
                String appPackageName = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appPackageName));
                context.startActivity(intent);
            }
        }

        public static void openDownloadsFolder(Context context) {

            // A storeCode containing "http" is treated as a full link and opened directly,
            // skipping the folder logic.
            if (AppSettings.getInstance().storeCode != null && AppSettings.getInstance().storeCode.contains("http")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppSettings.getInstance().storeCode)));
                return;
            }

            // With migration enabled, the storeCode subfolder of the public Downloads directory is
            // opened, and on failure the file manager; otherwise the file manager is opened
            // directly.
            if (AppStoragePaths.isMigrationEnabled()) {
                try {
                    Uri selectedUri = Uri.parse(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/" + AppSettings.getInstance().storeCode);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(selectedUri, "resource/folder");

                    context.startActivity(intent);

                } catch (Exception ex) {
                    openFileManager(context);
                }
            } else {
                openFileManager(context);
            }
        }

        private static void openFileManager(Context context) {
            // A blank sharedFolderAppId falls back to a fixed default package id, which
            // openExternalLink sends to the store page when it cannot open the folder.
            openExternalLink(
                    context,
                    AppUtils.matchesExpectedValue(AppSettings.getInstance().sharedFolderAppId) ? "com.estrongs.android.pop" : AppSettings.getInstance().sharedFolderAppId,
                    AppStoragePaths.sharedFolder());
        }
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // When the previous dialog is still showing with exactly the same message, nothing new is
        // shown, so repeated calls do not stack identical alerts; a different message opens a new
        // dialog on top.
        if (alertDialog != null && alertDialog.isShowing() && ((TextView) alertDialog.findViewById(android.R.id.message)).getText().toString().equals(message))
            return;
        alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(true)
                .setNeutralButton(android.R.string.ok,
                        (dialog, id) -> {
                        }).show();

    }

    /**
     * The last dialog opened by showAlertDialog, kept only for that duplicate check.
     */
    private static AlertDialog alertDialog;

    public static double getDoubleAt(String[] split, int index) {
        // A missing column or unparseable value gives 0.
        if (split.length <= index)
            return 0;
        try {
            return Double.parseDouble(split[index]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Splits text into Hebrew and non-Hebrew segments in five passes: a character scan, two passes
     * that re-label single-character segments, a merge of adjacent Hebrew segments, and a merge of
     * three-part numbers. Empty text gives an empty list.
     */
    public static List<TextSegment> tokenizeText(String sText) {
        List<TextSegment> aTextSegments = new ArrayList<TextSegment>();

        boolean bHebreaw = false;

        String sToken = "";
        boolean bInSpace = false;
        for (int i = 0; i < sText.length(); i++) {

            char currentChar = sText.charAt(i);
            // Hebrew letters and ASCII punctuation 33 to 47 start or continue a Hebrew run; the
            // check on i skips flushing at the very first character, where no token exists yet.
            if (isHebrewOrPunctuation(currentChar)) {
                if (!bHebreaw) {
                    if (i != 0) {
                        // Entering a Hebrew run flushes the pending non-Hebrew token through
                        // addTokenSplit, which may cut it at a space.
                        addTokenSplit(sToken, aTextSegments);
                        sToken = "";
                    }
                }
                bHebreaw = true;
            } else {
                // Leaving a Hebrew run stores the token as one Hebrew segment directly; it cannot
                // contain spaces since spaces are not in the Hebrew set.
                if (bHebreaw) {
                    if (i != 0) {
                        TextSegment segment = new TextSegment();
                        segment.text = sToken;
                        segment.isHebrew = true;
                        aTextSegments.add(segment);
                        sToken = "";
                    }
                }

                // After spaces, the first non-space character flushes the token, so words
                // separated by spaces become separate segments: "ab cd" gives "ab", " " and "cd".
                if (bInSpace) {
                    if (currentChar != ' ') {
                        addTokenSplit(sToken, aTextSegments);
                        sToken = "";
                    }
                }

                if (currentChar == ' ')
                    bInSpace = true;

                bHebreaw = false;
            }

            // Any non-space character, Hebrew or not, ends the space run.
            if (currentChar != ' ')
                bInSpace = false;
            sToken = sToken + sText.charAt(i);

            // The last character flushes the final token with the current run's label, without
            // going through addTokenSplit.
            if (i == sText.length() - 1) {
                TextSegment segment = new TextSegment();
                segment.text = sToken;
                segment.isHebrew = bHebreaw;
                aTextSegments.add(segment);
            }

        }

        // A lone punctuation mark labelled Hebrew is re-labelled non-Hebrew at the start of the
        // list, or when its left neighbour is non-Hebrew and its right neighbour is non-Hebrew or
        // absent: "1.5" scans as "1", ".", "5" and the dot becomes non-Hebrew here.
        for (int i = 0; i < aTextSegments.size(); i++) {
            if (aTextSegments.get(i).isHebrew
                    && aTextSegments.get(i).text.trim().length() == 1
                    && !isHebrewLetter(aTextSegments.get(i).text.trim().charAt(0))) {
                if (i != 0
                        && !aTextSegments.get(i - 1).isHebrew) {
                    if (i == aTextSegments.size() - 1
                            || !aTextSegments.get(i + 1).isHebrew) {
                        aTextSegments.get(i).isHebrew = false;
                    }
                } else if (i == 0) {
                    aTextSegments.get(i).isHebrew = false;
                }
            }
        }


        // Conversely, a single visible non-Hebrew character whose left neighbour is Hebrew, and
        // whose right neighbour is Hebrew or absent, joins the Hebrew side.
        for (int i = 0; i < aTextSegments.size(); i++) {
            if (!aTextSegments.get(i).isHebrew
                    && aTextSegments.get(i).text.trim().length() == 1) {
                if (i != 0
                        && aTextSegments.get(i - 1).isHebrew) {
                    if (i == aTextSegments.size() - 1
                            || aTextSegments.get(i + 1).isHebrew) {
                        aTextSegments.get(i).isHebrew = true;
                    }
                }
            }
        }

        // Merge consecutive Hebrew segments into one

        List<TextSegment> aTextSegmentsMerged = new ArrayList<TextSegment>();

        // Index where the current run of Hebrew segments began, or -1 when not inside such a run.
        int iFromHebrewIndex = -1;

        for (int i = 0; i < aTextSegments.size(); i++) {
            if (aTextSegments.get(i).isHebrew) {
                if (iFromHebrewIndex == -1)
                    iFromHebrewIndex = i;
            } else {
                if (iFromHebrewIndex != -1) {
                    TextSegment segment = new TextSegment();
                    segment.isHebrew = true;
                    segment.text = "";
                    for (; iFromHebrewIndex < i; iFromHebrewIndex++)
                        segment.text = segment.text + aTextSegments.get(iFromHebrewIndex).text;
                    aTextSegmentsMerged.add(segment);
                    iFromHebrewIndex = -1;
                }
                aTextSegmentsMerged.add(aTextSegments.get(i));
            }
        }

        // Flushes a Hebrew run that reaches the end of the list.
        if (iFromHebrewIndex != -1) {
            TextSegment segment = new TextSegment();
            segment.isHebrew = true;
            segment.text = "";
            for (; iFromHebrewIndex < aTextSegments.size(); iFromHebrewIndex++)
                segment.text = segment.text + aTextSegments.get(iFromHebrewIndex).text;
            aTextSegmentsMerged.add(segment);
        }

        List<TextSegment> aTextSegmentsReMerged = new ArrayList<TextSegment>();

        // Joins three consecutive non-blank non-Hebrew segments when their concatenation parses as
        // a double, so "1", ".", "5" become the single segment "1.5", while "12", "-", "5" stay
        // apart because "12-5" does not parse.
        for (int i = 0; i < aTextSegmentsMerged.size(); i++) {
            TextSegment currSegment = aTextSegmentsMerged.get(i);
            if (!currSegment.isHebrew) {
                TextSegment nextSegment = i + 1 >= aTextSegmentsMerged.size() ? null :
                        aTextSegmentsMerged.get(i + 1);
                TextSegment nextSegment2 = i + 2 >= aTextSegmentsMerged.size() ? null :
                        aTextSegmentsMerged.get(i + 2);

                boolean bMergeToNumber = !currSegment.text.trim().isEmpty() && nextSegment != null &&
                        !nextSegment.text.trim().isEmpty() && !nextSegment.isHebrew &&
                        nextSegment2 != null && !nextSegment2.text.trim().isEmpty() &&
                        !nextSegment2.isHebrew;

                if (bMergeToNumber) {
                    bMergeToNumber = isDoubleValue(currSegment.text + nextSegment.text + nextSegment2.text);
                    if (bMergeToNumber) {
                        TextSegment segment = new TextSegment();
                        segment.isHebrew = false;
                        segment.text = currSegment.text + nextSegment.text + nextSegment2.text;

                        aTextSegmentsReMerged.add(segment);

                        if ((i + 2) >= aTextSegmentsMerged.size())
                            break;

                        // Skips the two segments just merged into the new one.
                        i += 2;
                    } else {
                        aTextSegmentsReMerged.add(currSegment);
                    }
                } else {
                    aTextSegmentsReMerged.add(currSegment);
                }
            } else {
                aTextSegmentsReMerged.add(currSegment);
            }
        }


        return aTextSegmentsReMerged;
    }

    /**
     * Mutable text piece produced by tokenizeText; reorderBidiText may replace the text of Hebrew
     * segments in place.
     */
    static public class TextSegment {
        /**
         * True for runs of Hebrew letters and the ASCII punctuation isHebrewOrPunctuation accepts,
         * after tokenizeText's relabelling passes.
         */
        public boolean isHebrew;
        public String text;
    }

    /**
     * Recursively reorders segments: leading Hebrew segments are collected, and at the first
     * non-Hebrew segment the rest of the list is reordered and the parts are emitted in reverse.
     * Lists come from tokenizeText, where adjacent Hebrew segments are already merged.
     */
    public static List<AppUtils.TextSegment> reorderSegments(List<TextSegment> segments,
                                                             boolean isNestedLoop) {
        List<AppUtils.TextSegment> nodeList = new ArrayList<>();
        List<AppUtils.TextSegment> hebrewList = new ArrayList<>();
        // A single segment is returned as is, which also ends each recursion; an empty list
        // returns empty.
        if (segments.size() == 1) {
            nodeList.add(segments.get(0));
            return nodeList;
        }
        int i = 0;
        for (i = 0; i < segments.size(); i++) {
            if (segments.get(i).isHebrew) {
                hebrewList.add(segments.get(i));
                // Once a Hebrew segment has been seen the flag stays true for this call and every
                // deeper call.
                isNestedLoop = true;
            } else {
                boolean hasHebrew = false;
                List<AppUtils.TextSegment> strList = new ArrayList<>();
                // Copies everything after the current non-Hebrew segment and notes whether it
                // contains Hebrew.
                for (int j = i + 1; j < segments.size(); j++) {
                    strList.add(segments.get(j));
                    if (segments.get(j).isHebrew) {
                        hasHebrew = true;
                    }
                }
                List<AppUtils.TextSegment> innerNode = reorderSegments(strList, isNestedLoop);
                // A non-Hebrew segment at the front goes after the reordered rest when the flag is
                // set and the rest holds Hebrew, otherwise before it: [N1, H1, N2] at the top
                // level keeps N1 first and gives [N1, N2, H1].
                if (i == 0) {
                    if (isNestedLoop && hasHebrew) {
                        List<AppUtils.TextSegment> innerNode1 = reorderSegments(strList, isNestedLoop);
                        nodeList.addAll(innerNode1);
                        nodeList.add(segments.get(i));
                    } else {
                        nodeList.add(segments.get(i));
                        List<AppUtils.TextSegment> innerNode1 = reorderSegments(strList, isNestedLoop);
                        nodeList.addAll(innerNode1);
                    }
                } else {
                    // After leading Hebrew segments the output is reordered rest, this segment,
                    // then the Hebrew segments: [H1, N1, H2] gives [H2, N1, H1].
                    nodeList.addAll(innerNode);
                    nodeList.add(segments.get(i));
                    nodeList.addAll(hebrewList);
                }
                break;
            }

        }
        return nodeList;

    }

    /**
     * Adds the token as one non-Hebrew segment when it is blank or has no space; otherwise splits
     * it once at the first space.
     */
    private static void addTokenSplit(String sToken, List<TextSegment> aTextSegments) {
        if (sToken.trim().isEmpty()
                || !sToken.contains(" ")) {
            TextSegment segment = new TextSegment();
            segment.text = sToken;
            segment.isHebrew = false;
            aTextSegments.add(segment);
        } else {
            // The split is at the first space only, with the space starting the second part: "ab "
            // gives "ab" and " ".
            for (int i = 0; i < sToken.length(); i++) {
                if (sToken.charAt(i) == ' ') {
                    TextSegment segment = new TextSegment();
                    segment.text = sToken.substring(0, i);
                    segment.isHebrew = false;
                    aTextSegments.add(segment);
                    segment = new TextSegment();
                    segment.text = sToken.substring(i);
                    segment.isHebrew = false;
                    aTextSegments.add(segment);
                    break;
                }
            }
        }
    }

    /**
     * Reads from the shared preferences file; a missing key gives false.
     */
    public static boolean getBoolPref(Context mContext, String key) {
        return mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).getBoolean(key, false);
    }


    public static void showSoftKeyboard(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Counts days between two dates inclusively for positive spans; either date null gives 0.
     */
    public static long daysBetween(Date startDay, Date endDay) {

        if (startDay == null || endDay == null)
            return 0;

        Calendar sDate = Calendar.getInstance();
        Calendar eDate = Calendar.getInstance();

        // Hours, minutes and seconds are cleared on the caller's Date object itself, and its
        // milliseconds are kept; endDay keeps its time of day.
        startDay.setMinutes(0);

        startDay.setHours(0);
        startDay.setSeconds(0);
        sDate.setTime(startDay);
        eDate.setTime(endDay);


        long a = sDate.getTimeInMillis();
        long b = eDate.getTimeInMillis();
        // Integer division truncates partial days toward zero: a start set to midnight and an end
        // three days later at 10:00 give 3.
        long diff = (b - a) / (1000 * 60 * 60 * 24);
        // Positive spans get one more day so both ends count, turning 3 into 4; a zero or negative
        // span is returned as is.
        if (diff > 0)
            diff += 1;
        return diff;
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar rolls across month and year boundaries.
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    public static void openLiveSupport(Context context) {
        // The live support link is stored in the postalCode setting.
        String url = AppSettings.getInstance().postalCode;
        if (isEmpty3(url)) {
            // With no link configured a message is shown and the activity is finished when OK is
            // pressed, so the context must be an Activity.
            showMessageDialog(context, context.getString(R.string.missing_live_support_link), true);
            return;
        }
        // The stored link is passed through buildLoginUrl before opening; the action string is the
        // same as Intent.ACTION_VIEW.
        url = ASKILiveActivity.buildLoginUrl(url);
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
        context.startActivity(viewIntent);
    }

    public static void openLiveSupportOrActivity(Context context) {
        // Mode 1 opens the link externally; any other value starts the in-app activity.
        if (AppSettings.getInstance().askiLiveMode == 1) {
            openLiveSupport(context);
            return;
        }
        context.startActivity(new Intent(context, ASKILiveActivity.class));
    }

    public static int getIntPref(Context mContext, String key, int default_value) {
        return mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).getInt(key, default_value);
    }

    /**
     * The consignment report is the stock held on consignment by the user, shown on the stock
     * status screen (behind its password when one is required). Needs an activity context.
     */
    public static void showConsignmentReport(Context context) {
        // Non-Activity contexts do nothing, since the stock status screen needs an activity.
        if (context instanceof Activity) {
            com.jalvavio.BL.StockStatusItem.open((Activity) context, com.jalvavio.BL.StockStatusItem.StockStatusMode.Regular);
        }
    }

    /**
     * The dialog is shown only after the asset page finishes loading, with the WebView itself as
     * the dialog's content.
     */
    public static void showLicenses(Context context) {
        WebView webView = new WebView(context);
        String htmlName = "aski_licenses.html";
        webView.loadUrl("file:///android_asset/" + htmlName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, java.lang.String url) {
                super.onPageFinished(view, url);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ThemeOverlay_AppCompat_Dialog_Alert);
                builder.setView(view)
                        .setPositiveButton(R.string.btn_OK, null)
                        .show();
            }
        });
    }

    /**
     * When the HTML has no meta tag at all, inserts a UTF-8 Content-Type meta right after <head>,
     * or after <html> wrapped in a new head when no <head> exists; HTML that already has any meta
     * tag, or is null or empty, comes back unchanged.
     */
    public static String injectHtmlHeader(String htmlData) {
        String encoding = "utf-8";
        String contentTypeContent = "text/html; charset=" + encoding;
        boolean needsContentType = false;
        int index = 0;
        if (!AppUtils.isEmpty3(htmlData)) {
            StringBuilder contentMeta = new StringBuilder();
            String htmlTag = "<html>";
            // For "<html><body>x</body></html>" the insertion point follows "<html>", and the
            // result gains "<head><meta ...utf-8\"></head>" there.
            index = htmlData.indexOf(htmlTag) + htmlTag.length();
            if (!htmlData.contains("<head>")) {
                contentMeta.append("<head>");
            } else {
                htmlTag = "<head>";
                index = htmlData.indexOf(htmlTag) + htmlTag.length();
            }
            // Only a document without any "<meta" sets needsContentType, and only then is anything
            // inserted, even when the head tags are missing.
            if (!htmlData.contains("<meta")) {
                String metaTag = "<meta http-equiv=\"Content-Type\" content=\"" + contentTypeContent + "\">";
                contentMeta.append(metaTag);
                needsContentType = true;
            }
            if (!htmlData.contains("</head>")) {
                contentMeta.append("</head>");
            }
            if (!contentMeta.toString().isEmpty() && needsContentType)
                htmlData = htmlData.substring(0, index) + contentMeta
                        + htmlData.substring(index);

        }

        return htmlData;
    }

    /**
     * A missing column or unparseable value gives 0.
     */
    public static float getFloatAt(String[] split, int index) {
        if (split.length <= index)
            return 0;
        try {
            return Float.parseFloat(split[index]);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String getCurrentName(Context context) {
        // Looks up the display name for the session's user code; null when no user matches.
        UserSession userSession = UserSession.getInstance();
        String sUserCode = userSession.getUserCode();
        return findNameByCode(context, sUserCode);
    }

    public static long getLongPref(Context mContext, String key, long default_value) {
        return mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).getLong(key, default_value);
    }

    public static void openCalculator(Context context) {
        // First asks for any app in the calculator category; if that fails an explicitly named
        // calculator component is tried, and a second failure is ignored.
        try {
            Intent startMain = new Intent();
            startMain.setAction(Intent.ACTION_MAIN);

            startMain.addCategory(Intent.CATEGORY_APP_CALCULATOR);
            context.startActivity(startMain);
        } catch (Exception ex) {
            try {
                Intent startMain = new Intent();
                startMain.setClassName("com.android.calculator2",
                        "com.android.calculator2.Calculator");
                context.startActivity(startMain);
            } catch (Exception ex2) {
            }
        }
    }

    public static void showConfirmDialog(Context context, int titleRes, int messageRes, boolean cancelable,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnDismissListener dismissListener) {
        // OK and Cancel dismiss the dialog after calling their listeners; null listeners just
        // dismiss, and the dismiss listener runs either way.
        new AlertDialog.Builder(context).setCancelable(cancelable).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(R.string.btn_OK, positiveListener).setNegativeButton(R.string.cancel, negativeListener)
                .setOnDismissListener(dismissListener).create().show();
    }

    public static String getStringPref(Context mContext, String key) {
        // A missing key gives "" instead of null.
        return mContext.getSharedPreferences("ASKI_Global_Perference", mContext.MODE_PRIVATE).getString(key, "");

    }


    /**
     * Linear search for an exact, case-sensitive code match; null when none is found.
     */
    public static String findNameByCode(final Context context, String userCode) {
        ArrayList<HashMap<String, String>> users = SharedDbRepository.getUserColumns(context, SharedDbRepository.UserColumn.Code, SharedDbRepository.UserColumn.Name);
        for (HashMap<String, String> user : users) {
            String userColumn = user.get(SharedDbRepository.UserColumn.Code.getLabel());
            if ((userColumn != null) && userColumn.equals(userCode)) {
                return user.get(SharedDbRepository.UserColumn.Name.getLabel());
            }
        }
        return null;
    }

    public enum DocumentType {
        Image, PDF;

        /**
         * Treats the text as an ordinal: "0" gives Image and "1" gives PDF, while any other
         * number, non-numeric text or null gives Image.
         */
        public static DocumentType fromIndex(String value) {
            try {
                int index = Integer.parseInt(value);
                return DocumentType.values()[index];

            } catch (Exception ignored) {
            }

            return Image;
        }

    }

    /**
     * Shows a picker of customers or suppliers; choosing one downloads that item's PDF report and
     * opens it. An empty file name does nothing.
     */
    public static void showReportPicker(Context context, MobileFileReportItem.ReportType reportType, String sMobileFileName) {
        if (TextUtils.isEmpty(sMobileFileName))
            return;

        String title = context.getString(reportType == MobileFileReportItem.ReportType.Customer ?
                R.string.choose_customer : R.string.choose_supplier);

        ItemPickerDialog2 pickerDialog = new ItemPickerDialog2(context,
                MobileFileReportItem.loadList(reportType), "", title) {

            public void confirmSelection(MobileFileReportItem selected) {

                // The PDF file name is derived from the chosen item and the mobile file name; a
                // failed download is ignored.
                SyncRunner.run(context, sMobileFileName,
                        selected.getId(), selected.getPdfFileName(sMobileFileName), new ServerDownloadTask.ResultListener() {

                            @Override
                            public void onSuccess(CommunicationResult result) {
                                // Only the first returned file is opened.
                                String fileName = result.getFilesNames().get(0);
                                openPdf(context, new File(fileName));
                            }

                            @Override
                            public void onFailure(CommunicationResult result) {

                            }
                        });
            }


            @Override
            public void onFinished() {

            }

            @Override
            public void onItemConfirmed(Identifiable id) {
                confirmSelection((MobileFileReportItem) id);
            }

        };
        pickerDialog.show();
    }

    /**
     * Both strings must parse with format, since parseDate returns null on failure and
     * Calendar.setTime cannot take null.
     */
    public static boolean compareDates(String date1, String compareOperator,
                                       String date2, String format) {

        Date date1Parsed = parseDate(date1, format);
        Date date2Parsed = parseDate(date2, format);

        Calendar date1Cal = Calendar.getInstance();
        date1Cal.setTime(date1Parsed);
        Calendar date2Cal = Calendar.getInstance();
        date2Cal.setTime(date2Parsed);

        // Only "<", ">" and "=" are recognised; any other operator returns false.
        switch (compareOperator) {
            case "<":
                return date1Cal.before(date2Cal);
            case ">":
                return date1Cal.after(date2Cal);

            case "=":
                return date1Cal.equals(date2Cal);
            default:
                return false;
        }
    }

    /**
     * Builds a code from local time: (year squared + month squared + day squared), times 2 before
     * noon and times 4 from noon on, as a decimal string.
     */
    public static String generateDemoPass() {
        String res = "";

        Date date = new Date();

        int iMult = date.getHours() < 12 ? 2 : 4;
        int iYear = date.getYear() + 1900;
        int iMonth = date.getMonth() + 1;
        int iDays = date.getDate();

        int iCodeInt = (iYear * iYear + iMonth * iMonth + iDays * iDays) * iMult;

        res = iCodeInt + "";

        DebugManager.isDebug();

        return res;
    }

    /**
     * Compares the stored "demoPass" user parameter with today's code, so a stored code matches
     * only until the next noon or midnight switch.
     */
    public static boolean isDemoPassValid() {
        return UserParamsStore.getUserParam(ASKIApp.getContext(), "demoPass").equals(AppUtils.generateDemoPass());
    }


    public static double getCustomerCredit(final Context context, String custId) {
        // Uses the online obligo when ObligoHelper allows it for this customer; otherwise computes
        // credit from the local file.
        return ObligoHelper.isOnlineCreditAllowed(custId) ?
                ObligoHelper.getCustomerObligo(context, custId) :
                getCreditStatusFromFile(context, custId);
    }

    /**
     * Reads the first pda_CreditStatus row for the customer and returns the credit limit minus
     * balance minus following orders: limit 1000, balance 300 and orders 200 give 500. No row
     * gives 0.
     */
    private static double getCreditStatusFromFile(Context context, String custId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("0", custId);
        List<String[]> list = XmlDataReader.findRowsByKey("pda_CreditStatus.dat", hashMap, 0);
        boolean empty = list.isEmpty();
        if (!empty) {
            String[] split = list.get(0);
            double agra = 0;
            double followingOrders = 0;
            double balance = 0;
            double obligo = 0;

            // Each value that fails to parse stays 0, so a broken column lowers the subtraction
            // instead of failing the call.
            try {
                agra = Double.parseDouble(split[2]);
            } catch (Exception e) {
            }
            try {
                // clearOnSave selects the other column layout: columns 19 and 18 instead of 4 and
                // 3 for following orders and balance.
                int index = AppSettings.getInstance().clearOnSave ? 19 : 4;
                followingOrders = Double.parseDouble(split[index]);
            } catch (Exception e) {
            }
            try {
                // When balance calculation is enabled the balance comes from CustomerARManager
                // instead of the file.
                if (AppSettings.getInstance().calcCustBalance != AppSettings.CalculationMode.None) {
                    balance = CustomerARManager.getCustomerAmount(context, custId);
                } else {
                    int index = AppSettings.getInstance().clearOnSave ? 18 : 3;
                    balance = Double.parseDouble(split[index]);
                }
            } catch (Exception e) {
            }
            obligo = agra - balance - followingOrders;
            return obligo;
        }
        return 0;
    }


    /**
     * Built on first use by getNumberFormat and then reused for the rest of the process.
     */
    private static NumberFormat numberFormat;

    public static boolean isAutoTimeEnabled(Context context) {
        // True only when the system setting is 1; a missing value defaults to 0 and gives false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    /**
     * matchesDocTypeFile reports the prefix it checked through this callback, whether or not the
     * name matched.
     */
    interface PrefixListener {
        void onPrefixFound(String prefix);
    }

    /**
     * Reverses the span from the first to the last Hebrew-or-punctuation character, including any
     * other characters between them: "a-b+c" becomes "a+b-c", while text with only one such
     * character comes back unchanged.
     */
    public static String reverseBetweenDigits(String input) {
        int start = -1; // Initialize start index
        int end = -1;   // Initialize end index

        // Find the start and end indices of the Hebrew letters
        for (int i = 0; i < input.length(); i++) {
            if (isHebrewOrPunctuation(input.charAt(i))) {
                if (start == -1) {
                    start = i; // Found the first Hebrew letter
                } else {
                    end = i; // Update end index for the last Hebrew letter
                }
            }
        }

        // If fewer than two Hebrew letters are found, return the original string
        if (start == -1 || end == -1) {
            return input;
        }

        // Create a StringBuilder to hold the result
        StringBuilder result = new StringBuilder();

        // Add characters before the first Hebrew letter
        for (int i = 0; i < start; i++) {
            result.append(input.charAt(i));
        }

        // Add the reversed substring
        for (int i = end; i >= start; i--) {
            result.append(input.charAt(i));
        }

        // Add characters after the last Hebrew letter
        for (int i = end + 1; i < input.length(); i++) {
            result.append(input.charAt(i));
        }

        return result.toString();
    }

    public static NumberFormat getNumberFormat() {
        // The digit count and zero-cutting choice are fixed at the first call; later changes to
        // decimalDigitView or enableExport are not picked up.
        if (numberFormat == null)
            numberFormat = buildAmountFormat(AppSettings.getInstance().decimalDigitView, true);

        return numberFormat;
    }

    /**
     * On devices where isLenovoHebrewDevice is true, replaces the two direction control characters
     * with spaces and trims; elsewhere the string, even with surrounding spaces, is returned as
     * is.
     */
    public static String cleanBidiText(String s) {
        String res = s;
        if (!isEmpty3(res) && AppUtils.isLenovoHebrewDevice()) {
            res = res.replace('\u202d', ' ');
            res = res.replace('\u202c', ' ');
            res = res.trim();
        }
        return res;

    }

    /**
     * Null or empty gives 0.0 rather than defaultValue, which is used only when parsing fails:
     * ("", 5) gives 0.0 and ("x", 5) gives 5.
     */
    public static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            if (!isEmpty3(value))
                return Double.parseDouble(value);
            return 0.0;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Every failure and every empty input gives 0.0.
     */
    public static double parseDoubleSafeZero(String value) {

        return parseDoubleOrDefault(value, 0.0);
    }

    /**
     * Any failure, including null, leaves 0.
     */
    public static double parseDoubleSafe(String value) {

        double dBalance = 0;
        try {
            dBalance = Double.parseDouble(value);
        } catch (Exception e) {
        }

        return dBalance;
    }

    public static String formatLocalized(double amount) {

        // Uses NumberFormatter's own formatting instead of the settings-based formats above.
        return NumberFormatter.formatAmount(amount);
    }

    public static String formatThousands(int value) {
        // Thousands grouping with no decimals, using the default locale's separator.
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        return decimalFormat.format(value);
    }

    /**
     * Returns the child position of the view with that id, or -1 when it is absent or the group is
     * null.
     */
    public static int indexOfChildId(RadioGroup radioGroup, int id) {
        if (radioGroup != null) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                if (radioGroup.getChildAt(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Used by roundTwoDecimals; US symbols keep '.' as the decimal point so the text parses back
     * with Double.parseDouble.
     */
    private static final DecimalFormat twoDecimalFormat;
    /**
     * Shared by parseTimestamp and formatTimestamp; minutes precision with no separators.
     */
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmm");

    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        twoDecimalFormat = new DecimalFormat("0.00", symbols);;
    }

    public static ActivityRecord2 createSendCopyRecord(String strExtraData) {
        // Start and end date and time are both set to now, with two fresh UUIDs and the given
        // extra data.
        return new ActivityRecord2(ActivityRecord2.ActivityType.SendCopyToFaxMail.getCode(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(),
                AppUtils.nowTime(), AppUtils.newUuid(), 0, 0, "", AppUtils.newUuid(),
                "", "", strExtraData);
    }

    /**
     * Renders tasksHeader as black monospace text above the image at the given path and writes the
     * result as a PNG to mergedImageFile; a missing or undecodable image leaves only the text.
     */
    public static void writeTextImage(String tasksHeader, String image, File mergedImageFile) throws Exception {
        Rect bounds = new Rect();
        TextPaint textPaint = new TextPaint() {{
            setColor(Color.BLACK);
            setTextAlign(Paint.Align.LEFT);
            setTextSize(20f);
            setAntiAlias(true);
            setTypeface(Typeface.MONOSPACE);
        }};
        textPaint.getTextBounds(tasksHeader, 0, tasksHeader.length(), bounds);
        // The layout width is the measured bounds of the whole text, and the loop below then takes
        // the widest laid-out line as the bitmap width.
        StaticLayout mTextLayout = new StaticLayout(tasksHeader, textPaint,
                bounds.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int width = -1;
        for (int i = 0; i < mTextLayout.getLineCount(); i++)

        {
            if (width < mTextLayout.getLineWidth(i)) {
                width = (int) mTextLayout.getLineWidth(i);
            }
        }

        Bitmap bitmap1 = BitmapFactory.decodeFile(image);
        if (bitmap1 == null)
            bitmap1 = null;

        // Height is the text block plus the image height; the image is placed at x 0, so a wider
        // image is clipped to the text width.
        int height = mTextLayout.getHeight() + (bitmap1 != null ? bitmap1.getHeight() : 0);
        // Pixel area is capped by the value91 setting, and exceeding it throws an Exception whose
        // message is "TooBigPicture".
        if (height * width > AppSettings.getInstance().value91) {
            throw new Exception("TooBigPicture");
        }
        // RGB_565 has no alpha, so the background is filled white before drawing.
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        mBitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(mBitmap);
        mTextLayout.draw(canvas);
        if (bitmap1 != null)
            canvas.drawBitmap(bitmap1, 0, mTextLayout.getHeight(), null);

        FileOutputStream fileOutputStream = new FileOutputStream(mergedImageFile);
        // PNG is lossless, so the quality value 85 has no effect.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
        mBitmap.recycle();
        fileOutputStream.close();
    }

    /**
     * Default locale and lenient parsing; any failure, including null, returns null.
     */
    public static Date parseDate8(String value) {
        Date date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            date = dateFormat.parse(value);
        } catch (Exception e) {
        }
        return date;

    }

    public static String nowTimestampMillis() {
        // Sortable timestamp with milliseconds, in English digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Null or empty input and unparseable text all return null instead of 0.
     */
    public static Integer parseIntegerIfNotEmpty(String value) {
        int res = 0;
        try {
            if (isEmpty3(value))
                throw new Exception();
            res = Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
        return res;
    }

    /**
     * Concatenates the lines without their line breaks, so "a\nb" becomes "ab"; on a read error
     * the text read so far is returned after logging.
     */
    public static String readStreamAsString(InputStream in) {

        String result = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            android.util.Log.e("Utils::getString", e.toString());
        }

        return result;
    }

    /**
     * Duplicates are removed through a HashSet, so the order of the result is unspecified.
     */
    public static List unionLists(List<String> list1, List<String> list2) {
        Set<String> set = new HashSet<String>();

        set.addAll(list1);
        set.addAll(list2);

        return new ArrayList<>(set);
    }

    /**
     * Null or empty gives 0; only a parse failure gives defaultValue.
     */
    public static int parseIntOrZeroIfEmpty(String value, int defaultValue) {
        try {
            if (!isEmpty3(value))
                return Integer.parseInt(value);
            return 0;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Writes a value as a fraction with denominator up to 100, with a whole part added for values
     * above 1: 0.75 gives "3/4", and 2.5 gives "2 1/2", or "1/2 2" in offline mode.
     */
    public static String formatMixedFraction(double value) {

        int whole = 0;
        String res = "";

        // Values of 1 or less keep no whole part, so exactly 1.0 comes out as "1/1".
        boolean hasDecimals = value > 1;
        if (hasDecimals) {
            whole = (int) value;
            String wholeString = Double.toString(value);
            int indexOfDot = wholeString.indexOf('.');
            // The fraction is taken from the decimal text after the dot: 2.5 prints as "2.5",
            // leaving ".5", which parses as 0.5.
            wholeString = wholeString.substring(indexOfDot);
            value = Double.parseDouble(wholeString);
        }

        double sumParts = 0;
        // Adds the fraction up to 100 times and stops at the first sum within 0.02 of an integer:
        // 0.75 gives 0.75, 1.5, 2.25 then 3.0 at i = 3, hence "3/4". If no sum qualifies the
        // fraction stays "".
        for (int i = 0; i < 100; i++) {
            sumParts += value;
            if (isNearInteger(sumParts)) {
                res = AppUtils.roundToNearest(sumParts) + "/" + (i + 1);
                break;
            }
        }
        if (hasDecimals)
            if (UserSession.getInstance().isOfflineMode())
                res = String.format("%s %d", res, whole);
            else
                res = String.format("%d %s", whole, res);
        return res;
    }

    /**
     * Null, empty and unparseable text all give 0.
     */
    public static int parseIntOrZero(String value) {
        try {
            if (!isEmpty3(value))
                return Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static ComponentName getTopActivity() {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) ASKIApp.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);
        // Returns the first running task's top activity when it belongs to this package, otherwise
        // null.
        if (runningTasks.get(0).topActivity.getPackageName().equalsIgnoreCase(ASKIApp.getContext().getPackageName()))
            return runningTasks.get(0).topActivity;
        return null;
    }

    public static String toFullDateString(String strDate) {
        // yyyyMMdd text to the four-digit-year pattern; unparseable text gives "" after printing
        // the stack trace.
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = originalFormat.parse(strDate);
            return new SimpleDateFormat(fullDatePattern()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null, empty and unparseable text all return null.
     */
    public static Long parseLongIfNotEmpty(String value) {
        try {
            if (isEmpty3(value))
                throw new Exception();
            return Long.parseLong(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static String formatShortDateTime(Date date) {
        // Short pattern plus hours and minutes separated by a plain space.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDatePattern() + " HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Lower-cases the first character; empty or null input comes back unchanged because the
     * exception is swallowed.
     */
    public static String lowerFirstChar(String value) {
        try {
            String first = "" + value.charAt(0);
            // replaceFirst treats the first character as a regular expression; a letter matches
            // itself at the start, so "Name" becomes "name".
            value = value.replaceFirst(first, first.toLowerCase());
        } catch (Exception ignored) {
        }
        return value;
    }

    public static String formatTimestampMillis(Date date) {
        // Same layout as nowTimestampMillis, for the given date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    /**
     * Writes every row of every list as a childTitle element directly under one rootTag element,
     * with no grouping per list; returns false when writing fails.
     */
    public static boolean writeXmlLists(String rootTag, String filePath, List<List<Map<String, Object>>> lists, String childTitle) {
        try {
            BufferedWriter output = new BufferedWriter(new FileWriter(filePath));
            output.write("<" + rootTag + ">");
            output.newLine();
            for (List<Map<String, Object>> list : lists) {
                writeXmlList(list, childTitle, output);
            }
            output.write("</" + rootTag + ">");
            output.newLine();
            output.flush();
            output.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof IOException))
                throw e;
            return false;
        }
    }

    /**
     * A missing column or unparseable value gives 0.
     */
    public static int getIntAt(String[] split, int index) {
        if (split.length <= index)
            return 0;
        try {
            return Integer.parseInt(split[index]);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void showLocationSettingsDialog(Context context, ThreeStepHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The stronger "required" message is used when the block-if-disabled option is set in
        // captureGpsVisit; otherwise the softer "location is off" message.
        builder.setMessage(context.getString(AppSettings.LocationCheckMode.BlockIfLocationServicesDisabled.isSet(AppSettings.getInstance().captureGpsVisit)
                ? R.string.LocationServicesRequiredMessage : R.string.LocationServicesOffMessage)).setCancelable(false)
                .setPositiveButton(context.getString(R.string.Yes), (dialog, id) -> {
                    // Yes opens the location settings and reports success and finish at once,
                    // without waiting to see whether the user turns location on; No cancels and
                    // reports cancel then finish.
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    if (handler != null) {
                        handler.onSuccess();
                        handler.onFinish();
                    }
                }).setNegativeButton(context.getString(R.string.No), (dialog, id) -> {
                    dialog.cancel();
                    if (handler != null) {
                        handler.onCancel();
                        handler.onFinish();
                    }
                });
        builder.create().show();
    }

    /**
     * Returns false as soon as a foreground process lists this package, and true otherwise.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean containsHebrew(String text) {
        // Matches any character in the whole Hebrew Unicode block U+0590 to U+05FF, vowel points
        // and marks included, unlike isHebrewLetter.
        return Pattern.compile(".*[\u0590-\u05ff]+.*").matcher(text).matches();
    }

    public static String formatDateDefault(Date data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppUtils.shortDatePattern());
        return simpleDateFormat.format(data);
    }

    /**
     * True when within 0.02 of an integer from either side: 2.99 rounds away to 3 with difference
     * 0.01, and 3.01 rounds away to 4 with difference 0.99, which passes the 0.98 test; 3.5 gives
     * false.
     */
    private static boolean isNearInteger(double value) {
        double floor = AppUtils.roundAwayFromZero(value);
        double diff = Math.abs(floor - value);

        return diff >= 0.98 || diff <= 0.02;
    }

    public static boolean flagMatches(int actionType, int actionsMask) {
        // A zero mask matches only a zero type; otherwise every mask bit must be set: mask 6 with
        // type 7 is true, with type 4 false.
        return actionsMask == 0 ? actionType == 0 : (actionType & actionsMask) == actionsMask;
    }

    public static NumberFormat buildAmountFormat(int decimalDigits, boolean allowZeroCutting) {
        // Prefix with thousands grouping and at least one integer digit.
        return buildNumberFormat(decimalDigits, "#,###,##0", allowZeroCutting);
    }

    /**
     * Builds prefix plus '.' and one symbol per decimal digit; with 0 or fewer digits the format
     * has no decimals at all.
     */
    public static NumberFormat buildNumberFormat(int decimalDigits, String prefix, boolean allowZeroCutting) {
        StringBuilder decimalFormatTemp = new StringBuilder();
        decimalFormatTemp.append(prefix);
        if (decimalDigits > 0) {
            decimalFormatTemp.append('.');
            for (int index = 0; index < decimalDigits; index++) {
                // '#' makes decimals optional only when enableExport and allowZeroCutting are both
                // true: with 2 digits, 1234.5 prints as "1,234.5", otherwise as "1,234.50".
                decimalFormatTemp.append(AppSettings.getInstance().enableExport && allowZeroCutting ? '#' : '0');
            }
        }

        // US symbols always use '.' for decimals and ',' for grouping, whatever the device locale
        // is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat(decimalFormatTemp.toString(), symbols);
    }

    public static int getIntAtOr(String[] split, int index, int defaultValue) {
        // A missing column or unparseable value gives defaultValue.
        if (split.length <= index)
            return defaultValue;
        try {
            return Integer.parseInt(split[index]);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static String getStringAt(String[] split, int index) {
        // A missing column gives "".
        if (split.length <= index)
            return "";
        return split[index];

    }

    /**
     * Keeps list1's order and duplicates, using equals for the membership test.
     */
    public static <T> List<T> intersectLists(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<>();
        for (T t : list1) {
            if (list2.contains(t)) {
                list.add(t);
            }
        }
        return list;

    }

    public static String emptyIfBlank(String value) {
        // Only null turns into ""; whitespace-only text is returned unchanged.
        return isEmpty3(value) ? "" : value;
    }

    public static boolean isDigitsOnly(String value) {
        // One or more ASCII digits: "" gives false, and null cannot be tested.
        return value.matches("\\d+");
    }

    /**
     * Cuts decimals without rounding by working on the printed text: 3.14159 with 2 gives "3.14",
     * and 2.5 with 3 gives "2.5", since shorter decimals are not padded.
     */
    public static String truncateDecimals(double value, int decimals) {
        String strValue = Double.toString(value);
        try {
            String[] split = strValue.split("\\.", -1);


            strValue = split[1].length() >= decimals ? split[1].substring(0, decimals) : split[1];
            strValue = split[0] + ".".concat(strValue);
        } catch (Exception ignored) {
        }
        return strValue;
    }


    public static String escapeXml(final String str) {
        String escapedStr = str;
        // The ampersand is replaced first so the entities added by later replacements are not
        // escaped again: "a<b&c" becomes "a&lt;b&amp;c".
        escapedStr = escapedStr.replace("&", "&amp;");
        escapedStr = escapedStr.replace("<", "&lt;");
        escapedStr = escapedStr.replace(">", "&gt;");
        escapedStr = escapedStr.replace("\"", "&quot;");
        escapedStr = escapedStr.replace("'", "&#39;");
        return escapedStr;
    }

    /**
     * True when the name equals filePrefix plus some cached document-type key plus ".dat"; the
     * listener is told filePrefix in every case.
     */
    private static boolean matchesDocTypeFile(String fileName, String filePrefix, PrefixListener prefixListener) {
        Iterator<String> docTypeIterator = DocTypeCache.getInstance().getDocTypeMap().keySet().iterator();
        boolean match = false;
        while (docTypeIterator.hasNext()) {
            String docType = docTypeIterator.next();
            String docTypeFileName = filePrefix + docType + ".dat";
            if (fileName.equals(docTypeFileName)) {
                match = true;
                break;
            }
        }

        if (prefixListener != null) {
            prefixListener.onPrefixFound(filePrefix);
        }

        return match;
    }

    /**
     * Remembers the last prefix reported to it; null until onPrefixFound is called.
     */
    private static class PrefixCapture implements PrefixListener {

        public String prefix;

        @Override
        public void onPrefixFound(String prefix) {
            this.prefix = prefix;

        }
    }

    /**
     * Logs the exception, then shows a generic save error whose OK button finishes the activity.
     */
    public static void showErrorDialog(Activity context, Exception ex) {
        FileLogger.getInstance().logError(ex.getMessage(), ex);
        new AlertDialog.Builder(context).setTitle(R.string.save_error).setMessage(R.string.global_error).setPositiveButton(context.getString(R.string.btn_OK),
                (dialog, id) -> context.finish()).show();
    }

    /**
     * Metrics of the default display, filled into a new DisplayMetrics object.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static void showSimpleDialog(Context ctx, String title, String message) {
        // OK just dismisses the dialog.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(ctx.getResources().getString(R.string.btn_OK),
                        (dialog, id) -> {

                        }).show();
    }

    public static boolean hasFlags(int iActions, int iLocationActionSaveOnLocation) {
        // True when every bit of the second argument is set in the first; a zero second argument
        // is always true, unlike flagMatches.
        return (iActions & iLocationActionSaveOnLocation) == iLocationActionSaveOnLocation;
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b"; trailing empty pieces are
     * dropped by String.split, and null or empty gives an empty list.
     */
    public static List splitCommaList(String strLineTagValue) {
        List list = new ArrayList();
        if (!isEmpty3(strLineTagValue)) {
            String[] items = strLineTagValue.split(",");
            if (items.length > 0) {
                list.addAll(Arrays.asList(items));
            }
        }
        return list;
    }

    public static String splitLines(String strComments, String strAddNewLine) {
        StringBuilder sb = new StringBuilder();
        if (!AppUtils.isEmpty3(strComments) && !AppUtils.isEmpty3(strAddNewLine)) {
            // The separator is a regular expression, and each piece is trimmed, with empty pieces
            // dropped: "a;; b" split on ";" gives "a\nb".
            String[] aComments = strComments.split(strAddNewLine);
            for (int i = 0; i < aComments.length; i++) {
                String strComment = aComments[i].trim();
                if (!AppUtils.isEmpty3(strComment)) {
                    // The newline test uses the piece index, so when the first piece is empty the
                    // first kept piece still gets a leading newline: ";a" gives "\na".
                    if (i != 0)
                        sb.append('\n');
                    sb.append(strComment);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Maps the first named column to the second for each parsed record; columns needs at least two
     * names, and a repeated key keeps the last record's value.
     */
    public static HashMap loadKeyValueMap(Context appContext, String aliasName, String[] columns) {
        HashMap map = new HashMap<>();
        ArrayList<HashMap<String, String>> dataArrayList = XmlReader.parseXmlRecords(appContext, aliasName, columns);
        for (int i = 0; i < dataArrayList.size(); i++) {
            map.put(dataArrayList.get(i).get(columns[0]), dataArrayList.get(i).get(columns[1]));
        }
        return map;
    }

    public static void setTextWithColor(TextView textView, String value, Integer colorTop) {

        // With allowSkip set the value is treated as HTML and colorTop is ignored; otherwise it is
        // shown as plain text, recoloured only when a color is given.
        if (AppSettings.getInstance().allowSkip) {
            AppUtils.setHtmlText(textView, value);
            return;
        }
        if (textView != null) {
            textView.setText(value);
            if (colorTop != null)
                textView.setTextColor(colorTop);
        }
    }

    public static int countChar(String text, String str) {
        // Counts non-overlapping occurrences of text inside str; null or empty input gives 0.
        return StringUtils.countMatches(str, text);
    }

    /**
     * Chosen in extractCustomerKey from the customerKey setting: CustomerId uses the file name
     * text as the key, RowId maps it through each customer's numeric id.
     */
    private enum CustomerKeyType {
        CustomerId,
        RowId
    }


}
