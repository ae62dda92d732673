/*
 * Holds the server connection settings: four external and four internal IPv4 parts, an external
 * and an internal URL, a port, the address type, HTTP or HTTPS, a level type and a communication
 * type. The address type decides which fields the other methods use: getUrl, getBaseUrl, describe
 * and isValid read either the IPv4 parts or the URLs. saveSettings writes the active fields to the
 * System table, stores the inactive ones as empty strings, and then registers this object as the
 * session's connection details. getDefaultUrl reads a user parameter to choose between the
 * external and the internal address.
 */
package com.jalvavio.BL;

import android.content.ContentValues;
import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.io.Serializable;

public class ConnectionDetails implements Serializable {

    private String m_ExternalIP1;
    private String m_ExternalIP2;
    private String m_ExternalIP3;
    private String m_ExternalIP4;
    private String m_ExternalUrl;
    private String m_InternalIP1;
    private String m_InternalIP2;
    private String m_InternalIP3;
    private String m_InternalIP4;
    private String m_InternalUrl;
    /**
     * Selects which fields are read, validated and saved, so changing it changes what getUrl
     * returns without touching the stored IPs or URLs.
     */
    private AddressType m_AddressType;
    private String m_Port;
    private HttpProtocol m_HttpSecure;
    /**
     * Kept as text; getLevelTypeAsInt parses it when a number is needed.
     */
    private String levelType;
    /**
     * The initializer runs before the constructor body, and the constructor always replaces this
     * with the value it is passed.
     */
    private CommunicationType m_CommunicationType = CommunicationType.ASKI_WS;

    public ConnectionDetails(String aInternalIp1, String aInternalIp2, String aInternalIp3, String aInternalIp4, String aExternalIp1, String aExternalIp2,
                             String aExternalIp3, String aExternalIp4, String aExternalUrl, String aInternalUrl, String aPort, String aAddressType,
                             String aHttpSecure, CommunicationType CommunicationType) {

        m_InternalIP1 = aInternalIp1;
        m_InternalIP2 = aInternalIp2;
        m_InternalIP3 = aInternalIp3;
        m_InternalIP4 = aInternalIp4;
        m_ExternalIP1 = aExternalIp1;
        m_ExternalIP2 = aExternalIp2;
        m_ExternalIP3 = aExternalIp3;
        m_ExternalIP4 = aExternalIp4;
        m_ExternalUrl = aExternalUrl;
        m_InternalUrl = aInternalUrl;
        m_Port = aPort;
        // Null gives IPV4; any other text must match a constant name exactly, such as "URL", or
        // Enum.valueOf throws IllegalArgumentException.
        m_AddressType = aAddressType != null ? AddressType.valueOf(aAddressType) : AddressType.IPV4;
        // Null gives HTTP; otherwise the text must be "HTTP" or "HTTPS".
        m_HttpSecure = aHttpSecure != null ? HttpProtocol.valueOf(aHttpSecure) : HttpProtocol.HTTP;
        m_CommunicationType = CommunicationType;
    }

    /**
     * The int is an HttpProtocol ordinal: 0 is HTTP and 1 is HTTPS, and any other value, negative
     * included, falls back to HTTP through the caught index exception. Only HTTPS is written, so
     * passing 0 leaves the stored value as it is, while 1 writes HttpSecure='HTTPS' to the row
     * with _id 1 of System in AskiDB.db.
     */
    static void updateHttpSecure(Context context, int httpSecure) {
        HttpProtocol httpSecureProtocol;
        try {
            httpSecureProtocol = HttpProtocol.values()[httpSecure];
        } catch (Exception e) {
            httpSecureProtocol = HttpProtocol.HTTP;
        }
        if (httpSecureProtocol == HttpProtocol.HTTPS) {
            String sqlCommand = "UPDATE System SET ";
            sqlCommand += "HttpSecure='" + httpSecureProtocol.name() + "'";
            sqlCommand += " WHERE _id=1";

            DatabaseHelper.runScript(context, "AskiDB.db", sqlCommand);
        }
    }

