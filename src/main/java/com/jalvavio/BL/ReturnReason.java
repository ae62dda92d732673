/*
 * Turns rows of pda_OrderReturnReason.dat into reasons with id, text and code, shown by their
 * text. Load queries the file with the NonPaymentReason activity value against column 5, wrapping
 * each returned row in order.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnReason implements IReason, IDisplayMemberPublisher
{
    private String m_Id;
    private String m_Text;
    private String m_Code;

    /**
     * Field 0 is the id and field 1 the text; a row shorter than two fields throws here.
     */
    public ReturnReason(String[] fields)
    {
    	m_Id = fields[0];
    	m_Text = fields[1];
    	// Rows without a seventh field throw on index 6, which the catch turns into an empty code.
    	try
    	{
    		m_Code = fields[6];
    	}
    	catch (Exception e)
    	{
    		m_Code = "";
    	}
    } 
    
    public ReturnReason()
    {
    	m_Id = "";
    	m_Text = "";
    	m_Code = "";
    }
    
    public String getId() { return m_Id; }
    public String getText() { return m_Text; }
    public String getCode() { return m_Code; }
    
	public static List<ReturnReason> Load()
	{
		List<ReturnReason> result = new ArrayList<ReturnReason>();
		List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearchFull("pda_OrderReturnReason.dat",
											new String[] { AskiActivity.eActivityType.NonPaymentReason.getValue() + "" },
											new int[] { 5 }, 0);
		for (String[] row : rows)
		{
			ReturnReason reason = new ReturnReason(row);
			result.add(reason);
		}
		
		return result;
	}

	public String GetDisplayMember()
	{
		return getText();
	}
	
}
