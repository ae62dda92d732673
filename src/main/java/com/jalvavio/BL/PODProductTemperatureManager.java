/*
 * Reads the temperature reasons from the reasons data file through CSVUtils. Each row becomes a
 * PODTemperatureReason built from its id and name columns. Rows that cannot be read are skipped,
 * so the result may be shorter than the file, or empty.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PODProductTemperatureManager implements Serializable
{	
	/**
	 * Each constant's ordinal is the column index it reads (Id 0, Name 1), so reordering the
	 * constants swaps the columns.
	 */
	private enum ePODTemperatureReasonField
	{
		Id,
		Name;
	}
	
	private static final String sf_ReasonsFileName = "pda_PODTemperatureReason.dat";
	private static final long serialVersionUID = 1L;
	
	public static List<PODTemperatureReason> getPODTemperatureReasons()
	{
		List<PODTemperatureReason> reasons = new ArrayList<PODTemperatureReason>();
		List<String[]> strReasons = CSVUtils.CSVReadAllBasis(sf_ReasonsFileName);
		for (String[] strReason : strReasons) 
		{
			try
			{
				// A row with fewer than two columns throws here and the catch drops it, leaving
				// the other rows to load.
				PODTemperatureReason reason = 
						new PODTemperatureReason(
								strReason[ePODTemperatureReasonField.Id.ordinal()],
								strReason[ePODTemperatureReasonField.Name.ordinal()]);
				
				reasons.add(reason);
			}
			catch(Exception ex){} // Invalid line for this manager.
		}
		
		return reasons;
	}
}
