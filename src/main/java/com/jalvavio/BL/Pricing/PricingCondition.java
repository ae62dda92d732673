/*
 * Holds one pricing condition row whose raw string fields are filled by source name, and turns
 * those codes into typed answers: class, calculation type, sign, limits, manual behaviour and
 * display flags. Most getters re-parse their string on every call. Validation type, sign, display
 * mask, limits and pricing unit cache their parsed value in a numeric field, where -1 or 0 marks
 * "not computed yet". Access records (keyed by a SalseOrg string) and access-sequence steps are
 * created lazily on first add. ValidateManualValue combines the validation flag, the min/max
 * limits and the manual-entry behaviour.
 */
package com.jalvavio.BL.Pricing;

import app.callbacks.SourceNameAnnotation;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PricingCondition implements Serializable {
	
	/**
	 * Returns the quantity unchanged, so the base unit serves as the condition's unit.
	 */
	public double ConvertToConditionRelevantUnit(double QtyInBaseUnit){
		return QtyInBaseUnit;
	}
	
	public static enum eConditionClass{
		Discount, Price, Taxes, UNDEFINED;
		
		/**
		 * Codes are matched exactly; any other string, including "", gives UNDEFINED, and a null
		 * str throws NullPointerException.
		 */
		public static eConditionClass GetConditionClass(String str){
			if (str.equals("A")) return eConditionClass.Discount;
			if (str.equals("B")) return eConditionClass.Price;
			if (str.equals("D")) return eConditionClass.Taxes;
			return UNDEFINED;
		}
	}
	
	public static enum eLimitRateType{
		Discount, // %
		Price;
		
		public static eLimitRateType GetRateType(String str){
			// The code is trimmed, so " % " still counts as Discount; every other string is Price.
			if (str.trim().equals("%")) return Discount;
			return Price;
		}	
	}

	public static enum eConditionSign{
		/**
		 * Order matters because GetConditionSign indexes values() by the parsed number: 0 is
		 * ByData, 1 ForceMinus, 2 ForcePlus.
		 */
		ByData, ForceMinus, ForcePlus;		
	}
	
	public static enum eConditionDisplayType
	{
		/**
		 * Values are bit flags so one stored integer can combine several, e.g. 6 means OnItemSRow
		 * and OnTotal; Never is 0, so IsDisplayFor(Never) is always true.
		 */
		Never(0), OnDialog(1), OnItemSRow(2), OnTotal(4);

	    private final int m_Value;

	    eConditionDisplayType(int value) 
	    {
	        this.m_Value = value;
	    }

	    public int getValue() 
	    {
	        return this.m_Value;
	    }
	}
	
	public static enum eScalesBasis{
		Value, Quantity, Weight, Formula, UNDEFINED;
		
		public static eScalesBasis GetScalesBasis(String Code)
		{
			if (Code.equals("B"))return Value;
			if (Code.equals("C")) return Quantity;
			if (Code.equals("G")) return Formula;
			// Two distinct codes, E and D, both map to Weight.
			if ((Code.equals("E")) || (Code.equals("D"))) return Weight;
			return UNDEFINED;	
		}
	}
	
	public static enum eCalculationType{
		Percentage, FixedAmount, Quantity, GrossWeight, NetWeight, Volume, Formula, PercentageIncluded, SubTotalCondition, UNDEFINED;
		
		public static eCalculationType GetCalculationType(String str){
			if (str.equals("A")) return Percentage;
			if (str.equals("B")) return FixedAmount;
			if (str.equals("C")) return Quantity;
			if (str.equals("D")) return GrossWeight;
			if (str.equals("E")) return NetWeight;
			if (str.equals("F")) return Volume;
			if (str.equals("G")) return Formula;
			if (str.equals("H")) return PercentageIncluded;
			// An empty code marks a subtotal row, which IsSubTotal and IsLines rely on.
			if (str.equals("")) return SubTotalCondition;
			return UNDEFINED;
		}
	}
	
	public static enum eLimitValidationType{
		/**
		 * Ordinals are compared with the parsed LimitValidationType: 0 ByMinMaxFields, 1
		 * MaxPriceByBasePrice, 2 MaxByStepNumber, 3 MaxByFormula.
		 */
		ByMinMaxFields, MaxPriceByBasePrice, MaxByStepNumber, MaxByFormula,NotDefined;
	}
	
	public static enum eManualBehavior{
		NoLimitations, Free, AutomaticEntryHasPriority,ManualEntryHasPriority,NotPossibleToProcessManually,UNDEFINED;
		
		public static eManualBehavior GetManualBehavior(String str){
			if (str.equals("")) return NoLimitations;
			if (str.equals("A")) return Free;
			if (str.equals("B")) return AutomaticEntryHasPriority;
			if (str.equals("C")) return ManualEntryHasPriority;
			if (str.equals("D")) return NotPossibleToProcessManually;
			return UNDEFINED;
		}
	}
	
	private static final long serialVersionUID = 1L;
	public boolean CanChangeManually(){
		// True when the Manual field is non-blank or ManualEntries is "C".
		return IsManual() || (getManualEntries() == eManualBehavior.ManualEntryHasPriority);
	}
	
	/**
	 * Accessors call trim or equals on many of these strings without a null check, so those fields
	 * must be non-null before use.
	 */
	@SourceNameAnnotation(SourceName="ProcedureCode") private String ProcedureCode;
	@SourceNameAnnotation(SourceName="AccessSequence") private String AccessSequenceCode;
	@SourceNameAnnotation(SourceName="ConditionSign")private String ConditionSign;
	@SourceNameAnnotation(SourceName="ConditionClass")	private String ConditionClass;
	@SourceNameAnnotation(SourceName="CalculationType") private String CalculationType;
	@SourceNameAnnotation(SourceName="GroupCondition")	private String GroupCondition;
	@SourceNameAnnotation(SourceName="Manual") 			private String Manual;
	@SourceNameAnnotation(SourceName="Mandatory") 		private String Mandatory;
	@SourceNameAnnotation(SourceName="IsLines") 		private String IsLines;
	@SourceNameAnnotation(SourceName="StepNumber") 		private String StepNumber;
	@SourceNameAnnotation(SourceName="ConditionCounter") 		private String ConditionCounter;
	@SourceNameAnnotation(SourceName="Statistic") 		private String Statistic;
	@SourceNameAnnotation(SourceName="ConditionType") 	private String ConditionType;
	@SourceNameAnnotation(SourceName="ConditionTypeDescription") 	private String ConditionTypeDescription;
	@SourceNameAnnotation(SourceName="RefConditionTypeForData") private String RefConditionTypeForData;
	@SourceNameAnnotation(SourceName="BaseValueFormula") 		private String BaseValueFormula;
	@SourceNameAnnotation(SourceName="ValueFormula") 		private String ValueFormula;
	@SourceNameAnnotation(SourceName="Requirement") 		private String Requirement;
	@SourceNameAnnotation(SourceName="LimitValidationType") 	private String LimitValidationType;
	@SourceNameAnnotation(SourceName="LimitMax") 			private String LimitMax;
	@SourceNameAnnotation(SourceName="LimitMin") 			private String LimitMin;
	@SourceNameAnnotation(SourceName="ScaleType") 			private String ScaleType;
	@SourceNameAnnotation(SourceName="ScaleBasisIndicator") 		private String ScaleBasisIndicator;
	@SourceNameAnnotation(SourceName="FromStep") 			private String FromStep;
	@SourceNameAnnotation(SourceName="ToStep") 				private String ToStep;
	@SourceNameAnnotation(SourceName="LimitConditionCounter") 	private String LimitConditionCounter;
	@SourceNameAnnotation(SourceName="StepDescription") 		private String StepDescription;
	@SourceNameAnnotation(SourceName="LimitUnit") 			private String LimitUnit;
	@SourceNameAnnotation(SourceName="LimitStepNumber") 	private String LimitStepNumber;
	@SourceNameAnnotation(SourceName="LimitRateType") 		private String LimitRateType;
	@SourceNameAnnotation(SourceName="LimitPricingUnit") 	private String LimitPricingUnit;
	@SourceNameAnnotation(SourceName="IsDisplay") 	private String IsDisplay;
	@SourceNameAnnotation(SourceName="IsRoundingDiff") 	private String IsRoundingDiff;
	@SourceNameAnnotation(SourceName="ManualEntries") 	private String ManualEntries;
	@SourceNameAnnotation(SourceName="IsHeader") 		private String IsHeader;
	@SourceNameAnnotation(SourceName="PricingDate") 		private String PricingDate;
	@SourceNameAnnotation(SourceName="SubTotal") 		private String SubTotal;
	
	/**
	 * -1 means the string has not been parsed yet.
	 */
	private int m_ValidationType = -1;
	private int m_ConditionSign = -1;
	
	/**
	 * Zero doubles as "not computed", so a real zero result is recomputed on every call.
	 */
	private double m_PricingUnit;
	private double m_LimitMax;
	private double m_LimitMin;
	private int m_IsDisplay = -1;
	private PricingAccessSequence AccessSequence;
	/**
	 * Null until the first AddRecords call.
	 */
	private Map<String, ArrayList<PricingConditionRecord>> AccessRecords;
	
	/**
	 * Null until the first AddStep call.
	 */
	ArrayList<PricingAccesSequenceStep> relevantSteps = null;

	public boolean MustResearchRecord() {
		return HaveAccessSequence() && AccessSequence.HaveDynamicFields();
	}
	
	private int GetValidationFlag()
	{
		// Parsed once and cached; non-numeric text throws NumberFormatException here, unlike the
		// sign and display parsers, which fall back to 0.
		if (m_ValidationType == -1)
			m_ValidationType = Integer.parseInt(LimitValidationType);
		return m_ValidationType;
	}

	public PricingCondition(){
	}
	
	public eLimitValidationType GetMinValidationType(){
		// Only flag 0 yields a minimum check; every other flag means no minimum.
		if (GetValidationFlag() == 0 ) return eLimitValidationType.ByMinMaxFields;
		return eLimitValidationType.NotDefined;
	}
	
	public eLimitValidationType GetMaxValidationType(){
		// Flags 1 to 3 map by ordinal; any other value, e.g. 4, falls back to ByMinMaxFields.
		if (GetValidationFlag() == 0)
			return eLimitValidationType.ByMinMaxFields;
		
		if (GetValidationFlag() == eLimitValidationType.MaxPriceByBasePrice.ordinal())
			return eLimitValidationType.MaxPriceByBasePrice;
		
		if (GetValidationFlag() == eLimitValidationType.MaxByStepNumber.ordinal())
			return eLimitValidationType.MaxByStepNumber;
		
		if (GetValidationFlag() == eLimitValidationType.MaxByFormula.ordinal())
			return eLimitValidationType.MaxByFormula;
		
		return eLimitValidationType.ByMinMaxFields;
	}
	
	public ArrayList<PricingConditionRecord> GetRecords(String SalseOrg)
	{
		// Returns null both when nothing was ever added and when the key is absent.
		if (AccessRecords == null) return null;
		return AccessRecords.get(SalseOrg);
	}
	
	public void AddRecords(String SalseOrg, ArrayList<PricingConditionRecord> Records)
	{
		if (AccessRecords == null)
			AccessRecords = new HashMap<String, ArrayList<PricingConditionRecord>>();
		
		// A second call with the same key replaces the earlier list.
		AccessRecords.put(SalseOrg, Records);
	}
	public PricingAccessSequence getAccessSequence() {
		return AccessSequence;
	}
	public void setAccessSequence(PricingAccessSequence accessSequence) {
		AccessSequence = accessSequence;
	}
	
	public boolean IsPriceCondition()
	{
		return getConditionClass() == eConditionClass.Price;
	}
	
	public boolean IsDiscountPercentageCondition()
	{
		// Both code A (Percentage) and code H (PercentageIncluded) count here.
		return getConditionClass() == eConditionClass.Discount && (getCalculationType() == eCalculationType.Percentage || getCalculationType() == eCalculationType.PercentageIncluded);
	}
	
	public boolean IsDiscountCondition()
	{
		return getConditionClass() == eConditionClass.Discount;
	}
	
	public eConditionSign GetConditionSign()
	{
		if (m_ConditionSign == -1)
		{
			try{
				// Blank or non-numeric text becomes 0 (ByData); a number outside 0 to 2 is cached
				// and then throws ArrayIndexOutOfBoundsException on the values() lookup.
				m_ConditionSign = Integer.parseInt(ConditionSign);
			}catch(Exception ex){
				m_ConditionSign = 0;
			}
		}
		return eConditionSign.values()[m_ConditionSign];
	}
	
	public String GetLimitConditionCounter() {
		return LimitConditionCounter;
	}

	public String GetLimitStepNumber() {
		return LimitStepNumber;
	}

	public double GetLiminMax()
	{
		// Parsed by deFormatRate with the NeedToDivideRate flag, then made absolute, so -5 and 5
		// both give 5.
		if (m_LimitMax == 0){
			m_LimitMax = PricingManager.deFormatRate(LimitMax, NeedToDivideRate());
			m_LimitMax = Math.abs(m_LimitMax);
		}
		return m_LimitMax;
	}
	
	public double GetLiminMin()
	{
		// Same caching as the maximum; a zero minimum is re-parsed on every call.
		if (m_LimitMin == 0){
			m_LimitMin = PricingManager.deFormatRate(LimitMin, NeedToDivideRate());
			m_LimitMin = Math.abs(m_LimitMin);
		}
		
		return m_LimitMin;
	}
	
	public String GetLimitRateTypeValue() {
		return LimitRateType;
	}
	public eLimitRateType GetLimitRateType() {
		return eLimitRateType.GetRateType(LimitRateType);
	}
	public String GetLimitDesc()
	{
		// Minimum first, then maximum, each formatted as money.
		return AppUtils.formatMoney(GetLiminMin()) + " - " + AppUtils.formatMoney(GetLiminMax());
	}

	public boolean NeedToDivideRate()
	{
		 // The global promotion option overrides everything; otherwise only a Percentage discount
		 // divides, not PercentageIncluded.
		 if (AppSettings.PromotionOption.NotDivideDiscountRate.isSet(AppSettings.getInstance().promotionIndex))
			 return false;
		if (getConditionClass() == eConditionClass.Discount && 
			getCalculationType() == eCalculationType.Percentage)
			return true;
		else
			return false;
	}

	public double getPerQty() {
		
		// Parsed only when AppUtils.matchesExpectedValue returns false for LimitPricingUnit;
		// otherwise 0 is returned.
		if ((m_PricingUnit == 0) && (!AppUtils.matchesExpectedValue(LimitPricingUnit)))
			m_PricingUnit = Double.parseDouble(LimitPricingUnit);
		
		return m_PricingUnit;
	}

	public eManualBehavior getManualEntries() {
		return eManualBehavior.GetManualBehavior(ManualEntries);
	}

	public String getRequirement() {
		return Requirement;
	}

	public String getSubTotalField()
	{
		return SubTotal;
	}

	public String getStepNumber()
	{
		return StepNumber;
	}

	public String getConditionCounter()
	{
		return ConditionCounter;
	}

	public String getStepID()
	{
		// E.g. StepNumber "010" and ConditionCounter "1" give "010-1".
		return StepNumber + "-" + ConditionCounter;	
	}

	public boolean getMandatory()
	{
		// Any non-blank text means true; IsStatistic, IsManual and IsHeader use the same test.
		return !Mandatory.trim().equals("");	
	}

	public String getConditionCode()
	{
		return ConditionType;
	}

	public String getConditionDescription()
	{
		// StepDescription wins unless matchesExpectedValue is true for it, in which case the type
		// description is used.
		if (!AppUtils.matchesExpectedValue(StepDescription))	
			return StepDescription;
		return ConditionTypeDescription;
	}
	
	public String getConditionFullDescription()
	{
		// When matchesExpectedValue is true for ConditionType, only the step description is
		// returned, without a code prefix.
		if (AppUtils.matchesExpectedValue(ConditionType))	
			return StepDescription;
		return ConditionType + " - " + ConditionTypeDescription;
	}

	public String getPricingDate()
	{
		return PricingDate;
	}

	public String getConditionCodeOrStepId()
	{
		// Falls back to the step id when the condition code fails the same check.
		if (!AppUtils.matchesExpectedValue(ConditionType))	
			return ConditionType;
		return getStepID();
	}

	public eConditionClass getConditionClass()
	{
		return eConditionClass.GetConditionClass(ConditionClass);
	}

	public boolean IsGroupCondition()
	{
		// Exact, case-sensitive match on "X" without trimming.
		return GroupCondition.equals("X");
	}
	
	public boolean IsStatistic()
	{
		return !Statistic.trim().equals("");
	}
	
	public boolean IsManual()
	{
		return !Manual.trim().equals("");
		
	}
	
	public boolean IsHeader()
	{
		return !IsHeader.trim().equals("");
		
	}
	
	public boolean IsSubTotal()
	{
		return (getCalculationType() == eCalculationType.SubTotalCondition);
		
	}
	
	public boolean IsLines()
	{
		// Subtotal rows always count as line-level, whatever the IsLines field holds.
		if (IsSubTotal()) return true;
		return !IsLines.trim().equals("");
		
	}
	
	public boolean HaveToStep()
	{
		// getToStep pads the value first; empty, "0" or "000" all count as no step.
		return !getToStep().equals("") && !getToStep().equals("000") && !getToStep().equals("0");
	}
	
	public boolean HaveBaseSteps()
	{
		return !getFromStep().equals("") && !getFromStep().equals("000") && !getFromStep().equals("0");
		
	}
	
	public String getScaleType()
	{
		return ScaleType;
	}
	
	public eCalculationType getCalculationType()
	{
		return eCalculationType.GetCalculationType(CalculationType);
	}
	
	public String getScaleBasisIndicator()
	{
		return ScaleBasisIndicator;	
	}
	
	public String getIsRoundingDiff()
	{
		return IsRoundingDiff;	
	}
	
	public String getBaseValueFormula()
	{
		return BaseValueFormula;
	}
	
	public String getValueFormula()
	{
		return ValueFormula;
	}
	
	public boolean HaveValueFormula()
	{
		// Returns false when matchesExpectedValue accepts the formula or its trimmed value is "0"
		// or "000".
		return !AppUtils.matchesExpectedValue(ValueFormula) && !ValueFormula.trim().equals("000") && !ValueFormula.trim().equals("0");
		
	}
	
	public boolean HaveRequirement()
	{
		// A blank, "0" or "000" requirement counts as none.
		return !Requirement.trim().equals("") && !Requirement.trim().equals("000") && !Requirement.trim().equals("0");
		
	}
	
	public String GetSignDesc(){
		eCalculationType t = getCalculationType();
		
		// Only the two percentage calculation types get a "%" suffix; all others get an empty
		// string.
		if ((t != eCalculationType.Percentage) && (t != eCalculationType.PercentageIncluded))
			return "";
		
		return "%";
	}
	
	
	public String getRefConditionTypeForAccess()
	{
		// A blank reference falls back to the condition's own type.
		if (RefConditionTypeForData.trim().equals("")) return ConditionType;
		return RefConditionTypeForData;
	}

	public boolean HaveAccessSequence(){
		return AccessSequence != null;
	}
	public String getAccessSequenceCode()
	{
		return AccessSequenceCode;
	}
	public String getProcedureCode()
	{
		return ProcedureCode;
	}
	public String getToStep() {
		// The padded value is stored back, so e.g. "10" becomes "010" once and later calls skip
		// the padding.
		if ((ToStep.length() != 3)){
			ToStep = AppUtils.padLeft(ToStep, 3, '0');
		}
		return ToStep;
	}
	public String getFromStep() {
		if ((FromStep.length() != 3)){
			FromStep = AppUtils.padLeft(FromStep, 3, '0');
		}
		return FromStep;
	}

	public boolean UseLimit()
	{
		// Limits apply when the flag is not 0, or when matchesExpectedValue is false for both
		// LimitMin and LimitMax.
		if ((GetValidationFlag() != eLimitValidationType.ByMinMaxFields.ordinal()) || 
		   ((!AppUtils.matchesExpectedValue(LimitMin)) && (!AppUtils.matchesExpectedValue(LimitMax))))
			return true;
		return false;
	}

	private int IsDisplay()
	{
		// Unparseable text becomes 0, which matches only Never.
		if (m_IsDisplay == -1){
			try{
				m_IsDisplay = Integer.parseInt(IsDisplay);
			}catch(Exception ex){
				m_IsDisplay = 0;
			}
		}
		return m_IsDisplay;
	}

	public boolean IsDisplayFor(eConditionDisplayType eDisplayType)
	{
		// Bitmask test: IsDisplay "5" with OnTotal gives 5 & 4 = 4, so true; with OnItemSRow it
		// gives 5 & 2 = 0, so false.
		return  (IsDisplay() & eDisplayType.getValue()) == eDisplayType.getValue();
	}

	public boolean ValidateManualValue(double dInValue)
	{
		// For validation flags other than 0 both bounds stay 0, so while limits are in use only a
		// value of 0 passes.
		double max = 0.0;
		double min = 0.0;
		
		if (GetMinValidationType() == eLimitValidationType.ByMinMaxFields)
			min = GetLiminMin();
		
		if (GetMaxValidationType() == eLimitValidationType.ByMinMaxFields)
			max = GetLiminMax();
		
		// Without limits any value passes, even if CanChangeManually is false; with limits,
		// absolute values are compared, e.g. min 2 and max 10 accept -7.
		if (!UseLimit())
			return true;
		else
			return CanChangeManually() 
					&& (Math.abs(dInValue) <= Math.abs(max))
					&& (Math.abs(dInValue) >= Math.abs(min));
	}

	public void AddStep(
			PricingAccesSequenceStep step) {
		// Steps are appended in call order, and duplicates are kept.
		if (relevantSteps == null)
			relevantSteps = new ArrayList<PricingAccesSequenceStep>();
		relevantSteps.add(step);
		
	}

	public ArrayList<PricingAccesSequenceStep> GetRelevantSteps() {
		// Returns the stored list itself, or null when no step was added.
		return relevantSteps;
	}
}
