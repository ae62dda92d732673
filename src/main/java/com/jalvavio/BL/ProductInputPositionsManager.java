/*
 * Maps numbered screen positions to product input types for one document type. The mapping is read
 * from a position data file on first use. Rows for the given document type id are used when any
 * exist; otherwise rows with an empty id serve as the default. Positions are grouped four per
 * line, and IsLineVisible asks a caller-supplied observer whether any mapped position in a line is
 * visible.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInputPositionsManager implements Serializable {
	public static interface IInputViewVisibilityObserver{
		/**
		 * Queried only for positions that have a mapped input type.
		 */
		public boolean IsInputViewVisible(int pCurrentIndex);
	}
	
	private static final long serialVersionUID = 1L;
	private String m_DocTypeId;
	private static final String sf_FileName = "pda_ProductInputPosition.dat";
	/**
	 * Null until first use and never reset afterwards, so a load that fails or finds nothing is
	 * not retried.
	 */
	private Map<Integer, eProductInputType> m_InputToPosition = null;
	private static final int sf_NumberOfElementsInLine = 4;
	private static enum eProductInputLocationField{OptionalDocTypeId, ProductInputType, Position};
	public static enum eProductInputType{
		Units("units"), Cases("cases"), UnitsBonus("units_bonus"), CasesBonus("cases_bonus"), 
		UnitsExtra("units_extra"), CasesExtra("cases_extra"), Price("price"), Discount("discount");
		
		private String m_Id;
		private eProductInputType (String pId)
		{
			m_Id = pId;
		}
		
		public String getId()
		{
			return m_Id;
		}
		
		/**
		 * Matches ids case-insensitively, so "CASES" gives Cases. Returns null when
		 * AppUtils.matchesExpectedValue accepts the id or when no constant matches.
		 */
		public static eProductInputType get(String pId)
		{
			if(!AppUtils.matchesExpectedValue(pId))
			{
				for(eProductInputType aType : eProductInputType.values())
				{
					if(aType.getId().equalsIgnoreCase(pId))
					{
						return aType;
					}
				}
			}
			
			return null;
		}
	};
	
	public ProductInputPositionsManager(String pDocTypeId ) {
		m_DocTypeId = pDocTypeId;
	}
	
	private Map<Integer, eProductInputType> getInputToPosition()
	{
		if(m_InputToPosition == null)
		{
			// Assigned before loading so that initiateInputToPosition can fill the map in place.
			m_InputToPosition = new HashMap<Integer, eProductInputType>();
			initiateInputToPosition();
		}
		
		return m_InputToPosition;
	}
	
	private void initiateInputToPosition()
	{
		List<String[]> records;
		try
		{
			Map<String,String> constraints = new HashMap<String,String>();
			constraints.put("0", m_DocTypeId);
			
			records = CSVUtils.CSVReadBasis(sf_FileName, constraints, eProductInputLocationField.OptionalDocTypeId.ordinal());
					
			if(records.size() == 0){
				constraints.put("0", "");
				records = CSVUtils.CSVReadBasis(sf_FileName, constraints, eProductInputLocationField.OptionalDocTypeId.ordinal());			
			}
				
			for (String[] aRecord : records) 
			{
				int position;
				try
				{
					position = Integer.parseInt(aRecord[eProductInputLocationField.Position.ordinal()]);
				}
				catch(NumberFormatException nfe)
				{
					// Rows with a non-numeric position are dropped.
					continue;
				}
				eProductInputType type = eProductInputType.get(aRecord[eProductInputLocationField.ProductInputType.ordinal()]);
				// Non-positive positions and unknown type ids are skipped. If a position repeats,
				// the last row's type wins.
				if (position > 0 && type != null)
				{
					m_InputToPosition.put(position, type);
				}
			}
		}
		catch(Exception ee)
		{
			// After any other failure, the positions mapped so far are kept.
			ee.printStackTrace();
		}
	}
	
	public boolean IsActive()
	{
		if(m_InputToPosition == null)
			getInputToPosition();
		
		return getInputToPosition().size() > 0;
	}
	
	public int getTypesCount()
	{
		return getInputToPosition().size();
	}
	
	public eProductInputType getInputTypeToPosition(int pPosition)
	{
		return getInputToPosition().containsKey(pPosition) ? getInputToPosition().get(pPosition) : null;
	}
	
	public boolean IsLineVisible(int pCurrentIndex, IInputViewVisibilityObserver pInputObserver)
	{
		// Lines are numbered from 1; an index of 0 or below is never visible.
		if(pCurrentIndex > 0){
			int lastIndex = pCurrentIndex * sf_NumberOfElementsInLine;
			
			// checks every position that belongs to the given line
			for(int position = lastIndex - 3; position < lastIndex + 1; position++ ){
				if(getInputTypeToPosition(position) != null && pInputObserver.IsInputViewVisible(position)){
					return true;
				}
			}
		}
		return false;
	}
}
