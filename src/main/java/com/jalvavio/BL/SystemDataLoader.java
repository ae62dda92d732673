/*
 * Fills UserSession with server connection details, employee and user code from the first row of
 * the System table, with a default for any missing column. When the table has no rows it sets
 * all-zero connection details, a fixed user code and an empty employee. getIpAddress reloads this
 * data when the stored address is the zero address and then asks the connection details for the
 * URL of the given type. The default type is kept as a user parameter.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Map;

import app.helpers.CrashReporter;

public abstract class SystemDataLoader {
    public static String getIpAddress(Context ctx, int type) {
        if (UserSession.getInstance().getConnectionDetails().isZeroAddress()) {
            // If the table is still empty, the reload sets zero details again and the URL of those
            // details is returned.
            SystemDataLoader.loadSystemData(ctx);
        }

        return UserSession.getInstance().getConnectionDetails().getUrl(type);
    }

    public static String getDefaultIpAddress() {
        // Stays 1 when the parameter is missing or not a number.
        int type = 1;
        try {
            type = Integer.parseInt(UserParamsStore.getUserParam(ASKIApp.getContext(), "DefaultSelectedIPType"));
        } catch (Exception e) {
        }
        return SystemDataLoader.getIpAddress(ASKIApp.getContext(), type);
    }

    public static void loadSystemData(Context mContext) {
        CrashReporter.logMessage("loadSystemDataFromDB");
        String query = "select * from System";
        // Only the first row is used; any further rows are ignored.
        ArrayList<Map<String, String>> result = DatabaseHelper.queryStringMaps(mContext, query);
        if (result.size() > 0) {
            Map<String, String> line = result.get(0);
            // Missing IP and port columns default to "0", URLs to "", address type to IPV4 and
            // protocol to HTTP; a null or empty CommunicationType falls back to ASKI_WS.
            UserSession.getInstance().setConnectionDetails(new ConnectionDetails(
                    line.get("Internal_IP1") != null ? line.get("Internal_IP1") : "0",
                    line.get("Internal_IP2") != null ? line.get("Internal_IP2") : "0",
                    line.get("Internal_IP3") != null ? line.get("Internal_IP3") : "0",
                    line.get("Internal_IP4") != null ? line.get("Internal_IP4") : "0",
                    line.get("External_IP1") != null ? line.get("External_IP1") : "0",
                    line.get("External_IP2") != null ? line.get("External_IP2") : "0",
                    line.get("External_IP3") != null ? line.get("External_IP3") : "0",
                    line.get("External_IP4") != null ? line.get("External_IP4") : "0",
                    line.get("ExternalUrl") != null ? line.get("ExternalUrl") : "",
                    line.get("InternalUrl") != null ? line.get("InternalUrl") : "",
                    line.get("Port") != null ? line.get("Port") : "0",
                    line.get("AddressType") != null ? line.get("AddressType") : ConnectionDetails.AddressType.IPV4.name(),
                    line.get("HttpSecure") != null ? line.get("HttpSecure") : ConnectionDetails.HttpProtocol.HTTP.name(),
                    AppUtils.isNotEmpty(line.get("CommunicationType")) ?
                            ConnectionDetails.CommunicationType.parse(line.get("CommunicationType")) : ConnectionDetails.CommunicationType.ASKI_WS
            ).setLevelType(line.get("LevelType") != null ? line.get("LevelType") : "0"));
            UserSession.getInstance().setActualEmployeeById(line.get("EmployeeCode") != null ? line.get("EmployeeCode") : "");
            UserSession.getInstance().setUserCode(line.get("User_Code") != null ? line.get("User_Code") : "");
        } else {
            UserSession.getInstance().setConnectionDetails(new ConnectionDetails("0", "0", "0", "0", "0", "0", "0", "0", "", "", "0", ConnectionDetails.AddressType.IPV4.name(), ConnectionDetails.HttpProtocol.HTTP.name(), ConnectionDetails.CommunicationType.ASKI_WS));
            UserSession.getInstance().setUserCode("135");
            UserSession.getInstance().setActualEmployeeById("");
        }
    }

    public static void setDefaultIpType(int type) {
        // Stored as text; getDefaultIpAddress parses it back to an int.
        UserParamsStore.saveUserParam(ASKIApp.getContext(), "DefaultSelectedIPType", String.valueOf(type));
    }
}
