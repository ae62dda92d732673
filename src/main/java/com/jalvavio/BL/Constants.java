/*
 * Groups app-wide constants in nested interfaces, whose fields are implicitly public static final:
 * service intent action strings, location update timing and distance, a foreground notification
 * id, an intent extra key and two line status codes.
 */
package com.jalvavio.BL;

public class Constants {
    public interface SERVICE_ACTION {
        public static String START_ACTION = "com.pocketlink.service.action.start";
        public static String STOP_ACTION = "com.pocketlink.service.action.stop";
    }

    public interface LOCATION_APP {
        /**
         * Milliseconds, so 20000 is 20 seconds.
         */
        int CHANGE_LOCATION_UPDATE_INTERVAL = 20000; // 20 seconds
        int CHANGE_LOCATION_FASTEST_INTERVAL = 20000;
        int CHANGE_LOCATION_SMALLEST_DISPLACEMENT = 10; // 10 meteres
        int SEND_LOCATION_INTERVAL_MINUTES = 2;
    }

    public interface NOTIFICATION {
        public int FOREGROUND_SERVICE_ID = 101;
    }

    public interface DATA {
        public String EXTRA_URI = "EXTRA_URI";
    }

    public interface LINE_STATUSES {
        int CHECKOUT_DEAL = 50;
        int BUNDLE = 99;
    }
}
