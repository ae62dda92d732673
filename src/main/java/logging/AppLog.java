package logging;

import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vending.Logger.Logger.eLogType;

/**
 * Log entry point of the DEX and Bluetooth connection code; entries go to the vending log file.
 */
public final class AppLog {

    private AppLog() {
    }

    public enum LogLevel {
        Debug,
        Release
    }

    public static void log(LogLevel level, String message, Exception ex) {
        Logger.Write(eLogType.valueOf(level.name()), message, ex);
    }
}
