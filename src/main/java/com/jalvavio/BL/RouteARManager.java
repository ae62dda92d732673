/*
 * Looks up a customer's RouteAR value for the current route in a delimited data file, matching the
 * route number and customer ID against the columns whose positions are the enum constants'
 * ordinals.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.CSVUtils;

import java.util.List;

public class RouteARManager {

	public static final String sf_FileNameRouteAR = "pda_RouteAR.dat";

	public enum eRouteARField {
		RouteIDOut,CustomerIDOut,Value,DueDate,OnLineFlag, RowIndex
	}

	public static double	GetRouteARForCust(Context context,String i_CustomerID)
	{
		List<String[]> aRouteArSelect = CSVUtils.CSVReadBasisMultipleSearch(sf_FileNameRouteAR,
				new String[] { Cart.getCurrentRoute(context).getRouteNumber(), i_CustomerID },
				new int[] { eRouteARField.RouteIDOut.ordinal(), eRouteARField.CustomerIDOut.ordinal() }, 0);
		// Only the first matching row is used. A null or empty result yields 0, and a non-numeric
		// Value makes parseDouble throw.
		return aRouteArSelect != null && aRouteArSelect.size() > 0? Double.parseDouble(aRouteArSelect.get(0)[eRouteARField.Value.ordinal()]) : 0;
	}
	
}
