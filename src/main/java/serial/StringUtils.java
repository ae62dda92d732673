package serial;

import com.jalvavio.vending.Common.Utils;

/**
 * Timing and formatting helpers of the DEX connection code.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Default pause between protocol steps. */
    public static void delay() {
        Utils.Sleep();
    }

    public static String toHex(byte b) {
        return Utils.ByteInHexToString(b);
    }
}
