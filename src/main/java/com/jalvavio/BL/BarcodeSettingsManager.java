/*
 * Decodes a configuration barcode into ConnectionDetails and saves it. Type prefix "01" carries a
 * fixed-width IPv4 address and port, and "02" carries a free-form URL. Any other prefix, a wrong
 * length, or empty input gives null. setConnectionDetails saves the result and puts its address,
 * protocol and communication type names into an analytics Bundle.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.os.Bundle;

import com.jalvavio.Utilities.AppUtils;

import org.apache.commons.lang3.StringUtils;

public class BarcodeSettingsManager {


    /**
     * Field widths in characters, laid out in order: type, protocol, communication, IP, port.
     * 2+1+1+12+5 = 21 is the full length of the IPv4 form.
     */
    private static final int TYPE = 2;
    private static final int IP = 12;
    private static final int PORT = 5;
    private static final int PROTOCOL = 1;
    private static final int COMMUNICATION = 1;

    public static ConnectionDetails getConnectionFromBarCodeString(String barcode) {
        if (AppUtils.isEmpty3(barcode))
            return null;

        ConnectionDetails connectionDetails = null;

        // "01" is the IPv4 form and must be exactly 21 characters. In both forms, protocol "1"
        // gives HTTP and anything else HTTPS; communication "1" gives ASKI_WS and anything else
        // JalvaVioAPI.
        if (barcode.startsWith("01") && barcode.length()==(TYPE+PROTOCOL+COMMUNICATION+IP+PORT)) {

            // Substring values
            String protocol = barcode.substring(0+TYPE, TYPE+PROTOCOL);
            String communication = barcode.substring(0+TYPE+PROTOCOL, TYPE+PROTOCOL+COMMUNICATION);
            String ip = barcode.substring(0+TYPE+PROTOCOL+COMMUNICATION, TYPE+PROTOCOL+COMMUNICATION+IP);
            String port = StringUtils.stripStart( barcode.substring(0+TYPE+PROTOCOL+COMMUNICATION+IP, TYPE+PROTOCOL+COMMUNICATION+IP+PORT), "0");

            // Create ConnectionDetails object
            connectionDetails =  new ConnectionDetails(
                    "0",
                    "0",
                    "0",
                    "0",
                    getIp(ip, 1),
                    getIp(ip, 2),
                    getIp(ip, 3),
                    getIp(ip, 4),
                    "",
                    "",
                    port,
                    ConnectionDetails.AddressType.IPV4.name(),
                    (protocol.equals("1") ?
                            ConnectionDetails.HttpProtocol.HTTP :
                            ConnectionDetails.HttpProtocol.HTTPS).name(),
                    communication.equals("1") ?
                            ConnectionDetails.CommunicationType.ASKI_WS :
                            ConnectionDetails.CommunicationType.JalvaVioAPI
            );
        }
        else if(barcode.startsWith("02") && barcode.length() > (TYPE+PROTOCOL+COMMUNICATION)) {
            // The "02" form needs at least one character after the four-character header.
            // Everything from the fifth character on becomes the URL, and the IP and port fields
            // stay empty.
            String protocol = barcode.substring(0 + TYPE, TYPE + PROTOCOL);
            String communication = barcode.substring(0 + TYPE + PROTOCOL, TYPE + PROTOCOL + COMMUNICATION);
            String url = barcode.substring(TYPE + PROTOCOL + COMMUNICATION);

            connectionDetails = new ConnectionDetails(
                    "0",
                    "0",
                    "0",
                    "0",
                    "",
                    "",
                    "",
                    "",
                    url,
                    "",
                    "",
                    ConnectionDetails.AddressType.URL.name(),
                    (protocol.equals("1") ?
                            ConnectionDetails.HttpProtocol.HTTP :
                            ConnectionDetails.HttpProtocol.HTTPS).name(),
                    communication.equals("1") ?
                            ConnectionDetails.CommunicationType.ASKI_WS :
                            ConnectionDetails.CommunicationType.JalvaVioAPI
            );
        }

        return connectionDetails;
    }

    /**
     * The ip field holds four zero-padded 3-digit octets, and partIndex runs from 1 to 4. For
     * "192168001010", part 3 gives "1"; "000" gives "0".
     */
    private static String getIp(String split, int partIndex) {
        int i = partIndex * 3;
        return StringUtils.defaultIfEmpty(StringUtils.stripStart(split.substring(i - 3, i), "0"), "0");
    }

    public static void setConnectionDetails(Context context, ConnectionDetails connectionDetails, String barcode) {
        // A null context makes this do nothing: nothing is saved or logged. When a context is
        // given, connectionDetails must be non-null.
        if (context != null) {
            connectionDetails.save(context);

            // Log analytics event
            logAnalyticsEvent(connectionDetails);
        }
    }

    /**
     * Puts the names of the address type, HTTP protocol and communication type under fixed keys.
     * Each getter must return a non-null enum.
     */
    private static void logAnalyticsEvent(ConnectionDetails connectionDetails) {

        Bundle bundle = new Bundle();

        bundle.putString("address_type", connectionDetails.getAddressType().name());
        bundle.putString("http_type", connectionDetails.getHttpSecure().name());
        bundle.putString("communication_type", connectionDetails.getCommunicationType().name());
    }
}
