/*
 * Holds one delivery line parsed from a row of tilde-separated fields, plus receiving state that
 * starts at zero or null. SetScanned marks the line scanned and confirms it, and confirming copies
 * the shipped quantities into the received ones.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;

import java.io.Serializable;

public class DeliveryItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String LineID="" ;
	private String ItemCode="";
	private String UPC="";
	private String ExtraSearchID1="";
	private String ExtraSearchID2="";
	private String ItemDescription="";
	private String ToteIDOut="";
	private String InvoiceNumber="";
	private String CustomerIDOut="";
	private String RouteIDOut="";
	private	int    InvoiceLine;
	private double UOM;
	private int    BCFlag;
	private double CasePrice;
	private double BCPrice;
	private double LineAmount;
	private double TaxAmount;
	private double SHIPPED_CASE_QTY;
	private double SHIPPED_BC_QTY;
	private int    ConfirmMethod;
	private int    CatchWeight;
	
	public int SCANNED; // 1 once the item was scanned
	 /**
	  * The constructor does not set these receiving fields, so they hold 0 or null until
	  * SetConfirmed fills STATUS, TIME_STAMP and the received quantities.
	  */
	 private int	STATUS;
	 private double	RECEIVED_CASE_QTY;
	 private double	RECEIVED_BC_QTY;
	 private int	TIME_STAMP;
	 private String	CREDIT_CODE;
	 private double	VAR_CASE_QTY;
	 private double	VAR_BC_QTY;
	 
	 /**
	  * Reads fixed column positions 0 to 20, so data needs at least 21 elements; a non-numeric
	  * value in a numeric column throws NumberFormatException back to the caller.
	  */
	 public DeliveryItem(String[] data , int i_RowId)
	 {	
		 LineID = data[0];
		 ItemCode = data[1];
		 UPC = data[2];
		 ExtraSearchID1 = data[3];
		 ExtraSearchID2 = data[4];
		 InvoiceLine = Integer.parseInt(data[5]);
		 ItemDescription = data[6];
		 UOM = Double.parseDouble(data[7]);
		 BCFlag = Integer.parseInt(data[8]);
		 CasePrice = Double.parseDouble(data[9]);
		 BCPrice = Double.parseDouble(data[10]);
		 LineAmount = Double.parseDouble(data[11]);
		 TaxAmount= Double.parseDouble(data[12]);		 		 
		 SHIPPED_CASE_QTY = Double.parseDouble(data[13]);
		 SHIPPED_BC_QTY = Double.parseDouble(data[14]);
		 ToteIDOut = data[15];
		 InvoiceNumber = data[16];
		 CustomerIDOut = data[17];
		 RouteIDOut = data[18];
		 ConfirmMethod = Integer.parseInt(data[19]);
		 CatchWeight = Integer.parseInt(data[20]);
	 }
	 public String GetItemCode()
	 {
		 return ItemCode;
	 }
	 public String GetUPC()
	 {
		 return UPC;
	 }
	 public double GetSHIPPED_CASE_QTY()
	 {
		 return SHIPPED_CASE_QTY;
	 }
	 
	 public double GetSHIPPED_BC_QTY()
	 {
		 return SHIPPED_BC_QTY;
	 }
	 
	 /**
	  * Once SCANNED is 1, DeliveryDocument.ScanTask rejects this item on any later scan.
	  */
	 public void SetScanned()
	 {
		 SCANNED = 1;
		 SetConfirmed();
	 }
	 /**
	  * Sets STATUS to 1, stamps the time and treats the full shipped quantity as received; for
	  * example, 3 cases and 2 BC shipped give 3 and 2 received, while the VAR quantities and
	  * CREDIT_CODE stay unset.
	  */
	 public void SetConfirmed()
	 {				
		 STATUS = 1;				
		 TIME_STAMP = DateTimeUtils.getTimestamp();
		 RECEIVED_CASE_QTY = SHIPPED_CASE_QTY; 
		 RECEIVED_BC_QTY = SHIPPED_BC_QTY; 						
	 }
}
