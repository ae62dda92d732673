/*
 * Turns a scanned settings string into ConnectionDetails: either four IPv4 groups plus a port, or
 * a URL. applyScanSettings then saves them, stores the user code both persistently and in the
 * session, and logs an analytics event. Only the address, HTTP and communication types are logged.
 */
package com.jalvavio.BL;

import app.helpers.AnalyticsLogger;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.os.Bundle;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.SystemActivity;

public abstract class ScanSettingsParser {

    /**
     * Format "01": HTTP flag, protocol flag, a 12-digit IP (four 3-digit groups) and a 5-digit
     * port, 21 characters in all. Format "02": the two flags, then a URL. A flag of "1" selects
     * HTTP or ASKI_WS; anything else selects HTTPS or JalvaVioAPI. Empty or unrecognised input
     * gives null.
     */
    public static ConnectionDetails parseScanSettings(String scanString) {
        if (AppUtils.isEmpty3(scanString)) {
            return null;
        } else if (scanString.startsWith("01") && scanString.length() == 21) {
            // Character 2 is the HTTP flag, character 3 the protocol flag, characters 4 to 15 the
            // IP and 16 to 20 the port.
            String prms = scanString.substring(2, 3);
            String prot = scanString.substring(3, 4);
            String ip = scanString.substring(4, 16);
            // Leading zeros are dropped: "08080" gives "8080", and "00000" gives an empty string.
            String port = StringUtils.stripStart(scanString.substring(16, 21), "0");
            ConnectionDetails t = new ConnectionDetails("0", "0", "0", "0",
                    decodeSegment(ip, 1), decodeSegment(ip, 2), decodeSegment(ip, 3), decodeSegment(ip, 4), "", "", port,
                    ConnectionDetails.AddressType.IPV4.name(),
                    (prms.equals("1") ? ConnectionDetails.HttpProtocol.HTTP : ConnectionDetails.HttpProtocol.HTTPS).name(),
                    (prot.equals("1") ? ConnectionDetails.CommunicationType.ASKI_WS : ConnectionDetails.CommunicationType.JalvaVioAPI));
            return t;
        } else if (scanString.startsWith("02") && scanString.length() > 4) {
            String prms = scanString.substring(2, 3);
            String prot = scanString.substring(3, 4);
            String ip = scanString.substring(4);
            // The text after the flags fills the argument following the four address groups; those
            // groups and the port stay empty.
            ConnectionDetails t = new ConnectionDetails("0", "0", "0", "0",
                    "", "", "", "", ip, "", "",
                    ConnectionDetails.AddressType.URL.name(),
                    (prms.equals("1") ? ConnectionDetails.HttpProtocol.HTTP : ConnectionDetails.HttpProtocol.HTTPS).name(),
                    (prot.equals("1") ? ConnectionDetails.CommunicationType.ASKI_WS : ConnectionDetails.CommunicationType.JalvaVioAPI));

            return t;
        } else {
            return null;
        }
    }

    /**
     * Group n spans characters 3n-3 to 3n, without leading zeros. For "192168001010", group 3 is "1"; "000" is "0".
     */
    private static String decodeSegment(String ip, int start) {
        return StringUtils.defaultIfEmpty(StringUtils.stripStart(ip.substring(start * 3 - 3, start * 3), "0"), "0");
    }

    /**
     * Logs only the three enum names, never the address or port.
     */
    private static void logScanSettings(ConnectionDetails connectionDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("address_type", connectionDetails.getAddressType().name());
        bundle.putString("http_type", connectionDetails.getHttpSecure().name());
        bundle.putString("communication_type", connectionDetails.getCommunicationType().name());
        AnalyticsLogger.logEvent("scan_settings", bundle);
    }

    /**
     * With a null context nothing happens, including the session update. Otherwise settings are
     * saved first, then the user code is persisted and set on the session, then the event is
     * logged.
     */
    public static void applyScanSettings(Context ctx, ConnectionDetails s, String usercode) {
        if (ctx != null) {
            s.save(ctx);
            SystemActivity.saveUserCode(ctx, usercode);
            UserSession.getInstance().setUserCode(usercode);
            logScanSettings(s);
        }
    }
}
