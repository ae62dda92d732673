/*
 * Loads delivery lines from a tilde-separated data file into a map keyed by line id, then checks
 * scanned text against that map. Start runs Init, which builds the map, and then Show. ScanTask
 * looks the scanned text up through GetItem and raises a message box when the id is not in the map
 * or the item is already marked scanned. It returns the item only when it is found and not yet
 * scanned, and null otherwise. The ADocument overrides after GetItem return fixed values or do
 * nothing.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.CustomControls.MsgBoxDialog;
import com.jalvavio.Interfaces.IMsgBoxCaller;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;

public class DeliveryDocument extends ADocument implements IMsgBoxCaller{

	private static final long serialVersionUID = 1L;
	/**
	 * Codes handed to MsgBoxDialog so that the two prompts raised by ScanTask can be told apart.
	 */
	private static final int NO_ITEM_ON_LIST = 1;
	private static final int ALREADY_SCANNED = 2;
	private static String DELIVERY_FILE_NAME = "PODInvoice.dat";
	
	/**
	 * Holds one DeliveryItem per line id and stays null until Init runs, so calling ScanTask
	 * before Init fails inside GetItem.
	 */
	public HashMap<String ,DeliveryItem>   items = null;
	
	public DeliveryDocument(String CustIdOut ,String DocTypeId , String VisitGuid)
	{
		super(CustIdOut,DocTypeId , VisitGuid);
		ActivityType = 1; 
	}
	public void Start(Context cont) 
	{			
		// Init runs before Show so the map is filled before anything can be scanned.
		Init();
		Show(cont);		
	}
	public void finish()
	{
		ASKIApp.Data().clearCurrentDocument();		
	}
	
	public void Init()
	{		
		Reader reader = null;
		// Each call builds a fresh map, so calling Init again drops every earlier item together
		// with its scanned flag.
		items = new HashMap<String ,DeliveryItem>();		

		try{			
			 // The file is read from the xml folder and decoded as UTF-8; if it is missing, the
			 // exception is caught below and the map stays empty.
			 reader = new InputStreamReader(new FileInputStream(AppStoragePaths.xmlFolder() + DELIVERY_FILE_NAME) ,"UTF-8");
			 BufferedReader dd = new BufferedReader(reader);
			 String thisLine;
			 int rowCount = 0 ;
			 boolean IsFirstRow=true;
			 while ((thisLine = dd.readLine()) != null)
			 {				
				// String.split drops trailing empty fields, so a line whose last columns are blank
				// yields fewer than the 21 values DeliveryItem reads, and the constructor throws.
				String[] data = thisLine.split("~");
				String LineId ;
				if(IsFirstRow)
					LineId = data[0].substring(1, data[0].length()); // the first row carries a leading character before the LINEID
				else
					LineId=data[0];
				
				// A repeated line id replaces the earlier item, so the map keeps the last row that
				// has that id.
				items.put(LineId,
							new DeliveryItem(data , rowCount));
				
				 rowCount++;
				 IsFirstRow = false; 
			 }
			 dd.close();			
		 }
		 catch (Exception e){
			 // Any read or parse failure ends loading at that line: items put before it stay in
			 // the map, the remaining lines are skipped, and only the reader is closed here.
			 Logger.Instance().Write("DELIVERY LOAD FILE" , e);
			 e.printStackTrace();
			 if (reader != null)
				 try { reader.close(); } catch (Exception ex) { }
		 }					
	}
	
	public void  Show(Context cont)
	{
		
	}
	
	public DeliveryItem ScanTask(String ScannedTxt ,Context context)
	{
		
		DeliveryItem item = GetItem(ScannedTxt);
		
		// An unknown id shows the NO ITEM box and the method returns null.
		if(item  == null)
		{
			new MsgBoxDialog( context,this , "NO ITEM", 3 ,NO_ITEM_ON_LIST).show();
			
		}
		else if( item.SCANNED == 1)
		{
			 // An item already marked scanned shows its own box and null is returned, so a caller
			 // gets an item only on its first scan; ScanTask itself never sets SCANNED.
			 new MsgBoxDialog(context,this, "ALREADY SCANNED", 3 ,ALREADY_SCANNED).show();
			 item = null;
		}		
		return item;
	}
	@Override
	public void GetMsgBoxResult(int MsgCode, int ResponseCode) {
		
	}
	private DeliveryItem GetItem(String LineId)
	{	
		// Returns null for any id not in the map, including every id when Init loaded nothing.
		return items.containsKey(LineId) ? items.get(LineId) : null;
	}
	@Override
	protected double GetTotalDoc() {
		return 0;
	}
	@Override
	protected double getRelatedCash() {
		return 0;
	}
	@Override
	protected ADocPrintManager createPrintManager(
			PrintParameters i_PrintParameters) {
		return null;
	}
	@Override
	public String GetMobileNumber() {
		return null;
	}
	@Override
	public boolean GetIsCashDiscount() {
		return false;
	}
	@Override
	public List<Product> GetOrderedProducts() {
		return null;
	}
	@Override
	public String GetTotalQtyUnitsStr() {
		return null;
	}
	@Override
	public String GetTotalQtyCasesStr() {
		return null;
	}
	@Override
	public String GetTotalQtyUnitsBonusStr() {
		return null;
	}
	@Override
	public String GetTotalQtyCasesBonusStr() {
		return null;
	}
	@Override
	public double GetTotalNetAmountWithoutVat() {
		return 0;
	}
	@Override
	public double GetVatAmount() {
		return 0;
	}
	@Override
	public String GetTotalPlannedQtyUnitsStr() {
		return null;
	}
	@Override
	public String GetTotalPlannedQtyCasesStr() {
		return null;
	}
	@Override
	public void CalculateTotals() {
		
	}
	@Override
	public int GetTotalLines() {
		return 0;
	}
	@Override
	public boolean IsWithCreditTerms() {
		return true;
	}

	@Override
	public String getSupplyDateToPrint() {
		return null;
	}

	@Override
	public String getCreditTermCodeToPrint() {
		return null;
	}

	@Override
	public String getTotalBrutAmountToPrint() {
		return null;
	}

	@Override
	public String getDiscountAmountToPrint() {
		return null;
	}

	@Override
	public String getBaseOrderId() {
		return null;
	}

	@Override
	public String getFromUserIdToPrint() {
		return null;
	}

	@Override
	public String getToUserIdToPrint() {
		return null;
	}

	@Override
	public String getToUserNameToPrint() {
		return null;
	}


}
