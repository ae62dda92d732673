/*
 * Models one condition record row: rate, pricing unit, unit conversion, min and max limits and
 * scale data, all kept as strings and parsed on first use. Records are built in one of three ways.
 * The first is a cursor read by position, the second a string array read by position, both
 * following eOutKONPFields. The third is a cursor read by column name, using SourceNameAnnotation
 * on the fields and also copying access-sequence key columns into a key-value map. GetRate returns
 * either the flat rate or, for scale records, the rate of the highest scale step the quantity
 * reaches; for scale records LoadScaleRecords or setScaleRecords must run first.
 * ConvertToRecordRelevantUnit turns a line quantity into the unit the record is priced in.
 */
package com.jalvavio.BL.Pricing;

import app.database.PricingDatabase;

import app.callbacks.SourceNameAnnotation;

import android.database.Cursor;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PricingConditionRecord implements Serializable {
	
	public PricingConditionRecord() {
		
	}
		
	/**
	 * Declaration order fixes column positions for the positional readers: ConditionRecordNumber
	 * is index 0 and PaymentsTerms index 14, so reordering constants changes which column each
	 * field gets.
	 */
	enum eOutKONPFields {
		ConditionRecordNumber,
		CalculationType,
		Rate,
		PricingUnit,
		Unit,
		BaseUOM,
		ConvertNumeratorUOM,
		ConvertDenominatorUOM,
		MinRate,
		MaxRate,
		ScaleType,
		ScaleBasis,
		ScaleUOM, 
		ScaleCurr, 
		PaymentsTerms
		}
	
	public static String GetFileName() {
    	return AppStoragePaths.xmlFolder() + "pda_outKONP.dat";
    }
	
	
	
	/**
	 * Reads rows by position from the first row to the end and closes the cursor, so the cursor
	 * cannot be used again; an empty cursor gives an empty list.
	 */
	public static ArrayList<PricingConditionRecord> ProcessCursor(Cursor c,boolean logEnable) {
		
		if(logEnable)
			PricingManager.Log("start ProcessCursor ");
		
		ArrayList<PricingConditionRecord> pricingConditionRecords = new ArrayList<PricingConditionRecord>(); 
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			
			PricingConditionRecord pricingConditionRecord = new PricingConditionRecord();
			pricingConditionRecord.ConditionRecordNumber = c.getString(eOutKONPFields.ConditionRecordNumber.ordinal());
			pricingConditionRecord.CalculationType = c.getString(eOutKONPFields.CalculationType.ordinal());
			pricingConditionRecord.Rate = c.getString(eOutKONPFields.Rate.ordinal());
			pricingConditionRecord.PricingUnit = c.getString(eOutKONPFields.PricingUnit.ordinal());
			pricingConditionRecord.Unit = c.getString(eOutKONPFields.Unit.ordinal());
			pricingConditionRecord.BaseUOM = c.getString(eOutKONPFields.BaseUOM.ordinal());
			pricingConditionRecord.ConvertNumeratorUOM = c.getString(eOutKONPFields.ConvertNumeratorUOM.ordinal());
			pricingConditionRecord.ConvertDenominatorUOM = c.getString(eOutKONPFields.ConvertDenominatorUOM.ordinal());
			pricingConditionRecord.MinRate = c.getString(eOutKONPFields.MinRate.ordinal());
			pricingConditionRecord.MaxRate = c.getString(eOutKONPFields.MaxRate.ordinal());
			pricingConditionRecord.ScaleType = c.getString(eOutKONPFields.ScaleType.ordinal());
			pricingConditionRecord.ScaleBasis = c.getString(eOutKONPFields.ScaleBasis.ordinal());
			pricingConditionRecord.ScaleUOM = c.getString(eOutKONPFields.ScaleUOM.ordinal());
			pricingConditionRecord.ScaleCurr = c.getString(eOutKONPFields.ScaleCurr.ordinal());
			pricingConditionRecord.PaymentsTerms = c.getString(eOutKONPFields.PaymentsTerms.ordinal());
	 
			
			pricingConditionRecords.add(pricingConditionRecord);	 	
			
			c.moveToNext();
		}
		c.close();
		
		
		if(logEnable)
			PricingManager.Log("end ProcessCursor ");
		
		return pricingConditionRecords;
	}
	
	
	
	@SourceNameAnnotation(SourceName = "ConditionRecordNumber")
	private String ConditionRecordNumber;
	@SourceNameAnnotation(SourceName = "CalculationType")
	private String CalculationType;
	@SourceNameAnnotation(SourceName = "Rate")
	private String Rate;
	@SourceNameAnnotation(SourceName = "PricingUnit")
	private String PricingUnit;
	@SourceNameAnnotation(SourceName = "Unit")
	private String Unit;
	@SourceNameAnnotation(SourceName = "BaseUOM")
	private String BaseUOM;
	@SourceNameAnnotation(SourceName = "ConvertNumeratorUOM")
	private String ConvertNumeratorUOM;
	@SourceNameAnnotation(SourceName = "ConvertDenominatorUOM")
	private String ConvertDenominatorUOM;
	@SourceNameAnnotation(SourceName = "MinRate")
	private String MinRate;
	@SourceNameAnnotation(SourceName = "MaxRate")
	private String MaxRate;
	@SourceNameAnnotation(SourceName = "ScaleType")
	private String ScaleType;
	@SourceNameAnnotation(SourceName = "ScaleBasis")
	private String ScaleBasis;
	@SourceNameAnnotation(SourceName = "ScaleUOM")
	private String ScaleUOM;
	@SourceNameAnnotation(SourceName = "ScaleCurr")
	private String ScaleCurr;
	@SourceNameAnnotation(SourceName = "PaymentsTerms")
	private String PaymentsTerms;
	
	 /**
	  * The array needs at least 15 entries, one per eOutKONPFields constant, or indexing throws.
	  */
	 public PricingConditionRecord(String[] line)
	 {			
		 ConditionRecordNumber		= line[eOutKONPFields.ConditionRecordNumber.ordinal()];
		 CalculationType			= line[eOutKONPFields.CalculationType.ordinal()];
		 Rate 						= line[eOutKONPFields.Rate.ordinal()];
		 PricingUnit 				= line[eOutKONPFields.PricingUnit.ordinal()];
		 Unit 						= line[eOutKONPFields.Unit.ordinal()];
		 BaseUOM 					= line[eOutKONPFields.BaseUOM.ordinal()];
		 ConvertNumeratorUOM 		= line[eOutKONPFields.ConvertNumeratorUOM.ordinal()];
		 ConvertDenominatorUOM 		= line[eOutKONPFields.ConvertDenominatorUOM.ordinal()];
		 MinRate 					= line[eOutKONPFields.MinRate.ordinal()];
		 MaxRate 					= line[eOutKONPFields.MaxRate.ordinal()];
		 ScaleType 					= line[eOutKONPFields.ScaleType.ordinal()];
		 ScaleBasis 				= line[eOutKONPFields.ScaleBasis.ordinal()];
		 ScaleUOM 					= line[eOutKONPFields.ScaleUOM.ordinal()];
		 ScaleCurr 					= line[eOutKONPFields.ScaleCurr.ordinal()];
		 PaymentsTerms 				= line[eOutKONPFields.PaymentsTerms.ordinal()];
	 }
	 
		/**
		 * The cached numbers use 0 to mean not yet parsed, so a field whose parsed value is 0 is
		 * parsed again on every call.
		 */
		private double m_LimitMin;
		private double m_LimitMax;
		double m_rate = 0;
		double m_PricingUnit = 0;
		/**
		 * Access-sequence key values, keyed by field name; filled only by the name-based
		 * ProcessCursor.
		 */
		private Map<String, String> AxxxKeyValue = new HashMap<String, String>();
		/**
		 * Stays null until scale steps are loaded; GetRate then returns 0 for a scale record.
		 */
		private ArrayList<PricingConditionScaleRecord> scaleRecords = null;
		private static final long serialVersionUID = 1L;
		
		
		
		/**
		 * 
		 * @param i_Qty
		 * @param pricingCondition
		 * @return rate according to KONP OR Scale
		 */
		public double GetRate(double i_Qty, PricingCondition pricingCondition) {
			
			if (IsScale())
			{
				if (scaleRecords == null)
					return 0;

				PricingConditionScaleRecord baseScaleRecord = null;

				// Expects steps in ascending scale quantity and stops at the first one above the
				// quantity. With steps at 10 and 50, a quantity of 30 takes the rate of step 10. A
				// quantity of 5 matches no step and gives 0.
				for (PricingConditionScaleRecord scaleRecord : scaleRecords) {

					if (i_Qty >= scaleRecord.GetScaleQty())
						baseScaleRecord = scaleRecord;
					else
						break;
				}

				if (baseScaleRecord == null)
					return 0;

				return baseScaleRecord.GetScaleRate(pricingCondition);
			}

			if(m_rate == 0)
			{
				// Parsed once with the condition's divide flag and cached, so a later call with a
				// condition whose flag differs still gets the first result.
				m_rate = PricingManager.deFormatRate(Rate, pricingCondition.NeedToDivideRate());
			}

			return m_rate;
		}
		
		
		public double GetRateByConditionSign(double i_Qty, PricingCondition pricingCondition) {
			
			double rate = GetRate(i_Qty,pricingCondition);
			
			// Other signs keep the rate as GetRate returned it; ForceMinus turns 5 into -5 and
			// ForcePlus turns -5 into 5.
			switch (pricingCondition.GetConditionSign())
			{
				case ForceMinus:
					rate = Math.abs(rate) * -1;
					break;
				case ForcePlus:
					rate = Math.abs(rate);
					break;				
			}
			
			return rate;
		}

		
		public double GetRateField() {
			
			// Parses the raw Rate without dividing and without caching, unlike GetRate.
			return PricingManager.deFormatRate(Rate, false);
		}
		
		public String GetScaleUOM(){
			return ScaleUOM;
		}
		public boolean HaveScaleValue() {
			// A scale record may have no scale lines loaded
			return IsScale() && scaleRecords != null;
		}
		
		public boolean IsScale() {
			// ScaleBasis must be non-null; an empty basis marks a flat-rate record.
			return !ScaleBasis.equals("");
		}
		
		public void LoadScaleRecords(PricingDatabase pdDB)
		{
			// Picks the scale rows of this record and orders them by sequence and line number,
			// giving the step order the scan in GetRate depends on.
			String query = String.format("Select %1$s.*  from  %1$s  where %1$s.ConditionRecordNumber = '%2$s' order by SequentialNumber , LineNumber ",
					"outKONScale"  ,
					ConditionRecordNumber);
			
			
			Cursor c = pdDB.rawQuery(query);
			
			// Swaps out any earlier scale list; the helper closes the cursor.
			scaleRecords =  PricingConditionScaleRecord.ProcessCursor(c);
		}
		
		public boolean UseLimit(PricingCondition pricingCondition){
			// True when either limit is non-zero after the abs() in the getters.
			return (GetLimitMin(pricingCondition) != 0) || (GetLimitMax(pricingCondition) != 0);
		}
		
		public double GetLimitMin(PricingCondition pricingCondition) {
			if(m_LimitMin == 0)
			{
				// Math.abs makes the limit non-negative whatever the stored sign; the value is
				// cached like m_rate.
				m_LimitMin = Math.abs(PricingManager.deFormatRate(MinRate,pricingCondition.NeedToDivideRate()));
			}
			return m_LimitMin;
		}
		
		public double GetLimitMax(PricingCondition pricingCondition) {
			
			if(m_LimitMax == 0)
			{
				m_LimitMax = Math.abs(PricingManager.deFormatRate(MaxRate,pricingCondition.NeedToDivideRate()));
			}
			return m_LimitMax;
		}
		
		public PricingCondition.eCalculationType getCalculationType() {
			return PricingCondition.eCalculationType.GetCalculationType(CalculationType);
		}	
		public String getConditionRecordNumber() {
			return ConditionRecordNumber;
		}
		

		public double getPerQty() {
			
			if(m_PricingUnit == 0)
			{
				// PricingUnit must be numeric, or Double.parseDouble throws NumberFormatException.
				m_PricingUnit = Double.parseDouble(PricingUnit);
			}
			return m_PricingUnit;
		}
			

		public ArrayList<PricingConditionScaleRecord> getScaleRecords() {
			return scaleRecords;
		}

		public PricingCondition.eScalesBasis getScalesBasis() {
			 
			return PricingCondition.eScalesBasis.GetScalesBasis(ScaleBasis);
		}
		/**
		 * With BaseUOM set, the record's own ratio is used: 12 at numerator 1 and denominator 6
		 * gives 2. Otherwise the quantity is divided only when the unit check fails and
		 * the pricing procedure code is not empty.
		 */
		public double ConvertToRecordRelevantUnit(double i_CurrentQty,DocumentLine dl,Document i_Document)
		{
			double res = i_CurrentQty;
			String QtyInConditionBasisUnit;
			PackageConversion packageConversion ;
			if (!BaseUOM.equals(""))
			{
				res = i_CurrentQty * Double.parseDouble(ConvertNumeratorUOM) / Double.parseDouble(ConvertDenominatorUOM);
			}
			else
			{
				// Scale records are measured in ScaleUOM, others in Unit.
				QtyInConditionBasisUnit = Unit;
				if (IsScale())
				{
					QtyInConditionBasisUnit = ScaleUOM;				
				}
				
				if (!AppUtils.matchesExpectedValue(QtyInConditionBasisUnit))
				{
					if(!i_Document.getPricingProcedureCode().isEmpty())
					{
						double relevantBasUnitFactor = 1;
						// The divisor comes from the line's own package when that package is the
						// wanted unit. Otherwise it comes from the product's unit conversion,
						// falling back to QtyPerCase when there is none or its quantity is 0. For
						// example, 24 units with a conversion of 12 give 2.
						if (dl.PackageId.equals(QtyInConditionBasisUnit))
							relevantBasUnitFactor = dl.QtyPerCase;
						else
						{
							packageConversion = i_Document.getProductUnit(QtyInConditionBasisUnit, dl.ProductId);
							if (packageConversion == null ||  packageConversion.getQuantity() == 0)
								relevantBasUnitFactor = dl.QtyPerCase;
							else
								relevantBasUnitFactor = packageConversion.getQuantity();
						}

						res = res /  relevantBasUnitFactor;
					}
				}
			}
			return res;
		}
		public void setScaleRecords(
				ArrayList<PricingConditionScaleRecord> scaleRecords) {
			this.scaleRecords = scaleRecords;
		}
		
		
		/**
		 * Fills fields by column name, so column order does not matter here, then copies each
		 * access-sequence field's column into AxxxKeyValue; the cursor is closed at the end.
		 */
		public static ArrayList<PricingConditionRecord> ProcessCursor(Cursor c, ArrayList<PricingAccessSequenceField> pricingAccessSequenceFields) throws IllegalAccessException {
			
			ArrayList<PricingConditionRecord> pricingConditionRecords = new ArrayList<PricingConditionRecord>(); 
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				
				PricingConditionRecord pricingConditionRecord = new PricingConditionRecord();
				
				// Fill every annotated field from the column named by its annotation
				for(Field itemField : pricingConditionRecord.getClass().getDeclaredFields()) {
					
					for(Annotation annotationType : itemField.getDeclaredAnnotations()) {
		
						if(annotationType instanceof SourceNameAnnotation) {
							// Needed because the annotated fields are private; Field.set would
							// otherwise throw IllegalAccessException.
							itemField.setAccessible(true);
							itemField.set(pricingConditionRecord, c.getString(c.getColumnIndex(((SourceNameAnnotation) annotationType).SourceName())));
							// Only the first SourceNameAnnotation on a field is used.
							break;
						}
					}
				}
				
				for (PricingAccessSequenceField pricingAccessSequenceField : pricingAccessSequenceFields)
				{
					pricingConditionRecord.AddAxxxFieldData(pricingAccessSequenceField.getAFieldName(), c.getString(c.getColumnIndex(pricingAccessSequenceField.getAFieldName())));
				}
				pricingConditionRecords.add(pricingConditionRecord);
				
				c.moveToNext();
			}
			c.close();
			
			return pricingConditionRecords;
		}
		
		public void AddAxxxFieldData(String i_AxxxKey,String i_AxxxField)
		{
			AxxxKeyValue.put(i_AxxxKey,i_AxxxField);
		}
		
		public String GetAxxxFieldData(String i_AxxxKey)
		{
			// Returns null for a key that was never added.
			return AxxxKeyValue.get(i_AxxxKey);
		}

		public String GetQueryForScaleRecords()
		{
			return "";
		}
	

		
			
		}
