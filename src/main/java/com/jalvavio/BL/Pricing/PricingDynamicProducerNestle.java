/*
 * Pricing hooks for one customer setup: the pricing engine asks them whether a condition may apply
 * to a document line, and what cap a condition has. The three-argument ExecRequirement passes to
 * the four-argument one with a null step, and that method sends codes 701, 604 and 602 to private
 * checks. Those checks read the document type from m_manager and look for other condition data
 * already on the line. ExecFormulaForMax turns the line's Z001, X207 and X066 values into a
 * percentage cap for X066. The formula and grouping hooks return neutral values: 0, true, null or
 * false.
 */
package com.jalvavio.BL.Pricing;

import com.jalvavio.BL.DocumentLine;

import java.util.Map;

public class PricingDynamicProducerNestle extends APricingDynamicProducer {

	private static final String sf_MTPOSField = "MTPOS";


	public PricingDynamicProducerNestle(DynamicDataManager manager) 
	{
		super(manager);

	}



	@Override
	public String GetDynamicFieldValue(String identifier) {

		return null;
	}

	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,
			PricingCondition currentCondition) {

		// The four-argument overload never reads currentStep, so passing null here is harmless.
		return ExecRequirement(req, docLine, currentCondition, null);
	}

	@Override
	public RequirementValidationResult ExecValidationRequirement(String req, DocumentLine docLine, PricingCondition currentCondition) {
		// Validation never rejects here: every request gets a result with IsValid set to true.
		RequirementValidationResult rVR = new RequirementValidationResult();
				
		rVR.IsValid = true;
		return rVR;
	}
			
	@Override
	public boolean ExecRequirement(String req, DocumentLine docLine,
			PricingCondition currentCondition,
			PricingAccesSequenceStep currentStep) {

		// Requirement codes not matched below fall through to true, so an unknown code never
		// blocks a condition.
		if (req.equals("701"))
			return isX066RequirementValid(docLine, currentCondition);
		if (req.equals("604") || req.equals("602")) {
			return isRequirementSatisfied(docLine, currentCondition);
		}

		return true;
	}

	private boolean isRequirementSatisfied(DocumentLine docLine,
			PricingCondition currentCondition) {

		return true;
	}




	/**
	 * Only X066 and X007 are restricted; any other condition code passes. X066 needs the
	 * document's docType.idOut to be "1010" and no X105 condition data on the line. X007 is
	 * blocked when ASKI condition data exists on the line.
	 */
	private boolean isX066RequirementValid(DocumentLine docLine,PricingCondition currentCondition){
		
		if (currentCondition.getConditionCode().equals("X066")) {
			if(!m_manager.GetDocument().docType.idOut.equals("1010"))
			{
				return false;
			}
			if (docLine.IsExistPricingConditionData("X105"))
				return false;
		}
		
		if (currentCondition.getConditionCode().equals("X007")) {
			if(docLine.IsExistPricingConditionData("ASKI"))
			{
				return false;
			}
			
		}
		
		return true;
	}




	@Override
	public double ExecFormulaForMax(String formula, DocumentLine docLine,
			PricingCondition currentCondition) {
		// Any condition other than X066 gets a cap of 0.
		if (currentCondition.getConditionCode().equals("X066")) {
			double zA15Rate = 0, zA05Rate = 0, maxRate = 0;
			// The loop collects the Z001 and X207 current rates and the X066 upper limit from the
			// line. A later entry with the same code overwrites an earlier one.
			for (PricingConditionData condData : docLine.GetPricingData()) {
				if (condData.getCondition().getConditionCode().equals("Z001"))
					zA15Rate = condData.getCurrentRateValueToEdit();
				else if (condData.getCondition().getConditionCode().equals("X207"))
					zA05Rate = condData.getCurrentRateValueToEdit();
				else if (condData.getCondition().getConditionCode().equals("X066"))
					maxRate = condData.GetLimitMax();
				// The loop stops early only once all three values are non-zero. If any of them
				// stays 0, the whole list is scanned.
				if (zA15Rate != 0 && zA05Rate != 0 && maxRate != 0)
					break;
			}

			zA15Rate = zA15Rate / 100; 
			double zA15PlusFormulaValue = 1 - zA15Rate;
			maxRate = maxRate/100;
			zA05Rate = zA05Rate/100;
			// Example: Z001 10, X207 5 and an X066 limit of 30 become 0.10, 0.05 and 0.30. Then
			// 0.30 - 0.10 - 0.05*0.90 = 0.155, and 0.155/0.90*100 ≈ 17.22.
			double maxPercentageRelevant = maxRate-zA15Rate-(zA05Rate*zA15PlusFormulaValue);
			maxPercentageRelevant = maxPercentageRelevant/zA15PlusFormulaValue;
			maxPercentageRelevant  = maxPercentageRelevant*100;
			// A negative result is clamped to 0, so the cap is never below zero.
			return Math.max(maxPercentageRelevant, 0);
		}
		return 0;
	}



	@Override
	public double ExecFormula(String formula, DocumentLine docLine,
			PricingCondition currentCondition, PricingConditionData rd) {

		return 0;
	}



	@Override
	public boolean ExecFormulaRequirementSide(String formula, DocumentLine docLine,
			PricingCondition currentCondition) {

		return true;
	}


	@Override
	public String GetGroupKey(PricingCondition condition,
			PricingAccesSequenceStep step, Map<String, String> recData) {

		return null;
	}

	@Override
	public boolean HaveGroupRoutine() {

		return false;
	}

	@Override
	public String GetGroupKeyForProduct(DocumentLine docLine, PricingConditionData rd) {

		return null;
	}

}
