/*
 * Each instance holds one reason row: an id, a text, an integer code from column 2 (read as
 * m_MisPick) and a password flag from column 3, all parsed by the constructor. The static
 * getCreditReasonList reads every raw row from "pda_PODVarianceReason.dat" through CSVUtils and,
 * when asked, keeps only rows whose column 2 matches a type string such as the FILTER_ constants.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class PODCreditReason implements IReason,Serializable {

    private static final long serialVersionUID = -1790802604553374695L;
    public static String FILTER_DELIVERY = "3";
    public static String FILTER_DELIVERY_SHOW_STOCK_RECON = "10";
    public static String FILTER_PICKUP = "4";
    /**
     * The m_MisPick code that makes isStockRecon return true.
     */
    private static final int STOCK_RECON = 9;
    private String m_Id;
    private String m_Text;
    private int m_MisPick;
    private boolean requirePassword;

    public String getId() {
	return m_Id;
    }

    public String getText() {
	return m_Text;
    }

    public int getMisPick() {
	return m_MisPick;
    }

    /**
     * Line needs the id at index 0 and the text at index 1. Columns 2 and 3 are read through
     * AppUtils.getIntAt. The password flag is set only when column 3 equals 1.
     */
    public PODCreditReason(String[] Line) {
	m_Id = Line[0];
	m_Text = Line[1];
	m_MisPick = AppUtils.getIntAt(Line, 2);
	requirePassword = AppUtils.getIntAt(Line, 3) == 1;
    }

    public boolean isRequirePassword() {
	return requirePassword;
    }

    /**
     * Returns raw rows, not PODCreditReason objects. With filter true the list is pruned in place,
     * so for podTypeStr "3" a row {id, text, "3"} stays and a row {id, text, "4"} is dropped; a
     * row shorter than three columns throws. With filter false the list comes back as read.
     */
    public static List<String[]> getCreditReasonList(boolean filter, String podTypeStr) {
	List<String[]> reasonList = CSVUtils.CSVReadAllBasis("pda_PODVarianceReason.dat");

	if (filter) {
	    Iterator<String[]> reasonListIterator = reasonList.iterator();
	    while (reasonListIterator.hasNext()) {
		String[] reason = reasonListIterator.next();
		if(reason[2].equals(podTypeStr)){
		    continue;
		}
		// Removing through the iterator, not the list, lets the loop continue without
		// ConcurrentModificationException.
		reasonListIterator.remove();
	    }
	}

	return reasonList;
    }

    public boolean isStockRecon() {
	return (getMisPick() == STOCK_RECON);
    }
}
