/*
 * Loads one ERP answer header row from pda_ERPAnswerHeader.dat, found either by row id or by
 * mobile number, and copies its columns into fields by AnswerColumn position. Before those columns
 * are read, it fills the customer name, id, document type and activity id from the ActivityTable
 * row that has the same mobile number. The static factories return null when no header row
 * matches. Order lines come from pda_ERPAnswerLines.dat, matched on column 1 either by a given
 * mobile number or by this answer's row id.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.helpers.XmlDataReader;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErpAnswer implements Serializable {
	
	/**
	 * Each ordinal is the index of that column in a header row, so the order must follow the file
	 * layout; inserting or moving a constant shifts every read after it.
	 */
	public enum AnswerColumn {
		  Answer_RowId
		, Request_MobileNumber
		, Answer_ERP_IDOut
		, Answer_RowsCount
		, Answer_NetTotal
		, Answer_TotalIncludeDisc
		, Answer_TotalIncludeDiscAndDeposit
		, Answer_TotalIncludeALL
		, Answer_OverBudgetFlag
		, Answer_Comment
		, Answer_OverBudgetDesc
		, Answer_FailFlag
		, Answer_DueDate
		, Answer_IsDisplay
		, Answer_StockInfluence
		, Answer_ARInfluence
		, Answer_ARInvoiceId
		, Answer_ARAmountForPlanned
		, Answer_PrintType
		, Answer_PrintFormatXMLFileName
		, Answer_PrintCopiesCount
		, Answer_AskForSignatureMode
		, Answer_HTML
		, Answer_SupplyDate
		, Answer_TotalCasesIncludePerks
		, Answer_ActivityType
	}
	
	

	/**
	 * Set to false only when no header row matches; the factories then return null.
	 */
	private boolean valid = true;
	private String rowId;
	private String mobileNumber;
	private String erpIdOut;
	private String rowsCount;
	private double netTotal;
	private double totalIncludeDisc;
	private double totalIncludeDiscAndDeposit;
	private double totalIncludeAll;
	private boolean overBudget;
	private String comment;
	private String overBudgetDesc;
	private boolean failed;
	private String dueDate;
	private String html;
	private String custIdOut;
	private String custName;
	private String activityId;
	private String docTypeName;
	private String docTypeId;
	private int printType;
	private String printFormatFileName;
	/**
	 * Stays 2 when the copies column is blank or not a number, because the current value is passed
	 * as the parse default.
	 */
	private int printCopiesCount = 2;
	private SignatureMode signatureMode = SignatureMode.Off;
	private DisplayMode displayMode = DisplayMode.Off;

	private double totalCasesIncludePerks;

    /**
     * Codes "1" to "4" in the header row map to the constants in declaration order after Off, and
     * any other code maps to Off.
     */
    public static enum SignatureMode {
		Off,
		ShowNotMandatory,
		ShowMandatory,
		ShowInWindowNotMandatory,
		ShowInWindowMandatory;
    }
    
    /**
     * Bit values; only FromResponse (1) and FromDocument (2) are used here, to pick the display
     * mode.
     */
    public static enum AnswerFlag {
    	None(0)
    	, FromResponse(1)
    	, FromDocument(2)
    	, AllowEmail(4)
    	, AllowFax(8)
    	, DefaultSaveActivity(16)
    	, PrintToFile(32)
    	, PrintToFileIfSign(64)
    	, PrintIfSign(128);
    	
    	private final int answerFlagCode;

        private AnswerFlag(int answerFlagCode) {
            this.answerFlagCode = answerFlagCode;
        }
        
        public int getValue(){
        	return answerFlagCode;
        }
    	
    }
    
    public static enum DisplayMode {
    	Off,
    	DatFile,
    	HTML
    }
    
    /**
     * Only the first matching row is used, and rowId is overwritten with that row's own id; 0 or 1
     * selects which lookup the call makes.
     */
    private void loadAnswer(Context context, int columnNum, String msisdn){
    	Map<String, String> keyWhere = new HashMap<String, String>();
		keyWhere.put("0", msisdn);
    	List<String[]> rows = XmlDataReader.findRowsByKey("pda_ERPAnswerHeader.dat", keyWhere, columnNum);
    	
    	if (rows.size() > 0) {
    		String[] row = rows.get(0);
    		rowId = row[AnswerColumn.Answer_RowId.ordinal()];
        	applyAnswer(context, row);
    	} else {
    		valid = false;
    	}
    }
    
    /**
     * Private; reached through loadByRowId, and the argument order is all that tells it apart from
     * the mobile-number constructor.
     */
    private ErpAnswer(Context context, String id) {
    	rowId = id;
    	mobileNumber = null;
    	loadAnswer(context, 0, id);
    }
    
    /**
     * Private; reached through loadByMobileNumber.
     */
    private ErpAnswer(String msisdn, Context context) {
    	rowId = null;
    	mobileNumber = msisdn;
    	loadAnswer(context, 1, msisdn);
    }
    
    /**
     * A blank or non-numeric total reads as 0 and print type as None, so the later fields are still
     * read. Customer fields are loaded first.
     */
    private void applyAnswer(Context context, String[] row) {
		// Read first because loadCustomer needs it to find the ActivityTable row.
		mobileNumber = row[AnswerColumn.Request_MobileNumber.ordinal()];
		loadCustomer(context, mobileNumber);		
		
		erpIdOut = row[AnswerColumn.Answer_ERP_IDOut.ordinal()];
		rowsCount = row[AnswerColumn.Answer_RowsCount.ordinal()];
		// Any exception here, such as a row shorter than expected, stops filling at that column:
		// fields already set keep their values and the rest keep their defaults.
		try
		{
			netTotal = AppUtils.parseDoubleSafeZero(row[AnswerColumn.Answer_NetTotal.ordinal()]);
			totalIncludeDisc = AppUtils.parseDoubleSafeZero(row[AnswerColumn.Answer_TotalIncludeDisc.ordinal()]);
			totalIncludeDiscAndDeposit = AppUtils.parseDoubleSafeZero(row[AnswerColumn.Answer_TotalIncludeDiscAndDeposit.ordinal()]);
			totalIncludeAll = AppUtils.parseDoubleSafeZero(row[AnswerColumn.Answer_TotalIncludeALL.ordinal()]);
			// True for "True" in any letter case or for "1"; "yes" or "" gives false.
			overBudget = row[AnswerColumn.Answer_OverBudgetFlag.ordinal()].equalsIgnoreCase("True") 
					  || row[AnswerColumn.Answer_OverBudgetFlag.ordinal()].equals("1");
			comment = row[AnswerColumn.Answer_Comment.ordinal()];
			overBudgetDesc = row[AnswerColumn.Answer_OverBudgetDesc.ordinal()];
			failed = row[AnswerColumn.Answer_FailFlag.ordinal()].equalsIgnoreCase("True")
				  || row[AnswerColumn.Answer_FailFlag.ordinal()].equals("1");
			dueDate = row[AnswerColumn.Answer_DueDate.ordinal()];
			printType = AppUtils.parseIntOrDefault(row[AnswerColumn.Answer_PrintType.ordinal()], 0);
			printFormatFileName = row[AnswerColumn.Answer_PrintFormatXMLFileName.ordinal()];
			// Example: a blank column leaves the count at 2, and "3" sets it to 3.
			printCopiesCount = AppUtils.parseIntOrDefault(row[AnswerColumn.Answer_PrintCopiesCount.ordinal()], printCopiesCount);
			
			// Each of the trailing columns has its own try, so a row that lacks them falls back to
			// Off, "" or 0 instead of ending the load.
			try
			{
			    String signatureMode=row[AnswerColumn.Answer_AskForSignatureMode.ordinal()];
			    // Example: "3" gives ShowInWindowNotMandatory, and "0" or "5" gives Off.
			    this.signatureMode = signatureMode.equals("4") ? SignatureMode.ShowInWindowMandatory 
			    		: (signatureMode.equals("3") ? SignatureMode.ShowInWindowNotMandatory  
			    		: (signatureMode.equals("2") ? SignatureMode.ShowMandatory 
			    		: (signatureMode.equals("1") ? SignatureMode.ShowNotMandatory
			    		: SignatureMode.Off)));	    				    
			}
			catch(Exception e)
			{
				this.signatureMode = SignatureMode.Off;
			}
			
			try
			{
			    String displayMode=row[AnswerColumn.Answer_IsDisplay.ordinal()];
			    int displayModeCode = AppUtils.parseIntOrDefault(displayMode, 0);
			    
			    // FromDocument (2) is tested before FromResponse (1), so when both tests pass the
			    // mode is HTML; when neither passes it is Off.
			    this.displayMode = AppUtils.flagMatches(displayModeCode, AnswerFlag.FromDocument.getValue()) ? DisplayMode.HTML
			    		: AppUtils.flagMatches(displayModeCode, AnswerFlag.FromResponse.getValue()) ? DisplayMode.DatFile
			    	    		: DisplayMode.Off;
			}
			catch(Exception e)
			{
				this.displayMode = DisplayMode.Off;
			}
			
			try {
				html = row[AnswerColumn.Answer_HTML.ordinal()];
			} catch (Exception e) {
				html = "";
			}

			try {
				totalCasesIncludePerks = AppUtils.parseDoubleSafeZero(row[AnswerColumn.Answer_TotalCasesIncludePerks.ordinal()]);
			} catch (Exception e) {
				totalCasesIncludePerks =0;
			}
		} catch (Exception e) {
			
		}

    }
    
    private void loadCustomer(Context context, String mobileNumber) {
		// Quotes are doubled so the value stays inside the SQL literal
		String escapedNumber = mobileNumber == null ? null : mobileNumber.replace("'", "''");
		List<Map<String, String>> customers = DatabaseHelper.queryStringMaps(context, "SELECT ActivityTable._id , ActivityTable.mobile_number, ActivityTable.CustName, ActivityTable.CustIDout, ActivityTable.DocTypeId FROM ActivityTable WHERE ActivityTable.mobile_number = '" + escapedNumber + "'");
		// Customer fields are set only when exactly one activity row matches; zero or several
		// matches leave them null.
		if (customers.size() == 1) {
			Map<String, String> customer = customers.get(0);
			custIdOut = customer.get("CustIDout");
			custName = customer.get("CustName");
			docTypeId = customer.get("DocTypeId");
			docTypeName = ProductDocSettings.getNameByIdOut(docTypeId);
			activityId = customer.get("_id");
		}
    }
    
    /**
     * Returns null when no header row has this id.
     */
    public static ErpAnswer loadByRowId(Context context, String rowId){
    	ErpAnswer result = new ErpAnswer(context, rowId);
    	if (!result.valid) {
    		return null;
    	} else {
    		return result;
    	}
    }

	/**
	 * Returns null when no header row has this mobile number.
	 */
	public static ErpAnswer loadByMobileNumber(Context context, String mobileNumber){
		ErpAnswer result = new ErpAnswer(mobileNumber, context);
    	if (!result.valid) {
    		return null;
    	} else {
    		return result;
    	}
	}
	
	/**
	 * Builds one OrderLine per matching line row; returns an empty list when none match.
	 */
	public static List<OrderLine> loadLinesByMobileNumber(String mobileNumber) {
		List<OrderLine> lines = new ArrayList<OrderLine>();
    	List<String[]> rows = XmlDataReader.findRowsMatching("pda_ERPAnswerLines.dat", new String[] { mobileNumber }, new int[] { 1 }, 0);
		if (rows.size() > 0) {
			for (String[] row : rows) {
				lines.add(new OrderLine(row));			
			}
		}
		return lines;
	}
	
	public double getTotalIncludeAll() {
		return totalIncludeAll;
	}

	public boolean isFailed() {
		return failed;
	}

	public boolean isOverBudget() {
		return overBudget;
	}
	
	public List<OrderLine> getLines() {
		List<OrderLine> lines = new ArrayList<OrderLine>();
    	// Same lookup as loadLinesByMobileNumber, but it matches column 1 against this answer's
    	// rowId.
    	List<String[]> rows = XmlDataReader.findRowsMatching("pda_ERPAnswerLines.dat", new String[] { rowId }, new int[] { 1 }, 0);
		if (rows.size() > 0) {
			for (String[] row : rows) {
				lines.add(new OrderLine(row));			
			}
		}
		return lines;
	}

	public String getActivityId() {
		return activityId;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public String getComment() {
		return comment;
	}
	

	public String getCustIdOut() {
		return custIdOut;
	}

	public String getCustName() {
		return custName;
	}

	public String getDocTypeId() {
		return docTypeId;
	}

	public String getDocTypeName() {
		return docTypeName;
	}

	public String getHtml() {
		return html;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getOverBudgetDesc() {
		return overBudgetDesc;
	}

	public double getNetTotal() {
		return netTotal;
	}

	public int getPrintCopiesCount() {
		return printCopiesCount;
	}

	public int getPrintType() {
		return printType;
	}

	public String getErpIdOut() {
		return erpIdOut;
	}

	public SignatureMode getSignatureMode() {
		return signatureMode;
	}

	public String getDueDate() {
		return dueDate;
	}

	public double getTotalCasesIncludePerks() {
		return totalCasesIncludePerks;
	}

	public String getRowsCount() {
		return rowsCount;
	}

	public double getTotalIncludeDisc() {
		return totalIncludeDisc;
	}

	public double getTotalIncludeDiscAndDeposit() {
		return totalIncludeDiscAndDeposit;
	}
	
}
