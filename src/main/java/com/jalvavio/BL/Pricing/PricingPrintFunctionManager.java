/*
 * Resolves print-template functions named GETPRICINGCONDITION_<suffix>_<field> into formatted
 * pricing-condition figures for one document. The constructor loads the mapping rows for the
 * pricing procedure, which link each function suffix to a step ID of the form step-counter, and it
 * records the order of the document line indexes. If no row is found, the manager is disabled and
 * the public methods return empty results. One of LoadDBData or LoadFromDocument must run before
 * the getters; both fill baseData and then call LoadFromBaseData. That method groups the rows by
 * step ID into per-line details and step totals. GetFunctionHeaderValue prints a step total, and
 * GetFunctionLineValues prints one string per document line.
 */
package com.jalvavio.BL.Pricing;

import app.helpers.XmlDataReader;

import android.database.Cursor;

import com.jalvavio.BL.DocumentIterator;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.OrderLineSummary;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PricingPrintFunctionManager {


	/**
	 * Mapping file read through XmlDataReader; its column 0 holds the pricing procedure code.
	 */
	private static final String sf_FileNamePricingPrintFunctionMapping = "pda_PricingPrintFunctionMapping.dat";

	/**
	 * Stripped from a function name before it is split into suffix and field.
	 */
	public static final String sf_FunctionsNamePrefix = "GETPRICINGCONDITION_";

	/**
	 * The ordinals are positions in the split function name: 0 is the condition suffix and 1 is
	 * the field name.
	 */
	enum eFuncFormatFields {
		ConditionName,
		ConditionField
	}

	/**
	 * The ordinals are used as column indexes into each mapping row, so reordering these constants
	 * changes which column is read.
	 */
	private static enum ePrintMapFunctionField {
		ProcedureCode,
		StepNumber,
		ConditionCounter,
		ConditionFuncSuffix
	}

	static class PrintMapFunction {
		private String m_ProcedureCode;
		private String m_StepNumber;
		private String m_ConditionCounter;
		private String m_ConditionFuncSuffix;

		/**
		 * The row must have at least four columns, or array indexing throws.
		 */
		public PrintMapFunction(String[] line) {
			m_ProcedureCode = line[ePrintMapFunctionField.ProcedureCode.ordinal()];
			m_StepNumber = line[ePrintMapFunctionField.StepNumber.ordinal()];
			m_ConditionCounter = line[ePrintMapFunctionField.ConditionCounter.ordinal()];
			m_ConditionFuncSuffix = line[ePrintMapFunctionField.ConditionFuncSuffix.ordinal()];
		}

		public String getStepID(){
			// For example, step "100" with counter "2" gives "100-2". This must equal the StepID
			// values loaded from the database or the document for any data to be found.
			return (m_StepNumber + "-" + m_ConditionCounter);
		}

		public String getConditionFuncSuffix() {
			return m_ConditionFuncSuffix;
		}


	}

	enum eConditonField {
		Rate, // "rate"
		Value, // "value"
		SubTotal, // "subtotal"
		DeltaRate, // "deltarate"
		DeltaValue, // "deltavalue"
		TotalValue,// "totalvalue"
		TotalDeltaValue; // "totaldeltavalue"

		/**
		 * Matching ignores case; an unrecognised name falls back to DeltaValue.
		 */
		public static eConditonField GetConditonField(String field) {
			String fieldToLower = field.toLowerCase();
			if (fieldToLower.equals("rate"))
				return Rate;
			if (fieldToLower.equals("value"))
				return Value;
			if (fieldToLower.equals("subtotal"))
				return SubTotal;
			if (fieldToLower.equals("deltarate"))
				return DeltaRate;
			if (fieldToLower.equals("deltavalue"))
				return DeltaValue; // default
			if (fieldToLower.equals("totalvalue"))
				return TotalValue;
			if (fieldToLower.equals("totaldeltavalue"))
				return TotalDeltaValue;
			return DeltaValue;
		}
	}

	static class ConditionDetail {
		private double m_Rate;
		private double m_Value;
		private double m_DeltaRate;
		private double m_DeltaValue;
		private double m_SubTotal;

		/**
		 * The subtotal argument comes before the delta rate and delta value; LoadFromBaseData
		 * passes the related delta percent as the delta rate.
		 */
		public ConditionDetail(double rate, double value, double subTotal, double delteRate, double deltaValue) {
			m_Rate = rate;
			m_Value = value;
			m_DeltaRate = delteRate;
			m_DeltaValue = deltaValue;
			m_SubTotal = subTotal;
		}

		public double getDeltaRate() {
			return m_DeltaRate;
		}

		public double getDeltaValue() {
			return m_DeltaValue;
		}

		public double getRate() {
			return m_Rate;
		}

		public double getSubTotal() {
			return m_SubTotal;
		}

		public double getValue() {
			return m_Value;
		}

	}




	/**
	 * Per step: detail keyed by document line index, plus running totals across those lines.
	 */
	static class StepConditionDetail  {
		public TotalConditionDetail TotalConditionDetail;
		public Map<Integer, ConditionDetail> m_LinesConditionDetails;
	}

	/**
	 * Sums value and delta value over every row added for the step, starting from zero.
	 */
	static class TotalConditionDetail {

		private double m_Value = 0;
		private double m_DeltaValue = 0;

		public double getValue() {
			return m_Value;
		}
		public double getDeltaValue() {
			return m_DeltaValue;
		}

		public void AddValue(double val) {
			m_Value = m_Value + val;
		}

		public void AddDeltaValue(double val) {
			m_DeltaValue = m_DeltaValue + val;
		}

	}


	static class FuncDetail {


		private String m_ConditionMapName;
		private eConditonField m_ConditonField;


		public FuncDetail(String conditiovMapName, eConditonField cf) {
			m_ConditionMapName = conditiovMapName;
			m_ConditonField = cf;
		}

		public String GetConditionMapName() {
			return m_ConditionMapName;
		}

		public eConditonField GetConditonField() {
			return m_ConditonField;
		}



	}


	///////////////////////////////////////////////////////////////////////////////////

	APrintManager m_printManager;

	//Parameters
	String m_PricingProcedureCode;
	/**
	 * Set when no mapping rows exist for the procedure; every public method checks it first and
	 * returns an empty result.
	 */
	boolean DISABLED = false;


	/**
	 * Keyed by function suffix; a later row with the same suffix replaces the earlier one.
	 */
	Map<String, PrintMapFunction> mapConditionsPrintFunc = null;
	/**
	 * Fixes the order and count of strings returned by GetFunctionLineValues.
	 */
	List<Integer> docLineIDs = null;


	/**
	 * Keyed by step ID; rebuilt by LoadFromBaseData.
	 */
	Map<String, StepConditionDetail> ConditionDetails = null;

	/**
	 * Flat rows from the last load; stays null until LoadDBData or LoadFromDocument runs.
	 */
	List<PricingPrintConditionData> baseData;


	public PricingPrintFunctionManager(String pricingProcedureCode,
			List<OrderLineSummary> docLines,
			APrintManager printManager) {

		m_PricingProcedureCode = pricingProcedureCode;
		m_printManager = printManager;
		// Loading the config first sets DISABLED, which the load and get methods depend on.
		LoadPrintConfig();
		FillLineIds(docLines);


	}

	private void FillLineIds(List<OrderLineSummary> docLines) {

		docLineIDs = new ArrayList<Integer>();

		for (OrderLineSummary orderLineSummary : docLines) {
			// The summary index must match the DocLineId or insert index used as the key when
			// loading; otherwise every line prints blank.
			docLineIDs.add(orderLineSummary.getIndex());
		}

	}

	private StepConditionDetail GetNewStepDetail() {

		StepConditionDetail r = new StepConditionDetail();
		r.TotalConditionDetail = new TotalConditionDetail();
		r.m_LinesConditionDetails = new HashMap<Integer, PricingPrintFunctionManager.ConditionDetail>();

		return r;
	}

	private StepConditionDetail GetStepData(FuncDetail funcDetail) {

		// Two lookups: suffix to mapping row, then step ID to step detail. The result is null when
		// the mapping is missing (which is logged) or when no data was loaded for that step.
		PrintMapFunction pmf = mapConditionsPrintFunc.get(funcDetail.GetConditionMapName());

		if (pmf != null) {
			String stepId = pmf.getStepID();
			return ConditionDetails.get(stepId);
		}
		else {
			FileLogger.getInstance().logMessage("PricingPrintFunctionMapping data not exist for func " + funcDetail.GetConditionMapName() + " - check table " + 
						        		"outPricingPrintFunctionMapping", null);
		}

		return null;
	}


	private void LoadPrintConfig() {

		mapConditionsPrintFunc = new HashMap<String, PricingPrintFunctionManager.PrintMapFunction>();

		try
		{
			Map<String , String> conditions = new HashMap<String, String>();

			// Passes the procedure code as the filter for key "0", so only that procedure's rows
			// are read.
			conditions.put("0", m_PricingProcedureCode);

			List<String[]> lst = XmlDataReader.
					findRowsByKey(sf_FileNamePricingPrintFunctionMapping, conditions, 0);

			for (String[] line : lst) {
				PrintMapFunction pmf = new PrintMapFunction(line);
				mapConditionsPrintFunc.put(pmf.getConditionFuncSuffix(), pmf);

			}

		}
		catch (Exception e)
		{
		}

		// Any exception while reading is swallowed, keeping the rows added so far; if there are
		// none, the manager disables itself.
		if (mapConditionsPrintFunc.size() == 0)
			DISABLED = true;


	}

	private FuncDetail ParseFuncName(String funcNameOrg) {

		// For example, "GETPRICINGCONDITION_ZDPL_rate" becomes "ZDPL_rate", then ["ZDPL", "rate"].
		// Parts after the second are ignored, so a suffix that contains an underscore would be
		// split.
		String funcName = funcNameOrg.replace(sf_FunctionsNamePrefix, "");

		String[] vals = funcName.split("_");
		if(vals.length <2) {
			return null;
		}

		FuncDetail r = new FuncDetail( 
				vals[eFuncFormatFields.ConditionName.ordinal()],
				eConditonField.GetConditonField(vals[eFuncFormatFields.ConditionField.ordinal()])
				);     	

		return r;
	}

	public String GetFunctionHeaderValue(String functionName) {


		if(DISABLED)
			return "";

		FuncDetail pd = ParseFuncName(functionName);
		if(pd == null)
			return "";


		StepConditionDetail stepConditionDetail = GetStepData(pd);
		if(stepConditionDetail == null)
			return "";
		TotalConditionDetail fullData = stepConditionDetail.TotalConditionDetail;



		double valTmp;

		// Header values distinguish only TotalValue; every other field prints the step's total
		// delta value.
		switch (pd.GetConditonField()) {

		case TotalValue:			
			valTmp = fullData.getValue();			
			break;
		default: 
			valTmp = fullData.getDeltaValue();			
			break;
		}

		// Zero, NaN and infinite totals print as an empty string rather than a number.
		if(valTmp==0 || Double.isNaN(valTmp) || Double.isInfinite(valTmp))
			return "";

		return m_printManager.RoundDoubleForPrice(valTmp, true);

	}


	public List<String> GetFunctionLineValues(String functionName) {


		List<String> r = new ArrayList<String>();
		if(DISABLED)
			return r;

		FuncDetail pd = ParseFuncName(functionName);
		if(pd==null)
			return r;

		StepConditionDetail stepConditionDetail = GetStepData(pd);

		if(stepConditionDetail==null) {
			return r;
		}

		// One entry per document line in constructor order; a line with no detail adds "" so
		// positions stay aligned.
		for (Integer docLineID : docLineIDs) {

			ConditionDetail cd = stepConditionDetail.m_LinesConditionDetails.get(docLineID);
			if(cd == null) {
				r.add("");
				continue;
			}

			// Only SubTotal and DeltaValue are flagged as amounts for rounding.
			boolean isAmount = false;
			double valTmp;


			switch (pd.GetConditonField()) {
			case Rate:
				valTmp = cd.getRate();
				break;
			case Value:
				valTmp = cd.getValue();
				break;
			case SubTotal:
				valTmp = cd.getSubTotal();
				isAmount = true;
				break;
			case DeltaRate:
				valTmp = cd.getDeltaRate();
				break;
			case DeltaValue:
				valTmp = cd.getDeltaValue();
				isAmount = true;
				break;
			// TotalValue and TotalDeltaValue are not per-line figures and fall back to the rate
			// here.
			default:
				valTmp = cd.getRate();
				break;
			}

			if(valTmp==0 || Double.isNaN(valTmp) || Double.isInfinite(valTmp))
				r.add("");
			else
				r.add(m_printManager.RoundDoubleForPrice(valTmp, isAmount));



		}

		return r;

	}



	public void LoadDBData(String docId) {

		if(DISABLED)
			return;

		baseData = new ArrayList<PricingPrintConditionData>();

		// Rows for the document header, ordered by StepID.
		String sql = String.format(" SELECT * " +
						       " FROM DocLineConditionPricing " +
						       " where DocHeaderId = %s " +
						       " ORDER BY StepID ", 
			docId);

		Cursor cr = DatabaseHelper.getDatabaseHelper(ASKIApp.getContext()).rawQuery(sql, null);

		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
		// never runs.
		cr.moveToFirst();
		while(! cr.isAfterLast()) {


			String step =cr.getString(cr.getColumnIndex("StepID"));
			int lineId =cr.getInt(cr.getColumnIndex("DocLineId"));

			double ConditionRate =cr.getDouble(cr.getColumnIndex("ConditionRate"));
			double ConditionValue =cr.getDouble(cr.getColumnIndex("ConditionValue"));
			double ConditionSubTotal =cr.getDouble(cr.getColumnIndex("ConditionSubTotal"));
			double RelatedConditonDeltaValue =cr.getDouble(cr.getColumnIndex("RelatedConditonDeltaValue"));
			double RelatedConditonDeltaPercent =cr.getDouble(cr.getColumnIndex("RelatedConditonDeltaPercent"));



			PricingPrintConditionData pcd = new PricingPrintConditionData(
					lineId,
					step,
					ConditionRate,
					ConditionValue,
					ConditionSubTotal,
					RelatedConditonDeltaValue,
					RelatedConditonDeltaPercent);


			baseData.add(pcd);



			cr.moveToNext();

		}
		cr.close();



		LoadFromBaseData();
	}

	public void LoadFromBaseData() {

		if(DISABLED || baseData == null)
			return;

		// Rebuilt on every call, so a reload replaces earlier groupings instead of adding to them.
		ConditionDetails = new HashMap<String, StepConditionDetail>();

		for (PricingPrintConditionData d : baseData) 
		{

			String StepId = d.getStepId();
			int lineID = d.getLineID();


			double ConditionRate = d.getConditionRate();
			double ConditionValue = d.getConditionValue();
			double ConditionSubTotal = d.getConditionSubTotal();
			double RelatedConditonDeltaValue = d.getRelatedConditonDeltaValue();
			double RelatedConditonDeltaPercent = d.getRelatedConditonDeltaPercent();


			StepConditionDetail s = ConditionDetails.get(StepId);


			if(s==null) {
				// The first row seen for a step creates its detail and empty totals.
				s = GetNewStepDetail();
				ConditionDetails.put(StepId, s);

			}                 

			ConditionDetail conditionDetail = new ConditionDetail(ConditionRate,
					ConditionValue,
					ConditionSubTotal, 
					RelatedConditonDeltaPercent, 
					RelatedConditonDeltaValue);

			// A second row with the same step and line replaces the per-line detail, but the
			// totals still add both rows.
			s.m_LinesConditionDetails.put(lineID, conditionDetail);

			s.TotalConditionDetail.AddValue(ConditionValue);
			s.TotalConditionDetail.AddDeltaValue(RelatedConditonDeltaValue);
		}


	}


	public void LoadFromDocument(Document doc) {

		if(DISABLED)
			return;


		baseData = new ArrayList<PricingPrintConditionData>();



		DocumentIterator docIterator = new DocumentIterator(doc) {

			@Override
			protected boolean doOnIterate(DocumentLine docLine, boolean isInBasket,
					Iterator<DocumentLine> docLIterator) {    

				// Lines without pricing condition data contribute no rows.
				if (docLine.GetPricingConditionData() != null)
				{                    

					for (PricingConditionData cd : docLine.GetPricingData()  ) 
					{    
						String StepId = cd.getCondition().getStepID();
						// The insert index is the line key, and it must match the summary index
						// recorded in the constructor.
						int lineID = docLine.getInsertIndex();


						double ConditionRate = cd.getCurrentRateValueToEdit();
						double ConditionValue = cd.getConditionValueCalculated();
						double ConditionSubTotal = cd.getSubTotal();
						// The delta values are stored as strings; parseDouble throws on null or
						// non-numeric text.
						double RelatedConditonDeltaValue = Double.parseDouble(cd.getRelatedConditonDeltaValue());
						double RelatedConditonDeltaPercent = Double.parseDouble(cd.getRelatedConditonDeltaPercent());

						PricingPrintConditionData pcd = new PricingPrintConditionData(
								lineID,
								StepId,
								ConditionRate,
								ConditionValue,
								ConditionSubTotal,
								RelatedConditonDeltaValue,
								RelatedConditonDeltaPercent);

						baseData.add(pcd);



					}

				}



				return true;
			}

			@Override
			protected boolean doOnBasketIterate(MixMatchBasket mixMatchBasket,
					Iterator<MixMatchBasket> basketIterator) {                  



				return false;
			}
		};


		docIterator.Iterate();

		// Groups the collected rows exactly as in the database path.
		LoadFromBaseData();
	}



}
