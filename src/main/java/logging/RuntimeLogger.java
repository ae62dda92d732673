package logging;

import android.os.Build;
import android.util.Log;

/**
 * Logging class for runtime needs.
 */
public abstract class RuntimeLogger {

    // Tags longer than 23 characters are cut before Android O
    private static String truncateTag(final String prefix, final String tag) {
        String result = prefix + tag;
        // The prefix "TRuntime." uses 9 of the 23 characters, leaving 14 for the caller name. For
        // example, "BluetoothConnector" becomes "TRuntime.BluetoothConne".
        if (result.length() > 23) {
            result = result.substring(0, 23);
        }
        return result;
    }

    /**
     * Formats a debug message when debug logging is enabled; the result is not written out.
     * @param callerName caller name.
     * @param message message to format.
     * @param data associated data.
     */
    public static void debug(final String callerName, final String message,
            final Object data) {
        // Log.isLoggable defaults to INFO, so this is false unless the tag's level has been
        // lowered.
        final boolean loggable = Log.isLoggable(buildTag(callerName), Log.DEBUG);
        if (loggable) {
            // Formatting runs only when the level is enabled, so a malformed format string throws
            // only in that case.
            String.format(message, data);
        }
    }

    /**
     * Formats a debug message when debug logging is enabled; the result is not written out.
     * @param callerName caller name.
     * @param message message to format.
     * @param data associated data (variable args).
     */
    public static void debugVarargs(final String callerName, final String message,
            final Object... data) {
        final boolean loggable = Log.isLoggable(buildTag(callerName), Log.DEBUG);
        if (loggable) {
            String.format(message, data);
        }
    }

    /**
     * Handles error logging.
     * @param callerName caller name.
     * @param message message to log.
     * @param error associated error.
     */
    public static void error(final String callerName, final String message,
            final Throwable error) {
        final String tag = buildTag(callerName);
        final boolean loggable = Log.isLoggable(tag, Log.ERROR);
        if (loggable) {
            // This is the only method here that writes to the log; Log.e also appends the
            // throwable's stack trace.
            Log.e(tag, message, error);
        }
    }

    private static String buildTag(final String callerName) {
        String result = "TRuntime.";

        // Below O, callers whose names share the first 14 characters end up with the same tag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            result = truncateTag(result, callerName);
        } else {
            result += callerName;
        }
        return result;
    }

    /**
     * Formats an info message when info logging is enabled; the result is not written out.
     * @param callerName caller name.
     * @param message message to format.
     * @param data associated data.
     */
    public static void info(final String callerName, final String message,
            final Object data) {
        final boolean loggable = Log.isLoggable(buildTag(callerName), Log.INFO);
        if (loggable) {
            String.format(message, data);
        }
    }

    /**
     * Formats a warning message when warning logging is enabled; the result is not written out.
     * @param callerName caller name.
     * @param message message to format.
     * @param data data associated to message.
     */
    public static void warn(final String callerName, final String message,
            final Object data) {
        final boolean loggable = Log.isLoggable(buildTag(callerName), Log.WARN);
        if (loggable) {
            String.format(message, data);
        }
    }
}
