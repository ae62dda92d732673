/*
 * Returns the Value column from the first pda_RouteAR.dat row matching the active profile's route
 * number and the customer id, or 0.0 when no row matches.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.helpers.XmlDataReader;

import java.util.List;

public abstract class RouteArBalance {

    public static double getRouteArBalance(Context context, String customerId) {
        String regionId = UserSession.getActiveProfile(context).getRouteNumber();
        List<String[]> properties = XmlDataReader.findRowsMatching("pda_RouteAR.dat", new String[]{regionId, customerId}, new int[]{RouteArColumn.RouteIDOut.ordinal(), RouteArColumn.CustomerIDOut.ordinal()}, 0);
        if (properties != null && properties.size() > 0) {
            String[] rowValues = properties.get(0);
            // A non-numeric Value makes Double.parseDouble throw NumberFormatException to the
            // caller.
            return Double.parseDouble(rowValues[RouteArColumn.Value.ordinal()]);
        }
        return 0.0;
    }

    /**
     * Constant order gives each column's index within a row.
     */
    public enum RouteArColumn {
        RouteIDOut,
        CustomerIDOut,
        Value,
        DueDate,
        OnLineFlag,
        RowIndex
    }
}
