/*
 * Prints the document of a tech call activity through APrintManager. The constructor picks the
 * print file from the call type's print file name and sets the output file name. prepareData loads
 * one header row and the activity's lines into maps. The uppercase getters then turn those maps
 * into print values: header fields as single strings, and line fields as lists in query order.
 * Because of that ordering, the n-th entries of different line lists describe the same line. Every
 * getter reads data set by prepareData, so none of them works before it runs.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TechPrintManager extends APrintManager {

	public static final String OUTPUT_FILE_NAME = "TechOutput";
	private long activityId;
	private String techTypeId;
	private Map<String, String> headerData;
	private Context context;
	private ArrayList<Map<String, String>> linesData;

	public TechPrintManager(long activityId, String techTypeId,
			int printOption) {
		super(null);

		// The application context is used for database and string lookups, since no context is
		// passed in.
		context = ASKIApp.getContext();

		this.activityId = activityId;
		this.techTypeId = techTypeId;
		
		setParameters(printOption);

		FinalFileName = OUTPUT_FILE_NAME;
	}

	@Override
	protected void EndPrintEvent(boolean status) {
		return;
	}

	@Override
	protected void prepareData() {

		// Joins the header with its ActivityTable row. FullNumerator concatenates prefix, number
		// and suffix, so "A", "100" and "B" give "A100B".
		String headerQuery = 
				"SELECT TechHeader.*, " +
				"(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS FullNumerator " + 
				" FROM TechHeader, ActivityTable" + 
				" WHERE ActivityTable._id = " + activityId +
				" AND activity_id = " + activityId;
		
		// Only the first row is used, so the query must return at least one row.
		headerData = DBHelper.executeQueryReturnList(context, "AskiDB.db", headerQuery).get(0);
		
		
		// Lines are tied to the activity through their header's _id.
		String linesQuery = 
				"SELECT TechLines.*" +
				" FROM TechHeader, TechLines" +
				" WHERE TechLines.headerId = TechHeader._id" +
				" AND TechHeader.activity_id = " + activityId;
		
		linesData = DBHelper.executeQueryReturnList(context, "AskiDB.db", linesQuery);
	}
	
	/**
	 * The call type is generated from techTypeId only to read its print file name. printOption is
	 * passed straight to PrintParameters.
	 */
	private void setParameters(int printOption) {

		TechCallType techCallType = TechCallType.generateType(techTypeId, "", false);
		String printFileName = techCallType.getPrintFileName();
		
		m_PrintParameters = new PrintParameters(printFileName, printOption);
	}
	
	/*****************************************************************************************************/
	/********************** Methods -> GETTERS for printing file *****************************************/
	/*****************************************************************************************************/

	public String GETCALLID() {
		// Falls back to the built numerator when callId is empty, as judged by AppUtils.isEmpty3.
		String callId = headerData.get("callId");
		
		return AppUtils.isEmpty3(callId) ? headerData.get("FullNumerator") : callId;
	}
	
	public String GETCALLBARCODE() {
		return headerData.get("callBarcode");
	}

	public String GETCALLCUSTOMERID() {
		return headerData.get("customerId");
	}

	public String GETCALLDUEDATE() {
		return headerData.get("callDueDate");
	}

	public String GETCALLOPENDATE() {
		return headerData.get("callOpenDate");
	}

	public String GETCALLORIGINALREASONID() {
		return headerData.get("callOriginalReasonId");
	}

	public String GETCALLORIGINALREASONNAME() {
		return headerData.get("callOriginalReasonName");
	}

	public String GETCALLSERIALID() {
		return headerData.get("serialExtra");
	}

	public String GETCALLSERVICEPLACE() {
		return headerData.get("callServicePlace");
	}

	public String GETCALLUSERID() {
		return headerData.get("callUserId");
	}

	public String GETCALLVISITPRICE() {
		return headerData.get("callVisitPrice");
	}

	public String GETCALLTYPENAME() {
		return headerData.get("typeName");
	}

	public String GETCALLTYPEISPLANNED() {
		return headerData.get("typeIsPlanned");
	}

	public String GETREASONID() {
		return headerData.get("reasonId");
	}

	public String GETREASONNAME() {
		return headerData.get("reasonName");
	}

	public String GETSERIALID() {
		return headerData.get("serialId");
	}

	public String GETSERIALBARCODE() {
		return headerData.get("serialBarcode");
	}

	public String GETSERIALVERSION() {
		return headerData.get("serialVersion");
	}

	public String GETCUSTOMERCHARGESTATUS() {
		// A value of "1" prints WithCharge; any other value prints WithoutCharge.
		return context.getString(headerData.get("visitCharge").equals("1") ? R.string.WithCharge : R.string.WithoutCharge);
	}

	public String GETCUSTOMERINSURANCESTATUS() {
		// A value of "1" prints Insured; any other value prints NotInsured.
		return context.getString(headerData.get("customerInsurances").equals("1") ? R.string.Insured : R.string.NotInsured);
	}

	public String GETVISITPRICE() {
		return headerData.get("visitPrice");
	}

	public String GETTOTALPRICE() {
		return headerData.get("totalPrice");
	}

	public String GETSPECIALFIX() {
		// Only "0" prints No; any other value prints Yes.
		return context.getString(headerData.get("specialFix").equals("0") ? R.string.No : R.string.Yes);
	}

	/**
	 * Sums totalPrice over lines whose debitStatus equals DEBIT's ordinal as a string. For
	 * example, debit lines of "10" and "5.5" give "15.5", and no debit lines give "0.0".
	 */
	public String GETLINESTOTALPRICE() {
		double result = 0.0;
		
		for (Map<String, String> line : linesData) {
			if (line.get("debitStatus").equals("" + TechAction.eDebitStatus.DEBIT.ordinal())) {
				result += Double.parseDouble(line.get("totalPrice"));
			}
		}
		
		return "" + result;
	}

	public List<String> GETLINEDEBITSTATUS() {
		List<String> result = new ArrayList<String>();
		
		for (Map<String, String> line : linesData) {
			// Uses the same DEBIT comparison as GETLINESTOTALPRICE and produces one label per
			// line.
			result.add(context.getString(line.get("debitStatus").equals("" + TechAction.eDebitStatus.DEBIT.ordinal()) ? R.string.DebitOrBroke : R.string.WithoutDebit));
		}
		
		return result;
	}

	public List<String> GETLINEITEMSTATUS() {
		List<String> result = new ArrayList<String>();
		
		for (Map<String, String> line : linesData) {
			// Only NEW's ordinal gives New; any other value is labeled Refurbished.
			result.add(context.getString(line.get("itemStatus").equals("" + TechAction.eItemStatus.NEW.ordinal()) ? R.string.New : R.string.Refurbished));
		}
		
		return result;
	}

	public List<String> GETLINETOTALPRICE() {
		List<String> result = new ArrayList<String>();
		
		for (Map<String, String> line : linesData) {
			// Prices are passed through as stored, one per line, including lines without debit.
			result.add(line.get("totalPrice"));
		}
		
		return result;
	}

	public List<String> GETLINEACTIVITYID() {
		List<String> result = new ArrayList<String>();
		
		for (Map<String, String> line : linesData) {
			result.add(line.get("techActivityId"));
		}
		
		return result;
	}

	public List<String> GETLINEACTIVITYNAME() {
		List<String> result = new ArrayList<String>();
		
		for (Map<String, String> line : linesData) {
			result.add(line.get("techActivityName"));
		}
		
		return result;
	}
	
}