    /**
     * With valid true, isValid runs first and a failure returns false before anything is written;
     * save passes false and skips that check. The update has no WHERE clause, so it applies to
     * every row of System.
     */
    public boolean saveSettings(Context context, boolean valid) {

        if (valid && !isValid()) {
            return false;
        }

        ContentValues values = new ContentValues();

        // The fields of the inactive address type are stored as empty strings, so the saved row
        // holds values for only one mode.
        if (this.m_AddressType == AddressType.IPV4) {
            values.put("External_IP1", getExternalIp1());
            values.put("External_IP2", getExternalIp2());
            values.put("External_IP3", getExternalIp3());
            values.put("External_IP4", getExternalIp4());

            values.put("Internal_IP1", getInternalIp1());
            values.put("Internal_IP2", getInternalIp2());
            values.put("Internal_IP3", getInternalIp3());
            values.put("Internal_IP4", getInternalIp4());
        } else {
            values.put("External_IP1", "");
            values.put("External_IP2", "");
            values.put("External_IP3", "");
            values.put("External_IP4", "");

            values.put("Internal_IP1", "");
            values.put("Internal_IP2", "");
            values.put("Internal_IP3", "");
            values.put("Internal_IP4", "");
        }

        if (this.m_AddressType == AddressType.URL) {
            values.put("InternalUrl", getInternalUrl());
            values.put("ExternalUrl", getExternalUrl());
        } else {
            values.put("InternalUrl", "");
            values.put("ExternalUrl", "");
        }

        values.put("Port", getPort());
        values.put("AddressType", this.m_AddressType.name());
        values.put("HttpSecure", this.m_HttpSecure.name());
        values.put("LevelType", this.levelType);
        // Stored as ordinal text, for example JalvaVioAPI becomes "1", which is the form
        // CommunicationType.parse reads back.
        values.put("CommunicationType", "" + this.m_CommunicationType.ordinal());
        DatabaseHelper.getDatabaseHelper(context).update("System", values, null, null);

        // Runs only after the database write, so the session picks up exactly what was saved.
        UserSession.getInstance().setConnectionDetails(this);

        return true;
    }

