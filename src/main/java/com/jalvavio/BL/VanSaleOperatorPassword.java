/*
 * Reads operator password records from a CSV data file. GetAllData keeps each row with at least
 * four columns and builds an instance from it, and ProduceLine maps the columns to fields by the
 * ordinals of the field enum.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.List;

public class VanSaleOperatorPassword implements IFileLineProducer{
	private static final String sf_FileName = "pda_VSOperatorPassword.dat";


	private 		String    				m_Id;
	private 		String    				m_Name;
	private 		String    				m_Password;
	private 		int    					m_PasswordType;

	public String getId() {
		return m_Id;
	}

	public String getName() {
		return m_Name;
	}

	public String getPassword() {
		return m_Password;
	}

	public int getPasswordType() {
		return m_PasswordType;
	}

	public VanSaleOperatorPassword(String[] csvLine)
	{
		ProduceLine(csvLine);
	}
	
	
	@Override
	public void ProduceLine (String[] values)
	{
		m_Id = values[eVanSaleOperatorPasswordField.Id.ordinal()];
		m_Name = values[eVanSaleOperatorPasswordField.Name.ordinal()];
		m_Password = values[eVanSaleOperatorPasswordField.Password.ordinal()];
		// A non-numeric password type throws NumberFormatException, which escapes both the
		// constructor and GetAllData.
		m_PasswordType = Integer.parseInt(values[eVanSaleOperatorPasswordField.PasswordType.ordinal()]);
	}

	/**
	 * Ordinals are column indexes, so the order of the constants must follow the file layout.
	 */
	public enum eVanSaleOperatorPasswordField
	{
		Id,// 0
		Name,// 1
		Password,// 2
		PasswordType// 3
	}
	
	public static List<VanSaleOperatorPassword> GetAllData ()
	{
		List<VanSaleOperatorPassword> res 			= new ArrayList<VanSaleOperatorPassword>();		
		for (String[] row : CSVUtils.CSVReadAllBasis(sf_FileName))
		{
			// Shorter rows are skipped so the fixed indexes in ProduceLine stay in range; extra
			// columns are ignored.
			if (row.length >= eVanSaleOperatorPasswordField.values().length)
			{
				VanSaleOperatorPassword Password = new VanSaleOperatorPassword(row);
				res.add(Password);
			}
		}
		
		return res;
	}	
}
