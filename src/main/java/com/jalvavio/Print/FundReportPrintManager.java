/*
 * Builds a payment report for a date range. prepareData runs one SQL query joining payment
 * headers, activities and payment lines, and turns each result row into an ItemPrint in items. The
 * uppercase GET methods then read items, either as lists with one entry per payment line in query
 * order, so the lists line up by index, or as totals formatted by AppUtils.formatAmount. items
 * stays null until prepareData runs, so any getter that iterates it throws a NullPointerException
 * if it is called first. The constructor's from and to dates both filter the query and are printed
 * as the report range.
 */
package com.jalvavio.Print;

import android.database.Cursor;

import com.jalvavio.BL.PaymentLine;
import com.jalvavio.BL.BaseValue;
import app.database.LoggingDatabase;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FundReportPrintManager extends APrintManager {

	/**
	 * Filled by prepareData and rebuilt on every call; all list and sum getters read it.
	 */
	List<ItemPrint> items;
	/**
	 * Each column constant is used both as the selected column and as its alias in the query, and
	 * prepareData reads values back by the same constant, so changing one keeps the query and the
	 * cursor reads in step.
	 */
	private static final String sf_ColumnNameAMOUNT = "amount";
	private static final String sf_ColumnNamePAYMENTDATE = "StartDate";
	private static final String sf_ColumnNameUserId = "UserId";
	private static final String sf_ColumnNameActualUser = "ActualUser";
	private static final String sf_ActivityColumnCustName = "CustName";
	private static final String sf_ActivityColumnCustIDout = "CustIDout";
	private static final String sf_ColumnNamePAYMENT_TYPE = "payment_type";
	private static final String sf_ColumnNameSuffix = "RequestSuffix";
	private static final String sf_ColumnNameDueDATE = "paymentDate";
	private static final String sf_ColumnNamePrefix = "RequestPrefix";
	private static final String sf_ColumnNameNumerator = "RequestNumber";
	
	
	/**
	 * Layout file name handed to PrintParameters in the constructor.
	 */
	public static final String CASH_REPORT_FILE_NAME = "cashreport.xml";
	
	/**
	 * One payment line of the report. PaymentDate is the activity's start date converted for
	 * display, DueDate is the line's raw integer payment date used by the check sums, and
	 * DueDateFormatted is that same integer converted for display.
	 */
	static class ItemPrint {
		public Double Amount;
		public String PaymentDate;
		public String DueDateFormatted;
		public String PaymentTypeName;		
		public String Numerator;
		public String CustIdOut;
		public String CustName; 
		public int DueDate;
		public int PaymentType;
	}


	/**
	 * Inclusive bounds on the activity start date in prepareData's query, also printed by
	 * GETREPORTFROMDATE and GETREPORTTODATE.
	 */
	Date FromDate;
	Date ToDate;
	

	
	
	/**
	 * PrintType is forwarded to PrintParameters together with the layout file; FinalFileName and
	 * m_CustIDout are inherited fields, set here before any data is read.
	 */
	public FundReportPrintManager(int PrintType, Date paramFromDate, Date paramToDate)
	{
		super(new PrintParameters(CASH_REPORT_FILE_NAME , PrintType));
		FinalFileName="FundReport";
		m_CustIDout = null ;	
		FromDate = paramFromDate;
		ToDate = paramToDate;
	}

    /**
     * Adds Amount for every item whose PaymentType equals the given code. For example, cash lines
     * of 10.0 and 2.5 and a check of 7.0 give a cash sum of 12.5. When no line matches, the result
     * is a formatted zero.
     */
    private String calcSumByPaymentType(int paymentTypeCode) {
        double sum = 0.0;
        for (ItemPrint item : items) {
            if (item.PaymentType == paymentTypeCode) {
                sum += item.Amount;
            }
        }
        return AppUtils.formatAmount(sum);
    }

    /**
     * Sums check lines by due date. With today true, only lines due exactly on todayAsInt()
     * count; with false, every other check counts, past or future. Both sides are compared as
     * plain ints, so they must share one date encoding.
     */
    private String calcSumForCheck(boolean today) {
        // Read once so that every line in the loop is compared with the same value.
        int todayDate = AppUtils.todayAsInt();
        double sum = 0.0;
        for (ItemPrint item : items) {
            if (item.PaymentType != BaseValue.PaymentType.Check.getCode())
                continue;
            // A check due on exactly today's value goes only into the today sum. Any other due
            // date, including the default set when the due date could not be read, goes only into
            // the other sum, so the two sums together equal GETCHEQUESUM.
            if (item.DueDate == todayDate && today) {
                sum += item.Amount;
            }
            else if (item.DueDate != todayDate && !today) {
                sum += item.Amount;
            }
        }
        return AppUtils.formatAmount(sum);
    }
	
	/**
	 * Document numbers in item order, each built from prefix, number and suffix in prepareData.
	 */
	public List<String> GETALLRECEIPTSDOCNUMBER()
	{
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			result.add(_item.Numerator);
		}
		return result;
	}
	
	/**
	 * Totals every line regardless of payment type, so credit and transfer amounts are included
	 * too.
	 */
	public String GETCASHCHEQUESUM()		
	{
		double sum = 0;
		for(ItemPrint _item:items){
			sum += _item.Amount ;			
		}		
		return AppUtils.formatAmount(sum);		
	}
	
	public String GETCASHSUM()
	{		
		return calcSumByPaymentType(BaseValue.PaymentType.Cash.getCode());
	}
	
	public String GETCHEQUESUM()
	{	
		return calcSumByPaymentType(BaseValue.PaymentType.Check.getCode());
	}
	
	public List<String> GETCLIENTLOGO()
	{
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			result.add(_item.CustName);
		}
		return result;
	}
	
	public String GETCREDITSUM()
	{
		return calcSumByPaymentType(BaseValue.PaymentType.Credit.getCode());
	}
	
	public String GETOTHERCHEQUESUM()
	{
		return calcSumForCheck(false);
	}
	
	public List<String> GETPAYDATES(){
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			result.add(_item.DueDateFormatted);
		}
		return result;
	}
	
	public List<String> GETPAYDONEDATES(){
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			result.add(_item.PaymentDate);
		}
		return result;
	}


	
	public List<String> GETPAYMENTSNAMES()
	{
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			result.add(_item.PaymentTypeName);
		}
		return result;
	}
	
	public List<String> GETRECLINETOTAL()
	{
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			// Each amount is passed through the inherited RoundDoubleForPrice with false as its
			// second argument.
			result.add(RoundDoubleForPrice(_item.Amount,false));
		}
		return result;
	}
	
	public List<String> GETREPORTCLIENTNUMBER()
	{
		
		List<String> result=new ArrayList<String>();
		for(ItemPrint _item:items){
			result.add(_item.CustIdOut);
		}
		return result;
	}	
	
	public String GETREPORTFROMDATE()		
	{		 
		// Formats FromDate in the same compact form used for the query bounds, then converts it
		// for display.
		return AppUtils.convertYyyyMmDd(AppUtils.formatDateCompact(FromDate));
	}
	
	
	public String GETREPORTTODATE()		
	{		 
		 return AppUtils.convertYyyyMmDd(AppUtils.formatDateCompact(ToDate));
	}

	public List<String> GETROWSINDEX()
	{
		
		List<String> result=new ArrayList<String>();
		// Row numbers start at 1, with one per item, so they line up with the other list getters.
		for(int i=1;i<=items.size();i++){
			result.add(i+"");
		}
		return result;
	}
	
	public String GETTODAYCHEQUESUM()
	{
		return calcSumForCheck(true);
	}
	
	public String GETTRANSFERSUM()
	{
		return calcSumByPaymentType(BaseValue.PaymentType.Transfer.getCode());
	}
	
	
	@Override
	protected void prepareData() {
		
		// The inner joins keep only payment lines whose header has a matching activity. Both date
		// bounds are inclusive and are built with formatDateCompact, so ActivityTable.Startdate is
		// compared against that compact form.
		String where = "SELECT PaymentHeader.activity_id, ActivityTable._id, " +
									"PaymentLines.header_key, PaymentHeader._id, ActivityTable.Startdate, " +																	
						
							"ActivityTable." + sf_ColumnNameActualUser + " AS ActualUser, " +
							"ActivityTable." + sf_ColumnNameUserId + " AS UserId, " +
							"PaymentLines." + sf_ColumnNamePAYMENT_TYPE + " AS payment_type, " +							
							"PaymentLines." + sf_ColumnNameAMOUNT + " AS amount, " +
							"ActivityTable." + sf_ColumnNamePAYMENTDATE + " AS StartDate, " +
							"PaymentLines." + sf_ColumnNameDueDATE +  " AS paymentDate, " +
							
							"ActivityTable." + sf_ColumnNamePrefix + " AS RequestPrefix, " +
							"ActivityTable." + sf_ColumnNameNumerator + " AS RequestNumber, " +																					
							"ActivityTable." + sf_ColumnNameSuffix + " AS RequestSuffix, " +
							
							"ActivityTable." + sf_ActivityColumnCustIDout + " AS CustIDout, " +
							"ActivityTable." + sf_ActivityColumnCustName + " AS CustName " +
							
							"FROM PaymentHeader INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id " +
							"INNER JOIN PaymentLines ON PaymentLines.header_key = PaymentHeader._id" +
							" WHERE ActivityTable.Startdate >= '" + AppUtils.formatDateCompact(FromDate) +"'" +
							" AND  ActivityTable.Startdate <= " + AppUtils.formatDateCompact(ToDate) +  " " ;
	
		LoggingDatabase db = DatabaseHelper.getDatabaseHelper(ASKIApp.getContext());
		Cursor c = db.rawQuery(where, null);
		// Reset before reading, so a second prepareData call replaces the rows instead of
		// appending to them.
		items = new ArrayList<ItemPrint>();
		try {
		
		// On an empty result there is no row, so the user column reads below throw and fall back
		// to empty strings. isAfterLast is then already true, so items stays empty.
		c.moveToFirst();
		try{
			// The user fields are taken from the first row only.
			m_ActualUser = c.getString(c.getColumnIndex(sf_ColumnNameActualUser ));
			m_UserId = c.getString(c.getColumnIndex(sf_ColumnNameUserId ));
		}
		catch (Exception e){
			m_ActualUser = "";
			m_UserId = "";
			}
				
		while (c.isAfterLast() == false) 
		{
			ItemPrint _item = new ItemPrint();		
			
			// These defaults stay in place when a column read throws: payment type 1, amount 0 and
			// the fixed due date below.
			int payment_type = 1;
			try
			{
				payment_type = c.getInt(c.getColumnIndex(sf_ColumnNamePAYMENT_TYPE));
				}
			catch(Exception e){
							}			
			
			double amount = 0;
			try
			{
				amount = c.getDouble(c.getColumnIndex(sf_ColumnNameAMOUNT));
				}
			catch(Exception e){}
			
			// This read has no guard. If it throws, prepareData fails, and the finally block still
			// closes the cursor.
			String startdate = c.getString(c.getColumnIndex(sf_ColumnNamePAYMENTDATE));
			
			int paymentDate = 19990101;
			try
			{
				paymentDate = c.getInt(c.getColumnIndex(sf_ColumnNameDueDATE));
				}
			catch(Exception e){}
			
			_item.Amount = amount;			
			_item.PaymentDate = AppUtils.convertYyyyMmDd(startdate);
			// The integer's decimal digits are converted the same way as the start date string.
			_item.DueDateFormatted =  AppUtils.convertYyyyMmDd(paymentDate+"");
			_item.DueDate = paymentDate;			
			_item.PaymentType = payment_type;
			_item.PaymentTypeName = PaymentLine.GetPaymentTypeDescription(payment_type);
			// Prefix, number and suffix are joined with no separator.
			_item.Numerator = c.getString(c.getColumnIndex(sf_ColumnNamePrefix )) + 
						      c.getString(c.getColumnIndex(sf_ColumnNameNumerator )) + 
						      c.getString(c.getColumnIndex(sf_ColumnNameSuffix ));
			// If either customer read throws, both fields become empty, even when the first one
			// was already read.
			try{
				_item.CustIdOut = c.getString(c.getColumnIndex(sf_ActivityColumnCustIDout));
				_item.CustName = c.getString(c.getColumnIndex(sf_ActivityColumnCustName));
			}
			catch(Exception ex){
				_item.CustIdOut = "";
				_item.CustName = "";
			}
			items.add(_item);
			c.moveToNext();
		}
		} finally {
			// Runs whether the loop ends normally or a read throws.
			c.close();
		}
		
			
        
	}

	/**
	 * Nothing to do when printing ends.
	 */
	@Override
	protected void EndPrintEvent(boolean Success) {
	}




	
}