    public void setCommunicationType(CommunicationType aCommunicationType) {
        m_CommunicationType = aCommunicationType;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ConnectionDetails setLevelType(String level) {
        this.levelType = level;
        return this;
    }

    /**
     * Shows only the external address, and shows the port only in IPV4 mode, because URL mode does
     * not append the port.
     */
    public String describe() {
        return ((m_AddressType == AddressType.IPV4 ? ("Ip: " + m_ExternalIP1 + "." + m_ExternalIP2 + "." + m_ExternalIP3 + "." + m_ExternalIP4 + "\n") : "") +
                (m_AddressType == AddressType.URL ? ("Url: " + m_ExternalUrl + "\n") : "") +
                (m_AddressType == AddressType.IPV4 ? ("Port: " + m_Port + "\n") : "") +
                "IpType: " + m_AddressType + "\n" +
                "HttpSecure: " + m_HttpSecure + "\n" +
                "CommunicationType: " + m_CommunicationType);
    }

    public String getUrl(int state) {
        String url;
        if (state == 1) {
            url = this.m_AddressType == AddressType.IPV4 ? getExternalAddress(true) : this.m_AddressType == AddressType.URL ? getExternalUrl() : "";
        } else {
            url = this.m_AddressType == AddressType.IPV4 ? getInternalAddress(true) : this.m_AddressType == AddressType.URL ? getInternalUrl() : "";
        }

        // Anything other than HTTP gets the https scheme.
        String http = this.m_HttpSecure == HttpProtocol.HTTP ? "http://" : "https://";

        return http + url;
    }

    public AddressType getAddressType() {

        return this.m_AddressType;
    }

    public CommunicationType getCommunicationType() {

        return this.m_CommunicationType;
    }

    /**
     * Always uses the external address. As in getUrl, URL mode reads this object's own external
     * URL.
     */
    public String getBaseUrl() {
        return (this.m_HttpSecure == HttpProtocol.HTTP ? "http://" : "https://") +
                (this.m_AddressType == AddressType.IPV4 ? getExternalAddress(true) : this.m_ExternalUrl);
    }

    /**
     * Returns "" only when all four parts are empty according to AppUtils.isEmpty3.
     * Otherwise the parts are joined as they are, so one empty part gives, for example, "10..0.5".
     */
    public String getExternalAddress(boolean withPort) {
        if (AppUtils.isEmpty3(getExternalIp1())
                && AppUtils.isEmpty3(getExternalIp2())
                && AppUtils.isEmpty3(getExternalIp3())
                && AppUtils.isEmpty3(getExternalIp4()))
            return "";

        return getExternalIp1() + "." +
                getExternalIp2() + "." +
                getExternalIp3() + "." +
                getExternalIp4() +
                (withPort ? (":" + getPort()) : "");
    }

    public String getExternalIp1() {
        return m_ExternalIP1;
    }

    public String getExternalIp2() {
        return m_ExternalIP2;
    }

    public String getExternalIp3() {
        return m_ExternalIP3;
    }

    public String getExternalIp4() {
        return m_ExternalIP4;
    }

    public String getExternalUrl() {
        return m_ExternalUrl;
    }

    public HttpProtocol getHttpSecure() {
        return m_HttpSecure;
    }

    /**
     * Mirrors getExternalAddress for the internal parts: it returns "" only when all four are
     * empty, and otherwise joins them as they are, adding the port when requested.
     */
    public String getInternalAddress(boolean withPort) {
        if (AppUtils.isEmpty3(getInternalIp1())
                && AppUtils.isEmpty3(getInternalIp2())
                && AppUtils.isEmpty3(getInternalIp3())
                && AppUtils.isEmpty3(getInternalIp4()))
            return "";

        return getInternalIp1() + "." +
                getInternalIp2() + "." +
                getInternalIp3() + "." +
                getInternalIp4() +
                (withPort ? (":" + getPort()) : "");
    }

    public String getInternalIp1() {
        return m_InternalIP1;
    }

    public String getInternalIp2() {
        return m_InternalIP2;
    }

    public String getInternalIp3() {
        return m_InternalIP3;
    }

    public String getInternalIp4() {
        return m_InternalIP4;
    }

    public String getInternalUrl() {
        return m_InternalUrl;
    }

    public String getLevelType() {
        return this.levelType;
    }

    /**
     * A null or non-numeric level gives 0, because Integer.parseInt throws NumberFormatException
     * for both and the exception is caught.
     */
    public int getLevelTypeAsInt() {
        try {
            return Integer.parseInt(this.levelType);
        } catch (Exception exception) {
            return 0;
        }
    }

    public String getPort() {
        return m_Port;
    }

    @Override
    public String toString() {
        return "ConnectionDetails{" +
                "m_ExternalIP1='" + m_ExternalIP1 + '\'' +
                ", m_ExternalIP2='" + m_ExternalIP2 + '\'' +
                ", m_ExternalIP3='" + m_ExternalIP3 + '\'' +
                ", m_ExternalIP4='" + m_ExternalIP4 + '\'' +
                ", m_ExternalUrl='" + m_ExternalUrl + '\'' +
                ", m_InternalUrl='" + m_InternalUrl + '\'' +
                ", m_Port='" + m_Port + '\'' +
                ", m_AddressType=" + m_AddressType +
                ", m_HttpSecure=" + m_HttpSecure +
                ", levelType='" + levelType + '\'' +
                ", m_CommunicationType'" + m_CommunicationType + '\'' +
                '}';
    }

    /**
     * Starts from 1, the external address, and keeps it when the DefaultSelectedIPType parameter
     * is missing or not numeric. A stored "2" makes getUrl pick the internal address.
     */
    public String getDefaultUrl() {
        int defaultSelectedIpType = 1;
        try {
            defaultSelectedIpType = Integer.parseInt(UserParamsStore.getUserParam(ASKIApp.getContext(), "DefaultSelectedIPType"));
        } catch (Exception exception) {
        }
        return getUrl(defaultSelectedIpType);
    }

    /**
     * True only when every external part is the text "0"; a null part gives false because equals
     * is called on the literal.
     */
    public boolean isZeroAddress() {
        return "0".equals(getExternalIp1()) &&
                "0".equals(getExternalIp2()) &&
                "0".equals(getExternalIp3()) &&
                "0".equals(getExternalIp4());
    }

    /**
     * In IPV4 mode every external part must be non-empty and the parts must not all be "0":
     * "10","0","0","1" passes, while "0","0","0","0" or an empty part fails. In URL mode only the
     * external URL must be non-empty. The internal fields are never checked.
     */
    public boolean isValid() {
        if (this.m_AddressType == AddressType.IPV4) {
            boolean noParts = ((getExternalIp1().length() == 0) | (getExternalIp2().length() == 0) | (getExternalIp3().length() == 0) | (getExternalIp4().length() == 0));
            if (noParts || (getExternalIp1().equals("0") && getExternalIp2().equals("0") && getExternalIp3().equals("0") && getExternalIp4().equals("0"))) {
                return false;
            }
        }
        if (this.m_AddressType == AddressType.URL) {

            if (getExternalUrl().length() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Saves without running isValid.
     */
    public boolean save(Context context) {
        return saveSettings(context, false);
    }

    /**
     * Saved by ordinal, so the order of these constants must stay fixed or stored values will be
     * read as a different type.
     */
    public enum CommunicationType {
        ASKI_WS,
        JalvaVioAPI;

        /**
         * Empty input gives ASKI_WS. Otherwise the text is an ordinal: "1" gives JalvaVioAPI,
         * non-numeric text throws NumberFormatException, and an out-of-range number throws
         * ArrayIndexOutOfBoundsException.
         */
        public static CommunicationType parse(String fromString) {
            if (AppUtils.isEmpty3(fromString)) {
                return ASKI_WS;
            } else {
                return values()[Integer.parseInt(fromString)];
            }
        }
    }

    /**
     * updateHttpSecure indexes this by ordinal, so HTTP must stay at 0 and HTTPS at 1.
     */
    public enum HttpProtocol {
        HTTP,
        HTTPS
    }

    public enum AddressType {
        IPV4,
        URL
    }
}
